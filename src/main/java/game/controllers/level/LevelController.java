/*
 * Builds a playable level from LevelData, holds the latest one as a static instance, and drives it
 * from intro through play to one of three endings. The constructor loads the level and cannon,
 * creates the UI boards and sub-controllers, runs the intro setup, and then hooks cannon,
 * reinforcement and timer callbacks to the private handlers below. readyCannonEvent starts play.
 * lostLevelEvent, finishLevelEvent and endLevelEvent each set isEnded, lock the camera, clear
 * shots in flight and raise the final or film boards. Public flags such as isEnded, canMoveCamera
 * and isPaused are kept in step with these transitions for other code to read.
 */
package game.controllers.level;

import android.glblocks.events.ObjectEvent;
import android.glblocks.functions.Numbers;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLWorld;

import game.controllers.AdController;
import game.controllers.GameController;
import game.controllers.OptionsController;
import game.controllers.PlayerDataController;
import game.controllers.TextController;
import game.controllers.map.MapController;
import game.loaders.LevelLoader;
import game.structures.LevelData;

import java.util.List;

import world.objects.level.GLBuilding;
import world.objects.level.GLCannon;
import world.objects.level.GLLevel;
import world.objects.level.GLReinforcements;
import world.objects.ui.GLBackFilmUI;
import world.objects.ui.GLDialogUI;
import world.objects.ui.GLFilmUI;
import world.objects.ui.GLFinalBoardUI;
import world.objects.ui.GLGameUI;
import world.objects.ui.GLInitialBoardUI;
import world.objects.weapons.GLShot;

public class LevelController {
	
	/**
	 * Set as the first step of the constructor, so getInstance returns the most recently
	 * constructed level.
	 */
	private static LevelController instance;

	public static LevelController getInstance() {
		return instance;
	}
	
	public static LevelController instantiate(GLWorld world, LevelData levelData) {
		return new LevelController(world, levelData);
	}
	
	public static LevelController instantiateRandom(GLWorld world, LevelData levelData) {
		return new LevelController(world, levelData);
	}
	
	/**
	 * Counts destroyed non-main buildings; three of them end the level, and the lives display
	 * shows 3 minus this value.
	 */
	private int buildingsExploded;
	
	public GLLevel level;
	public GLCannon cannon;
	public GLReinforcements army;
	
	public String planetName;
	public boolean isFinal;
	public boolean endureLevel;
	public byte difficultyEndure;
	public boolean tutorialLevel;
	public boolean isPaused;
	/**
	 * Stays 0 until endLevelEvent runs on a normal level, which stores GameController's verdict: 0
	 * not passed, 1 passed, 2 passed before. isPassed is true for 1 and 2.
	 */
	public int passed;
	
	public boolean canMoveCamera;
	public boolean isEnded;
	public boolean isStarting;
	
	public GLGameUI gameUI;
	public GLFilmUI filmUI;
	public GLBackFilmUI backFilmUI;
	public GLDialogUI dialogsUI;
	public GLFinalBoardUI finalUI;
	public GLInitialBoardUI initialUI;
	
	private OptionsController optionsC;
	private LevelWeaponsController weaponsC;
	private LevelTimeController timeC;
	public LevelScoreController scoreC;
	private TextController dialogC;
	public TextController textsC;
	public LevelShieldController shieldC;
	public LevelTutorialController tutorialC;
	
	private GLWorld world;
	
