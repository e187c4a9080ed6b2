/*
 * Predicts a cannon shot's path by stepping a copy of the physics from the muzzle until the point
 * lands inside the cannon's ground. Some of the positions are kept as drawn points. The cannon
 * constructor sets the cannon and runs calc at once. The plain constructor leaves the cannon
 * unset, so setCannon must be called before calc.
 */
package world.objects.physics;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLPoints;
import android.glblocks.world.physics.GLPhysics;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

import world.objects.level.GLCannon;
import world.objects.scenario.GLPhysicsGround;

public class GLShotPreviewer extends GLObject {

	private GLPhysicsGround ground;
	private GLPoints points;
	private GLCannon cannon;

	public GLShotPreviewer(GLObject owner, float x, float y) {
		super(owner, x, y);
		points = new GLPoints(this, 0, 0);
	}

	public GLShotPreviewer(GLCannon cannon) {
		this(cannon.getOwner(), 0, 0);
		setCannon(cannon);
		calc();
	}

	public void calc() {

		GLPhysicsWorld wld = (GLPhysicsWorld) getWorld();

		// The path starts 20 units out along the aim from the cannon's centre.
		Vector pos = Vector.vectorMoveOnAxis(20, cannon.getCenterPos(), cannon.getAim());
		Vector vel = Vector.clearVector();

		Vector accel = Vector.clearVector();
		// The launch force is applied only on the first step and then cleared, so it acts as a
		// single push; later steps feel gravity alone.
		Vector force = cannon.getAim().getScaled(cannon.getForceValue());

		// Simulates the shot until it reaches the ground, keeping every sixth step as a point.
		int inc = 0;
		// The only exit is the ground test, so the loop ends only once the path lands inside the
		// ground.
		while (true) {
			GLPhysics.heunIntegrate(pos, vel, Vector.vectorAdd(accel, wld.getGravity()), force, 1, .1f);
			force.clear();
			accel.clear();

			if (ground.isInside(pos)) {
				break;
			}

			// With inc cycling from 0 to 5, the first point is the sixth step. Repeated calls to
			// calc append to the existing points.
			if (inc >= 5) {
				points.addPoint(pos);
				inc = 0;
			} else {
				inc++;
			}
		}
	}

	public GLCannon getCannon() {
		return cannon;
	}

	public void setCannon(GLCannon cannon) {
		this.cannon = cannon;
		// The ground used for the landing test is taken from the cannon, so it changes whenever
		// the cannon does.
		ground = cannon.getGround();
	}

}
