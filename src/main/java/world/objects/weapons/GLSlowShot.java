/*
 * Weapon type 4 shot, tinted green, with physics speed lowered from 1.8 to 0.35.
 */
package world.objects.weapons;

import world.objects.level.GLLevel;

public class GLSlowShot extends GLShot {

	public GLSlowShot(GLLevel level, float x, float y) {
		super(level, x, y, 4);
		setExplode(true);
		setDamages(true);
		setPhysicsSpeed(0.35f);
		getMaterial().setColor(0,1,0);
	}

}
