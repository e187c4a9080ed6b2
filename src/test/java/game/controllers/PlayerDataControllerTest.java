/*
 * Tests the player data kept across restarts: a second PlayerDataController built on the same
 * context reads back what the first one stored. A saved file whose leading long is overwritten
 * loads as fresh data. The last test checks the result codes of buyWeapon.
 */
package game.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player-data job: what a player earned and bought is kept between starts. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataControllerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void whatAPlayerEarnedAndBoughtIsLoadedOnTheNextStart() {
		// No explicit save() is called in this test, so the calls below must write the data
		// themselves for the second controller to see it.
		PlayerDataController first = new PlayerDataController(context);
		first.setNewRecords("Sandy", 120, 0.8f);
		first.setNewLevel("Rocky");
		first.setNewEndureRecord((byte) 1, 95, 300);
		// Result 0 means bought. The 50 points come out of the 120 scored, leaving a score of 70,
		// while the total scored stays at 120.
		assertEquals(0, first.buyWeapon("item1", 50));
		first.setViewedTutorial();

		PlayerDataController next = new PlayerDataController(context);
		assertEquals(70, next.getScore());
		assertEquals(120, next.getTotalScored());
		assertEquals(120, next.getPlanetScoreRecord("Sandy"));
		assertEquals(0.8f, next.getPlanetSkillRecord("Sandy"), 0);
		assertTrue(next.canPlayPlanetLevel("Rocky"));
		assertEquals(95, next.getEndureMaxTime(1));
		assertEquals(300, next.getEndureMaxScored(1));
		// The weapon list equals this one-element list, so the single purchase is stored once.
		assertEquals(Arrays.asList("item1"), next.getWeapons());
		assertFalse(next.isShowTutorial());
	}

	@Test
	public void aSavedFileOfAnotherVersionStartsAfresh() throws Exception {
		PlayerDataController first = new PlayerDataController(context);
		first.setNewRecords("Sandy", 120, 0.8f);
		first.setNewLevel("Rocky");
		first.save();
		// Takes the first file in the app's files directory, so the player data must be the only
		// file there or come first in the listing.
		File saved = new File(context.getFilesDir(), context.fileList()[0]);
		try (RandomAccessFile file = new RandomAccessFile(saved, "rw")) {
			// Overwrites the first eight bytes, the long the save begins with, so the next load
			// must throw the whole save away.
			file.writeLong(30);
		}

		PlayerDataController next = new PlayerDataController(context);
		assertFalse(next.canPlayPlanetLevel("Rocky"));
		// After the reset only the first planet, Sandy, is open and its record is back to 0.
		assertTrue(next.canPlayPlanetLevel("Sandy"));
		assertEquals(0, next.getPlanetScoreRecord("Sandy"));
		assertEquals(0, next.getTotalScored());
	}

	@Test
	public void aPurchaseNeedsPointsAndAFreeSlot() {
		PlayerDataController player = new PlayerDataController(context);
		player.setNewRecords("Sandy", 100, 0.5f);
		// Result 1 means not enough points: 101 costs more than the score of 100.
		assertEquals(1, player.buyWeapon("item8", 101));
		assertEquals(0, player.buyWeapon("item1", 30));
		// Buying the same item twice succeeds and keeps two entries; the purchases 30 + 30 + 40
		// spend all 100 points.
		assertEquals(0, player.buyWeapon("item1", 30));
		assertEquals(0, player.buyWeapon("item3", 40));
		assertEquals(0, player.getScore());
		// Result 2 means no free slot: the item costs 0, so points are not what fails, and three
		// weapons fill the slots.
		assertEquals(2, player.buyWeapon("item2", 0));
		assertEquals(3, player.getWeapons().size());
	}
}
