package android.glblocks.functions;

import java.util.Random;

/**
 * Number helpers shared by the engine and the game.
 */
public class Numbers {
	private static final Random RAND = new Random();

	/** a when c is 0, b when c is 1. */
	public static float lerp(float a, float b, float c) {
		return (b - a) * c + a;
	}

	/** An int in [0, max). */
	public static int random(int max) {
		return RAND.nextInt(max);
	}

	/** A float in [0, max). */
	public static float random(float max) {
		return RAND.nextFloat() * max;
	}

	/** A float in [-max, max). */
	public static float randomNormal(float max) {
		return (RAND.nextFloat() * 2 - 1) * max;
	}
}
