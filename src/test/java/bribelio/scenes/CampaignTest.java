/*
 * Each test builds a LevelPlayer, which starts the game at the menu, then goes through the map
 * into a level and checks the singleton controllers that the scenes share. Some checks use a
 * PlayerDataController built separately from the application context instead of the shared
 * instance. A restarted level is told apart from the old one by comparing the LevelController
 * instances that getInstance returns.
 */
package bribelio.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import game.controllers.GameController;
import game.controllers.OptionsController;
import game.controllers.PlayerDataController;
import game.controllers.TextController;
import game.controllers.level.LevelController;
import game.controllers.map.MapController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.objects.level.GLBuilding;
import world.objects.level.GLNatureObject;
import world.objects.weapons.ShotLauncher;

/** The campaign: its map, a level played to its results, unlocking, the tutorial and the credits. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

	@Test
	public void theMapSelectsOnlyPlayablePlanetsAndASecondTapEntersTheLevel() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		MapController map = MapController.getInstance();
		assertTrue(p.planet("Sandy").isPlayable());
		assertFalse(p.planet("Rocky").isPlayable());
		p.tapPlanet("Rocky");
		// Rocky is not playable yet, so tapping it selects nothing and no planet text appears.
		assertEquals(null, map.selectedPlanet);
		assertFalse(p.device.texts().toString().contains("Planet:"));
		p.tapPlanet("Sandy");
		assertSame(p.planet("Sandy"), map.selectedPlanet);
		assertTrue(p.device.texts().toString().contains("1 - Sandy"));
		// A second tap on the planet that is already selected enters its level; the one-second
		// wait covers the change of scene.
		p.tapPlanet("Sandy");
		p.device.waitFor(1);
		assertEquals(LevelScene.class, p.device.scene().getClass());
	}

	@Test
	public void passingSandyRecordsItAndOpensRocky() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		LevelController level = p.enter("Sandy");
		assertTrue(level.tutorialLevel);
		p.play(true);
		assertTrue(p.device.texts().toString().contains("Status: Passed"));
		PlayerDataController player = PlayerDataController.getInstance();
		// A pass needs a skill above 0.2: as the passing test shows, a skill of exactly 0.2 leaves
		// Rocky locked.
		assertTrue(player.getPlanetSkillRecord("Sandy") > 0.2f);
		assertFalse(player.isShowTutorial());
		assertTrue(new PlayerDataController(RuntimeEnvironment.getApplication()).canPlayPlanetLevel("Rocky"));
		p.tap(LevelPlayer.NEXT);
		p.device.waitFor(1.5f);
		assertEquals(MapScene.class, p.device.scene().getClass());
		assertTrue(p.planet("Rocky").isPlayable());
	}

	@Test
	public void restartPlaysTheLevelAgain() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		LevelController first = p.enter("Sandy");
		p.play(false);
		assertTrue(p.device.texts().toString().contains("Status: Not passed"));
		p.tap(LevelPlayer.RESTART);
		p.device.waitFor(1);
		assertEquals(LevelScene.class, p.device.scene().getClass());
		// Restarting builds a new LevelController, so the old instance must no longer be current,
		// and the new level must not be ended.
		assertNotSame(first, LevelController.getInstance());
		assertFalse(LevelController.getInstance().isEnded);
	}

	/** Passes the final planet and takes the results board's next button into the credits. */
	private LevelPlayer toCredits() {
		LevelPlayer p = new LevelPlayer();
		// Setting Ember as the new level lets the test enter the final planet without playing the
		// campaign up to it.
		PlayerDataController.getInstance().setNewLevel("Ember");
		p.toMap();
		assertTrue(p.enter("Ember").isFinal);
		p.play(true);
		p.tap(LevelPlayer.NEXT);
		// Five seconds covers the change from the results board to FinalScene.
		p.device.waitFor(5);
		assertEquals(FinalScene.class, p.device.scene().getClass());
		return p;
	}

	@Test
	public void passingTheFinalPlanetRollsTheCreditsIntoTheMenu() {
		LevelPlayer p = toCredits();
		// 120 seconds lets the credits run to their end with no input.
		p.device.waitFor(120);
		assertEquals(MenuScene.class, p.device.scene().getClass());
	}

	@Test
	public void backEndsTheCredits() {
		LevelPlayer p = toCredits();
		p.device.back();
		p.device.waitFor(1.5f);
		assertEquals(MenuScene.class, p.device.scene().getClass());
	}

	@Test
	public void sandyShowsTutorialHintsInSlowMotionAndTheDialogsWhileTheyAreOn() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		p.enter("Sandy");
		TextController texts = new TextController("texts/langs/texts", p.device.activity());
		TextController dialogs = new TextController("texts/dialogs/dialogs", p.device.activity());
		assertTrue(p.shows(5, dialogs.getText(0, "VILLAIN_INTRO"), dialogs.getText(1, "VILLAIN_INTRO")));
		assertTrue(p.shows(5, texts.getFirstText("TUTORIAL_HELP1")));
		LevelController level = p.begin();
		// Frames run until the cannon's first shot exists, and one more frame lets the hint about
		// it appear.
		while (level.level.shotObjects.getChilds().isEmpty())
			p.device.frame();
		p.device.frame();
		assertTrue(p.shows(1, texts.getFirstText("CANNON_SHOT")));
		assertTrue(p.device.scene().getWorld().getTimeMultiplier() < 1.2f);
	}

	@Test
	public void passingIsSkillAboveTheMinimumAndOpensTheConnectedPlanetsOnce() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		p.tapPlanet("Sandy");
		GameController game = GameController.getInstance();
		// Worked values: before any pass, alreadyPassedLevel gives 0 for 0.2 and 1 for 0.21; after
		// the pass at 0.5 it gives 2 for 0.3.
		assertEquals(0, game.alreadyPassedLevel(0.2f));
		assertEquals(1, game.alreadyPassedLevel(0.21f));
		// A skill of exactly 0.2 does not pass, so Rocky stays locked.
		game.endNormalLevelProcess(0.2f, 30);
		assertFalse(p.planet("Rocky").isPlayable());
		assertEquals(0, game.alreadyPassedLevel(0.1f));
		// Passing at 0.5 opens Rocky but not Misty. The score adds up both 30-point runs to 60,
		// while Sandy's score record stays at 30.
		game.endNormalLevelProcess(0.5f, 30);
		assertTrue(p.planet("Rocky").isPlayable());
		assertFalse(p.planet("Misty").isPlayable());
		assertEquals(2, game.alreadyPassedLevel(0.3f));
		assertEquals(60, PlayerDataController.getInstance().getScore());
		assertEquals(30, PlayerDataController.getInstance().getPlanetScoreRecord("Sandy"));
	}

	@Test
	public void eachLostBuildingCostsTenPointsAndALifeAndTheThirdLosesTheLevel() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		p.enter("Sandy");
		LevelController level = p.begin();
		List<GLBuilding> houses = p.buildings(level, false);
		// Each ordinary building lost costs 10 points, and the screen shows "2" after the first
		// loss. The third loss ends the level, and the level is not passed.
		houses.get(0).explode();
		assertEquals(-10, level.scoreC.getScore());
		assertTrue(p.device.texts().contains("2"));
		houses.get(1).explode();
		assertFalse(level.isEnded);
		houses.get(2).explode();
		assertTrue(level.isEnded);
		assertTrue(p.shows(20, level.textsC.getFirstText("LOST_3_BUILDINGS")));
		assertFalse(level.isPassed());
	}

	@Test
	public void losingTheMainBuildingLosesTheLevelAtOnce() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		p.enter("Sandy");
		LevelController level = p.begin();
		// buildings(level, true) gives the main building, and one explosion of it ends the level.
		p.buildings(level, true).get(0).explode();
		assertTrue(level.isEnded);
		assertTrue(p.shows(20, level.textsC.getFirstText("LOST_MAIN_BUILDING")));
	}

	@Test
	public void aShotLandingByATreeDestroysIt() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		LevelController level = p.enter("Sandy");
		GLNatureObject tree = null;
		for (GLObject o : level.level.levelObjects.getChilds())
			if (o instanceof GLNatureObject)
				tree = (GLNatureObject) o;
		// The shot starts 30 units above the tree with zero velocity, so it falls straight onto
		// it.
		ShotLauncher.launchSimpleShot(new Vector(tree.getX(), tree.getY() + 30), new Vector(0, 0), level.level, null);
		p.device.waitFor(3);
		assertTrue(tree.destroyed());
	}

	@Test
	public void pauseFreezesPlayUntilTappedAgain() {
		LevelPlayer p = new LevelPlayer();
		p.toMap();
		p.enter("Sandy");
		LevelController level = p.begin();
		String clock = p.device.texts().toString();
		// The drag comes before the pause tap. While the game is paused, the shield energy reads
		// 100 and the cannon must stay where it was for three seconds.
		p.device.drag(300, 300, 500, 300);
		p.device.tap(749, 429);
		assertTrue(level.isPaused);
		assertEquals(100, level.shieldC.getEnergyValue());
		float x = level.cannon.getX(), y = level.cannon.getY();
		p.device.waitFor(3);
		assertEquals(x, level.cannon.getX(), 0);
		assertEquals(y, level.cannon.getY(), 0);
		p.device.tap(749, 429);
		assertFalse(level.isPaused);
		p.device.waitFor(2);
		// After unpausing, two seconds of play must change the on-screen texts that were recorded
		// before the pause.
		assertFalse(clock.equals(p.device.texts().toString()));
	}

	@Test
	public void dialogsQueuedTogetherAfterAnEarlierOneFadeOutToo() {
		LevelPlayer p = new LevelPlayer();
		// The dialogs option is off, yet dialogs added directly to dialogsUI must still show.
		OptionsController.getInstance(p.device.activity()).setDialogs(false);
		p.toMap();
		p.enter("Sandy");
		LevelController level = p.begin();
		level.dialogsUI.addDialog(1, "First", 1);
		p.device.waitFor(3);
		// Second and Third are queued back to back after First has had three seconds. Third must
		// show within three seconds and be gone three seconds later.
		level.dialogsUI.addDialog(1, "Second", 1);
		level.dialogsUI.addDialog(2, "Third", 1);
		assertTrue(p.shows(3, "Third"));
		p.device.waitFor(3);
		assertFalse(p.device.texts().contains("Third"));
	}
}
