package world.objects.scenario;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import draw.scene.objects.DRSky;
import draw.scene.objects.GLScenicObject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sky object.
 */
public class GLSky extends GLScenicObject<DRSky> {
	
	/** SUN OR MOON SPRITE. */
	private GLSprite skyObject;
	
	/** BACKGROUND TEXTURE ANIMATION SPEED. */
	private float speed;
	
	/** CHECKS IF TEXTURE ANIMATION IS RUNNING. */
	private boolean isMoving;
	
	/**
	 * Sky constructor.
	 * @param father PARENT
	 * @param x POSITION
	 * @param y POSITION
	 */
	public GLSky(GLObject father, float x, float y) {
		super(father, x, y);
		// The sky starts with no stars and a still background.
		sceneObject().setStars(0);
		speed = 0;
		isMoving = false;
	}
	
	/**
	 * ADD MOON TEXTURE
	 * @param x POSITION
	 * @param y POSITION
	 * @param dist DISTANCE
	 * @param radius RADIUS
	 */
	public void addMoon(float x, float y, float dist, float radius) {
		// Only one sky sprite is referenced; a later addSun or addMoon replaces this reference.
		skyObject = new GLSprite(this, x, y);
		skyObject.setDist(dist);
		// The sprite size is the diameter.
		skyObject.setSize(radius*2);
		GLMaterialLibrary lib = getWorld().getContextData().getMatLib(0);
		skyObject.getMaterial().setTexture(lib.get("moon2").getTexture());
	}
	
	/**
	 * ADD SUN TEXTURE
	 * @param x POSITION
	 * @param y POSITION
	 * @param dist DISTANCE
	 * @param radius RADIUS
	 */
	public void addSun(float x, float y, float dist, float radius) {
		skyObject = new GLSprite(this, x, y);
		skyObject.setDist(dist);
		skyObject.setSize(radius*2);
		GLMaterialLibrary lib = getWorld().getContextData().getMatLib(0);
		skyObject.getMaterial().setTexture(lib.get("sun").getTexture());
	}
	
	/**
	 * @return BACKGROUND ANIMATION SPEED
	 */
	public float getBackgroundSpeed() {
		return speed;
	}

	/**
	 * SET BACKGROUND ANIMATION SPEED
	 * @param speed ANIMATION SPEED
	 */
	public void setBackgroundSpeed(float speed) {
		this.speed = speed;
		// The flag lets newProgress skip texture work while the speed is zero.
		isMoving = speed != 0;
	}
	
	/**
	 * UPDATE
	 */
	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		// The offset grows with elapsed time, so scrolling does not depend on frame rate. The
		// vertical offset is always reset to 0.
		if(isMoving) getMaterial().getTexture().setPos(getMaterial().getTexture().getX() + speed*times.progressed(), 0);
	}
}
