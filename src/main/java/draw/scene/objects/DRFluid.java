/*
 * Draws a body of water as a vertical gradient of one-pixel lines. The lines rise from near the
 * canvas bottom up to level, with a translucent line marking the surface. The canvas is centred: x
 * runs from -width/2 to width/2. setDensity keeps invDensity equal to 1 minus density. Neither
 * value is read by draw.
 */
package draw.scene.objects;

import android.glblocks.types.Vector;

import draw.types.CanvasColor;
import draw.types.DrawCanvas;

public class DRFluid extends DRSceneObject {

	private CanvasColor top; 
	private CanvasColor bottom;
	
	private float level;
	private float density;
	private float invDensity;

	public DRFluid() 
	{
		setLevel(1);
		setDensity(0);
		top = new CanvasColor();
		bottom = new CanvasColor();
		// top and bottom are created just above, which this call needs, because it writes into
		// both.
		setWaterColor(50,150,210);
	}

	public void setWaterColor(int r, int g , int b)
	{
		top.setColor(r, g, b);
		bottom.setColor(
				top.clone().darker(0.8f)
		);
	}
	
	public CanvasColor getTopColor() { return top; }
	
	public float getDensity() { return density; }
	
	public float getInvDensity() { return invDensity; }
	public void setDensity(float density) {
		this.density = density;
		this.invDensity = 1 - density;
	}
	
	public float getLevel() { return level; }
	public void setLevel(float level) { this.level = level; }
	
	@Override public void draw(DrawCanvas canvas) 
	{		
		Vector a = new Vector(0,0);
		Vector b = new Vector(0,0);
		float wid = canvas.getWidth() * .5f;
		float hei = canvas.getHeight() * .5f;
		
		float r = 0;
		int y;
		// The fraction r/maxy goes from 0 at the bottom toward 1 at the surface. It drives both
		// the colour blend and the alpha, which falls from 250 to about 150. With height 200 and
		// level 0, there are 98 rows; the last has r=97 and alpha 153.
		float maxy = (hei + level);
		for (y = (int) (-hei + 2 ); y < +level ; y++)
		{
			CanvasColor c = CanvasColor.blendColorsOnly(bottom, top, r/maxy );
			a.setValues(-wid, y);
			b.setValues(wid, y);
			canvas.setColor(c, (int)(150 + 100.0f * (1 - r/maxy)));
			canvas.drawLineNoAlias(a, b, 1);
			r += 1;
		}
		
		a.setValues(-canvas.getWidth() * .5f, level);
		b.setValues( canvas.getWidth() * .5f, level);
		
		canvas.setColor(top, 180);
		canvas.drawLine(a, b, 2);
	}
}
