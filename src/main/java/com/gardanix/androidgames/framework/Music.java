/*
 * Controls one piece of music: playback, looping and volume, with state queries and dispose to
 * free it.
 */
package com.gardanix.androidgames.framework;

public interface Music {
    public void play();

    public void stop();

    public void pause();

    public void setLooping(boolean looping);

    public void setVolume(float volume);

    public boolean isPlaying();

    public boolean isStopped();

    public boolean isLooping();

    public void dispose();
}
