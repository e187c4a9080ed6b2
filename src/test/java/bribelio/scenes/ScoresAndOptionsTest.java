/*
 * The tests reach the scores and options screens through menu taps, read the texts on screen, and
 * find menu items by their value to read their tints. The music state is read by reflection from
 * GameController's private field. A second LevelPlayer starts the game again to check that the
 * options are kept.
 */
package bribelio.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.glblocks.sound.GLMusic;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.media.MediaPlayer;

import device.Device;

import game.controllers.GameController;
import game.controllers.OptionsController;
import game.controllers.PlayerDataController;
import game.controllers.TextController;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The scores screen and the options, which are kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class ScoresAndOptionsTest {
	/**
	 * Screen points for the menu's scores and options icons, the scores screen's move button, and
	 * the options' music, dialogs and Portuguese items.
	 */
	private static final float[] SCORES = { 111, 297 }, OPTIONS = { 222, 297 }, MOVE = { 746, 54 },
			MUSIC = { 217, 140 }, DIALOGS = { 331, 140 }, PORTUGUESE = { 439, 170 };

	private static void tap(Device device, float[] at) {
		device.tap(at[0], at[1]);
	}

	@Test
	public void theScoresShowMedalsAndEndureBestsReadOnEveryVisit() {
		LevelPlayer p = new LevelPlayer();
		PlayerDataController player = PlayerDataController.getInstance();
		// Sandy at 1.0 and Rocky at 0.7 must produce exactly the text list checked next.
		player.setNewRecords("Sandy", 10, 1.0f);
		player.setNewRecords("Rocky", 10, 0.7f);
		tap(p.device, SCORES);
		p.device.waitFor(1.5f);
		assertEquals(Arrays.asList("Medals", "1", "Perfect", "0", "Hero", "1", "Captain", "0", "Major", "0", "Others"),
				p.device.texts());
		p.device.back();
		p.device.waitFor(1.5f);
		// Records set while the scores screen is closed must show on the next visit, so the screen
		// reads them each time it opens.
		player.setNewRecords("Misty", 10, 0.3f);
		player.setNewEndureRecord((byte) 2, 75, 320);
		tap(p.device, SCORES);
		p.device.waitFor(1.5f);
		assertTrue(p.device.texts().containsAll(Arrays.asList("Others", "1")));
		// Each MOVE tap goes to the next page: endure best scores (320 at level 2), then best
		// times (75 at level 2), then back to the medals.
		tap(p.device, MOVE);
		assertTrue(p.device.texts().toString().contains("0, Level 1, 320, Level 2, 0, Level 3"));
		tap(p.device, MOVE);
		assertTrue(p.device.texts().toString().contains("0, Level 1, 75, Level 2, 0, Level 3"));
		tap(p.device, MOVE);
		assertEquals("Medals", p.device.texts().get(0));
	}

	@Test
	public void ranksAreCountedFromEachLevelsBestSkill() {
		PlayerDataController player = new PlayerDataController(RuntimeEnvironment.getApplication());
		player.setNewRecords("Sandy", 10, 0.25f);
		player.setNewRecords("Rocky", 10, 0.5f);
		player.setNewRecords("Rocky", 10, 0.66f);
		player.setNewRecords("Misty", 10, 0.99f);
		player.setNewRecords("Frosty", 10, 0.995f);
		// Four levels give four ranks of one each, so Rocky counts once, by its better record of
		// 0.66 rather than 0.5.
		assertEquals(1, player.getRankCount("PRINCESS"));
		assertEquals(0, player.getRankCount("JUNIOR"));
		assertEquals(1, player.getRankCount("CAPTAIN"));
		assertEquals(1, player.getRankCount("THE MAN"));
		assertEquals(1, player.getRankCount("PERFECT"));
	}

	/**
	 * Finds the menu item by its value, not its name, and copies its colour data.
	 */
	private float[] tint(Device device, int item) {
		for (GLObject o : ((GLBaseMenuScene) device.scene()).getMenu().getChilds())
			if (o instanceof GLMenuItem && ((GLMenuItem) o).getValue() == item)
				return ((GLMenuItem) o).getMaterial().getColor().getGLColorData().clone();
		return null;
	}

	@Test
	public void musicAndDialogsSwitchOffAndStayOffAfterARestart() throws Exception {
		LevelPlayer p = new LevelPlayer();
		tap(p.device, OPTIONS);
		p.device.waitFor(1.5f);
		Field field = GameController.class.getDeclaredField("music");
		field.setAccessible(true);
		GLMusic music = (GLMusic) field.get(GameController.getInstance());
		assertTrue(music.isPlaying());
		Field player = GLMusic.class.getDeclaredField("player");
		player.setAccessible(true);
		MediaPlayer track = (MediaPlayer) player.get(music);
		// The shadow player is set to fail on any call made in an invalid state, so pause, play
		// and restart must each be legal in this order.
		shadowOf(track).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		music.pause();
		music.play();
		music.restart();
		p.device.waitFor(1);
		assertTrue(track.isPlaying() && track.isLooping());
		// Green (0,1,0,1) marks an option as on, and red (1,0,0,1) marks it as off.
		assertArrayEquals(new float[] { 0, 1, 0, 1 }, tint(p.device, 0), 0);
		tap(p.device, MUSIC);
		tap(p.device, DIALOGS);
		assertFalse(music.isPlaying());
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, tint(p.device, 0), 0);
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, tint(p.device, 1), 0);

		// A new LevelPlayer starts the game again. Music must still be off, and entering Sandy
		// must show neither line of the villain intro.
		LevelPlayer again = new LevelPlayer();
		assertFalse(OptionsController.getInstance(again.device.activity()).isMusicOn());
		again.toMap();
		again.enter("Sandy");
		again.device.waitFor(3);
		TextController dialogs = new TextController("texts/dialogs/dialogs", again.device.activity());
		String shown = again.device.texts().toString();
		assertFalse(shown.contains(dialogs.getText(0, "VILLAIN_INTRO")) || shown.contains(dialogs.getText(1, "VILLAIN_INTRO")));
	}

	@Test
	public void choosingPortugueseRestartsTheGameInPortuguese() {
		LevelPlayer p = new LevelPlayer();
		tap(p.device, OPTIONS);
		p.device.waitFor(1.5f);
		tap(p.device, PORTUGUESE);
		// Accepting the dialog restarts the game, and eight seconds covers the five-second loading
		// screen and the return to the menu.
		p.device.answer(DialogInterface.BUTTON_POSITIVE);
		p.device.waitFor(8);
		assertEquals(MenuScene.class, p.device.scene().getClass());
		assertTrue(p.device.texts().containsAll(Arrays.asList("Mapa", "Itens", "Opções", "Sair")));
		tap(p.device, OPTIONS);
		p.device.waitFor(1.5f);
		// After the restart, item 2 has the half-green tint and item 6 stays white.
		assertArrayEquals(new float[] { 0.5f, 1, 0.5f, 1 }, tint(p.device, 2), 0);
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, tint(p.device, 6), 0);
	}
}
