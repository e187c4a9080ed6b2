/*
 * Panel that lowers its y by elapsed progress times speed each frame and runs a ScrollEvent while
 * y is below -onHeight.
 */
package world.objects.ui;

import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;

import javax.microedition.khronos.opengles.GL10;

public class GLScrollPanel extends GLScreenObject {
	private float speed;

	private float onHeightEvent;
	private ScrollEvent event;
	private boolean ready;
	private boolean stopped;

	public GLScrollPanel(GLObject parent, float x, float y) {
		super(parent, x, y);
		speed = 10;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setEvent(float onHeight, ScrollEvent event) {
		this.onHeightEvent = onHeight;
		this.event = event;
	}

	public void stop() {
		this.stopped = true;
		this.ready = false;
	}

	/**
	 * Resets y to 0 but leaves ready unchanged, so after stop has cleared it the next frame is
	 * spent only on setting ready.
	 */
	public void start() {
		this.stopped = false;
		this.setY(0);
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady() {
		ready = true;
	}

	/**
	 * With ready false, a frame only sets ready. Stopped frames skip super.newProgress as well.
	 * The event runs on every frame once past the height, not just once. With speed 10 and
	 * progressed() at 0.5, y drops 5 per frame; with onHeight 100, the first event comes on the
	 * 21st moving frame, at -105.
	 */
	public void newProgress(GL10 glObj, Times times) {
		if (!stopped) {
			if (!ready)
				setReady();
			else {
				super.newProgress(glObj, times);

				setY(getY() - times.progressed() * speed);

				if (getY() < -onHeightEvent)
					if (event != null) {
						event.execute();
					}
			}
		}
	}

	// =========================================================================
	//
	// Event fired when the panel scrolls past the set height
	//
	// =========================================================================
	public static abstract class ScrollEvent {
		public abstract void execute();
	}
}
