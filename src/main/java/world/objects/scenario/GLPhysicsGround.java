package world.objects.scenario;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.util.SparseArray;

import draw.scene.objects.DRGround;
import draw.types.Colors;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import world.objects.physics.GLPhysicsImobleObject;

/**
 * Ground. Terrain and 2D collision.
 */
public class GLPhysicsGround extends GLPhysicsImobleObject<DRGround> {
	
	/** GROUND VERTICES. */
	protected FloatBuffer vertexBuffer;
	
	/** GROUND. */
	private Vector[] ground;
	
	/** GROUND WITH EACH UNIT AS KEY. */
	private SparseArray<Vector> groundMapPos;
	
	/** NORMALS WITH EACH POINT X AS KEY. */
	private SparseArray<Vector> groundMapNormal;
	
	/** GROUND AS LIST.	*/
	private List<Vector> groundList;
	
	/** POINTS PER UNIT. */
	private float pointsPerUnit;
	
	/** UNITS PER POINT. */
	private int unitsPerPoint;
	
	/**
	 * Ground constructor.
	 * @param x POSITION
	 * @param y POSITION
	 * @param father OWNER
	 */
	public GLPhysicsGround(GLObject father, float x, float y) {
		super(father, x, y);
		sceneObject().setTerrainColor(0, 120, 0);
		sceneObject().setMainColor(120, 100, 50);
	}
	
	/**
	 * GET GROUND COLOR
	 * @return COLOR
	 */
	public GLColor getTerrainColor() {
		return Colors.convertColor(sceneObject().getTerrainColor());
	}
	
	//------------------------------------------
	//------------------------------------------
	//------------------------------------------	GET & SET
	
	/**
	 * @return GROUND (VECTOR ARRAY)
	 */
	public Vector[] getGround() {
		return ground;
	}
	
	/**
	 * SET A GROUND TO DRAW
	 * @param pointsPerUnit POINTS PER UNITS
	 * @param g GROUND
	 */
	public void setGround(float pointsPerUnit, Vector[] g) {
		this.pointsPerUnit = pointsPerUnit;
		// Truncated to an int used as the sample spacing: 0.25 points per unit gives 4 units per
		// point.
		unitsPerPoint = (int) (1f / pointsPerUnit);
		// Only the array is copied; groundMapPos, the clone and the scene object all share the
		// same Vector objects.
		ground = g.clone();
		groundMapPos = new SparseArray<Vector>();
		for(int i = 0;i < g.length;i++) {
			// Keyed by truncated x. getPosNormalAt looks points up at multiples of unitsPerPoint,
			// so points must sit on those x values, and a duplicate key keeps the last point.
			groundMapPos.put((int)ground[i].x, ground[i]);
		}
		sceneObject().setGround(g);
	}
	
	/**
	 * @return POINTS PER UNIT
	 */
	public float getPointsPerUnit() {
		return pointsPerUnit;
	}

	/**
	 * COSINE TRANSORMATION INTERPOLATION
	 * @param a INITIAL INTERPOLATION VALUE
	 * @param b FINAL INTERPOLATION VALUE
	 * @param t INTERPOLATION VALUE
	 * @return INTERPOLATED VALUE
	 */
	float cerp(float a, float b, float t) {
		// Cosine easing: t 0 gives a, t 1 gives b, t 0.5 gives the midpoint, with zero slope at
		// both ends.
		float f = (float) (1 - Math.cos(t * Math.PI)) * 0.5f;
		return (b - a) * f + a;
	}
	
