package bribelio.scenes;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLLine;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLWorld;

import game.controllers.GameConsts;
import game.controllers.GameController;
import game.controllers.ItemsController;
import game.loaders.LibsLoader;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

import world.objects.scenario.GLSky;

public class LoadingScene extends GLViewScene {

	@Override
	public void create(GL10 gl) {

		final GLWorld world = getWorld();
		final GLCamera cam = world.getCamera();

		float r = world.getScreenRatio();
		// Static sizes in other scenes, such as ItemsScene, read GameConsts.H when their class is
		// initialized, so these values must be assigned before such a class is first used.
		GameConsts.W = world.getScreenWidth();
		GameConsts.H = world.getScreenHeight();
		
		final GLMaterialLibrary mats = world.getContextData().getMatLib(0);
		final GLObject base = world.getBaseObject();
		
		cam.setZoom(500.0f);
		
		final GLSky back = new GLSky(base, 0f, 0f);
		back.setSceneSizes(1024, 512);
	
		back.getSceneData().setBottomColor(0, 0, 0);
		back.getSceneData().setTopColor(80, 100, 150);
		back.getSceneData().setTransparency(255);
		
		back.draw();
		back.setSizes(1024.0f, 550.0f);
	
		// Each line spans x from r to -r, the screen ratio, at height plus or minus 0.3.
		final GLLine topLine = new GLLine(base, r, 0.300f);
		topLine.setScreenObject(true);
		topLine.setTo(-r, 0.300f);
		topLine.setWidth(10.0f);
		topLine.setColor(1.0f, 1.0f, 1.0f, 0.15f);
		
		final GLLine bottomLine = new GLLine(base, r, -0.300f);
		bottomLine.setScreenObject(true);
		bottomLine.setTo(-r, -0.300f);
		bottomLine.setWidth(10.0f);
		bottomLine.setColor(1.0f, 1.0f, 1.0f, 0.15f);
	
		final GLSprite rank = new GLSprite(base, 0f, 0f);
		rank.setScreenObject(true);
		rank.setMaterial(mats.get("ui_initial_rank"));
		rank.getMaterial().setBlendMode(2);
		rank.getMaterial().setAlpha(0.15f);	
		// The banner has an 8:1 shape, 4.096 by 0.512.
		rank.setSizes(8.0f * 0.512f, 0.512f);
		rank.setPos(0, 0);
		
		GameController.getInstance().setActivity(getActivity());
		ItemsController.getInstance().setActivity(getActivity());
		
		final GLSprite spinner = new GLSprite(base, 0f, 0f) {
			@Override
			public void newProgress(GL10 gl, Times times) {

				super.newProgress(gl, times);

				// Each frame the spinner turns by half the elapsed time, so its speed follows time
				// rather than frame count.
				rotate(times.progressed() * 0.5f);

			}
		};
		spinner.setScreenObject(true);
		spinner.setMaterial(mats.get("loading"));
		spinner.getMaterial().setBlendMode(2);
		spinner.getMaterial().setAlpha(0.8f);	
		spinner.setSizes(0.256f, 0.256f);
		spinner.setPos(0, 0);
		
		final GLSprite copyright = new GLSprite(base, 0f, 0f);
		copyright.setScreenObject(true);
		copyright.setMaterial(mats.get("copyright"));
		copyright.getMaterial().setBlendMode(2);
		copyright.getMaterial().setAlpha(0.8f);	
		copyright.setSizes(0.64f, 0.04f);
		copyright.setPos(0f, -0.475f);
		
		final GLSprite logo = new GLSprite(base, 0f, 0f);
		logo.setScreenObject(true);
		logo.setMaterial(mats.get("company_logo"));
		logo.getMaterial().setAlpha(1.0f);	
		logo.setSizes(0.45000002f, 0.45000002f);
		logo.setPos(0f, -0.3f);		
		
		TestingLoader.applyStamp(getWorld(), 0.4f);
		TestingLoader.applyStamp(getWorld(), -0.4f);

		// Loads the libraries once after five seconds, then opens the menu
		new GLEvent(base) {
			
			private boolean started;
			private float timer;
			
			@Override
			public void events(GL10 gl, Times times) {
				
				timer += times.progressed();
				
				if (timer < 5.0f)
					return;
				
				// started keeps the load from repeating on the later calls to events that keep
				// arriving after the timer passes five.
				if (started)
					return;
				
				started = true;
				
				LibsLoader.loadAllLibs(LoadingScene.this.getActivity().getContextData());
			
				// The scene changes are posted to the UI thread, while loadAllLibs above runs on
				// the thread that calls events.
				LoadingScene.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingScene.this.getActivity().initiateSceneOnly(FinalScene.class);
						LoadingScene.this.getActivity().fadeToScene(0.35f, MenuScene.class);
					}
				});
				
			}
		};

	}
	
}
