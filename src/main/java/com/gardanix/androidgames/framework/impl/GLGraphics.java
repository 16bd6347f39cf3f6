package com.gardanix.androidgames.framework.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL10 of the current surface and the surface's size in pixels.
 */
public class GLGraphics {
    GL10 gl;
    int width;
    int height;

    public GL10 getGL() {
        return gl;
    }

    void setGL(GL10 gl) {
        this.gl = gl;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
