/*
 * Moves toward a followed object and eases its zoom toward a target on each update, with both
 * steps scaled by the elapsed progress from Times. zoom is the view height in world units that
 * GLWorld's projection uses, and invZoom is kept as its reciprocal for objects that divide by
 * zoom. follow() and zoomTo() only store targets; the movement happens in newProgress.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.Numbers;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import javax.microedition.khronos.opengles.GL10;

public class GLCamera extends GLObject {
    private GLObject follow;
    private float followSpeed;
    private boolean zooming;
    private float zoomSpeed;
    private float zoomTo;
    protected float zoom;
    protected float invZoom;


    public GLCamera(GLObject father, float x, float y) {
        super(father, x, y);
        setIgnoreOwnerValues(true);
        zoom = 100f;
        invZoom = 1.0f / zoom;
        follow = null;
        followSpeed = 0.0f;
        zooming = false;
        zoomSpeed = 0.0f;
        zoomTo = 0.0f;
    }

    public void follow(GLObject object, float speed)
    {
        this.follow = object;
        this.followSpeed = speed;
    }

    public void followRemove()
    {
        this.follow = null;
        this.followSpeed = 0.0f;
    }

    public void zoomTo(float zoom, float speed)
    {
        this.zoomTo = zoom;
        this.zoomSpeed = speed;
        this.zooming = true;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        // A negative value is ignored, leaving zoom and invZoom unchanged.
        if (!(zoom < 0))
        {
            this.zoom = zoom;
            this.invZoom = 1.0f / zoom;
        }
    }

    public void addZoom(float zoomVal)
    {
        // The sum is checked first, so a step that would make zoom negative does nothing at all
        // rather than clamping at zero.
        if (!(this.zoom + zoomVal < 0))
        {
            this.zoom += zoomVal;
            this.invZoom = 1.0f / this.zoom;
        }
    }

    /**
     * Clamps x into [left, right] and y into [bottom, top], with top as the larger y. If left is
     * greater than right, the later check wins and x ends at left.
     */
    public void limitViewAt(float left, float top, float right, float bottom)
    {
        if (pos.x() > right)
        {
            setX(right);
        }
        if (pos.x() < left)
        {
            setX(left);
        }
        if (pos.y() > top)
        {
            setY(top);
        }
        if (pos.y() < bottom)
        {
            setY(bottom);
        }
    }


    @Override
    public void newProgress(GL10 gl, Times totalTime) {
        if (follow != null)
        {
            // The step handed to vectorSlide is followSpeed times the elapsed progress, so the
            // pace follows frame time rather than frame count.
            this.setPos(Vector.vectorSlide(this.pos, this.follow.absPos, this.followSpeed * totalTime.progressed()));
        }
        if (zooming)
        {
            // A lerp on each update only approaches zoomTo. For example, zoom 100, target 50 and
            // factor 0.1 give 95, then 90.5, and so on.
            setZoom(Numbers.lerp(this.zoom, this.zoomTo, this.zoomSpeed * totalTime.progressed()));
            // Once within 0.001 of the target, the zoom snaps to it exactly and zooming stops.
            if (Math.abs(this.zoom - this.zoomTo) < 0.001f)
            {
                zooming = false;
                setZoom(this.zoomTo);
            }
        }
    }
}
