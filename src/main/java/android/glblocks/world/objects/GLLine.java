package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line from the object's position to the point set with setTo, both in the owner's space, in the
 * material's colour. Drawn in world units, or in the fixed screen-object view when it is a screen
 * object.
 */
public class GLLine extends GLMaterialedObject {
	private final Vector to;
	private final FloatBuffer vertices;
	private float width;

	public GLLine(GLObject owner, float x, float y) {
		super(owner, x, y);
		to = new Vector(x, y);
		vertices = GLFuncs.floatBuffer(new float[6]);
		width = 1;
	}

	public void setTo(float x, float y) {
		to.setValues(x, y);
	}

	public void setTo(Vector to) {
		setTo(to.x, to.y);
	}

	/** Line width in pixels. */
	public void setWidth(float width) {
		this.width = width;
	}

	public void setColor(float r, float g, float b) {
		getMaterial().setColor(r, g, b);
	}

	public void setColor(float r, float g, float b, float a) {
		getMaterial().setColor(r, g, b, a);
	}

	/** Copies the colour's values. */
	public void setColor(GLColor color) {
		getMaterial().setColor(color);
	}

	public void setAlpha(float a) {
		getMaterial().setAlpha(a);
	}

	/** Drawn from the absolute position, turned by the owner's angle. */
	@Override
	public void draw(GL10 gl) {
		addObjectColor(gl);
		addTranslation(gl);
		gl.glRotatef((float) Math.toDegrees(absAngle - angle), 0, 0, 1);
		vertices.put(3, to.x - pos.x);
		vertices.put(4, to.y - pos.y);
		gl.glLineWidth(width);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, -100.0f);
	}
}
