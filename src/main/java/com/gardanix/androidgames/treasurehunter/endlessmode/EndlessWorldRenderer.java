/*
 * Draws one frame of the endless-mode scene from the current EndlessWorld state. render() sets the
 * camera and alpha blending, then fills one sprite batch from a single texture. It adds the
 * background, the fixed scenery and river, soldiers, enemies, the status bar and coins in that
 * order, then flushes the batch. Positions and animation times are only read from the world's
 * river, touch marker, coin, soldier and enemy objects. Sprite choice depends on each entity's
 * state, colour and move direction.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

public class EndlessWorldRenderer {
    /**
     * Width of the scene in world units; scenery x positions such as FRUSTUM_WIDTH - 20 are
     * measured from it.
     */
    static final float FRUSTUM_WIDTH = 800;
    /**
     * Height of the playfield below the status bar. The camera adds 63 units on top for the bar,
     * so the full view is 800 by 1280 units.
     */
    static final float FRUSTUM_HEIGHT = 1217;
    GLGraphics glGraphics;
    EndlessWorld world;
    /**
     * Built once in the constructor and reused every frame. render() applies its viewport and
     * matrices before any drawing.
     */
    Camera2D cam;
    SpriteBatcher batcher;

    /**
     * The batcher and world are held by reference, not copied. The renderer draws whatever state
     * the world holds when render() is called. adsHeight is passed unchanged to Camera2D.
     */
    public EndlessWorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, EndlessWorld world, int adsHeight) {
        this.glGraphics = glGraphics;
        this.world = world;
        // The frustum height is 1217 + 63 = 1280, which leaves room for the 63-unit status bar
        // drawn above the playfield.
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT + 63, adsHeight);
        this.batcher = batcher;
    }

    /**
     * Draws one frame. The batch is begun and ended here, so the private render helpers must only
     * be called between those two calls.
     */
    public void render() {
        // Must run before any drawing so the sprites below use this camera's projection and
        // viewport.
        cam.setViewportAndMatrices();
        GL10 gl = glGraphics.getGL();
        // Standard source-alpha blending lets transparent texels of the sprites show what was
        // drawn earlier in the frame.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Every sprite in this frame is taken from this one texture. A region from another texture
        // could not be drawn inside this batch.
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        // The calls are submitted back to front: scenery first, then units, then the status bar
        // and coins. Later calls are drawn after earlier ones when the batch is flushed.
        renderBackground();
        renderObjects();
        renderSoldiers();
        renderEnemies();
        renderStatusBar();
        renderCoins();
        // Flushes everything queued since beginBatch in one submission.
        batcher.endBatch();

        // Turns blending back off so GL drawing after this frame does not keep this blend state.
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * Covers the playfield area below the status bar with one sprite at the camera's x position.
     */
    private void renderBackground() {
        // The offset 31.5 is half of the 63-unit bar. If the camera is centred at y = 640 in the
        // 1280-unit view, the sprite's centre is 608.5, so its 1217 height spans 0 to 1217 and
        // leaves the top strip for the bar.
        batcher.drawSprite(cam.position.x, cam.position.y - 31.5f, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, EndlessModeAssets.backgroundEndlessMode);
    }

    /**
     * Called after the scenery and units, so the bar is submitted over anything that reaches above
     * y = 1217.
     */
    private void renderStatusBar() {
        // The centre y is 1217 + 31.5 = 1248.5, and with height 63 the bar spans 1217 to 1280, the
        // top of the view. It is 800 wide, the full width.
        batcher.drawSprite(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT + 63 / 2f, FRUSTUM_WIDTH, 63, EndlessModeAssets.statusBar);
        // The marker is 37 by 54, the same size as a coin, and sits near the left end of the bar
        // at x = 50 on its vertical centre.
        batcher.drawSprite(50, FRUSTUM_HEIGHT + 63 / 2f, 37, 54, EndlessModeAssets.markNotation);
    }

    /**
     * Draws the scenery that does not move (tree clusters and bridges), plus the animated river
     * and the touch marker, whose positions and frame times come from the world.
     */
    private void renderObjects() {

        // Top cluster of 119 by 148 trees, centred between y = 1195 and 1220. A tree at 1220
        // reaches up to 1294, past the view's top edge and over the status bar strip, which is
        // drawn over it later.
        batcher.drawSprite(50, FRUSTUM_HEIGHT + 3, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(15, FRUSTUM_HEIGHT - 17, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(50, FRUSTUM_HEIGHT - 22, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 35, FRUSTUM_HEIGHT + 3, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 50, FRUSTUM_HEIGHT - 12, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 15, FRUSTUM_HEIGHT - 17, 119, 148, EndlessModeAssets.treeSmall);

        // Second band, with tree centres at 1217 - 307 = 910 and 1217 - 317 = 900. One group is
        // near the left edge and the other runs from x = 440 to the right edge.
        batcher.drawSprite(50, FRUSTUM_HEIGHT - 307, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(15, FRUSTUM_HEIGHT - 307, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(50, FRUSTUM_HEIGHT - 307, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH / 2 + 40, FRUSTUM_HEIGHT - 307, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH / 2 + 80, FRUSTUM_HEIGHT - 307, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH / 2 + 60, FRUSTUM_HEIGHT - 317, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 20, FRUSTUM_HEIGHT - 307, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 40, FRUSTUM_HEIGHT - 317, 119, 148, EndlessModeAssets.treeSmall);
        // At x = FRUSTUM_WIDTH the tree is centred on the right edge, so only its left half falls
        // inside the view.
        batcher.drawSprite(FRUSTUM_WIDTH, FRUSTUM_HEIGHT - 317, 119, 148, EndlessModeAssets.treeSmall);

        // Lowest band, with centres between 1217 - 877 = 340 and 1217 - 862 = 355. The tree at x =
        // 0 is half outside the left edge.
        batcher.drawSprite(20, FRUSTUM_HEIGHT - 862, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(0, FRUSTUM_HEIGHT - 867, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(50, FRUSTUM_HEIGHT - 867, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 20, FRUSTUM_HEIGHT - 877, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH - 40, FRUSTUM_HEIGHT - 877, 119, 148, EndlessModeAssets.treeSmall);
        batcher.drawSprite(FRUSTUM_WIDTH, FRUSTUM_HEIGHT - 877, 119, 148, EndlessModeAssets.treeSmall);

        // The river is drawn 800 wide at its own position and loops its animation on its
        // stateTime. The bridges below take their y from it, so moving the river moves them too.
        batcher.drawSprite(world.river.position.x, world.river.position.y, 800, 181, EndlessModeAssets.river.getKeyFrame(world.river.stateTime, Animation.ANIMATION_LOOPING));
        //bridge = 88x168
        batcher.drawSprite(200, world.river.position.y, 88, 168, EndlessModeAssets.bridge);
        // The two bridges sit at fixed x positions 200 and 600, a quarter and three quarters of
        // the way across. They are submitted after the river so they cover it.
        batcher.drawSprite(600, world.river.position.y, 88, 168, EndlessModeAssets.bridge);

        if (world.touchedPoint.isDraw)
            batcher.drawSprite(world.touchedPoint.position.x, world.touchedPoint.position.y, 100, 100, EndlessModeAssets.touched.getKeyFrame(world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));

    }

    /**
     * Draws each coin in the world's list at its position, 37 by 54, with a looping animation
     * driven by that coin's own stateTime.
     */
    private void renderCoins() {
        // An empty list draws nothing.
        if (world.coins.size() > 0) {
            for (int i = 0; i < world.coins.size(); i++) {
                batcher.drawSprite(world.coins.get(i).position.x, world.coins.get(i).position.y, 37f, 54f, EndlessModeAssets.coin.getKeyFrame(world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
        }
    }

    /**
     * Chooses each soldier's sprite in three steps. First the stand-up states are checked, with
     * one sprite per colour each. Every other state uses the movement direction. A soldier whose
     * colour or move matches no case is skipped for this frame.
     */
    private void renderSoldiers() {
        if (world.soldiers.size() > 0) {
            for (int i = 0; i < world.soldiers.size(); i++) {
                // The back-facing stand-up sprite ignores kindOfMove; only the colour picks which
                // animation is shown.
                if (world.soldiers.get(i).state == EndlessModeSoldier.STAND_UP_BACK) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case EndlessModeSoldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeSoldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeSoldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeSoldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                } else if (world.soldiers.get(i).state == EndlessModeSoldier.STAND_UP_OPP) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case EndlessModeSoldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeSoldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeSoldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeSoldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                } else {
                    // Any state other than the two stand-up states reaches this branch. The sprite
                    // is then chosen by colour, then by kindOfMove.
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case EndlessModeSoldier.BLUE:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case EndlessModeSoldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_RIGHT:
                                    // Moving right reuses the left-facing frames with a width of
                                    // -40. The batcher receives a negative width, which mirrors
                                    // the sprite horizontally instead of using a separate
                                    // right-facing animation.
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_LEFT:
                                    // Dead sprites are 78 wide, about twice the 40 used for
                                    // walking, at the same 75 height. They use the non-looping
                                    // animation mode, unlike the walking frames.
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_RIGHT:
                                    // Dead-right is dead-left mirrored with a width of -78, in the
                                    // same way as the walking case.
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        case EndlessModeSoldier.GREEN:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case EndlessModeSoldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        case EndlessModeSoldier.PURPLE:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case EndlessModeSoldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        case EndlessModeSoldier.RED:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case EndlessModeSoldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40f, 75f, EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40f, 75f, EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78f, 75f, EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case EndlessModeSoldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78f, 75f, EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Draws each enemy, then a 217 by 217 vision sprite centred on it. Moving enemies in the
     * realized state also get a detection marker.
     */
    private void renderEnemies() {
        if (world.enemies.size() > 0) {
            for (int i = 0; i < world.enemies.size(); i++) {
                // Stand-up states skip the move switch below, so kindOfMove does not matter for
                // them.
                if (world.enemies.get(i).state == EndlessModeEnemy.STATE_STAND_UP_BACK) {
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyStandUpBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else if (world.enemies.get(i).state == EndlessModeEnemy.STATE_STAND_UP_OPP) {
                    // This stand-up sprite is drawn at 34 by 73, smaller than the 40 by 75 used
                    // for the other enemy sprites.
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 34f, 73f, EndlessModeAssets.enemyStandUpOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else {
                    // As with soldiers, right-facing and kill-right frames are the left-facing
                    // animations drawn with a width of -40. A kindOfMove with no case draws no
                    // body, but the vision sprite below is still drawn.
                    switch (world.enemies.get(i).kindOfMove) {
                        case EndlessModeEnemy.MOVE_UP:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeEnemy.MOVE_DOWN:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeEnemy.MOVE_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeEnemy.MOVE_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40f, 75f, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeEnemy.MOVE_KILL_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40f, 75f, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case EndlessModeEnemy.MOVE_KILL_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40f, 75f, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                    // This check lies inside the moving branch, so stand-up enemies never show the
                    // marker. The offset 37.5 is half the 75 height, which places the 20 by 22
                    // marker at the top of the body, 20 units left of its centre.
                    if (world.enemies.get(i).state == EndlessModeEnemy.STATE_REALIZED)
                        batcher.drawSprite(world.enemies.get(i).position.x - 20f, world.enemies.get(i).position.y + 37.5f, 20f, 22f, EndlessModeAssets.detection);
                }
                // Drawn for every enemy whatever its state, after the body. It is centred on the
                // enemy's position and overlaps the body and nearby sprites submitted earlier.
                batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 217, 217, EndlessModeAssets.vision);
            }
        }
    }

}
