/*
 * Draws one frame of the level 02 world with OpenGL ES, using a 2D camera and a sprite batcher.
 * render sets up the camera and alpha blending, then calls one private method per layer in a fixed
 * order: background, touch marker, soldiers, enemies, status bar, coins, treasure and instruction,
 * so later layers are drawn after earlier ones. Each layer opens and closes its own batch bound to
 * a single texture. The background comes from the level 02 texture and every other sprite from the
 * endless mode texture. Positions, states and stateTimes are only read from the world, never
 * changed, so each frame shows the world as it stands when render is called.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level02;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps no per-frame state of its own; every frame is built from the lists and fields of world,
 * which is shared with whatever updates the game, and from the camera created once in the
 * constructor.
 */
public class Level02WorldRenderer {
    /**
     * World width in units. The camera uses it, and so do the background and the status bar, which
     * both span the full 800 width.
     */
    static final float FRUSTUM_WIDTH = 800;
    /**
     * Height of the play area below the status bar: the camera is 1280 high, and 1280 - 1217
     * leaves the 63-unit strip that renderStatusBar fills.
     */
    static final float FRUSTUM_HEIGHT = 1217;

    /**
     * Supplies every entity list read in the render methods; this class never adds to or removes
     * from them.
     */
    Level02World world;
    Camera2D cam;
    /**
     * Supplied by the caller rather than created here, so one batcher may serve several renderers;
     * each render method must pair beginBatch with endBatch on it.
     */
    SpriteBatcher batcher;
    GLGraphics glGraphics;


