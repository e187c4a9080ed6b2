/*
 * The tests give the player points through a Sandy record, open the shop from the menu, and buy by
 * tapping an item and accepting both the question and the result dialogs. An item's tint is read
 * from its material colour. The level tests get items through buyWeapon at zero cost, then pause,
 * tap the first owned item and unpause.
 */
package bribelio.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.screen.GLMenuItem;

import device.Device;

import game.controllers.PlayerDataController;
import game.controllers.TextController;
import game.controllers.level.LevelController;
import game.controllers.level.LevelWeaponsController;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.objects.level.GLBuilding;
import world.objects.level.GLShield;

/** The items shop, and the bought items used in a level. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	/** Screen centres of the shop's item1 to item8. */
	private static final float[][] ITEM = { { 108, 183 }, { 204, 183 }, { 300, 183 }, { 396, 183 },
			{ 108, 297 }, { 204, 297 }, { 300, 297 }, { 396, 297 } };
	/** The first owned item's button while a level is paused, and the pause button. */
	private static final float[] WEAPON = { 728, 132 }, PAUSE = { 749, 429 };

	private LevelPlayer shopWith(long points) {
		LevelPlayer p = new LevelPlayer();
		// The points set as Sandy's score become spendable: 500 points leave 450 after a 50-point
		// buy.
		PlayerDataController.getInstance().setNewRecords("Sandy", points, 0.5f);
		p.device.tap(333, 177);
		p.device.waitFor(1.5f);
		return p;
	}

	private String buy(LevelPlayer p, int item) {
		p.device.tap(ITEM[item - 1][0], ITEM[item - 1][1]);
		// The first dialog asks whether to buy and the second gives the outcome. Both are accepted
		// with the positive button, and their messages are joined with " / ".
		String asked = p.device.dialogMessage();
		p.device.answer(DialogInterface.BUTTON_POSITIVE);
		String told = p.device.dialogMessage();
		p.device.answer(DialogInterface.BUTTON_POSITIVE);
		return asked + " / " + told;
	}

	private float[] tint(LevelPlayer p, String item) {
		for (GLObject o : ((GLBaseMenuScene) p.device.scene()).getMenu().getChilds())
			if (item.equals(o.getName()))
				return ((GLMenuItem) o).getMaterial().getColor().getGLColorData().clone();
		return null;
	}

	@Test
	public void buyingAnItemSpendsItsCostAndIsKept() {
		LevelPlayer p = shopWith(500);
		TextController texts = new TextController("texts/langs/texts", p.device.activity());
		String said = buy(p, 1);
		// The "*" in BUY_ITEM1 is replaced by the item's cost, which is 50 for item1.
		assertTrue(said.startsWith(texts.getFirstText("BUY_ITEM1").replace("*", "50")));
		assertTrue(said.endsWith(texts.getFirstText("ITEM_BUY_SUCESS")));
		assertTrue(p.device.texts().containsAll(Arrays.asList("450 pts", "1")));
		assertEquals(Arrays.asList("item1"),
				new PlayerDataController(RuntimeEnvironment.getApplication()).getWeapons());
	}

	@Test
	public void aTooDearItemOrAFourthOneIsRefusedAndTintedRed() {
		LevelPlayer p = shopWith(1000);
		TextController texts = new TextController("texts/langs/texts", p.device.activity());
		// White (1,1,1,1) marks an item that can be bought; red (1,0.2,0.2,1) marks one that would
		// be refused.
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, tint(p, "item8"), 0);
		buy(p, 8);
		// The final score of 100 means item8 cost 800, since 1000 - 800 - 50 - 50 = 100. That
		// leaves 200 after buying it, too little for another, so item8 turns red.
		assertArrayEquals(new float[] { 1, 0.2f, 0.2f, 1 }, tint(p, "item8"), 0);
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, tint(p, "item1"), 0);
		assertTrue(buy(p, 8).endsWith(texts.getFirstText("CANNOT_BUY_ITEM_POINTS")));
		buy(p, 1);
		buy(p, 1);
		// Three items are now owned, so item1 turns red and a fourth buy is refused for lack of
		// space.
		assertArrayEquals(new float[] { 1, 0.2f, 0.2f, 1 }, tint(p, "item1"), 0);
		assertTrue(buy(p, 1).endsWith(texts.getFirstText("CANNOT_BUY_ITEM_SPACE")));
		assertEquals(100, PlayerDataController.getInstance().getScore());
		p.device.tap(ITEM[0][0], ITEM[0][1]);
		// Answering no closes the question without buying, so three items stay owned.
		p.device.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(null, p.device.dialog());
		assertEquals(3, PlayerDataController.getInstance().getWeapons().size());
	}

	private Device device;

	/**
	 * Marks the tutorial as viewed and gets the items free, then pauses the level, taps the first
	 * owned item and unpauses.
	 */
	private LevelController pausedLevelWith(String... items) {
		LevelPlayer p = new LevelPlayer();
		device = p.device;
		PlayerDataController player = PlayerDataController.getInstance();
		player.setViewedTutorial();
		player.setNewRecords("Sandy", 10000, 0.5f);
		for (String item : items)
			player.buyWeapon(item, 0);
		p.toMap();
		p.enter("Sandy");
		LevelController level = p.begin();
		p.tap(PAUSE);
		p.tap(WEAPON);
		p.tap(PAUSE);
		return level;
	}

	@Test
	public void anItemUsedInAPausedLevelTakesEffectAndLeavesForGood() {
		LevelController level = pausedLevelWith("item6", "item7");
		// Using item6 removes it from the owned list, both in the shared instance and in a
		// separately built one.
		assertEquals(Arrays.asList("item7"), PlayerDataController.getInstance().getWeapons());
		assertEquals(Arrays.asList("item7"),
				new PlayerDataController(RuntimeEnvironment.getApplication()).getWeapons());
		int buildings = 0;
		for (GLObject o : level.level.levelObjects.getChilds())
			if (o instanceof GLBuilding)
				buildings++;
		// Item6's effect is one shield for each building.
		assertEquals(buildings, level.level.shieldsBase.getChilds().size());
	}

	@Test
	public void bigShieldsAreBiggerForEachOfTheirQuantity() {
		LevelController level = pausedLevelWith("item1");
		LevelWeaponsController weapons = LevelWeaponsController.getInstance();
		int quantity = weapons.getWeapon("item1").getQuantity();
		// With the shield radius set to 40, a tap at (400,150) must place a shield with a radius
		// of at least 60 and take one from item1's quantity.
		level.shieldC.setShieldRadius(40);
		device.tap(400, 150);
		GLShield shield = (GLShield) level.level.shieldsBase.getChilds().get(0);
		assertTrue(shield.getRadius() >= 60);
		assertEquals(quantity - 1, weapons.getWeapon("item1").getQuantity());
	}
}
