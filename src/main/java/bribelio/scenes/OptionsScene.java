/*
 * Shows the options screen: music and dialogs toggles left of a vertical divider, and a column of
 * five language flags to its right. selected changes a setting in OptionsController and then calls
 * resume, which recolors every button from the stored settings. The colors therefore always
 * reflect OptionsController rather than the tap itself. Picking a language also offers to restart
 * the app.
 */
package bribelio.scenes;

import android.app.Activity;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.view.KeyEvent;

import game.controllers.GameConsts;
import game.controllers.GameController;
import game.controllers.OptionsController;
import game.controllers.TextController;
import game.loaders.TestingLoader;

import javax.microedition.khronos.opengles.GL10;

import world.functions.Android;

public class OptionsScene extends GLBaseMenuScene{

	private static float SIZE_ITEM = GameConsts.H * 0.185f;
	private Vector pos;
	private OptionsController optionsC;
	
	private GLMenuItem music;
	private GLMenuItem dialogs;
	/**
	 * Holds exactly the five language items; resume walks all of them, so each slot must be filled
	 * in create and named with the code passed to setLanguage.
	 */
	private GLMenuItem[] langs;
	
	@Override
	public void create(GL10 gl) {
		super.create(gl);
		
		optionsC = OptionsController.getInstance(getActivity());
		langs = new GLMenuItem[5];
		pos = new Vector (0.0f,0.0f);
		
		float w2 = GameConsts.W * 0.5f;
		float h1 = GameConsts.H * 0.2f;
		// The language list starts 55 below the toggles' top, and each flag steps down by 8% of
		// screen height (38.4 when H = 480).
		float h2 = h1 + 55.0f;
		float w4 = w2 + GameConsts.W * 0.025f;
		float size = GameConsts.H * 0.08f;
		
		// Music ends 25 left of where dialogs starts, and dialogs ends 25 left of the divider at
		// w2.
		music  = addMenu(w2 - SIZE_ITEM * 2.0f - 2.0f * 25.0f,h1,SIZE_ITEM,SIZE_ITEM * 1.0f,"sound","MUSIC");
		dialogs = addMenu(w2 - SIZE_ITEM - 25.0f,h1,SIZE_ITEM,SIZE_ITEM * 1.0f,"dialogs","DIALOGS");
        
        addVertLine(getMenu(), w2);
        
        addText(getMenu(),"LANGUAGE",30.0f,w4,h1);
        
        int cont = 0;
        langs[cont] = addMenuFront(w4,h2,size,size,"portugal","LANG_PORTUGUESE");
        h2 += size;
        // This name is the code that resume compares with getLanguage to highlight the current
        // language.
        langs[cont].setName("pt");
        
        langs[++cont] = addMenuFront(w4,h2,size,size,"espanha","LANG_SPANISH");
        h2 += size;
        langs[cont].setName("es");
        
        langs[++cont] = addMenuFront(w4,h2,size,size,"alemanha","LANG_GERMAN");
        h2 += size;
        langs[cont].setName("de");
        
        langs[++cont] = addMenuFront(w4,h2,size,size,"franca","LANG_FRENCH");
        h2 += size;
        langs[cont].setName("fr");
        
        langs[++cont] = addMenuFront(w4,h2,size,size,"inglaterra","LANG_ENGLISH");
        h2 += size;
        langs[cont].setName("en");
        ++cont;
        TestingLoader.applyStamp(getWorld(),0.4f);
        TestingLoader.applyStamp(getWorld(),-0.4f);
        resume();
	}
	
	@Override
	protected void selected(int menuItemID) 
	{
		// Negative IDs return before the resume call at the end.
		if ( menuItemID < 0 ) return;
	
		switch (menuItemID)
		{
		    case 0:
			{
		        optionsC.setMusic(!optionsC.isMusicOn());
		        // Reads the state after the toggle, so switching music on starts menu music and
		        // switching it off stops it.
		        if (optionsC.isMusicOn()){
		        	GameController.getInstance().playMenuMusic();
		        }else{
		        	GameController.getInstance().stopMenuMusic();
		        }
		        break;
			}
		   
		    case 1:
		    {
		    	optionsC.setDialogs(!optionsC.isDialogsOn());
		    	break; 
		    }
		    case 2:
		    {
		    	optionsC.setLanguage("pt");	
		    	// The language is stored before the dialog opens, whatever the answer.
		    	changeLanguageMessage();
		    	break;
		    }
		    
		    case 3:
		    {
		    	optionsC.setLanguage("es");	
		    	changeLanguageMessage();
		    	break;
		    }
		    
		    case 4:
		    {
		    	optionsC.setLanguage("de");	
		    	changeLanguageMessage();
		    	break;
		    }
		    case 5:
		    {
		    	optionsC.setLanguage("fr");	
		    	changeLanguageMessage();
		    	break;
		    }
		    case 6:
		    {
		    	optionsC.setLanguage("en");	
		    	changeLanguageMessage();
		    	break;
		    }
		}
		resume();
	}
	
	private void changeLanguageMessage()
	{
		final Activity activity = getActivity();
    	TextController textsC = new TextController("texts/langs/texts", activity);
    	Android.showMessage(activity,
    			textsC.getFirstText("RESTART_TEXT"),
    			textsC.getFirstText("YES"),
    			textsC.getFirstText("NO"),
    			new Android.DialogEvent(){
					public void execute(boolean yes) {
						if (yes){
							Android.restart(activity);
						}
					}});
	}

	@Override
	public void resume() {
		super.resume();
		// Green means on and red means off; below, the current language is tinted light green and
		// the others white.
		if(optionsC.isMusicOn()){
			music.getMaterial().setColor(0.0f,1.0f,0.0f);
		}else{
			music.getMaterial().setColor(1.0f,0.0f,0.0f);
		}
		
		if(optionsC.isDialogsOn()){
			dialogs.getMaterial().setColor(0.0f,1.0f,0.0f);
		}else{
			dialogs.getMaterial().setColor(1.0f,0.0f,0.0f);
		}
		for (GLMenuItem i :langs ){
			if(optionsC.getLanguage().equals(i.getName())){
				i.getMaterial().setColor(0.5f,1.0f,0.5f);
			}else{
				i.getMaterial().setColor(1.0f,1.0f,1.0f);
			}
		}
	}

	@Override
	public boolean processKeyDown(int keyCode) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back returns to the main menu with the same 0.35 fade; the key is never reported as
			// handled.
			getActivity().fadeToScene(0.35f, MenuScene.class);
		}
		return false;
	}

	@Override
	public void processTouchDown(float x, float y, int pointerId) {}

	@Override
	public void processTouchMove(float x, float y, int pointerId){}
}
