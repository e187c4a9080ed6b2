package world.objects.ui;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Fader;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;

import game.controllers.GameConsts;

import java.util.LinkedList;

import world.objects.level.GLLevel;

/**
 * Draw object to show dialogs between characters.
 */
public class GLDialogUI extends GLEvent {
	
	/** PORTRAIT SIZE. */
	private static final float PORTRAIT_SIZE = GameConsts.H * 0.271f;
	
	/** FONT SIZE. */
	private static final float FONT_SIZE = GameConsts.H * 0.045f;
	
	/** LEVEL. */
	private GLLevel level;
	
	/** DIALOGS. */
	private LinkedList<Dialog> dialogs;
	
	/** CURRENT DIALOG. */
	private Dialog currentDialog;
	
	/** PORTRAIT. */
	private GLScreenObject portrait;
	
	/** TEXT. */
	private GLScreenText text;
	
	/** MATERIAL LIBRARY. */
	private GLMaterialLibrary lib;
	
	/** FADER. */
	private Fader fader;
	
	/**
	 * DIALOG CONTENT
	 */
	private final class Dialog {
		
		/** LAUNCHER. */
		private int from;
		
		/** CONTENT. */
		private String text;
		
		/** TIME. */
		private float time;
		
		/**
		 * CONSTRUCTOR OF DIALOG
		 * @param from LAUNCHER
		 * @param text CONTENT
		 * @param time TIME
		 */
		Dialog(int from, String text, float time) {
			this.from = from;
			this.text = text;
			this.time = time;
		}
		
		public int getFrom() {
			return from;
		}
		
		public String getText() {
			return text;
		}
		
		/**
		 * Returns true once the remaining time reaches zero or less. A time of zero or less
		 * expires on the first tick.
		 */
		public boolean decTime(float time) {
			this.time -= time;
			return this.time <= 0;
		}
	}
	
	/**
	 * Constructor of dialog.
	 */
	public GLDialogUI(GLLevel level) {
		super(level.uiObjects);
		this.level = level;
		// Left margin of 5% of the screen height.
		float margin = GameConsts.H * 0.05f;
		// FONT LIBRARY
		GLFontLibrary fonts = getWorld().getContextData().getFontLib(0);
		// MATERIAL LIBRARY
		lib = getWorld().getContextData().getMatLib(0);
		// PORTRAIT
		portrait = new GLScreenObject(level.uiObjects, margin, GameConsts.H * 0.7f);
		portrait.setSize(PORTRAIT_SIZE);
		portrait.hide();
		// TEXT
		text = new GLScreenText(level.uiObjects, margin + portrait.getWidth() * 0.9f, GameConsts.H * 0.79f);
		text.setFont(fonts.get("font_special"));
		text.setSize(FONT_SIZE);
		text.hide();
		// DIALOG SYSTEM
		dialogs = new LinkedList<Dialog>();
		// FADER
		fader = new Fader();
		// Starts full so the first dialog can fade out.
		fader.setFull();
	}
	
	/**
	 * ADD DIALOG
	 * @param from LAUNCHER
	 * @param text CONTENT
	 * @param time TIME
	 */
	public void addDialog(int from, String text, float time) {
		// Dialogs are queued and shown in the order added.
		dialogs.add(new Dialog(from, text, time));
	}
	
	/**
	 * @return LEVEL
	 */
	public GLLevel getLevel() {
		return level;
	}
	
	/**
	 * UPDATE INTERFACE
	 */
	private void updateInterface(Times times) {
		// A null dialog leaves the interface alone; events handles the fade-out.
		if(currentDialog != null) {
			// Restores full opacity that an earlier fade-out may have lowered.
			portrait.getMaterial().setAlpha(1);
			text.getColor().setAlpha(1);
			portrait.show();
			text.show();
			// 0: NONE, 1: PLAYER, 2: VILLAIN
			switch(currentDialog.getFrom()) {
				// Speaker 0 hides both parts, but the text is still set. Unknown speakers keep the
				// previous portrait.
				case 0: {
					portrait.hide();
					text.hide();
				} break;
				case 1: {
					portrait.getMaterial().setTexture(lib.get("player_portrait").getTexture());
				} break;
				case 2: {
					portrait.getMaterial().setTexture(lib.get("villain_portrait").getTexture());
				} break;
			}
			text.setText(currentDialog.getText());
		}
	}

	/**
	 * UPDATE DIALOGS. SHOWS THE NEXT DIALOG WHEN THE CURRENT ONE'S TIME HAS FINISHED.
	 */
	@Override
	public void events(Times times) {
		boolean next;
		// The current dialog is polled away only after its time runs out.
		if(currentDialog != null) next = currentDialog.decTime(times.progressed());
		else {
			next = dialogs.size() > 0;
			// The fader is refilled whenever a dialog waits.
			if(dialogs.size() >= 1) fader.setFull();
		}
		
		if(next) {
			// poll returns null on an empty queue, which starts the fade-out below.
			currentDialog = dialogs.poll();
			updateInterface(times);
		}
		
		if(currentDialog == null && !fader.isEmpty()) {
			// Fades at 1 per time unit.
			fader.fade(-times.progressed());
			// PORTRAIT
			portrait.getMaterial().setAlpha(fader.getValue());
			// TEXT
			text.getColor().setAlpha(fader.getValue());
			// Hidden only after the fade fully ends.
			if(fader.isEmpty()) {
				text.hide();
				portrait.hide();
			}
		}
	}
}
