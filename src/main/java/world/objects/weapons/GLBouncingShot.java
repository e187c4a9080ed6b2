/*
 * Shot that explodes on ground impact and spawns one simple shot bounced off the terrain.
 */
package world.objects.weapons;

import android.glblocks.types.Vector;

import world.objects.level.GLLevel;

public class GLBouncingShot extends GLShot {

	public GLBouncingShot(GLLevel level, float x, float y) {
		super(level, x, y, 3);
		setExplode(true);
		setDamages(true);
		getMaterial().setColor(1,0,0);
	}
	
	@Override
	protected void onGroundColision(Vector point) {
		super.onGroundColision(point);
		// Starts 15 units above the impact point, and its reflected velocity has the horizontal
		// part halved.
		GLSimpleShot s = new GLSimpleShot(level, getX(), getY()+15f);
		Vector n = ground.getNormalAt(point.x);
		Vector nextVel = Vector.vectorReflect(vel, n , 1f);
		s.addVel(nextVel.x*0.5f, nextVel.y);
		s.setExplodeEvent(getExplodeEvent());
	}
}