	/**
	 * CREATE GROUND
	 * @param pointsPerUnit POINTS PER UNIT
	 * @param max MAXIMUM HEIGHT OFFSET
	 * @param min MINIMUM HEIGHT OFFSET
	 * @param variance INTERPOLATION STEP PER UNIT
	 */
	public void setExampleGround(float pointsPerUnit, float max, float min, float variance) {
		this.pointsPerUnit = pointsPerUnit;
		unitsPerPoint = (int) (1f / this.pointsPerUnit);
		// Points span x from -size to size around the origin.
		int size = (int) (getSceneWidth() * 0.5f);
		// One slot per sampled x: size 100 or 102 with 4 units per point gives 51 points.
		ground = new Vector[2 * (size / unitsPerPoint) + 1];
		groundList = new ArrayList<Vector>(ground.length);
		groundMapPos = new SparseArray<Vector>();
		groundMapNormal = new SparseArray<Vector>();
		float rand, rand2, last;
		Vector normal;
		// Random heights fall in [min, max) above the object's y.
		rand = RAND.nextFloat() * (max - min) + min + this.pos.y;
		rand2 = RAND.nextFloat() * (max - min) + min + this.pos.y;
		last = 0;
		// Clamped so each segment lasts between 1 and 1000 units.
		if(variance > 1) variance = 1;
		if(variance < 0.001f) variance = 0.001f;
		int curr = 0; Vector previous = null, g = null;
		for(int i = -size;i != size + 1;i++) {
			previous = g;
			// A new segment starts from the previous target height, so the curve has no jumps.
			if(last >= 1) {
				rand = rand2;
				rand2 = RAND.nextFloat() * (max - min) + min + this.pos.y;
				last = 0;
			} else {				
				last += variance;
			}
			// Only x values on the sample grid become points; Java's % keeps negatives like -8 on
			// the grid.
			if(i % unitsPerPoint == 0) {
				g = new Vector(i, cerp(rand, rand2, Math.min(last, 1)));
				ground[curr] = g; curr++;
				groundList.add(g);
				groundMapPos.put((int)g.x, g);
				if(g != null && previous != null) {
					normal = Vector.vectorSub(g, previous).getPerpendicular().getNormalized();
					// A segment's normal is stored under its left point's x, so the last point
					// gets none.
					groundMapNormal.put((int)previous.x, normal);
				}
			}
		}
		vertexBuffer = GLFuncs.generatePointsBuffer(groundList);
		sceneObject().setGround(ground);
	}
	
	//------------------------------------------
	//------------------------------------------
	//------------------------------------------	COLLISION
	
	/**
	 * CHECK IF POINT IS IN GROUND
	 * @param p POINT
	 */
	@Override
	public boolean isInside(Vector p) {
		// Below the interpolated surface. Where x has no segment, the height is whatever
		// clearVector produced.
		return p.y < getPosAt(p.x).y;
	}
	
	/**
	 * GET NORMAL
	 * @return NORMAL
	 */
	@Override
	public Vector getNormalAt(float x) {
		Vector n = Vector.clearVector();
		getPosNormalAt(x, n, null);
		return n;
	}
	
	/**
	 * GET POSITION
	 * @return POSITION WITHIN GROUND
	 */
	@Override
	public Vector getPosAt(float x) {
		Vector g = Vector.clearVector();
		getPosNormalAt(x, null, g);
		return g;
	}
	
	/**
	 * GET POSITION & NORMAL
	 * @param rN RECEIVES NORMAL (MAY BE NULL)
	 * @param rP RECEIVES POSITION (MAY BE NULL)
	 */
	@Override
	public void getPosNormalAt(float x, Vector rN, Vector rP) {
		int min;
		float val;
		//LERP
		if(x >= 0) {
			// Non-negative x: x 5.5 with spacing 4 gives min 4 and val 0.375.
			min = (int) (x - x % unitsPerPoint);
			val = (x - min) / unitsPerPoint;
		} else {
			// Java % keeps the sign of x, so this rounds down: x -5.5 gives min -8, k -4 and val
			// 0.625.
			min = (int) (x - ((x % unitsPerPoint) + unitsPerPoint));
			float k = min + unitsPerPoint;
			val = -(x - k)/unitsPerPoint;
			val = 1 - val ;
		}
		// Both segment ends must exist; otherwise rN and rP are left unchanged.
		Vector p1 = groundMapPos.get(min);
		Vector p2 = groundMapPos.get(unitsPerPoint + min);
		if(p1 != null && p2 != null) {
			if(rP != null) rP.set(Vector.vectorSlide(p1, p2, val));
			// The normal comes from the segment itself, not from groundMapNormal.
			if(rN != null) rN.set(Vector.vectorSub(p2, p1).getPerpendicular().getNormalized());
		}
	}
	
	/**
	 * EXPLODE THE GROUND FROM A GIVEN POSITION WITH A GIVEN RADIUS
	 * @param pos
	 * @param radius
	 */
	public void explodeGround(Vector pos, float radius) {
		Vector center = Vector.clearVector();
		// The blast centre is the ground surface under pos.x, not pos itself.
		getPosNormalAt(pos.x, null, center);
		float minX = pos.x-radius, maxX = pos.x+radius;
		for(int i = 0;i != ground.length;i++) {
			if(ground[i].x >= minX && ground[i].x <= maxX) {
				float dist = Vector.distanceBetween(ground[i], center);
				if(dist < radius) {
					// Lowers each point by the circle's half-chord height: radius 5 and distance 3
					// remove 4.
					float remove = (float)Math.sqrt(radius*radius - dist*dist);
					// Mutates Vectors shared with groundMapPos, so collision queries see the
					// crater.
					ground[i].setY(ground[i].y-remove);
				}
			}
		}
	}
}
