/*
 * Intro board event holding a hidden menu with a single start button of value 1. click returns
 * that button's touch value, or -1 once noSkipIntro has turned skipping off.
 */
package world.objects.ui;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;

import game.controllers.GameConsts;

import world.objects.level.GLLevel;

public class GLInitialBoardUI extends GLEvent {
	private static final float BUTTON_SIZE = GameConsts.H * 0.09f;

	private GLLevel level;
	private GLMenu menu;
	private GLMenuItem startButton;
	private boolean noSkip;

	public GLInitialBoardUI(GLLevel level) {
		super(level.uiObjects);
		this.level = level;

		GLMaterialLibrary mats = this.getWorld().getContextData()
				.getMatLib(0);

		menu = new GLMenu(level.uiObjects, 0, 0);
		menu.hide();

		float padding = GameConsts.H * 0.054f;
		startButton = new GLMenuItem(menu, padding, padding * 3f);
		startButton.setSize(BUTTON_SIZE);
		startButton.setValue(1);
		startButton.getMaterial().setTexture(mats.get("next").getTexture());
	}

	/**
	 * Raises the menu and its button after the board itself, so the button is not left beneath it.
	 */
	@Override
	public void bringTop() {
		super.bringTop();
		this.menu.bringTop();
		this.startButton.bringTop();
	}

	/**
	 * This is one-way: nothing here clears noSkip, so click keeps returning -1 from then on.
	 */
	public void noSkipIntro() {
		noSkip = true;
		this.startButton.hide();
	}

	public void hide() {
		super.hide();
		this.startButton.hide();
	}

	public GLLevel getLevel() {
		return level;
	}

	public int click(float x, float y) {
		return noSkip ? -1 : menu.touchID(x, y);
	}
}
