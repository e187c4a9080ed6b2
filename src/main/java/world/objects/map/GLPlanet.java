/*
 * A map planet: a sprite with a name caption, optional satellites and two-way connections to other
 * planets. Its playable flag turns the planet and its satellites white or black and shows or hides
 * the caption. Satellites are sprites placed under a centre object that is created on first use
 * and spins every frame. Each new connection is stored in both planets' sets and asks the owning
 * GLSpace to draw a line. The constructor expects the owner's owner to be a GLSpace, which is how
 * GLSpace.addNewPlanet builds it.
 */
package world.objects.map;

import android.glblocks.types.Times;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLText;

import game.structures.LevelData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class GLPlanet extends GLSprite {

	private GLObject center;
	private Set<GLPlanet> planets;
	private int levelId;
	private GLText caption;
	private float radius;
	private boolean playable;
	private LevelData data;
	private GLSpace space;

	GLPlanet(GLObject owner, float x, float y) {
		super(owner, x, y);
		// The cast fails unless the owner sits directly under a GLSpace, as the planets container
		// in GLSpace does.
		space = (GLSpace) owner.getOwner();
		planets = new HashSet<GLPlanet>();

		caption = new GLText(this, 0, 0);
		caption.setSize(30);
		caption.getColor().setAlpha(.5f);
		caption.setFont(getWorld().getContextData().getFontLib(0).get("font_special"));
	}

	public boolean isPlayable() {
		return playable;
	}

	/**
	 * Every child of center is cast to GLSprite; addSatelite is the only code shown that adds to
	 * it, and it adds only sprites.
	 */
	private void setSatPlayable(boolean playable) {
		if (center != null) {
			List<GLObject> sats = center.getChilds();
			for (GLObject satGL : sats) {
				if (playable) {
					((GLSprite) satGL).getMaterial().setColor(1.f, 1.f, 1.f);
				} else {
					((GLSprite) satGL).getMaterial().setColor(0.f, 0.f, 0.f);
				}
			}
		}
	}

	public void setPlayable(boolean playable) {
		this.playable = playable;
		if (this.playable) {
			getMaterial().setColor(1.f, 1.f, 1.f);
			caption.show();
		} else {
			getMaterial().setColor(0.f, 0.f, 0.f);
			caption.hide();
		}
		// Satellites added after this call keep their default colour, because addSatelite does not
		// apply the playable state.
		setSatPlayable(playable);

	}

	public void setData(LevelData data) {
		this.data = data;
	}

	public LevelData data() {
		return data;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		caption.setText(name);
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		setSize(radius * 2);
		// The caption is placed 10 units beyond the right edge. With radius 20 the sprite is 40
		// wide and the caption sits at x = 30.
		caption.setPos(10 + radius, 0);
	}

	public void addSatelite(float x, float y, float size, String matName) {

		if (center == null) {
			// The centre is created once, on the world's base object at the planet's position at
			// that moment. Each frame it rotates by the elapsed time, carrying every satellite,
			// whose x and y are offsets from that centre.
			center = new GLObject(getWorld().getBaseObject(), getX(), getY()) {
				@Override
				public void newProgress(GL10 gl, Times times) {
					rotate(times.progressed());
				};
			};
		}

		GLSprite sat = new GLSprite(center, x, y);
		sat.getMaterial().setTexture(getWorld().getContextData().getMatLib(0).get(matName).getTexture());
		sat.setSize(size);
	}

	public void addPlanetConnections(GLPlanet... planets) {
		if (planets != null) {
			for (GLPlanet planet : planets) {
				// Both sets are checked, so each pair is linked only once and GLSpace draws only
				// one line per pair, whichever planet starts the link.
				if (!this.planets.contains(planet) && !planet.planets.contains(this)) {
					this.planets.add(planet);
					planet.planets.add(this);

					space.linkToPlanet(this, planet);
				}
			}
		}
	}

	/**
	 * The live set is returned, so changes to it alter this planet's connections without any lines
	 * being drawn.
	 */
	public Set<GLPlanet> getConnections() {
		return planets;
	}

	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
	}

}
