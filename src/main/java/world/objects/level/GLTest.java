/*
 * Builds a red square with a green child 50 units above it and a blue grandchild 50 units above
 * that child, and turns each of the three by 0.01 every progress step.
 */
package world.objects.level;

import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import javax.microedition.khronos.opengles.GL10;

public class GLTest extends GLSprite {

	private GLSprite firstChild,secondChild;
	

	public GLTest(GLObject newOwner, float newX, float newY) {
		super(newOwner, newX, newY);
		getMaterial().setColor(1.0f,0.0f,0.0f);
		setSizes(10.0f, 10.0f);
		firstChild=new GLSprite(this,0,50);
		firstChild.getMaterial().setColor(0.0f,1.0f,0.0f);
		firstChild.setSizes(10.0f, 10.0f);
		secondChild=new GLSprite(firstChild,0,50);
		secondChild.getMaterial().setColor(0.0f,0.0f,1.0f);
		secondChild.setSizes(10.0f, 10.0f);
	}
	
	@Override
	public void newProgress(GL10 gl,Times times) {
		super.newProgress(gl,times);
		rotate(0.01f);
		firstChild.rotate(0.01f);
		secondChild.rotate(0.01f);
	}
}
