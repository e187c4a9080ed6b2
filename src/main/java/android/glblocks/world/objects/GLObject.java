package android.glblocks.world.objects;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node of the scene graph. A new object becomes the last child of its owner and takes the
 * owner's world. Each frame it progresses, draws itself when visible, then its children in list
 * order. Positions are relative to the owner: the absolute position is the owner's absolute
 * position plus this position rotated by the owner's absolute angle (angles in radians), unless
 * owner values are ignored or a screen object owns a world object.
 */
public class GLObject {
	public static final Random RAND = new Random();

	public Vector pos;
	public Vector absPos;
	public float x, y;
	public float angle;
	public float z;
	public float dist;
	public GLWorld world;
	public boolean screenObject;

	protected float absAngle;
	private GLObject owner;
	private GLObjectList childs;
	private boolean visible;
	private boolean destroyed;
	private boolean ignoreOwnerValues;
	private String name;

	public GLObject(GLObject owner, float x, float y) {
		this.owner = owner;
		childs = new GLObjectList();
		pos = new Vector(x, y);
		absPos = new Vector(x, y);
		this.x = x;
		this.y = y;
		dist = 1.0f;
		visible = true;
		if (owner != null) {
			world = owner.world;
			owner.childs.add(this);
			updateAbsolute();
		}
	}

	public void setWorld(GLWorld world) {
		this.world = world;
	}

	public GLWorld getWorld() {
		return world;
	}

	public GLObject getOwner() {
		return owner;
	}

	public List<GLObject> getChilds() {
		return childs;
	}

	public GLObject get(int index) {
		return childs.get(index);
	}

	public Iterator<GLObject> iterator() {
		return childs.iterator();
	}

	/** Ends a walk begun with iterator(); removals are made with removeObject after the walk. */
	public void closeIterator() {
	}

	public void removeObject(GLObject obj) {
		childs.remove(obj);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GLObject getChildByName(String name) {
		for (GLObject o : childs)
			if (name.equals(o.name))
				return o;
		return null;
	}

	/** The child under the given screen pixel, or null. */
	public GLObject selectChild(float x, float y) {
		Vector p = world.screenToWorld(x, y);
		for (GLObject o : childs)
			if (o.isInside(p))
				return o;
		return null;
	}

	/** Moves this object to the end of its owner's list, so it draws over its siblings. */
	public void bringTop() {
		if (owner != null) {
			owner.childs.remove(this);
			owner.childs.add(this);
		}
	}

	public boolean isInside(Vector pos) {
		return false;
	}

	/** Whether the object is on screen; world objects outside are not drawn. */
	public boolean checkInside() {
		return true;
	}

	// ---- position ----

	public Vector getPos() {
		return pos;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		pos.setX(x);
		this.x = x;
	}

	public void setY(float y) {
		pos.setY(y);
		this.y = y;
	}

	public void setPos(float x, float y) {
		pos.setValues(x, y);
		this.x = x;
		this.y = y;
	}

	public void setPos(Vector pos) {
		setPos(pos.x, pos.y);
	}

	public void addPos(float x, float y) {
		setPos(pos.x + x, pos.y + y);
	}

	/** Moves distance along the object's own angle. */
	public void move(float distance) {
		addPos((float) Math.cos(angle) * distance, (float) Math.sin(angle) * distance);
	}

	/** Moves distance across the object's own angle, to its left. */
	public void side(float distance) {
		addPos(-(float) Math.sin(angle) * distance, (float) Math.cos(angle) * distance);
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	/** Turns the object to face along dir. */
	public void setDir(Vector dir) {
		this.angle = dir.a;
	}

	public void rotate(float angle) {
		this.angle += angle;
	}

	public void setZ(float z) {
		this.z = z;
	}

	public void setDist(float dist) {
		this.dist = dist;
	}

	/** The absolute position, as of the last frame. */
	public Vector getAPos() {
		return absPos.getCopy();
	}

	/** The unit vector of the absolute angle. */
	public Vector getADir() {
		return new Vector((float) Math.cos(absAngle), (float) Math.sin(absAngle));
	}

	public void setIgnoreOwnerValues(boolean ignore) {
		this.ignoreOwnerValues = ignore;
	}

	public void setScreenObject(boolean screenObject) {
		this.screenObject = screenObject;
	}

	private void updateAbsolute() {
		x = pos.x;
		y = pos.y;
		if (ignoreOwnerValues || owner == null || (owner.screenObject && !screenObject)) {
			absPos.set(pos);
			absAngle = angle;
		} else {
			absPos.set(Vector.vectorAdd(owner.absPos, pos.getRotated(owner.absAngle)));
			absAngle = owner.absAngle + angle;
		}
	}

	// ---- visibility and life ----

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void hide() {
		visible = false;
	}

	public void show() {
		visible = true;
	}

	/** Marks the object; its owner drops it, with its children, after the current walk. */
	public void destroy() {
		destroyed = true;
	}

	public boolean destroyed() {
		return destroyed;
	}

	/** Called once on the world's first frame. */
	public void setReady() {
		for (int i = 0; i < childs.size(); i++)
			childs.get(i).setReady();
	}

	// ---- frame ----

	public void buildData(GL10 gl) {
	}

	public void buildAllData(GL10 gl) {
		buildData(gl);
		for (int i = 0; i < childs.size(); i++)
			childs.get(i).buildAllData(gl);
	}

	public void newProgress(GL10 gl, Times totalTime) {
	}

	public void draw(GL10 gl) {
	}

	/** Sets the projection this object is drawn with. */
	protected void applyView(GL10 gl) {
		if (screenObject)
			world.setIgnoreViewPosAndZoom2D(gl);
		else
			world.setViewPosAndZoom2D(gl, dist);
	}

	public void addTranslation(GL10 gl) {
		gl.glTranslatef(absPos.x, absPos.y, z);
	}

	public void addRotation(GL10 gl) {
		gl.glRotatef((float) Math.toDegrees(absAngle), 0, 0, 1);
	}

	/**
	 * One frame of this object and its children. While the world is paused only screen objects
	 * progress. Children added during the walk take part in it; destroyed ones are dropped after
	 * it.
	 */
	public void progessAndDraw(Times times, GL10 gl) {
		if (destroyed)
			return;
		if (!world.isPaused() || screenObject)
			newProgress(gl, times);
		updateAbsolute();
		if (visible && !destroyed && (screenObject || checkInside())) {
			buildData(gl);
			applyView(gl);
			draw(gl);
		}
		for (int i = 0; i < childs.size(); i++)
			childs.get(i).progessAndDraw(times, gl);
		for (int i = childs.size() - 1; i >= 0; i--)
			if (childs.get(i).destroyed)
				childs.remove(i);
	}
}
