/*
 * Weapon type 1 shot, tinted light blue, whose physics runs at 3 instead of the default 1.8.
 */
package world.objects.weapons;

import world.objects.level.GLLevel;

public class GLFastShot extends GLShot {

	public GLFastShot(GLLevel level, float x, float y) {
		super(level, x, y, 1);
		setExplode(true);
		setDamages(true);
		getMaterial().setColor(0.5f, 0.5f,1);
		setPhysicsSpeed(3f);
	}

}
