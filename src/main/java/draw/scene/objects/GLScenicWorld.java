/*
 * A physics world that records a scene width and height. Each GLScenicObject copies these values
 * when it is constructed. Changing them later affects only objects built afterward.
 */
package draw.scene.objects;

import android.content.Context;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

public abstract class GLScenicWorld extends GLPhysicsWorld {

	private float sceneWidth, sceneHeight;
	
	public GLScenicWorld(Context context, float sceneWidth, float sceneHeight) {
		super(context);
		setSceneSizes(sceneWidth, sceneHeight);
	}
	
	public float getSceneWidth() { return sceneWidth; }
	public float getSceneHeight() { return sceneHeight; }
	public void setSceneSizes(float width, float height) 
	{ 
		sceneWidth = width; 
		sceneHeight = height;
	}
	
}
