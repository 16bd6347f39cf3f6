/*
 * Loads the level-one texture through the game object and cuts from it a background region at the
 * texture origin, sized to the level's width and height. Both are static fields, so
 * loadLevel01Assets must run before either is read.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level01Assets
{
    public static Texture textureLevel01;

    public static TextureRegion backgroundLevel01;

    public static void loadLevel01Assets(GLGameAds game)
    {
        textureLevel01 = new Texture(game, "textureLevel01.png");
        backgroundLevel01 = new TextureRegion(textureLevel01, 0, 0, Level01Const.LEVEL_01_WIDTH, Level01Const.LEVEL_01_HEIGHT);
    }
}
