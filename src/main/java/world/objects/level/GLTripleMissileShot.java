/*
 * A physics projectile that ends in one of two ways: its frame countdown runs out, or it touches
 * ground while explode is set. Either way its event fires and it is destroyed. On an exploding
 * ground hit it may spawn a debris burst in the terrain colour and blow up buildings and nature
 * objects near the impact point. Touching fluid only spawns a flashless splash, and the shot keeps
 * flying. A sound starts once when the shot falls fast, and destroy stops it.
 */
package world.objects.level;

import android.glblocks.events.ObjectEvent;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.sound.GLSound;
import android.glblocks.sound.GLSoundStream;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import world.objects.physics.GLPhysicsLevelObject;

public class GLTripleMissileShot extends GLPhysicsLevelObject {

	private int id;
	private float life;
	private float intensity;
	private boolean damages;
	private boolean explode;
	private boolean imobilized;
	private ObjectEvent<GLTripleMissileShot> event;
	private GLSoundStream soundStream;
	private GLSound sound;

	public GLTripleMissileShot(GLObject owner, float x, float y) {
		super(owner, x, y);

		setRadius(.5f);
		setSize(25f);
		setZ(4f);
		setPhysicsSpeed(2f);

		GLMaterialLibrary matLib = getWorld().getContextData().getMatLib(0);
		getMaterial().setTexture(matLib.get("missile01").getTexture());

		// Life counts frames, not time, because newProgress takes one off per call: from 2000 the
		// shot is destroyed on the 2001st call, when life first reaches -1.
		life = 2000;
		intensity = 10;
		damages = true;
	}

	public void setSound(GLSound sound) {
		this.sound = sound;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setExplode(boolean explode) {
		this.explode = explode;
	}

	@Override
	protected void onGroundColision(Vector collisionPoint) {
		// The event fires on every frame of ground contact, before the explode check, so a shot
		// without explode fires it again on each contact frame.
		ObjectEvent.executeEvent(this, event);
		if (explode && ground != null) {
			// An immobilized shot makes no explosion and does no damage, but it is still
			// destroyed.
			if (!imobilized) {
				GLExplosion expl = new GLExplosion(level, pos.x, pos.y);
				expl.setDebrisColor(ground.getTerrainColor());
				expl.setDebrisLife(25);
				expl.emitDebris();
				if (damages) {
					explodeElements(collisionPoint);
				}
			}
			destroy();
		}
	}

	private void explodeElements(Vector collisionPoint) {

		List<GLObject> list = level.levelObjects.getChilds();
		for (GLObject object : list) {
			if (object instanceof GLBuilding) {
				GLBuilding element = (GLBuilding) object;
				// Each element's own radius is halved to form the tolerance for its distance test
				// against the impact point.
				if (collisionPoint.checkTo(element.getPos(), element.getRadius() * .5f)) {
					element.explode();
				}
			} else if (object instanceof GLNatureObject) {
				GLNatureObject element = (GLNatureObject) object;
				if (collisionPoint.checkTo(element.getPos(), element.getRadius() * .5f)) {
					element.explode();
				}
			}
		}

	}

	@Override
	protected void onFluidColision(Vector fluidPoint) {
		// Unlike a ground hit, a fluid hit does not destroy the shot.
		GLExplosion expl = new GLExplosion(level, pos.x, pos.y);
		expl.setFlash(false);
		expl.setDebrisColor(fluid.getFluidColor());
		expl.setDebrisLife(25);
		expl.emitDebris();
	}

	public void setExplodeEvent(ObjectEvent<GLTripleMissileShot> explodeEvent) {
		// A null argument is ignored, so once an event is set this method cannot clear it.
		if (explodeEvent != null) {
			event = explodeEvent;
		}
	}

	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		life--;
		if (life < 0) {
			ObjectEvent.executeEvent(this, event);
			destroy();
		}
		// The shot is turned to face along its velocity every frame, so the sprite points along
		// the flight path.
		setDir(vel.getNormalized());

		// Because soundStream must still be null, the sound plays at most once, the first time
		// downward speed exceeds 25.
		if (vel.y < -25 && soundStream == null && sound != null) {
			soundStream = sound.play();
		}

	}

	@Override
	public void destroy() {
		// The sound is stopped here so that it ends with the shot.
		if (soundStream != null) {
			soundStream.stop();
		}
		super.destroy();

	}

}
