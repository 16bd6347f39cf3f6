/*
 * A short sound effect played at a given volume and disposed when done.
 */
package com.gardanix.androidgames.framework;

public interface Sound {
    public void play(float volume);

    public void dispose();
}
