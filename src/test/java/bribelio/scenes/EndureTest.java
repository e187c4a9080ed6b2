/*
 * The tests reach endure from the menu by taps and play with LevelPlayer catching shots. They end
 * the run by exploding the main building, then check the records kept for that difficulty. The
 * loader and the record rules are also checked directly, without the screen.
 */
package bribelio.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.controllers.PlayerDataController;
import game.controllers.level.LevelController;
import game.loaders.EndureLoader;
import game.structures.LevelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.objects.level.GLBuilding;

/** Endure: a random level of the chosen difficulty whose best time and score are kept. */
@RunWith(RobolectricTestRunner.class)
public class EndureTest {

	/** Starts an endure level at difficulty 2 from the menu. */
	private static LevelController endure(LevelPlayer p) {
		// The first tap opens the endure screen from the menu and the second picks difficulty 2,
		// as the difficultyEndure check confirms.
		p.device.tap(222, 177);
		p.device.waitFor(1.5f);
		p.device.tap(384, 240);
		p.device.waitFor(1.5f);
		return p.begin();
	}

	@Test
	public void anEndureLevelCountsUpUntilTheMainBuildingFallsAndKeepsItsBest() {
		LevelPlayer p = new LevelPlayer();
		LevelController level = endure(p);
		assertTrue(level.endureLevel);
		assertEquals(2, level.difficultyEndure);
		// Twelve seconds of catching shots must produce at least one save.
		p.play(true, 12);
		assertTrue(level.scoreC.getSaves() > 0);
		// The score kept as the record is floored at zero, so a negative total is saved as 0.
		long scored = Math.max(0, level.scoreC.getTotalScore());
		p.buildings(level, true).get(0).explode();
		PlayerDataController player = new PlayerDataController(RuntimeEnvironment.getApplication());
		long time = player.getEndureMaxTime(2);
		assertTrue(time >= 12);
		// The time shows as minutes and zero-padded seconds: 75 seconds gives "Time: 1:15" and 65
		// gives "1:05".
		assertTrue(p.shows(20, "Time: " + time / 60 + ":" + (time % 60 < 10 ? "0" : "") + time % 60));
		assertEquals(scored, player.getEndureMaxScored(2));
		p.tap(LevelPlayer.NEXT);
		p.device.waitFor(1.5f);
		assertEquals(EndureScene.class, p.device.scene().getClass());
		p.device.back();
		p.device.waitFor(1.5f);
		assertEquals(MenuScene.class, p.device.scene().getClass());
	}

	@Test
	public void theMainBuildingEndsAnEndureLevelWithoutCostingALife() {
		LevelPlayer p = new LevelPlayer();
		LevelController level = endure(p);
		for (GLBuilding house : p.buildings(level, false).subList(0, 2))
			house.explode();
		// The two ordinary buildings have already cost their points, and the main building's fall
		// must not change the total again.
		long total = level.scoreC.getTotalScore();
		p.buildings(level, true).get(0).explode();
		assertEquals(total, level.scoreC.getTotalScore());
	}

	@Test
	public void aHigherDifficultyShootsAimsAndMovesFaster() {
		LevelData easy = new EndureLoader((byte) 1, false).loadStructure();
		LevelData medium = new EndureLoader((byte) 2, false).loadStructure();
		LevelData hard = new EndureLoader((byte) 3, false).loadStructure();
		assertTrue(easy.cannonShootTime > medium.cannonShootTime && medium.cannonShootTime > hard.cannonShootTime);
		assertTrue(easy.cannonAimTime > medium.cannonAimTime && medium.cannonAimTime > hard.cannonAimTime);
		assertTrue(hard.endureLevel);
		assertEquals(0, hard.time, 0);
		assertEquals(3, hard.difficulty);
	}

	@Test
	public void onlyABetterEndureResultReplacesTheRecord() {
		PlayerDataController player = new PlayerDataController(RuntimeEnvironment.getApplication());
		// Worked records: 60 s with 200 points, then 45 s with 250, raises only the score, to 250.
		// Then 70 s with -20 raises only the time, to 70. Each best is kept on its own, and
		// difficulty 2 stays at 0.
		player.setNewEndureRecord((byte) 1, 60, 200);
		player.setNewEndureRecord((byte) 1, 45, 250);
		player.setNewEndureRecord((byte) 1, 70, -20);
		assertEquals(70, player.getEndureMaxTime(1));
		assertEquals(250, player.getEndureMaxScored(1));
		assertEquals(0, player.getEndureMaxTime(2));
	}
}
