/*
 * Loads one texture from textureLevel06.png and cuts an 800 by 1280 background region from its
 * origin. Both static fields stay null until loadLevel06Assets runs.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level06Assets {
	public static Texture textureLevel06;
	public static TextureRegion backgroundLevel06;
	
	public static void loadLevel06Assets(GLGameAds game) {
		textureLevel06 = new Texture(game, "textureLevel06.png");
		backgroundLevel06 = new TextureRegion(textureLevel06, 0, 0, Level06Const.LEVEL_06_WIDTH, Level06Const.LEVEL_06_HEIGHT);
	}
}
