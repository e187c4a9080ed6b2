package world.objects.ui;

import android.glblocks.materials.GLTexture;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;

/**
 * Simple draw object to show 2 bars, one in front of another.
 */
public class GLBarUI extends GLObject {

	/** BACK BAR. */
	private GLScreenObject backBar;
	/** FRONT BAR. */
	private GLScreenObject frontBar;
	/** TOTAL WIDTH. */
	private float width;
	
	/**
	 * Constructor of energy bar
	 * @param owner PARENT
	 * @param x POSITION
	 * @param y POSITION
	 */
	public GLBarUI(GLObject owner, float x, float y) {
		super(owner, x, y);
		backBar = new GLScreenObject(this, 0, 0);
		backBar.getMaterial().setAlpha(0.3f);
		// ADDITIVE BLENDING
		backBar.getMaterial().setBlendMode(2);
		// ENERGY OBJECT
		frontBar = new GLScreenObject(this, 0, 0);
	}
	
	/**
	 * Texture for the filled part.
	 */
	public void setFrontTexture(GLTexture t) {
		frontBar.getMaterial().setTexture(t);
	}
	
	public void setBackTexture(GLTexture t) {
		backBar.getMaterial().setTexture(t);
	}
	
	/**
	 * Both bars share one size; width is kept as the full length for setValue.
	 */
	public void setSizes(float width, float height) {
		backBar.setSizes(width, height);
		frontBar.setSizes(width, height);
		this.width = width;
	}
	
	/**
	 * Value (0.0f - 1.0f)
	 * @param val FILLED PERCENTAGE
	 */
	public void setValue(float val) {
		//ENERGY
		frontBar.setWidth(width * val);
		// The texture width follows the bar's fraction: val 0.5 on a 200-wide bar gives 100 wide
		// and texture width 0.5. val is not clamped.
		frontBar.getMaterial().getTexture().setWidth(val);
	}
	
	//------------------------------------
	//------------------------------------
	//------------------------------------	ATTRIBUTES
	
	/**
	 * SET BAR COLOR
	 * @param r
	 * @param g
	 * @param b
	 * @param frontA
	 * @param backA
	 */
	public void setColor(float r, float g, float b, float frontA, float backA) {
		backBar.getMaterial().setColor(r, g, b, backA);
		frontBar.getMaterial().setColor(r, g, b, frontA);
	}
	
	/**
	 * SET FRONT BAR COLOR
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 */
	public void setFrontColor(float r, float g, float b, float a) {
		frontBar.getMaterial().setColor(r, g, b, a);
	}
	
	/**
	 * SET BACK BAR COLOR
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 */
	public void setBackColor(float r, float g, float b, float a) {
		backBar.getMaterial().setColor(r, g, b, a);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Children follow the parent's visibility.
		super.setVisible(visible);
		backBar.setVisible(visible);
		frontBar.setVisible(visible);
	}
	
	@Override
	public void hide() {
		// Children are hidden along with the parent.
		super.hide();
		backBar.hide();
		frontBar.hide();
	}
	
	@Override
	public void show() {
		// Children are shown along with the parent.
		super.show();
		backBar.show();
		frontBar.show();
	}
}
