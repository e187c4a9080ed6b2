/*
 * Shows the player's records on one tall panel split into three screen-high sections: rank medal
 * counts, endure best scores per level and endure best times per level. A single "move" button in
 * the top right corner scrolls the panel to the next section and wraps after the third. create
 * builds all icons and labels once. resume fills in the numbers from PlayerDataController, so the
 * values refresh each time the scene comes back.
 */
package bribelio.scenes;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.view.KeyEvent;

import game.controllers.GameConsts;
import game.controllers.PlayerDataController;

import javax.microedition.khronos.opengles.GL10;

import world.objects.ui.GLIconButtonUI;

public class ScoreScene extends GLBaseMenuScene {
	
	private static final float SIZE_LINE = GameConsts.H * 0.185f;
	private static final float SIZE_SPACE_ITEM = GameConsts.H * 0.25f;
	
	private static final float POS_MAX = -GameConsts.H * 2.0f;
	private static final float SIZE_DIF = GameConsts.H * 0.18f;
	
	private static final float TITLE_SIZE = GameConsts.H * 0.065f;
	private GLIconButtonUI[] times;
	private GLIconButtonUI[] scores;
	private GLIconButtonUI[] medals;
	private GLScreenObject panel;
	private Vector pos;
	
	private int panelI;
	/**
	 * Holds the Y offset of each section's top inside panel; selected shifts the panel up by the
	 * chosen offset.
	 */
	private float[] panels;
	
	@Override
	public void create(GL10 gl) {
		super.create(gl);
		pos = new Vector (0.0f,0.0f);
		GLObject world_base = world.getBaseObject();		
		float w1 = GameConsts.W - SIZE_DIF,w2 = w1 * 0.5f,w3 = GameConsts.W * 0.5f;
		float x,y;
		
		// These starting values are replaced below: sections 1 and 2 end up at H and 2H, and their
		// titles are placed one SIZE_LINE lower.
		panels = new float[3];
		panels[0] = 0.0f;
		panels[1] = GameConsts.H * 0.84f;
		panels[2] = panels[1] + GameConsts.H * 0.84f;
		panelI = 0;
		
		// The move button is SIZE_LINE square, with a margin of 2% of H from the top and right
		// edges.
		x = GameConsts.W - (GameConsts.H * 0.02f + SIZE_LINE);
		y = 0.02f * GameConsts.H;
		addMenu(x,y,SIZE_LINE,SIZE_LINE,"move");
		
		y = SIZE_LINE;
		panel = new GLScreenObject(world_base,0.0f,0.0f);
		panel.setY(panels[0]);
		panel.hide();
		addTitleText(textsC.getFirstText("TOTAL_RANKS"),y);
		y += SIZE_LINE * 1.5f;
		medals = new GLIconButtonUI[5];
		// Five medals sit 1.5 SIZE_DIF apart around w2, which is half the width left after taking
		// SIZE_DIF away; with H = 480 the step is 129.6.
		medals[0] = new GLIconButtonUI(panel,w2 - 2.0f * SIZE_DIF * 1.5f,y);
		medals[0].setMaterial(mats.get("medal1"));
		// The key is built by turning spaces into underscores, so "THE MAN" gives "RANK_THE_MAN".
		medals[0].setLabel(textsC.getFirstText("RANK_"+"PERFECT".replace(" ", "_")));
		medals[1] = new GLIconButtonUI(panel,w2 - 1.0f * SIZE_DIF * 1.5f,y);
		medals[1].setMaterial(mats.get("medal2"));
		medals[1].setLabel(textsC.getFirstText("RANK_"+"THE MAN".replace(" ", "_")));
		medals[2] = new GLIconButtonUI(panel,w2 + 0.0f * SIZE_DIF * 1.5f,y);
		medals[2].setMaterial(mats.get("medal3"));
		medals[2].setLabel(textsC.getFirstText("RANK_"+"CAPTAIN".replace(" ", "_")));
		medals[3] = new GLIconButtonUI(panel,w2 + 1.0f * SIZE_DIF * 1.5f,y);
		medals[3].setMaterial(mats.get("medal4"));
		medals[3].setLabel(textsC.getFirstText("RANK_"+"MAJOR".replace(" ", "_")));
		medals[4] = new GLIconButtonUI(panel,w2 + 2.0f * SIZE_DIF * 1.5f,y);
		medals[4].setMaterial(mats.get("medal5"));
		medals[4].setLabel(textsC.getFirstText("RANK_OTHERS"));
		y += SIZE_LINE * 3.0f;
		x = GameConsts.H * 1.0f + SIZE_LINE;
		panels[1] = (x - SIZE_LINE);
		addTitleText(textsC.getFirstText("ENDURE_MAX_SCORES"),x);
		x += SIZE_LINE * 1.5f;
				
		scores = new GLIconButtonUI[3];
		// Three icons have left edges one SIZE_SPACE_ITEM apart, starting 1.5 of it left of the
		// screen's middle; the times row below uses the same layout.
		scores[0] = new GLIconButtonUI(panel,w3 - 1.5f * SIZE_SPACE_ITEM,x);
		scores[0].setMaterial(mats.get("level1"));
		scores[0].setLabel(textsC.getFirstText("LEVEL")+" 1");
		scores[1] = new GLIconButtonUI(panel,w3 - 0.5f * SIZE_SPACE_ITEM,x);
		scores[1].setMaterial(mats.get("level2"));
		scores[1].setLabel(textsC.getFirstText("LEVEL")+" 2");
		scores[2] = new GLIconButtonUI(panel,w3 + 0.5f * SIZE_SPACE_ITEM,x);
		scores[2].setMaterial(mats.get("level3"));
		scores[2].setLabel(textsC.getFirstText("LEVEL")+" 3");
		x += SIZE_LINE * 3.0f;	
		x = GameConsts.H * 2.0f + SIZE_LINE;
		panels[2] = (x - SIZE_LINE);
		addTitleText(textsC.getFirstText("ENDURE_MAX_TIMES"),x);
		x += SIZE_LINE * 1.5f;
		
		times = new GLIconButtonUI[3];
		times[0] = new GLIconButtonUI(panel,w3 - 1.5f * SIZE_SPACE_ITEM,x);
		times[0].setMaterial(mats.get("level1"));
		times[0].setLabel(textsC.getFirstText("LEVEL")+" 1");
		
		times[1] = new GLIconButtonUI(panel,w3 - 0.5f * SIZE_SPACE_ITEM,x);
		times[1].setMaterial(mats.get("level2"));
		times[1].setLabel(textsC.getFirstText("LEVEL")+" 2");
		
		times[2] = new GLIconButtonUI(panel,w3 + 0.5f * SIZE_SPACE_ITEM,x);
		times[2].setMaterial(mats.get("level3"));
		times[2].setLabel(textsC.getFirstText("LEVEL")+" 3");
		
			
		resume();	
	}
	
