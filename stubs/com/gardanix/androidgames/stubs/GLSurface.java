// Stand-in for the device's GL surface and GL thread (a renderer is not rebuilt): it gives a
// Renderer a surface of a size, then frames, each after time has passed on the device's clock.
package com.gardanix.androidgames.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.time.Duration;

public class GLSurface {
    public final RecordingGL recorder = new RecordingGL();
    private final GLSurfaceView.Renderer renderer;

    public GLSurface(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /** The surface is (re)created with the view's size. */
    public void create(int width, int height) {
        renderer.onSurfaceCreated(recorder.gl, null);
        renderer.onSurfaceChanged(recorder.gl, width, height);
    }

    /** Lets millis pass on the main looper's clock, running what falls due, then draws a frame. */
    public void frame(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        renderer.onDrawFrame(recorder.gl);
    }
}
