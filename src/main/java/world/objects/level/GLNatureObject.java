/*
 * Draws a tree sprite of random size and texture that sits on the level's ground and can burst
 * into debris. setLevel must run before explode, because explode reads both the level and the
 * ground.
 */
package world.objects.level;

import android.glblocks.functions.Numbers;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import world.objects.scenario.GLPhysicsFluid;
import world.objects.scenario.GLPhysicsGround;

public class GLNatureObject extends GLSprite {
	protected GLPhysicsGround ground;
	protected GLPhysicsFluid fluid;
	private float radius;
	protected GLLevel level;

	
	public GLNatureObject(GLObject owner, float newX, float newY) {
		super(owner, newX, newY);	
		setRadius(16);
		// The random amount is added to 1.15 and scales both sides, keeping the 1 to 2
		// width-to-height ratio.
		float scale=1.15f+Numbers.random(1.0f);
		setSizes(10.0f*scale, 20.0f*scale);
		GLMaterialLibrary lib=getWorld().getContextData().getMatLib(0);
		getMaterial().setTexture(lib.get("tree0"+(Numbers.random(5)+1)).getTexture());
	}

	
	public void explode() {
		// With flash turned off the explosion destroys itself on its first progress step, so only
		// the terrain-coloured debris, lasting 25 life units, remains.
		GLExplosion exp=new GLExplosion(level,pos.x,pos.y+10.0f);
		exp.setFlash(false);
		exp.setDebrisColor(ground.getTerrainColor());
		exp.setDebrisLife(25);
		exp.emitDebris();
		destroy();
	}
	
	public float getRadius() {
		return radius;
	}
	
	public void setRadius(float newRadius) {
		radius = newRadius;
	}
	
	public void setLevel (GLLevel newLevel) {
		level = newLevel;
		ground=level.ground;
		fluid=level.water;
		Vector p=ground.getPosAt(getPos().x);
		// Rests 10 units lower than a GLLevelElement of the same radius would.
		setPos(p.x,p.y+getRadius()*0.95f-10.0f);
	}
}
