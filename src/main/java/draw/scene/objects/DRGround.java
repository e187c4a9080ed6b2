/*
 * Draws terrain from the polygon in ground. The shape is filled with the main colour. Each edge
 * gets a stack of terrain-coloured lines: the edge itself, then lines offset 5, 10 and 18 below
 * it. Each vertex except the last also gets one faint dot. ground must be set, through either
 * setter, before draw. The dot sizes, heights and opacities are drawn again from RAND on every
 * call.
 */
package draw.scene.objects;

import android.glblocks.types.Vector;

import draw.types.CanvasColor;
import draw.types.DrawCanvas;

public class DRGround extends DRSceneObject {

	private CanvasColor insideParts;

	private CanvasColor inside;
	
	private CanvasColor outside;
	private CanvasColor outside1, outside2, outside3;
	
	private Vector[] ground;
	
	public DRGround()
	{
		this.outside = new CanvasColor();
		this.inside = new CanvasColor();
		setTerrainColor(0,120,00);  
		setMainColor(90,80,20);
	}
	
	public void setTerrainColor(int r, int g, int b) 
	{
		outside.setColor(r,g,b); 
		// Each shade is darker and more translucent than the one before, so the lower edge lines
		// fade into the fill.
		outside1 = outside.clone().darker(0.3f).translude(0.8f);
		outside2 = outside1.clone().darker(0.1f).translude(0.5f);
		outside3 = outside2.clone().darker(0.1f).translude(0.5f);
	}
	
	public void setMainColor(int r, int g, int b) {
		inside.setColor(r,g,b); 
		insideParts = inside.clone().darker(0.8f).translude(0.8f);
	}
	
	public CanvasColor getMainColor() { return inside;  }
	public CanvasColor getTerrainColor() { return outside;  }
	public Vector[] getGround() { return ground;  }
	
	public void setGroundStructure(Vector[] ground) { this.ground = ground; }
	public void setGround(Vector[] ground) { this.ground = ground; }

	@Override public void draw(DrawCanvas canvas) 
	{		
		Vector piece[] = new Vector[ground.length];
		float  size[] = new float[ground.length];
		int    opacity[] = new int[ground.length];
		
		for (int i = 0; i != ground.length; i++)
		{
			// Dot size falls in the range 2 to 20, and opacity in the range 0 to 39.
			size[i] = RAND.nextFloat() * 18 + 2;
			// The dot height is a random point between -1000 and the vertex height, lowered by
			// twice the size. For example, y=50, a random value of 0.5 and size 10 give -495.
			piece[i] = new Vector(
				ground[i].x,
				lerp(-1000, ground[i].y, RAND.nextFloat()) - size[i] * 2
			);
			opacity[i] = (int) (RAND.nextFloat() * 40);
		}
		
		canvas.setColor(inside);
		canvas.drawStructure(ground);
		
		for (int i = 0; i < ground.length; i++)
		{
			// The last vertex has no following edge, so the loop stops there. That vertex gets no
			// dot.
			if (i+1 == ground.length) break;

			Vector a,b;
			a = ground[i].getCopy();
			b = ground[i+1].getCopy();

			canvas.setColor(outside);
			canvas.drawLine(a, b, 3);
			a.setY(a.y - 5);
			b.setY(b.y - 5);
			
			canvas.setColor(outside1);
			canvas.drawLine(a, b, 9);
			a.setY(a.y - 5);
			b.setY(b.y - 5);
			
			canvas.setColor(outside2);
			canvas.drawLine(a, b, 9);
			a.setY(a.y - 8);
			b.setY(b.y - 8);
			
			canvas.setColor(outside3);
			canvas.drawLine(a, b, 9);
		
			canvas.setColor(insideParts, opacity[i]);
			canvas.drawDot(piece[i], size[i]);
		}
	}
}
