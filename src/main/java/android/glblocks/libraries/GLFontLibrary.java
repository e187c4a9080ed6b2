package android.glblocks.libraries;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fonts by name, loaded from asset font files.
 */
public class GLFontLibrary {
	private final Context context;
	private final HashMap<String, GLFont> fonts;

	public GLFontLibrary(Context context) {
		this.context = context;
		fonts = new HashMap<String, GLFont>();
	}

	/** Loads the font file at the asset path and makes its glyph texture. */
	public void addNewFromAsset(String path, String name) {
		fonts.put(name, new GLFont(Typeface.createFromAsset(context.getAssets(), path)));
	}

	/** The named font, or null. */
	public GLFont get(String name) {
		return fonts.get(name);
	}

	/** Uploads the glyph textures not uploaded yet. */
	public void build(GL10 gl) {
		for (GLFont font : fonts.values())
			font.getTexture().build(gl);
	}
}
