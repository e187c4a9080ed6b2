package android.glblocks.types;

import android.os.SystemClock;

/**
 * Frame timing in seconds on SystemClock.uptimeMillis. progressed() is the last measured interval
 * (end minus start) times the multiplier, progressedUnmultiplied() the plain interval.
 */
public class Times {
	private long startTime;
	private float progressed;
	private float multiplier;

	public Times() {
		multiplier = 1.0f;
		startTime = SystemClock.uptimeMillis();
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
	}

	public void end() {
		progressed = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
	}

	public float progressed() {
		return progressed * multiplier;
	}

	public float progressedUnmultiplied() {
		return progressed;
	}

	public float getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(float multiplier) {
		this.multiplier = multiplier;
	}
}
