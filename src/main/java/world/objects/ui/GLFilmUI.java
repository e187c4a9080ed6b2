/*
 * Paints a film image once into this screen object's texture, then fades it in or out: startShow
 * and startHide set the fader's direction, and each newProgress steps the fader by half the
 * progressed time and copies its value into the material alpha.
 */
package world.objects.ui;

import android.glblocks.types.Fader;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLScreenObject;

import canvas.GraphicsCanvas;

import draw.scene.objects.DRFilm;

import game.controllers.GameConsts;

import javax.microedition.khronos.opengles.GL10;

import world.objects.level.GLLevel;

/**
 * Opening and finishing level animation.
 */
public class GLFilmUI extends GLScreenObject {
	
	/** FADER. */
	private Fader fader;
	
	/**
	 * Constructor of film animation.
	 * @param level GAME LEVEL
	 * @param x POSITION 
	 * @param y POSITION
	 */
	public GLFilmUI(GLLevel level, float x, float y) {
		super(level.uiObjects, x, y);
		fader = new Fader(1);
		draw();
	}
	
	public final void draw() {
		GraphicsCanvas c = new GraphicsCanvas(512f, 512f);
		DRFilm filmDraw = new DRFilm();
		filmDraw.draw(c);
		getMaterial().getTexture().setFromImage(c.getImage());
		// The object starts one screen height below the origin and is 2H+1 tall, so it reaches
		// just past H.
		setPos(0, -GameConsts.H);
		setSizes(GameConsts.W, 2*GameConsts.H + 1);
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
		fader.startEmptying();
	}
	
	/**
	 * Update
	 */
	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		if(fader.isEmptying()) {
			fader.fade(-times.progressed()*0.5f);
			// Hiding only once empty keeps the object drawn through the whole fade-out; only
			// startShow shows it again.
			if(fader.isEmpty()) hide();
			else getMaterial().setAlpha(fader.getValue());
		} else if(fader.isFilling()) {
			fader.fade(times.progressed()*0.5f);
			getMaterial().setAlpha(fader.getValue());
		}
	}
}
