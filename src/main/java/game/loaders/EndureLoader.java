/*
 * Builds LevelData for a generated "Endure" level, with random colours and cannon timing chosen by
 * difficulty. The constructor runs loadStructure() through load() and does not keep the result, so
 * callers get a level by calling loadStructure() themselves, and each call draws new random
 * colours.
 */
package game.loaders;

import android.glblocks.functions.Numbers;

import draw.types.CanvasColor;

import game.structures.LevelData;

public class EndureLoader {

	private byte difficulty;
	private boolean time;

	public EndureLoader(byte difficulty, boolean time) {
		this.difficulty = difficulty;
		this.time = time;

		load();
	}

	protected void load() {
		loadStructure();
	}

	public LevelData loadStructure() {
		// Main ground and sky take smaller random bounds (180 and 130) than top ground and fluid
		// (256).
		CanvasColor mainGround = new CanvasColor(Numbers.random(180), Numbers.random(180), Numbers.random(180));
		CanvasColor topGround = new CanvasColor(Numbers.random(256), Numbers.random(256), Numbers.random(256));
		CanvasColor fluid = new CanvasColor(Numbers.random(256), Numbers.random(256), Numbers.random(256));
		CanvasColor skyColor = new CanvasColor(Numbers.random(130), Numbers.random(130), Numbers.random(130));

		float shootTime = 0.0f;
		float aimTime = 0.0f;
		float cannonSpeed = 0.0f;
		float sTreshold = 0.0f;

		// Higher difficulty shortens shoot and aim times and lowers cannonSpeed and sTreshold; any
		// value other than 1, 2 or 3 leaves all four at 0.0.
		switch (difficulty) {
		case 1:
			shootTime = 4.0f;
			aimTime = 3.0f;
			cannonSpeed = 1.0f;
			sTreshold = 0.89f;
			break;
		case 2:
			shootTime = 2.5f;
			aimTime = 2.5f;
			cannonSpeed = 0.85f;
			sTreshold = 0.79f;
			break;
		case 3:
			shootTime = 1.5f;
			aimTime = 1.0f;
			cannonSpeed = 0.75f;
			sTreshold = 0.6f;
			break;
		}

		// The time flag only picks 5 or 0 for the fourth argument.
		return new LevelData(null, 0, 0, time ? 5 : 0, 0.0f, 20.0f, shootTime, aimTime, cannonSpeed, sTreshold,
				new int[] { 1, 2, 3, 4, 5 }, "normal", "Endure", "Endure", true, difficulty, mainGround, topGround,
				fluid, skyColor, false, false, Numbers.random(2), new Float[] {}, false);
	}
}
