/*
 * Builds the star-map backdrop: a black-to-blue gradient sky, a translucent nebula and a star
 * layer, each at a different distance setting. Below them it keeps two hidden containers, one for
 * connection lines and one for planets. Planets created through addNewPlanet go into the planets
 * container, and that container is what planet selection and name lookup search. GLPlanet calls
 * linkToPlanet when two planets connect.
 */
package world.objects.map;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.world.objects.GLLine;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSpriteBackground;

import game.controllers.GameConsts;

import world.objects.scenario.GLSky;

public class GLSpace extends GLSpriteBackground {

	private GLObject planets;
	private GLObject lines;

	@SuppressWarnings("boxing")
	public GLSpace(GLObject owner, float x, float y) {
		super(owner, x, y);

		GLMaterialLibrary matLib = getWorld().getContextData().getMatLib(0);

		GLSky sky = new GLSky(this, 0, 0);
		sky.setSceneSizes(1024, 1024);
		sky.getSceneData().setTransparency(255);
		sky.setDist(0f);
		sky.getSceneData().setBottomColor(0, 0, 0);
		sky.getSceneData().setTopColor(50, 100, 180);
		sky.draw();
		// The sky is sized to three times the game screen in each direction.
		sky.setSizes(GameConsts.W * 3f, GameConsts.H * 3f);

		GLSpriteBackground nebula = new GLSpriteBackground(this, 0, 0);
		nebula.setSizes(.9f, .45f);
		nebula.getMaterial().setTexture(matLib.get("nebula2").getTexture());
		nebula.getMaterial().setAlpha(.55f);
		nebula.setDist(.18f);

		GLSpriteBackground stars = new GLSpriteBackground(this, 0, 0);
		stars.setMaterial(matLib.get("stars01"));
		stars.setSize(1.5f);
		stars.getMaterial().setAlpha(.45f);
		stars.setDist(.5f);

		lines = new GLObject(this, 0, 0);
		// Both containers start hidden, so lines and planets added to them are not visible until
		// the containers are shown.
		lines.hide();

		planets = new GLObject(this, 0, 0);
		planets.hide();

	}

	void linkToPlanet(GLPlanet planetFrom, GLPlanet planetTo) {
		// Each line starts at the source planet's position at link time and is aimed at the target
		// planet's position.
		GLLine l = new GLLine(lines, planetFrom.getX(), planetFrom.getY());
		l.setWidth(2f);
		l.setColor(1f, 1f, .55f, .5f);
		l.setTo(planetTo.getPos());
	}

	public GLPlanet selectPlanet(float x, float y) {
		// The cast assumes the container holds only planets, which holds while addNewPlanet is its
		// only filler.
		GLPlanet planet = (GLPlanet) planets.selectChild(x, y);
		return planet;
	}

	public GLPlanet getPlanet(String planetName) {
		return (GLPlanet) planets.getChildByName(planetName);
	}

	public GLPlanet addNewPlanet(float x, float y) {
		GLPlanet planet = new GLPlanet(planets, x, y);
		return planet;
	}
}
