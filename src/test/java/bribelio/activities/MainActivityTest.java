/*
 * Each test starts a fresh Device and drives it with timed waits, taps and back presses, then
 * checks the current scene class, the texts on screen, any open dialog and whether the activity
 * has finished. The seven-second waits let the loading screen pass, so those tests start from the
 * menu.
 */
package bribelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.glblocks.sound.GLMusic;

import bribelio.scenes.LoadingScene;
import bribelio.scenes.MapScene;
import bribelio.scenes.MenuScene;

import device.Device;

import game.controllers.GameController;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the game, its menu, leaving it and exiting, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Device device;

	@Before
	public void start() {
		device = new Device().start();
	}

	@Test
	public void theLoadingScreenShowsFiveSecondsThenTheMenu() {
		// 4.5 seconds is still inside the loading screen's five, and 2.5 more (7 in all) is past
		// it, so the two checks bracket the switch to the menu.
		device.waitFor(4.5f);
		assertEquals(LoadingScene.class, device.scene().getClass());
		device.waitFor(2.5f);
		assertEquals(MenuScene.class, device.scene().getClass());
		assertTrue(device.texts().containsAll(
				Arrays.asList("Map", "Endure", "Items", "Scores", "Options", "Exit", "Score", "Total")));
	}

	@Test
	public void aMenuIconFadesToItsSceneAndBackReturnsToTheMenu() {
		device.waitFor(7);
		device.tap(111, 177);
		device.waitFor(1.5f);
		assertEquals(MapScene.class, device.scene().getClass());
		device.back();
		device.waitFor(1.5f);
		assertEquals(MenuScene.class, device.scene().getClass());
		assertFalse(device.isFinished());
	}

	@Test
	public void exitAsksAndOnlyYesEndsTheGame() {
		device.waitFor(7);
		device.back();
		assertNotNull(device.dialog());
		// Answering no must close the dialog and leave the activity running.
		device.answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(device.dialog());
		device.waitFor(1);
		assertFalse(device.isFinished());
		// This tap brings the question up again, and this time a yes answer finishes the activity.
		device.tap(333, 297);
		device.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.isFinished());
	}

	@Test
	public void leavingTheGamePausesTheMusicAndComingBackResumesIt() throws Exception {
		device.waitFor(7);
		// The music field is private, so reflection reads the same GLMusic the game controller
		// plays, which lets the test watch it across leave and comeBack.
		Field field = GameController.class.getDeclaredField("music");
		field.setAccessible(true);
		GLMusic music = (GLMusic) field.get(GameController.getInstance());
		assertTrue(music.isPlaying());
		device.leave();
		assertFalse(music.isPlaying());
		device.comeBack();
		assertTrue(music.isPlaying());
	}
}
