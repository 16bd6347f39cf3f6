/*
 * Keeps the level's texture and background region in static fields; loadLevel07Assets must run
 * before either is read, since both stay null until it does.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;

public class Level07Assets
{
    public static Texture textureLevel07;

    public static TextureRegion backgroundLevel07;

    public static void loadLevel07Assets(GLGameAds game)
    {
        textureLevel07 = new Texture(game, "textureLevel07.png");

        // The region starts at the origin and spans LEVEL_07_WIDTH by LEVEL_07_HEIGHT (800 by
        // 1280).
        backgroundLevel07 = new TextureRegion(textureLevel07, 0, 0, Level07Const.LEVEL_07_WIDTH, Level07Const.LEVEL_07_HEIGHT);
    }
}
