/*
 * Plain weapon type 1 shot using all GLShot defaults unchanged.
 */
package world.objects.weapons;

import world.objects.level.GLLevel;

public class GLSimpleShot extends GLShot {

	public GLSimpleShot(GLLevel level, float x, float y) {
		super(level, x, y, 1);
	}

}
