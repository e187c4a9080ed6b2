/*
 * Places a level sprite of default radius 16 and size 24 by 48 onto the terrain of the level it is
 * given.
 */
package world.objects.level;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import world.objects.scenario.GLPhysicsFluid;
import world.objects.scenario.GLPhysicsGround;

public class GLLevelElement extends GLSprite {
	protected GLLevel level;
	protected GLPhysicsGround ground;
	protected GLPhysicsFluid fluid;
	private float radius;	
	
	public GLLevelElement(GLObject newOwner, float newX, float newY) {
		super(newOwner, newX, newY);	
		setRadius(16);
		setSizes(24.0f, 48.0f);
	}
	
	public float getRadius() {
		return radius;
	}
	
	public void setRadius(float newRadius) {
		radius = newRadius;
	}
	
	/**
	 * Needs level.ground to be set first. The sprite keeps its x and is lifted above the terrain
	 * height there by 95% of its radius, e.g. 15.2 units for the default 16.
	 */
	public void setLevel (GLLevel newLevel) {
		level = newLevel;
		ground=level.ground;
		fluid=level.water;
		Vector p=ground.getPosAt(getPos().x);
		setPos(p.x,p.y+getRadius()*0.95f);
	}
}
