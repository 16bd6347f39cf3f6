/*
 * Draws one frame of the third story level from the state held in a Level03World, using a
 * SpriteBatcher handed in by the caller and a Camera2D built in the constructor. render() sets the
 * camera's viewport and matrices and turns on alpha blending. It then calls one private helper per
 * kind of object in a fixed back-to-front order, so later helpers paint over earlier ones. Each
 * helper opens and closes its own batch on a single texture: the background uses the level's own
 * texture, and every other helper uses the endless-mode texture. No field of the world is written
 * here; positions, states and stateTime values are only read.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level03;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds no per-frame state of its own, so each frame is rebuilt from the world, and calling
 * render() twice without changing the world draws the same picture.
 */
public class Level03WorldRenderer {
    /**
     * Width in world units of the visible area. It is also the width of both the background and
     * the status bar, and half of it (400) is the status bar's fixed x centre.
     */
    static final float FRUSTUM_WIDTH = 800;
    /**
     * Height of the background sprite only, not of the camera, which is built with 1280. The
     * 63-unit gap between the two (1280 - 1217) is exactly the status bar's height, so background
     * and bar together fill the 1280-tall view.
     */
    static final float FRUSTUM_HEIGHT = 1217;
    /**
     * Supplies the GL10 handle that render() uses to switch blending on and off, and is also
     * passed to the camera.
     */
    GLGraphics glGraphics;
    /**
     * Source of everything drawn: the touched point and the soldier, enemy, coin, treasure and
     * instruction lists.
     */
    Level03World world;
    /**
     * Camera whose position anchors the background sprite; every other sprite in this class is
     * placed at absolute world coordinates.
     */
    Camera2D cam;
    /**
     * Batcher supplied by the caller. Each helper here finishes with endBatch before the next
     * helper calls beginBatch, so batches are never nested in this class.
     */
    SpriteBatcher batcher;

