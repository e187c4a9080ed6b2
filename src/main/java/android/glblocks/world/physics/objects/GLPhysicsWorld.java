/*
 * Holds the one gravity vector that each GLPhysicsCircle in this world reads every step; setG
 * changes it in place, so vectors already taken from getGravity follow.
 */
package android.glblocks.world.physics.objects;

import android.content.Context;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLWorld;

/**
 * A world with a gravity acceleration, none until set.
 */
public class GLPhysicsWorld extends GLWorld {
	private Vector gravity;

	public GLPhysicsWorld(Context context) {
		super(context);
		gravity = Vector.clearVector();
	}

	public void setG(float x, float y) {
		gravity.setValues(x, y);
	}

	public Vector getGravity() {
		return gravity;
	}
}
