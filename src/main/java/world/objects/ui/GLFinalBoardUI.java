package world.objects.ui;

import android.glblocks.functions.Numbers;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Fader;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLText;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;

import game.controllers.GameConsts;

import world.objects.level.GLLevel;

/**
 * Final board animation.
 */
public class GLFinalBoardUI extends GLEvent {
	
	/** BUTTON SIZE. */
	private static final float BUTTON_SIZE = GameConsts.H * 0.09f;

	/** TEXT FLYING BY LEFT. */
	private static final float TEXT_LEFT = GameConsts.H * 0.15f;
	
	/** FONT SIZE. */
	private static final float FONT_SIZE = GameConsts.H * 0.07f;
	
	/** FADER. */
	private Fader fader;
	
	/** TEXT. */
	private GLText text;
	
	/** BUTTONS. */
	private GLMenu menu;
	
	/** RESTART BUTTON. */
	private GLMenuItem restartButton;
	
	/** BACK BUTTON. */
	private GLMenuItem backButton;
	
	/** LEVEL. */
	private GLLevel level;
	
	/** INITIAL POS. */
	private static final float TEXT_TOP = (GameConsts.H - 4f * FONT_SIZE) * 0.5f;
	
	/** INITIAL FADE. */
	private float a;
	
	/** CHECKS IF WAITING FOR START ANIMATION. */
	private boolean waiting;
	
	/**
	 * Constructor of final board summary.
	 * @param level GAME LEVEL
	 */
	public GLFinalBoardUI(GLLevel level) {
		super(level.uiObjects);
		this.level = level;
		// FONT LIBRARY
		GLFontLibrary fonts = getWorld().getContextData().getFontLib(0);
		GLMaterialLibrary mats = getWorld().getContextData().getMatLib(0);
		// TEXT
		text = new GLScreenText(level.uiObjects, 3 * GameConsts.W, TEXT_TOP);
		// The text starts three screen widths to the right, off screen, and slides in to
		// TEXT_LEFT. TEXT_TOP centres four lines of text vertically.
		text.setFont(fonts.get("font_special"));
		text.setSize(FONT_SIZE);
		// MENU
		menu = new GLMenu(level.uiObjects, 0, 0);
		menu.hide();
		// One spacing unit is 5.4% of the screen height. The buttons sit at x = padding and
		// x = 4 padding, both at height 3 padding.
		float padding = GameConsts.H * 0.054f;
		// RESTART BUTTON
		restartButton = new GLMenuItem(menu, padding, 3*padding);
		restartButton.setSize(BUTTON_SIZE);
		// The restart and next items carry values 1 and 2.
		restartButton.setValue(1);
		// The buttons start transparent and are revealed by the fade.
		restartButton.getMaterial().setAlpha(0);
		restartButton.getMaterial().setTexture(mats.get("restart").getTexture());
		restartButton.hide();
		// NEXT BUTTON
		backButton = new GLMenuItem(menu, 4*padding, 3*padding);
		backButton.setSize(BUTTON_SIZE);
		backButton.setValue(2);
		backButton.getMaterial().setAlpha(0);
		backButton.getMaterial().setTexture(mats.get("next").getTexture());
		backButton.hide();
		// FADER
		fader = new Fader();
		// ANIMATION WATING
		a = -1;
	}
	
	@Override
	public void bringTop() {
		// Children are raised with the board so they stay above it.
		super.bringTop();
		text.bringTop();
		menu.bringTop();
		restartButton.bringTop();
		backButton.bringTop();
	}
	
	/**
	 * START FINAL ANIMATION
	 */
	public void startShow() {
		backButton.show();
		restartButton.show();
		waiting = true;
		// a moving from -1 to 0 arms the animation; waiting adds a delay first.
		a = 0;
	}
	
	/**
	 * SET TEXT
	 * @param text CONTENT
	 */
	public void setText(String text) {
		this.text.setText(text);
	}
	
	/**
	 * @return LEVEL
	 */
	public GLLevel getLevel() {
		return level;
	}
	
	/**
	 * CHECK FINAL BOARD ANSWERS
	 * @param x POSITION
	 * @param y POSITION
	 * @return ANSWER ID
	 */
	public int click(float x, float y) {
		// Touches are resolved by the menu holding the restart (1) and next (2) items.
		return menu.touchID(x, y);
	}

	/**
	 * UPDATE ANIMATION
	 */
	@Override
	public void events(Times times) {
		// a < 0 means idle, both before startShow and after the fade completes.
		if(a < 0) return;
		if(waiting) {
			// At 0.25 per time unit the delay lasts 4 units.
			a += times.progressed()*0.125f*2;
			if(a > 1) {
				a = 0;
				waiting = false;
				// The fader is emptied just before the slide so it starts from zero.
				fader.setEmpty();
			}
		} else if(!fader.isFull()) {
			// At 0.125 per time unit the slide takes 8 units.
			fader.fade(times.progressed()*0.125f);
			// Lerps from the current x with a squared factor, so the slide speeds up: at fader 0.5
			// it covers 25% of the remaining gap.
			text.setX(Numbers.lerp(text.getX(), TEXT_LEFT, fader.getValue()*fader.getValue()));
			// Doubled so text and buttons reach full alpha halfway through the slide.
			text.getColor().setAlpha(fader.getValue()*2);
			backButton.getMaterial().setAlpha(fader.getValue()*2);
			restartButton.getMaterial().setAlpha(fader.getValue()*2);
		} else a = -1;
	}
}
