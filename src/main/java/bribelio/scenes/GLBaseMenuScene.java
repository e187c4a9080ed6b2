/*
 * Base for menu scenes. create stores the world, camera, first material and font libraries, music
 * and a text controller in fields for subclasses. It then builds a shared backdrop of gradient
 * sky, two frame lines and two drifting nebula and star layers. The helpers add menu items with an
 * optional texture and translated caption, texts placed or centred, and faint horizontal or
 * vertical lines. They read mats, fnts, textsC and world, so subclasses must call super.create
 * before using them.
 */
package bribelio.scenes;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.materials.GLColor;
import android.glblocks.scenes.GLMenuViewScene;
import android.glblocks.sound.GLMusic;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLSpriteBackground;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;

import game.controllers.GameConsts;
import game.controllers.TextController;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

import world.objects.scenario.GLSky;

public class GLBaseMenuScene extends GLMenuViewScene{

	//MATERIALS
	protected GLMaterialLibrary mats;

	//FONTS
	protected GLFontLibrary fnts;
	
	//WORLD AND MUSIC
	protected GLWorld world;
	protected GLCamera cam;
	protected GLMusic music;
	
	//INFO
	protected TextController textsC;
	/**
	 * Inset of the two frame lines from the top and bottom edges, set in lines().
	 */
	private static float SIZE_LINE;
	
	@Override
	public void create(GL10 gl) {
		super.create(gl);	
				
		//CREATE WORLD
		world = getWorld();
		cam = world.getCamera();
		
		//MATERIAL LIBRARY
		mats = world.getContextData().getMatLib(0);
		
		//FONTS LIBRARY
		fnts = world.getContextData().getFontLib(0);
		
		//MUSIC
		music = world.getContextData().getMusic();
		
		//BASE
		GLObject base = world.getBaseObject();

		//TEXTS
		textsC = new TextController("texts/langs/texts",world.getContext());
		
		//REMOVE BACKGROUND
		getMenu().setSizeToScreen();
		// The menu is stretched to the screen and made fully transparent so the backdrop shows
		// through it.
		getMenu().getMaterial().setAlpha(0.0f);
		
		//SET CAMERA NEED ZOOM
		cam.setZoom(500.0f);
		
		//BACKGROUND
		GLSky background = new GLSky(base, 0.0f, 0.0f);
		background.setSceneSizes(1024.0f,512.0f);
		background.getSceneData().setBottomColor(10,0,5);
		background.getSceneData().setTopColor(80,120,200);
		background.getSceneData().setTransparency(250);
		background.draw();
		background.getMaterial().build(gl);
		background.setSizes(1024, 550);
		// bringTop is called after the sky and again after the lines, keeping the menu in front of
		// the objects just added to base.
		getMenu().bringTop();
		
		//LINES
		lines(base);
		getMenu().bringTop();
		
		//NEBULA
		GLSpriteBackground nebula = new GLSpriteBackground(base, 0.0f, 0.0f){
			@Override
			public void newProgress(GL10 gl, Times times) {
				super.newProgress(gl, times);
				
				// Drifts right by 5 units per unit of progressed time; the stars move at 3, so the
				// layers slide at different rates.
				setX(getX() + times.progressed() * 5.0f);
			}
		};		
		nebula.setFixed(true);
		nebula.setSizes(1.0f, 0.5f);
		nebula.getMaterial().setTexture(mats.get("nebula2").getTexture());
		nebula.getMaterial().setAlpha(0.28f);
		nebula.getMaterial().setBlendMode(2);
				
		//STARS
		GLSpriteBackground stars = new GLSpriteBackground(base, 0.0f, 0.0f){
			@Override
			public void newProgress(GL10 gl, Times times) {
				super.newProgress(gl, times);
				
				setX(getX() + times.progressed() * 3.0f);
			}
		};			
		stars.setFixed(true);
		stars.getMaterial().setTexture(mats.get("stars01").getTexture());
		stars.setSize(1.5f);
		stars.getMaterial().setAlpha(0.2f);
		stars.getMaterial().setBlendMode(2);
		
		TestingLoader.applyStamp(getWorld(), 0.4f);
		TestingLoader.applyStamp(getWorld(), -0.4f);
	}
	
