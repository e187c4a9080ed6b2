package android.glblocks.libraries;

import android.glblocks.materials.GLTexture;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A monospaced font drawn into a glyph texture: 16 by 16 square cells, one per character code
 * below 256 in code order, each a line tall with its glyph in white from the cell's left edge.
 * Sizes are in line heights: a character is getAdvance() lines wide.
 */
public class GLFont {
	private static final int COLUMNS = 16;
	private static final int CELL = 32;

	private final GLTexture texture;
	private final float advance;

	/** Draws the printable characters (32 to 126 and 160 to 255). */
	GLFont(Typeface typeface) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		// Ascent 0.93 em and descent 0.24 em fill the cell's height.
		paint.setTextSize(CELL / 1.17f);
		float baseline = paint.getTextSize() * 0.93f;
		advance = paint.measureText("M") / CELL;

		Bitmap atlas = Bitmap.createBitmap(COLUMNS * CELL, COLUMNS * CELL, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(atlas);
		for (int c = 32; c < 256; c++)
			if (c < 127 || c >= 160)
				canvas.drawText(String.valueOf((char) c), (c % COLUMNS) * CELL,
						(c / COLUMNS) * CELL + baseline, paint);
		texture = new GLTexture();
		texture.setFromImage(atlas);
	}

	public GLTexture getTexture() {
		return texture;
	}

	/** A character's width for a line height of 1. */
	public float getAdvance() {
		return advance;
	}

	/**
	 * The glyph's left, top, right and bottom in texture coordinates. Characters past code 255
	 * show as '?'.
	 */
	public float[] getGlyph(char c) {
		int code = c < 256 ? c : '?';
		float u = (float) (code % COLUMNS) / COLUMNS, v = (float) (code / COLUMNS) / COLUMNS;
		return new float[] { u, v, u + advance / COLUMNS, v + 1f / COLUMNS };
	}
}
