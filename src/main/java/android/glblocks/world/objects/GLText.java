package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.libraries.GLFont;
import android.glblocks.materials.GLColor;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text in world units, y up, drawn as one quad per character from its font's glyph texture in the
 * material's colour and blend mode. The position is the top-left corner of the first line; each
 * '\n' starts a line one size lower. With no font set nothing is drawn, but the text is kept.
 */
public class GLText extends GLMaterialedObject {
	/** Corners of a character's two triangles: bit 0 set is right, bit 1 set is top. */
	private static final int[] CORNERS = { 0, 1, 2, 2, 1, 3 };

	private String text;
	private String[] lines;
	private GLFont font;
	private float size;
	private boolean changed;
	private FloatBuffer vertices;
	private FloatBuffer coords;
	private int vertexCount;

	public GLText(GLObject owner, float x, float y) {
		super(owner, x, y);
		setText("");
		size = 1;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		if (!text.equals(this.text)) {
			this.text = text;
			lines = text.split("\n", -1);
			changed = true;
		}
	}

	/** The font's glyph texture becomes the material's texture. */
	public void setFont(GLFont font) {
		this.font = font;
		getMaterial().setTexture(font.getTexture());
		changed = true;
	}

	/** The line height. */
	public void setSize(float size) {
		this.size = size;
		changed = true;
	}

	/** The width of the longest line; 0 with no font. */
	public float getFullWidth() {
		if (font == null)
			return 0;
		int longest = 0;
		for (String line : lines)
			longest = Math.max(longest, line.length());
		return longest * font.getAdvance() * size;
	}

	/** Keeps the alpha. */
	public void setColor(float r, float g, float b) {
		getMaterial().setColor(r, g, b);
	}

	/** The material's live colour. */
	public GLColor getColor() {
		return getMaterial().getColor();
	}

	/** 2 is additive; see GLMaterial. */
	public void setBlendMode(int blendMode) {
		getMaterial().setBlendMode(blendMode);
	}

	/** Fills the vertex and texture coordinate buffers for the current text, font and size. */
	private void buildQuads() {
		String[] lines = this.lines;
		int count = 0;
		for (String line : lines)
			count += line.length();
		float[] v = new float[count * 18];
		float[] t = new float[count * 12];
		float w = font.getAdvance() * size;
		int k = 0;
		for (int l = 0; l < lines.length; l++) {
			float top = -l * size;
			for (int i = 0; i < lines[l].length(); i++) {
				float[] g = font.getGlyph(lines[l].charAt(i));
				for (int corner : CORNERS) {
					boolean right = (corner & 1) != 0, up = (corner & 2) != 0;
					v[k * 3] = right ? (i + 1) * w : i * w;
					v[k * 3 + 1] = up ? top : top - size;
					t[k * 2] = right ? g[2] : g[0];
					t[k * 2 + 1] = up ? g[1] : g[3];
					k++;
				}
			}
		}
		vertices = GLFuncs.floatBuffer(v);
		coords = GLFuncs.floatBuffer(t);
		vertexCount = k;
		changed = false;
	}

	/** Turns the drawing to the object's absolute angle. */
	protected void orient(GL10 gl) {
		addRotation(gl);
	}

	@Override
	public void draw(GL10 gl) {
		if (font == null)
			return;
		if (changed)
			buildQuads();
		addObjectColor(gl);
		addTranslation(gl);
		orient(gl);
		addObjectTexture(gl);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vertexCount);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		removeObjectTexture(gl);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, -100.0f);
	}
}
