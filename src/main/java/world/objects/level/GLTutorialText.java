/*
 * A floating tutorial caption: a sprite carrying a coloured text child that is centred above it.
 * It counts down a life by unscaled elapsed time. During its last two units of life the text and
 * sprite fade out, and when life reaches zero it is destroyed.
 */
package world.objects.level;

import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLText;

import javax.microedition.khronos.opengles.GL10;

public class GLTutorialText extends GLSprite {

	private GLText text;
	private float life;
	private String label;

	public GLTutorialText(GLObject owner, float x, float y, float y2) {
		super(owner, x, y);
		text = new GLText(this, 0, 30 + y2);
		text.setFont(getWorld().getContextData().getFontLib(0).get("font_special"));
		text.setColor(1f, .5f, .5f);
		text.setSize(25);
		text.setBlendMode(2);
		
		getMaterial().setColor(text.getColor());
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		text.setText(this.label);
		// The text is shifted left by half its full width so it sits centred on the sprite; this
		// must follow setText for the width to match the new label.
		text.setX(-text.getFullWidth() * .5f);
	}

	public float getLife() {
		return life;
	}

	public void setLife(float life) {
		this.life = life;
	}

	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		life -= times.progressedUnmultiplied();
		if (life <= 0) {
			destroy();
		}
		// Alpha is set to half of the remaining life, so life 2 gives 1.0 and life 1 gives 0.25.
		// Above 2 the alpha is left untouched.
		if (life < 2 && life >= 0) {
			text.getColor().setAlpha(.5f * life);
			getMaterial().setAlpha(.5f * life);
		}
	}

}
