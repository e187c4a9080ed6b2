/*
 * Keeps the player's shields and automatic shields in separate lists, charges placement against an
 * energy Property, and answers whether an exploding shot hit a live shield. Each tick, energy is
 * updated with times.progressed() × 0.25, and destroyed shields are removed from both lists.
 * Shield sizes come from shieldRadius, which the level sets before play, and from the item1 and
 * item3 weapons.
 */
package game.controllers.level;

import android.glblocks.types.Property;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import world.objects.level.GLLevel;
import world.objects.level.GLShield;
import world.objects.level.GLTowerShieldProtector;
import world.objects.weapons.GLShot;

public class LevelShieldController extends GLEvent {
	
	private float shieldRadius;
	private List<GLShield> placedShields = new LinkedList<GLShield>();
	private List<GLShield> placedAutoShields = new LinkedList<GLShield>();
	private Property energy = new Property(1, 1);
	private GLLevel level;
	private GLTowerShieldProtector protector;
	
	public LevelShieldController(GLLevel level) {
		super(level);
		this.level = level;
		this.protector = new GLTowerShieldProtector(level);
	}
	
	public void setShieldRadius(float radius) {
		shieldRadius = radius;
	}
	
	/**
	 * Player shields are checked before auto shields. The first live shield that collides is
	 * destroyed and its placement time is returned; -1 means the shot was not stopped.
	 */
	public float isExplosionSaved(GLShot shot) {
		for (GLShield shield : placedShields)
			if (shield.checkColision(shot) && !shield.destroyed()) {
				shield.destroy();
				return shield.getTimePlaced();
			}
		
		for (GLShield shield : placedAutoShields)
			if (shield.checkColision(shot) && !shield.destroyed()) {
				shield.destroy();
				return shield.getTimePlaced();
			}
		
		return -1;
	}
	
	public int getEnergyValue() {
		return (int)(energy.value() * 100);
	}
	
	public float getEnergyValuePercent() {
		return energy.value();
	}
	
	/**
	 * Placement is allowed only when energy.validateDecrease(0.25f) agrees.
	 */
	public boolean canPlaceShields() {
		return energy.validateDecrease(0.25f);
	}
	
	public void restart() {
	}
	
	/**
	 * Auto shields use the plain radius, ignore items and energy, and always report success.
	 */
	public boolean putAutoShield(Vector pos) {
		GLShield shield = new GLShield(level.shieldsBase, pos.x, pos.y);
		shield.setRadius(shieldRadius);
		shield.setAuto(true);
		shield.getMaterial().setColor(0, 1, 0);
		placedAutoShields.add(shield);
		return true;
	}
	
	/**
	 * Returns false without creating anything when energy does not allow placement.
	 */
	public boolean putShield(Vector pos) {
		boolean success = true;
		
		if (canPlaceShields()) {
			GLShield shield = new GLShield(level.shieldsBase, pos.x, pos.y);
			shield.getMaterial().setColor(0, 0, 1);
			
			LevelWeaponsController weaponC = LevelWeaponsController.getInstance();
			
			// Each in-use item weapon scales its property by its value and consumes one unit per
			// shield: item1 scales the radius and item3 the life.
			if (weaponC.isWeaponInUse("item1")) {
				shield.setRadius(shieldRadius * weaponC.getWeapon("item1").getValue());
				weaponC.getWeapon("item1").useQuantity(1);
			}
			else
				shield.setRadius(shieldRadius);
			
			if (weaponC.isWeaponInUse("item3")) {
				shield.setLifeMultiplier(weaponC.getWeapon("item3").getValue());
				weaponC.getWeapon("item3").useQuantity(1);
			}
			
			// Each accepted player shield is also handed to the tower protector.
			protector.shootAt(shield);
			placedShields.add(shield);
		}
		else success = false;
		
		return success;
	}
	
	@Override
	public void events(GL10 gl, Times times) {
		energy.update(times.progressed() * 0.25f);
		
		// Iterator removal lets destroyed shields be dropped while the lists are walked.
		for (Iterator<GLShield> it = placedShields.iterator(); it.hasNext();)
			if (it.next().destroyed()) it.remove();
		
		for (Iterator<GLShield> it = placedAutoShields.iterator(); it.hasNext();)
			if (it.next().destroyed()) it.remove();
	}
}
