// Stand-in for the Android device (a device is not rebuilt): an 800x1280 portrait screen that
// launches activities, draws a game's frames through GLSurface, turns taps and keys into events
// on the front activity, and follows the activities the game starts and finishes.
package com.gardanix.androidgames.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gardanix.androidgames.framework.Game;
import com.gardanix.androidgames.framework.Screen;
import com.gardanix.androidgames.framework.impl.GLScreen;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 1280;
    /** Device time between two frames. */
    public static final long FRAME_MILLIS = 20;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private GLSurface surface;

    public Device() {
        RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-port-mdpi");
        // Media as long as a player can count (about 24 days): Robolectric's MediaPlayer doubles a
        // looping track's pending messages at each loop, so no session may reach a loop's end.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
    }

    /** Launches the activity in front of the others and draws its first frame. */
    public <T extends Activity> T launch(Class<T> activityClass) {
        return activityClass.cast(show(Robolectric.buildActivity(activityClass)));
    }

    /** Launches the activity an intent names, as the game's startActivity would. */
    public Activity launch(Intent intent) {
        return show(Robolectric.buildActivity(activityClass(intent), intent));
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No activity " + intent.getComponent(), e);
        }
    }

    private Activity show(ActivityController<? extends Activity> controller) {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null)
            below.pause().stop();
        if (!(controller.get() instanceof TabActivity))
            return push(controller);
        stack.push(controller);
        controller.setup();
        return tab(0);
    }

    /**
     * Shows tab n of the front TabActivity: its content activity is built from the tab's intent,
     * with the TabActivity as parent, and comes to the front in place of the tab shown before.
     */
    public Activity tab(int n) {
        if (front().getParent() != null)
            stack.pop().pause().stop().destroy();
        TabActivity tabActivity = (TabActivity) front();
        tabActivity.getTabHost().setCurrentTab(n);
        Intent content = shadowOf(shadowOf(tabActivity.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(content), content);
        shadowOf(controller.get()).setParent(tabActivity);
        return push(controller);
    }

    /** Brings the activity up in front, with its surface, and draws a frame. */
    private Activity push(ActivityController<? extends Activity> controller) {
        stack.push(controller);
        controller.setup();
        surfaceCreated();
        return controller.get();
    }

    /** The activity in front, or null when the game has ended. */
    public Activity front() {
        ActivityController<? extends Activity> controller = stack.peek();
        return controller == null ? null : controller.get();
    }

    /** The front game's current screen, or null when the front activity is no game. */
    public Screen screen() {
        return front() instanceof Game ? ((Game) front()).getCurrentScreen() : null;
    }

    /** The name of the current screen's GLScreen state, or null. */
    public String state() {
        Screen screen = screen();
        if (!(screen instanceof GLScreen))
            return null;
        try {
            Field state = GLScreen.class.getDeclaredField("state");
            state.setAccessible(true);
            Object value = state.get(screen);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GL calls of the front game's surface. */
    public RecordingGL gl() {
        return surface == null ? null : surface.recorder;
    }

    /** Frames for that many seconds of device time. */
    public void frames(float seconds) {
        for (long i = Math.max(1, Math.round(seconds * 1000 / FRAME_MILLIS)); i > 0; i--)
            frame();
    }

    private void frame() {
        if (surface != null)
            surface.frame(FRAME_MILLIS);
        else
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        follow();
    }

    /** Presses and releases at that pixel of the screen (y down), with a frame after each. */
    public void tap(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(downTime, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Taps the pixel that an 800x1280 world camera, above the game's ads strip, shows that world point at. */
    public void tapWorld(float worldX, float worldY) {
        int adsHeight = ((Game) front()).getAdsHeight();
        tap(worldX * WIDTH / 800f, (1 - worldY / 1280f) * (HEIGHT - adsHeight));
    }

    private void touch(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        front().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The back key, pressed and released on the front window (a tab's is its TabActivity's), then a frame. */
    public void back() {
        Activity window = front().getParent() != null ? front().getParent() : front();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** The front activity leaves the screen (its surface goes with it). */
    public void pause() {
        stack.peek().pause().stop();
        surface = null;
    }

    /** The front activity comes back, with a new surface, and draws a frame. */
    public void resume() {
        stack.peek().restart().resume();
        surfaceCreated();
    }

    private void surfaceCreated() {
        Activity activity = front();
        surface = activity instanceof GLSurfaceView.Renderer ? new GLSurface((GLSurfaceView.Renderer) activity) : null;
        if (surface != null)
            surface.create(WIDTH, HEIGHT);
        frame();
    }

    /**
     * Brings an activity the game started to the front; takes a finished one away, and a tab's
     * content with its finished TabActivity.
     */
    private void follow() {
        Activity activity = front();
        if (activity == null)
            return;
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (started != null) {
            if (activity.isFinishing())
                finishFront();
            launch(started);
        } else if (activity.isFinishing() || activity.getParent() != null && activity.getParent().isFinishing()) {
            finishFront();
            if (front() != null)
                resume();
        }
    }

    private void finishFront() {
        stack.pop().pause().stop().destroy();
        surface = null;
        while (stack.peek() != null && stack.peek().get().isFinishing())
            stack.pop().pause().stop().destroy();
    }
}
