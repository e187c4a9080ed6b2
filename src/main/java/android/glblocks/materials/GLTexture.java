package android.glblocks.materials;

import android.glblocks.functions.GLFuncs;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Frames of images, each a GL texture once built, and the texture-matrix placement of the image
 * on a quad: scaled by width and height, then offset by x and y (texture units, 1 being the whole
 * image; the texture repeats beyond). The images are kept, and a frame is uploaded by the next
 * build after it is set.
 */
public class GLTexture {
	/**
	 * Texture coordinates of the quad's lower left, lower right, upper left and upper right
	 * corners; row 0 of an image is its top.
	 */
	private static final FloatBuffer COORDS = GLFuncs.floatBuffer(
			new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });

	private Bitmap[] images;
	private int[] ids;
	private boolean uploaded;
	private float x, y, width, height;

	/** No frame; placement at the origin and at scale 1. */
	public GLTexture() {
		images = new Bitmap[0];
		ids = new int[0];
		uploaded = true;
		width = 1;
		height = 1;
	}

	/**
	 * Makes the image the only frame. It is uploaded at the next build, into the GL texture the
	 * first frame already had, if any.
	 */
	public void setFromImage(Bitmap image) {
		int id = ids.length > 0 ? ids[0] : 0;
		images = new Bitmap[] { image };
		ids = new int[] { id };
		uploaded = false;
	}

	/**
	 * Takes the other texture's frames (its GL textures too, when built), keeping this one's
	 * placement.
	 */
	public void copyTextureData(GLTexture texture) {
		images = texture.images.clone();
		ids = texture.ids.clone();
		uploaded = texture.uploaded;
	}

	/** Generates GL textures for new frames and uploads the images set since the last build. */
	public void build(GL10 gl) {
		if (uploaded)
			return;
		for (int i = 0; i < images.length; i++) {
			if (ids[i] == 0) {
				int[] id = new int[1];
				gl.glGenTextures(1, id, 0);
				ids[i] = id[0];
			}
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, images[i], 0);
		}
		uploaded = true;
	}

	/** Whether the first frame has a GL texture to bind. */
	public boolean isCreated() {
		return ids.length > 0 && ids[0] != 0;
	}

	public int getTexturesCount() {
		return images.length;
	}

	/** The GL texture of the frame. */
	public int getTexture(int frame) {
		return ids[frame];
	}

	/** The quad's texture coordinates, in the vertex order of GLFuncs.generateVertArrayBuffer. */
	public FloatBuffer getData() {
		return COORDS;
	}

	/** Loads the placement into the texture matrix; the matrix mode is left at MODELVIEW. */
	public void addTexturePosition(GL10 gl) {
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(width, height, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	/** Resets the texture matrix. */
	public void removeTexturePosition(GL10 gl) {
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSizes(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
