package game.controllers;

import android.app.Activity;

import game.loaders.ItemsLoader;
import game.structures.ItemData;
import game.structures.WeaponData;

import java.util.HashMap;

/**
 * Holds the shop items of weapons/items.dta, keyed by id (item1 .. item8). Singleton:
 * getInstance() builds it empty, and the items load once an activity is set.
 */
public final class ItemsController {
	private static ItemsController instance;
	private HashMap<String, ItemData> items;

	public static ItemsController getInstance() {
		if (instance == null)
			instance = new ItemsController();
		return instance;
	}

	private ItemsController() {
		items = new HashMap<String, ItemData>();
	}

	public void setActivity(Activity activity) {
		items = new ItemsLoader(activity).getItems();
	}

	public int getItemCost(String id) {
		return items.get(id).cost;
	}

	/** A fresh weapon of the item, with its full duration and quantity. */
	public WeaponData newWeapon(String id) {
		return new WeaponData(items.get(id));
	}
}