	private void addTitleText(String text,float y)
	{
		GLScreenText textObj = new GLScreenText(panel, 0, y);
		textObj.setText(text);
		textObj.setColor(1.0f,1.0f,0.0f);
		textObj.setFont(fnts.get("font_special"));
		textObj.setSize(TITLE_SIZE);
		// Titles are always indented 5% of width, and the rule added under each one starts right
		// below the text height.
		textObj.setX(GameConsts.W * 0.05f);
		addLine(panel,y + TITLE_SIZE);
	}

	@Override
	public void resume() {
		super.resume();
		PlayerDataController playerC = PlayerDataController.getInstance();
		medals[0].setText(String.valueOf(playerC.getRankCount("PERFECT")));
		medals[1].setText(String.valueOf(playerC.getRankCount("THE MAN")));
		medals[2].setText(String.valueOf(playerC.getRankCount("CAPTAIN")));
		medals[3].setText(String.valueOf(playerC.getRankCount("MAJOR")));
		// The last medal shows JUNIOR and PRINCESS counts added together; rank names keep their
		// spaces here, unlike the label keys built in create.
		medals[4].setText(String.valueOf(playerC.getRankCount("JUNIOR") + playerC.getRankCount("PRINCESS")));
		
		times[0].setText(String.valueOf(playerC.getEndureMaxTime(1)));
		times[1].setText(String.valueOf(playerC.getEndureMaxTime(2)));
		times[2].setText(String.valueOf(playerC.getEndureMaxTime(3)));
		scores[0].setText(String.valueOf(playerC.getEndureMaxScored(1)));
		scores[1].setText(String.valueOf(playerC.getEndureMaxScored(2)));
		scores[2].setText(String.valueOf(playerC.getEndureMaxScored(3)));	
	}
	
	@Override
	public void processTouchDown(float x, float y, int pointerId) {}

	@Override
	public void processTouchMove(float x, float y, int pointerId){}

	
	@Override
	protected void selected(int menuItemID)
	{
		if ( menuItemID < 0 ) return;
		// Any non-negative ID advances the section from 0 to 1 to 2 and back to 0; with offsets 0,
		// H and 2H the panel Y becomes 0, -H and -2H, bringing that section to the top of the
		// screen.
		panelI = (panelI + 1) % 3;
		panel.setY(-panels[panelI]);
	}
	
	@Override
	public boolean processKeyDown(int keyCode) {
		// Back returns to the main menu; the key is never reported as handled.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			getActivity().fadeToScene(0.35f, MenuScene.class);
		}
		return false;
	}
}
