/*
 * Runs a level, with LevelController driving the game and this scene turning touches into camera
 * drags, button clicks and shield placement. A press is routed by phase: end-of-level buttons, the
 * entrance UI while starting, and otherwise the game UI. In the game UI a press triggers weapon
 * use while paused or arms a shield. On release a short tap places a shield whose value grows with
 * how long it was held, while a longer drag pans the camera within fixed bounds. exit returns to
 * EndureScene or MapScene depending on the level kind.
 */
package bribelio.scenes;

import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLWorld;
import android.view.KeyEvent;

import game.controllers.AdController;
import game.controllers.GameConsts;
import game.controllers.GameController;
import game.controllers.level.LevelController;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

public class LevelScene extends GLViewScene {

	LevelController controller;
	private Vector pos;
	private boolean moving;
	private boolean clicking;
	/**
	 * Set at the end of create; until then the back key is ignored.
	 */
	private boolean running;

	@Override
	public boolean processKeyDown(int keyCode) {

		if (running && keyCode == KeyEvent.KEYCODE_BACK)

			exit();

		return false;
	}

	@Override
	public void processTouchMove(float x, float y, int pointerId) {

		if (!controller.canMoveCamera)
			return;

		float dist = Vector.distanceBetween(downPos(), curPos());

		// Small drags do not start moving the camera
		if (dist < 0.1f * GameConsts.H && !moving)
			return;

		// On the first move past the threshold the anchor is reset to the current point, so the
		// camera does not jump by the distance already dragged.
		if (!moving)
			pos.setValues(x, y);

		moving = true;

		GLCamera camera = getWorld().getCamera();

		// The horizontal delta is negated and the vertical one is not; for example, dragging 20 px
		// to the right lowers the camera's x by 20.
		float px = -(x - pos.x);
		float py = y - pos.y;

		camera.addPos(px, py);

		pos.setValues(x, y);

		// After every step the camera is clamped to x in [-300, 300] and y in [-50, 200].
		if (camera.getX() > 300.0f)
			camera.setX(300.0f);

		if (camera.getX() < -300.0f)
			camera.setX(-300.0f);

		if (camera.getY() > 200.0f)
			camera.setY(200.0f);

		if (camera.getY() < -50.0f)
			camera.setY(-50.0f);

	}

	private void exit() {

		GameController.getInstance().setInMenuMode();
		destroy();

		if (controller.endureLevel)
			getActivity().fadeToScene(0.35f, EndureScene.class);
		else
			getActivity().fadeToScene(0.35f, MapScene.class);

		AdController.getInstance().hideAd();

	}

	@Override
	public void processTouchDown(float x, float y, int pointerId) {

		if (controller.isEnded)

			switch (controller.finalUI.click(x, y)) {

			case 1:
				destroy();
				getActivity().startNewScene(LevelScene.class);
				break;

			case 2:

				// A final level that was passed fades to FinalScene; any other case goes through
				// exit.
				if (controller.isFinal && controller.isPassed())
					getActivity().fadeToNewScene(2.0f, FinalScene.class);

				else
					exit();
				break;

			}

		else if (controller.isStarting) {

			switch (controller.initialUI.click(x, y)) {

			case 1:
				// Marks this press as a button click so the matching touch-up places no shield.
				clicking = true;
				controller.skipEntrance();
				break;

			}

		}

		else {

			switch (controller.gameUI.click(x, y)) {

			case 1:
				controller.pause();
				break;

			default:

				if (controller.isPaused && !controller.endureLevel)
					controller.gameUI.useWeapon(x, y);
				else
					placeShield(x, y);
				break;
			}

		}

	}

	private boolean placing;
	private long pressTime;

	private void placeShield(float x, float y) {

		// A shield is armed only during active play; pressTime records the press time.
		placing = !controller.isEnded && !controller.isStarting && !controller.isPaused;

		if (placing) {
			pressTime = System.currentTimeMillis();
		}

		pos.setValues(x, y);
	}

	@Override
	public void processTouchUp(final float x, final float y, int pointerId) {

		moving = false;

		if (clicking)
			clicking = false;
		else {

			float dist = Vector.distanceBetween(downPos(), curPos());

			// A release more than 0.1H from the press counts as a drag, so no shield is placed, and
			// the press is disarmed so a later tap on a button does not place one either.
			if (dist > 0.1f * GameConsts.H) {
				placing = false;
				return;
			}

			final GLWorld world = getWorld();

			// The release point is converted to world coordinates for putShield.
			final Vector toWorld = world.screenToWorld(x, y);

			// putShield receives the held time in milliseconds times ten; for example, a 250 ms
			// press gives 2500.
			if (placing)
				controller.putShield(toWorld, (System.currentTimeMillis() - pressTime) * 10f);

			placing = false;
		}
	}

	@Override
	public void create(final GL10 gl) {

		// Touch handlers read pos and controller, so both must be set here before any input
		// arrives.
		pos = new Vector(0.0f, 0.0f);

		GameController gameC = GameController.getInstance();

		controller = LevelController.instantiate(getWorld(), gameC.getSelectedLevel());

		TestingLoader.applyStamp(getWorld(), 0.4f);
		TestingLoader.applyStamp(getWorld(), -0.4f);

		AdController.getInstance().hideAd();

		running = true;

	}

}
