package android.glblocks.materials;

/**
 * An RGBA colour with components in [0, 1]; new colours are opaque white.
 */
public class GLColor implements Cloneable {
	private final float[] data;

	public GLColor() {
		data = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
	}

	public GLColor(GLColor color) {
		this();
		setColor(color);
	}

	public GLColor(float r, float g, float b, float a) {
		this();
		setColor(r, g, b, a);
	}

	/** Keeps the alpha. */
	public void setColor(float r, float g, float b) {
		data[0] = r;
		data[1] = g;
		data[2] = b;
	}

	public void setColor(float r, float g, float b, float a) {
		setColor(r, g, b);
		data[3] = a;
	}

	public void setColor(GLColor color) {
		setColor(color.data[0], color.data[1], color.data[2], color.data[3]);
	}

	public void setAlpha(float a) {
		data[3] = a;
	}

	public float getColorR() {
		return data[0];
	}

	public float getColorG() {
		return data[1];
	}

	public float getColorB() {
		return data[2];
	}

	/** The live r, g, b, a array handed to glColor4f. */
	public float[] getGLColorData() {
		return data;
	}

	@Override
	public GLColor clone() {
		return new GLColor(this);
	}
}
