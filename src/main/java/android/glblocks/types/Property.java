package android.glblocks.types;

/**
 * A stock that is spent in amounts and refills up to its maximum (shield energy).
 */
public class Property {
	private float value;
	private final float max;

	public Property(float value, float max) {
		this.value = value;
		this.max = max;
	}

	public float value() {
		return value;
	}

	/** Takes amount when there is that much and says whether it did. */
	public boolean validateDecrease(float amount) {
		if (value < amount)
			return false;
		value -= amount;
		return true;
	}

	/** Refills by delta, never past the maximum. */
	public void update(float delta) {
		value = Math.min(max, value + delta);
	}
}
