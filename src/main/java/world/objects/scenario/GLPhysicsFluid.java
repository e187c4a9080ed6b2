package world.objects.scenario;

import android.glblocks.materials.GLColor;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import draw.scene.objects.DRFluid;
import draw.types.Colors;

import world.objects.physics.GLPhysicsImobleObject;

/**
 * A fluid area.
 */
public class GLPhysicsFluid extends GLPhysicsImobleObject<DRFluid> {
	
	/** WATER DENSITY. */
	private float density;
	
	/** INVERSE WATER DENSITY. */
	private float invDensity;
	
	/** WATER LEVEL AT CENTER. */
	private float level;
	
	/**
	 * Constructor of fluid area.
	 * @param father PARENT
	 * @param x POSITION
	 * @param y POSITION
	 */
	public GLPhysicsFluid(GLObject father, float x, float y) {
		// Starts with density 0, so invDensity is 1, and the surface sits at the y the area is
		// created at.
		super(father, x, y);
		// WATER LEVEL
		setLevel(y);
		setDensity(0.0f);
		sceneObject().setWaterColor(50, 150, 210);
	}
	
	/**
	 * @return FLUID COLOR
	 */
	public GLColor getFluidColor() {
		return Colors.convertColor(sceneObject().getTopColor());
	}
	
	
	//------------------------------------------
	//------------------------------------------
	//------------------------------------------	GET & SET
	
	/**
	 * @return WATER DENSITY
	 */
	public float getDensity() {
		return density;
	}
	
	/**
	 * @return WATER INV. DENSITY
	 */
	public float getInvDensity() {
		return invDensity;
	}

	/**
	 * SET WATER DENSITY
	 * @param density WATER DENSITY
	 */
	public void setDensity(float density) {
		this.density = density;
		// invDensity is the complement of density, not its reciprocal: density 0.3 gives 0.7.
		invDensity = 1f - density;
	}

	/**
	 * @return WATER LEVEL AT CENTER
	 */
	public float getLevel() {
		return level;
	}

	/**
	 * SET WATER LEVEL AT CENTER
	 * @param level WATER LEVEL
	 */
	public void setLevel(float level) {
		this.level = level;
		// Keeps the drawn surface at the same height the physics uses.
		sceneObject().setLevel(level);
	}
	
	//------------------------------------------
	//------------------------------------------
	//------------------------------------------	PHYSICS
	
	/**
	 * GET NORMAL
	 * @return NORMAL
	 */
	@Override
	public Vector getNormalAt(float x) {
		// The surface is flat, so the normal is the y axis at every x.
		return Vector.yVector();
	}
	
	/**
	 * GET POSITION
	 * @return POSITION ON WATER SURFACE
	 */
	@Override
	public Vector getPosAt(float x) {
		// The surface is horizontal: every x maps to the same height.
		return new Vector(x, level);
	}
	
	/**
	 * GET POSITION & NORMAL
	 * @param rN RECEIVES NORMAL (MAY BE NULL)
	 * @param rP RECEIVES POSITION (MAY BE NULL)
	 */
	@Override
	public void getPosNormalAt(float x, Vector rN, Vector rP) {
		// Either output may be null and is then skipped.
		if(rN != null) rN.set(Vector.yVector());
		if(rP != null) rP.setValues(x, level);
	}
	
	/**
	 * CHECK IF POINT IS IN WATER
	 * @param p POINT
	 */
	@Override
	public boolean isInside(Vector p) {
		// Strictly below the surface; a point exactly at level is not inside.
		return p.y < level;
	}
}
