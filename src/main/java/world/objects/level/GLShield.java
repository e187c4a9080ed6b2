/*
 * Draws a shield that plays a placement sound, reports whether a shot hits it, and, unless it is
 * auto, grows, shrinks, fades and is destroyed as its life runs out.
 */
package world.objects.level;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.sound.GLSound;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import javax.microedition.khronos.opengles.GL10;

import world.objects.weapons.GLShot;

public class GLShield extends GLSprite {

	private float radius,maxRadius,life,maxLife,timePlaced,lifeMultiplier;
	private GLSound savedSound;
	private boolean auto;

	public GLShield(GLObject owner,float newX,float newY) {
		super(owner,newX,newY);
		life=3.0f;
		maxLife=3.0f;
		lifeMultiplier=1.0f;
		timePlaced=0.0f;
		GLMaterialLibrary lib=getWorld().getContextData().getMatLib(0);
		GLSoundLibrary snd=getWorld().getContextData().getSoundLib(0);
		snd.get("put-shield").play();
		savedSound=snd.get("shot-saved");
		getMaterial().setTexture(lib.get("shield").getTexture());
		getMaterial().setBlendMode(2);
	}

	public float getTimePlaced() {
		// An auto shield always reports 1.0 instead of its real placed time.
		return (auto)?1.0f:timePlaced;
	}
	
	public float getRadius() {
		return radius;
	}

	private void setCurrentRadius(float newRadius) {
		radius = newRadius;
		setSize(radius*2.0f);
	}
	
	public void setRadius(float r) {
		// maxRadius is the base size used by the grow and shrink phases in newProgress.
		this.radius=r;
		this.maxRadius=r;
		setSize(r*2.0f);
	}
	
	public float getLife() {
		return life;
	}

	public void setLifeMultiplier(float lifeMultiplier) {
		// Stores the reciprocal, so a multiplier of 2 halves the decay rate and doubles the
		// shield's lifetime.
		this.lifeMultiplier = 1.0f/lifeMultiplier;
	}

	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public boolean checkColision(GLShot shot) {
		// A hit is when the shot's absolute position is within radius of the shield; each hit
		// plays the saved sound.
		boolean colision = shot.getAPos().checkTo(getPos(), radius);
		if (colision) savedSound.play();
		return colision;
	}
	
	@Override
	public void newProgress(GL10 gl,Times times) {
		super.newProgress(gl,times);
		// Placed time uses unmultiplied time, while life below uses progressed time.
		timePlaced+=times.progressedUnmultiplied();
		if (!auto) {
			life-=times.progressed()*lifeMultiplier;
			if (life>2.0f && life<3.0f) {
				// While life falls from 3 to 2 the radius swells to maxRadius plus 3, e.g.
				// maxRadius plus 1.5 at life 2.5. Between life 2 and 1 the radius keeps its last
				// value.
				setCurrentRadius(maxRadius+(1.0f-(life-2.0f))*3.0f);
			}
			if (life<=1.0f) {
				// In the last unit of life, size and alpha fall together, e.g. at life 0.5 the
				// shield has half its radius and alpha 0.5.
				setCurrentRadius(maxRadius*life);
				getMaterial().setAlpha(life);
			}
			if (life<=0.0f) {
				destroy();
			}
		}
	}
}
