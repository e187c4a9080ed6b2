/*
 * Draws a coloured, textured quad and steps its animation frame on each update according to a play
 * mode. Size setters rebuild the vertex buffer and the half-extents. newProgress first lets
 * GLMaterialedObject refresh the frame count, then moves the frame by frameRate times the elapsed
 * progress. The modes freeze, play once, play once and return to frame 0, loop, ping-pong, or play
 * once and destroy. Hit tests use the half-extents around the position, and draw sets colour,
 * translation, texture and rotation, draws the quad, then resets the modelview matrix.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.FloatRect;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSprite extends GLMaterialedObject {
    /**
     * Rebuilt from width and height by every size setter.
     */
    protected FloatBuffer vertexBuffer;
    public static final int PLAY_MODE_NONE = 0; //O sprite ficará congelado em um frame.
    public static final int PLAY_MODE_NORMAL = 1;
    public static final int PLAY_MODE_REPEAT = 2;
    public static final int PLAY_MODE_REPEAT_BACK = 3;
    public static final int PLAY_MODE_DESTROY = 4;
    public static final int PLAY_MODE_NORMAL_RESTART = 5;
    protected int playMode;
    protected float frameRate;
    protected float height;
    protected float width;
    /**
     * Half sizes, used by the centred tests in isInside and checkInside.
     */
    private float heightDiv2;
    private float widthDiv2;


    public GLSprite(GLObject father, float x, float y) {
        super(father, x, y);
        this.setSizes(1.0f,1.0f);
        playMode = PLAY_MODE_NONE;
        frameRate = 0.1f;
    }

    public void setSize(float value)
    {
        height = value;
        width = value;

        widthDiv2 = value * 0.5f;
        heightDiv2 = value * 0.5f;

        vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
    }

    public void setSizes(float width, float height)
    {
        this.height = height;
        this.width = width;

        widthDiv2 = width * 0.5f;
        heightDiv2 = height * 0.5f;

        vertexBuffer = GLFuncs.generateVertArrayBuffer(width,height);
    }

    /**
     * Treats the position as the lower-left corner, unlike isInside, which is centred. With
     * position (0,0) and width 1, x 0.5 is inside and -0.2 is outside here, yet isInside accepts
     * -0.2. The edges are excluded.
     */
    public boolean isPosInside(float x, float y)
    {
        Vector pos = this.getPos();
        return (x > pos.x) && (x < (pos.x + width)) && (y > pos.y) && (y < (pos.y + height));
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public void newProgress(GL10 gl, Times totalTime)
    {
        super.newProgress(gl,totalTime);
        // Frames to advance on this update; for example, rate 0.1 with progressed 2 adds 0.2
        // frames.
        float nextFramePlus = frameRate * totalTime.progressed();
        switch (playMode)
        {
            case PLAY_MODE_NONE:
                break;
            case PLAY_MODE_NORMAL:
                // Plays until the next step would pass lastFrame, then parks on lastFrame and
                // switches to NONE. For example, with 4 frames (lastFrame 3), frame 2.9 plus 0.2
                // gives 3.1, so the frame is set to 3.
                if ((frame + nextFramePlus) <= lastFrame)
                {
                    incFrame(nextFramePlus);
                }else
                {
                    setFrame(lastFrame);
                    playMode = PLAY_MODE_NONE;
                }
                break;
            case PLAY_MODE_NORMAL_RESTART:
                if ((frame + nextFramePlus) <= lastFrame)
                {
                    incFrame(nextFramePlus);
                }else
                {
                    // Same run as NORMAL, but the sprite ends back on frame 0.
                    setFrame(0);
                    playMode = PLAY_MODE_NONE;
                }
                break;
            // Same run as NORMAL, but the sprite is destroyed when it ends.
            case PLAY_MODE_DESTROY:
                if ((frame + nextFramePlus) <= lastFrame)
                {
                    incFrame(nextFramePlus);
                }else
                {
                    setFrame(nextFramePlus);
                    playMode = PLAY_MODE_NONE;
                    destroy();
                }
                break;
            case PLAY_MODE_REPEAT:
                // incFrame wraps modulo the frame count, so this loops without end.
                incFrame(nextFramePlus);
                break;
            case PLAY_MODE_REPEAT_BACK:
                // The sign of frameRate sets the direction and is flipped at each end. The forward
                // pass stops strictly before lastFrame.
                if (frameRate > 0.0f)
                {
                    if ((frame + nextFramePlus) < (lastFrame))
                    {
                        incFrame(nextFramePlus);
                    }else
                    {
                        frameRate = -frameRate;
                        setFrame(-nextFramePlus);
                    }
                }else if (frameRate < 0.0f)
                {
                    // When going backward, nextFramePlus is negative, matching decFrame's rule
                    // that the step be non-positive. For example, frame 0.3 with a step of -0.2
                    // continues to 0.1.
                    if ((frame + nextFramePlus) > (0))
                    {
                        decFrame(nextFramePlus);
                    }else
                    {
                        frameRate = -frameRate;
                        // At the low end the cursor is pinned to 0 and the direction turns forward
                        // again.
                        setFrame(0.0f);
                    }
                }
                break;
            }
    }



    @Override
    public boolean isInside(Vector pos)
    {
        Vector p = getPos();
        // Centred box test with strict bounds, using the half-extents.
        return (p.x + widthDiv2 > pos.x) && (p.x - widthDiv2 < pos.x) &&
                (p.y + heightDiv2 > pos.y) && (p.y - heightDiv2 < pos.y);

    }

    @Override
    public boolean checkInside()
    {
        // The sprite counts as visible when its box overlaps the screen rectangle that the world
        // gives for this object's dist.
        FloatRect r = world.getScreenLimits(dist);
        Vector p = this.getPos();
        return (p.x + widthDiv2 > r.left) && (p.x - widthDiv2 < r.right) &&
                (p.y + heightDiv2 > r.bottom) && (p.y - heightDiv2 < r.top);
    }

    public void addObjectDraw(GL10 gl)
    {
        gl.glEnableClientState(gl.GL_VERTEX_ARRAY);
        //Definir onde va buscar os dados dos vertices
        gl.glVertexPointer(3, gl.GL_FLOAT, 0, vertexBuffer);
        //Comeca a desenhar o retangulo
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // Vertex arrays are switched off again so the next object starts with a clean client
        // state.
        gl.glDisableClientState(gl.GL_VERTEX_ARRAY);
    }

    @Override
    public void draw(GL10 gl)
    {
        // Colour, translation, texture and rotation are all set before the quad is drawn, and the
        // texture is unbound right after.
        addObjectColor(gl);
        addTranslation(gl);
        addObjectTexture(gl);
        addRotation(gl);
        addObjectDraw(gl);
        removeObjectTexture(gl);
        //Resetar a matriz usada para rotacao
        gl.glLoadIdentity();
        //Resetar o valor da distancia
        gl.glTranslatef(0, 0, -100.0f);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Height is kept, and the quad is rebuilt for the new width.
     */
    public void setWidth(float width) {
        this.width = width;

        widthDiv2 = width * 0.5f;

        vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);

    }

    public void setHeight(float height) {
        this.height = height;

        heightDiv2 = height * 0.5f;

        vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
    }
}
