/*
 * An image loaded through Graphics, with its size and pixel format.
 */
package com.gardanix.androidgames.framework;

public interface Pixmap {
    public int getWidth();

    public int getHeight();

    public Graphics.PixmapFormat getFormat();

    public void dispose();
}
