package draw.scene.objects;

import android.glblocks.functions.Numbers;
import android.glblocks.types.Vector;

import draw.types.CanvasColor;
import draw.types.DrawCanvas;

public class DRTree extends DRSceneObject {

	private static final CanvasColor BLACK = new CanvasColor(0,0,0);

	private CanvasColor top; 
	private CanvasColor bottom;

	public DRTree() 
	{
		top = new CanvasColor();
		bottom = new CanvasColor();
		top.setColor(20,50,100);
		bottom.setColor(20,30,50);
	}

	public CanvasColor getTopColor() { return top; }

	public void setColor(int r, int g , int b)
	{
		top.setColor(r, g, b);
		// setColor derives the trunk colour as a lighter copy of the crown colour. The separate
		// setters change one colour only.
		bottom.setColor(
				top.clone().lighter(3f)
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

	/**
	 * BASIC DRAW
	 */
	@Override public void draw(DrawCanvas canvas) 
	{
		Vector a = new Vector(0,0);
		Vector b = new Vector(0,-20);
		int trunk = 3;
		
		//Trunk
		float radius = Numbers.random(5) + trunk; 
		canvas.setColor(bottom);
		canvas.drawLine(a ,b, 2f);
		
		//Trunk border
		canvas.setColor(BLACK);
		canvas.drawLine(
				new Vector(a.x + 2, a.y), 
				new Vector(b.x + 2, b.y), 1f);
		canvas.drawLine(
				new Vector(a.x - 2, a.y), 
				new Vector(b.x - 2, b.y), 1f);
		
		//Leaf
		canvas.setColor(top);
		canvas.drawCircle(a, radius);
		
		//Border
		canvas.setColor(BLACK);
		canvas.drawCircunference(a, radius + .5f, 0.5f);

	}
}
