/*
 * End-of-game screen that puts the game controller into final mode, then stacks a won message and
 * a credits roll on a hidden scroll panel. A y cursor moves down the panel by fixed gaps as each
 * text is added. When the scroll reaches the event offset, the scene fades to the menu, restores
 * menu mode and stops the panel; Back does the same at once. resume starts the panel's motion, and
 * create calls it as its last step.
 */
package bribelio.scenes;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;
import android.view.KeyEvent;

import game.controllers.GameConsts;
import game.controllers.GameController;

import javax.microedition.khronos.opengles.GL10;

import world.functions.Strings;
import world.objects.ui.GLScrollPanel;

public class FinalScene extends GLBaseMenuScene {
	
	//CONSTS
	private static float SIZE_ITEM =  GameConsts.H * 0.06f;
	private static float SIZE_ITEM2 =  GameConsts.H * 0.08f;
	private static float SIZE_LINE =  GameConsts.H * 0.5f;
	private static final float TITLE_SIZE = GameConsts.H * 0.065f;
	private static final float NORMAL_SIZE = GameConsts.H * 0.05f;
	
	//FILEDS
	private GLScrollPanel panel;
	
	@Override
	public void create(GL10 gl) {
		super.create(gl);
		
		GameController.getInstance().setInFinalMode();
		
		//BACKGROUND
		GLObject base = world.getBaseObject();
		
		//SIZE
		float ypos = SIZE_LINE;
		
		//PANEL
		panel = new GLScrollPanel(base, 0.0f, 0.0f);
		panel.setSpeed(30.0f);	
		panel.hide();
		
		//WON TEXT
		String winText = textsC.getFirstText("WON_TEXT");
		addNormalText(winText, ypos);
		// A double gap, one full screen height, comes before the credits title.
		ypos += SIZE_LINE * 2.0f;
		
		//CREDITS TITLE
		addMainTitleText(textsC.getFirstText("CRAZY_CANNON_CREDITS"), ypos);
		ypos += SIZE_LINE;
		
		//CONCEPT
		addTitleText(textsC.getFirstText("STORY_AND_CONCEPT"), ypos);
		ypos += SIZE_ITEM2;
		
		addNormalText(getFullText("MAIN_CONCEPT","Alex Doe"), ypos);
		ypos += SIZE_ITEM;
		
		addNormalText(getFullText("STORY_BY","Alex Doe"), ypos);
		ypos += SIZE_LINE;
		
		//DEVELOPERS
		addTitleText(textsC.getFirstText("DEVELOPER_TEAM"), ypos);
		ypos += SIZE_ITEM2;
		
		addNormalText(getFullText("MAIN_DEVELOPER","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;
		
		addNormalText(getFullText("SECONDARY_DEVELOPER","Alex Doe"), ypos);
		ypos += SIZE_LINE;
		
		//DESIGN-GRAPHICS
		addTitleText(textsC.getFirstText("ARTWORK_AND_MUSIC_TEAM"), ypos);
		ypos += SIZE_ITEM2;
		
		addNormalText(getFullText("MAIN_CONCEPT_ART","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;
		
		addNormalText(getFullText("ASSISTANT_CONCEPT_ART","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;
		
		addNormalText(getFullText("MUSIC_COMPOSED_BY","Alex Doe"), ypos);	
		ypos += SIZE_LINE;
		
		//TRANSLATIONS
		addTitleText(textsC.getFirstText("LANG_AND_INTERNATIONAL"), ypos);
		ypos += SIZE_ITEM2;
		
		addNormalText(getFullText("GERMAN_LANG","Sam Roe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("PORTUGUESE_LANG","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("ITALIAN_LANG","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("SPANISH_LANG","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("FRENCH_LANG","Robin Loe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("ENGLISH_LANG","Alex Doe"), ypos);	
		ypos += SIZE_LINE;
		
		//TESTERS
		addTitleText(textsC.getFirstText("BETA_AND_MAIN_TESTERS"), ypos);
		ypos += SIZE_ITEM2;
		
		addNormalText(getFullText("MAIN_TESTER_1","Alex Doe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("MAIN_TESTER_2","Jordan Poe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("MAIN_TESTER_3","Casey Moe"), ypos);	
		ypos += SIZE_ITEM;

		addNormalText(getFullText("MAIN_TESTER_4","Robin Loe"), ypos);	
		ypos += SIZE_LINE;
				
		// The event offset is the final cursor less half a screen height; for example, H=480 with
		// a cursor ending at 5000 gives 4760.
		panel.setEvent(ypos - GameConsts.H * 0.5f, new GLScrollPanel.ScrollEvent() {			
			@Override
			public void execute() {
				//SHWOP SCENE
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getActivity().fadeToScene(0.35f,MenuScene.class);	
						GameController.getInstance().setInMenuMode();
						panel.stop();
					}
				});
			}
		});
		
		//START IN END
		resume();
	}
	
	@Override
	public void resume() {
		super.resume();
		
		//START PANLE MOTION
		panel.start();
	}
	
	/**
	 * The translated label is fixed to length 35 before the name is added. name is appended as is
	 * and is not looked up.
	 */
	private String getFullText(String key, String name){
		// Because every label has the same fixed length, each name starts 35 characters into its
		// line.
		return Strings.getFixedLength(textsC.getFirstText(key), 35)+ name;
	}
	
	private void addMainTitleText(String text, float ypos) {
		GLScreenText title1 = new GLScreenText(panel,0.0f,ypos);
		title1.setText(text);
		title1.setColor(1.0f,1.0f,1.0f);
		title1.setFont(fnts.get("font_special"));
		title1.setSize(TITLE_SIZE * 1.1f);
		// (W - width) / 2 centres the line; W=800 with a 300-wide text gives x=250.
		title1.setX((GameConsts.W - title1.getFullWidth()) * 0.5f);		
	}

	private void addTitleText(String titleText, float ypos) {
		GLScreenText title1 = new GLScreenText(panel,0.0f,ypos);
		title1.setText(titleText);
		// Section titles are yellow and indented 5% of the width; entries are white and indented
		// 10%.
		title1.setColor(1.0f,1.0f,0.0f);
		title1.setFont(fnts.get("font_special"));
		title1.setSize(TITLE_SIZE);
		title1.setX(GameConsts.W * 0.05f);
		// A faint separator sits one title height below the title's y. It is added to the panel,
		// so it scrolls with the text.
		addLine(panel, ypos + TITLE_SIZE);
	}
	
	private void addNormalText(String titleText, float ypos) {
		GLScreenText title1 = new GLScreenText(panel,0.0f,ypos);
		title1.setText(titleText);
		title1.setColor(1.0f,1.0f,1.0f);
		title1.setFont(fnts.get("font_special"));
		title1.setSize(NORMAL_SIZE);
		title1.setX(GameConsts.W * 0.1f);
	}

	@Override
	public boolean processKeyDown(int keyCode) {
		//CHECK PRESSED KEYS
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Skips the rest of the roll, running directly the same three steps as the end event.
			panel.stop();
			getActivity().fadeToScene(0.35f,MenuScene.class);
			GameController.getInstance().setInMenuMode();
		}
		return false;
	}
}
