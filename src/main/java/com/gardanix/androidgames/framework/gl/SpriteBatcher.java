/*
 * Batches textured quads into one float array, four floats (x, y, u, v) per corner, and draws them
 * with a single indexed call. The constructor builds a fixed index list once. beginBatch binds the
 * texture and rewinds the write position, each drawSprite appends four corners, and endBatch
 * copies the used part into Vertices and draws numSprites quads. Calls go beginBatch, then any
 * number of drawSprite calls, then endBatch. The array holds no more than maxSprites sprites.
 */
package com.gardanix.androidgames.framework.gl;

import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture and draws them as indexed quads. beginBatch binds the texture
 * and starts an empty batch; endBatch draws all that is batched so far and keeps it, so a batch
 * may be ended more than once.
 */
public class SpriteBatcher {
    /**
     * Room for maxSprites quads: 4 corners of 4 floats each.
     */
    final float[] verticesBuffer;
    /**
     * Next free slot in verticesBuffer, which is also the number of floats endBatch uploads.
     */
    int bufferIndex;
    final Vertices vertices;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        // No colour but with texture coordinates, so each corner is 4 floats, matching the layout
        // putVertex writes.
        this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, false, true);
        this.bufferIndex = 0;
        this.numSprites = 0;

        // Each quad is two triangles that share corners, so it takes six indices into its four
        // corners.
        short[] indices = new short[maxSprites * 6];
        int len = indices.length;
        short j = 0;
        // Quad k starts at corner 4k; e.g. the second quad gets indices 4, 5, 6, 6, 7, 4.
        for (int i = 0; i < len; i += 6, j += 4) {
            indices[i + 0] = (short) (j + 0);
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) (j + 0);
        }
        // The index list never changes, so it is uploaded once here rather than on every batch.
        vertices.setIndices(indices, 0, indices.length);
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        // Only the first bufferIndex floats are uploaded, and six indices are drawn per sprite.
        vertices.setVertices(verticesBuffer, 0, bufferIndex);
        vertices.bind();
        vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
        vertices.unbind();
    }

    /**
     * (x, y) is the sprite's centre; a negative width mirrors it.
     */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float x1 = x - halfWidth;
        float y1 = y - halfHeight;
        float x2 = x + halfWidth;
        float y2 = y + halfHeight;

        // Corners go counter-clockwise from the lower left. The bottom edge takes v2 because
        // region coordinates grow downward from the image's top.
        putVertex(x1, y1, region.u1, region.v2);
        putVertex(x2, y1, region.u2, region.v2);
        putVertex(x2, y2, region.u2, region.v1);
        putVertex(x1, y2, region.u1, region.v1);
        numSprites++;
    }

    /**
     * As drawSprite, turned by angle degrees counter-clockwise round its centre.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;

        // Each corner offset is rotated by x' = x cos − y sin, y' = x sin + y cos before the
        // centre is added; e.g. at 90 degrees the lower-left offset (−w/2, −h/2) becomes (h/2,
        // −w/2).
        float rad = angle * Vector2.TO_RADIANS;
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        float x1 = -halfWidth * cos - (-halfHeight) * sin;
        float y1 = -halfWidth * sin + (-halfHeight) * cos;
        float x2 = halfWidth * cos - (-halfHeight) * sin;
        float y2 = halfWidth * sin + (-halfHeight) * cos;
        float x3 = halfWidth * cos - halfHeight * sin;
        float y3 = halfWidth * sin + halfHeight * cos;
        float x4 = -halfWidth * cos - halfHeight * sin;
        float y4 = -halfWidth * sin + halfHeight * cos;

        putVertex(x1 + x, y1 + y, region.u1, region.v2);
        putVertex(x2 + x, y2 + y, region.u2, region.v2);
        putVertex(x3 + x, y3 + y, region.u2, region.v1);
        putVertex(x4 + x, y4 + y, region.u1, region.v1);
        numSprites++;
    }

    /**
     * Appends one corner. The order x, y, u, v must match the offsets Vertices.bind gives GL.
     */
    private void putVertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
