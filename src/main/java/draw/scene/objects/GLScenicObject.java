/*
 * A sprite whose texture is painted by a DRSceneObject of its type argument T. The constructor
 * creates the scene object by reflection. If the world is a GLScenicWorld, it also copies that
 * world's scene size. draw then paints the object on a fresh GraphicsCanvas of that size, loads
 * the image into the material's texture, and sizes the sprite to match.
 */
package draw.scene.objects;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import canvas.GraphicsCanvas;

import java.lang.reflect.ParameterizedType;

public abstract class GLScenicObject<T extends DRSceneObject> extends GLSprite {

	private T sceneObject;
	
	private float sceneWidth, sceneHeight;
	
	public GLScenicObject(GLObject owner, float x, float y) {
		super(owner, x, y);
		initSceneObject();
		
		if (getWorld() instanceof GLScenicWorld)
		{
			GLScenicWorld w = (GLScenicWorld) getWorld();
			setSceneSizes(w.getSceneWidth(), w.getSceneHeight());	
		}
	}
	
	@SuppressWarnings("unchecked")
	void initSceneObject()
	{
		try {
			// This works only when the direct superclass is GLScenicObject with a concrete class
			// argument. The toString of such a Class reads "class name", and index 1 of the split
			// is the name. newInstance needs a public no-argument constructor. If any step fails,
			// the stack trace is printed and sceneObject stays null.
			final ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
			final String parameterClassName = pt.getActualTypeArguments()[0].toString().split("\\s")[1];
		    sceneObject = (T) Class.forName(parameterClassName).newInstance();
		    sceneObject.setWorld(world);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
	     }
	}
	
	
	public final T getSceneData() { return sceneObject; }
	protected final T sceneObject() { return sceneObject; }
	
	public float getSceneWidth() { return sceneWidth; }
	public float getSceneHeight() { return sceneHeight; }
	public void setSceneSizes(float width, float height) 
	{ 
		sceneWidth = width; 
		sceneHeight = height;
	}
	

	public final void draw()
	{
		// A new canvas is made on every call. The material and its texture must already exist.
		GraphicsCanvas canvas = new GraphicsCanvas(sceneWidth, sceneHeight);
		sceneObject.draw(canvas);
		getMaterial().getTexture().setFromImage(canvas.getImage());
		setSizes(sceneWidth, sceneHeight);
	}
}
