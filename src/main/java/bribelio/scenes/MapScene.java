/*
 * Shows the planet map managed by MapController. Releasing a touch selects a planet, and when
 * MapController reports a level to start, the scene fades to LevelScene and sets changing. While
 * changing is set, the back key is blocked until resume clears it. Back fades to MenuScene and
 * moves the camera onto the selected planet.
 */
package bribelio.scenes;

import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.Vector;
import android.view.KeyEvent;

import game.controllers.AdController;
import game.controllers.GameController;
import game.controllers.map.MapController;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

public class MapScene extends GLViewScene {

	private boolean changing;
	MapController mapC;
	private Vector pos;

	@Override
	public boolean processKeyDown(int keyCode) {

		if (changing)
			return false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().fadeToScene(0.35f, MenuScene.class);
			setCameraAtPos();
		}

		return false;
	}

	private void setCameraAtPos() {

		// Without a selected planet the camera stays where it is, but following is removed in
		// either case.
		if (mapC.selectedPlanet != null)
			getWorld().getCamera().setPos(mapC.selectedPlanet.getPos());

		getWorld().getCamera().followRemove();

	}

	@Override
	public void processTouchMove(float x, float y, int pointerId) {
	}

	@Override
	public void processTouchDown(float x, float y, int pointerId) {

		pos.setValues(x, y);
	}

	@Override
	public void processTouchUp(final float x, final float y, int pointerId) {

		mapC.selectPlanet(x, y);

		if (mapC.isGoToLevel()) {

			getWorld().getCamera().followRemove();
			getActivity().fadeToNewScene(0.35f, LevelScene.class);
			changing = true;
		}

	}

	@Override
	public void resume() {

		super.resume();

		changing = false;

		GameController.getInstance().setInMenuMode();
		AdController.getInstance().hideAd();

		mapC.updateUI();

	}

	@Override
	public void create(final GL10 gl) {

		getWorld().getCamera().setZoom(1000.0F);
		pos = new Vector(0.0f, 0.0f);

		mapC = MapController.instantiate(getWorld());

		TestingLoader.applyStamp(getWorld(), 0.4f);
		TestingLoader.applyStamp(getWorld(), -0.4f);

		// resume is run once at creation so the UI is updated and the ad hidden from the start;
		// mapC must be set before this call.
		resume();

	}

}
