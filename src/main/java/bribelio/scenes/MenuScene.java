/*
 * Builds the main menu screen: a centered logo, a translucent panel with the player's current and
 * total score, and a two-row grid of six captioned icon buttons. create lays everything out from
 * GameConsts.W and GameConsts.H and ends by calling resume. resume refreshes the two score texts
 * from PlayerDataController and asks AdController for a menu ad. selected sends five buttons to
 * other scenes with a 0.35 fade, and sends the sixth, like the back key, to a yes/no exit dialog.
 */
package bribelio.scenes;

import android.app.Activity;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.view.KeyEvent;

import game.controllers.AdController;
import game.controllers.GameConsts;
import game.controllers.GameController;
import game.controllers.PlayerDataController;
import game.controllers.TextController;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

import world.functions.Android;


public class MenuScene extends GLBaseMenuScene{
	
	/**
	 * Kept as fields because resume rewrites them each time the scene is shown again; the two
	 * caption texts above them never change after create.
	 */
	private GLScreenText playerScore;
	private GLScreenText playerTotalScore;
	
	/**
	 * Sizes scale with screen height only: with H = 480 the logo is 78 tall and 624 wide (8
	 * times), buttons are 88.8 square and the score panel is 283.2 tall.
	 */
	private static float SIZE_LOGO = GameConsts.H * 0.1625f;
	private static float SIZE_ITEM = GameConsts.H * 0.185f;
	private static float SIZE_PANEL = GameConsts.H * 0.59f;
	
	@Override
	public void create(GL10 gl) {
		super.create(gl);
		
		GLWorld world = getWorld();
		GLObject world_root = world.getBaseObject();
				
		float w  = GameConsts.W; 
		float w2 = w * 0.5f;
		float h  = GameConsts.H; 
		float h1 = h * 0.277f;
				
		GLScreenObject slogan = new GLScreenObject(world_root,0,0);
		slogan.setMaterial(mats.get("logo"));
		slogan.setSizes(SIZE_LOGO * 8.0f, SIZE_LOGO);
		slogan.setPos((w - slogan.getWidth()) * 0.5f,h * 0.02f);
			
		GLScreenObject bar_vert = new GLScreenObject(world_root,0,0);			
		bar_vert.setMaterial(mats.get("separator"));
		bar_vert.getMaterial().setBlendMode(2);
		bar_vert.getMaterial().setAlpha(0.8f);
		bar_vert.setSizes(SIZE_PANEL * 0.5f,SIZE_PANEL);
		bar_vert.setPos(w2 - w * 0.03f,0.745f * h1);	
		
		float SIZE_FONT = h * 0.07f;
		GLScreenText score = new GLScreenText(bar_vert, w * 0.05f, h * 0.09f);
		score.setSize(SIZE_FONT);
		score.getColor().setAlpha(0.8f);
		score.setColor(1,1,0.25f);
		score.setText(textsC.getFirstText("SCORE"));
		score.setFont(fnts.get("font_special"));
		
		playerScore = new GLScreenText(bar_vert, w * 0.10f, h * 0.17f);
		playerScore.setSize(SIZE_FONT);
		playerScore.getColor().setAlpha(0.8f);
		playerScore.setText(String.valueOf(PlayerDataController.getInstance().getScore()));
		playerScore.setFont(fnts.get("font_special"));
		
		GLScreenText tscore = new GLScreenText(bar_vert, w * 0.05f, h * 0.30f);
		tscore.setSize(SIZE_FONT);
		tscore.getColor().setAlpha(0.8f);
		tscore.setColor(1,1,0.25f);
		tscore.setText(textsC.getFirstText("TOTAL_SCORE"));
		tscore.setFont(fnts.get("font_special"));
		
		playerTotalScore = new GLScreenText(bar_vert, w * 0.10f, h * 0.37f);
		playerTotalScore.setSize(SIZE_FONT);
		playerTotalScore.getColor().setAlpha(0.8f);
		playerTotalScore.setText(String.valueOf(PlayerDataController.getInstance().getTotalScored()));
		playerTotalScore.setFont(fnts.get("font_special"));
        
        // Columns are 1.25 item sizes apart and rows 1.35 apart, all left of center: with
        // SIZE_ITEM 88.8 the columns start at w2 - 333, w2 - 222 and w2 - 111, so the last one
        // ends about 22 left of center, before the score panel at w2 - 0.03W.
        float iconS = SIZE_ITEM;
        float iconS1 = iconS + iconS * 0.25f;
		float iconS2 = iconS + iconS * 0.35f;
		addMenu(w2 - 3 * iconS1, h1, "menu_01");
		addMenu(w2 - 2 * iconS1, h1, "menu_02");
		addMenu(w2 - 1 * iconS1, h1, "menu_03");
		addMenu(w2 - 3 * iconS1, h1 + iconS2, "menu_04");
		addMenu(w2 - 2 * iconS1, h1 + iconS2, "menu_05");
		addMenu(w2 - 1 * iconS1, h1 + iconS2, "menu_06");
		
		TestingLoader.applyStamp(getWorld(),0.4f);
		TestingLoader.applyStamp(getWorld(),-0.4f);							
		GameController.getInstance().setInMenuMode();
        // resume writes to playerScore and playerTotalScore, so it must run only after they are
        // created above.
        resume();
	}
	
