/*
 * Starts the game by setting up the player-data, game and item controllers, loading the initial
 * world libraries, fading to the loading scene and starting ads. It then passes Android pause and
 * resume on to the game controller.
 */
package bribelio.activities;

import android.glblocks.activities.GLMultiSceneActivity;

import bribelio.scenes.LoadingScene;

import game.controllers.AdController;
import game.controllers.GameController;
import game.controllers.ItemsController;
import game.controllers.PlayerDataController;
import game.loaders.LibsLoader;

public class MainActivity extends GLMultiSceneActivity {
	
	@Override
	protected void start() {
		//INSTANTIATE GAME CONTROLLER
		PlayerDataController.instantiate(this);
		GameController.getInstance();	
		ItemsController.getInstance();
		//LOADING INITIAL WORLD LIBS
		LibsLoader.loadInitialLibs(getContextData());
		fadeToScene(0.5f, LoadingScene.class);
		AdController.getInstance().start(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume skip the controller whenever getInstance returns null.
		if(GameController.getInstance() != null)
			GameController.getInstance().pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(GameController.getInstance() != null)
			GameController.getInstance().resume();
	}
}
