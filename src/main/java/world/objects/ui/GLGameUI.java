/*
 * Builds and drives the in-level HUD inside level.uiObjects: lives, score, skill and record texts,
 * a time readout with a clock icon, an energy bar, a shots icon, a blinking pause overlay, a back
 * film, the player's weapon menu, and a touch menu holding pause and zoom buttons. The constructor
 * creates every element hidden, then pushes default values through updateInterface. After that,
 * show(), hide() and the update methods only toggle visibility and rewrite text and colours.
 * setMinSkill must run before updateInterface for the skill line and its colour to use the level's
 * threshold.
 */
package world.objects.ui;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;

import game.controllers.GameConsts;
import game.controllers.ItemsController;
import game.controllers.level.LevelWeaponsController;

import javax.microedition.khronos.opengles.GL10;

import world.objects.level.GLLevel;

public class GLGameUI extends GLObject {
	/**
	 * Sizes and offsets are fractions of the GameConsts screen sizes, so the layout scales with
	 * resolution; a height of 720 gives a font size of about 61.
	 */
	private static final float FONT_SIZE = GameConsts.H * 0.085f;
	private static final float ITEMS_LEFT = GameConsts.W - GameConsts.W * 0.12f;
	private static final float ITEMS_TOP = GameConsts.H * 0.2f;
	private static final float ITEMS_SIZE = GameConsts.H * 0.15f;

	private GLLevel level;
	/**
	 * When true, setTimeColor turns the time text and clock red for time values below 10.
	 */
	private boolean changeTimeColor;

	/**
	 * minSkillText is appended to the skill line, and minSkill is the threshold that picks green
	 * or red for it.
	 */
	private String minSkillText;
	private float minSkill;

	private GLScreenText textLives;
	private GLScreenText textScore;
	private GLScreenText textSkill;
	private GLScreenText textRecord;
	private GLScreenObject paused;
	private GLBarUI energy;
	private GLScreenObject shots;
	private GLScreenText textTime;
	private GLScreenObject clock;
	private GLBackFilmUI back;
	private GLPlayerWeaponsUI items;
	private GLMenu menu;
	private GLMenuItem pauseButton;
	private GLMenuItem zoomButton;

	/**
	 * Only when this is true does setPaused also open and close the weapon menu.
	 */
	private boolean showItems;