    public Level02WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, Level02World world, int adsHeight) {
        this.glGraphics = glGraphics;
        this.world = world;
        // The camera height is 1280, the 1217 play area plus the 63 status bar, not
        // FRUSTUM_HEIGHT. adsHeight is handed straight to Camera2D and used nowhere else here.
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280, adsHeight);
        this.batcher = batcher;
    }

    /**
     * Must be called with a current GL context, since it reads the GL10 from glGraphics and
     * changes blend state. Blending is switched off again before returning.
     */
    public void render() {

        // Comes first so that every batch drawn below uses this camera's viewport and projection.
        cam.setViewportAndMatrices();

        GL10 gl = glGraphics.getGL();
        // Standard alpha blending: a texel with alpha 0 leaves what is already drawn, and alpha 1
        // covers it. Without it, the transparent parts of sprites would hide the layers beneath.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // The order sets the stacking: enemies and their vision circles come after soldiers, and
        // coins, treasure and the instruction come after the status bar. Reordering these calls
        // changes what appears on top.
        renderBackground();
        renderObjects();
        renderSoldiers();
        renderEnemies();
        renderStatusBar();
        renderCoins();
        renderTreasure();
        renderInstruction();



        // Turned off so that drawing done after this method is not blended unless it enables
        // blending itself.
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * Uses its own batch because the background lives in the level 02 texture, while all other
     * sprites use the endless mode texture.
     */
    private void renderBackground() {
        batcher.beginBatch(Level02Assets.textureLevel02);
        // drawSprite takes centre coordinates. Shifting the centre down by 31.5, half of 63, moves
        // the 1217-high image below the status bar: with the camera centred at 640 the centre is
        // 608.5, so the image spans 0 to 1217.
        batcher.drawSprite(cam.position.x, cam.position.y - 31.5f, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Level02Assets.backgroundLevel02);
        batcher.endBatch();
    }

    private void renderStatusBar() {
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        // Centre 400 with width 800 spans x 0 to 800; centre 1248.5 with height 63 spans y 1217 to
        // 1280, the strip left free above the background.
        batcher.drawSprite(400, 1248.5f, FRUSTUM_WIDTH, 63, EndlessModeAssets.statusBar);
        // Same 37 by 54 size as a coin. Centred at x 50, it spans 31.5 to 68.5 across and 1221.5
        // to 1275.5 up, inside the bar.
        batcher.drawSprite(50, 1248.5f, 37, 54, EndlessModeAssets.markNotation);

        batcher.endBatch();
    }

    private void renderObjects() {
        // The marker is drawn only while isDraw is set. Otherwise no batch is started, so nothing
        // is drawn for this layer.
        if (world.touchedPoint.isDraw) {
            // The marker is 100 by 100, centred on the touched position, and its frame is picked
            // from the marker's own stateTime.
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // Like the dead soldier frames, this passes ANIMATION_NONLOOPING to getKeyFrame where
            // the coins, treasure, instruction and other frames pass ANIMATION_LOOPING.
            batcher.drawSprite(world.touchedPoint.position.x, world.touchedPoint.position.y, 100, 100, EndlessModeAssets.touched.getKeyFrame(world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
            batcher.endBatch();
        }
    }

    private void renderCoins() {
        // Skips beginBatch and endBatch entirely when there are no coins; the else branch with
        // return changes nothing beyond that.
        if (world.coins.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.coins.size(); i++) {
                // Each coin is 37 by 54, centred on its position. Its looping frame comes from its
                // own stateTime, so coins created at different times animate out of step.
                batcher.drawSprite(world.coins.get(i).position.x, world.coins.get(i).position.y, 37f, 54f, EndlessModeAssets.coin.getKeyFrame(world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();

        } else {
            return;
        }
    }

    private void renderTreasure() {
        if (world.treasure.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.treasure.size(); i++) {
                // Treasure sprites are 74 by 72. As with coins, each item's frame comes from its
                // own stateTime.
                batcher.drawSprite(world.treasure.get(i).position.x, world.treasure.get(i).position.y, 74, 72, EndlessModeAssets.treasure.getKeyFrame(world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();

        } else {
            return;
        }
    }

    private void renderInstruction() {

        // the instruction is shown only once no treasure is left
        if (world.treasure.size() == 0) {
            // Unlike the other lists, instruction is not checked for being empty: when treasure is
            // gone and instruction is empty, an empty batch is begun and ended.
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.instruction.size(); i++) {
                // The only call here that passes an extra float, 90f, before the texture region.
                // The sprite is 45 by 47 and centred on each instruction's position.
                batcher.drawSprite(world.instruction.get(i).position.x, world.instruction.get(i).position.y, 45, 47, 90f, EndlessModeAssets.instruction.getKeyFrame(world.instruction.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();

        } else {
            return;
        }
    }

    private void renderSoldiers() {
        // With no soldiers the method returns without starting a batch. Each soldier is drawn in a
        // single batch, in list order, so later soldiers overlap earlier ones.
        if (world.soldiers.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);

            // kindOfSoldier picks the colour (0 blue, 1 green, 2 purple, 3 red);
            // a negative width draws the sprite mirrored
            for (int i = 0; i < world.soldiers.size(); i++) {
                // The state is checked before the move: the two standing states choose a standing
                // frame set, and any other state falls through to the walking and dead frames
                // chosen by kindOfMove.
                if (world.soldiers.get(i).state == Level02Soldier.STAND_UP_BACK) {
                    // A kindOfSoldier value that matches none of the four cases draws nothing for
                    // that soldier, and the same holds in the branches below.
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level02Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }

                } else if (world.soldiers.get(i).state == Level02Soldier.STAND_UP_OPP) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level02Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }

                } else {
                    // MOVE_RIGHT and MOVE_DEAD_RIGHT reuse the frames of MOVE_LEFT and
                    // MOVE_DEAD_LEFT mirrored. The dead frames are 78 wide instead of 40, and they
                    // are the only soldier frames that pass ANIMATION_NONLOOPING instead of
                    // ANIMATION_LOOPING to getKeyFrame.
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level02Soldier.BLUE: {
                            // A kindOfMove outside the six listed cases draws nothing for this
                            // soldier; the outer break then leaves the colour switch.
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level02Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.blueSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.blueSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40, 75, EndlessModeAssets.blueSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_LEFT:
                                    // Dead frames are centred on the same position as walking
                                    // frames, so at 78 wide they reach 19 units further on each
                                    // side than a 40-wide walking frame.
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78, 75, EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78, 75, EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        }
                        case Level02Soldier.GREEN: {
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level02Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.greenSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.greenSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40, 75, EndlessModeAssets.greenSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78, 75, EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78, 75, EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        }
                        case Level02Soldier.PURPLE: {
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level02Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.purpleSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.purpleSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40, 75, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78, 75, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78, 75, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        }
                        case Level02Soldier.RED: {
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level02Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.redSoldierBack.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.redSoldierOpp.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 40, 75, EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -40, 75, EndlessModeAssets.redSoldierLeft.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, 78, 75, EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level02Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x, world.soldiers.get(i).position.y, -78, 75, EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
                                    break;
                            }
                            break;
                        }
                    }


                }
            }
            batcher.endBatch();

        } else {
            return;
        }

    }

    /**
     * Enemies are drawn after soldiers, so their sprites and vision circles lie over any soldier
     * they overlap. An empty list starts no batch.
     */
    private void renderEnemies() {
        if (world.enemies.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);

            for (int i = 0; i < world.enemies.size(); i++) {
                // Enemies have one colour, so the state alone chooses the standing frame set. Any
                // other state uses kindOfMove, as the soldiers do.
                if (world.enemies.get(i).state == Level02Enemy.STATE_STAND_UP_BACK) {
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyStandUpBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else if (world.enemies.get(i).state == Level02Enemy.STATE_STAND_UP_OPP) {
                    // The only enemy frame not drawn at 40 by 75; its 34 by 73 size keeps the same
                    // centre.
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 34, 73, EndlessModeAssets.enemyStandUpOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else {
                    switch (world.enemies.get(i).kindOfMove) {
                        case Level02Enemy.MOVE_UP:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyBack.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Enemy.MOVE_DOWN:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyOpp.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Enemy.MOVE_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Enemy.MOVE_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40, 75, EndlessModeAssets.enemyLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        // Unlike the soldiers' dead frames, the killed frames keep the 40 width
                        // and loop, and MOVE_KILL_RIGHT mirrors MOVE_KILL_LEFT with a negative
                        // width.
                        case Level02Enemy.MOVE_KILL_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 40, 75, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level02Enemy.MOVE_KILL_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, -40, 75, EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                    }
                    // detection mark above the enemy's head
                    if (world.enemies.get(i).state == Level02Enemy.STATE_REALIZED) {
                        // 37.5 is half of the 75-unit body height, so the 20 by 22 mark is centred
                        // on the top edge of the sprite and 20 units left of its centre. Being
                        // inside the else branch, it never shows while the enemy is standing.
                        batcher.drawSprite(world.enemies.get(i).position.x - 20, world.enemies.get(i).position.y + 37.5f, 20, 22, EndlessModeAssets.detection);
                    }
                }
                // Drawn for every enemy whatever its state, as a 217 by 217 sprite centred on the
                // enemy, right after that enemy's own frames in the same batch, so it lies over
                // them.
                batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y, 217, 217, EndlessModeAssets.vision);

            }
            batcher.endBatch();

        } else {
            return;
        }

    }
}