	private void lines(GLObject base) {
		// Recomputed on each create. With H=480 it gives 52.8, putting the lines at y=52.8 and
		// y=427.2.
		SIZE_LINE = 0.11f * GameConsts.H;
		// Frame lines are 4 units thick and span the full width.
		float size = 4f;
		
		//INIT
		GLColor color = new GLColor();
		color.setColor(0.63f,0.55f,0.76f);
		color.setAlpha(0.5f);
		
		//LINE TOP
		GLScreenObject topLine = new GLScreenObject(base, 0.0f, 0.0f);
		topLine.setSizes(GameConsts.W,size);
		topLine.setPos(0.0f,SIZE_LINE);
		topLine.getMaterial().setColor(color);
		
		//LINE BOTTOM
		GLScreenObject bottomLine = new GLScreenObject(base, 0.0f, 0.0f);
		bottomLine.setSizes(GameConsts.W,size);
		bottomLine.setPos(0.0f,GameConsts.H - SIZE_LINE);
		bottomLine.getMaterial().setColor(color);
	}
	
	protected final GLMenuItem addMenu(float xpos,float ypos, float sizeX, float sizeY, 
			String matBack, String title){
		//ITEM
		GLMenuItem item1 = addNewMenuItem(xpos,ypos);
		item1.setSizes(sizeX,sizeY);
		//MAT
		if(mats.get(matBack) != null)
			item1.getMaterial().setTexture(mats.get(matBack).getTexture());
		//TITLE
		GLScreenText title1 = new GLScreenText(item1,0.0f,item1.getHeight() + 10.0f);
		title1.setFont(world.getContextData().getFontLib(0).get("font_special"));
		title1.setSize(20);
		title1.setText(textsC.getFirstText(title));
		title1.setX((item1.getWidth() - title1.getFullWidth()) * 0.5f);

		return item1;
	}
	
	protected final GLMenuItem addMenuFront(float xpos,float ypos, float sizeX, float sizeY, 
			String matBack, String title){
		
		//ITEM
		GLMenuItem item1 = addNewMenuItem(xpos,ypos);
		item1.setSizes(sizeX,sizeY);
		//MAT
		if(mats.get(matBack) != null)
			item1.getMaterial().setTexture(mats.get(matBack).getTexture());
		//TITLE
		GLScreenText title1 = new GLScreenText(item1,0.0f,(item1.getHeight() - 20.0f) * 0.5f);
		title1.setFont(world.getContextData().getFontLib(0).get("font_special"));
		title1.setSize(20);
		title1.setText(textsC.getFirstText(title));
		title1.setX(item1.getWidth());

		return item1;
	}

	/**
	 * Same as addMenu with a caption, but with no text added.
	 */
	protected final GLMenuItem addMenu(float xpos,float ypos, float sizeX, float sizeY, 
			String matBack){
		//ITEM
		GLMenuItem item1 = addNewMenuItem(xpos,ypos);
		item1.setSizes(sizeX,sizeY);
		//MAT
		if(mats.get(matBack) != null)
			item1.getMaterial().setTexture(mats.get(matBack).getTexture());
		return item1;
	}
	
	/**
	 * title1 is a text key looked up through textsC, and x and y are used as given.
	 */
	protected final void addText(GLObject base, String title1, float titleSize, float x, float y) {
		GLScreenText title1Text = new GLScreenText(base,x,y);
		title1Text.setText(textsC.getFirstText(title1));
		title1Text.setFont(fnts.get("font_special"));
		title1Text.setSize(titleSize);
	}
	
	protected final void addText(GLObject base, String title1, float titleSize, float y) {
		GLScreenText title1Text = new GLScreenText(base,0.0f,y);
		title1Text.setText(textsC.getFirstText(title1));
		title1Text.setFont(fnts.get("font_special"));
		title1Text.setSize(titleSize);
		// The text is centred across the whole screen width.
		title1Text.setX((GameConsts.W - title1Text.getFullWidth()) * 0.5f);	
	}
	
	protected final void addLine(GLObject base,float ypos){
		GLScreenObject line = new GLScreenObject(base, 0.0f, 0.0f);
		// Spans the width less 50 units per side, 2 units tall, at 15% alpha.
		line.setSizes(GameConsts.W -100, 2.0f);
		line.setPos(50.0f, ypos);
		line.getMaterial().setAlpha(0.15f);
	}
	
	protected final void addVertLine(GLObject base,float xpos){
		GLScreenObject line = new GLScreenObject(base, 0.0f, 0.0f);
		// Vertical version with a 100-unit margin at the top and bottom.
		line.setSizes(2.0f, GameConsts.H - 200);
		line.setPos(xpos, 100.0f);
		line.getMaterial().setAlpha(0.15f);
	}
	
}
