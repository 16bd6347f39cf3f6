/*
 * Robolectric tests for the GL framework layer. Each test launches a bare game through a Device,
 * which records GL calls, and then checks one part of the framework: camera touch mapping, texture
 * sizes and reloads, sprite batching, animation frame choice, touch input, music playback over the
 * shadowed MediaPlayer, and screen pause and resume. GL calls and the current screen are read from
 * the Device of the latest launch.
 */
package com.gardanix.androidgames.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.gardanix.androidgames.framework.Input.TouchEvent;
import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.math.Vector2;
import com.gardanix.androidgames.stubs.Device;
import com.gardanix.androidgames.stubs.RecordingGL;

import java.nio.FloatBuffer;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The qualifiers give an 800 by 1280 dp portrait screen at mdpi, where one dp is one pixel, so an
 * 800 by 1280 world maps touches one to one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
public class FrameworkTest {
    /**
     * Replaced by every start call, so gl(), screen() and state() always refer to the game
     * launched last.
     */
    private Device device;

    /**
     * Creates a fresh Device on each call; touchToWorldLeavesTheAdsStripBelowTheWorld calls it
     * twice and then works with the second game.
     */
    private <T extends GLGame> T start(Class<T> gameClass) {
        device = new Device();
        return device.launch(gameClass);
    }

