package android.glblocks.materials;

import javax.microedition.khronos.opengles.GL10;

/**
 * How an object is painted: a colour that tints it (white and opaque at first), a texture (none
 * until one is set) and a blend mode. Blend mode 2 adds the object's colour to what is behind it;
 * any other mode, as the default 0, is the normal alpha blend.
 */
public class GLMaterial {
	private static final int ADDITIVE = 2;

	private final GLColor color;
	private GLTexture texture;
	private int blendMode;

	public GLMaterial() {
		color = new GLColor();
		texture = new GLTexture();
	}

	/** The live colour: changing it changes the material. */
	public GLColor getColor() {
		return color;
	}

	/** Keeps the alpha. */
	public void setColor(float r, float g, float b) {
		color.setColor(r, g, b);
	}

	public void setColor(float r, float g, float b, float a) {
		color.setColor(r, g, b, a);
	}

	/** Copies the colour's values. */
	public void setColor(GLColor color) {
		this.color.setColor(color);
	}

	public void setAlpha(float a) {
		color.setAlpha(a);
	}

	public GLTexture getTexture() {
		return texture;
	}

	/** The texture is shared, not copied. */
	public void setTexture(GLTexture texture) {
		this.texture = texture;
	}

	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
	}

	/** Sets the blend function of the material's blend mode. */
	public void setBlendModes(GL10 gl) {
		if (blendMode == ADDITIVE)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		else
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/** Uploads what the texture has not uploaded yet; nothing when all is uploaded. */
	public void build(GL10 gl) {
		texture.build(gl);
	}
}
