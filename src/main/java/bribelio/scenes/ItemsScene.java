/*
 * Shows a shop of eight purchasable items in two rows of four, each with its price under it,
 * beside a panel showing the player's score and number of owned weapons. create builds the title,
 * the item buttons and the panel, then calls resume, which fills in the panel text and tints items
 * that cannot be bought red. Selecting an item opens a yes/no dialog, and a yes answer runs buy.
 * buy asks PlayerDataController to buy the item, shows the outcome, saves and calls resume again
 * so the tints and counts follow the new balance. The back key fades to MenuScene.
 */
package bribelio.scenes;

import android.app.Activity;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.view.KeyEvent;

import game.controllers.GameConsts;
import game.controllers.ItemsController;
import game.controllers.PlayerDataController;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import world.functions.Android;

public class ItemsScene extends GLBaseMenuScene {

	/**
	 * These sizes are computed from GameConsts.H when the class is initialized, so the screen
	 * height must already be set by then; with H = 480 an item is 81.6 wide and columns are 96
	 * apart.
	 */
	private static final float SIZE_ITEM = GameConsts.H * 0.17F;
	private static final float SIZE_SPACE_ITEM = GameConsts.H * 0.2f;

	private static final float FONT_SIZE = GameConsts.H * 0.09F;
	private static final float SIZE_PANEL = GameConsts.H * 0.59f;
	private static final float SIZE_FONT = GameConsts.H * 0.07f;

	private ItemsController itemsC;
	/**
	 * Holds every button made by addMenu, in creation order; resume walks this list to recolor the
	 * buttons.
	 */
	private List<GLMenuItem> items;
	private GLScreenText playerScore;
	private GLScreenText playerItems;

	@Override
	public void create(GL10 gl) {

		super.create(gl);

		itemsC = ItemsController.getInstance();

		final GLWorld world = getWorld();
		final GLObject base = world.getBaseObject();

		// The columns sit at cx minus 3.8, 2.8, 1.8 and 0.8 spacings, so they are one
		// SIZE_SPACE_ITEM apart; the panel is placed at x = cx.
		final float cx = (GameConsts.W * 0.54f);
		final float cy = GameConsts.H * 0.5f;
		float dy = cy - SIZE_ITEM * 2f;

		// The list must exist before the addMenu calls below, which append to it, and itemsC must
		// be set before them because addMenu reads item costs.
		items = new ArrayList<GLMenuItem>(20);

		this.addTitleText(base, textsC.getFirstText("MENU_03"), dy);
		// The rows sit 1.4 item heights apart (-1.2 and +0.2), which leaves room for the price
		// text placed 1.08 item heights from each button's origin.
		dy = cy - SIZE_ITEM * 1.2f;

		addMenu(cx - SIZE_SPACE_ITEM * (4f - 0.2f), dy, "item1");
		addMenu(cx - SIZE_SPACE_ITEM * (4f - 1.2f), dy, "item2");
		addMenu(cx - SIZE_SPACE_ITEM * (4f - 2.2f), dy, "item3");
		addMenu(cx - SIZE_SPACE_ITEM * (4f - 3.2f), dy, "item4");

		dy = cy + SIZE_ITEM * 0.2f;

		addMenu(cx - SIZE_SPACE_ITEM * (4f - 0.2f), dy, "item5");
		addMenu(cx - SIZE_SPACE_ITEM * (4f - 1.2f), dy, "item6");
		addMenu(cx - SIZE_SPACE_ITEM * (4f - 2.2f), dy, "item7");
		addMenu(cx - SIZE_SPACE_ITEM * (4f - 3.2f), dy, "item8");

		float x = cx, y = cy - SIZE_ITEM * 1.65f;

		final GLScreenObject panel = new GLScreenObject(base, x, y);
		panel.setMaterial(mats.get("separator"));
		panel.getMaterial().setBlendMode(2);
		panel.getMaterial().setAlpha(0.8f);
		panel.setSizes(SIZE_PANEL * 0.5f, SIZE_PANEL);

		final GLScreenText scoreTitle = new GLScreenText(panel, GameConsts.W * 0.05f, GameConsts.H * 0.09f);
		scoreTitle.setSize(SIZE_FONT);
		scoreTitle.getColor().setAlpha(0.8f);
		scoreTitle.setColor(1.0f, 1.0f, 0.25f);
		scoreTitle.setText(textsC.getFirstText("SCORE"));
		scoreTitle.setFont(fnts.get("font_special"));

		playerScore = new GLScreenText(panel, GameConsts.W * 0.10f, GameConsts.H * 0.17f);
		playerScore.setSize(SIZE_FONT);
		playerScore.getColor().setAlpha(0.8f);
		playerScore.setFont(fnts.get("font_special"));

		final GLScreenText itemsTitle = new GLScreenText(panel, GameConsts.W * 0.05f, GameConsts.H * 0.30f);
		itemsTitle.setSize(SIZE_FONT);
		itemsTitle.getColor().setAlpha(0.8f);
		itemsTitle.setColor(1.0f, 1.0f, 0.25f);
		itemsTitle.setText(textsC.getFirstText("OWNED_ITEMS"));
		itemsTitle.setFont(fnts.get("font_special"));

		playerItems = new GLScreenText(panel, GameConsts.W * 0.10f, GameConsts.H * 0.37f);
		playerItems.setSize(SIZE_FONT);
		playerItems.getColor().setAlpha(0.8f);
		playerItems.setFont(fnts.get("font_special"));

		// Called last because it writes into playerScore and playerItems, which stay null until
		// they are created above.
		resume();

	}

