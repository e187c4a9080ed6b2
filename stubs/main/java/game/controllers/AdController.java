// Stands in for the ad service boundary of the original game; a small replacement written for
// this project that shows no ads.
package game.controllers;

import android.app.Activity;

/**
 * Singleton the scenes call to show and hide ads; this stand-in shows none.
 */
public final class AdController {
	private static AdController instance;

	public static AdController getInstance() {
		if (instance == null)
			instance = new AdController();
		return instance;
	}

	/** Does nothing: there is no ad service. */
	public void start(Activity activity) {
	}

	/** Does nothing: no ad is shown. */
	public void showNewMenuAd() {
	}

	/** Does nothing: no ad is shown. */
	public void showNewAd() {
	}

	/** Does nothing: no ad is shown. */
	public void hideAd() {
	}
}
