/*
 * Central game contract that hands out the input, graphics, audio and file subsystems and switches
 * which Screen is active.
 */
package com.gardanix.androidgames.framework;

public interface Game {
    public Input getInput();
    public Graphics getGraphics();
    public Audio getAudio();
    public FileIO getFileIO();

    public Screen getStartScreen();
    public Screen getCurrentScreen();
    public void setScreen(Screen screen);

    public void exitGame();

    public boolean isGLGame();

    public int getAdsHeight();
}
