/*
 * Factory for music and short sound effects, each loaded by file name.
 */
package com.gardanix.androidgames.framework;

public interface Audio {
    public Music newMusic(String filename);

    public Sound newSound(String filename);
}
