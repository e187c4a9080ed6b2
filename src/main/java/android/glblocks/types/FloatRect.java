package android.glblocks.types;

/**
 * A rectangle given by its centre and size, y up: top is the larger y, bottom the smaller.
 */
public class FloatRect {
	public float left, top, right, bottom;

	public FloatRect(float centreX, float centreY, float width, float height) {
		left = centreX - width * 0.5f;
		right = centreX + width * 0.5f;
		bottom = centreY - height * 0.5f;
		top = centreY + height * 0.5f;
	}
}
