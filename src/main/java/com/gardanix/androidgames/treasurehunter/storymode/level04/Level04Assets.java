/*
 * Loads the level-4 texture from textureLevel04.png into static fields, and cuts one background
 * region from it at 0,0 with the level's width and height.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level04Assets {
    public static Texture textureLevel04;
    public static TextureRegion backgroundLevel04;

    /**
     * Both fields stay null until this has run.
     */
    public static void loadLevel04Assets(GLGameAds glGame){
        textureLevel04=new Texture(glGame,"textureLevel04.png");
        backgroundLevel04=new TextureRegion(textureLevel04,0,0,Level04Const.LEVEL_04_WIDTH,Level04Const.LEVEL_04_HEIGHT);
    }
}
