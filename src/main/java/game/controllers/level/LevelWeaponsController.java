/*
 * Tracks the weapon power-ups active in a level, keyed by id, and applies their effects. add()
 * registers a weapon once and applies its id-specific effect at once; events() spends each active
 * weapon's duration with unmultiplied time and drops it when useDuration() reports it finished,
 * resetting the time multiplier for item4 and item5. The most recently constructed instance is
 * published through getInstance().
 */
package game.controllers.level;

import android.glblocks.types.Times;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLObject;

import game.structures.WeaponData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import world.objects.level.GLBuilding;
import world.objects.level.GLLevel;
import world.objects.level.GLTowerLaserProtector;

public class LevelWeaponsController extends GLEvent {
	
	private GLLevel level;
	
	private HashMap<String, WeaponData> weapons;
	
	/**
	 * Replaced by each new constructor call and null before the first one.
	 */
	private static LevelWeaponsController instance;
	public static LevelWeaponsController getInstance() { return instance; }

	public LevelWeaponsController(GLLevel level) {
		super(level);
		this.level = level;
		instance = this;
		weapons = new HashMap<String, WeaponData>();
	}
	
	public void add(WeaponData weapon) {
		// Adding an id that is already active is ignored, so it neither stacks nor refreshes the
		// duration.
		if ( !weapons.containsKey(weapon.getId()) ) {
			weapons.put(weapon.getId(), weapon);
			// The value acts as a slowdown fraction: a value of 0.25 gives a multiplier of 0.75.
			if ( weapon.getId().equals("item4") )
				getWorld().setTimeMultiplier(1 - weapon.getValue());
			if ( weapon.getId().equals("item5") )
				getWorld().setTimeMultiplier(1 - weapon.getValue());
			if ( weapon.getId().equals("item6") ) {
				addShields(); // single boost (no duration)
				// Removed right away, so item6 never stays in the map and a later add() applies it
				// again.
				remove("item6");
			}
			if ( weapon.getId().equals("item2") ) {
				GLTowerLaserProtector laser = new GLTowerLaserProtector(level);
				laser.setDuration(weapon.getDuration());
			}
		}
	}
	
	private void addShields() {
		List<GLObject> children = level.levelObjects.getChilds();
		
		for ( GLObject child : children ) {
			// An exact class match, so subclasses of GLBuilding get no shield.
			if ( child.getClass().equals(GLBuilding.class) ) {
				GLBuilding building = (GLBuilding) child;
				LevelController.getInstance().shieldC.putAutoShield(building.getPos());
			}
		}
	}
	
	public void remove(String weaponId) {
		weapons.remove(weaponId);
	}
	
	public WeaponData getWeapon(String weaponId) {
		return weapons.get(weaponId);
	}
	
	public boolean isWeaponInUse(String weaponId) {
		return weapons.containsKey(weaponId);
	}

	@Override
	public void events(Times time) {
		// An explicit iterator lets finished entries be removed during the loop without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<String, WeaponData>> iterator = weapons.entrySet().iterator();
		
		while(iterator.hasNext()) {
			Map.Entry<String, WeaponData> entry = iterator.next();
			if ( entry.getValue().useDuration(time.progressedUnmultiplied()) ) {
				iterator.remove();
				// Resets to a fixed 1.75, not to the multiplier that was in effect before add().
				if ( entry.getKey().equals("item4") )
					getWorld().setTimeMultiplier(1.75f);
				if ( entry.getKey().equals("item5") )
					getWorld().setTimeMultiplier(1.75f);
			}
		}
	}

}
