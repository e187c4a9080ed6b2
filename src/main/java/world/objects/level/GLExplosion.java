package world.objects.level;

import android.glblocks.functions.Numbers;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.materials.GLColor;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLSprite;

import javax.microedition.khronos.opengles.GL10;

import world.objects.scenario.GLPhysicsFluid;
import world.objects.scenario.GLPhysicsGround;

/**
 * 
 * GLExplosion is responsible of showing the explosion of a shot.
 * 
 */
public class GLExplosion extends GLSprite{
	private GLLevel level;
	private GLPhysicsGround ground;
	private GLPhysicsFluid fluid;
	/**
	 * Read after the super constructor has placed the sprite, so this is the spawn height plus 8.
	 * newProgress raises the sprite from this base.
	 */
	private float life,debrisLife,y=getY(),debrisForces;
	private Vector emitPos;
	private boolean flash,onFluid,soundPlayed;
	private GLSoundLibrary snd;
	private GLColor debrisColor;
	private String debrisType;
	
	/**
	 * Creates the new object and set their attributes.
	 * 
	 * @param newLevel The associated Level.
	 * @param x Initial x position of the explosion.
	 * @param y Initial y position of the explosion.
	 */
	public GLExplosion(GLLevel newLevel,float x,float y) {
		// The sprite is drawn 8 units above the given point, while debris comes from the unshifted
		// point kept in emitPos.
		super(newLevel.animsBase,x,y+8.0f);
		this.emitPos=new Vector(x,y);
		level=newLevel;
		life=2.0f;
		debrisLife=1.0f;
		this.debrisForces=35.0f;
		flash=true;
		getMaterial().setColor(1,1,0.75f,1);
		GLMaterialLibrary lib=getWorld().getContextData().getMatLib(0);
		snd=getWorld().getContextData().getSoundLib(0);
		getMaterial().setTexture(lib.get("explosion").getTexture());
		setPlayMode(PLAY_MODE_DESTROY);
		setSizes(45.0f,58.0f);
		rotate(-1.5707964f);
		setFrameRate(7.0f);
		// Debris starts with a copy of the flash tint. setGround and setDebrisColor can change it
		// later.
		debrisColor=new GLColor(getMaterial().getColor());
	}
	
	public void setDebrisType(String k) {
		debrisType=k;
	}

	
	public boolean isOnFluid() {
		return onFluid;
	}

	public void setOnFluid(boolean onFluid) {
		this.onFluid = onFluid;
	}

	/**
	 * @return The ground used in this explosion 
	 */
	public GLPhysicsGround getGround() {
		return ground;
	}
	
	/**
	 * @param ground: Sets the ground to this explosion.
	 */
	public void setGround(GLPhysicsGround ground) {
		this.ground = ground;
		// This swaps in a new color object, so a color set earlier with setDebrisColor is lost.
		// Call setDebrisColor after setGround. A null ground throws here.
		debrisColor=new GLColor(ground.getTerrainColor());
	}
	
	/**
	 * @return The fluid associated to this explosion.
	 */
	public GLPhysicsFluid getFluid() {
		return fluid;
	}
	
	/**
	 * @param f: Sets the fluid to this explosion.
	 */
	public void setFluid(GLPhysicsFluid f) {
		fluid = f;
	}
	
	/**
	 * @return The life time of this explosion.
	 */
	public float getLife() {
		return life;
	}
	
	/**
	 * @param f: Sets the life to this explosion.
	 */
	public void setLife(float f) {
		life = f;
	}
	
	public float getDebrisLife() {
		return debrisLife;
	}

	public void setDebrisLife(float debrisLife) {
		this.debrisLife = debrisLife;
	}

	public float getDebrisForces() {
		return debrisForces;
	}

	public void setDebrisForces(float debrisForces) {
		this.debrisForces = debrisForces;
	}

	
	public boolean isFlash() {
		return flash;
	}
	
	public void setFlash(boolean flash) {
		this.flash = flash;
	}

	
	/**
	 * 
	 * @param debrisColor: Color for the debris.
	 */
	public void setDebrisColor(GLColor debrisColor) {
		// Copies into the existing color instead of keeping the caller's object.
		this.debrisColor.setColor(debrisColor);
	}
	
	/**
	 * emitDebris will divide the explosion in several particles.
	 */
	public void emitDebris() {
		// Gives 8 to 17 particles, since nextInt(10) returns 0 to 9. The float holds whole numbers
		// only, so the != test in the loop still ends.
		float debrisQty=8+RAND.nextInt(10);
		// At most 8 particles get a sound, however many are emitted.
		int qtySounds=8;
		
		for (int i=0;i!=debrisQty;i++) {
			GLParticle part=new GLParticle(this,level);
			part.setPos(emitPos);
			part.getMaterial().setColor(debrisColor);
			part.setCollider(true);
			part.setRandomForce(debrisForces);
			part.setLevel(level);
			part.setLife(debrisLife);
			part.setFluidCollider(onFluid);
			// Without a debris type, no particle gets a sound.
			if (debrisType!=null) {
				if (Numbers.random(6.0f)>3.0f && qtySounds>0) {
					qtySounds--;
					// The sound key is debrisType followed by "0" and a random index.
					part.setSound(snd.get(debrisType+"0"+(Numbers.random(3)+1)));
				}
			}
		}
	}
	
	@Override
	public void newProgress(GL10 gl,Times times) {
		super.newProgress(gl, times);
		
		// With flash off, the sprite is destroyed on its first frame and only the debris stays.
		// GLNatureObject.explode relies on this.
		if (!flash) {
			destroy();
		} else {
			// Plays only once, on the first frame.
			if (!soundPlayed) {
				soundPlayed=true;
				snd.get("explosion").play(false, 0.835f,Numbers.random(0.2f)+0.8f);
			}
			// Fades out and rises 35 units as the animation plays. At frame progress 0.5, alpha is
			// 0.5 and the sprite is 17.5 above its base.
			getMaterial().setAlpha(1.0f-getFrameProgress());
			setY(y+getFrameProgress()*35);
		}
	}
}
