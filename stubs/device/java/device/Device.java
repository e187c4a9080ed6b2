package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.glblocks.activities.GLMultiSceneActivity;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.FloatRect;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLText;
import android.glblocks.world.objects.GLWorld;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import bribelio.activities.MainActivity;

import game.controllers.GameController;
import game.controllers.ItemsController;
import game.controllers.OptionsController;
import game.controllers.PlayerDataController;
import game.controllers.level.LevelController;
import game.controllers.level.LevelWeaponsController;
import game.controllers.map.MapController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone (not rebuilt here): runs MainActivity under Robolectric and drives the
 * real GLViewer frame by frame, with the stand-in GL and a clock that moves 1/30 s a frame. It
 * takes a player's commands (wait, tap, drag, back, yes, no, ok, leave, return) and reports the
 * current scene, the dialog shown and the texts visible on screen. It follows a restarted game
 * and tells when the game has finished.
 */
public class Device {
	public static final long FRAME_MS = 1000 / 30;

	private final GL10 gl = StandInGL.create();
	private ActivityController<MainActivity> controller;
	private boolean finished;

	/**
	 * Starts the game as the launcher does, in a new process: the game's singletons start empty.
	 * Media files load at once and play as tracks that do not end within a run, so looped music
	 * never restarts.
	 */
	public Device start() {
		for (Class<?> c : new Class<?>[] { PlayerDataController.class, GameController.class,
				ItemsController.class, OptionsController.class, MapController.class,
				LevelController.class, LevelWeaponsController.class }) {
			try {
				Field instance = c.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return this;
	}

	private void launch(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		int width = activity().getResources().getDisplayMetrics().widthPixels;
		int height = activity().getResources().getDisplayMetrics().heightPixels;
		activity().getViewer().onSurfaceCreated(gl, null);
		activity().getViewer().onSurfaceChanged(gl, width, height);
	}

	public MainActivity activity() {
		return controller.get();
	}

	public boolean isFinished() {
		return finished;
	}

	/** One frame: the clock moves, the viewer draws, the main thread runs what was posted. */
	public void frame() {
		if (finished)
			return;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		activity().getViewer().onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		if (activity().isFinishing()) {
			Intent next = shadowOf(activity()).getNextStartedActivity();
			controller.pause().stop().destroy();
			if (next == null)
				finished = true;
			else
				launch(next);
		}
	}

	public void waitFor(float seconds) {
		for (long t = 0; t < seconds * 1000 && !finished; t += FRAME_MS)
			frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity().dispatchTouchEvent(e);
		e.recycle();
	}

	public void back() {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Leaves the game for another app, or comes back to it. */
	public void leave() {
		controller.pause();
	}

	public void comeBack() {
		controller.resume();
		frame();
	}

	/** Presses a button of the dialog shown (DialogInterface.BUTTON_POSITIVE, ...). */
	public void answer(int button) {
		AlertDialog d = dialog();
		if (d != null)
			d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frame();
	}

	public AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public String dialogMessage() {
		AlertDialog d = dialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	public GLViewScene scene() {
		try {
			Field f = GLMultiSceneActivity.class.getDeclaredField("scene");
			f.setAccessible(true);
			return (GLViewScene) f.get(activity());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts the current scene shows: visible ones that start on the screen. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		if (scene() != null)
			collect(scene().getWorld().getBaseObject(), texts);
		return texts;
	}

	private void collect(GLObject o, List<String> texts) {
		if (o.destroyed())
			return;
		if (o instanceof GLText && o.isVisible() && onScreen(o)) {
			String text = ((GLText) o).getText();
			if (text != null && text.trim().length() > 0)
				texts.add(text.trim().replace('\n', ' '));
		}
		for (int i = 0; i < o.getChilds().size(); i++)
			collect(o.getChilds().get(i), texts);
	}

	private boolean onScreen(GLObject o) {
		GLWorld world = o.getWorld();
		if (o.screenObject)
			return o.absPos.x >= 0 && o.absPos.x < world.getScreenWidth() && o.absPos.y >= 0
					&& o.absPos.y < world.getScreenHeight();
		FloatRect r = world.getScreenLimits(o.dist);
		return o.absPos.x >= r.left && o.absPos.x <= r.right && o.absPos.y >= r.bottom && o.absPos.y <= r.top;
	}

	public String report() {
		if (finished)
			return "game finished";
		StringBuilder s = new StringBuilder("scene: ");
		s.append(scene() == null ? "none" : scene().getClass().getSimpleName());
		if (dialog() != null)
			s.append("\ndialog: ").append(dialogMessage());
		s.append("\ntexts: ").append(String.join(" | ", texts()));
		return s.toString();
	}

	/** Runs commands, one a line, printing the report after each. */
	public void run(BufferedReader in, PrintStream out) throws IOException {
		out.println(report());
		for (String line; !finished && (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++)
				n[i] = Float.parseFloat(w[i]);
			switch (w[0]) {
			case "wait": waitFor(n[1]); break;
			case "tap": tap(n[1], n[2]); break;
			case "drag": drag(n[1], n[2], n[3], n[4]); break;
			case "back": back(); break;
			case "yes": answer(DialogInterface.BUTTON_POSITIVE); break;
			case "no": answer(DialogInterface.BUTTON_NEGATIVE); break;
			case "ok": answer(DialogInterface.BUTTON_POSITIVE); break;
			case "leave": leave(); break;
			case "return": comeBack(); break;
			case "": continue;
			default: out.println("commands: wait S, tap X Y, drag X1 Y1 X2 Y2, back, yes, no, ok, leave, return");
			}
			out.println("> " + line.trim());
			out.println(report());
		}
	}
}
