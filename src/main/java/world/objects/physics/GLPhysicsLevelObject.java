/*
 * After the superclass physics step, each frame resolves contact between this circle and the
 * level's ground height and fluid surface. On ground contact it calls a hook, splits the velocity
 * into normal and tangent parts, bounces the normal part by elasticity, damps the tangent part by
 * friction and snaps the circle onto the surface. In fluid it either bounces once, for a fluid
 * collider, or sinks with its velocity scaled down each frame. setLevel supplies the ground and
 * fluid, and subclasses override the two collision hooks.
 */
package world.objects.physics;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.physics.objects.GLPhysicsCircle;

import javax.microedition.khronos.opengles.GL10;

import world.objects.level.GLLevel;
import world.objects.scenario.GLPhysicsFluid;
import world.objects.scenario.GLPhysicsGround;

/**
 * This class represents any physics object inside terrains and water.
 * 
 */
public class GLPhysicsLevelObject extends GLPhysicsCircle {

	protected GLLevel level;
	protected GLPhysicsGround ground;
	protected GLPhysicsFluid fluid;
	private boolean groundColiding;
	private boolean inFluid;
	private boolean fluidCollider;

	public GLPhysicsLevelObject(GLObject owner, float x, float y) {
		super(owner, x, y);
		// Built-in collision is switched off; ground and fluid contact are handled in newProgress
		// instead.
		setCollider(false);
		setVerifyCollision(false);
	}
	
	public GLLevel getLevel() {
		return level;
	}

	public boolean isFluidCollider() {
		return fluidCollider;
	}

	public void setFluidCollider(boolean fluidCollider) {
		this.fluidCollider = fluidCollider;
	}

	public GLPhysicsGround getGround() {
		return ground;
	}

	public void setGround(GLPhysicsGround ground) {
		this.ground = ground;
	}

	public GLPhysicsFluid getFluid() {
		return fluid;
	}

	public void setFluid(GLPhysicsFluid fluid) {
		this.fluid = fluid;
	}

	public void setLevel(GLLevel level) {
		this.level = level;
		// setLevel needs a non-null level, and it overwrites any ground or fluid set earlier.
		ground = level.ground;
		fluid = level.water;
	}

	public boolean isGroundColiding() {
		return groundColiding;
	}

	public boolean isInWater() {
		return inFluid;
	}

	protected void onGroundColision(Vector point) {

	}

	protected void onFluidColision(Vector fluidPos) {

	}

	@Override
	public void newProgress(GL10 gl, Times times) {

		super.newProgress(gl, times);
		
		// With physics disabled nothing is checked, and groundColiding and inFluid keep their last
		// values.
		if (isPhysicsEnabled()) {

			if (ground != null) {

				Vector groundPos = new Vector(0, 0);
				Vector groundNormal = new Vector(0, 0);
				ground.getPosNormalAt(pos.x, groundNormal, groundPos);
				Vector tang = new Vector(0, 0);
				Vector normVel = new Vector(0, 0);
				// Contact is when the centre is within one radius of the surface. With ground at y
				// 10 and radius .5, contact starts at y 10.5.
				float gourndDist = groundPos.y + radius;

				groundColiding = pos.y <= gourndDist;

				if (groundColiding) {
					// The hook runs before the velocity is changed, so it sees the incoming
					// velocity. The bounce and snap still happen even if the hook destroys the
					// object.
					onGroundColision(groundPos);
					// Separamos los vectores de velocidad, normal, y tangencial.
					Vector.separateVectors(vel, groundNormal, normVel, tang);
					// Reconstruimos el vector de velocidad resultante, con un componente de rebote y otro de arrastre.
					vel = Vector.vectorCombine(normVel, tang, -getElasticity(), 1 - getFriction());

					// Evitamos que el circulo siga dentro, separandolo la distancia justa.
					setY(gourndDist);
				}
			}

			if (fluid != null) {

				Vector waterPos = fluid.getPosAt(pos.x);

				if (pos.y <= waterPos.y + getRadius()) {

					if (fluidCollider) {

						Vector tang = new Vector(0, 0);
						Vector normVel = new Vector(0, 0);
						// The circle is placed on the surface before the hook runs. The bounce
						// then reflects against the vertical axis, and fluidCollider is cleared so
						// that later contacts sink instead.
						pos.y = waterPos.y + getRadius();
						onFluidColision(waterPos);
						Vector.separateVectors(vel, Vector.yVector(), normVel, tang);
						vel = Vector.vectorCombine(normVel, tang, -getElasticity(), 1 - getFriction());
						fluidCollider = false;
					} else {
						// The hook fires only on the entry frame, since inFluid stays true until
						// the circle rises above the surface.
						if (!inFluid) {
							onFluidColision(waterPos);
						}
						inFluid = true;
						// The scaling repeats every submerged frame. With an inverse density of
						// 0.9, after 10 frames about 0.35 of the speed remains.
						vel.scale(fluid.getInvDensity());
					}
				} else {
					// Leaving the fluid resets the flag, so the next entry fires the hook again.
					inFluid = false;
				}

			}
		}
	}

}