	public GLGameUI(GLLevel level) {
		super(level.uiObjects, 0, 0);
		this.setVisible(false);

		this.level = level;
		GLFontLibrary fonts = this.getWorld().getContextData()
				.getFontLib(0);
		GLMaterialLibrary mats = this.getWorld().getContextData()
				.getMatLib(0);

		changeTimeColor = false;
		minSkillText = "";
		minSkill = 0;
		float padding = GameConsts.H * 0.0181f;

		// Lives, skill and score share the x offset padding and stack at y offsets of padding, 1.6
		// and 2.4 font sizes; skill is drawn at 0.6 of the font size.
		textLives = new GLScreenText(level.uiObjects, padding, padding);
		textLives.setFont(fonts.get("font_special"));
		textLives.setSize(FONT_SIZE);
		textLives.setText("0");
		textLives.setColor(1, 1, 1);
		textLives.hide();

		textScore = new GLScreenText(level.uiObjects, padding, FONT_SIZE * 2.4f);
		textScore.setFont(fonts.get("font_special"));
		textScore.setSize(FONT_SIZE);
		textScore.setText("0");
		textScore.setColor(1, 1, 1);
		textScore.hide();

		textSkill = new GLScreenText(level.uiObjects, padding, FONT_SIZE * 1.6f);
		textSkill.setFont(fonts.get("font_special"));
		textSkill.setSize(FONT_SIZE * .6f);
		textSkill.setText("0");
		textSkill.setColor(1, 1, 1);
		textSkill.hide();

		// This y offset keeps the 0.6-size record text one padding away from the H edge.
		textRecord = new GLScreenText(level.uiObjects, padding, GameConsts.H
				- FONT_SIZE * .6f - padding);
		textRecord.setFont(fonts.get("font_special"));
		textRecord.setSize(FONT_SIZE * .6f);
		textRecord.setText("0");
		textRecord.setColor(0, 0, 1);
		textRecord.hide();

		paused = new GLScreenObject(level.uiObjects,
				(GameConsts.W - FONT_SIZE * 8.0f) * 0.5f,
				(GameConsts.H - FONT_SIZE * 3.0f) * 0.5f) {
			// While visible, progress rises by half the elapsed progress each frame and becomes
			// the material alpha, so the overlay fades in repeatedly. Once progress passes 1 it
			// wraps to 0 without setting alpha that frame. With progressed() at 0.5 per frame it
			// goes 0.25, 0.5, 0.75, 1.0 and then wraps.
			private float progress = 0;

			@Override
			public void newProgress(GL10 glObj, Times times) {
				super.newProgress(glObj, times);
				if (this.isVisible()) {
					progress += times.progressed() * 0.5f;
					if (progress > 1)
						progress = 0;
					else
						this.getMaterial().setAlpha(progress);
				}
			}
		};
		paused.setSizes(FONT_SIZE * 8.0f, FONT_SIZE * 2.0f);
		paused.setMaterial(mats.get("paused"));
		paused.hide();
		// This alpha of 0.5 holds only until the first visible frame of the override replaces it.
		paused.getMaterial().setAlpha(0.5f);

		float barW = FONT_SIZE * 6;
		float barH = FONT_SIZE * 1.15f;
		// An x of (W - barW) / 2 centres the six-font-size-wide bar horizontally.
		energy = new GLBarUI(level.uiObjects, (GameConsts.W - barW) * 0.5f,
				barH * 0.3f);
		energy.setSizes(barW, barH);
		energy.setFrontColor(0.5f, 0.5f, 1, 1);
		energy.setBackColor(1, 1, 1, 0.8f);
		energy.hide();
		energy.setFrontTexture(mats.get("bar-front").getTexture());
		energy.setBackTexture(mats.get("bar-back").getTexture());

		shots = new GLScreenObject(level.uiObjects, FONT_SIZE * 3.0f, padding);
		shots.setSize(FONT_SIZE);
		shots.setMaterial(mats.get("shots"));
		shots.hide();

		textTime = new GLScreenText(level.uiObjects, GameConsts.W - FONT_SIZE
				* 3.5f, padding);
		textTime.setFont(fonts.get("font_special"));
		textTime.setScreenObject(true);
		textTime.setSize(FONT_SIZE * 1.25f);
		textTime.setText("0");
		textTime.setColor(1, 1, 1);
		textTime.hide();

		clock = new GLScreenObject(level.uiObjects, GameConsts.W - FONT_SIZE
				* 4.5f, padding);
		clock.setSize(FONT_SIZE * 1.15f);
		clock.setMaterial(mats.get("clock"));
		clock.hide();

		textTime.setColor(1, 1, 1);
		clock.getMaterial().setColor(1, 1, 1);

		back = new GLBackFilmUI(level, 0, 0);

		// The weapon menu sits 1.5 item sizes in from the W edge. setItemSize has to follow,
		// because it is what builds the menu's entries.
		items = new GLPlayerWeaponsUI(level.uiObjects, GameConsts.W - ITEMS_SIZE * 1.5f, ITEMS_TOP);
		items.setItemSize(ITEMS_SIZE);

		menu = new GLMenu(level.uiObjects, 0, 0);
		menu.hide();

		// Both buttons are children of menu, so click reports their values: 1 for pause and 2 for
		// zoom. They share the pause texture.
		pauseButton = new GLMenuItem(menu, GameConsts.W - FONT_SIZE * 2.0f,
				GameConsts.H - FONT_SIZE * 2.0f);
		pauseButton.setSizes(FONT_SIZE * 1.5f, FONT_SIZE * 1.5f);
		pauseButton.setValue(1);
		pauseButton.getMaterial().setTexture(mats.get("pause").getTexture());
		pauseButton.hide();

		zoomButton = new GLMenuItem(menu, GameConsts.W - FONT_SIZE * 4.0f,
				GameConsts.H - FONT_SIZE * 2.0f);
		zoomButton.setSizes(FONT_SIZE * 1.5f, FONT_SIZE * 1.5f);
		zoomButton.setValue(2);
		zoomButton.getMaterial().setTexture(mats.get("pause").getTexture());
		zoomButton.hide();

		// Seeds the HUD. The time value of 1000 keeps it white, skill 0 against minSkill 0 shows
		// green, score 0 shows yellow, and energy is set to 1.0.
		updateInterface("", 1000, "", 0, 0, 1.0f);

		paused.bringTop();
	}

