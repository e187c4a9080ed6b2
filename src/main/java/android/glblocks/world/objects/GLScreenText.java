package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text in screen pixels, a screen object: the position is the top-left corner of the first line,
 * y grows downward and lines follow below.
 */
public class GLScreenText extends GLText {

	public GLScreenText(GLObject owner, float x, float y) {
		super(owner, x, y);
		screenObject = true;
	}

	@Override
	protected void applyView(GL10 gl) {
		GLFuncs.setScreenView(gl, world.getScreenWidth(), world.getScreenHeight());
	}

	/** Flips y, so the text's downward lines go down the screen and glyphs stand upright. */
	@Override
	protected void orient(GL10 gl) {
		gl.glScalef(1, -1, 1);
	}
}
