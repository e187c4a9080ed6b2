package draw.types;

import android.glblocks.materials.GLColor;

/**
 * Conversions from canvas colours to engine colours.
 */
public class Colors {

	/**
	 * Maps the 0..255 components, alpha included, to a new GLColor in 0..1.
	 */
	public static GLColor convertColor(CanvasColor color){
		return new GLColor(color.getR() / 255f, color.getG() / 255f, color.getB() / 255f, color.getA() / 255f);
	}
}
