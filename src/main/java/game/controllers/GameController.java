package game.controllers;

import android.app.Activity;
import android.glblocks.sound.GLMusic;

import game.structures.LevelData;

import world.objects.map.GLPlanet;

/**
 * Keeps the game's activity, the level chosen to play and the music of the current mode (menu,
 * level_type_N or final), which plays the asset music/MODE.wav while the music option is on.
 * Singleton: getInstance() builds it on first call, before any activity is set.
 */
public final class GameController {
	private static GameController instance;
	private Activity activity;
	private LevelData selectedLevel;
	private GLMusic music;
	private String mode;
	private boolean paused;

	public static GameController getInstance() {
		if (instance == null)
			instance = new GameController();
		return instance;
	}

	private GameController() {
	}

	/**
	 * The music player is made once, on the application context, so a restarted activity keeps
	 * the same music.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
		if (music == null)
			music = new GLMusic(activity.getApplicationContext());
	}

	public LevelData getSelectedLevel() {
		return selectedLevel;
	}

	public void setSelectedLevel(LevelData level) {
		selectedLevel = level;
	}

	public void setInMenuMode() {
		setMode("menu");
	}

	/** mode is level_type_0 or level_type_1. */
	public void setInGameMode(String mode) {
		setMode(mode);
	}

	public void setInFinalMode() {
		setMode("final");
	}

	/** The music restarts only when the mode changes. */
	private void setMode(String mode) {
		if (mode.equals(this.mode))
			return;
		this.mode = mode;
		stopMenuMusic();
		playMenuMusic();
	}

	/** Starts the current mode's music, when the music option is on. */
	public void playMenuMusic() {
		if (music == null || !OptionsController.getInstance(activity).isMusicOn())
			return;
		music.loadFromAsset("music/" + mode + ".wav");
		music.setLooped(true);
		music.play();
	}

	public void stopMenuMusic() {
		if (music != null)
			music.stop();
	}

	/** Pauses the playing music while the activity is paused. */
	public void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
			// GLMusic ignores pause until its track is prepared.
			paused = !music.isPlaying();
		}
	}

	public void resume() {
		if (paused) {
			paused = false;
			music.pause();
		}
	}

	public void exit() {
		activity.finish();
	}

	/**
	 * Returns 0 when skill does not pass the selected level (not above its minScore, as
	 * MapController tests it), 2 when the stored skill record had already passed it, else 1.
	 */
	public int alreadyPassedLevel(float skill) {
		PlayerDataController playerC = PlayerDataController.getInstance();
		if (skill <= selectedLevel.minScore)
			return 0;
		if (playerC.getPlanetSkillRecord(selectedLevel.planetName) > selectedLevel.minScore)
			return 2;
		return 1;
	}

	/**
	 * Records the selected level's result; a passing skill opens and lights the planets connected
	 * to it. Then saves.
	 */
	public void endNormalLevelProcess(float skill, long score) {
		PlayerDataController playerC = PlayerDataController.getInstance();
		playerC.setNewRecords(selectedLevel.planetName, score, skill);
		if (skill > selectedLevel.minScore) {
			for (GLPlanet planet : selectedLevel.planet.getConnections()) {
				playerC.setNewLevel(planet.getName());
				planet.setPlayable(true);
			}
		}
		playerC.save();
	}

	public void endEndureLevelProcess(byte difficulty, long time, long score) {
		PlayerDataController playerC = PlayerDataController.getInstance();
		playerC.setNewEndureRecord(difficulty, time, score);
		playerC.save();
	}
}
