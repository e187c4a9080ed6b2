/*
 * Base type for pieces drawn into a DrawCanvas. It holds one shared RAND for all pieces and an
 * optional GLWorld reference.
 */
package draw.scene.objects;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLWorld;

import draw.types.DrawCanvas;

import java.util.Random;

public abstract class DRSceneObject {
	
	public static final Random RAND = new Random();
	
	private GLWorld world;
	
	Vector pos = new Vector(0,0);
	
	public GLWorld getWorld() { return world; }
	public void setWorld(GLWorld world) { this.world = world; }
	
	/**
	 * This returns a at c=0 and b at c=1. For example, lerp(-1000, 50, 0.5) gives -475.
	 */
	protected static float lerp(float a, float b, float c)
	{
		return ((b) - (a)) * c + a;
	}
	
	public abstract void draw(DrawCanvas canvas);
}
