/*
 * A base class for static scene objects that the physics code queries by horizontal position.
 * Subclasses must give the surface point and normal at an x, and say whether a point is inside.
 */
package world.objects.physics;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import draw.scene.objects.DRSceneObject;
import draw.scene.objects.GLScenicObject;

public abstract class GLPhysicsImobleObject<T extends DRSceneObject> extends GLScenicObject<T> {

	public GLPhysicsImobleObject(GLObject owner, float x, float y) {
		super(owner, x, y);
	}

	/**
	 * Linear interpolation: lerp(10, 20, .25) returns 10 + 10 * .25 = 12.5, and t outside 0..1
	 * extrapolates.
	 */
	protected static float lerp(float x1, float x2, float t) {
		return x1 + (x2 - x1) * t;
	}

	public abstract Vector getNormalAt(float sceneX);

	public abstract Vector getPosAt(float sceneX);

	/**
	 * The results are written into the caller's normal and pos vectors instead of returning new
	 * ones.
	 */
	public abstract void getPosNormalAt(float x, Vector normal, Vector pos);

	@Override
	public abstract boolean isInside(Vector pos);

}
