/*
 * Draws a square icon a tenth of the screen width wide, with a score text at 1.25 units and a
 * smaller label at -0.5 units on the y axis. Each text is re-centred horizontally whenever its
 * string or the scale changes.
 */
package world.objects.ui;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;

import game.controllers.GameConsts;

public class GLIconButtonUI extends GLScreenObject {
	private static final float unit = GameConsts.W * 0.1f;
	private static final float halfUnit = unit * 0.5f;
	private float scale = 1;

	private GLScreenText scoreText;
	private GLScreenText label;

	public GLIconButtonUI(GLObject parent, float x, float y) {
		super(parent, x, y);
		this.setSize(unit * scale);

		scoreText = new GLScreenText(this, 0, unit * 1.25f * scale);
		scoreText.setFont(this.getWorld().getContextData()
				.getFontLib(0).get("font_special"));
		scoreText.setSize(halfUnit * scale);

		label = new GLScreenText(this, 0, -halfUnit * scale);
		label.setFont(this.getWorld().getContextData()
				.getFontLib(0).get("font_special"));
		label.setSize(halfUnit * 0.5f * scale);
	}

	/**
	 * Halves the scale and re-centres each text at (unit * scale - width) / 2. With a unit of 80
	 * the icon becomes 40 wide, and a 30-wide text lands at x 5.
	 */
	public void setSmall() {
		scale = 0.5f;
		label.setSize(halfUnit * 0.5f * scale);
		scoreText.setSize(halfUnit * scale);
		this.setSize(unit * scale);
		label.setX((unit * scale - label.getFullWidth()) * 0.5f);
		scoreText.setX((unit * scale - scoreText.getFullWidth()) * 0.5f);
	}

	/**
	 * Centring uses the current scale, so calls made after setSmall centre on the small icon.
	 */
	public void setLabel(String newLabel) {
		label.setText(newLabel);
		label.setX((unit * scale - label.getFullWidth()) * 0.5f);
	}

	public void setText(String newText) {
		scoreText.setText(newText);
		scoreText.setX((unit * scale - scoreText.getFullWidth()) * 0.5f);
	}

}
