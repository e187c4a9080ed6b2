/*
 * Draws a sky in three passes: a full-height bottom-to-top gradient at the chosen alpha, then
 * starCount random white dots, then cloudCount generated clouds. Star and cloud counts start at 0,
 * so nothing but the gradient appears until they are set. Every position is drawn again from RAND
 * on each call.
 */
package draw.scene.objects;

import android.glblocks.types.Vector;

import draw.types.CanvasColor;
import draw.types.DrawCanvas;

public class DRSky extends DRSceneObject {

	private CanvasColor top; 
	private CanvasColor bottom;
	
	private int transparency;
	
	private int starCount;
	private int cloudCount;


	public DRSky() 
	{
		top = new CanvasColor();
		bottom = new CanvasColor();
		top.setColor(20,50,100);
		bottom.setColor(20,30,50);
		transparency = 150;
	}

	public CanvasColor getTopColor() { return top; }

	public void setColor(int r, int g , int b)
	{
		top.setColor(r, g, b);
		bottom.setColor(
				top.clone().lighter(5f)
		);
	}
	
	public void setTopColor(int r, int g , int b)
	{
		top.setColor(r, g, b);
	}
	public CanvasColor getBottomColor() { return bottom; }
	
	public void setBottomColor(int r, int g , int b)
	{
		bottom.setColor(r, g, b);
	}

	public int getTransparency() { return transparency; }
	public void setTransparency(int transparency) 
	{ 
		this.transparency = transparency;
	}
	
	public void setStars(int stars) { starCount = stars; }
	
	public int getClouds() { return cloudCount; }
	public void setClouds(int clouds) { cloudCount = clouds; }
	
	/**
	 * BASIC DRAW
	 */
	@Override public void draw(DrawCanvas canvas) 
	{		
		Vector a = new Vector(0,0);
		Vector b = new Vector(0,0);
		float wid = canvas.getWidth() * .5f;
		float hei = canvas.getHeight() * .5f;
		float r = 0;
		
		for (int y = (int) -hei; y < hei; y++)
		{
			// The blend fraction runs from 0 at y=-hei, which is the bottom colour, up to just
			// below 1 at the top edge.
			CanvasColor c = CanvasColor.blendColorsOnly(bottom, top, r/(hei*2) );
			a.setValues(-wid, y);
			b.setValues(wid, y);
			canvas.setColor(c, transparency);
			canvas.drawLineNoAlias(a, b, 1);
			r += 1;
		}
		
		//STARS
		Vector stars[] = new Vector[starCount];
		float  size[] = new float[starCount];
		int  opacity[] = new int[starCount];
		
		float W = canvas.getWidth() * .5f;
		float H = canvas.getHeight() * .5f;

		for (int i = 0; i != starCount; i++)
		{
			// Stars can fall anywhere on the canvas. Their size is in the range 0 to 2 and their
			// opacity in the range 80 to 159.
			stars[i] = new Vector(
				lerp(W, -W, RAND.nextFloat()),
				lerp(H, -H, RAND.nextFloat())
			);
			size[i] = RAND.nextFloat() * 2;
			opacity[i] = 80 + RAND.nextInt(80);	
			
			canvas.setColor(255, 255, 255, opacity[i]);
			canvas.drawDot(stars[i], size[i]);
		}
		
		//CLOUDS
		for (int i = 0; i != cloudCount; i++)
		{
			DRCloud cloud;
			
			// Cloud centres fall between -W/2 and W/2 horizontally, and between -150 and 0
			// vertically.
			float xi = W * .5f;
			
			cloud = DRCloud.genCloud(
					RAND.nextFloat() * W - xi,
					RAND.nextFloat() * - 150,
					10,12
				);
			
			cloud.draw(canvas);
		}
	}
	
	private static class DRCloud 
	{
		private Vector[] parts;
		private float[] radius;
		
		/**
		 * All the dark, slightly larger circles are drawn first and the white ones second. This
		 * way a circle's outline never covers a neighbouring white part, and only a 1.5 rim shows
		 * around the whole cloud.
		 */
		public void draw(DrawCanvas canvas)
		{
			for (int i = 0; i != parts.length; i++)
			{
				canvas.setColor(30, 30, 30, 255);
				canvas.drawCircle(parts[i], radius[i] + 1.5f);				
			}		
			
			for (int i = 0; i != parts.length; i++)
			{
				canvas.setColor(255, 255, 255, 255);
				canvas.drawCircle(parts[i], radius[i]);
			}
		}
		
		public static DRCloud genCloud(float x, float y, float rmin, float rmax)
		{
			// A cloud has 2 to 6 circles.
			int circles = 2 + RAND.nextInt(5);
			float xi = (float) circles / 2;
			DRCloud dr = new DRCloud();
			
			dr.parts = new Vector[circles];
			dr.radius = new float[circles];
			for (int i = 0; i != circles; i++)
			{
				// The factor rises from 1 at the ends to 2 at the middle, so inner circles are
				// larger. With 4 circles, xi=2, and the factors are 1, 1.5, 2 and 1.5.
				float r = ( (xi - Math.abs(i-xi)) / xi ) + 1; 
				
				dr.radius[i] = rmin + RAND.nextFloat() * (rmax - rmin);
				dr.radius[i]*= r;
				
				// Circles are spaced by their own radius times 0.8, so neighbours overlap. The y
				// position is jittered by up to ±5.
				dr.parts[i] = new Vector(
					x - xi + i * dr.radius[i] * 0.8f, 
					y + RAND.nextFloat() * 10 - 5
				);
			}
			return dr;
		}
	}
}
