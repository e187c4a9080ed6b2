/*
 * Shows floating coloured text that rises quickly, slows to a stop and is removed after two units
 * of unmultiplied time.
 */
package world.objects.level;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLText;

import javax.microedition.khronos.opengles.GL10;

public class GLTextValues extends GLText {

	private float timer,speed,y;
	
	/**
	 * The text is not returned; it lives on as a child of owner until it destroys itself.
	 */
	public static void newText(GLObject owner,Vector pos,String text,float r,float g,float b) {
		GLTextValues t=new GLTextValues(owner,pos.x,pos.y);
		t.setColor(r,g,b);
		t.setText(text);
		t.setSize(15.0f);
	}

	public GLTextValues(GLObject owner,float newX,float newY) {
		super(owner,newX,newY);
		setFont(getWorld().getContextData().getFontLib(0).get("font_special"));
		setBlendMode(2);
		timer=0.0f;
		speed=0.5f;
		this.y=newY;
	}
	
	@Override
	public void newProgress(GL10 gl,Times times) {
		super.newProgress(gl,times);
		timer+=times.progressedUnmultiplied();
		// speed starts at 0.5 and falls by elapsed time, reaching 0 after 0.5 units. The rise
		// therefore slows linearly and then stops.
		speed-=times.progressedUnmultiplied();
		if (speed<0) speed=0;
		y+=times.progressedUnmultiplied()*speed*500.0f;
		setY(y);
		if (timer>2) destroy();
	}
}
