/*
 * Runs an optional in-level tutorial: when it is on, game events (level start, shot fired,
 * explosion, shot saved, finished shot) spawn labelled GLTutorialText hints, and most of them also
 * slow the world clock. Each slowing event calls slow(), which drops the multiplier to 0.02, and
 * events() then adds unmultiplied elapsed time each tick until the multiplier reaches TOP_MULT.
 * Shot, explosion and saved hints are limited by per-type counters, while start and finished hints
 * appear on every call. When it is off, each event method does nothing and textC, lib and the
 * counters are never set.
 */
package game.controllers.level;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLEvent;

import game.controllers.TextController;

import world.objects.level.GLLevel;
import world.objects.level.GLTutorialText;
import world.objects.weapons.GLShot;

public class LevelTutorialController extends GLEvent {

	private TextController textC;
	private GLMaterialLibrary lib;
	
	private static final float TOP_MULT = 1.2f;
	
	private float mult;
	
	private boolean on;
	private GLLevel level;
	
	private int shotHelpCount;
	private int explodeHelpCount;
	private int savedHelpCount;
	
	public LevelTutorialController(GLLevel level, boolean on) {
		super(level);
		this.level = level;
		this.on = on;
		
		// Text source, material library and counters are only set up here, so every other method
		// checks on before touching them.
		if ( on ) {
			this.shotHelpCount = 6;
			this.explodeHelpCount = 3;
			this.savedHelpCount = 3;
			this.mult = TOP_MULT;
			this.textC = LevelController.getInstance().textsC;
			this.lib = getWorld().getContextData().getMatLib(0);
			
			// Three stacked hints share the first cannon as parent, at heights 75, 50 and 25 with
			// lives 8, 9 and 10.
			GLTutorialText help1 = new GLTutorialText(level.cannonObject.get(0), 0, 75, 0);
			help1.setLabel(textC.getFirstText("TUTORIAL_HELP1"));
			help1.setLife(8);
			help1.hide();
			GLTutorialText help2 = new GLTutorialText(level.cannonObject.get(0), 0, 50, 0);
			help2.setLabel(textC.getFirstText("TUTORIAL_HELP2"));
			help2.setLife(9);
			help2.hide();
			GLTutorialText help3 = new GLTutorialText(level.cannonObject.get(0), 0, 25, 0);
			help3.setLabel(textC.getFirstText("TUTORIAL_HELP3"));
			help3.setLife(10);
			help3.hide();
			
			// The level begins slowed, so the clock ramps up from 0.02 as soon as events() runs.
			slow();
		}
	}
	
	public boolean isOn() {
		return on;
	}
	
	public void start() {
		if ( on ) {
			GLTutorialText arrow = new GLTutorialText(level.cannonObject.get(0), 0, 0, 35);
			arrow.setLabel(textC.getFirstText("ENEMY_CANNON"));
			arrow.setLife(10);
			arrow.getMaterial().setTexture(lib.get("line").getTexture());
			arrow.setSize(70);
			arrow.setZ(5);
		}
	}
	
	public void shot(GLShot shot) {
		if ( on  ) {
			// The counter starts at 6 and loses one per hint, so from the seventh shot on there is
			// neither a hint nor a slowdown.
			if ( shotHelpCount != 0 ) {
				GLTutorialText arrow = new GLTutorialText(shot, 0, 0, 0);
				arrow.setLabel(textC.getFirstText("CANNON_SHOT"));
				arrow.setLife(5);
				arrow.getMaterial().setTexture(lib.get("line").getTexture());
				arrow.setSize(30);
				
				slow();
				
				shotHelpCount--;
			}
		}
	}

	public void explode(GLShot shot) {
		if ( on ) {
			if ( explodeHelpCount != 0 ) {
				// Placed from the world's base object at the shot's current x and y, instead of
				// being attached to the shot as the shot hint is.
				GLTutorialText arrow = new GLTutorialText(shot.getWorld().getBaseObject(), shot.getX(), shot.getY(), 0);
				arrow.setLabel(textC.getFirstText("SHOT_EXPLOSION"));
				arrow.setLife(3);
				arrow.hide();
				slow();
				explodeHelpCount--;
			}
		}
	}
	
	public void saved(GLShot shot) {
		if ( on ) {
			if ( savedHelpCount != 0 ) {
				// Unlike explode(), a saved shot shows its hint without calling slow().
				GLTutorialText arrow = new GLTutorialText(shot.getWorld().getBaseObject(), shot.getX(), shot.getY(), 0);
				arrow.setLabel(textC.getFirstText("SHOT_SAVED"));
				arrow.setLife(3);
				arrow.hide();
				savedHelpCount--;
			}
		}
	}
	
	public void finished(GLShot shot) {
		if ( on ) {
			GLTutorialText arrow = new GLTutorialText(shot, 0, 0, 0);
			arrow.setLabel(textC.getFirstText("ARMY_SHOT"));
			arrow.setLife(10);
			arrow.getMaterial().setTexture(lib.get("line").getTexture());
			arrow.setSize(30);
			
			slow();
		}
	}

	// Drops the time multiplier; events() then raises it back up to TOP_MULT.
	private void slow() {
		mult = 0.02f;
	}
	
	@Override
	public void events(Times time) {
		if ( on ) {
			// Example: after slow(), if progressedUnmultiplied() returns 0.5 each tick, mult
			// becomes 0.52, 1.02 and 1.52, each applied, and the next tick sets it to 1.2.
			if ( mult < TOP_MULT ) {
				mult += time.progressedUnmultiplied();
				getWorld().setTimeMultiplier(mult);
			} else {
				// While on, the multiplier is rewritten on every tick, including ticks where it is
				// already at TOP_MULT.
				mult = TOP_MULT;
				getWorld().setTimeMultiplier(mult);
			}
		}
	}

}
