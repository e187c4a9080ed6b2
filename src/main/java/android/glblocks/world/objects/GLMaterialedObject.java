/*
 * Keeps a material whose texture holds several frames, plus a fractional frame cursor that wraps
 * modulo the frame count, and sends the GL colour and texture state for drawing. frame holds the
 * float position and frameVal its integer part, which is the index that addObjectTexture(gl)
 * binds. maxFrames and lastFrame are read from the texture in buildData and at the start of each
 * newProgress, so they stay zero until one of these has run.
 */
package android.glblocks.world.objects;

import android.glblocks.materials.GLMaterial;
import android.glblocks.materials.GLTexture;
import android.glblocks.types.Times;

import javax.microedition.khronos.opengles.GL10;

public class GLMaterialedObject extends GLObject {
    GLMaterial material;
    int maxFrames;
    int lastFrame;
    float frame;
    private int frameVal;

    public GLMaterialedObject(GLObject father, float x, float y) {
        super(father, x, y);
        material = new GLMaterial();
        frame = 0f;
        frameVal = 0;
    }

    public GLMaterial getMaterial() {
        return material;
    }

    /**
     * Subtracts from the cursor and wraps the result into [0, maxFrames). For example, with 4
     * frames, frame 1 moved back by 2.5 gives -1.5 % 4 = -1.5, which becomes 2.5, so frameVal is
     * 2.
     */
    private void moveFrameBack(float frame) {
        if (maxFrames == 0) {
            frameVal = 0;
        } else {
            this.frame = ((this.frame - frame) % maxFrames);
            if (this.frame < 0.0f) {
                this.frame = (float) maxFrames + this.frame;
            }
            frameVal = (int) this.frame;
        }
    }

    public void setFrame(float frame) {
        // With no frames, only frameVal is reset and frame keeps its old value.
        if (maxFrames == 0) {
            frameVal = 0;
        } else {
            // Java's % keeps the sign of the dividend, so a negative result is shifted up by
            // maxFrames. For example, -0.5 with 4 frames becomes 3.5.
            this.frame = frame % maxFrames;
            if (this.frame < 0.0f) {
                this.frame = (float) maxFrames + this.frame;
            }
            frameVal = (int) this.frame;
        }
    }

    public void incFrame(float time) {
        // Only non-negative steps are applied. The sum stays non-negative, so no sign correction
        // is needed; for example, 3.5 + 1 with 4 frames wraps to 0.5.
        if (!(time < 0)) {
            this.frame = ((this.frame + time) % maxFrames);
            frameVal = (int) frame;
        }
    }

    public void decFrame(float time) {
        // Takes a non-positive step and adds it. For example, frame 0.5 with a step of -1 and 4
        // frames gives -0.5, which wraps to 3.5.
        if (!(time > 0))
        {
            this.frame = ((this.frame + time) % maxFrames);
            if (this.frame < 0.0f) {
                this.frame = (float) maxFrames + this.frame;
            }
            frameVal = (int) frame;
        }
    }

    public float getFrame() {
        return frame;
    }

    public int getFrameCount()
    {
        return maxFrames;
    }

     public float getFrameProgress()
     {
         // Fraction of the cycle covered; frame 2 of 4 gives 0.5.
         return this.frame / this.maxFrames;
     }

    public void setMaterial(GLMaterial material) {
        this.material = material;
    }

    public float[] getGLColorData() {
        return material.getColor().getGLColorData();
    }

    public void addObjectColor(GL10 gl) {
        float[] color = getGLColorData();
        gl.glColor4f(color[0], color[1], color[2], color[3]);
    }

    public void removeObjectColor(GL10 gl) {
        // Leaves the current GL colour transparent black, not white.
        gl.glColor4f(0, 0, 0, 0);
    }

    public int getLastFrame() {
        return lastFrame;
    }

    @Override
    public void newProgress(GL10 gl, Times totalTime) {
        // The count is read again on every update, so a texture swapped in through setMaterial is
        // picked up on the next frame.
        maxFrames = material.getTexture().getTexturesCount();
        lastFrame = maxFrames - 1;
        super.newProgress(gl, totalTime);
    }

    /**
     * Same as addObjectTexture(gl), but binds the given frame index instead of the animation's
     * frameVal.
     */
    public void addObjectTexture(GL10 gl, int frame) {
        GLTexture texture = material.getTexture();
        if (texture.isCreated()) {
            texture.addTexturePosition(gl);
            gl.glEnable(gl.GL_TEXTURE_2D);
            gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
            material.setBlendModes(gl);
            gl.glBindTexture(gl.GL_TEXTURE_2D, texture.getTexture(frame));
            gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, texture.getData());
        }
    }

    public void addObjectTexture(GL10 gl) {
        GLTexture texture = material.getTexture();
        if (texture.isCreated()) {
            texture.addTexturePosition(gl);
            gl.glEnable(gl.GL_TEXTURE_2D);
            gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
            material.setBlendModes(gl);
            gl.glBindTexture(gl.GL_TEXTURE_2D, texture.getTexture(frameVal));
            gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, texture.getData());
        }
    }

    public void removeObjectTexture(GL10 gl) {
        GLTexture texture = material.getTexture();
        if (texture.isCreated()) {
            // Resets the blend function to standard alpha blending after material.setBlendModes
            // may have changed it, so later draws are not affected.
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(gl.GL_TEXTURE_2D);
            texture.removeTexturePosition(gl);
        }
    }

    @Override
    public void buildData(GL10 gl)
    {
        super.buildData(gl);
        // The material is built before the frame count is read, so the count reflects the created
        // texture.
        material.build(gl);
        maxFrames = material.getTexture().getTexturesCount();
        lastFrame = maxFrames - 1;
    }
}
