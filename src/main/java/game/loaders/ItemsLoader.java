/*
 * Reads item definitions from the asset weapons/items.dta when constructed and exposes them as a
 * map from item id to ItemData. Each NRS group becomes one item, with the group name as its id.
 */
package game.loaders;

import android.content.Context;
import android.util.Log;

import data.structures.nrs.NRSData;

import game.structures.ItemData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ItemsLoader {

	private Context context;
	private HashMap<String, ItemData> items;

	public ItemsLoader(Context context) {
		this.context = context;
		items = new HashMap<String, ItemData>();
		// An IOException is only logged, so an unreadable file leaves the map empty or partly
		// filled, and no error reaches the caller.
		try {
			loadStructure();
		} catch (IOException e) {
			Log.e("ERROR", "", e);
		}
	}

	public HashMap<String, ItemData> getItems() {
		return items;
	}

	private void loadStructure() throws IOException {
		InputStream file = context.getAssets().open("weapons/items.dta");
		NRSData input = new NRSData(file);
		NRSData.NRSGroup[] groups = input.getGroups();

		for (NRSData.NRSGroup groupData : groups) {
			ItemData item = new ItemData(groupData.getName(), groupData.itemValue("name"),
					groupData.itemValueInteger("cost"), groupData.itemValueFloat("duration"),
					groupData.itemValueInteger("quantity"), groupData.itemValueFloat("value"));
			// If two groups share a name, the later group replaces the earlier item.
			items.put(item.id, item);
		}
		file.close();
	}
}
