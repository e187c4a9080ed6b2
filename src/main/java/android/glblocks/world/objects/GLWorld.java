/*
 * Holds the screen size, camera, root object, background colour, timer and shared GL context data
 * for one scene, and drives each frame. The root object is created first with the world attached,
 * and the camera is made as its child. progessAndDraw restarts the timer, applies a -100 depth
 * offset and runs the root's update and draw while holding the world's lock, then marks the tree
 * ready after the first frame. Projection helpers set either an orthographic view from the
 * camera's zoom and position or a fixed unit-height view, and screenToWorld maps screen pixels
 * into world coordinates.
 */
package android.glblocks.world.objects;

import android.content.Context;
import android.glblocks.materials.GLColor;
import android.glblocks.types.FloatRect;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLWorld{
    protected Context context;
    protected Point screen;
    protected float ratio;
    protected GLCamera camera;
    protected boolean paused;
    protected boolean ready;
    protected GLContextData contextData;
    protected GLColor color;
    private GLObject base;
    private Times times;
    private List<GLObject> allObjects;

    public GLWorld(Context contexto)
    {
        // context has to be set first, because refreshDimensions reads the display metrics through
        // it.
        this.context = contexto;
        // Screen size and ratio are taken from the display metrics by refreshDimensions. The camera
        // is a child of the root object.
        refreshDimensions();
        allObjects = new ArrayList<GLObject>();
        base = new GLObject(null, 0f, 0f);
        base.setWorld(this);
        camera = new GLCamera(base, 0f, 0f);
        contextData = new GLContextData(this);
        color = new GLColor();
        // The default clear colour is opaque black.
        color.setColor(0.0f,0.0f,0.0f,1.0f);
        times = new Times();
        ready = false;
    }

    public float getTimeMultiplier() {
        return times.getMultiplier();
    }

    public void setTimeMultiplier(float timeMultiplier) {
        times.setMultiplier(timeMultiplier);
    }

    public void addClearColor(GL10 gl)
    {
        // Alpha is forced to 1 whatever the stored colour's alpha is.
        gl.glClearColor(color.getColorR(),color.getColorG(),color.getColorB(),1.0f);
    }

    public void setBackColor(float r, float g, float b)
    {
        color.setColor(r,g,b,1.0f);
    }

    public GLColor getBackColor()
    {
        return this.color;
    }

    public GLContextData getContextData() {
        return contextData;
    }

    public void setContextData(GLContextData contextData)
    {
        this.contextData = contextData;
    }

    private static Point getScreenDimensions(Context contexto)
    {
        DisplayMetrics displayMetrics = contexto.getResources().getDisplayMetrics();
        Point screen = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return screen;
    }

    public void refreshDimensions()
    {
        screen = getScreenDimensions(context);
        // Width over height; for example, 1080x1920 gives 0.5625. The value is cached, so this
        // must be called again whenever the display metrics change.
        ratio = (float)screen.x / (float)screen.y;
    }

    public GLCamera getCamera() {
        return camera;
    }

    public void setCamera(GLCamera camera) {
        this.camera = camera;
    }

    public Context getContext() {
        return context;
    }

    public GLObject getBaseObject()
    {
        return base;
    }
    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void pause()
    {
        this.paused = true;
    }

    public void upause()
    {
        this.paused = false;
    }

    public int getScreenWidth()
    {
        return screen.x;
    }

    public int getScreenHeight()
    {
        return screen.y;
    }

    public float getScreenRatio()
    {
        return ratio;
    }

    /**
     * Orthographic view zoom tall and ratio times zoom wide, centred on the camera position times
     * dist. For example, zoom 100 and ratio 0.5 give x in ±25 and y in ±50. Returns false without
     * touching the projection when there is no camera.
     */
    protected boolean setViewPosAndZoom2D(GL10 gl, float dist)
    {
        if (camera == null)
        {
            return false;
        }else{
            float left, bottom, right, top, far, near;
            gl.glMatrixMode(GL10.GL_PROJECTION);


            gl.glLoadIdentity();

            right = (ratio * 0.5f) * camera.zoom;
            left = -right;
            top = (0.5f) * camera.zoom;
            bottom = -top;
            near = 0.0f;
            far = 1000f;
            // dist scales how far the view follows the camera. For example, with camera.x 10 and
            // dist 0.5 the view shifts by 5, which gives a parallax layer.
            left += (camera.x * dist);
            right += (camera.x * dist);
            bottom += (camera.y * dist);
            top += (camera.y * dist);

            gl.glOrthof(left, right, bottom, top, near, far);
            gl.glMatrixMode(GL10.GL_MODELVIEW);

            return true;
        }
    }

    protected boolean setIgnoreViewPosAndZoom2D(GL10 gl)
    {
        if (camera == null)
        {
            return false;
        }else{
            float left, bottom, right, top, far, near;
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // One unit tall, ratio wide, centred on the origin and ignoring the camera's position
            // and zoom.
            right = (ratio * 0.5f);
            left = -right;
            top = 0.5f;
            bottom = -top;
            near = 0.0f;
            far = 1000f;

            gl.glOrthof(left, right, bottom, top, near, far);
            gl.glMatrixMode(GL10.GL_MODELVIEW);

            return true;
        }
    }

    public Vector screenToWorld(float xParam, float yParam)
    {
        // Half the visible width and height at the current zoom.
        float largura = (camera.zoom * ratio) * (0.5f);
        float altura = ((camera.zoom)) * (0.5f);
        Vector temp = new Vector(0,0);
        temp.setX((largura * 2 * xParam / screen.x) - largura + camera.x);
        // Screen y grows downward, so it is negated. For example, with zoom 100, ratio 0.5 and a
        // 540x1080 screen, pixel (270,540) maps to the camera position; the vector is then rotated
        // by camera.angle.
        temp.setY(-(yParam * (2 * altura)) / screen.y + altura + camera.y);
        temp.rotate(camera.angle);
        return temp;
    }

    public FloatRect getScreenLimits(float dist)
    {
        // Built from the camera position scaled by dist and the visible width and height at the
        // current zoom.
        return new FloatRect(camera.x * dist,camera.y * dist,getScreenRatio() * camera.zoom,camera.zoom);
    }

    public void addObject(GLObject obj)
    {
        allObjects.add(obj);
    }

    public void removeObject(GLObject obj)
    {
        allObjects.remove(obj);
    }

    public void progessAndDraw(GL10 gl)
    {
        //Colocar o sincronizador
        synchronized (this){
        // Ending and restarting the timer back to back makes each measured interval run from one
        // frame's call to the next.
        times.end();
        times.start();

        // Pushes the scene into the 0 to 1000 depth range of the orthographic views. GLSprite.draw
        // reapplies this offset after resetting the matrix.
        gl.glTranslatef(0, 0, -100.0f);
        base.progessAndDraw(times, gl);
        // setReady reaches the tree only once, before the first frame has finished.
        if (!ready)
        {
            base.setReady();
        }
        ready = true;
    }}

    public void buildAllData(GL10 gl)
    {
        // Objects are built before the shared context data.
        base.buildAllData(gl);
        contextData.buildAll(gl);
    }

    public void destroy()
    {
        base.destroy();
        contextData.destroyAll();
    }

    public void destroyWorldOnly()
    {
        // Leaves contextData alive, unlike destroy().
        base.destroy();
    }
}
