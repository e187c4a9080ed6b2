/*
 * Draws 2D shapes, text and images into an Android Bitmap for the DrawCanvas API, wrapping a given
 * bitmap or allocating an ARGB_8888 one. startCanvas moves the origin to the bitmap centre, and
 * the drawing calls negate y, so callers work in centred, y-up coordinates. One Paint carries
 * colour, stroke width and style between calls, so each setter affects later draws. The
 * screen-text and fill methods undo the centring for their one draw.
 */
package canvas;

import android.glblocks.types.Vector;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import draw.types.DrawCanvas;

public class GraphicsCanvas extends DrawCanvas{
	
	//VARIABLES
	private Canvas canvas;
	private Paint paint;	
	private Rect r;
	private Point translation;
	private Bitmap image;

	public GraphicsCanvas(Bitmap image){
		this.image = image;
		
		startCanvas();
	}
	
	public GraphicsCanvas(float sizeX, float sizeY){
		// Sizes are truncated to int pixels.
		image = Bitmap.createBitmap((int)sizeX, (int)sizeY, Bitmap.Config.ARGB_8888);
		
		startCanvas();
	}
	
	public Bitmap getImage(){
		return image;
	}
		
	@Override
	public void startCanvas() {
		//CREATE
		canvas = new Canvas(image);
		paint = new Paint();	
		
		paint.setColor(Color.TRANSPARENT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		// r holds the clip bounds in untranslated pixels; fill reuses it after removing the
		// centring.
		r = canvas.getClipBounds();		
		canvas.drawRect(r, paint);
		
		// A 256x128 bitmap gets its origin at (128,64), so the point (10,20) lands on pixel
		// (138,44).
		translation = new Point(r.width()/2, r.height()/2);
		//EVerything is offseted in the center
		canvas.translate(translation.x, translation.y);		
	}

	@Override
	public void endCanvas() {
				
	}

	@Override
	public void setColor(int colorValue) {
		paint.setColor(colorValue);		
	}

	@Override
	public void setColor(int r, int g, int b, int a) {
		paint.setARGB(a, r, g, b);
	}

	@Override
	public void drawDot(Vector p, float size) {
		paint.setStyle(Style.FILL);
		canvas.drawCircle(p.x, -p.y, size, paint);		
	}

	@Override
	public void drawLine(Vector from, Vector to, float size) {
		paint.setStrokeWidth(size);
		paint.setStyle(Style.STROKE);
		// Endpoints are truncated to int before y is flipped.
		canvas.drawLine((int)from.x, -(int)from.y, (int)to.x, -(int)to.y, paint);
	}
	
	@Override
	public void drawLineNoAlias(Vector from, Vector to, float size) {
		// Anti-aliasing is off for this line only and is turned back on afterwards.
		paint.setAntiAlias(false);
		paint.setStrokeWidth(size);
		paint.setStyle(Style.STROKE);
		canvas.drawLine((int)from.x, -(int)from.y, (int)to.x, -(int)to.y, paint);
		paint.setAntiAlias(true);
	}
	
	@Override
	public void drawLines(float size, Vector... p) {
		paint.setStrokeWidth(size);
		paint.setStyle(Style.STROKE);
		
		// Draws p.length-1 connected segments; fewer than two points draws nothing.
		for(int i=0; i<p.length-1;i++){
			Vector from = p[i];
			Vector to = p[i+1];
			canvas.drawLine((int)from.x, -(int)from.y, (int)to.x, -(int)to.y, paint);
		}		
	}
	
	
	@Override
	public void drawStructure(Vector ...p) {
		paint.setStyle(Style.FILL);
		Path shape = new Path();		
		
		//STARTER LINE -1.0 (LINE SCREEN NOT SHOW)
		shape.moveTo(p[0].x, getHeight()*0.5f-1.0f);		
		for(int i=0; i!=p.length; i++){
			shape.lineTo(p[i].x, -p[i].y);	
		}
		//CLOSE LINE
		shape.lineTo(p[p.length-1].x, getHeight()*0.5f-1.0f);
		
		canvas.drawPath(shape, paint);		
	}
		
	@Override
	public void drawText(Vector p, String text) {
		canvas.drawText(text, p.x, -p.y, paint);		
	}
		
	@Override
	public void drawScreenText(Vector p, String text) {
		// Screen text uses raw pixel coordinates with y pointing down.
		canvas.translate(-translation.x, -translation.y);
		canvas.drawText(text, p.x, p.y, paint);
		canvas.translate(translation.x, translation.y);
	}

	@Override
	public void drawRect(Vector p, float width, float height, float degrees) {
		paint.setStyle(Style.FILL);	
		int sizeX = (int)(width * 0.5f);
		int sizeY = (int)(height * 0.5f);
		// Moves to the rectangle's centre and rotates, then undoes both in reverse order. degrees
		// is negated to match the flipped y, so positive angles turn counter-clockwise on screen.
		canvas.translate(p.x, -p.y);
		canvas.rotate(-degrees);
		// The top edge reaches one unit further than the bottom edge.
		canvas.drawRect(-sizeX, -sizeY-1, sizeX, sizeY, paint);
		canvas.rotate(degrees);
		canvas.translate(-p.x, p.y);
	}

	@Override
	public void fill() {
		paint.setStyle(Style.FILL);	
		canvas.translate(-translation.x, -translation.y);
		canvas.drawRect(r, paint);
		canvas.translate(translation.x, translation.y);
	}

	@Override
	public int getWidth() {
		return image.getWidth();
	}

	@Override
	public int getHeight() {
		return image.getHeight();
	}

	@Override
	public void clear() {
		// CLEAR mode wipes every pixel to transparent, whatever the paint colour.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	@Override
	public void drawImage(Vector p, Object imageToDraw) {
		paint.setStyle(Style.FILL);
		// Leaves the paint opaque white for later draws until setColor is called.
		paint.setColor(0xFFFFFFFF);
		canvas.drawBitmap((Bitmap)imageToDraw, p.x,-p.y, paint);		
	}

	@Override
	public void drawCircle(Vector p, float radius) {
		paint.setStyle(Style.FILL);	
		canvas.drawCircle(p.x, -p.y, radius, paint);
	}

	@Override
	public void drawCircunference(Vector p, float radius, float strenght) {
		paint.setStyle(Style.STROKE);	
		paint.setStrokeWidth(strenght);
		canvas.drawCircle(p.x, -p.y, radius, paint);		
	}

}