    /**
     * Builds the camera from the 800-unit width, a 1280-unit height and the caller's ad-bar
     * height, and stores the other arguments as given without null checks, so a null world or
     * batcher only fails at the first render().
     */
    public Level03WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, Level03World world, int heightOfBarAds) {
        this.glGraphics = glGraphics;
        this.world = world;
        // Passes 1280 rather than FRUSTUM_HEIGHT. Changing either number shifts the background
        // against the status bar, whose layout assumes the two differ by 63.
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280, heightOfBarAds);
        this.batcher = batcher;
    }

    /**
     * Draws a complete frame. The animation frame of every object is picked from its current
     * stateTime, so the world should already be updated for this frame before this is called.
     */
    public void render() {
        // Sets the camera's viewport and matrices before any drawing, so every sprite below is
        // placed in the 800 by 1280 world space.
        cam.setViewportAndMatrices();

        GL10 gl = glGraphics.getGL();
        // Source-alpha blending lets the transparent pixels of sprites, such as the vision sprites
        // and the touch marker, show what was drawn beneath them; with blending off, those pixels
        // would cover the earlier layers.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // The order runs back to front: background, touch marker, soldiers, enemies with their
        // vision sprites, status bar, coins, treasure and finally the instruction. Moving a call
        // changes what covers what; drawing the status bar first, for instance, would let
        // characters appear over it.
        renderBackground();
        renderObjects();

        // Soldiers come before enemies, so an enemy's vision sprite is painted over any soldier
        // standing inside it.
        renderSoldiers();
        renderEnemies();
        // The status bar follows the characters, so it covers any of them whose sprite reaches
        // above y = 1217. It comes before coins and treasure, so those stay visible even when
        // placed near the top.
        renderStatusBar();
        renderCoins();
        renderTreasure();
        renderInstruction();

        // Blending is switched off again, so whatever draws after this renderer starts with
        // blending disabled.
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * Draws one 800 by 1217 sprite from the level's own texture, positioned relative to the
     * camera. If the camera sits at the centre of its 1280-tall view (y = 640), the sprite's
     * centre lands at 608.5 and it spans y = 0 to 1217, leaving the top 63 units for the status
     * bar; 31.5 is half of that 63.
     */
    private void renderBackground() {
        batcher.beginBatch(Level03Assets.textureLevel03);
        batcher.drawSprite(cam.position.x, cam.position.y - 31.5f, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Level03Assets.backgroundLevel03);
        batcher.endBatch();
    }

    /**
     * Draws the 800 by 63 bar centred at (400, 1248.5), so it spans y = 1217 to 1280, plus a 37 by
     * 54 mark icon near its left end at x = 50. Both positions are absolute, unlike the
     * background, so they only line up with it while the camera stays where the constructor left
     * it.
     */
    private void renderStatusBar() {
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        batcher.drawSprite(400, 1248.5f, FRUSTUM_WIDTH, 63, EndlessModeAssets.statusBar);
        batcher.drawSprite(50, 1248.5f, 37, 54, EndlessModeAssets.markNotation);
        batcher.endBatch();
    }

    /**
     * Draws only the touch marker, and only while world.touchedPoint.isDraw is set, as a 100 by
     * 100 sprite centred on the touched position.
     */
    private void renderObjects() {
        if (world.touchedPoint.isDraw) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // Passes ANIMATION_NONLOOPING, so which frame shows once stateTime passes the
            // animation's length is up to Animation; whether the marker is drawn at all is
            // governed by isDraw alone.
            batcher.drawSprite(world.touchedPoint.position.x, world.touchedPoint.position.y, 100, 100, EndlessModeAssets.touched.getKeyFrame(world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
            batcher.endBatch();
        }

    }

    /**
     * Skips beginBatch and endBatch when there are no coins. Otherwise each coin is drawn at 37 by
     * 54, the same size as the status-bar mark, with its own stateTime, so coins spawned at
     * different times animate out of step.
     */
    private void renderCoins() {
        if (world.coins.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // size() and get(i) are called on every pass, so the coin list must not be changed
            // while this loop runs.
            for (int i = 0; i < world.coins.size(); i++) {
                batcher.drawSprite(world.coins.get(i).position.x,
                        world.coins.get(i).position.y,
                        37,
                        54,
                        EndlessModeAssets.coin.getKeyFrame(world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }

    }

    /**
     * Draws each treasure as a 74 by 72 looping animation, with the same empty-list guard as the
     * coins. Treasure is painted after the coins and the status bar, so it lies on top wherever
     * they overlap.
     */
    private void renderTreasure() {
        if (world.treasure.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.treasure.size(); i++) {
                batcher.drawSprite(world.treasure.get(i).position.x,
                        world.treasure.get(i).position.y,
                        74,
                        72,
                        EndlessModeAssets.treasure.getKeyFrame(world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }

    }

    /**
     * Instruction markers appear only once the treasure list is empty. While any treasure remains,
     * nothing is drawn here, even if world.instruction has entries.
     */
    private void renderInstruction() {
        // When the treasure list is empty but the instruction list is also empty, the batch is
        // still opened and closed with nothing in it.
        if (world.treasure.size() == 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.instruction.size(); i++) {
                // This call passes an extra 90 between the 45 by 47 size and the region, so it
                // uses a different drawSprite overload from every other sprite in this class.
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
     * Picks one animation per soldier in three steps: the state chooses standing-back,
     * standing-facing or moving; the colour (BLUE, GREEN, PURPLE, RED) chooses the set; and, for
     * soldiers that are not standing, kindOfMove chooses direction or death. The switches have no
     * default, so a soldier whose colour or move matches none of the cases is silently skipped.
     */
    private void renderSoldiers() {
        // An empty list skips the batch entirely, so no beginBatch or endBatch is issued.
        if (world.soldiers.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);

            for (int i = 0; i < world.soldiers.size(); i++) {

                //standing up back
                if (world.soldiers.get(i).state == Level03Soldier.STAND_UP_BACK) {
                    // STAND_UP_BACK draws the colour's standing-from-behind animation at 40 by 75,
                    // looped on the soldier's own stateTime.
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level03Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;

                        case Level03Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }//end switch ()
                } else if (world.soldiers.get(i).state == Level03Soldier.STAND_UP_OPP) {            //standing up face
                    // Same layout as the STAND_UP_BACK branch, using the four ...Opp animations
                    // instead; the two branches differ only in which animations they pass.
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level03Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;

                        case Level03Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }//end switch ()

                } else {
                    //render run and dead animation
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        // Any state other than the two standing ones falls into this branch. Here
                        // the move value, not the state, decides whether the soldier is shown
                        // running or dead.
                        case Level03Soldier.BLUE:                 //blue soldier
                            switch (world.soldiers.get(i).kindOfMove) {
                                // MOVE_UP uses the Back animation and MOVE_DOWN the Opp one,
                                // matching the naming of the standing animations above.
                                case Level03Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.blueSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.blueSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                // There are no separate right-facing running frames. MOVE_RIGHT
                                // reuses the Left animation and differs from MOVE_LEFT only in
                                // passing the width as -40 instead of 40.
                                case Level03Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_LEFT:
                                    // Dead frames are 78 wide, nearly double the 40 of the running
                                    // frames, and stay centred on the same position. Their
                                    // getKeyFrame call passes ANIMATION_NONLOOPING where the running
                                    // frames pass ANIMATION_LOOPING.
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                // MOVE_DEAD_RIGHT reuses the dead frames of MOVE_DEAD_LEFT with
                                // the width negated to -78, the same approach the running frames
                                // use.
                                case Level03Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }//end switch ()
                            break;
                        case Level03Soldier.GREEN:                                //green soldier
                            // Green, and purple and red below, repeat the blue block exactly: same
                            // sizes, same signs and same looping choices, with only the animation
                            // objects changed. Adding a colour means adding another block like
                            // this; changing a size means editing it in all four.
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level03Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.greenSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.greenSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;

                            }//end switch()
                            break;
                        case Level03Soldier.PURPLE:                    //purple soldier
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level03Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.purpleSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.purpleSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }//end switch()
                            break;
                        case Level03Soldier.RED:                                 //red soldier
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level03Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.redSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.redSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40,
                                            75,
                                            EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40,
                                            75,
                                            EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78,
                                            75,
                                            EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level03Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78,
                                            75,
                                            EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }//end switch()
                            break;

                    }//end switch

                }
            }
            // A single endBatch closes the batch for all soldiers, so every soldier frame must
            // come from the endless-mode texture opened above.
            batcher.endBatch();

        }


    }

    /**
     * Draws each enemy with the same standing/moving split as the soldiers, but from one set of
     * animations because enemies have no colour. A 217 by 217 vision sprite centred on each enemy
     * is then added. Everything goes into one batch on the endless-mode texture, and an empty list
     * skips the batch.
     */
    private void renderEnemies() {
        if (world.enemies.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);

            for (int i = 0; i < world.enemies.size(); i++) {
                if (world.enemies.get(i).state == Level03Enemy.STATE_STAND_UP_BACK) {
                    batcher.drawSprite(world.enemies.get(i).position.x,
                            world.enemies.get(i).position.y,
                            40,
                            75,
                            EndlessModeAssets.enemyStandUpBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else if (world.enemies.get(i).state == Level03Enemy.STATE_STAND_UP_OPP) {
                    // The facing-standing sprite is drawn at 34 by 73, smaller than the 40 by 75
                    // used for every other enemy frame.
                    batcher.drawSprite(world.enemies.get(i).position.x,
                            world.enemies.get(i).position.y,
                            34,
                            73,
                            EndlessModeAssets.enemyStandUpOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else {
                    // Reached for any state that is neither standing one, including
                    // STATE_REALIZED; the move value picks the animation.
                    switch (world.enemies.get(i).kindOfMove) {
                        case Level03Enemy.MOVE_UP:
                            batcher.drawSprite(world.enemies.get(i).position.x,
                                    world.enemies.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.enemyBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Enemy.MOVE_DOWN:
                            batcher.drawSprite(world.enemies.get(i).position.x,
                                    world.enemies.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.enemyOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Enemy.MOVE_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x,
                                    world.enemies.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Enemy.MOVE_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x,
                                    world.enemies.get(i).position.y,
                                    -40,
                                    75,
                                    EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        // Killed frames keep the 40 by 75 size and are looped, unlike the
                        // soldiers' 78-wide non-looping dead frames. MOVE_KILL_RIGHT again reuses
                        // the left frames with the width set to -40.
                        case Level03Enemy.MOVE_KILL_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x,
                                    world.enemies.get(i).position.y,
                                    40,
                                    75,
                                    EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level03Enemy.MOVE_KILL_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x,
                                    world.enemies.get(i).position.y,
                                    -40,
                                    75,
                                    EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }//end switch ()

                    //detection mark above the enemy
                    if (world.enemies.get(i).state == Level03Enemy.STATE_REALIZED) {
                        // The 20 by 22 mark is centred 20 units left of the enemy's x and 37.5
                        // units (half the 75 height) above its y, placing it at the top edge of
                        // the sprite; an enemy at (300, 500) gets its mark at (280, 537.5). This
                        // check sits in the moving branch, so a standing enemy never shows the
                        // mark.
                        batcher.drawSprite(world.enemies.get(i).position.x - 20,
                                world.enemies.get(i).position.y + 37.5f,
                                20,
                                22,
                                EndlessModeAssets.detection);
                    }

                }
                // The vision sprite is drawn for every enemy, whatever its state and including
                // killed ones. It comes after the enemy itself, so with blending on it lies over
                // the enemy's sprite. Its size is fixed here at 217 by 217, since this method
                // reads no range from the world.
                batcher.drawSprite(world.enemies.get(i).position.x,
                        world.enemies.get(i).position.y,
                        217,
                        217,
                        EndlessModeAssets.vision);
            }

            // Closes the single enemy batch. Because each enemy and its vision sprite are drawn
            // before the next enemy, a later enemy's vision sprite can cover an earlier enemy that
            // overlaps it.
            batcher.endBatch();

        }
    }

}
