package android.glblocks.types;

/**
 * A value in [0, 1] that can be filling or emptying. fade adds to the value and clamps it; reaching
 * 1 ends filling, reaching 0 ends emptying. The states only tell the owner which way to fade.
 */
public class Fader {
	private float value;
	private boolean filling;
	private boolean emptying;

	/** Starts empty. */
	public Fader() {
		this(0);
	}

	public Fader(float value) {
		this.value = value;
	}

	public void fade(float delta) {
		value = Math.max(0, Math.min(1, value + delta));
		if (value >= 1)
			filling = false;
		if (value <= 0)
			emptying = false;
	}

	public float getValue() {
		return value;
	}

	public boolean isEmpty() {
		return value <= 0;
	}

	public boolean isFull() {
		return value >= 1;
	}

	public boolean isFilling() {
		return filling;
	}

	public boolean isEmptying() {
		return emptying;
	}

	public void startFilling() {
		filling = true;
		emptying = false;
	}

	public void startEmptying() {
		emptying = true;
		filling = false;
	}

	public void setEmpty() {
		value = 0;
	}

	public void setFull() {
		value = 1;
	}
}