	private void addMenu(float x,float y,String icon)
	{
		GLMenuItem btn = addNewMenuItem(x,y);
		btn.setSizes(SIZE_ITEM,SIZE_ITEM);
		btn.getMaterial().setTexture(mats.get(icon).getTexture());
		// The caption sits just under the button, 1.08 of its height down, and is centered by
		// halving the gap between button width and text width; its text key is the icon name in
		// upper case, so "menu_01" looks up "MENU_01".
		GLScreenText text = new GLScreenText(btn, 0, 1.08f * btn.getHeight());
		text.setFont(world.getContextData().getFontLib(0).get("font_special"));
		text.setSize(GameConsts.H * 0.035f);
		text.setText(textsC.getFirstText(icon.toUpperCase()));
		text.setX((btn.getWidth() - text.getFullWidth()) * 0.5f);

	}
	
	@Override
	protected void selected(int menuItemID) 
	{
		// Cases follow the order of the addMenu calls in create, menu_01 to menu_06, so keep both
		// in step when adding or moving a button; IDs outside 0 to 5 do nothing.
		switch(menuItemID){
		
		case 0:
			getActivity().fadeToScene(0.35f, MapScene.class);
			break;
			
		case 1:
			getActivity().fadeToScene(0.35f, EndureScene.class);
			break;
           
		case 2:
			getActivity().fadeToScene(0.35f, ItemsScene.class);
			break;
			
		case 3:
		    getActivity().fadeToScene(0.35f,ScoreScene.class);
		    break;
		    
		case 4:
			getActivity().fadeToScene(0.35f, OptionsScene.class);
			break;
		
		case 5:
			exitMessage();
			break;
		}
	}
	
	private void exitMessage()
	{
		final Activity activity = getActivity();
    	// Only a yes answer acts; no leaves the game running on this menu.
    	TextController textsC = new TextController("texts/langs/texts", activity);
    	Android.showMessage(activity,
    			textsC.getFirstText("EXIT_TEXT"),
    			textsC.getFirstText("YES"),
    			textsC.getFirstText("NO"),
    			new Android.DialogEvent(){
					public void execute(boolean yes) {
						if (yes){
							GameController.getInstance().exit();
						}
					}});
	}
	
	@Override
	public boolean processKeyDown(int keyCode) {
		if(keyCode==KeyEvent.KEYCODE_BACK){ 			
		   exitMessage();	
		}
		// Always reports the key as not handled, whichever key it was.
		return false;
	}
	
	@Override
	public void resume() {
		super.resume();
		PlayerDataController playerC = PlayerDataController.getInstance();
		playerScore.setText(String.valueOf(playerC.getScore()));
		playerTotalScore.setText(String.valueOf(playerC.getTotalScored()));
		AdController.getInstance().showNewMenuAd();
	}
}
