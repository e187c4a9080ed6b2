package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured rectangle in screen pixels: the position is its top-left corner, y grows downward,
 * and children are placed from that corner.
 */
public class GLScreenObject extends GLMaterialedObject {
	protected float width;
	protected float height;
	private FloatBuffer vertexBuffer;

	public GLScreenObject(GLObject owner, float x, float y) {
		super(owner, x, y);
		screenObject = true;
		setSizes(1, 1);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setSize(float size) {
		setSizes(size, size);
	}

	public void setSizes(float width, float height) {
		this.width = width;
		this.height = height;
		vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
	}

	public void setWidth(float width) {
		setSizes(width, height);
	}

	public void setHeight(float height) {
		setSizes(width, height);
	}

	/** Whether the pixel lies on the rectangle, at its absolute position. */
	@Override
	public boolean isInside(Vector p) {
		return p.x >= absPos.x && p.x <= absPos.x + width && p.y >= absPos.y
				&& p.y <= absPos.y + height;
	}

	@Override
	protected void applyView(GL10 gl) {
		GLFuncs.setScreenView(gl, world.getScreenWidth(), world.getScreenHeight());
	}

	/** Drawn about its centre, flipped so that the texture stands upright with y down. */
	@Override
	public void draw(GL10 gl) {
		addObjectColor(gl);
		gl.glTranslatef(absPos.x + width * 0.5f, absPos.y + height * 0.5f, z);
		gl.glScalef(1, -1, 1);
		addObjectTexture(gl);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		removeObjectTexture(gl);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, -100.0f);
	}
}
