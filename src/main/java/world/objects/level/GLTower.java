/*
 * Creates a fixed, non-moving physics tower with mass 10 and radius 10 that uses the cannon base
 * texture.
 */
package world.objects.level;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import world.objects.physics.GLPhysicsLevelObject;

public class GLTower extends GLPhysicsLevelObject {
	

	public GLTower(GLObject owner, float newX, float newY) {
		super(owner, newX, newY);
		setMass(10.0f);
		setElasticity(0.0f);
		setFriction(1.0f);
		setRadius(10);
		setPhysicsEnabled(false);
		GLMaterialLibrary lib=getWorld().getContextData().getMatLib(0);
		getMaterial().setTexture(lib.get("cannon_base").getTexture());
	}
	
	@Override
	public void setLevel(GLLevel level) {
		super.setLevel(level);
		Vector p=ground.getPosAt(getPos().x);
		// Relies on ground being set by super.setLevel. The tower sits half its radius plus 20
		// above the terrain, which is 25 units for radius 10.
		setPos(p.x,p.y+getRadius()*0.5f+20.0f);
	}
}
