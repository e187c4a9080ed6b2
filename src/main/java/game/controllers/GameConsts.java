package game.controllers;

/**
 * Screen size in pixels, set by LoadingScene before any scene that reads it is loaded.
 */
public class GameConsts {
	public static int W;
	public static int H;
}
