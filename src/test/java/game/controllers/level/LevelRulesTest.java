/*
 * Tests the level rules on a level placed in a physics world. Score controllers check skill, end
 * bonus and point multipliers. The weapons controller checks timed, counted and unlimited items,
 * and the time controller checks the clock text. setUp loads the material, font and sound
 * libraries into the context data before the world and level are built on it.
 */
package game.controllers.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

import game.loaders.LibsLoader;
import game.structures.ItemData;
import game.structures.WeaponData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import world.objects.level.GLLevel;

/** The level's score, skill and bonus, its weapons' durations and quantities, and its clock text. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	private GLPhysicsWorld world;
	private GLLevel level;
	private LevelWeaponsController weapons;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		GLContextData data = new GLContextData(context);
		data.addMatLib(new GLMaterialLibrary(context));
		data.addFontLib(new GLFontLibrary(context));
		data.addSoundLib(new GLSoundLibrary(context));
		LibsLoader.loadAllLibs(data);
		world = new GLPhysicsWorld(context);
		world.setContextData(data);
		// The level sits at (0, 0) under the world's base object; the score and time controllers
		// in the tests are also built on it.
		level = new GLLevel(world.getBaseObject(), 0, 0);
		weapons = new LevelWeaponsController(level);
	}

	private static WeaponData weapon(String id, float duration, int quantity, float value) {
		// A duration or quantity of -1 means no limit on that count, as
		// anUnlimitedItemNeverRunsOut shows with both at -1.
		return new WeaponData(new ItemData(id, id, 0, duration, quantity, value));
	}

	/** Runs the weapons' events over the given seconds of play. */
	private void play(float seconds) {
		// The Times is created before the Robolectric clock moves, so end() measures exactly the
		// given seconds; the event argument is null.
		Times times = new Times();
		ShadowSystemClock.advanceBy(Duration.ofMillis((long) (seconds * 1000)));
		times.end();
		weapons.events(null, times);
	}

	@Test
	public void skillIsSavesPerShieldAndScalesTheBonus() {
		LevelScoreController score = new LevelScoreController(level, 0.5f, 100);
		// With no shields yet, skill reads 0.
		assertEquals(0, score.getSkill(), 0);
		for (int i = 0; i < 10; i++)
			score.incShield();
		for (int i = 0; i < 8; i++)
			score.incShotCount(i < 6);
		score.addScore(new Vector(0, 0), 40);
		score.addScore(new Vector(0, 0), -10);
		// Skill is 6 saves over 10 shields, giving 0.6. The bonus is 0.6 × 100 = 60, and the total
		// is 40 − 10 + 60 = 90.
		assertEquals(0.6f, score.getSkill(), 1e-6);
		assertEquals(60, score.getFinalBonus());
		assertEquals(90, score.getTotalScore());
		assertEquals("6/8", score.getSavesAndShotsText());
	}

	@Test
	public void pointItemsMultiplyGainsButNotLosses() {
		LevelScoreController score = new LevelScoreController(level, 0.5f, 100);
		weapons.add(weapon("item7", 20, -1, 2));
		weapons.add(weapon("item8", 30, -1, 3));
		// Both point items apply as a product: +10 becomes 10 × 2 × 3 = 60. The −10 stays −10,
		// leaving 50.
		score.addScore(new Vector(0, 0), 10);
		score.addScore(new Vector(0, 0), -10);
		assertEquals(50, score.getScore());
	}

	@Test
	public void aTimedItemRunsOutAndGivesBackTheNormalSpeed() {
		weapons.add(weapon("item4", 10, -1, 0.2f));
		// Value 0.2 slows the world to 1 − 0.2 = 0.8.
		assertEquals(0.8f, world.getTimeMultiplier(), 1e-6);
		play(6);
		// Adding the item again at 6 s does not move its end: it is still in use at 9 s and gone
		// at 10.5 s, past the first item's 10 s.
		weapons.add(weapon("item4", 10, -1, 0.2f));
		play(3);
		assertTrue(weapons.isWeaponInUse("item4"));
		play(1.5f);
		assertFalse(weapons.isWeaponInUse("item4"));
		assertEquals(1.75f, world.getTimeMultiplier(), 1e-6);
	}

	@Test
	public void aCountedItemLeavesWhenItsLastUseIsSpent() {
		WeaponData shields = weapon("item1", -1, 2, 1.5f);
		weapons.add(shields);
		// useQuantity returns false while uses remain and true when the last one is spent, which
		// also removes the item.
		assertFalse(shields.useQuantity(1));
		assertTrue(weapons.isWeaponInUse("item1"));
		assertTrue(shields.useQuantity(1));
		assertFalse(weapons.isWeaponInUse("item1"));
	}

	@Test
	public void anUnlimitedItemNeverRunsOut() {
		WeaponData unlimited = weapon("item3", -1, -1, 2);
		weapons.add(unlimited);
		play(1000);
		// An unlimited quantity is not spent: 50 uses after 1000 s still leave the item in use.
		assertFalse(unlimited.useQuantity(50));
		assertTrue(weapons.isWeaponInUse("item3"));
	}

	@Test
	public void clockTextIsMinutesAndTwoDigitSeconds() {
		LevelTimeController time = new LevelTimeController(level, null);
		time.setLevelTime(125.7f);
		// Seconds are truncated, not rounded: 125.7 gives 2 min 5 s, padded to "05", and 59.99
		// gives "0:59".
		assertEquals("2:05", time.getTimeText());
		time.setLevelTime(59.99f);
		assertEquals("0:59", time.getTimeText());
		time.setInfiniteTime(true);
		assertEquals("--", time.getTimeText());
	}
}
