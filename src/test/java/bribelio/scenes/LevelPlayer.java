package bribelio.scenes;

import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLObject;

import device.Device;

import game.controllers.level.LevelController;
import game.controllers.map.MapController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import world.objects.level.GLBuilding;
import world.objects.map.GLPlanet;
import world.objects.weapons.GLShot;

/** Plays the game on the device stand-in as a player would, tapping what the screen shows. */
final class LevelPlayer {
	/** The intro's next button and the results board's restart and next buttons. */
	static final float[] INTRO_NEXT = { 47, 99 }, RESTART = { 47, 99 }, NEXT = { 125, 99 };

	final Device device;

	LevelPlayer() {
		device = new Device().start();
		device.waitFor(7);
	}

	/** Taps a point of the current scene's world, where the camera shows it. */
	void tapWorld(float x, float y) {
		GLCamera cam = device.scene().getWorld().getCamera();
		float w = device.scene().getWorld().getScreenWidth(), h = device.scene().getWorld().getScreenHeight();
		device.tap((x - cam.getX()) / (cam.getZoom() * w / h) * w + w / 2,
				h / 2 - (y - cam.getY()) / cam.getZoom() * h);
	}

	void tap(float[] button) {
		device.tap(button[0], button[1]);
	}

	void toMap() {
		device.tap(111, 177);
		device.waitFor(1.5f);
	}

	GLPlanet planet(String name) {
		return MapController.getInstance().space.getPlanet(name);
	}

	void tapPlanet(String name) {
		tapWorld(planet(name).getX(), planet(name).getY());
		device.waitFor(1);
	}

	/** From the map, selects the planet if needed and enters its level. */
	LevelController enter(String name) {
		if (MapController.getInstance().selectedPlanet != planet(name))
			tapPlanet(name);
		tapPlanet(name);
		device.waitFor(1);
		return LevelController.getInstance();
	}

	/** Skips the intro where it can be skipped and waits until the cannon is ready. */
	LevelController begin() {
		LevelController level = LevelController.getInstance();
		tap(INTRO_NEXT);
		while (level.isStarting)
			device.frame();
		return level;
	}

	/** Waits up to the given seconds for any of the texts to show on screen. */
	boolean shows(float seconds, String... texts) {
		for (float t = 0; t <= seconds; t += Device.FRAME_MS / 1000f) {
			String shown = device.texts().toString();
			for (String text : texts)
				if (shown.contains(text))
					return true;
			device.frame();
		}
		return false;
	}

	/** The level's main building, or its other buildings. */
	List<GLBuilding> buildings(LevelController level, boolean main) {
		List<GLBuilding> found = new ArrayList<GLBuilding>();
		for (GLObject o : level.level.levelObjects.getChilds())
			if (o instanceof GLBuilding && ((GLBuilding) o).isMainBuilding() == main)
				found.add((GLBuilding) o);
		return found;
	}

	/**
	 * Plays for up to the given seconds, or until the level ends, shielding each falling shot just
	 * before it lands when catching.
	 */
	void play(boolean catching, float seconds) {
		LevelController level = LevelController.getInstance();
		Map<GLObject, Float> heights = new HashMap<GLObject, Float>();
		Set<GLObject> shielded = new HashSet<GLObject>();
		for (float t = 0; !level.isEnded && t < seconds; t += Device.FRAME_MS / 1000f) {
			device.frame();
			for (GLObject o : new ArrayList<GLObject>(level.level.shotObjects.getChilds())) {
				Float before = heights.put(o, o.getY());
				boolean falling = before != null && o.getY() < before;
				if (catching && falling && o instanceof GLShot && !o.destroyed() && !level.isEnded
						&& o.getY() - level.level.ground.getPosAt(o.getX()).y < 40 && shielded.add(o))
					tapWorld(o.getX(), o.getY() - 10);
			}
		}
	}

	/** Plays the level from its start to its end, then waits for the results board. */
	void play(boolean catching) {
		LevelController level = begin();
		play(catching, Float.MAX_VALUE);
		shows(60, level.textsC.getFirstText("SCORE") + ": ");
	}
}
