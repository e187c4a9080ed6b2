/*
 * Shows eight purchasable items as two rows of four buttons, each with its price written under it.
 * create lays out the title and the buttons. Selecting a button opens a yes/no dialog with the
 * price filled in. A yes answer runs buy, which asks PlayerDataController to buy the item, shows a
 * message for the result and saves. The back key fades to MenuScene.
 */
package bribelio.scenes;

import android.app.Activity;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.view.KeyEvent;

import game.controllers.GameConsts;
import game.controllers.ItemsController;
import game.controllers.PlayerDataController;

import javax.microedition.khronos.opengles.GL10;

import world.functions.Android;

public class ItemsScene2 extends GLBaseMenuScene {

	/**
	 * These sizes are computed from GameConsts.H at class initialization; with H = 480 an item is
	 * 88.8 wide and columns are 120 apart.
	 */
	private static final float SIZE_ITEM = GameConsts.H * 0.185f;
	private static final float SIZE_SPACE_ITEM = GameConsts.H * 0.25f;

	private static final float FONT_SIZE = GameConsts.H * 0.09F;

	private ItemsController itemsC;

	@Override
	public void create(GL10 gl) {

		super.create(gl);

		// itemsC is set before the addMenu calls because they read item costs from it.
		itemsC = ItemsController.getInstance();

		final GLWorld world = getWorld();
		final GLObject base = world.getBaseObject();

		final float cx = GameConsts.W * 0.5f;
		final float cy = GameConsts.H * 0.5f;
		float dy = cy - SIZE_ITEM * 2f;

		this.addTitleText(base, textsC.getFirstText("MENU_03"), dy);

		dy = cy - SIZE_ITEM * 1.2f;
		// The columns step by one SIZE_SPACE_ITEM from cx minus two spacings to cx plus one; the
		// rows sit at cy - 1.2 and cy + 0.2 item heights, 1.4 apart, leaving room for the price
		// text.
		addMenu(cx - SIZE_SPACE_ITEM * 2.0f, dy, "item1");
		addMenu(cx - SIZE_SPACE_ITEM * 1.0f, dy, "item2");
		addMenu(cx + SIZE_SPACE_ITEM * 0.0f, dy, "item3");
		addMenu(cx + SIZE_SPACE_ITEM * 1.0f, dy, "item4");

		dy = cy + SIZE_ITEM * 0.2f;
		addMenu(cx - SIZE_SPACE_ITEM * 2.0f, dy, "item5");
		addMenu(cx - SIZE_SPACE_ITEM * 1.0f, dy, "item6");
		addMenu(cx + SIZE_SPACE_ITEM * 0.0f, dy, "item7");
		addMenu(cx + SIZE_SPACE_ITEM * 1.0f, dy, "item8");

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
		// The text's width is read after font and size are set, so the title is centered across
		// the screen width.
		fontText.setX((GameConsts.W - fontText.getFullWidth()) * 0.5f);
	}

	protected void addMenu(final float x, final float y, final String icon) {

		GLMenuItem menu = super.addMenu(x, y, SIZE_ITEM, SIZE_ITEM, icon);

		GLScreenText fontText = new GLScreenText(menu, 0f, menu.getHeight() * 1.08f);
		fontText.setFont(world.getContextData().getFontLib(0).get("font_special"));
		fontText.setSize(GameConsts.H * 0.035f);
		fontText.setText(itemsC.getItemCost(icon) + " pts");
		// Centers the price within the button's width, using the width measured after font and
		// size are applied.
		fontText.setX((menu.getWidth() - fontText.getFullWidth()) * 0.5f);

	}

	@Override
	protected void selected(final int menuItemId) {

		// Id N maps to the text key BUY_ITEM(N+1) and item(N+1), the names used in create; any
		// other id is ignored.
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
		// Every '*' in the prompt becomes the cost. The purchase runs later, inside the dialog
		// callback, and only when the answer is yes.
		message = message.replace("*", itemsC.getItemCost(item) + "");

		Android.showMessage(activity, message, textsC.getFirstText("YES"), textsC.getFirstText("NO"),
				new Android.DialogEvent() {

					@Override
					public void execute(boolean answer) {

						if (answer)
							buy(item);
					}
				});

	}

	private void buy(final String item) {

		// The item's cost comes from ItemsController; the returned code selects the message below.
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

		// The player data is saved for every result, including codes that have no message.
		PlayerDataController.getInstance().save();

	}

}
