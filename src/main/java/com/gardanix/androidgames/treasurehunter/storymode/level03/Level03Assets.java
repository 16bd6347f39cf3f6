/*
 * Loads the level 3 texture from textureLevel03.png and cuts a background region from 0,0 that is
 * as large as the whole level. Both static fields stay null until loadLevel03Assets has run.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level03Assets {
	public static TextureRegion backgroundLevel03;
	public static Texture textureLevel03;

	
	public static void loadLevel03Assets(GLGameAds game){
		textureLevel03 = new Texture(game,"textureLevel03.png");
		backgroundLevel03 = new TextureRegion(textureLevel03,0,0,Level03Const.LEVEL_03_WIDTH, Level03Const.LEVEL_03_HEIGHT);

	}
}
