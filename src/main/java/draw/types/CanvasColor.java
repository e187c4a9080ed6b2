package draw.types;

/**
 * RGBA colour for a DrawCanvas, with int components kept within 0..255. New colours are opaque
 * black. lighter, darker and translude change this colour and return it, so they chain.
 */
public class CanvasColor {

	private int r, g, b, a = 255;

	public CanvasColor(){
	}

	public CanvasColor(int r, int g, int b){
		setColor(r, g, b);
	}

	/** Keeps the alpha. */
	public void setColor(int r, int g, int b){
		this.r = clamp(r);
		this.g = clamp(g);
		this.b = clamp(b);
	}

	/** Copies all four components. */
	public void setColor(CanvasColor color){
		setColor(color.r, color.g, color.b);
		a = color.a;
	}

	public int getR(){
		return r;
	}

	public int getG(){
		return g;
	}

	public int getB(){
		return b;
	}

	public int getA(){
		return a;
	}

	/**
	 * Scales r, g and b by 1 + factor: lighter(3f) makes them four times as bright.
	 */
	public CanvasColor lighter(float factor){
		return scale(1 + factor);
	}

	/**
	 * Scales r, g and b by 1 - factor: darker(0.3f) keeps 70% of the brightness.
	 */
	public CanvasColor darker(float factor){
		return scale(1 - factor);
	}

	/**
	 * Scales the alpha by factor: translude(0.8f) turns 255 into 204.
	 */
	public CanvasColor translude(float factor){
		a = clamp((int)(a * factor));
		return this;
	}

	@Override
	public CanvasColor clone(){
		CanvasColor c = new CanvasColor();
		c.setColor(this);
		return c;
	}

	/**
	 * New opaque colour whose r, g and b go from from's (fraction 0) to to's (fraction 1). The
	 * alphas of both are ignored.
	 */
	public static CanvasColor blendColorsOnly(CanvasColor from, CanvasColor to, float fraction){
		return new CanvasColor(
				(int)(from.r + (to.r - from.r) * fraction),
				(int)(from.g + (to.g - from.g) * fraction),
				(int)(from.b + (to.b - from.b) * fraction));
	}

	private CanvasColor scale(float factor){
		setColor((int)(r * factor), (int)(g * factor), (int)(b * factor));
		return this;
	}

	private static int clamp(int value){
		return Math.max(0, Math.min(255, value));
	}
}
