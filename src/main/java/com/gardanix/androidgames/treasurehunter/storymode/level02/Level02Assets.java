/*
 * Loads the level's texture from "textureLevel02.png" into static fields. Call loadLevel02Assets
 * before reading either field, since both stay null until it runs.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level02Assets {
	public static TextureRegion backgroundLevel02;
	public static Texture textureLevel02;
	
	public static void loadLevel02Assets(GLGameAds game){
		textureLevel02 = new Texture(game, "textureLevel02.png");
		// The background region covers the whole level from the origin, 800 by 1280 per
		// Level02Const.
		backgroundLevel02 = new TextureRegion(textureLevel02, 0, 0, Level02Const.LEVEL_02_WIDTH, Level02Const.LEVEL_02_HEIGHT);
	}
}
