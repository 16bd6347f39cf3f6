/*
 * Sets up a 2D orthographic camera over a world area of frustumWidth by frustumHeight, centred on
 * position and scaled by zoom, and converts touch coordinates into that world. The viewport and
 * the touch mapping both leave out a strip of adsHeight pixels at the bottom of the surface.
 */
package com.gardanix.androidgames.framework.gl;

import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class Camera2D {
    final GLGraphics glGraphics;
    public final Vector2 position;
    public final float frustumWidth;
    public final float frustumHeight;
    public float zoom;
    
    public final int adsHeight;

    public Camera2D (GLGraphics glGraphics, float frustumWidth, float frustumHeight, int adsHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        // Starting centred makes the view cover 0..frustumWidth by 0..frustumHeight.
        this.position = new Vector2(frustumWidth/2, frustumHeight/2);
        this.zoom = 1.0f;
        
        this.adsHeight = adsHeight;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        // Leave the bottom strip of the surface free for the ads banner
        gl.glViewport(0,0 + adsHeight, glGraphics.getWidth(), glGraphics.getHeight() - adsHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(position.x - frustumWidth * zoom / 2, position.x + frustumWidth * zoom / 2,
                position.y - frustumHeight * zoom / 2, position.y + frustumHeight * zoom / 2,1,-1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Touch y grows downward, so it is flipped against the height above the ads strip. Example:
     * frustum 320x480, zoom 1, centred, surface 640x1000, adsHeight 40: touch (320,480) gives x
     * 0.5*320=160 and y (1-480/960)*480=240, then adding position and subtracting half the frustum
     * leaves (160,240).
     */
    public void touchToWorld(Vector2 touch) {
        touch.x = (touch.x / (float)glGraphics.getWidth())* frustumWidth * zoom;
        touch.y = (1 - touch.y / (float)(glGraphics.getHeight() - adsHeight)) * frustumHeight * zoom;
        touch.add(position).sub(frustumWidth * zoom / 2, frustumHeight * zoom / 2);
    }

}
