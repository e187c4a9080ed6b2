/*
 * Base for one scene, which owns a physics world, the shared context data, copies of the touch
 * positions and an optional camera controller. The activity calls start(activity) and then queues
 * the scene. build fills the world's data once and, unless the scene is hidden, hands it back to
 * the activity through applyScene. The touch hooks do nothing by default, and the key hooks return
 * true.
 */
package android.glblocks.scenes;

import android.content.Context;
import android.glblocks.activities.GLMultiSceneActivity;
import android.glblocks.components.GLViewer;
import android.glblocks.controllers.CameraController;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Vector;
import android.glblocks.world.physics.objects.GLPhysicsWorld;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLViewScene {

	private boolean hidden;
	private GLMultiSceneActivity activity;
	private GLPhysicsWorld world;
	Vector down, pos;
	private boolean loaded;
	private GLContextData contextData;
	CameraController cameraController;

	public GLViewScene() {

	}
	
	public final void start(Context context, GLContextData contextData)
	{
		// Each start makes a new world and marks the scene not loaded, so the next build loads it
		// again.
		this.world = new GLPhysicsWorld(context);
		this.world.setContextData(contextData);
		this.contextData = contextData;

		pos = Vector.clearVector();
		down = Vector.clearVector();

		loaded = false;
	}

	public void initializeCameraController()
	{
		// Uses the world's screen height as the controller's screen size. Until this runs,
		// cameraController() returns null and the activity skips it.
		cameraController = new CameraController(world.getCamera(),world.getScreenHeight());
	}
	
	public CameraController cameraController()
	{
		return cameraController;
	}
	
	public final void start(GLMultiSceneActivity activity) {
		this.activity = activity;
		start(activity, activity.getContextData());
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hide) {
		this.hidden = hide;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public final GLContextData getContextData() {
		return contextData;
	}

	public final GLPhysicsWorld getWorld() {
		return world;
	}

	public final void applyToViewer(GLViewer viewer) {
		viewer.setWorld(world);
	}

	public final Vector downPos() {
		return down;
	}

	public final void setDownPos(Vector vec) {
		// Copies the values, so the scene's vector stays separate from the activity's.
		down.set(vec);
	}

	public final Vector curPos() {
		return pos;
	}

	public final void setCurPos(Vector vec) {
		pos.set(vec);
	}

	public final GLMultiSceneActivity getActivity() {
		return activity;
	}
	
	/**
	 * switchToScene calls this when a cached scene is made current again; a new scene is not
	 * resumed.
	 */
	public void resume()
	{
		
	}

	public final void destroy() {
		world.destroyWorldOnly();
		// Stops only the sounds in sound library 0 of the world's context data.
		world.getContextData().getSoundLib(0).stopAll();
	}

	abstract public void create(GL10 gl);

	/**
	 * Runs at most once per start. Unless the scene is hidden, start(activity) must have run,
	 * because applyScene is called on the stored activity.
	 */
	public final void build(GL10 gl) {
		if (!loaded) {
			world.buildAllData(gl);

			loaded = true;

			if (!hidden)
				activity.applyScene(this);
		}
	}

	public void processTouchMove(float x, float y, int pId) {
	}

	public void processTouchDown(float x, float y, int pId) {
	}

	public void processTouchUp(float x, float y, int pId) {
	}

	public boolean processKeyDown(int keyCod) {
		/* true = redirect event, false = all keys */
		return true;
	}

	public boolean processKeyboardPress(KeyEvent event) {
		/* true = redirect event, false = all keys */
		return true;
	}

}
