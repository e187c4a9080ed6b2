/*
 * Draws a full-screen textured backdrop that ignores its owner, using a fixed quad as wide as the
 * screen ratio and one unit tall. It scrolls by moving texture coordinates rather than the quad:
 * every position change recomputes the texture offset from x, y, dist and camera.invZoom. Unless
 * fixed, newProgress copies the camera position on each update, so the backdrop follows the
 * camera.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLTexture;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSpriteBackground extends GLMaterialedObject {
    protected FloatBuffer vertexBuffer;
    protected float width;
    protected float height;
    protected boolean fixed;

    public GLSpriteBackground(GLObject father, float x, float y) {
        super(father, x, y);
        setIgnoreOwnerValues(true);
        // Set directly here; the no-op setScreenObject override stops it being cleared later.
        this.screenObject = true;
        this.fixed = false;
        width = 1;
        height = 1;
        // The overridden setPos already runs during construction, and width and height are
        // assigned just before it, so the first texture offset uses sizes of 1.
        this.setPos(this.world.getScreenRatio() * 0.25f, 0.25f);
        // Built once; the size setters change only the texture's size, never this quad.
        vertexBuffer = GLFuncs.generateVertArrayBuffer(this.world.ratio, 1.0f);
    }

    public void copyTextureData(GLTexture texture) {
        this.material.getTexture().copyTextureData(texture);
    }

    @Override
    public void setScreenObject(boolean screenObject) {
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixado) {
        this.fixed = fixado;
    }

    public void addObjectTextureZoom(GL10 gl) {
        gl.glMatrixMode(gl.GL_TEXTURE);
        // The zoom is centred on the texture's current position, shifted by half the quad's width
        // and height.
        float inicioX = this.material.getTexture().getX() - (world.ratio * 0.5f);
        float inicioY = this.material.getTexture().getY() - 0.5f;
        gl.glTranslatef(-inicioX, -inicioY, 0.0f);
        // Zoom 100 gives a texture scale of 1, and zoom 50 gives 0.5, so the texture tiles less as
        // the camera zooms in.
        gl.glScalef(world.camera.zoom * 0.01f, world.camera.zoom * 0.01f, 0f);
        gl.glTranslatef(inicioX, inicioY, 0.0f);
        // Switches back to the modelview matrix so that later draws are not applied to the texture
        // matrix.
        gl.glMatrixMode(gl.GL_MODELVIEW);
    }

    @Override
    public void draw(GL10 gl) {
        //Set the current color for all vertices
        addObjectColor(gl);
        //Set the textures
        addObjectTexture(gl,0);
        // Translates by z only for this draw and reverses it afterwards, so objects drawn later
        // keep their depth.
        gl.glTranslatef(0.0f, 0.0f, this.z);
        gl.glEnableClientState(gl.GL_VERTEX_ARRAY);
        //Definir donde va buscar os datos dos vertices
        gl.glVertexPointer(3, gl.GL_FLOAT, 0, vertexBuffer);
        //Comeca a desenhar o retangulo
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(gl.GL_VERTEX_ARRAY);
        gl.glTranslatef(0.0f,0.0f,-this.z);
        removeObjectTexture(gl);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // The texture offset is the position times dist over zoom and size, with y negated.
        float d = dist * this.world.camera.invZoom;
        this.material.getTexture().setPos((x * d * width), (-y * d * height));
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        // Each position override recomputes after the superclass has updated x and y. For example,
        // x 2, dist 1, zoom 100 and width 1 give an x offset of 0.02.
        float d = dist * this.world.camera.invZoom;
        this.material.getTexture().setPos((x * d * width), (-y * d * height));
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
        float d = dist * this.world.camera.invZoom;
        this.material.getTexture().setPos((x * d * width), (-y * d * height));
    }

    @Override
    public void setPos(Vector pos) {
        super.setPos(pos);
        float d = dist * this.world.camera.invZoom;
        this.material.getTexture().setPos((x * d * width), (-y * d * height));
    }


    @Override
    public void move(float distance) {
        // move and side change the position through the superclass, so the offset must be
        // refreshed here too.
        super.move(distance);
        float d = dist * this.world.camera.invZoom;
        this.material.getTexture().setPos((x * d * width), (-y * d * height));
    }

    @Override
    public void side(float distance) {
        super.side(distance);
        float d = dist * this.world.camera.invZoom;
        this.material.getTexture().setPos((x * d * width), (-y * d * height));
    }

    public void setWidth(float width) {
        this.width = width;
        this.material.getTexture().setWidth(width);
    }

    public void setHeight(float height) {
        this.height = height;
        this.material.getTexture().setHeight(height);
    }

    public void setSizes(float w, float h) {
        width = w;
        height = h;
        this.material.getTexture().setSizes(w, h);
    }

    public void setSize(float size) {
        width = size;
        height = size;
        // Unlike setSizes, the texture width is multiplied by the screen ratio, matching the
        // quad's aspect.
        this.material.getTexture().setSizes(this.world.getScreenRatio() * size, size);
    }

    @Override
    public void newProgress(GL10 gl, Times totalTime) {
        super.newProgress(gl, totalTime);
        // When not fixed, the backdrop tracks the camera, and setPos then updates the texture
        // offset.
        if (!fixed) {
            this.setPos(world.camera.x, world.camera.y);
        }
    }


}
