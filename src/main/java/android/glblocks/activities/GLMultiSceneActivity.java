/*
 * Hosts a set of OpenGL scenes in one activity, keeps at most one instance per scene class, and
 * routes key and touch input to whichever scene is current. onCreate builds the shared context
 * data and a GLViewer with a vertical LinearLayout over it, then calls the subclass's start. A new
 * scene is created, started against this activity and queued on the viewer with addBuild.
 * GLViewScene.build later calls applyScene, which maps the scene and makes its world and scene
 * current. The fade methods set switching, and the input handlers drop events until the viewer's
 * second fade callback clears it.
 */
package android.glblocks.activities;

import android.app.Activity;
import android.glblocks.components.GLViewer;
import android.glblocks.components.ViewFader;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLWorld;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.HashMap;

abstract public class GLMultiSceneActivity extends Activity implements
		KeyEvent.Callback {

	GLViewer viewer;
	LinearLayout layout;

	Vector down;
	Vector pos;
	private GLContextData data;
	/**
	 * Volatile, so a scene applied from any thread is seen by the input handlers.
	 */
	volatile GLViewScene scene;
	/**
	 * Keyed by the scene's runtime class, so each class has at most one cached instance, and a
	 * later put for the same class replaces the old one.
	 */
	private HashMap<Class<? extends GLViewScene>, GLViewScene> scenes;
	/**
	 * While true, onKeyDown and onTouchEvent return false without dispatching anything.
	 */
	boolean switching;
	private GLWorld world;

	/* abstract function start is called at the end of onCreate */
	abstract protected void start();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		down = new Vector(0, 0);
		pos = new Vector(0, 0);

		data = new GLContextData(this);
		data.addMatLib(new GLMaterialLibrary(this));
		data.addFontLib(new GLFontLibrary(this));
		data.addSoundLib(new GLSoundLibrary(this));

		scenes = new HashMap<Class<? extends GLViewScene>, GLViewScene>();

		FrameLayout mainLayout = new FrameLayout(this);
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(mainLayout);

		viewer = new GLViewer(this, false);
		viewer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		mainLayout.addView(viewer);

		layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		mainLayout.addView(layout);

		start();
	}

	/**
	 * Releases the shared libraries first, then every scene held in the map. A scene that is only
	 * queued for a build has not been mapped yet, so this loop does not reach it.
	 */
	public void destroyAll() {
		data.destroyAll();
		Collection<GLViewScene> list = scenes.values();
		for (GLViewScene s : list) {
			s.destroy();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroyAll();
	}

	public <T extends GLViewScene> T switchToScene(Class<T> cls) {
		GLViewScene scene;

		// A cached scene is applied again at once and resumed. An uncached one is only queued, so
		// the returned instance does not become current until its build runs. If creation fails,
		// the result is null.
		if (scenes.containsKey(cls)) {
			scene = scenes.get(cls);
			applyScene(scene);
			scene.resume();
		} else
			scene = createScene(cls, false);

		@SuppressWarnings("unchecked")
		T nscene = (T) scene;
		return nscene;
	}

	public <T extends GLViewScene> T startNewScene(Class<T> cls) {
		// The old instance is destroyed but stays in the map until the new one's build applies it
		// and overwrites the entry.
		if (scenes.containsKey(cls)) {
			scenes.get(cls).destroy();
		}
		return createScene(cls, false);
	}

	public <T extends GLViewScene> void fadeToScene(float speed,
			final Class<T> cls) {

		switching = true;

		// setAnim receives the switch as its first callback and the reset of switching as its
		// second. Input stays blocked from here until that second callback runs.
		viewer.setAnim(speed,

		new ViewFader.ViewFaderEvent() {
			@Override
			public void execute(int event, float data) {
				switchToScene(cls);
			}
		}

		, new ViewFader.ViewFaderEvent() {
			@Override
			public void execute(int event, float data) {
				switching = false;
			}
		}

		);
	}

	public <T extends GLViewScene> void fadeToNewScene(float speed,
			final Class<T> cls) {

		switching = true;

		// Same as fadeToScene, except that the first callback always creates a fresh instance
		// through startNewScene.
		viewer.setAnim(speed,

		new ViewFader.ViewFaderEvent() {
			@Override
			public void execute(int event, float data) {
				startNewScene(cls);
			}
		}

		, new ViewFader.ViewFaderEvent() {
			@Override
			public void execute(int event, float data) {
				switching = false;
			}
		}

		);
	}

	public void applyScene(GLViewScene scene) {
		// Null is ignored, and the current scene stays as it is.
		if (scene != null) {
			scenes.put(scene.getClass(), scene);
			this.world = scene.getWorld();
			this.scene = scene;
			this.scene.applyToViewer(viewer);
		}
	}

	/**
	 * Any failure is logged and yields null. hidden is set before the build is queued. The scene is
	 * not mapped here; GLViewScene.build maps and applies it unless it is hidden.
	 */
	private <T extends GLViewScene> T createScene(Class<T> cls, boolean hidden) {

		T scene = null;

		try {
			scene = cls.newInstance();
			scene.start(this);
			scene.setHidden(hidden);
			viewer.addBuild(scene);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR", e);
			scene = null;
		}

		return scene;
	}

	public <T extends GLViewScene> void initiateSceneOnly(Class<T> cls) {
		// The scene is hidden, so its build will not apply it. It is mapped here instead, so a
		// later switchToScene finds it and applies it without another build.
		T scene = createScene(cls, true);
		scenes.put(scene.getClass(), scene);
	}

	protected Vector curPos() {
		return pos;
	}

	protected Vector downPos() {
		return down;
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public GLViewer getViewer() {
		return viewer;
	}

	public GLContextData getContextData() {
		return data;
	}

	protected void processTouchMove(float x, float y, int pId) {
	}

	protected void processTouchDown(float x, float y, int pId) {
	}

	protected void processTouchUp(float x, float y, int pId) {
	}

	/**
	 * Activity-level key hook. In onKeyDown its result is combined with AND with the scene's
	 * result and the platform's.
	 */
	protected boolean processKeyDown(int keyCod) {
		/* true = redirect event, false = all keys */
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (!switching) {
			// Enter goes only to the scene's processKeyboardPress. Other keys call all three
			// handlers in turn, each before its &&, so every one runs even after a false. For
			// example, activity true, scene false and super true gives false.
			if (scene == null)
				ret = super.onKeyDown(keyCode, event);
			else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				ret = scene.processKeyboardPress(event);
			else {
				ret = processKeyDown(event.getKeyCode());
				ret = scene.processKeyDown(event.getKeyCode()) && ret;
				ret = super.onKeyDown(keyCode, event) && ret;
			}
		}
		return ret;
	}

	public final boolean onTouchEvent(MotionEvent e) {
		boolean ret = false;
		if (!switching) {
			if (scene != null) {
				// world is set before scene in applyScene, so it is non-null here. Handlers
				// run while holding its monitor.
				synchronized (world) {
					int pId;

					float x = e.getX(), y = e.getY();

					// Every action uses the coordinates of pointer index 0 and pId 0, so a second
					// finger's down or up reports the first finger's position.
					switch (e.getAction() & MotionEvent.ACTION_MASK) {

					case MotionEvent.ACTION_DOWN:
						pId = 0;

						// Only a primary down resets down; the other actions update pos alone.
						down.setValues(x, y);
						pos.setValues(x, y);

						processTouchDown(x, y, pId);

						// The activity hook runs first. Then the scene receives copies of down and
						// pos, then its camera controller runs if it has one, and last the scene's
						// own hook.
						if (scene != null) {
							scene.setDownPos(down);
							scene.setCurPos(pos);

							if (scene.cameraController() != null)
								scene.cameraController().onTouchDown(x, y, pId);

							scene.processTouchDown(x, y, pId);
						}
						break;

					case MotionEvent.ACTION_POINTER_DOWN:
						pId = 0;

						pos.setValues(x, y);

						processTouchDown(x, y, pId);

						if (scene != null) {

							scene.setCurPos(pos);

							if (scene.cameraController() != null)
								scene.cameraController().onTouchDown(x, y, pId);

							scene.processTouchDown(x, y, pId);
						}
						break;

					case MotionEvent.ACTION_POINTER_UP:
						pId = 0;

						pos.setValues(x, y);

						processTouchUp(x, y, pId);

						if (scene != null) {

							scene.setCurPos(pos);

							if (scene.cameraController() != null)
								scene.cameraController().onTouchUp(x, y, pId);

							scene.processTouchUp(x, y, pId);
						}
						break;

					case MotionEvent.ACTION_UP:
						pId = 0;

						pos.setValues(x, y);

						processTouchUp(x, y, pId);

						if (scene != null) {

							scene.setCurPos(pos);

							if (scene.cameraController() != null)
								scene.cameraController().onTouchUp(x, y, pId);

							scene.processTouchUp(x, y, pId);
						}
						break;

					case MotionEvent.ACTION_MOVE:
						pId = 0;

						pos.setValues(x, y);

						processTouchMove(x, y, pId);

						if (scene != null) {

							scene.setCurPos(pos);

							if (scene.cameraController() != null)
								scene.cameraController().onTouchMove(x, y, pId);

							scene.processTouchMove(x, y, pId);
						}
						break;
					}

					// True for any action that reaches here, including actions not matched above.
					// The result is false only when switching or when no scene is current.
					ret = true;
				}
			}
		}
		return ret;
	}
}
