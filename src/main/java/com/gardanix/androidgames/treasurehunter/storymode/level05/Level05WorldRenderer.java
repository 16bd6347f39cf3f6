/*
 * Draws one frame of the level-five world with OpenGL ES. render sets the camera's viewport and
 * matrices, turns on alpha blending, calls one private pass per layer, then turns blending off
 * again. Each pass reads lists and flags from the shared Level05World (soldiers, enemies, coins,
 * treasure, key, instruction, touched point) and draws them through the shared SpriteBatcher. Each
 * pass opens and closes its own batch on either the level texture or the endless-mode texture.
 * Animated sprites take their frame from each object's own stateTime, so the renderer keeps no
 * timing of its own and relies on the world to advance those times between frames. The order of
 * the passes is the draw order, so passes called later are drawn over earlier ones where they
 * overlap.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level05;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Only reads the world and never writes to it in the code shown. It keeps its world, camera,
 * batcher and graphics references for as long as it lives.
 */
public class Level05WorldRenderer {
    /**
     * Width of the view in world units, used for the camera, the background and the status bar;
     * the status bar's centre x of 400 is half of it.
     */
    static final float FRUSTUM_WIDTH = 800;
    /**
     * Height of the background sprite only, not of the camera, which is built 1280 tall. The
     * 63-unit difference (1217 + 63 = 1280) is the band the status bar fills.
     */
    static final float FRUSTUM_HEIGHT = 1217;

    /**
     * Every pass reads this world, so its lists must already hold current positions and stateTimes
     * when render is called.
     */
    Level05World world;
    /**
     * Created in the constructor and owned by this renderer; render relies on it for the viewport
     * and projection.
     */
    Camera2D cam;
    /**
     * Shared batcher passed in from outside. Every pass pairs its own beginBatch with an endBatch,
     * so no batch is left open between passes or after render returns.
     */
    SpriteBatcher batcher;
    GLGraphics glGraphics;


