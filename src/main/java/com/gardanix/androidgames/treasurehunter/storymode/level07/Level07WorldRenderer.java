/*
 * Draws one frame of story-mode level 7 with OpenGL ES by reading the lists and state fields of a
 * Level07World and turning each entry into a sprite. render() sets up the camera and alpha
 * blending, then calls the private render methods in a fixed order, so each later layer paints
 * over the earlier ones. Each of those methods opens its own batch on one texture, draws that
 * layer's sprites at the objects' world positions, and closes the batch. Animated sprites pick
 * their frame from each object's own stateTime. Every sprite except the background comes from the
 * shared endless-mode texture.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds no game state of its own, only references to the world it draws and the GL objects it
 * draws with, so the same world can be rendered again each frame after it has been updated
 * elsewhere.
 */
public class Level07WorldRenderer {
    /**
     * FRUSTUM_WIDTH is the camera's 800-unit view width. FRUSTUM_HEIGHT (1217) is not what the
     * camera uses: the camera is built 1280 high, and 1280 minus 1217 leaves the 63-unit strip
     * that renderStatusBar fills.
     */
    static final float FRUSTUM_WIDTH = 800;
    static final float FRUSTUM_HEIGHT = 1217;
    /**
     * Source of the GL10 handle that render uses to switch blending on and off around the frame.
     */
    GLGraphics glGraphics;
    /**
     * Read on every call to render; all positions, states and stateTimes drawn come from here.
     */
    Level07World world;
    Camera2D cam;
    /**
     * Passed in rather than created here, so it may be shared. Each render method brackets its own
     * draws with beginBatch/endBatch, so no batch is left open between layers.
     */
    SpriteBatcher batcher;

