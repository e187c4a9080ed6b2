package android.glblocks.world.objects.screen;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;

import java.util.List;

/**
 * A screen object holding GLMenuItems (among other children such as labels) and finding the item
 * under a touch. Hiding the menu hides only its own background; its items answer while they are
 * visible.
 */
public class GLMenu extends GLScreenObject {

	public GLMenu(GLObject owner, float x, float y) {
		super(owner, x, y);
	}

	/** Covers the whole screen. */
	public void setSizeToScreen() {
		setSizes(world.getScreenWidth(), world.getScreenHeight());
	}

	/**
	 * The value of the visible, live item under the pixel, the topmost when items overlap, or -1.
	 */
	public int touchID(float x, float y) {
		Vector p = new Vector(x, y);
		List<GLObject> childs = getChilds();
		for (int i = childs.size() - 1; i >= 0; i--) {
			GLObject o = childs.get(i);
			if (o instanceof GLMenuItem && o.isVisible() && !o.destroyed() && o.isInside(p))
				return ((GLMenuItem) o).getValue();
		}
		return -1;
	}
}
