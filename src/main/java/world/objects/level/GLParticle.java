/*
 * Makes short-lived physics particles that fade out and can play a sound on their first few ground
 * hits.
 */
package world.objects.level;

import android.glblocks.functions.Numbers;
import android.glblocks.sound.GLSound;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import javax.microedition.khronos.opengles.GL10;

import world.objects.physics.GLPhysicsLevelObject;

public class GLParticle extends GLPhysicsLevelObject {
	private float life,lifeCount,invLife;
	private int soundCount;
	private GLSound sound;

	public GLParticle(GLLevel owner, float newX, float newY) {
		super(owner, newX, newY);	
		getMaterial().setColor(1,1,1,1);
		setFriction(0.25f);
		setElasticity(0.35f);
		// Radius is always half the mass, so heavier debris is also larger.
		float mass=RAND.nextFloat()*3;
		setRadius(mass*0.5f);
		setMass(mass);
		setLife(1.0f);
		soundCount=3;
	}
	
	public GLParticle(GLExplosion owner, GLLevel level) {
		// Starts at the explosion sprite's current position; emitDebris then moves it to the emit
		// point.
		this(level,owner.getX(),owner.getY());
	}
	
	public void setRandomForce(float force) {
		addForce(RAND.nextFloat()*force, RAND.nextFloat()*force);
	}

	public GLSound getSound() {
		return sound;
	}

	public void setSound(GLSound sound) {
		this.sound = sound;
	}

	@Override
	protected void onFluidColision(Vector pos) {
	}

	@Override
	protected void onGroundColision(Vector pos) {
		if (sound!=null && soundCount>0) {
			// Volume falls with each play: 0.25, then about 0.167, then about 0.083, after which
			// soundCount is 0 and the particle stays silent.
			sound.play(false,0.25f*((float)soundCount/3.0f),Numbers.random(1.0f)+0.5f);
			soundCount--;
		}
	}
	
	public float getLife() {
		return life;
	}

	public void setLife(float life) {
		this.life = life;
		lifeCount=life;
		// invLife scales the remaining count to an alpha between 0 and 1.
		invLife=1.0f/life;
	}

	
	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		if (lifeCount<=0) {
			destroy();
		} else {
			// The count drops five times faster than progressed time, so a life of 1.0 lasts 0.2
			// units of progressed time.
			lifeCount-=times.progressed()*5.0f;
		}
		getMaterial().setAlpha(((lifeCount<0)?0:lifeCount)*invLife);
	}
}
