/*
 * Shows the player's score screen: medal counts by rank, then the best endure scores and the best
 * endure times for levels 1 to 3. create lays every item top-down on one scrollable panel, with y
 * growing downward, and records in panels the offset of each section. resume fills the labels from
 * PlayerDataController. resume reads the arrays that create builds, so create must run first; it
 * calls resume itself at the end. The panel moves in two ways. The menu button jumps between the
 * three section offsets. A touch drag scrolls freely between POS_MAX and 0.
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

public class ScoreScene2 extends GLBaseMenuScene {

	private static final float SIZE_LINE =  .185f * GameConsts.H;
	private static final float SIZE_SPACE_ITEM =  .25f * GameConsts.H;
	/**
	 * This is the lowest Y the panel may take, which lets the content scroll up by two screen
	 * heights.
	 */
	private static final float POS_MAX = - 2f * GameConsts.H;
	/**
	 * This gap is kept above a section title when the menu jumps to that section.
	 */
	private static final float SIZE_DIF =  .18f * GameConsts.H;
	//Textos
	private static final float TITLE_SIZE =  .065f * GameConsts.H;
	
	private GLScreenObject panel;
	
	private GLIconButtonUI medals[];
	
	private GLIconButtonUI times[];
	private GLIconButtonUI scores[];
	
	@Override public void create(GL10 gl) {
		super.create (gl);
				
		// pos must exist before any touch event, because processTouchDown only overwrites its
		// values.
		pos = new Vector(0,0);
		
		GLObject base = world.getBaseObject();
		
		// medalsX centres a medal-sized cell. The medals sit at -3, -1.5, 0, +1.5 and +3 steps
		// from it. With W=800 and H=480, the step is 86.4 and medalsX is 356.8, giving x = 97.6,
		// 227.2, 356.8, 486.4 and 616.0.
		float medalsX = (GameConsts.W - GameConsts.H * .18f) * .50f;
		float medalStep = GameConsts.H * .18f;
		float midX = GameConsts.W * .5f;
		
		// These starting offsets are placeholders. panels[1] and panels[2] are replaced below once
		// the real section heights are known.
		panels = new float[3];
		panels[0] = 0;
		panels[1] = GameConsts.H*.84f;
		panels[2] = panels[1] + GameConsts.H*.84f;
		
		panelI = 0;
		
		// This is the only menu item. Any selection of it goes to selected.
		addMenu(GameConsts.W - (GameConsts.H * .02f + SIZE_LINE), GameConsts.H * .02f, SIZE_LINE, SIZE_LINE, "level1");
		
		//MEDALLAS
		float y = SIZE_LINE;
		panel = new GLScreenObject(base,0,0);
		panel.setY(panels[0]);
		panel.hide();
		
		// The title text goes on panel, so panel must be built before this call.
		addTitleText(textsC.getFirstText("TOTAL_RANKS"), y);
		
		y = y + SIZE_LINE * 1.5f;
		
		medals = new GLIconButtonUI[5];
		
		medals[0] = new GLIconButtonUI(panel, medalsX - medalStep * 1.5f * 2, y);
		medals[0].setMaterial(mats.get("medal1"));
		// The text key is "RANK_" plus the rank name with spaces turned into underscores. For
		// example, "THE MAN" becomes RANK_THE_MAN.
		medals[0].setLabel(textsC.getFirstText("RANK_" + "PERFECT".replace(" ", "_")));

		medals[1] = new GLIconButtonUI(panel, medalsX - medalStep * 1.5f, y);
		medals[1].setMaterial(mats.get("medal2"));
		medals[1].setLabel(textsC.getFirstText("RANK_" + "THE MAN".replace(" ", "_")));

		medals[2] = new GLIconButtonUI(panel, medalsX - medalStep * 0, y);
		medals[2].setMaterial(mats.get("medal3"));
		medals[2].setLabel(textsC.getFirstText("RANK_" + "CAPTAIN".replace(" ", "_")));

		medals[3] = new GLIconButtonUI(panel, medalsX + medalStep * 1.5f, y);
		medals[3].setMaterial(mats.get("medal4"));
		medals[3].setLabel(textsC.getFirstText("RANK_" + "MAJOR".replace(" ", "_")));

		medals[4] = new GLIconButtonUI(panel, medalsX + medalStep * 1.5f * 2, y);
		medals[4].setMaterial(mats.get("medal5"));
		// The fifth medal has no single rank. resume fills it from the JUNIOR and PRINCESS counts.
		medals[4].setLabel(textsC.getFirstText("RANK_OTHERS"));
		
		//SCORES ENDURE
		y = y + SIZE_LINE * 3;
		
		// Since selected sets the panel to -panels[i], this title ends up SIZE_DIF below the top.
		// With H as the unit, y is 1.0175H here, so panels[1] becomes 0.8375H.
		panels[1] = y - SIZE_DIF;
		
		addTitleText(textsC.getFirstText("ENDURE_MAX_SCORES"), y);
		
		y = y + SIZE_LINE * 1.5f;
		
		scores = new GLIconButtonUI[3];

		// The three items sit at -1.5, -0.5 and +0.5 item spaces from the screen centre.
		scores[0] = new GLIconButtonUI(panel, midX - SIZE_SPACE_ITEM * 1.5f, y);
		scores[0].setMaterial(mats.get("level1"));
		scores[0].setLabel(textsC.getFirstText("LEVEL") + " 1");

		scores[1] = new GLIconButtonUI(panel, midX - SIZE_SPACE_ITEM *.5f, y);
		scores[1].setMaterial(mats.get("level2"));
		scores[1].setLabel(textsC.getFirstText("LEVEL") + " 2");

		scores[2] = new GLIconButtonUI(panel, midX + SIZE_SPACE_ITEM * .5f, y);
		scores[2].setMaterial(mats.get("level3"));
		scores[2].setLabel(textsC.getFirstText("LEVEL") + " 3");

		//TIMES ENDURE
		y = y + SIZE_LINE * 3;
		
		// In the same way, the times title is at y=1.85H, which gives panels[2] = 1.67H.
		panels[2] = y - SIZE_DIF;
		
		addTitleText(textsC.getFirstText("ENDURE_MAX_TIMES"), y);
		
		y = y + SIZE_LINE * 1.5f;
		
		times = new GLIconButtonUI[3];

		times[0] = new GLIconButtonUI(panel, midX - SIZE_SPACE_ITEM * 1.5f, y);
		times[0].setMaterial(mats.get("level1"));
		times[0].setLabel(textsC.getFirstText("LEVEL") + " 1");

		times[1] = new GLIconButtonUI(panel, midX - SIZE_SPACE_ITEM *.5f, y);
		times[1].setMaterial(mats.get("level2"));
		times[1].setLabel(textsC.getFirstText("LEVEL") + " 2");

		times[2] = new GLIconButtonUI(panel, midX + SIZE_SPACE_ITEM * .5f, y);
		times[2].setMaterial(mats.get("level3"));
		times[2].setLabel(textsC.getFirstText("LEVEL") + " 3");
				
		resume();
	}
	
	private void addTitleText(String text, float y)
	{
		// The title is drawn in yellow at 5% of the screen width, with a separator line added one
		// title height below it.
		GLScreenText rt = new GLScreenText(panel, 0,y);
		rt.setText(text);
		rt.setColor(1, 1, 0);
		rt.setFont(fnts.get("font_special"));
		rt.setSize(TITLE_SIZE);
		rt.setX( GameConsts.W * .05f );

		addLine(panel, y + TITLE_SIZE);
	}


	@Override
	public void resume() {
		super.resume();
		
		PlayerDataController pd = PlayerDataController.getInstance();
		
		medals[0].setText(pd.getRankCount("PERFECT")+"");
		medals[1].setText(pd.getRankCount("THE MAN")+"");
		medals[2].setText(pd.getRankCount("CAPTAIN")+"");
		medals[3].setText(pd.getRankCount("MAJOR")+"");
		medals[4].setText(pd.getRankCount("JUNIOR")+pd.getRankCount("PRINCESS")+"");
		
		times[0].setText(pd.getEndureMaxTime(1)+"");
		times[1].setText(pd.getEndureMaxTime(2)+"");
		times[2].setText(pd.getEndureMaxTime(3)+"");
		
		scores[0].setText(pd.getEndureMaxScored(1)+"");
		scores[1].setText(pd.getEndureMaxScored(2)+"");
		scores[2].setText(pd.getEndureMaxScored(3)+"");
	}

	private int panelI;
	private float panels[];
	
	/**
	 * Any non-negative id moves to the next section stop, cycling 0, 1, 2 and back to 0. The jump
	 * goes through setY and skips the POS_MAX clamp. With the computed stops, -1.67H still lies
	 * inside the range.
	 */
	@Override protected void selected(int menuItemID) {
		if (menuItemID >= 0)
		{
			panelI = (panelI + 1) % 3;
			panel.setY(-panels[panelI]);
		}
	}

	
	
	//MOVING
	private Vector pos;
	
	@Override public void processTouchDown(float x, float y, int pointerid) {
		pos.setValues(x, y);
	}

	@Override public void processTouchMove(float x, float y, int pointerid) {
		// The movement is relative to the last touch point, and pos is updated at the end. Each
		// move therefore adds only the new delta.
		float dy = y - pos.y;
		
		panel.addPos(0 , dy);
		
		// These two checks keep the panel between POS_MAX and 0 after every drag step.
		if (panel.getY() > 0)
			panel.setY(0);

		if (panel.getY() < POS_MAX)
			panel.setY(POS_MAX);

		pos.setValues(x, y);
	}

	//KEY DOWN
	@Override
	public boolean processKeyDown(int keyCode) {
		// The back key fades to MenuScene over 0.35. The method returns false in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK )
			getActivity().fadeToScene(0.35f, MenuScene.class);
		return false;
	}

}
