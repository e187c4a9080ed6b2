/*
 * Factory helpers that build each kind of shot at a start point, push it once with a launch force
 * and attach the explode event.
 */
package world.objects.weapons;

import android.glblocks.events.ObjectEvent;
import android.glblocks.types.Vector;

import world.objects.level.GLLevel;

public class ShotLauncher {

	/**
	 * Each launcher passes the level to the shot constructor, which parents the shot under
	 * level.shotObjects. A null event leaves the shot without one, since setExplodeEvent ignores
	 * null.
	 */
	public static GLSimpleShot launchSimpleShot(Vector from, Vector force, GLLevel level, ObjectEvent<GLShot> event) {
		GLSimpleShot c = new GLSimpleShot(level, from.x, from.y);
		c.addForce(force.x, force.y);
		c.setExplodeEvent(event);
		return c;
	}
	
	/**
	 * Same steps as the simple launcher; only the subclass that is built differs.
	 */
	public static GLMultiShot launchMultiShot(Vector from, Vector force, GLLevel level, ObjectEvent<GLShot> event) {
		GLMultiShot c = new GLMultiShot(level, from.x, from.y);
		c.addForce(force.x, force.y);
		c.setExplodeEvent(event);
		return c;
	}

	public static GLBouncingShot launchBouncingShot(Vector from, Vector force, GLLevel level, ObjectEvent<GLShot> event) {
		GLBouncingShot c = new GLBouncingShot(level, from.x, from.y);
		c.addForce(force.x, force.y);
		c.setExplodeEvent(event);
		return c;
	}
	
	public static GLSlowShot launchSlowShot(Vector from, Vector force, GLLevel level, ObjectEvent<GLShot> event) {
		GLSlowShot c = new GLSlowShot(level, from.x, from.y);
		c.addForce(force.x, force.y);
		c.setExplodeEvent(event);
		return c;
	}

	public static GLFastShot launchFastShot(Vector from, Vector force, GLLevel level, ObjectEvent<GLShot> event) {
		GLFastShot c = new GLFastShot(level, from.x, from.y);
		c.addForce(force.x, force.y);
		c.setExplodeEvent(event);
		return c;
	}
}