    /**
     * The camera is sized 800 by 1280 rather than by FRUSTUM_HEIGHT, and adsHeight goes to
     * Camera2D unchanged; how it affects the viewport is decided there.
     */
    public Level05WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, Level05World world, int adsHeight) {
        this.glGraphics = glGraphics;
        this.world = world;
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280, adsHeight);
        this.batcher = batcher;
    }

    /**
     * Meant to be called once per frame after the world has been updated, since every pass draws
     * whatever positions and stateTimes the world holds at that moment.
     */
    public void render() {
        // Must come before any drawing so the sprites below use this camera's viewport and
        // projection. Calling it every frame re-applies them even if other GL code changed that
        // state in between.
        cam.setViewportAndMatrices();

        GL10 gl = glGraphics.getGL();
        // Standard alpha blending: result = source * alpha + destination * (1 - alpha). A pixel
        // with alpha 0.25 shows 25% sprite colour and 75% of what was already drawn, and fully
        // transparent texels leave the layers below unchanged.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // These calls set the layering: background first, then the touch marker, soldiers, and
        // enemies with their vision areas. The status bar comes next, then coins, treasure, key
        // and the instruction on top of everything.
        renderBackground();
        renderObjects();
        renderSoldiers();
        renderEnemies();
        renderStatusBar();
        renderCoins();
        renderTreasure();
        renderKey();
        renderInstruction();

        // Switched off again so GL code that runs after this frame does not inherit the blending
        // state.
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * Drawn first, so every other layer of the frame goes over it.
     */
    private void renderBackground() {
        // Only pass that binds the level's own texture; every other pass binds the endless-mode
        // texture.
        batcher.beginBatch(Level05Assets.textureLevel05);
        // The 800 by 1217 background is centred 31.5 units (half of 63) below the camera centre.
        // With the camera centre at y = 640 it spans y = 0 to 1217, leaving y = 1217 to 1280 for
        // the status bar. Following cam.position keeps it under the view if the camera moves.
        batcher.drawSprite(cam.position.x, cam.position.y - 31.5f, FRUSTUM_WIDTH,
                FRUSTUM_HEIGHT, Level05Assets.backgroundLevel05);
        batcher.endBatch();

    }

    /**
     * Draws the bar across the top band and a 37 by 54 icon near its left end, in one batch.
     */
    private void renderStatusBar() {
        // Unlike the background, this pass uses fixed coordinates and not cam.position, so the bar
        // does not follow the camera.
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        // A centre of (400, 1248.5) with width 800 and height 63 gives a bar spanning x 0 to 800
        // and y 1217 to 1280. That is exactly the band above the background when the camera centre
        // sits at (400, 640).
        batcher.drawSprite(400,
                1248.5f,
                FRUSTUM_WIDTH,
                63,
                EndlessModeAssets.statusBar);
        // Drawn after the bar in the same batch so it lies on top of it; 37 by 54 matches the size
        // used for coins.
        batcher.drawSprite(50, 1248.5f, 37, 54,
                EndlessModeAssets.markNotation);
        batcher.endBatch();
    }

    /**
     * Draws the animated marker where the player last touched, taking its frame from the touched
     * point's own stateTime.
     */
    private void renderObjects() {
        // When isDraw is false no batch is opened at all, so the marker costs nothing on frames
        // where it is hidden.
        if (world.touchedPoint.isDraw == true) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // The marker is 100 by 100, centred on the touched point, and passes
            // ANIMATION_NONLOOPING as the second argument, like the dead-soldier frames.
            batcher.drawSprite(world.touchedPoint.position.x, world.touchedPoint.position.y, 100, 100, EndlessModeAssets.touched.getKeyFrame(world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
            batcher.endBatch();
        }

    }

    /**
     * Draws every coin in list order on the endless-mode texture, so a later coin covers an
     * earlier one where they overlap.
     */
    private void renderCoins() {
        // The size check skips an empty begin/end pair when there are no coins. The treasure, key,
        // soldier and enemy passes follow the same pattern.
        if (world.coins.size() > 0) {

            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.coins.size(); i++) {
                // Each coin passes its own stateTime, so the frame shown depends on that coin's
                // own time and not on a shared clock; coins created at different moments need not
                // be in step.
                batcher.drawSprite(world.coins.get(i).position.x, world.coins.get(i).position.y, 37, 54,
                        EndlessModeAssets.coin.getKeyFrame(world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        } else return;
    }

    /**
     * Same scheme as coins, with treasure sprites 74 by 72.
     */
    private void renderTreasure() {
        // An empty treasure list skips the batch here, and the same empty list is one of the two
        // conditions that turn the instruction on.
        if (world.treasure.size() > 0) {

            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.treasure.size(); i++) {
                batcher.drawSprite(world.treasure.get(i).position.x, world.treasure.get(i).position.y, 74, 72, EndlessModeAssets.treasure.getKeyFrame(world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        } else return;
    }

    /**
     * Same scheme as coins and treasure, with key sprites 57 by 59.
     */
    private void renderKey() {
        // An empty key list skips this batch and, together with an empty treasure list, makes
        // renderInstruction draw.
        if (world.key.size() > 0) {

            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.key.size(); i++) {
                batcher.drawSprite(world.key.get(i).position.x, world.key.get(i).position.y, 57, 59, EndlessModeAssets.key.getKeyFrame(world.key.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        } else return;
    }

    /**
     * Draws the instruction sprites last, so they sit above every other layer including the status
     * bar.
     */
    private void renderInstruction() {
        // Instruction sprites appear only once the treasure and key lists are both empty. There is
        // no size check on world.instruction itself, so an empty instruction list still opens and
        // closes a batch with nothing in it.
        if (world.treasure.size() == 0 && world.key.size() == 0) {

            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.instruction.size(); i++) {
                // Sprites are 45 by 47. This is the only call in the renderer that passes a fifth
                // number, 90, before the region, so it uses a different drawSprite overload from
                // all the others.
                batcher.drawSprite(world.instruction.get(i).position.x,
                        world.instruction.get(i).position.y,
                        45,
                        47,
                        90,
                        EndlessModeAssets.instruction.getKeyFrame(world.instruction.get(i).stateTime, Animation.ANIMATION_LOOPING));

            }
            batcher.endBatch();
        }
    }

    /**
     * Picks one frame set per soldier from three values, nested in this order: state, then
     * kindOfSoldier (colour), then kindOfMove.
     */
    private void renderSoldiers() {
        // Soldiers are drawn in list order inside one batch, so a later soldier covers an earlier
        // one where they overlap.
        if (world.soldiers.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.soldiers.size(); i++) {
                // The two standing states are checked first and draw a fixed pose by facing. Any
                // soldier whose colour matches none of the cases is simply not drawn that frame,
                // with no error.
                if (world.soldiers.get(i).state == Level05Soldier.STAND_UP_BACK) {
                    // Only the frame set differs between the colour cases here; the size is 40 by
                    // 75 in all of them.
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level05Soldier.BLUE:
                            //blue soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));

                            break;
                        case Level05Soldier.GREEN:
                            //green soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Soldier.PURPLE:
                            //purple soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Soldier.RED:
                            //red soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                } else if (world.soldiers.get(i).state == Level05Soldier.STAND_UP_OPP) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level05Soldier.BLUE:
                            //blue soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));

                            break;
                        case Level05Soldier.GREEN:
                            //green soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Soldier.PURPLE:
                            //purple soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Soldier.RED:
                            //red soldier
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                } else {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level05Soldier.BLUE:
                            //blue soldier
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level05Soldier.MOVE_UP:
                                    //back
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.blueSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_DOWN:
                                    //opp
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.blueSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_LEFT:
                                    //left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.blueSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                // A negative width mirrors the left-facing frames, so one set of
                                // frames serves both directions. MOVE_DEAD_RIGHT uses the same idea with
                                // -78 for dying to the right.
                                case Level05Soldier.MOVE_RIGHT:
                                    //right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.blueSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                // A dying soldier's width jumps from 40 to 78 the moment
                                // kindOfMove switches. Since the sprite stays centred on position,
                                // it grows by 19 units on each side.
                                case Level05Soldier.MOVE_DEAD_LEFT:
                                    //die left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.blueDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_RIGHT:
                                    //die right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.blueDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        case Level05Soldier.GREEN:
                            //green soldier

                            switch (world.soldiers.get(i).kindOfMove) {
                                // Green is the only colour, and MOVE_UP the only move, where
                                // onTouched swaps in a different frame set. Touched green soldiers
                                // moving any other way, and touched soldiers of other colours,
                                // keep their normal frames.
                                case Level05Soldier.MOVE_UP:
                                    //back
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            world.soldiers.get(i).onTouched ?
                                                    EndlessModeAssets.greenSoldierTouchedBack.getKeyFrame(
                                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING) :
                                                    EndlessModeAssets.greenSoldierBack.getKeyFrame(
                                                            world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING)
                                    );
                                    break;
                                case Level05Soldier.MOVE_DOWN:
                                    //opp
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.greenSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_LEFT:
                                    //left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.greenSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_RIGHT:
                                    //right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.greenSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_LEFT:
                                    //die left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.greenDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_RIGHT:
                                    //die right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.greenDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        // Purple repeats the blue layout exactly, with its own frame sets and no
                        // onTouched check.
                        case Level05Soldier.PURPLE:
                            //purple soldier
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level05Soldier.MOVE_UP:
                                    //back
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.purpleSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_DOWN:
                                    //opp
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.purpleSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_LEFT:
                                    //left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.purpleSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_RIGHT:
                                    //right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.purpleSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_LEFT:
                                    //die left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.purpleDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_RIGHT:
                                    //die right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.purpleDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        // Red follows the same layout. A new colour in Level05Soldier needs a case
                        // in all three colour switches of this method, or soldiers of that colour
                        // are not drawn.
                        case Level05Soldier.RED:
                            //red soldier
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level05Soldier.MOVE_UP:
                                    //back
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.redSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_DOWN:
                                    //opp
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.redSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_LEFT:
                                    //left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.redSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_RIGHT:
                                    //right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.redSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_LEFT:
                                    //die left
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.redDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level05Soldier.MOVE_DEAD_RIGHT:
                                    //die right
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.redDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                    }
                }
            }
            // A single endBatch covers all soldiers, so every soldier sprite goes out in one batch
            // on the endless-mode texture.
            batcher.endBatch();
        } else return;

    }

    /**
     * For each enemy draws its body, a detection mark in one state, and its vision area, all in
     * one batch.
     */
    private void renderEnemies() {
        // Enemies are drawn after soldiers, so enemy bodies and vision areas cover soldiers where
        // they overlap.
        if (world.enemies.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.enemies.size(); i++) {
                // Standing enemies skip both the move switch and the detection check. The standing
                // facing-down pose is 34 by 73, slightly smaller than the 40 by 75 used for every
                // other enemy pose.
                if (world.enemies.get(i).state == Level05Enemy.STATE_STAND_UP_BACK) {
                    //stand up and back
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyStandUpBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else if (world.enemies.get(i).state == Level05Enemy.STATE_STAND_UP_OPP) {
                    //stand up and opp
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 34, 73, EndlessModeAssets.enemyStandUpOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else {
                    // Any non-standing state, STATE_REALIZED included, takes its frames from
                    // kindOfMove. An unmatched move draws no body, but the vision sprite below is
                    // still drawn for that enemy.
                    switch (world.enemies.get(i).kindOfMove) {
                        case Level05Enemy.MOVE_UP:
                            //back
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Enemy.MOVE_DOWN:
                            //opp
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Enemy.MOVE_LEFT:
                            //left
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level05Enemy.MOVE_RIGHT:
                            //right
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40, 75, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        // Unlike soldiers, dying enemies keep the 40-unit width and pass
                        // ANIMATION_LOOPING as the second argument, the same as the walking frames.
                        case Level05Enemy.MOVE_KILL_LEFT:
                            //die left
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        // Reuses the enemyKilledLeft frames with width -40 for the right-hand
                        // death, so there is no separate right-facing death set for enemies.
                        case Level05Enemy.MOVE_KILL_RIGHT:
                            //die right
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40, 75, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                    // Checked after the body is drawn so the mark lands on top of it, and only
                    // reachable from the non-standing branch.
                    if (world.enemies.get(i).state == Level05Enemy.STATE_REALIZED) {
                        // Places the 20 by 22 mark 20 units left of the enemy's centre and 37.5
                        // units up, which is half the 75-unit body height, so its centre sits on
                        // the body's top edge. For example, an enemy at (300, 500) gets the mark
                        // centred at (280, 537.5).
                        batcher.drawSprite(world.enemies.get(i).position.x - 20, world.enemies.get(i).position.y + 37.5f,
                                20, 22, EndlessModeAssets.detection);
                    }
                }
                // Outside the if/else chain, so every enemy in every state gets a 217 by 217
                // vision sprite centred on it. Drawn last for that enemy, it lies over the enemy's
                // body and detection mark, which show through wherever the vision texture is
                // transparent.
                batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 217, 217, EndlessModeAssets.vision);
            }
            // One endBatch for all enemies; together with soldiers, that is two batches on the
            // same endless-mode texture.
            batcher.endBatch();
        } else return;

    }

}
