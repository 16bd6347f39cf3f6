/*
 * Draws a string of decimal digits as sprites cut from a shared texture. The constructor builds
 * one region per digit from a single row at top 1555, where the glyphs differ in width. drawNums
 * walks the string, draws each glyph at half its atlas size, and advances x by that drawn width
 * plus a gap given by the caller.
 */
package com.gardanix.androidgames.treasurehunter;

import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;

public class Numbers 
{
	public final Texture texture;
	/**
	 * Indexed by digit value, so numGlyphs[7] is the glyph for 7.
	 */
	public final TextureRegion numGlyphs[] = new TextureRegion[10];
	
	public static final float NUM_0_WIDTH = 62.5f;
	public static final float NUM_0_HEIGHT = 105;
	public static final float NUM_0_LEFT = 0;
	public static final float NUM_0_TOP = 1555;
	
	public static final float NUM_1_WIDTH = 42.5f;
	public static final float NUM_1_HEIGHT = 105;
	/**
	 * Each LEFT is the previous LEFT plus the previous WIDTH, so the glyphs sit edge to edge: 0 +
	 * 62.5 = 62.5, + 42.5 = 105, + 60 = 165, and so on up to 480 + 62.5 = 542.5.
	 */
	public static final float NUM_1_LEFT = 62.5f;
	public static final float NUM_1_TOP = 1555;
	
	public static final float NUM_2_WIDTH = 60;
	public static final float NUM_2_HEIGHT = 105;
	public static final float NUM_2_LEFT = 105;
	public static final float NUM_2_TOP = 1555;
	
	public static final float NUM_3_WIDTH = 65;
	public static final float NUM_3_HEIGHT = 105;
	public static final float NUM_3_LEFT = 165;
	public static final float NUM_3_TOP = 1555;
	
	public static final float NUM_4_WIDTH = 62.5f;
	public static final float NUM_4_HEIGHT = 105;
	public static final float NUM_4_LEFT = 230;
	public static final float NUM_4_TOP = 1555;
	
	public static final float NUM_5_WIDTH = 65;
	public static final float NUM_5_HEIGHT = 105;
	public static final float NUM_5_LEFT = 292.5f;
	public static final float NUM_5_TOP = 1555;
	
	public static final float NUM_6_WIDTH = 60;
	public static final float NUM_6_HEIGHT = 105;
	public static final float NUM_6_LEFT = 357.5f;
	public static final float NUM_6_TOP = 1555;
	
	public static final float NUM_7_WIDTH = 62.5f;
	public static final float NUM_7_HEIGHT = 105;
	public static final float NUM_7_LEFT = 417.5f;
	public static final float NUM_7_TOP = 1555;
	
	public static final float NUM_8_WIDTH = 62.5f;
	public static final float NUM_8_HEIGHT = 105;
	public static final float NUM_8_LEFT = 480;
	public static final float NUM_8_TOP = 1555;
	
	public static final float NUM_9_WIDTH = 60;
	public static final float NUM_9_HEIGHT = 105;
	public static final float NUM_9_LEFT = 542.5f;
	public static final float NUM_9_TOP = 1555;
	
	public Numbers(Texture texture)
	{
		this.texture = texture;
		numGlyphs[0] = new TextureRegion(texture, NUM_0_LEFT, NUM_0_TOP, NUM_0_WIDTH, NUM_0_HEIGHT);
		numGlyphs[1] = new TextureRegion(texture, NUM_1_LEFT, NUM_1_TOP, NUM_1_WIDTH, NUM_1_HEIGHT);
		numGlyphs[2] = new TextureRegion(texture, NUM_2_LEFT, NUM_2_TOP, NUM_2_WIDTH, NUM_2_HEIGHT);
		numGlyphs[3] = new TextureRegion(texture, NUM_3_LEFT, NUM_3_TOP, NUM_3_WIDTH, NUM_3_HEIGHT);
		numGlyphs[4] = new TextureRegion(texture, NUM_4_LEFT, NUM_4_TOP, NUM_4_WIDTH, NUM_4_HEIGHT);
		numGlyphs[5] = new TextureRegion(texture, NUM_5_LEFT, NUM_5_TOP, NUM_5_WIDTH, NUM_5_HEIGHT);
		numGlyphs[6] = new TextureRegion(texture, NUM_6_LEFT, NUM_6_TOP, NUM_6_WIDTH, NUM_6_HEIGHT);
		numGlyphs[7] = new TextureRegion(texture, NUM_7_LEFT, NUM_7_TOP, NUM_7_WIDTH, NUM_7_HEIGHT);
		numGlyphs[8] = new TextureRegion(texture, NUM_8_LEFT, NUM_8_TOP, NUM_8_WIDTH, NUM_8_HEIGHT);
		numGlyphs[9] = new TextureRegion(texture, NUM_9_LEFT, NUM_9_TOP, NUM_9_WIDTH, NUM_9_HEIGHT);
	}
	
	/**
	 * x and y place the first glyph and are passed straight to drawSprite. A character that is not
	 * a digit matches no case and reuses the previous keyFrame, width and height. An empty string
	 * draws nothing, and a null string throws on length().
	 */
	public void drawNums(SpriteBatcher batcher, String txtNum, float x, float y, float distance)
	{
		// These starting values matter only when the first character is not a digit; then glyph 0
		// is drawn with width and height 0.
		TextureRegion keyFrame = numGlyphs[0];
		float width = 0;
		float height = 0;
		int len = txtNum.length();
		for (int i = 0; i < len; i++)
		{
			switch (txtNum.charAt(i))
			{
				// Glyphs are drawn at half their atlas size, so a 0 becomes 31.25 by 52.5.
				case '0' : keyFrame = numGlyphs[0]; width = NUM_0_WIDTH/2; height = NUM_0_HEIGHT/2; break;
				case '1' : keyFrame = numGlyphs[1]; width = NUM_1_WIDTH/2; height = NUM_1_HEIGHT/2; break;
				case '2' : keyFrame = numGlyphs[2]; width = NUM_2_WIDTH/2; height = NUM_2_HEIGHT/2; break;
				case '3' : keyFrame = numGlyphs[3]; width = NUM_3_WIDTH/2; height = NUM_3_HEIGHT/2; break;
				case '4' : keyFrame = numGlyphs[4]; width = NUM_4_WIDTH/2; height = NUM_4_HEIGHT/2; break;
				case '5' : keyFrame = numGlyphs[5]; width = NUM_5_WIDTH/2; height = NUM_5_HEIGHT/2; break;
				case '6' : keyFrame = numGlyphs[6]; width = NUM_6_WIDTH/2; height = NUM_6_HEIGHT/2; break;
				case '7' : keyFrame = numGlyphs[7]; width = NUM_7_WIDTH/2; height = NUM_7_HEIGHT/2; break;
				case '8' : keyFrame = numGlyphs[8]; width = NUM_8_WIDTH/2; height = NUM_8_HEIGHT/2; break;
				case '9' : keyFrame = numGlyphs[9]; width = NUM_9_WIDTH/2; height = NUM_9_HEIGHT/2; break;
			}
			batcher.drawSprite(x, y, width, height, keyFrame);
			// The step is this glyph's drawn width plus distance. For "10" with distance 2, x
			// moves 21.25 + 2 = 23.25 before the 0 is drawn.
			x += (width + distance);
		}
	}

}
