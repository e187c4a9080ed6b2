/*
 * Menu of the player's weapons, one icon per id in PlayerDataController's weapon list, each
 * textured with the material of the same id. setItemSize builds the icons and useWeaponAt consumes
 * a touched one, keeping each item's value equal to its list position plus one.
 */
package world.objects.ui;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;

import game.controllers.PlayerDataController;

import java.util.Iterator;
import java.util.List;

public class GLPlayerWeaponsUI extends GLMenu {
	private PlayerDataController dataC;
	private List<String> items;
	private GLMaterialLibrary lib;

	public GLPlayerWeaponsUI(GLObject object, float x, float y) {
		super(object, x, y);
		dataC = PlayerDataController.getInstance();
		items = dataC.getWeapons();
		lib = this.getWorld().getContextData().getMatLib(0);

		this.hide();
	}

	/**
	 * Each call adds one hidden item per weapon, stacked 1.5 sizes apart; a size of 60 puts them
	 * at y 0, 90 and 180 with values 1, 2 and 3.
	 */
	public void setItemSize(float size) {
		int y = 0;
		Iterator<String> i = items.iterator();
		while (i.hasNext()) {
			String weaponId = i.next();

			GLMenuItem item = new GLMenuItem(this, 0, y * (size * 1.5f));
			item.getMaterial().setTexture(lib.get(weaponId).getTexture());
			item.setSize(size);
			item.hide();
			item.setValue(y + 1);

			y++;
		}
	}

	/**
	 * Every child is cast to GLMenuItem. Values start at 1 while the player data index starts at
	 * 0, hence id - 1. The loop renumbers the survivors: with values 1, 2, 3 and 2 touched, item 3
	 * becomes 2. Removal waits until the loop ends, and closeIterator then finishes the iteration.
	 */
	public String useWeaponAt(float x, float y) {
		int id = this.touchID(x, y);

		if (id == -1)
			return null;
		else {
			GLMenuItem temp = null;
			String weaponId = null;

			// Remove the touched item and renumber the remaining ones
			Iterator<GLObject> i = this.iterator();
			int newid = 1;
			while (i.hasNext()) {
				GLMenuItem item = (GLMenuItem) i.next();

				if (item.getValue() == id) {
					item.destroy();
					temp = item;
					weaponId = PlayerDataController.getInstance().useWeapon(
							id - 1);

					newid--;
				} else
					item.setValue(newid);

				newid++;
			}

			if (temp != null)
				this.removeObject(temp);
			this.closeIterator();

			return weaponId;
		}
	}

	/**
	 * Toggles each child item, not the menu object itself.
	 */
	public void hideMenu() {
		List<GLObject> list = this.getChilds();
		Iterator<GLObject> i = list.iterator();
		while (i.hasNext())
			i.next().hide();
	}

	public void showMenu() {
		List<GLObject> list = this.getChilds();
		Iterator<GLObject> i = list.iterator();
		while (i.hasNext())
			i.next().show();
	}
}
