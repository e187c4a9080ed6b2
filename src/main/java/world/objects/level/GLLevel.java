/*
 * Groups a level's scene into six public container objects that other level classes attach their
 * children to, and builds ground and water objects on request. Every container, and every new
 * ground or water, is made under this level's owner rather than under the level itself; the
 * containers take the level's position and ground and water take the origin.
 */
package world.objects.level;

import android.glblocks.world.objects.GLObject;

import world.objects.scenario.GLPhysicsFluid;
import world.objects.scenario.GLPhysicsGround;

public class GLLevel extends GLObject {	
	public GLObject uiObjects,shieldsBase,levelObjects,shotObjects,animsBase,cannonObject;
	public GLPhysicsGround ground;
	public GLPhysicsFluid water;
	
	public GLLevel(GLObject newOwner,float newX,float newY) {
		super(newOwner,newX,newY);
		levelObjects = new GLObject (newOwner,newX,newY);
		shieldsBase = new GLObject (newOwner,newX,newY);
		animsBase = new GLObject (newOwner,newX,newY);
		shotObjects=new GLObject (newOwner,newX,newY);
		uiObjects = new GLObject (newOwner,newX,newY);
		cannonObject = new GLObject (newOwner,newX,newY);
	}
	
	public GLPhysicsGround newGround() {
		return new GLPhysicsGround(getOwner(), 0, 0);
	}

	public GLPhysicsFluid newWater() {
		return new GLPhysicsFluid(getOwner(), 0, 0);
	}
}
