/*
 * Runs the level clock as a per-level event: it counts down, or up when increment is set, only
 * between start and end, and pushes the text and the whole seconds to the game UI each tick. When
 * a countdown drops below zero, the time is clamped to 0, the clock stops, and the times-up event
 * fires once. Infinite mode freezes the clock and shows "--".
 */
package game.controllers.level;

import android.glblocks.events.ObjectEvent;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLEvent;

import world.objects.level.GLLevel;
import world.objects.ui.GLGameUI;

public class LevelTimeController extends GLEvent {
	
	private float time;
	private boolean running;
	private boolean increment;
	private boolean infinite;
	private ObjectEvent<LevelTimeController> event;
	private GLLevel level;
	private GLGameUI gameUI;
	
	public LevelTimeController(GLLevel level, GLGameUI ui) {
		super(level);
		this.level = level;
		gameUI = ui;
		running = false;
		increment = false;
		infinite = false;
		time = 0;
		getTimeText();
	}
	
	/**
	 * Truncates to whole seconds, e.g. 59.9 gives 59.
	 */
	public int getTime() {
		return (int)time;
	}
	
	public void setInfiniteTime(boolean infinite) {
		this.infinite = infinite;
	}
	
	public void setLevelTime(float time) {
		this.time = time;
	}
	
	public void setIncrement(boolean inc) {
		increment = inc;
	}
	
	public float getLevelTime() {
		return time;
	}
	
	public void setTimesUpEvent(ObjectEvent<LevelTimeController> event) {
		this.event = event;
	}
	
	public void start() {
		running = true;
	}
	
	public void end() {
		running = false;
	}
	
	public GLLevel getMap() {
		return level;
	}
	
	/**
	 * Formats minutes and zero-padded seconds, e.g. 125.7 gives "2:05".
	 */
	public String getTimeText() {
		return infinite ? "--" : "" + (int)(time / 60) + ":" +
				(("" + (int)(time % 60)).length() == 1 ? "0" + (int)(time % 60) : "" + (int)(time % 60));
	}
	
	@Override
	public void events(Times times) {
		if (running && !infinite) {
			if (increment)
				time += times.progressedUnmultiplied();
			else
				time -= times.progressedUnmultiplied();
			
			gameUI.updateInterfaceTime(getTimeText(), getTime());
			
			// Stopping before the event fires makes the times-up callback run at most once per
			// start.
			if (time < 0) {
				time = 0;
				running = false;
				ObjectEvent.executeEvent(this, event);
			}
		}
	}
}
