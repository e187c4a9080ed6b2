/*
 * Moves a circular sprite each frame it progresses: the sprite's own progress runs first, then,
 * while physics is on, one Heun step changes pos and vel from the world's gravity and the forces
 * gathered since the last step, and the gathered force is emptied.
 */
package android.glblocks.world.physics.objects;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.physics.GLPhysics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A sprite that moves as a circular body under its world's gravity. Forces are impulses taken at
 * the next step; physics speed scales the time of each step. Collision between circles is only
 * flagged here (collider, verifyCollision): nothing resolves it.
 */
public class GLPhysicsCircle extends GLSprite {
	protected Vector vel;
	protected float radius;
	private Vector force;
	private float mass;
	private float elasticity;
	private float friction;
	private float physicsSpeed;
	private boolean physicsEnabled;
	private boolean collider;
	private boolean verifyCollision;

	public GLPhysicsCircle(GLObject owner, float x, float y) {
		super(owner, x, y);
		vel = Vector.clearVector();
		force = Vector.clearVector();
		radius = 1.0f;
		mass = 1.0f;
		physicsSpeed = 1.0f;
		physicsEnabled = true;
		collider = true;
		verifyCollision = true;
	}

	public void addForce(float x, float y) {
		force.addValues(x, y);
	}

	public void addVel(float x, float y) {
		vel.addValues(x, y);
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Must not be zero, since each step divides the pending force by it.
	 */
	public void setMass(float mass) {
		this.mass = mass;
	}

	public float getElasticity() {
		return elasticity;
	}

	public void setElasticity(float elasticity) {
		this.elasticity = elasticity;
	}

	public float getFriction() {
		return friction;
	}

	public void setFriction(float friction) {
		this.friction = friction;
	}

	/**
	 * Multiplies each step's time, so 0.5 gives half the frame's time per step.
	 */
	public void setPhysicsSpeed(float physicsSpeed) {
		this.physicsSpeed = physicsSpeed;
	}

	public boolean isPhysicsEnabled() {
		return physicsEnabled;
	}

	public void setPhysicsEnabled(boolean enabled) {
		this.physicsEnabled = enabled;
	}

	public void setCollider(boolean collider) {
		this.collider = collider;
	}

	public void setVerifyCollision(boolean verifyCollision) {
		this.verifyCollision = verifyCollision;
	}

	@Override
	public void newProgress(GL10 gl, Times totalTime) {
		super.newProgress(gl, totalTime);
		if (physicsEnabled) {
			// Outside a GLPhysicsWorld the body has no gravity and moves only by velocity and
			// forces.
			Vector gravity = world instanceof GLPhysicsWorld ? ((GLPhysicsWorld) world).getGravity()
					: Vector.clearVector();
			// For example, force (2, 0), mass 2, vel (0, 0), gravity (0, -10) and t 0.1 give vel
			// (1, -1) and move pos by (0.1, -0.05).
			GLPhysics.heunIntegrate(pos, vel, gravity, force, mass,
					totalTime.progressed() * physicsSpeed);
			// Emptied here so a force acts on one step only.
			force.clear();
			// pos was changed in place, so setPos copies it into x and y too.
			setPos(pos.x, pos.y);
		}
	}
}
