/*
 * Draws one frame of a level's world with OpenGL ES through a shared sprite batcher. render is the
 * only entry point: it sets up the camera, turns on alpha blending, then calls one private method
 * per group of world objects. Each of those methods reads lists and fields of the world and wraps
 * its sprites in its own beginBatch/endBatch pair on a single texture atlas. The world is only
 * read here; positions, states and stateTime values come from whatever updates it, and stateTime
 * picks each animation frame. The call order in render sets the layering, since each batch is
 * drawn after the one before it.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level06;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

public class Level06WorldRenderer {
	/**
	 * Size of the play field in world units; the status bar takes a further 63-unit strip above
	 * the 1217-unit field.
	 */
	static final float FRUSTUM_WIDTH = 800;
	static final float FRUSTUM_HEIGHT = 1217;
	/**
	 * Read on every frame and never changed by the renderer.
	 */
	Level06World world;
	Camera2D cam2D;
	SpriteBatcher batcher;
	GLGraphics glGraphics;

	public Level06WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher,
			Level06World world, int adsHeight) {
		this.glGraphics = glGraphics;
		this.world = world;

		// The camera height adds the 63-unit strip, so the visible area is 800 by 1280 units;
		// adsHeight is handed to the camera unchanged.
		this.cam2D = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT + 63,
				adsHeight);
		this.batcher = batcher;
	}

	public void render() {
		// Runs before any sprite is drawn so the projection for this frame is in place.
		cam2D.setViewportAndMatrices();

		// enable blending
		GL10 gl = glGraphics.getGL();
		// Alpha blending lets transparent texels in the sprites show what was drawn earlier. It
		// stays on for every batch below and is turned off again at the end of render.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The background goes first so everything else lands over it.
		renderBackground();

		// The touch marker comes right after the background, so soldiers and enemies are drawn
		// over it.
		renderObjects();

		// Soldiers come before enemies, so where the two overlap, enemies appear on top.
		renderSoldiers();

		renderEnemies();

		// The status bar comes after the enemies, so vision sprites that reach above y 1217 are
		// covered by it. Coins, treasure, keys and instructions drawn afterwards sit on top of
		// both.
		renderStatusBar();

		renderCoins();
		renderTreasure();
		renderKey();
		// Instructions come last, over everything else.
		renderInstruction();

		// Turning blending off here means any drawing after render starts with blending disabled.
		gl.glDisable(GL10.GL_BLEND);

	}

	/**
	 * Centres the 800 by 1217 background on the camera x and on the camera y lowered by 31.5, half
	 * the 63-unit strip. If the camera sits at y 640, half of 1280, the centre lands at 608.5 and
	 * the image spans y 0 to 1217, leaving the top 63 units for the status bar.
	 */
	private void renderBackground() {
		batcher.beginBatch(Level06Assets.textureLevel06);
		batcher.drawSprite(cam2D.position.x, cam2D.position.y - 31.5f,
				FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Level06Assets.backgroundLevel06);
		batcher.endBatch();
	}
	
	/**
	 * Uses fixed coordinates rather than the camera position. The bar is centred at x 400 and y
	 * 1217 + 31.5 = 1248.5, so it spans y 1217 to 1280 across the full 800 width.
	 */
	private void renderStatusBar() {
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		batcher.drawSprite(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT + 63 / 2f, FRUSTUM_WIDTH, 63, EndlessModeAssets.statusBar);
		
		// The mark icon, 37 by 54, sits at x 50 on the same vertical centre as the bar.
		batcher.drawSprite(50, FRUSTUM_HEIGHT + 63 / 2f, 37, 54, EndlessModeAssets.markNotation);
		batcher.endBatch();
	}
	
	private void renderObjects() {
		// isDraw gates the marker, so no batch is opened when it is off.
		if (world.touchedPoint.isDraw) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			// The frame comes from the touch point's stateTime in non-looping mode, unlike the
			// coin, treasure and key animations, which loop.
			batcher.drawSprite(world.touchedPoint.position.x,
					world.touchedPoint.position.y, 100, 100, EndlessModeAssets.touched
							.getKeyFrame(world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
			batcher.endBatch();
		}
	}
	
	private void renderCoins() {
		// The size check skips opening a batch when there are no coins. All coins share one 37 by
		// 54 size and one looping animation, but each uses its own stateTime, so coins need not
		// animate in step.
		if (world.coins.size() > 0) {
			
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			
			for (int i = 0; i < world.coins.size(); i++) {
				
				batcher.drawSprite(world.coins.get(i).position.x,
						world.coins.get(i).position.y, 37, 54, EndlessModeAssets.coin
								.getKeyFrame(world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}
	
	private void renderTreasure() {
		// Follows the same pattern as the coins, with a 74 by 72 looping treasure sprite.
		if (world.treasure.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.treasure.size(); i++) {
				batcher.drawSprite(world.treasure.get(i).position.x,
						world.treasure.get(i).position.y, 74, 72, EndlessModeAssets.treasure.getKeyFrame(
								world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	private void renderKey() {
		// Keys follow the same pattern with 57 by 59 sprites.
		if (world.key.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.key.size(); i++) {
				batcher.drawSprite(world.key.get(i).position.x,
						world.key.get(i).position.y, 57, 59, EndlessModeAssets.key.getKeyFrame(
								world.key.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}
	
	private void renderInstruction() {
		// Instruction sprites show only once both the key list and the treasure list are empty.
		// The instruction list itself is not size-checked, so an empty list still opens and closes
		// a batch with no sprites.
		if (world.key.size() == 0 && world.treasure.size() == 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.instruction.size(); i++) {
				// This call passes 90 as an extra argument between the size and the frame, which
				// none of the other sprites here use.
				batcher.drawSprite(world.instruction.get(i).position.x,
						world.instruction.get(i).position.y, 45, 47, 90, EndlessModeAssets.instruction.getKeyFrame(
								world.instruction.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}
	
	/**
	 * Picks one animation per soldier from three inputs: state, colour and direction. Standing
	 * states choose by colour alone; any other state chooses by colour and then kindOfMove. A
	 * soldier whose colour or move matches no case draws nothing for this frame.
	 */
	private void renderSoldiers() {
		if (world.soldiers.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.soldiers.size(); i++) {
				// STAND_UP_BACK and STAND_UP_OPP use the standing back and opp animations. Every
				// soldier sprite except the dead ones is 40 by 75.
				if (world.soldiers.get(i).state == Level06Soldier.STAND_UP_BACK) {
					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level06Soldier.BLUE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.blueStandUpSoldierBack.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Soldier.GREEN:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.greenStandUpSoldierBack.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Soldier.PURPLE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.purpleStandUpSoldierBack.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Soldier.RED:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.redStandUpSoldierBack.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					}
				} else if (world.soldiers.get(i).state == Level06Soldier.STAND_UP_OPP) {
					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level06Soldier.BLUE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.blueStandUpSoldierOpp.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Soldier.GREEN:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.greenStandUpSoldierOpp.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Soldier.PURPLE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.purpleStandUpSoldierOpp.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Soldier.RED:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40, 75,
								EndlessModeAssets.redStandUpSoldierOpp.getKeyFrame(
										world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					}
				} else {
					// For soldiers that are not standing, MOVE_UP shows the back frames and
					// MOVE_DOWN the opp frames, matching the standing pairs above.
					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level06Soldier.BLUE:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level06Soldier.MOVE_UP:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.blueSoldierBack.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DOWN:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.blueSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_LEFT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.blueSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						// A negative width draws the left-facing frames mirrored, so MOVE_RIGHT and
						// MOVE_DEAD_RIGHT reuse the assets of MOVE_LEFT and MOVE_DEAD_LEFT for the
						// other direction.
						case Level06Soldier.MOVE_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40, 75,
									EndlessModeAssets.blueSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						// Dead frames are 78 wide instead of 40 and run non-looping, unlike the
						// looping walk frames.
						case Level06Soldier.MOVE_DEAD_LEFT: 
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, 78, 75, 
									EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, -78, 75, 
									EndlessModeAssets.blueDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					case Level06Soldier.GREEN:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level06Soldier.MOVE_UP:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.greenSoldierBack.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DOWN:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.greenSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_LEFT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.greenSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40, 75,
									EndlessModeAssets.greenSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_LEFT: 
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, 78, 75, 
									EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, -78, 75, 
									EndlessModeAssets.greenDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					case Level06Soldier.PURPLE:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level06Soldier.MOVE_UP:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.purpleSoldierBack.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DOWN:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.purpleSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_LEFT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.purpleSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40, 75,
									EndlessModeAssets.purpleSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_LEFT: 
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, 78, 75, 
									EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, -78, 75, 
									EndlessModeAssets.purpleDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					case Level06Soldier.RED:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level06Soldier.MOVE_UP:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.redSoldierBack.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DOWN:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.redSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_LEFT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40, 75,
									EndlessModeAssets.redSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40, 75,
									EndlessModeAssets.redSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime, Animation.ANIMATION_LOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_LEFT: 
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, 78, 75, 
									EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						case Level06Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(world.soldiers.get(i).position.x, 
									world.soldiers.get(i).position.y, -78, 75, 
									EndlessModeAssets.redDeadSoldier.getKeyFrame(world.soldiers.get(i).stateTime, Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					}
				}
			}
			batcher.endBatch();
		}
	}

	/**
	 * Enemies follow the same state-then-direction choice as soldiers but have one look, with no
	 * colour. After the body, every enemy also gets a 217 by 217 vision sprite centred on its
	 * position, whatever its state.
	 */
	private void renderEnemies() {
		if (world.enemies.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.enemies.size(); i++) {
				if (world.enemies.get(i).state == Level06Enemy.STATE_STAND_UP_BACK) {
					batcher.drawSprite(world.enemies.get(i).position.x,
							world.enemies.get(i).position.y, 40, 75,
							EndlessModeAssets.enemyStandUpBack.getKeyFrame(
									world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
				} else if (world.enemies.get(i).state == Level06Enemy.STATE_STAND_UP_OPP) {
					// Standing-opp frames are 34 by 73, slightly smaller than the other 40 by 75
					// enemy sprites.
					batcher.drawSprite(world.enemies.get(i).position.x,
							world.enemies.get(i).position.y, 34, 73,
							EndlessModeAssets.enemyStandUpOpp.getKeyFrame(
									world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
				} else {
					// kindOfMove only matters outside the two standing states. A value with no
					// case draws no body, but the vision sprite below is still drawn.
					switch (world.enemies.get(i).kindOfMove) {
					case Level06Enemy.MOVE_UP:
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40, 75,
								EndlessModeAssets.enemyBack.getKeyFrame(
										world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Enemy.MOVE_DOWN:
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40, 75,
								EndlessModeAssets.enemyOpp.getKeyFrame(
										world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Enemy.MOVE_LEFT:
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40, 75,
								EndlessModeAssets.enemyLeft.getKeyFrame(
										world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Enemy.MOVE_RIGHT:
						// A negative width mirrors enemyLeft. MOVE_KILL_RIGHT below does the same with
						// enemyKilledLeft.
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, -40, 75,
								EndlessModeAssets.enemyLeft.getKeyFrame(
										world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					// Killed frames use looping mode, as the walk frames do, and keep the 40 by 75
					// size.
					case Level06Enemy.MOVE_KILL_LEFT:		//killed left
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40, 75,
								EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					case Level06Enemy.MOVE_KILL_RIGHT:		//killed right
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, -40, 75,
								EndlessModeAssets.enemyKilledLeft.getKeyFrame(world.enemies.get(i).stateTime, Animation.ANIMATION_LOOPING));
						break;
					}
					// Only enemies outside the two standing states can show the detection mark,
					// since this check sits inside the else branch.
					if (world.enemies.get(i).state == Level06Enemy.STATE_REALIZED) {
						// The mark is placed 20 units left of the enemy centre and 37.5 units
						// above it, half the 75-unit sprite height. It is therefore centred on the
						// top edge of the body sprite, off to its left.
						batcher.drawSprite(world.enemies.get(i).position.x - 20,
								world.enemies.get(i).position.y + 37.5f, 20, 22, EndlessModeAssets.detection);
					}
				}
				// Drawn after the body and any mark in the same batch, so the vision sprite lies
				// over them. It is drawn for every enemy, killed ones included.
				batcher.drawSprite(world.enemies.get(i).position.x,
						world.enemies.get(i).position.y, 217, 217, EndlessModeAssets.vision);
			}
			// One endBatch covers the bodies, marks and vision sprites of all enemies.
			batcher.endBatch();
		}
	}

}