    /**
     * Clears ShadowMediaPlayer's static state, including the media info provider set by the music
     * test, so it cannot carry into the next test.
     */
    @After
    public void resetMedia() {
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void touchToWorldLeavesTheAdsStripBelowTheWorld() {
        GLGame plain = start(TestGames.Plain.class);
        Camera2D camera = new Camera2D(plain.getGLGraphics(), 800, 1280, plain.getAdsHeight());
        // Screen y grows downward and world y upward, so the bottom row, 1280, maps to world y 0
        // when there is no ads strip.
        Vector2 touch = new Vector2(200, 1280);
        camera.touchToWorld(touch);
        assertEquals(200, touch.x, 0.01f);
        assertEquals(0, touch.y, 0.01f);

        GLGame withAds = start(TestGames.WithAds.class);
        assertEquals(50, withAds.getAdsHeight());
        assertEquals(1280, withAds.getGLGraphics().getHeight());
        // The surface is still 1280 high, but the camera leaves the bottom 50 rows to the ads.
        // World y 0 to 1280 therefore spans screen rows 1230 up to 0, and row 1230 maps to y 0.
        camera = new Camera2D(withAds.getGLGraphics(), 800, 1280, withAds.getAdsHeight());
        touch.set(400, 1230);
        camera.touchToWorld(touch);
        assertEquals(400, touch.x, 0.01f);
        assertEquals(0, touch.y, 0.01f);
        // Row 615 is halfway down the 1230 rows above the strip: (1230 - 615) / 1230 * 1280 = 640.
        touch.set(0, 615);
        camera.touchToWorld(touch);
        assertEquals(640, touch.y, 0.01f);
    }

    @Test
    public void aTextureHasItsImagesSizeAndIsUploadedAgainOnReload() {
        GLGame game = start(TestGames.Plain.class);
        Texture texture = new Texture(game, "textureEndlessMode.png");
        assertEquals(2048, texture.width);
        assertEquals(2048, texture.height);
        // Texture coordinates are pixel positions divided by 2048: u1 = 512/2048 = 0.25, v1 =
        // 1024/2048 = 0.5, u2 = (512+256)/2048 = 0.375, v2 = (1024+512)/2048 = 0.75.
        TextureRegion region = new TextureRegion(texture, 512, 1024, 256, 512);
        assertEquals(0.25f, region.u1, 0);
        assertEquals(0.5f, region.v1, 0);
        assertEquals(0.375f, region.u2, 0);
        assertEquals(0.75f, region.v2, 0);

        // The constructor and the reload each generate a texture name, so two glGenTextures calls
        // are recorded.
        texture.reload();
        List<RecordingGL.Call> generated = device.gl().calls("glGenTextures");
        assertEquals(2, generated.size());
    }

    @Test
    public void theSpriteBatcherSendsEachSpritesCornersAndTextureCoordinatesToGL() {
        GLGame game = start(TestGames.Plain.class);
        TextureRegion region = new TextureRegion(new Texture(game, "textureEndlessMode.png"), 0, 0, 1024, 512);
        SpriteBatcher batcher = new SpriteBatcher(game.getGLGraphics(), 10);
        // Drops the calls recorded while the texture loaded, so the draw and pointer lists below
        // start with the batches.
        device.gl().clear();

        batcher.beginBatch(region.texture);
        // A 50 by 20 sprite centred on (100, 200) has corners at x 75 and 125 and y 190 and 210,
        // and it draws 6 indices.
        batcher.drawSprite(100, 200, 50, 20, region);
        batcher.endBatch();
        // beginBatch is not called again, so this sprite is appended to the first one. The second
        // endBatch then draws both, 12 indices, and its vertex buffer holds both sprites.
        batcher.drawSprite(0, 0, 10, 10, 90, region);
        batcher.endBatch();

        List<RecordingGL.Call> draws = device.gl().calls("glDrawElements");
        assertEquals(6, draws.get(0).args[1]);
        assertEquals(12, draws.get(1).args[1]);
        // Index 1 is the pointer set by the second endBatch, and args[3] is the buffer. Each
        // vertex is x, y, u, v. The region (0, 0, 1024, 512) gives u 0 to 0.5 and v 0 to 0.25,
        // with the lower corners taking v 0.25. Turning the 10 by 10 sprite by 90 degrees moves
        // its lower left corner (-5, -5) to (5, -5).
        FloatBuffer vertices = (FloatBuffer) device.gl().calls("glVertexPointer").get(1).args[3];
        float[] expected = {
                75, 190, 0, 0.25f,   125, 190, 0.5f, 0.25f,   125, 210, 0.5f, 0,   75, 210, 0, 0,
                5, -5, 0, 0.25f,   5, 5, 0.5f, 0.25f,   -5, 5, 0.5f, 0,   -5, -5, 0, 0};
        for (int i = 0; i < expected.length; i++)
            assertEquals("float " + i, expected[i], vertices.get(i), 0.0001f);
    }

    @Test
    public void animationsLoopInMode0AndHoldTheLastFrameInMode1() {
        GLGame game = start(TestGames.Plain.class);
        Texture texture = new Texture(game, "textureEndlessMode.png");
        TextureRegion first = new TextureRegion(texture, 0, 0, 1, 1);
        TextureRegion second = new TextureRegion(texture, 1, 0, 1, 1);
        TextureRegion third = new TextureRegion(texture, 2, 0, 1, 1);
        // Each frame lasts 0.2 s, so time 0.25 falls in frame 1 and time 0.65 in frame 3. Looping
        // wraps frame 3 to 3 mod 3 = 0, the first frame. Non-looping holds at the last index, 2,
        // the third frame.
        Animation animation = new Animation(0.2f, first, second, third);

        assertSame(second, animation.getKeyFrame(0.25f, Animation.ANIMATION_LOOPING));
        assertSame(first, animation.getKeyFrame(0.65f, Animation.ANIMATION_LOOPING));
        assertSame(second, animation.getKeyFrame(0.25f, Animation.ANIMATION_NONLOOPING));
        assertSame(third, animation.getKeyFrame(0.65f, Animation.ANIMATION_NONLOOPING));
    }

    @Test
    public void motionEventsOnTheViewArriveAsTouchEventsOnce() {
        GLGame game = start(TestGames.Plain.class);
        long now = SystemClock.uptimeMillis();
        // Arguments are down time, event time, action, x, y and meta state. A move while the
        // pointer is down becomes TOUCH_DRAGGED.
        game.glView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        game.glView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 40, 0));
        assertTrue(game.getInput().isTouchDown(0));
        game.glView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 60, 0));

        // The buffered events are handed out once: the second getTouchEvents call below returns an
        // empty list.
        List<TouchEvent> events = game.getInput().getTouchEvents();
        assertEquals(3, events.size());
        int[][] expected = {{TouchEvent.TOUCH_DOWN, 10, 20}, {TouchEvent.TOUCH_DRAGGED, 30, 40}, {TouchEvent.TOUCH_UP, 50, 60}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], events.get(i).type);
            assertEquals(expected[i][1], events.get(i).x);
            assertEquals(expected[i][2], events.get(i).y);
        }
        assertFalse(game.getInput().isTouchDown(0));
        assertTrue(game.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void musicPlaysPausesAndLoopsThroughItsMediaPlayer() {
        // Every data source reports a 5000 ms duration and no preparation delay, so the player
        // prepares without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        GLGame game = start(TestGames.Plain.class);
        AndroidMusic music = (AndroidMusic) game.getAudio().newMusic("background.mp3");
        // The player is read straight from AndroidMusic so its shadow state can be checked after
        // each call.
        MediaPlayer player = music.mediaPlayer;

        music.setLooping(true);
        music.play();
        assertTrue(music.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        music.pause();
        assertFalse(music.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());

        music.stop();
        assertTrue(music.isStopped());
        // A MediaPlayer cannot start from the stopped state without being prepared again, so
        // reaching STARTED shows that play prepares a stopped player before starting it.
        music.play();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void theBackKeyPausesAnAdsGamesScreenAndANewSurfaceResumesIt() {
        TestGames.WithAds game = start(TestGames.WithAds.class);
        TestGames.EmptyScreen screen = (TestGames.EmptyScreen) device.screen();
        // Launching resumes the start screen once.
        assertEquals(1, screen.resumed);

        // The back key pauses the game rather than finishing the activity.
        device.back();
        assertEquals("GAME_PAUSED", device.state());
        assertFalse(game.isFinishing());

        device.pause();
        device.resume();
        // Recreating the surface resumes the same screen instance a second time instead of
        // building a new start screen.
        assertSame(screen, device.screen());
        assertEquals(2, screen.resumed);
    }
}
