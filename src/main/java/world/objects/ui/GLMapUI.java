/*
 * Info panel attached to a map space, with two texts: a planet description and a score summary.
 * Their lines are built from texts looked up by key through MapController's textsC. show and hide
 * toggle only the two texts and leave the panel object itself invisible, as the constructor sets
 * it.
 */
package world.objects.ui;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;

import game.controllers.GameConsts;
import game.controllers.map.MapController;

import world.functions.Convs;
import world.functions.Strings;
import world.objects.map.GLSpace;

public class GLMapUI extends GLObject {
	private static final float FONT_SIZE = GameConsts.H * 0.045f;

	private GLSpace space;

	private MapController mapC;

	private GLScreenText description;
	private GLScreenText scores;

	public GLMapUI(GLObject world, GLSpace space) {
		// Parented to space, so it is shown and moved with that space object.
		super(space, 0, 0);
		this.setVisible(false);

		this.space = space;

		GLFontLibrary fonts = this.getWorld().getContextData()
				.getFontLib(0);

		float padding = FONT_SIZE * 0.5f;
		mapC = MapController.getInstance();

		description = new GLScreenText(this, padding, padding);
		description.setFont(fonts.get("font_special"));
		description.setSize(FONT_SIZE);
		description.setColor(1, 1, 1);

		// A y of padding * 10 is five font sizes, leaving room for the four description lines
		// above it.
		scores = new GLScreenText(this, padding, padding * 10f);
		scores.setFont(fonts.get("font_special"));
		scores.setSize(FONT_SIZE);
		scores.setColor(1, 1, 0.3f);

		// This calls the override below, so only the two texts are hidden.
		hide();
	}

	public void show() {
		description.show();
		scores.show();
	}

	public void hide() {
		description.hide();
		scores.hide();
	}

	public GLSpace getSpace() {
		return space;
	}

	/**
	 * Builds four lines. Each is a keyed label plus a colon, run through Strings.getFixedLength
	 * with 15 so the values start in one column, followed by its value. bonus is cast to int, so
	 * 2.9 shows as 2, and minSkill goes through Convs.percent.
	 */
	public void updatePlanetInterface(int number, String planetDescription,
			String type, float bonus, float minSkill) {
		description
				.setText(Strings
						.getFixedLength(
								mapC.textsC.getFirstText("PLANET") + ":", 15)
						+ number
						+ " - "
						+ planetDescription
						+ "\n"
						+ Strings.getFixedLength(
								mapC.textsC.getFirstText("LEVEL") + ":", 15)
						+ type
						+ "\n"
						+ Strings.getFixedLength(
								mapC.textsC.getFirstText("BONUS") + ":", 15)
						+ (int) bonus
						+ "\n"
						+ Strings.getFixedLength(
								mapC.textsC.getFirstText("MIN_SKILL") + ":", 15)
						+ Convs.percent(minSkill));
	}

	/**
	 * Three lines in the same layout. The status label is upper-cased, and its value is the
	 * LEVEL_PASSED or LEVEL_NOT_PASSED text chosen by levelPassed.
	 */
	public void updateScoreInterface(long planetMaxScore,
			float planetMaxSkill, boolean levelPassed) {
		scores.setText(Strings.getFixedLength(
				mapC.textsC.getFirstText("MAX_SCORE") + ":", 15)
				+ planetMaxScore
				+ "\n"
				+ Strings.getFixedLength(
						mapC.textsC.getFirstText("MAX_SKILL") + ":", 15)
				+ Convs.percent(planetMaxSkill)
				+ "\n"
				+ Strings.getFixedLength(
						mapC.textsC.getFirstText("LEVEL_STATUS").toUpperCase()
								+ ":", 15)
				+ (levelPassed ? mapC.textsC.getFirstText("LEVEL_PASSED")
						: mapC.textsC.getFirstText("LEVEL_NOT_PASSED")));
	}
}