	private LevelController(GLWorld world, LevelData levelData) {
		instance = this;
		this.world = world;
		planetName = levelData.planetName;
		LevelLoader loader;
		loader = new LevelLoader(world, levelData);
		buildingsExploded = 0;
		level = loader.getLevel();
		cannon = loader.getCannon();
		army = new GLReinforcements(level, cannon);
		isFinal = levelData.finalLevel;
		endureLevel = levelData.endureLevel;
		difficultyEndure = levelData.difficulty;
		// The tutorial runs only on the planet named "Sandy" while player data still asks for it;
		// endLevelEvent clears that request.
		tutorialLevel = levelData.planetName.equals("Sandy") && PlayerDataController.getInstance().isShowTutorial();
		passed = 0;
		gameUI = new GLGameUI(level);
		filmUI = new GLFilmUI(level, 0, 0);
		backFilmUI = new GLBackFilmUI(level, 0, 0);
		dialogsUI = new GLDialogUI(level);
		finalUI = new GLFinalBoardUI(level);
		initialUI = new GLInitialBoardUI(level);
		
		optionsC = OptionsController.getInstance(world.getContext());
		// Created before scoreC, whose constructor fetches LevelWeaponsController.getInstance()
		// and keeps it for item multipliers.
		weaponsC = new LevelWeaponsController(level);
		timeC = new LevelTimeController(level, gameUI);
		scoreC = new LevelScoreController(level, levelData.minScore, levelData.bonus);
		dialogC = new TextController("texts/dialogs/dialogs", world.getContext());
		textsC = new TextController("texts/langs/texts", world.getContext());
		shieldC = new LevelShieldController(level);
		tutorialC = new LevelTutorialController(level, tutorialLevel);
		
		// Anonymous per-level event that copies the shield energy fraction into the game UI on
		// every tick.
		new GLEvent(level) {
			@Override
			public void events(Times times) {
				gameUI.updateInterfaceEnergy(shieldC.getEnergyValuePercent());
			}
		};
		
		gameUI.setMinSkill(scoreC.getMinSkillTextNoSymbol(), scoreC.getMinScoreToPass());
		// Endure levels make the timer count up from levelData.time, so it never drops below zero
		// and the times-up event never fires for them.
		timeC.setIncrement(levelData.endureLevel);
		timeC.setLevelTime(levelData.time);
		gameUI.setShowItems(!endureLevel);
		gameUI.setChangeTimeColor(!endureLevel);
		if (tutorialC.isOn()) initialUI.noSkipIntro();
		
		// Must run after timeC, scoreC and shieldC exist, because it reads them to fill the
		// interface.
		startLevelEvent();
		// Level types above 1 collapse to 1, e.g. type 3 sets "level_type_1", while 0 and 1 pass
		// through unchanged.
		GameController.getInstance().setInGameMode("level_type_" + (levelData.getLevelType() <= 1 ? levelData.getLevelType() : 1));
		
		army.setExplodeEvent(new ObjectEvent<GLShot>() {
			@Override
			public void execute() { reinforcementsExplosionsEvent(self); }
		});
		cannon.setReadyEvent(new ObjectEvent<GLCannon>() {
			@Override
			public void execute() { readyCannonEvent(self); }
		});
		cannon.setExplodeEvent(new ObjectEvent<GLShot>() {
			@Override
			public void execute() {
				validateShotDefenseEvent(self);
			}
		});
		cannon.setLandedEvent(new ObjectEvent<GLCannon>() {
			@Override
			public void execute() { landCannonEvent(self); }
		});
		timeC.setTimesUpEvent(new ObjectEvent<LevelTimeController>() {
			@Override
			public void execute() { finishLevelEvent(); }
		});
	}
	
	public boolean isPassed() {
		return passed > 0;
	}
	
	/**
	 * A lost main building ends the level at once: as a loss on normal levels and as a regular end
	 * on endure levels. Any other building costs 10 points and one life.
	 */
	public void incExplodedBuilding(GLBuilding building) {
		if (building.isMainBuilding()) {
			if (!endureLevel) {
				lostLevelEvent(textsC.getFirstText("LOST_MAIN_BUILDING"));
				return;
			}
			else {
				endLevelEvent();
				return;
			}
		}
		
		scoreC.addScore(building.getPos(), -10);
		buildingsExploded++;
		
		// Lives text is 3 minus the count, e.g. "1" after the second building.
		gameUI.updateInterfaceLives("" + (3 - buildingsExploded));
		
		if (buildingsExploded >= 3) {
			if (endureLevel)
				endLevelEvent();
			else
				lostLevelEvent(textsC.getFirstText("LOST_3_BUILDINGS"));
		}
	}
	
	/**
	 * Flips the world's pause state and then reads it back, so isPaused, camera movement and the
	 * UI follow the world rather than a local toggle.
	 */
	public void pause() {
		world.setPaused(!world.isPaused());
		isPaused = world.isPaused();
		canMoveCamera = !isPaused;
		gameUI.setPaused(isPaused);
	}
	
	/**
	 * A shield counts toward skill only when shieldC accepts it; the interface is refreshed either
	 * way so the energy bar reflects a refused attempt too.
	 */
	public void putShield(Vector pos, float radius) {
		if (shieldC.putShield(pos)) scoreC.incShield();
		gameUI.updateInterface(timeC.getTimeText(), timeC.getTime(), scoreC.getSkillTextNoSymbol(), scoreC.getSkill(),
				scoreC.getScore(), shieldC.getEnergyValuePercent());
	}
	
