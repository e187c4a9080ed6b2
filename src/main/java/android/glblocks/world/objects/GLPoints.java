package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A set of points in the owner's space, offset by the object's position, drawn as GL points in
 * the material's colour.
 */
public class GLPoints extends GLMaterialedObject {
	private final List<Vector> points;
	private FloatBuffer vertices;

	public GLPoints(GLObject owner, float x, float y) {
		super(owner, x, y);
		points = new ArrayList<Vector>();
	}

	/** Adds a copy of the point; the buffer is rebuilt at the next draw. */
	public void addPoint(Vector point) {
		points.add(point.getCopy());
		vertices = null;
	}

	@Override
	public void draw(GL10 gl) {
		if (points.isEmpty())
			return;
		if (vertices == null)
			vertices = GLFuncs.generatePointsBuffer(points);
		addObjectColor(gl);
		addTranslation(gl);
		gl.glRotatef((float) Math.toDegrees(absAngle - angle), 0, 0, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_POINTS, 0, points.size());
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, -100.0f);
	}
}
