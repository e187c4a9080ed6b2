package android.glblocks.functions;

import android.glblocks.types.Vector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Buffers and views for the GL calls.
 */
public class GLFuncs {

	public static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		b.put(values);
		b.position(0);
		return b;
	}

	/**
	 * A width by height quad centred on the origin, as a triangle strip of x, y, z vertices:
	 * lower left, lower right, upper left, upper right.
	 */
	public static FloatBuffer generateVertArrayBuffer(float width, float height) {
		float w = width * 0.5f, h = height * 0.5f;
		return floatBuffer(new float[] { -w, -h, 0, w, -h, 0, -w, h, 0, w, h, 0 });
	}

	/** The points as x, y, z vertices. */
	public static FloatBuffer generatePointsBuffer(List<Vector> points) {
		float[] v = new float[points.size() * 3];
		for (int i = 0; i < points.size(); i++) {
			v[i * 3] = points.get(i).x;
			v[i * 3 + 1] = points.get(i).y;
		}
		return floatBuffer(v);
	}

	/** Pixel projection: origin at the top left, y down. */
	public static void setScreenView(GL10 gl, float width, float height) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, width, height, 0, 0, 1000f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
}