	/**
	 * A shot with id 1 from the reinforcements destroys the cannon and ends the level through
	 * endLevelEvent; id 5 only adds a dialog line.
	 */
	private void reinforcementsExplosionsEvent(GLShot shot) {
		if (shot.getId() == 5 && optionsC.isDialogsOn())
			dialogsUI.addDialog(2, dialogC.getRandomText("VILLAIN_LOOSING"), 3);
		
		if (shot.getId() == 1) {
			cannon.explode();
			world.getCamera().followRemove();
			endLevelEvent();
		}
	}
	
	/**
	 * Scores an explosion against the shields. Any positive value from isExplosionSaved counts as
	 * a save, and a value of -1 means no shield caught the shot.
	 */
	private void validateShotDefenseEvent(GLShot shot) {
		float timeUsed = shieldC.isExplosionSaved(shot);
		
		if (timeUsed > 0) {
			shot.imobilize();
			scoreC.incShotCount(true);
			if (optionsC.isDialogsOn() && Numbers.random(5) > 2)
				dialogsUI.addDialog(1, dialogC.getRandomText("PLAYER_WINNING"), 2);
			// Saves at or under 0.02 earn a flat 10; otherwise the points are (int)(4.5 *
			// timeUsed), e.g. 2.0 gives 9 and 0.5 gives 2.
			if (timeUsed <= 0.02f)
				scoreC.addScore(shot.getPos(), 10);
			else
				scoreC.addScore(shot.getPos(), (int)(4.5f * timeUsed));
			tutorialC.saved(shot);
		}
		else {
			// A miss costs 1 point; negative scores are never multiplied by items in addScore.
			scoreC.incShotCount(false);
			if (optionsC.isDialogsOn() && Numbers.random(5) > 2)
				dialogsUI.addDialog(2, dialogC.getRandomText("VILLAIN_WINNING"), 2);
			scoreC.addScore(shot.getPos(), -1);
			tutorialC.explode(shot);
		}
		
		shieldC.restart();
		
		gameUI.updateInterface(timeC.getTimeText(), timeC.getTime(), scoreC.getSkillTextNoSymbol(), scoreC.getSkill(),
				scoreC.getScore(), shieldC.getEnergyValuePercent());
	}
	
	/**
	 * Starts the cannon directly and snaps the camera 85% of the way toward it instead of waiting
	 * for the follow.
	 */
	public void skipEntrance() {
		cannon.start();
		GLCamera cam = world.getCamera();
		cam.setPos(Vector.lerp(cam.getPos(), cannon.getPos(), 0.85f));
	}
	
	/**
	 * Marks the switch from intro to play: camera control is released, the timer starts, and the
	 * game UI replaces the film and initial boards.
	 */
	private void readyCannonEvent(GLCannon cannon) {
		isStarting = false;
		world.getCamera().followRemove();
		canMoveCamera = true;
		timeC.start();
		gameUI.show();
		filmUI.startHide();
		initialUI.hide();
		tutorialC.start();
	}
	
	/**
	 * On landing, zoom eases to 420 and the intro follow is dropped.
	 */
	private void landCannonEvent(GLCannon cannon) {
		world.getCamera().zoomTo(420, 0.5f);
		world.getCamera().followRemove();
	}
	
	/**
	 * Sets up the intro: the camera zooms to 420 and follows the cannon, control stays locked
	 * until readyCannonEvent, and the interface shows initial time, score, lives and the planet
	 * record.
	 */
	private void startLevelEvent() {
		world.getCamera().setZoom(420);
		world.getCamera().follow(cannon, 0.85f);
		gameUI.updateInterface(timeC.getTimeText(), timeC.getTime(), scoreC.getSkillTextNoSymbol(), scoreC.getSkill(),
				scoreC.getScore(), shieldC.getEnergyValuePercent());
		gameUI.updateInterfaceLives("" + (3 - buildingsExploded));
		gameUI.setRecordText(textsC.getFirstText("MAX_SCORE") + ": " + PlayerDataController.getInstance().getPlanetScoreRecord(planetName));
		canMoveCamera = false;
		isEnded = false;
		isStarting = true;
		// Every level starts with a base shield radius of 40; the item1 weapon scales it in
		// LevelShieldController.
		shieldC.setShieldRadius(40);
		
		if (optionsC.isDialogsOn()) {
			dialogsUI.addDialog(0, "", 2);
			dialogsUI.addDialog(2, dialogC.getRandomText("VILLAIN_INTRO"), 5);
			dialogsUI.addDialog(1, dialogC.getRandomText("PLAYER_INTRO"), 5);
		}
		
		initialUI.bringTop();
	}
	
