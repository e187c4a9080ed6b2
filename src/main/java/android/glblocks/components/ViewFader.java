package android.glblocks.components;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.Fader;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The viewer's fade to black and back, and the black overlay that shows it. It darkens at the
 * given speed, calls the dark event once fully dark, stays dark while held, then clears and
 * calls the done event. Started from any thread; progressed and drawn on the GL thread, where
 * the events run.
 */
public class ViewFader {

	/**
	 * A fade event: event is 0 when the screen is dark, 1 when the fade is done; data is the
	 * darkness then (1 or 0).
	 */
	public interface ViewFaderEvent {
		void execute(int event, float data);
	}

	private final Fader fader;
	private final FloatBuffer quad;
	private float speed;
	private boolean dark;
	private ViewFaderEvent onDark, onDone;

	public ViewFader() {
		fader = new Fader();
		quad = GLFuncs.generateVertArrayBuffer(2, 2);
	}

	/** Starts darkening from the current darkness; speed is the seconds each half of the fade takes. */
	public synchronized void start(float speed, ViewFaderEvent onDark, ViewFaderEvent onDone) {
		this.speed = speed;
		this.onDark = onDark;
		this.onDone = onDone;
		dark = false;
		fader.startFilling();
	}

	/**
	 * Advances the fade by the given seconds. Once dark it starts clearing on the first call that
	 * is not held. The events are called outside the lock.
	 */
	public void progress(float seconds, boolean hold) {
		ViewFaderEvent event = null;
		int id = 0;
		synchronized (this) {
			if (fader.isFilling()) {
				fader.fade(seconds / speed);
				if (fader.isFull()) {
					dark = true;
					event = onDark;
				}
			} else if (dark) {
				if (!hold) {
					dark = false;
					fader.startEmptying();
				}
			} else if (fader.isEmptying()) {
				fader.fade(-seconds / speed);
				if (fader.isEmpty()) {
					event = onDone;
					id = 1;
				}
			}
		}
		if (event != null)
			event.execute(id, 1 - id);
	}

	/** Draws the overlay over the whole viewport, with an identity projection. */
	public void draw(GL10 gl) {
		float alpha = fader.getValue();
		if (alpha <= 0)
			return;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glColor4f(0, 0, 0, alpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quad);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
