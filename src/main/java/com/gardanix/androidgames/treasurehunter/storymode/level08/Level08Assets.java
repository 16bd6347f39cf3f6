/*
 * Holds level 8's texture and background region; loadLevel08Assets must run before either is used,
 * and cuts one region from the texture's origin sized 800 by 1280.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level08Assets {
	
	public static Texture textureLevel08;
	
	public static TextureRegion backgroundLevel08;

	public static void loadLevel08Assets(GLGameAds game) {
		textureLevel08 = new Texture(game, "textureLevel08.png");
		backgroundLevel08 = new TextureRegion(textureLevel08, 0, 0, Level08Const.LEVEL_08_WIDTH, Level08Const.LEVEL_08_HEIGHT);
	}

}
