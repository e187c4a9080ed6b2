package draw.types;

import android.glblocks.types.Vector;

/**
 * Drawing surface for scene objects. Every draw uses the colour set last. The CanvasColor and
 * three-int setColor forms are built on setColor(r, g, b, a).
 */
public abstract class DrawCanvas {

	public abstract void startCanvas();

	public abstract void endCanvas();

	/** An ARGB colour packed in one int. */
	public abstract void setColor(int colorValue);

	public abstract void setColor(int r, int g, int b, int a);

	/** Opaque. */
	public void setColor(int r, int g, int b){
		setColor(r, g, b, 255);
	}

	/** Uses the colour's own alpha. */
	public void setColor(CanvasColor color){
		setColor(color, color.getA());
	}

	/** Uses the colour's r, g and b with the given alpha. */
	public void setColor(CanvasColor color, int alpha){
		setColor(color.getR(), color.getG(), color.getB(), alpha);
	}

	public abstract void drawDot(Vector p, float size);

	public abstract void drawLine(Vector from, Vector to, float size);

	public abstract void drawLineNoAlias(Vector from, Vector to, float size);

	/** Joins each point to the next. */
	public abstract void drawLines(float size, Vector... p);

	/** Fills the area under the line through the points, down to the bottom edge. */
	public abstract void drawStructure(Vector... p);

	public abstract void drawText(Vector p, String text);

	/** p is in screen pixels, not centred. */
	public abstract void drawScreenText(Vector p, String text);

	/** Filled rectangle centred on p, rotated by degrees. */
	public abstract void drawRect(Vector p, float width, float height, float degrees);

	/** Fills the whole canvas. */
	public abstract void fill();

	public abstract int getWidth();

	public abstract int getHeight();

	/** Makes every pixel transparent. */
	public abstract void clear();

	public abstract void drawImage(Vector p, Object imageToDraw);

	public abstract void drawCircle(Vector p, float radius);

	/** Circle outline of the given stroke width. */
	public abstract void drawCircunference(Vector p, float radius, float strenght);
}
