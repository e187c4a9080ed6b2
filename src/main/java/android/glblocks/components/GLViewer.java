package android.glblocks.components;

import android.content.Context;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLWorld;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface and its renderer. Each frame it builds the queued scenes, draws the current world
 * and then the fade overlay. Scenes are queued from any thread; builds, drawing and the fade
 * events run on the GL thread.
 */
public class GLViewer extends GLSurfaceView implements GLSurfaceView.Renderer {
	private final List<GLViewScene> builds;
	private final ViewFader fader;
	private final Times times;
	private volatile GLWorld world;

	/** debug makes GL check for errors after every call and log the calls. */
	public GLViewer(Context context, boolean debug) {
		super(context);
		builds = new ArrayList<GLViewScene>();
		fader = new ViewFader();
		times = new Times();
		if (debug)
			setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);
		setRenderer(this);
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	/** The scene is created and built at the start of the next frame. */
	public void addBuild(GLViewScene scene) {
		synchronized (builds) {
			builds.add(scene);
		}
	}

	public void setWorld(GLWorld world) {
		this.world = world;
	}

	/**
	 * Fades to black in speed seconds, calls onDark, and once no build is queued
	 * fades back and calls onDone.
	 */
	public void setAnim(float speed, ViewFader.ViewFaderEvent onDark,
			ViewFader.ViewFaderEvent onDone) {
		fader.start(speed, onDark, onDone);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0, 0, 0, 1);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	/**
	 * Scenes queued before this frame are built first (a build may apply its scene and so change
	 * the world); scenes they queue wait for the next frame. The fade then advances, held dark
	 * while builds are queued, and its overlay is drawn last.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		List<GLViewScene> pending;
		synchronized (builds) {
			pending = new ArrayList<GLViewScene>(builds);
			builds.clear();
		}
		for (GLViewScene scene : pending) {
			scene.create(gl);
			scene.build(gl);
		}

		GLWorld w = world;
		if (w != null)
			w.addClearColor(gl);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		if (w != null)
			w.progessAndDraw(gl);

		times.end();
		times.start();
		boolean hold;
		synchronized (builds) {
			hold = !builds.isEmpty();
		}
		fader.progress(times.progressedUnmultiplied(), hold);
		fader.draw(gl);
	}
}