	public void setChangeTimeColor(boolean change) {
		changeTimeColor = change;

		// Passing 1000 leaves both white whichever way the flag is set. Red can only come from a
		// later updateInterfaceTime call with a value under 10.
		setTimeColor(1000);
	}

	/**
	 * Red needs both the flag and a time below 10: 9 gives red, 10 gives white, and any time gives
	 * white while the flag is off.
	 */
	private void setTimeColor(int time) {
		if (!changeTimeColor) {
			textTime.setColor(1, 1, 1);
			clock.getMaterial().setColor(1, 1, 1);
		} else {
			if (time < 10) {
				textTime.setColor(1, 0, 0);
				clock.getMaterial().setColor(1, 0, 0);
			} else {
				textTime.setColor(1, 1, 1);
				clock.getMaterial().setColor(1, 1, 1);
			}
		}
	}

	// =========================================================================
	//
	// Items
	//
	// =========================================================================
	public void useWeapon(float x, float y) {
		// useWeaponAt returns null when no weapon icon was hit, so only a hit creates a weapon and
		// registers it with the level.
		String weaponId = this.items.useWeaponAt(x, y);

		if (weaponId != null)
			LevelWeaponsController.getInstance().add(
					ItemsController.getInstance().newWeapon(weaponId));
	}

	public boolean isShowItems() {
		return showItems;
	}

	public void setShowItems(boolean showItems) {
		this.showItems = showItems;
	}

	/**
	 * The overlay and back film follow the flag. The weapon icons follow it only while showItems
	 * is true, so they are reachable only during a pause.
	 */
	public void setPaused(boolean paused) {
		if (paused) {
			this.paused.show();
			back.fill();
		} else {
			this.paused.hide();
			back.hide();
		}

		if (showItems) {
			if (paused)
				items.showMenu();
			else
				items.hideMenu();
		}
	}

	/**
	 * zoomButton and the pause overlay are left out here, while hide() also hides zoomButton.
	 */
	public void show() {
		super.show();
		textSkill.show();
		textScore.show();
		textTime.show();
		textLives.show();
		textRecord.show();
		pauseButton.show();
		energy.show();
		clock.show();
		shots.show();
	}

	public void hide() {
		super.hide();
		textSkill.hide();
		textScore.hide();
		textTime.hide();
		textLives.hide();
		textRecord.hide();
		pauseButton.hide();
		zoomButton.hide();
		energy.hide();
		clock.hide();
		shots.hide();
	}

	// =========================================================================
	//
	// Refresh
	//
	// =========================================================================
	public GLLevel getLevel() {
		return level;
	}

	public void setMinSkill(String minSkill, float minSkillVal) {
		this.minSkillText = minSkill;
		this.minSkill = minSkillVal;
	}

	public void setRecordText(String text) {
		textRecord.setText(text);
	}

	public void updateInterfaceTime(String textTimeString, int timeVal) {
		textTime.setText(textTimeString);

		setTimeColor(timeVal);
	}

	public void updateInterfaceSkill(String text) {
		textSkill.setText(text);
	}

	public void updateInterfaceScore(String value) {
		textScore.setText(value);
	}

	public void updateInterfaceLives(String value) {
		textLives.setText(value);
	}

	public void updateInterfaceEnergy(float value) {
		energy.setValue(value);
	}

	public void updateInterface(String time, int timeVal, String textSkillString,
			float skillVal, long score, float energyVal) {
		// Produces "<skill> | <minSkillText> %". The colour compares skillVal with minSkill: 0.4
		// against 0.5 gives red, and 0.5 gives green.
		textSkill.setText(textSkillString + " | " + minSkillText + " %");

		if (skillVal >= minSkill)
			textSkill.setColor(0.5f, 1, 0.5f);
		else
			textSkill.setColor(1, 0.5f, 0.5f);

		textScore.setText(score + "");
		energy.setValue(energyVal);
		updateInterfaceTime(time, timeVal);

		// Score colour follows the sign: positive is green, negative is red, zero is yellow.
		if (score > 0)
			textScore.setColor(0.5f, 1, 0.5f);
		else if (score < 0)
			textScore.setColor(1, 0.5f, 0.5f);
		else
			textScore.setColor(1, 1, 0.5f);
	}

	/**
	 * Returns menu.touchID for the touch, which is the value of the hit button (1 for pause, 2 for
	 * zoom).
	 */
	public int click(float x, float y) {
		return menu.touchID(x, y);
	}
}
