/*
 * Difficulty-select menu that shows a centred title and a row of three level buttons. Picking a
 * button loads that level's structure into the game controller and fades to the level scene; Back
 * fades to the main menu.
 */
package bribelio.scenes;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.view.KeyEvent;

import game.controllers.AdController;
import game.controllers.GameConsts;
import game.controllers.GameController;
import game.loaders.EndureLoader;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

public class EndureScene extends GLBaseMenuScene {
	
	//CONSTS
	private static final float SIZE_ITEM =  GameConsts.H * 0.185f;
	/**
	 * Pitch between button left edges. The edges sit at centre minus 1.5, centre minus 0.5 and
	 * centre plus 0.5 pitches, so each gap is 0.25H - 0.185H = 0.065H.
	 */
	private static final float SIZE_SPACE_ITEM =  GameConsts.H * 0.25f;
	private static final float FONT_SIZE = GameConsts.H * 0.09f;
	
	@Override
	public void create(GL10 gl) {
		super.create(gl);
		
		//INFO 
		GLWorld world = getWorld();
		GLObject base = world.getBaseObject();
		float startX = GameConsts.W * 0.5f;
		float startY = GameConsts.H * 0.5f;
		
		//TITLE TEXTS
		float ypos=100.0f;
		addTitleText(base, textsC.getFirstText("DIFFICULTY"), ypos);
		// Vertically centres the buttons: the row's top is half a button above mid-screen.
		ypos = startY - SIZE_ITEM * 0.5f;
		
		//SIZES
		addMenu(startX - SIZE_SPACE_ITEM*1.5f,ypos,SIZE_ITEM,SIZE_ITEM,"level1");
		addMenu(startX - SIZE_SPACE_ITEM*0.5f,ypos,SIZE_ITEM,SIZE_ITEM,"level2");
		addMenu(startX + SIZE_SPACE_ITEM*0.5f,ypos,SIZE_ITEM,SIZE_ITEM,"level3");
		
		TestingLoader.applyStamp(getWorld(), 0.4f);
		TestingLoader.applyStamp(getWorld(), -0.4f);
		
		resume();
	}
	
	private void addTitleText(GLObject base, String titleText, float ypos) {
		GLScreenText title1 = new GLScreenText(base,0.0f,ypos);
		title1.setText(titleText);
		title1.setFont(fnts.get("font_special"));
		title1.setSize(FONT_SIZE);
		title1.setX((GameConsts.W - title1.getFullWidth()) * 0.5f);	
	}

	@Override
	protected void selected(int id) {
		// Negative ids mean nothing was picked. id+1 gives the level number passed to
		// EndureLoader, so id 0 loads level 1, and the structure is stored before the fade starts.
		if(id>=0){
			//LOAD STRUCTURE
			GameController.getInstance().setSelectedLevel(new EndureLoader((byte)(id+1),false).loadStructure());
			getActivity().fadeToNewScene(0.35f,LevelScene.class);
		}
	}
	

	@Override
	public boolean processKeyDown(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().fadeToScene(0.35f,MenuScene.class);
		}		
		// Returns false in every case, Back included.
		return false;
	}

	@Override
	public void resume() {
		// Ads are hidden on every resume, including the call at the end of create.
		super.resume();
		AdController.getInstance().hideAd();
	}
}
