/*
 * Shot that splits at the top of its arc into two simple shots and destroys itself.
 */
package world.objects.weapons;

import android.glblocks.types.Vector;

import world.objects.level.GLLevel;

public class GLMultiShot extends GLShot {

	public GLMultiShot(GLLevel level, float x, float y) {
		super(level, x, y, 2);
		setExplode(true);
		setDamages(true);
		getMaterial().setColor(1,1,0);
	}

	@Override
	protected void onMaxHeight() {
		// An upward push of 30, rotated by 0.25 each way, sends the two children in diverging
		// directions, and both also inherit half the parent's velocity.
		Vector up = Vector.yVector().getScaled(30f);
		Vector left = up.getRotated(0.25f);
		Vector right = up.getRotated(-0.25f);
		Vector halfVel = vel.getScaled(0.5f);
		explode();
		
		GLSimpleShot s = new GLSimpleShot(level,getX(), getY());
		s.addForce(left.x,left.y);
		s.addVel(halfVel.x, halfVel.y);
		s.setExplodeEvent(getExplodeEvent());

		GLSimpleShot s1 = new GLSimpleShot(level,getX(), getY());
		s1.addForce(right.x,right.y);
		s1.addVel(halfVel.x, halfVel.y);
		s1.setExplodeEvent(getExplodeEvent());	
	}

	
	
}
