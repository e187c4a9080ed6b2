package android.glblocks.world.physics;

import android.glblocks.types.Vector;

/**
 * Integration of a body's motion.
 */
public class GLPhysics {

	/**
	 * One step of time t with Heun's method: force is an impulse (velocity += force / mass), then
	 * the velocity grows by accel times t and the position moves by the mean of the old and the
	 * new velocity. pos and vel are changed in place.
	 */
	public static void heunIntegrate(Vector pos, Vector vel, Vector accel, Vector force,
			float mass, float t) {
		vel.addValues(force.x / mass, force.y / mass);
		float vx = vel.x, vy = vel.y;
		vel.addValues(accel.x * t, accel.y * t);
		pos.addValues((vx + vel.x) * 0.5f * t, (vy + vel.y) * 0.5f * t);
	}
}