	@Override
	public void resume() {

		super.resume();

		long maxPoints = PlayerDataController.getInstance().getScore();
		int itemCount = PlayerDataController.getInstance().getWeapons().size();

		playerScore.setText(maxPoints + " pts");
		playerItems.setText(itemCount + "");

		// Items that cannot be bought are tinted red
		for (GLMenuItem i : items) {

			// An item is red when the player holds exactly three weapons or its cost exceeds the
			// score; for example, with a score of 500 a 600-point item turns red, and with a score
			// of 600 it turns white. The icon material and the first child, the price text, are
			// both recolored.
			if (itemCount == 3 || itemsC.getItemCost(i.getName()) > maxPoints) {
				i.getMaterial().setColor(1.0f, 0.2f, 0.2f);
				((GLScreenText) i.get(0)).setColor(1.0f, 0.2f, 0.2f);
			} else {
				i.getMaterial().setColor(1.0f, 1.0f, 1.0f);
				((GLScreenText) i.get(0)).setColor(1.0f, 1.0f, 1.0f);
			}
		}

	}

	@Override
	public boolean processKeyDown(int keyCode) {

		if (keyCode == KeyEvent.KEYCODE_BACK)
			getActivity().fadeToScene(0.35f, MenuScene.class);

		return false;
	}

	private void addTitleText(final GLObject object, final String text, final float y) {

		GLScreenText fontText = new GLScreenText(object, 0f, y);

		fontText.setText(text);
		fontText.setFont(fnts.get("font_special"));
		fontText.setSize(FONT_SIZE);
		// Font and size are set before getFullWidth is read, because the width depends on them;
		// the text is then centered across the screen width.
		fontText.setX((GameConsts.W - fontText.getFullWidth()) * 0.5f);
	}

	protected void addMenu(final float x, final float y, final String icon) {

		GLMenuItem menu = super.addMenu(x, y, SIZE_ITEM, SIZE_ITEM, icon);

		GLScreenText fontText = new GLScreenText(menu, 0f, menu.getHeight() * 1.08f);
		fontText.setFont(world.getContextData().getFontLib(0).get("font_special"));
		fontText.setSize(GameConsts.H * 0.035f);
		fontText.setText(itemsC.getItemCost(icon) + " pts");
		// resume passes this name to getItemCost, so it must equal the icon key.
		menu.setName(icon);
		fontText.setX((menu.getWidth() - fontText.getFullWidth()) * 0.5f);

		items.add(menu);

	}

	@Override
	protected void selected(final int menuItemId) {

		// Id N opens the dialog for BUY_ITEM(N+1) and item(N+1), matching the names given in
		// create; ids outside 0 to 7 do nothing.
		switch (menuItemId) {
		case 0:
			buyMessage("BUY_ITEM1", "item1");
			return;
		case 1:
			buyMessage("BUY_ITEM2", "item2");
			return;
		case 2:
			buyMessage("BUY_ITEM3", "item3");
			return;
		case 3:
			buyMessage("BUY_ITEM4", "item4");
			return;
		case 4:
			buyMessage("BUY_ITEM5", "item5");
			return;
		case 5:
			buyMessage("BUY_ITEM6", "item6");
			return;
		case 6:
			buyMessage("BUY_ITEM7", "item7");
			return;

		case 7:
			buyMessage("BUY_ITEM8", "item8");
			return;
		}
	}

	private void buyMessage(final String text, final String item) {

		Activity activity = getActivity();

		String message = textsC.getFirstText(text);
		// Every '*' in the localized prompt is replaced with the item's cost.
		message = message.replace("*", itemsC.getItemCost(item) + "");

		Android.showMessage(activity, message, textsC.getFirstText("YES"), textsC.getFirstText("NO"),
				new Android.DialogEvent() {

					@Override
					public void execute(boolean answer) {

						// Only a yes answer buys; a no answer leaves everything unchanged.
						if (answer)
							buy(item);
					}
				});

	}

	private void buy(final String item) {

		int res = PlayerDataController.getInstance().buyWeapon(item, itemsC.getItemCost(item));

		// 0: bought, 1: not enough points, 2: no free space
		switch (res) {
		case 0:
			Android.showInfoMessage(getActivity(), textsC.getFirstText("ITEM_BUY_SUCESS"),
					textsC.getFirstText("OK"));
			break;
		case 1:
			Android.showInfoMessage(getActivity(), textsC.getFirstText("CANNOT_BUY_ITEM_POINTS"),
					textsC.getFirstText("OK"));
			break;
		case 2:
			Android.showInfoMessage(getActivity(), textsC.getFirstText("CANNOT_BUY_ITEM_SPACE"),
					textsC.getFirstText("OK"));
			break;
		}

		// Save and resume run for every result code, including codes that show no message, so the
		// panel and tints reflect the stored state after each attempt.
		PlayerDataController.getInstance().save();
		resume();

	}

}
