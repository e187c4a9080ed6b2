package android.glblocks.world.objects;

import android.glblocks.types.Times;

import javax.microedition.khronos.opengles.GL10;

/**
 * An object that draws nothing and runs events every frame it progresses. Events are written in
 * either form: with the frame's GL or with the times alone.
 */
public class GLEvent extends GLObject {

	public GLEvent(GLObject owner) {
		super(owner, 0, 0);
	}

	public void events(GL10 gl, Times times) {
		events(times);
	}

	public void events(Times times) {
	}

	@Override
	public void newProgress(GL10 gl, Times totalTime) {
		events(gl, totalTime);
	}
}
