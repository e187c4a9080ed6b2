/*
 * Base projectile that, on each frame, counts down a lifetime, detects the top of its arc and
 * starts a falling sound. A ground hit fires the explode event, pins the shot to the impact point
 * and explodes it, which can emit terrain debris and knock down nearby buildings and nature
 * objects. Subclasses tune the constructor and override onMaxHeight or onGroundColision.
 */
package world.objects.weapons;

import android.glblocks.events.ObjectEvent;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.sound.GLSound;
import android.glblocks.sound.GLSoundStream;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import world.objects.level.GLBuilding;
import world.objects.level.GLExplosion;
import world.objects.level.GLLevel;
import world.objects.level.GLNatureObject;
import world.objects.physics.GLPhysicsLevelObject;

public abstract class GLShot extends GLPhysicsLevelObject {

	private boolean topReached;
	private boolean explodes;
	private boolean onGround;
	private boolean damages;
	private boolean imobilized;
	private GLSound sound;
	private int weaponType;
	private int id;
	private float life;
	private float intensity;
	private ObjectEvent<GLShot> explodeEvent;
	private GLSoundStream soundStream;

	public GLShot(GLLevel level, float x, float y, int type) {
		super(level.shotObjects, x, y);
		weaponType = type;
		setRadius(0.63f);
		setSize(8.5f);
		setZ(4);
		setPhysicsSpeed(1.8f);
		setLevel(level);
		setMass(1f);
		setIntensity(20);
		setExplode(true);
		setFriction(0.01f);
		setElasticity(0f);
		// Needs material library 0 to hold "shot" and sound library 0 to hold "missile".
		GLMaterialLibrary lib = world.getContextData().getMatLib(0);
		getMaterial().setTexture(lib.get("shot").getTexture());
		// Life counts frames: it starts at 2000, loses one per newProgress call and drops below
		// zero on the 2001st call.
		life = 2000f;
		damages = true;
		onGround = false;
		sound = world.getContextData().getSoundLib(0).get("missile");
	}

	public float getLife() {
		return life;
	}

	public int getWeaponType() {
		return weaponType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setSound(GLSound sound) {
		this.sound = sound;
	}
	
	public void imobilize() {
		imobilized = true;
	}
	
	public float getIntensity() {
		return intensity;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public void setDamages(boolean damages) {
		this.damages = damages;
	}

	public void setExplode(boolean explodes) {
		this.explodes = explodes;
	}

	/**
	 * When explodes is false nothing happens and the shot survives. When imobilized, the shot is
	 * destroyed without an explosion. Debris and damage only occur after a ground hit.
	 */
	public void explode() {
		if (explodes) {
			if (!imobilized) {
				
				GLExplosion e = new GLExplosion(level, pos.x, pos.y);
				if (onGround) {
					e.setDebrisColor(ground.getTerrainColor());
					e.setDebrisLife(25);
					e.emitDebris();
					if (damages) {
						explodeElements();
					}
				}
			}
			destroy();  	
		}
	}

	@Override
	protected void onGroundColision(Vector point) {
		// The event fires before onGround is set and before the shot is destroyed.
		ObjectEvent.executeEvent(this,explodeEvent);
		onGround = true;
		setPos(point);
		explode();
	}

	private void explodeElements() {
		List<GLObject> list = level.levelObjects.getChilds();
		for (GLObject o : list) { 
			if (o instanceof GLBuilding) {
				GLBuilding b = (GLBuilding)o;
				// A target is hit when the shot passes checkTo against half that object's radius.
				if (this.getPos().checkTo(b.getPos(), b.getRadius() * 0.5f)) {
					b.explode();					
				}
			} else if (o instanceof GLNatureObject) {
				GLNatureObject n = (GLNatureObject)o;
				if (this.getPos().checkTo(n.getPos(), n.getRadius() * 0.5f)) {
					n.explode();
				}
			}
		}
	}
	
	@Override
	protected void onFluidColision(Vector point) {
		GLExplosion e = new GLExplosion(level, pos.x, pos.y);
		e.setFlash(false);
		e.setDebrisColor(fluid.getFluidColor());
		e.setDebrisLife(25);
		e.emitDebris();			
	}
	
	public void setExplodeEvent(ObjectEvent<GLShot> event) {
		// Null is ignored, so passing on a parent's null event leaves the child's event unchanged.
		if (event != null) {
			explodeEvent = event;
		}
	}
	
	protected ObjectEvent<GLShot> getExplodeEvent() {
		return explodeEvent;
	}
	
	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		life-=1f;
		if (life < 0f) {
			ObjectEvent.executeEvent(this,explodeEvent);
			destroy();
		}
		// topReached makes onMaxHeight run once, on the first frame that vertical velocity turns
		// negative.
		if (vel.y < 0) {
			if (!topReached) {
				onMaxHeight();
				topReached = true;
			}
		}
		// The sound starts once the fall is faster than 25, and a non-null soundStream keeps it
		// from being started again.
		if (vel.y < -25f) {
			if (soundStream == null) {
				if (sound != null) {
					soundStream = sound.play();
				}
			}
		}
	}
	
	protected void onMaxHeight() {
		
	}
	
	@Override
	public void destroy() {
		// Stops the falling sound before the object is removed.
		if (soundStream != null) {
			soundStream.destroy();
		}
		super.destroy();
	}
}
