package android.glblocks.world.objects.screen;

import android.glblocks.world.objects.GLScreenObject;

/**
 * A touchable rectangle of a GLMenu; the menu answers a touch on it with its value.
 */
public class GLMenuItem extends GLScreenObject {
	private int value;

	public GLMenuItem(GLMenu menu, float x, float y) {
		super(menu, x, y);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
