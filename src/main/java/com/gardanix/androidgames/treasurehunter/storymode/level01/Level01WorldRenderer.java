/*
 * Draws one frame of the first story level from the state held in the Level01World it was given.
 * It sets up a 2D camera over an 800 by 1280 view, then paints the background, touch marker,
 * soldiers, enemies, status bar, coins, treasure and instruction arrows in that order. Each draw
 * step opens its own batch on one texture atlas and closes it before the next step begins, so
 * sprites drawn later cover earlier ones. The shown code reads the world's lists, positions,
 * states and animation times and never assigns them, so the world must be updated before render is
 * called for the frame to show the new state.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level01;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

public class Level01WorldRenderer {
    /**
     * Width of the camera view and of the background and status bar sprites; 800 drawn at x 400
     * spans the view from 0 to 800.
     */
    static final float FRUSTUM_WIDTH = 800f;
    /**
     * Height of the background sprite only: the camera is built 1280 tall, and 1217 plus the
     * 63-unit status bar gives exactly 1280, so the two sprites stack to fill the view.
     */
    static final float FRUSTUM_HEIGHT = 1217f;
    GLGraphics glGraphics;
    /**
     * Read afresh on every frame; the renderer keeps no copy of its lists, so anything added or
     * removed between frames shows on the next render.
     */
    Level01World world;
    Camera2D cam;
    /**
     * Supplied by the caller and shared, so each draw step begins and ends its own batch rather
     * than assuming one is already open.
     */
    SpriteBatcher batcher;

    /**
     * adsHeight goes straight to Camera2D. The camera height is the literal 1280 rather than
     * FRUSTUM_HEIGHT, because the view must hold the status bar strip as well as the background.
     */
    public Level01WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, Level01World world, int adsHeight) {
        this.glGraphics = glGraphics;
        this.world = world;
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280f, adsHeight);
        this.batcher = batcher;
    }

    /**
     * Order matters because batches are flushed one after another. The status bar covers any
     * soldier or enemy that walks under it, while coins, treasure and instructions come last and
     * sit above the bar. Blending is switched on around all drawing so sprite alpha is honoured,
     * and off again afterwards so later GL work starts without it.
     */
    public void render() {
        // Must run first so that every sprite below is placed in the camera's 800 by 1280 world
        // units.
        cam.setViewportAndMatrices();
        GL10 gl = glGraphics.getGL();
        gl.glEnable(GL10.GL_BLEND);
        // Standard alpha blending: each new pixel is weighted by its alpha and mixed with what is
        // already drawn beneath it.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderBackground();
        renderObjects();
        renderSoldiers();
        renderEnemies();
        renderStatusBar();
        renderCoins();
        renderTreasure();
        renderInstruction();
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * The only step that uses the level's own atlas, so it needs its own batch before the
     * endless-mode atlas takes over.
     */
    private void renderBackground() {
        batcher.beginBatch(Level01Assets.textureLevel01);
        // The y offset of 31.5 is half the 63-unit status bar. Drawing the 1217-tall image 31.5
        // below the camera position leaves its top edge 63 units below the view top, exactly where
        // the bar starts. Example: with the camera at 640, the background spans 0 to 1217 and the
        // bar spans 1217 to 1280.
        batcher.drawSprite(cam.position.x, cam.position.y - 31.5f, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Level01Assets.backgroundLevel01);
        batcher.endBatch();
    }

    private void renderStatusBar() {
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        // 1248.5 is 1280 minus half of 63, so the bar is centred in the top 63 units of the view;
        // width 800 at x 400 covers the full width.
        batcher.drawSprite(400f, 1248.5f, FRUSTUM_WIDTH, 63f, EndlessModeAssets.statusBar);
        // The icon sits at x 50 on the bar's line and is drawn after the bar, so it appears on top
        // of it.
        batcher.drawSprite(50f, 1248.5f, 37f, 54f, EndlessModeAssets.markNotation);
        batcher.endBatch();
    }

    private void renderObjects() {
        // The marker is drawn only while the world flags it; otherwise no batch is opened at all.
        if (world.touchedPoint.isDraw) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // The frame is taken from the marker's own stateTime in non-looping mode, so its
            // animation is timed from the marker rather than from a shared clock.
            batcher.drawSprite(world.touchedPoint.position.x, world.touchedPoint.position.y, 100f, 100f, EndlessModeAssets.touched.getKeyFrame(world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
            batcher.endBatch();
        }
    }

    private void renderCoins() {
        // Skipping the batch when the list is empty avoids an empty begin and end pair; treasure,
        // soldiers and enemies use the same guard.
        if (world.coins.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.coins.size(); i++) {
                // Each coin animates from its own stateTime, so coins spawned at different moments
                // are out of phase with each other.
                batcher.drawSprite(world.coins.get(i).position.x, world.coins.get(i).position.y, 37f, 54f, EndlessModeAssets.coin.getKeyFrame(world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    private void renderTreasure() {
        // Same pattern as coins, with 74 by 72 sprites; while this list holds anything, the
        // instruction step below draws nothing.
        if (world.treasure.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.treasure.size(); i++) {
                batcher.drawSprite(world.treasure.get(i).position.x, world.treasure.get(i).position.y, 74f, 72f, EndlessModeAssets.treasure.getKeyFrame(world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    private void renderInstruction() {
        // Instructions appear only once the treasure list is empty, so instructions and treasure
        // are never both drawn in the same render call.
        if (world.treasure.size() == 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.instruction.size(); i++) {
                // The only call in this class that passes the extra argument 90 before the region,
                // which selects a different drawSprite overload from every other sprite here.
                batcher.drawSprite(world.instruction.get(i).position.x, world.instruction.get(i).position.y, 45f, 47f, 90f, EndlessModeAssets.instruction.getKeyFrame(world.instruction.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    /**
     * Picks each soldier's frame in two steps: its state first, where the two standing states
     * choose that colour's standing animation, then, for any other state, its colour and
     * kindOfMove choose a walking or dead animation. A colour or move value with no matching case
     * draws nothing for that soldier and raises no error, so a new colour or move needs cases
     * added in every branch here.
     */
    private void renderSoldiers() {
        if (world.soldiers.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.soldiers.size(); i++) {
                // STAND_UP_BACK and STAND_UP_OPP ignore kindOfMove; only the colour picks the
                // animation.
                if (world.soldiers.get(i).state == Level01Soldier.STAND_UP_BACK) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level01Soldier.BLUE:
                            // Every soldier sprite in this method is 75 tall; standing and walking
                            // frames are 40 wide.
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                } else if (world.soldiers.get(i).state == Level01Soldier.STAND_UP_OPP) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level01Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                } else {
                    // a negative width mirrors the left-facing sprite
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        // Moving and dead soldiers: the outer switch picks the colour's animation
                        // set and the inner switch picks the direction.
                        case Level01Soldier.BLUE:
                            // Up uses the back-facing set and down the front-facing set, while
                            // left and right share one left-facing set.
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level01Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_RIGHT:
                                    // MOVE_RIGHT reuses the left-walking frames with width -40, the
                                    // mirrored form of MOVE_LEFT.
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_LEFT:
                                    // Dead frames are 78 wide, nearly twice the 40-unit walking
                                    // sprite. MOVE_DEAD_RIGHT mirrors MOVE_DEAD_LEFT through the
                                    // -78 width. These frames pass ANIMATION_NONLOOPING as the
                                    // second getKeyFrame argument, where walking frames pass
                                    // ANIMATION_LOOPING.
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            // This break leaves the colour switch; without it a blue soldier would
                            // fall through and also draw the green frames.
                            break;
                        // Green, purple and red repeat the blue mapping case for case, with their
                        // own animations and the same sizes.
                        case Level01Soldier.GREEN:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level01Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        case Level01Soldier.PURPLE:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level01Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        case Level01Soldier.RED:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level01Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level01Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                    }
                }
            }
            // One batch covers every soldier, since all their frames come from the endless-mode
            // atlas.
            batcher.endBatch();
        }
    }

    /**
     * Enemies share one animation set with no colour split. Standing states are checked first,
     * then kindOfMove picks walking or killed frames. After the body, a detection mark is added
     * for the realized state, and a vision sprite is added for every enemy.
     */
    private void renderEnemies() {
        if (world.enemies.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.enemies.size(); i++) {
                if (world.enemies.get(i).state == Level01Enemy.STATE_STAND_UP_BACK) {
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyStandUpBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else if (world.enemies.get(i).state == Level01Enemy.STATE_STAND_UP_OPP) {
                    // The front-facing standing frame is 34 by 73, the only enemy body size other
                    // than 40 by 75.
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 34f, 73f, EndlessModeAssets.enemyStandUpOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else {
                    // A kindOfMove with no matching case draws no body, though the vision sprite
                    // below is still drawn for that enemy.
                    switch (world.enemies.get(i).kindOfMove) {
                        case Level01Enemy.MOVE_UP:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Enemy.MOVE_DOWN:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Enemy.MOVE_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Enemy.MOVE_RIGHT:
                            // MOVE_RIGHT and MOVE_KILL_RIGHT mirror MOVE_LEFT and MOVE_KILL_LEFT
                            // through a negative width. Both
                            // killed cases use the same 40-unit width as walking.
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40f, 75f, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Enemy.MOVE_KILL_LEFT:
                            // Killed frames pass ANIMATION_LOOPING, unlike the dead soldier
                            // frames, which pass ANIMATION_NONLOOPING.
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level01Enemy.MOVE_KILL_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40f, 75f, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                    // Reached only for non-standing states. The mark is a fixed region with no
                    // animation, so it needs no stateTime.
                    if (world.enemies.get(i).state == Level01Enemy.STATE_REALIZED) {
                        // The mark sits 20 units left of the enemy position and 37.5 units, half
                        // the 75-unit body height, above it; for an enemy at (300, 500) it is
                        // drawn at (280, 537.5).
                        batcher.drawSprite(world.enemies.get(i).position.x - 20f, world.enemies.get(i).position.y + 75f / 2f, 20f, 22f, EndlessModeAssets.detection);
                    }
                }

                // Drawn for every enemy whatever its state, after the body in the same batch so it
                // overlays it. At 217 by 217 it is far larger than the 40 by 75 body and uses the
                // same position.
                batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 217f, 217f, EndlessModeAssets.vision);

            }
            // A single batch covers bodies, detection marks and vision shapes, all taken from the
            // endless-mode atlas.
            batcher.endBatch();
        }
    }
}
