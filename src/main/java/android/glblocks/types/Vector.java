package android.glblocks.types;

/**
 * A 2D vector. x and y are public for direct reads; a is the angle of (x, y) in radians, kept in
 * step by every method that changes the vector.
 */
public class Vector {
	public float x;
	public float y;
	public float a;

	public Vector(float x, float y) {
		setValues(x, y);
	}

	public static Vector clearVector() {
		return new Vector(0, 0);
	}

	public static Vector yVector() {
		return new Vector(0, 1);
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public void setX(float x) {
		setValues(x, y);
	}

	public void setY(float y) {
		setValues(x, y);
	}

	public void setValues(float x, float y) {
		this.x = x;
		this.y = y;
		this.a = (float) Math.atan2(y, x);
	}

	public void set(Vector v) {
		setValues(v.x, v.y);
	}

	public void clear() {
		setValues(0, 0);
	}

	public void addValues(float x, float y) {
		setValues(this.x + x, this.y + y);
	}

	public void scale(float s) {
		setValues(x * s, y * s);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Rotates counter-clockwise by angle radians. */
	public void rotate(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		setValues(x * c - y * s, x * s + y * c);
	}

	public Vector getCopy() {
		return new Vector(x, y);
	}

	public Vector getRotated(float angle) {
		Vector v = getCopy();
		v.rotate(angle);
		return v;
	}

	public Vector getScaled(float s) {
		return new Vector(x * s, y * s);
	}

	public Vector getInverted() {
		return new Vector(-x, -y);
	}

	/** The vector turned a quarter turn counter-clockwise. */
	public Vector getPerpendicular() {
		return new Vector(-y, x);
	}

	/** Unit length in the same direction; the zero vector stays zero. */
	public Vector getNormalized() {
		float l = length();
		return l == 0 ? new Vector(0, 0) : new Vector(x / l, y / l);
	}

	/** Whether v lies within distance of this point. */
	public boolean checkTo(Vector v, float distance) {
		return distanceBetween(this, v) <= distance;
	}

	public static float dot(Vector v1, Vector v2) {
		return v1.x * v2.x + v1.y * v2.y;
	}

	public static float distanceBetween(Vector v1, Vector v2) {
		return vectorSub(v1, v2).length();
	}

	public static Vector vectorAdd(Vector v1, Vector v2) {
		return new Vector(v1.x + v2.x, v1.y + v2.y);
	}

	public static Vector vectorSub(Vector v1, Vector v2) {
		return new Vector(v1.x - v2.x, v1.y - v2.y);
	}

	/** from plus t times (to - from). */
	public static Vector lerp(Vector from, Vector to, float t) {
		return new Vector(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
	}

	/** The same as lerp: from plus t times (to - from). */
	public static Vector vectorSlide(Vector from, Vector to, float t) {
		return lerp(from, to, t);
	}

	/** The point distance along the direction dir from pos. */
	public static Vector vectorMoveOnAxis(float distance, Vector pos, Vector dir) {
		return vectorAdd(pos, dir.getNormalized().getScaled(distance));
	}

	/**
	 * Splits v into its part along the normal n (into normal) and the rest (into tangent).
	 */
	public static void separateVectors(Vector v, Vector n, Vector normal, Vector tangent) {
		Vector un = n.getNormalized();
		normal.set(un.getScaled(dot(v, un)));
		tangent.set(vectorSub(v, normal));
	}

	/** v1 times s1 plus v2 times s2. */
	public static Vector vectorCombine(Vector v1, Vector v2, float s1, float s2) {
		return new Vector(v1.x * s1 + v2.x * s2, v1.y * s1 + v2.y * s2);
	}

	/**
	 * Reflects v on the surface of normal n: the normal part is reversed and scaled by elasticity.
	 */
	public static Vector vectorReflect(Vector v, Vector n, float elasticity) {
		Vector normal = clearVector(), tangent = clearVector();
		separateVectors(v, n, normal, tangent);
		return vectorCombine(normal, tangent, -elasticity, 1);
	}
}
