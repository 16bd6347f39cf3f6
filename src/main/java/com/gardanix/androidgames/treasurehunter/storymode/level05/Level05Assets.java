/*
 * Loads the level 5 texture and cuts a background region from its corner, sized by Level05Const,
 * into static fields shared by the level.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level05Assets
{
    public static Texture textureLevel05;
    public static TextureRegion backgroundLevel05;

    /**
     * Must run before either field is read, since both stay null until then.
     */
    public static void loadLevel05Assets(GLGameAds game)
    {
        textureLevel05 = new Texture(game,"textureLevel05.png");
        backgroundLevel05 = new TextureRegion(textureLevel05,0,0,Level05Const.LEVEL_05_WIDTH,Level05Const.LEVEL_05_HEIGHT);
    }


}
