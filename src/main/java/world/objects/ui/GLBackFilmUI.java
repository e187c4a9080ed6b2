package world.objects.ui;

import android.glblocks.types.Fader;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLScreenObject;

import game.controllers.GameConsts;

import javax.microedition.khronos.opengles.GL10;

import world.objects.level.GLLevel;

/**
 * Game background film effect.
 */
public class GLBackFilmUI extends GLScreenObject {
	
	/** FILM ANIMATION FADER. */
	private Fader fader;
	
	/**
	 * Constructor of background animated film.
	 * @param level GAME LEVEL
	 * @param x POSITION 
	 * @param y POSITION
	 */
	public GLBackFilmUI(GLLevel level, float x, float y) {
		super(level.uiObjects, x, y);
		getMaterial().setColor(0f, 0f, 0f);
		// The quad is twice the screen height plus one, offset a full screen height down.
		setPos(0, -GameConsts.H);
		setSizes(GameConsts.W, 2*GameConsts.H + 1);
		getMaterial().setAlpha(0);
		fader = new Fader(0);
		hide();
	}
	
	/**
	 * FILL SCREEN
	 */
	public void fill() {
		show();
		// Shows at half alpha at once, without touching the fader.
		getMaterial().setAlpha(0.5f);
	}
	
	/**
	 * START DRAW ANIMATION
	 */
	public void startShow() {
		show();
		fader.startFilling();
	}
	
	/**
	 * START ERASE ANIMATION
	 */
	public void startHide() {
		// Does not hide; newProgress hides the object once the fader is empty.
		fader.startEmptying();
	}
	
	/**
	 * Update
	 */
	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		if(fader.isEmptying()) {
			// At 0.125 per time unit a full fade takes 8 units.
			fader.fade(-times.progressed()*0.125f);
			if(fader.isEmpty()) hide();
			else getMaterial().setAlpha(fader.getValue());
		} else if(fader.isFilling()) {
			fader.fade(times.progressed()*0.125f);
			// Alpha stops changing past 0.68 while the fader keeps filling.
			if(fader.getValue() < 0.68f) getMaterial().setAlpha(fader.getValue());
		}
	}
}
