/*
 * Holds the map-screen state: MapLoader builds the space, the selection sprite and the UI, and the
 * controller tracks which planet is selected. Selection by name, by GL coordinates or by planet
 * object all ends in setSelectedPlanet(GLPlanet), which tints the planet yellow, moves and sizes
 * the marker, refreshes the UI and records the choice in PlayerDataController and GameController.
 * Choosing the selected planet again sets goToLevel, and a null or unplayable planet clears the
 * selection. Construction only goes through instantiate(), which publishes the instance.
 */
package game.controllers.map;

import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLWorld;

import game.controllers.GameController;
import game.controllers.PlayerDataController;
import game.controllers.TextController;
import game.loaders.MapLoader;
import game.structures.LevelData;

import world.objects.map.GLPlanet;
import world.objects.map.GLSpace;
import world.objects.ui.GLMapUI;

public class MapController {
	
	public GLWorld world;
	
	public TextController textsC;
	public PlayerDataController playerC;
	
	public GLSpace space;
	public GLSprite selection;
	public GLMapUI mapUI;
	
	public GLPlanet selectedPlanet;
	private boolean goToLevel;
	
	private static MapController instance;
	public static MapController getInstance() { return instance; }
	public static MapController instantiate(GLWorld world) {return new MapController(world); }
	private MapController(GLWorld world) {
		instance = this;
		this.world = world;

		this.textsC = new TextController("texts/langs/texts", world.getContext());
		this.playerC = PlayerDataController.getInstance();
		
		MapLoader mapLoader = new MapLoader(world);
		this.space = mapLoader.getSpace();
		this.selection = mapLoader.getSelection();
		this.mapUI = mapLoader.getMapUI();
		// Must run after selection and mapUI are assigned above, since setSelectedPlanet uses
		// both.
		setSelectedPlanet(mapLoader.getSelectedPlanet());
	}

	public boolean isSelectedPlanet() {
		if (selectedPlanet != null)
			return true;
		else
			return false;
	}

	public boolean isGoToLevel() {
		return goToLevel;
	}
	
	public void setSelectedPlanet(GLPlanet planet) {
		GLPlanet lastSelected = selectedPlanet;
		
		if ( planet != null && planet.isPlayable() ) {
			if ( selectedPlanet != null )
				selectedPlanet.getMaterial().setColor(1, 1, 1);
			
			// True only when the same playable planet is chosen twice in a row; choosing any other
			// planet resets it to false.
			goToLevel = (planet == selectedPlanet);
			selectedPlanet = planet;
			
			selection.setPos(planet.getX() - 0.2f, planet.getY() + 1);
			selection.show();
			selectedPlanet.getMaterial().setColor(1, 1, 0);
			
			// The marker scales with the planet: a radius of 2 gives a size of 7.
			selection.setSize(selectedPlanet.getRadius()*3.5f);
			
			updateUI();
			
			mapUI.show();
			
			PlayerDataController.getInstance().setPlanetLevel(selectedPlanet.getName());
			GameController.getInstance().setSelectedLevel(selectedPlanet.data());
			
			// Choosing the same planet again skips the camera move and the save.
			if ( planet != lastSelected ) { // If selectedPlanet has changed
				world.getCamera().follow(selectedPlanet, 3);
				PlayerDataController.getInstance().save();
			}
		} else {
			deselectPlanet();
		}
	}

	public void updateUI() {
		if ( selectedPlanet != null ) {
			LevelData data = selectedPlanet.data();
			// Strictly greater: a skill record equal to minScore does not count as passed.
			boolean levelPassed = (playerC.getPlanetSkillRecord(data.planetName) > data.minScore);
			mapUI.updatePlanetInterface(data.number, selectedPlanet.getName(), data.levelType, data.bonus, data.minScore);
			mapUI.updateScoreInterface(playerC.getPlanetScoreRecord(selectedPlanet.getName()), playerC.getPlanetSkillRecord(selectedPlanet.getName()), levelPassed);
		}
	}

	public void setSelectedPlanet(String planet) {
		setSelectedPlanet(space.getPlanet(planet));
	}
	
	public void selectPlanet(float GLX, float GLY) {
		setSelectedPlanet(space.selectPlanet(GLX, GLY));
	}

	/**
	 * Resets the old highlight to white before clearing, so no planet is left tinted yellow.
	 */
	public void deselectPlanet() {
		if ( selectedPlanet != null )
			selectedPlanet.getMaterial().setColor(1, 1, 1);
		
		selectedPlanet = null;
		goToLevel = false;
		selection.hide();
		mapUI.hide();
	}

}
