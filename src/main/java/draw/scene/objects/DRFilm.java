/*
 * Draws two black bands across the full canvas width, each 25 units tall: one at y=-12 and one
 * near the lower edge.
 */
package draw.scene.objects;

import android.glblocks.types.Vector;

import draw.types.DrawCanvas;

public class DRFilm extends DRSceneObject 
{
	@Override
	public void draw(DrawCanvas canvas)
	{
		Vector a = new Vector(0,-12);
		Vector b = new Vector(0, -canvas.getHeight() * .5f + 25);
		canvas.setColor(0,0,0);
		canvas.drawRect(a, canvas.getWidth(), 25, 0);
		canvas.drawRect(b, canvas.getWidth(), 25, 0);
	}
}
