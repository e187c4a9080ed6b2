package game.controllers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player options kept in the shared preferences "options": music (default on), dialogs
 * (default on) and language (default "en"; one of en, pt, es, de, fr).
 */
public final class OptionsController {
	private static OptionsController instance;
	private SharedPreferences prefs;

	/** Only the first call uses its context, through its application context. */
	public static OptionsController getInstance(Context context) {
		if (instance == null)
			instance = new OptionsController(context.getApplicationContext());
		return instance;
	}

	private OptionsController(Context context) {
		prefs = context.getSharedPreferences("options", Context.MODE_PRIVATE);
	}

	public boolean isMusicOn() {
		return prefs.getBoolean("music", true);
	}

	public void setMusic(boolean on) {
		prefs.edit().putBoolean("music", on).commit();
	}

	public boolean isDialogsOn() {
		return prefs.getBoolean("dialogs", true);
	}

	public void setDialogs(boolean on) {
		prefs.edit().putBoolean("dialogs", on).commit();
	}

	public String getLanguage() {
		return prefs.getString("language", "en");
	}

	public void setLanguage(String language) {
		prefs.edit().putString("language", language).commit();
	}
}