	/**
	 * Destroys every GLShot under level.shotObjects so no explosion can score or cost points after
	 * the level has ended.
	 */
	private void destroyAllShotsInAir() {
		List<GLObject> childs = level.shotObjects.getChilds(); 
		for (GLObject obj : childs)
			if (obj instanceof GLShot)
				((GLShot)obj).destroy();
	}
	
	/**
	 * Loss path: the timer stops, the back film covers the scene, and the final board shows the
	 * given reason with no score or pass recording.
	 */
	private void lostLevelEvent(String text) {
		gameUI.hide();
		timeC.end();
		world.getCamera().zoomTo(380, 0.1f);
		world.getCamera().follow(cannon, 0.1f);
		isEnded = true;
		canMoveCamera = false;
		destroyAllShotsInAir();
		backFilmUI.startShow();
		backFilmUI.bringTop();
		cannon.destroying();
		finalUI.setText(text);
		finalUI.startShow();
		finalUI.bringTop();
		AdController.getInstance().showNewAd();
	}
	
	/**
	 * Timer path for normal levels: it stops play and calls in the reinforcements, whose explosion
	 * events can later reach endLevelEvent.
	 */
	private void finishLevelEvent() {
		world.getCamera().zoomTo(380, 0.1f);
		world.getCamera().follow(cannon, 0.1f);
		filmUI.startShow();
		timeC.end();
		gameUI.hide();
		cannon.destroying();
		canMoveCamera = false;
		army.arrive();
		isEnded = true;
		destroyAllShotsInAir();
		AdController.getInstance().showNewAd();
	}
	
	/**
	 * Records and shows the result. The camera, timer, UI and cannon teardown runs here only for
	 * endure levels, since their timer never reaches finishLevelEvent.
	 */
	private void endLevelEvent() {
		canMoveCamera = false;
		isEnded = true;
		
		if (endureLevel) {
			world.getCamera().zoomTo(380, 0.1f);
			world.getCamera().follow(cannon, 0.1f);
			filmUI.startShow();
			timeC.end();
			gameUI.hide();
			cannon.destroying();
			cannon.explode();
		}
		
		destroyAllShotsInAir();
		AdController.getInstance().showNewAd();
		if (tutorialLevel)
			PlayerDataController.getInstance().setViewedTutorial();
		backFilmUI.startShow();
		backFilmUI.bringTop();
		
		// Endure results go to GameController with difficulty, elapsed time and the total score
		// including bonus.
		if (endureLevel) {
			GameController.getInstance().endEndureLevelProcess(difficultyEndure, timeC.getTime(), scoreC.getTotalScore());
			
			finalUI.setText(textsC.getFirstText("SCORE") + ": " + scoreC.getScoreText() + "\n" +
				textsC.getFirstText("TIME") + ": " + timeC.getTimeText());
		}
		else {
			passed = GameController.getInstance().alreadyPassedLevel(scoreC.getSkill());
			// A level passed before (passed == 2) records only the raw score and omits the bonus
			// from the board text.
			boolean oldLevel = passed == 2;
			GameController.getInstance().endNormalLevelProcess(scoreC.getSkill(), oldLevel ? scoreC.getScore() : scoreC.getTotalScore());
			MapController.getInstance().updateUI();
			
			// The rank key joins "RANK_" with the rank name after replacing spaces by underscores,
			// and the status line picks its text from passed: 0, 1, or anything else.
			finalUI.setText(textsC.getFirstText("SCORE") + ": " + scoreC.getScoreText() +
				(oldLevel ? "" : " + " + scoreC.getFinalBonus() + " " + textsC.getFirstText("BONUS")) + "\n" +
				textsC.getFirstText("SKILL") + ": " + scoreC.getSkillText() + " (" + textsC.getFirstText("MIN_SKILL") + ": " + scoreC.getMinSkillText() + ")" + "\n" +
				textsC.getFirstText("RANK") + ": " + textsC.getFirstText("RANK_" + scoreC.getSkillRank().replace(" ", "_")) + "\n" +
				textsC.getFirstText("LEVEL_STATUS") + ": " + (passed == 0 ?
						textsC.getFirstText("LEVEL_NOT_PASSED") : (passed == 1 ?
								textsC.getFirstText("LEVEL_PASSED") : textsC.getFirstText("LEVEL_ALREADY_PASSED")))
			);
		}
		
		finalUI.startShow();
		finalUI.bringTop();
	}
}