    /**
     * adsHeight is handed straight to Camera2D along with the 800 by 1280 view size; this class
     * does nothing else with it.
     */
    public Level07WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, Level07World world,
                                int adsHeight) {
        this.glGraphics = glGraphics;
        this.world = world;
        // The view is 1280 units high, 63 more than FRUSTUM_HEIGHT, and the background and status
        // bar offsets below are worked out from that difference.
        this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280, adsHeight);
        this.batcher = batcher;
    }

    /**
     * The call order is the draw order. The touch marker goes down first, so soldiers and enemies
     * cover it. The status bar is drawn after them, so they pass under it. Coins, treasure, key
     * and instruction come after the bar and so sit on top of everything.
     */
    public void render() {
        // Must run before any batch, so that the sprite coordinates below are read as world units
        // in the camera's 800 by 1280 view and not as raw pixels.
        cam.setViewportAndMatrices();

        GL10 gl = glGraphics.getGL();
        // Standard alpha blending gives result = source × alpha + destination × (1 − alpha). A
        // pixel with alpha 0.25 shows 25% sprite and 75% of what is behind it, so transparent
        // parts of each sprite let the earlier layers show through.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderBackground();
        renderObjects();
        renderSoldiers();
        renderEnemies();
        renderStatusBar();

        renderCoins();
        renderTreasure();
        renderKey();
        renderInstruction();

        // Blending is switched back off once all layers are drawn, so the frame ends with GL_BLEND
        // disabled.
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * This is the only draw that uses the level's own texture. It is a single 800 by 1217 sprite
     * placed 31.5 units below the camera centre, half of the 63-unit bar. With the camera centred
     * at y 640, the centre lands at 608.5 and the image spans y 0 to 1217, meeting the bottom of
     * the status bar.
     */
    private void renderBackground() {
        batcher.beginBatch(Level07Assets.textureLevel07);
        batcher.drawSprite(cam.position.x, cam.position.y-31.5f, 800, 1217,
                Level07Assets.backgroundLevel07);
        batcher.endBatch();
    }

    /**
     * The bar is centred at x 400 (half of 800) and y 1248.5 (1280 − 31.5), and it is 63 high, so
     * it covers exactly y 1217 to 1280 across the full width. The 37 by 54 icon is centred near
     * the left end of the bar, at x 50, on the bar's vertical centre line.
     */
    private void renderStatusBar() {
        batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
        batcher.drawSprite(400, 1248.5f, FRUSTUM_WIDTH, 63, EndlessModeAssets.statusBar);
        batcher.drawSprite(50, 1248.5f, 37, 54,
                EndlessModeAssets.markNotation);
        batcher.endBatch();
    }

    /**
     * Draws only while touchedPoint.isDraw is set; otherwise no batch is opened at all.
     */
    private void renderObjects() {
        if (world.touchedPoint.isDraw) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // 100x100 marker centred on the touch position. Like the dead soldier frames, it
            // passes ANIMATION_NONLOOPING to getKeyFrame, while the other sprites pass
            // ANIMATION_LOOPING.
            batcher.drawSprite(world.touchedPoint.position.x, world.touchedPoint.position.y,
                    100, 100, EndlessModeAssets.touched.getKeyFrame(
                            world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
            batcher.endBatch();
        }
    }

    /**
     * The size check skips an empty begin/end pair when no coins remain. Each coin is a 37 by 54
     * sprite, the same size as the status-bar icon, and loops on its own stateTime, so coins
     * spawned at different times are out of phase.
     */
    private void renderCoins() {
        if (world.coins.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // List order is draw order: a coin later in the list covers an earlier one where they
            // overlap.
            for (int i = 0; i < world.coins.size(); i++) {
                batcher.drawSprite(world.coins.get(i).position.x, world.coins.get(i).position.y,
                        37, 54, EndlessModeAssets.coin.getKeyFrame(
                                world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    /**
     * Same pattern as renderCoins, with a 74 by 72 looping sprite per treasure entry.
     */
    private void renderTreasure() {
        if (world.treasure.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.treasure.size(); i++) {
                batcher.drawSprite(world.treasure.get(i).position.x, world.treasure.get(i).position.y,
                        74, 72, EndlessModeAssets.treasure.getKeyFrame(
                                world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    /**
     * Same pattern as renderCoins, with a 57 by 59 looping sprite per key entry.
     */
    private void renderKey() {
        if (world.key.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.key.size(); i++) {
                batcher.drawSprite(world.key.get(i).position.x, world.key.get(i).position.y,
                        57, 59, EndlessModeAssets.key.getKeyFrame(
                                world.key.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    /**
     * Draws only once both the key and the treasure lists are empty. The instruction list itself
     * is not checked, so an empty list still opens and closes an empty batch.
     */
    private void renderInstruction() {
        if (world.key.size() == 0 && world.treasure.size() == 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            for (int i = 0; i < world.instruction.size(); i++) {
                // Unlike every other draw in this class, this call passes an extra value, 90,
                // between the 45 by 47 size and the frame.
                batcher.drawSprite(world.instruction.get(i).position.x,
                        world.instruction.get(i).position.y,
                        45, 47, 90, EndlessModeAssets.instruction.getKeyFrame(
                                world.instruction.get(i).stateTime, Animation.ANIMATION_LOOPING));
            }
            batcher.endBatch();
        }
    }

    /**
     * Each soldier is drawn in one of three ways. STAND_UP_BACK and STAND_UP_OPP have dedicated
     * standing frames. Any other state falls through to the kindOfMove switch. kindOfSoldier
     * (BLUE, GREEN, PURPLE, RED) picks the colour set of frames. An unrecognised colour or move
     * hits a default that breaks, so that soldier is simply not drawn. All soldiers share one
     * batch on the endless-mode texture.
     */
    private void renderSoldiers() {
        if (world.soldiers.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // Soldiers are drawn in list order, so a later soldier covers an earlier one where
            // their sprites overlap.
            for (int i = 0; i < world.soldiers.size(); i++) {
                // The standing-back pose takes priority over kindOfMove; the move value is not
                // read for a soldier in this state.
                if (world.soldiers.get(i).state == Level07Soldier.STAND_UP_BACK) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        // All standing frames are 40 by 75, the same footprint as the walking
                        // frames, so switching between standing and walking does not change the
                        // sprite's size.
                        case Level07Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        default:
                            break;
                    }
                } else if (world.soldiers.get(i).state == Level07Soldier.STAND_UP_OPP) {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level07Soldier.BLUE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Soldier.GREEN:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Soldier.PURPLE:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Soldier.RED:
                            batcher.drawSprite(world.soldiers.get(i).position.x,
                                    world.soldiers.get(i).position.y,
                                    40, 75, EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(
                                            world.soldiers.get(i).stateTime,
                                            Animation.ANIMATION_LOOPING));
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (world.soldiers.get(i).kindOfSoldier) {
                        case Level07Soldier.BLUE:
                            // MOVE_UP uses the Back frames and MOVE_DOWN uses the Opp frames; this
                            // mapping is repeated for each colour below.
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level07Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.blueSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.blueSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_LEFT:
                                    // There are no right-facing frames. MOVE_RIGHT reuses the Left
                                    // frames with width -40, which swaps the quad's left and right
                                    // edges and mirrors the sprite.
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.blueSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                // Negative width -40 mirrors the Left frames; the sprite stays
                                // centred on the same position, so only its facing changes.
                                case Level07Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40, 75, EndlessModeAssets.blueSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_LEFT:
                                    // Dead frames are 78 wide against 40 for the walking frames.
                                    // MOVE_DEAD_LEFT and MOVE_DEAD_RIGHT differ only in the sign of
                                    // the width, which mirrors the sprite, and they animate with
                                    // ANIMATION_NONLOOPING.
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78, 75, EndlessModeAssets.blueDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                // -78 mirrors the 78-wide dead frames. Because the looping mode is
                                // ANIMATION_NONLOOPING, once stateTime passes the end of the
                                // animation the last frame stays on screen.
                                case Level07Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78, 75, EndlessModeAssets.blueDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Green repeats Blue's move mapping with the green frame sets, including
                        // the mirrored -40 and -78 widths for rightward and dead-right moves.
                        case Level07Soldier.GREEN:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level07Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.greenSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.greenSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.greenSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40, 75, EndlessModeAssets.greenSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78, 75, EndlessModeAssets.greenDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78, 75, EndlessModeAssets.greenDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Purple repeats the same move mapping with the purple frame sets.
                        case Level07Soldier.PURPLE:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level07Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.purpleSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.purpleSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40, 75, EndlessModeAssets.purpleSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78, 75, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78, 75, EndlessModeAssets.purpleDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Red repeats the same move mapping with the red frame sets.
                        case Level07Soldier.RED:
                            switch (world.soldiers.get(i).kindOfMove) {
                                case Level07Soldier.MOVE_UP:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.redSoldierBack.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DOWN:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.redSoldierOpp.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            40, 75, EndlessModeAssets.redSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -40, 75, EndlessModeAssets.redSoldierLeft.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_LOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_LEFT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            78, 75, EndlessModeAssets.redDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                case Level07Soldier.MOVE_DEAD_RIGHT:
                                    batcher.drawSprite(world.soldiers.get(i).position.x,
                                            world.soldiers.get(i).position.y,
                                            -78, 75, EndlessModeAssets.redDeadSoldier.getKeyFrame(
                                                    world.soldiers.get(i).stateTime,
                                                    Animation.ANIMATION_NONLOOPING));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Closed once after every soldier, so all soldier sprites are sent as a single batch.
            batcher.endBatch();
        }
    }

    /**
     * Enemies use the same scheme as soldiers but have a single colour. STATE_STAND_UP_BACK and
     * STATE_STAND_UP_OPP pick standing frames; any other state goes by kindOfMove. Every enemy,
     * whatever its state, also gets a 217 by 217 vision sprite centred on its position.
     */
    private void renderEnemies() {
        if (world.enemies.size() > 0) {
            batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
            // List order is draw order, and each enemy's vision sprite is drawn right after its
            // body. A later enemy's body can therefore sit on top of an earlier enemy's vision
            // area.
            for (int i = 0; i < world.enemies.size(); i++) {
                if (world.enemies.get(i).state == Level07Enemy.STATE_STAND_UP_BACK) {
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                            40, 75, EndlessModeAssets.enemyStandUpBack.getKeyFrame(
                                    world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else if (world.enemies.get(i).state == Level07Enemy.STATE_STAND_UP_OPP) {
                    // The standing-facing frame is drawn 34 by 73, smaller than the 40 by 75 used
                    // for every other enemy pose.
                    batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                            34, 73, EndlessModeAssets.enemyStandUpOpp.getKeyFrame(
                                    world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                } else {
                    // Unknown move values hit the default and draw no body, but the vision sprite
                    // below is still drawn for that enemy.
                    switch (world.enemies.get(i).kindOfMove) {
                        case Level07Enemy.MOVE_UP:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                                    40, 75, EndlessModeAssets.enemyBack.getKeyFrame(
                                            world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Enemy.MOVE_DOWN:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                                    40, 75, EndlessModeAssets.enemyOpp.getKeyFrame(
                                            world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Enemy.MOVE_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                                    40, 75, EndlessModeAssets.enemyLeft.getKeyFrame(
                                            world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        // As with soldiers, rightward frames are the Left frames drawn with
                        // negative width.
                        case Level07Enemy.MOVE_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                                    -40, 75, EndlessModeAssets.enemyLeft.getKeyFrame(
                                            world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        // Kill frames stay 40 wide and loop with ANIMATION_LOOPING, unlike the
                        // soldiers' 78-wide non-looping death frames. Mirroring still comes only
                        // from the sign of the width.
                        case Level07Enemy.MOVE_KILL_LEFT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                                    40, 75, EndlessModeAssets.enemyKilledLeft.getKeyFrame(
                                            world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        case Level07Enemy.MOVE_KILL_RIGHT:
                            batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                                    -40, 75, EndlessModeAssets.enemyKilledLeft.getKeyFrame(
                                            world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
                            break;
                        default:
                            break;
                    }
                    // Checked only in this branch, so the marker can appear only for states other
                    // than the two standing ones. The 20 by 22 marker is centred at x − 20, the
                    // enemy's left edge for a 40-wide sprite, and at y + 37.5, half of the 75-unit
                    // height. For an enemy at (300, 500), that puts the marker's centre at (280,
                    // 537.5).
                    if (world.enemies.get(i).state == Level07Enemy.STATE_REALIZED) {
                        batcher.drawSprite(world.enemies.get(i).position.x - 20,
                                world.enemies.get(i).position.y + 37.5f, 20, 22,
                                EndlessModeAssets.detection);
                    }
                }
                // Drawn after the body and the marker, so the vision sprite lies over both;
                // blending lets them show through its transparent pixels.
                batcher.drawSprite(world.enemies.get(i).position.x, world.enemies.get(i).position.y,
                        217, 217, EndlessModeAssets.vision);
            }
            // Closed once after all enemies, so every body, marker and vision sprite goes out in
            // one batch on the endless-mode texture.
            batcher.endBatch();
        }
    }
}
