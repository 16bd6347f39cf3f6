package com.gardanix.androidgames.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.gardanix.androidgames.framework.Audio;
import com.gardanix.androidgames.framework.FileIO;
import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Graphics;
import com.gardanix.androidgames.framework.Input;
import com.gardanix.androidgames.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen activity that is both the Game and the renderer of its GLSurfaceView. Each frame
 * runs the current screen's update and present with the seconds since the last frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
    enum GLGameState {
        Initialized,
        Running,
        Paused,
        Finished
    }

    GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;
    GLGameState state = GLGameState.Initialized;
    final Object stateChanged = new Object();
    long startTime = SystemClock.elapsedRealtimeNanos();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = makeView();
        glView.setRenderer(this);

        glGraphics = new GLGraphics();
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(glView);
    }

    /**
     * Sets the content view and returns the GLSurfaceView in it.
     */
    protected GLSurfaceView makeView() {
        GLSurfaceView view = new GLSurfaceView(this);
        setContentView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    /**
     * The first surface gets the start screen; a later one (after a pause) resumes the current
     * screen.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);

        synchronized (stateChanged) {
            if (state == GLGameState.Initialized)
                screen = getStartScreen();
            state = GLGameState.Running;
            screen.resume();
            startTime = SystemClock.elapsedRealtimeNanos();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glGraphics.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (stateChanged) {
            if (state != GLGameState.Running)
                return;
            long now = SystemClock.elapsedRealtimeNanos();
            float deltaTime = (now - startTime) / 1000000000.0f;
            startTime = now;

            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    /**
     * Pauses the screen here on the UI thread, without waiting for a frame; a finishing game also
     * disposes it.
     */
    @Override
    public void onPause() {
        synchronized (stateChanged) {
            state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
            if (screen != null) {
                screen.pause();
                if (isFinishing())
                    screen.dispose();
            }
        }
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        throw new IllegalStateException("This game draws with OpenGL");
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen newScreen) {
        if (newScreen == null)
            throw new IllegalArgumentException("Screen must not be null");

        // Locked as a frame is, since the back key may change the screen from the UI thread.
        synchronized (stateChanged) {
            this.screen.pause();
            this.screen.dispose();
            newScreen.resume();
            newScreen.update(0);
            this.screen = newScreen;
        }
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public boolean isGLGame() {
        return true;
    }

    @Override
    public int getAdsHeight() {
        return 0;
    }
}
