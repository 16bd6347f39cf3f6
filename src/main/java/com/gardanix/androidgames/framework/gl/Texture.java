/*
 * Loads a PNG asset into a newly generated GL texture name, uploads the decoded bitmap with
 * nearest-neighbour filtering, and records its pixel size. The constructor loads at once, so it
 * must run where glGraphics' GL can be used. reload repeats the whole load under a new texture
 * name. bind makes the current name the 2D texture that later draws sample.
 */
package com.gardanix.androidgames.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.gardanix.androidgames.framework.FileIO;
import com.gardanix.androidgames.framework.impl.GLGame;
import com.gardanix.androidgames.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG asset uploaded as a GL texture. Its width and height are the image's, so regions map
 * pixels to texture coordinates; reload uploads it again after the GL context is lost.
 */
public class Texture {
    GLGraphics glGraphics;
    FileIO fileIO;
    String fileName;
    int textureId;
    public int width;
    public int height;

    public Texture(GLGame glGame, String fileName) {
        this.glGraphics = glGame.getGLGraphics();
        this.fileIO = glGame.getFileIO();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        int[] textureIds = new int[1];
        // Each load generates a fresh name, so after reload textureId refers to the new texture.
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];

        InputStream in = null;
        try {
            in = fileIO.readAsset(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            // Uploads the bitmap's pixels as mip level 0 of the bound texture.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // Nearest filtering for both minifying and magnifying keeps pixel edges sharp when
            // scaled.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            // Unbinds so that later texture calls do not alter this texture.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // The pixels now live in GL, so the bitmap's memory is freed; its size was read first
            // because of this.
            bitmap.recycle();
        } catch (IOException e) {
            // A missing or undecodable-stream error becomes an unchecked exception naming the
            // file.
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                }
        }
    }

    public void reload() {
        load();
    }

    public void bind() {
        GL10 gl = glGraphics.getGL();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
