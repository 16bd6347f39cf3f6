/*
 * Draws one frame of the level-8 world with OpenGL ES 1.x. It reads positions, states and
 * animation times from a shared Level08World and never changes them. render() sets up the camera
 * and enables alpha blending, then calls the private render methods in a fixed order. Each method
 * finishes its own batch before the next begins, so later layers paint over earlier ones:
 * background, touch marker, soldiers, enemies with their vision areas, status bar, coins,
 * treasure, keys, then instructions. Every sprite except the background comes from the
 * endless-mode texture atlas. The world, batcher and graphics objects come from the caller and are
 * kept for the renderer's lifetime.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level08;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps no per-frame state of its own, so each render() call redraws everything from the current
 * contents of world.
 */
public class Level08WorldRenderer {

	/**
	 * Visible world width in camera units; the status bar is drawn at x 400, which is the middle
	 * of this width.
	 */
	static final float FRUSTUM_WIDTH = 800;
	/**
	 * Height of the background image only, not of the camera: the camera is built with 1280, and
	 * the 63 units left over (1280 - 1217) are the status bar strip drawn at the top.
	 */
	static final float FRUSTUM_HEIGHT = 1217;

	/**
	 * Source of everything drawn; its lists are indexed by position on every frame, so they must
	 * not change length while render() runs.
	 */
	Level08World world;
	GLGraphics glGraphics;
	/**
	 * Created once in the constructor; the background is centred on its position, while the status
	 * bar ignores it and uses fixed coordinates.
	 */
	Camera2D cam;
	/**
	 * Shared with the caller; every render method opens and closes its own batch, so no batch may
	 * be left open when render() is called.
	 */
	SpriteBatcher batcher;

	public Level08WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher,
			Level08World world, int adsHeight) {
		this.glGraphics = glGraphics;
		this.world = world;
		// The camera height is the literal 1280 rather than FRUSTUM_HEIGHT, so the view covers the
		// background plus the status bar; adsHeight is passed through to Camera2D unchanged.
		this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280,
				adsHeight);
		this.batcher = batcher;
	}

	public void render() {
		// Must run first so that every batch below is drawn with this camera's viewport and
		// projection.
		cam.setViewportAndMatrices();

		GL10 gl = glGraphics.getGL();
		// Source-alpha blending lets transparent texels show the layers drawn before them; the
		// draw order below relies on this for its overlap.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The call order is the draw order, because each method ends its batch before the next one
		// starts. For example, coins come after the status bar and so appear on top of it, and
		// instructions are drawn over everything.
		renderBackground();
		renderObjects();
		renderSoldiers();
		renderEnemies();
		renderStatusBar();
		renderCoins();

		renderTreasure();
		renderKey();

		renderInstruction();

		// Turns blending off again so that GL drawing done after this frame, outside the renderer,
		// is not blended.
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * The only method that uses the level's own texture, so its region must belong to
	 * textureLevel08 rather than the endless-mode atlas.
	 */
	private void renderBackground() {
		batcher.beginBatch(Level08Assets.textureLevel08);
		// Centred on the camera and shifted down by 31.5, half of the 63-unit status bar. The top
		// of the 1217-high image therefore lies 63 units below the camera's top edge (cam.y - 31.5
		// + 608.5 = cam.y + 577, against cam.y + 640). With the camera at y 640 it spans y 0 to
		// 1217.
		batcher.drawSprite(cam.position.x, cam.position.y - 31.5f,
				FRUSTUM_WIDTH, FRUSTUM_HEIGHT,
				Level08Assets.backgroundLevel08);
		batcher.endBatch();
	}

	private void renderStatusBar() {
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		// Fixed world coordinates, not relative to the camera: a centre at y 1248.5 with height 63
		// places the bar from y 1217 to 1280 across the full 800 width, and the mark at x 50 sits
		// near its left end.
		batcher.drawSprite(400, 1248.5f, FRUSTUM_WIDTH, 63, EndlessModeAssets.statusBar);
		batcher.drawSprite(50, 1248.5f, 37, 54, EndlessModeAssets.markNotation);
		batcher.endBatch();
	}

	/**
	 * Draws a 100 by 100 frame centred on the touched point, with the frame taken from the
	 * marker's own stateTime.
	 */
	private void renderObjects() {
		// The touch marker is drawn only while isDraw is set, and it passes ANIMATION_NONLOOPING as
		// the getKeyFrame mode, unlike the coins.
		if (world.touchedPoint.isDraw) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);

			batcher.drawSprite(world.touchedPoint.position.x,
					world.touchedPoint.position.y, 100, 100,
					EndlessModeAssets.touched.getKeyFrame(
							world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
			batcher.endBatch();
		}
	}

	/**
	 * Each coin is a 37 by 54 looping frame centred on its position and timed by its own
	 * stateTime, so coins animate independently of each other; the size check skips an empty batch
	 * once no coins remain.
	 */
	private void renderCoins() {
		if (world.coins.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.coins.size(); i++) {
				batcher.drawSprite(world.coins.get(i).position.x,
						world.coins.get(i).position.y, 37, 54,
						EndlessModeAssets.coin.getKeyFrame(
								world.coins.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Same pattern as the coins, with 74 by 72 treasure frames; this list being empty is one of
	 * the two conditions that renderInstruction checks.
	 */
	private void renderTreasure() {
		if (world.treasure.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.treasure.size(); i++) {
				batcher.drawSprite(world.treasure.get(i).position.x,
						world.treasure.get(i).position.y, 74, 72,
						EndlessModeAssets.treasure.getKeyFrame(
								world.treasure.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Same pattern with 57 by 59 key frames; drawn after the treasure, so a key overlapping a
	 * treasure appears on top.
	 */
	private void renderKey() {
		if (world.key.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.key.size(); i++) {
				batcher.drawSprite(world.key.get(i).position.x,
						world.key.get(i).position.y, 57, 59,
						EndlessModeAssets.key.getKeyFrame(
								world.key.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Instructions are shown only once both the key and treasure lists are empty. Unlike the other
	 * methods, nothing checks the size of the instruction list itself, so an empty list still
	 * opens and closes a batch.
	 */
	private void renderInstruction() {
		if (world.key.size() == 0 && world.treasure.size() == 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.instruction.size(); i++) {
				// Each instruction is 45 by 47, and the extra argument 90 before the region
				// selects the drawSprite overload that takes one more float; the value is the same
				// for every instruction.
				batcher.drawSprite(world.instruction.get(i).position.x,
						world.instruction.get(i).position.y, 45, 47, 90,
						EndlessModeAssets.instruction.getKeyFrame(
								world.instruction.get(i).stateTime, Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Chooses one animation per soldier from state, then kindOfSoldier (BLUE, GREEN, PURPLE, RED),
	 * then kindOfMove for soldiers in neither standing state. A soldier whose kind or move matches
	 * no case is not drawn this frame, and the loop moves on. All upright frames are 40 by 75.
	 */
	private void renderSoldiers() {
		if (world.soldiers.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.soldiers.size(); i++) {
				// Standing soldiers ignore kindOfMove; only the colour selects the animation.
				if (world.soldiers.get(i).state == Level08Soldier.STAND_UP_BACK) {
					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level08Soldier.BLUE:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.blueStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Soldier.GREEN:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.greenStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Soldier.PURPLE:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.purpleStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Soldier.RED:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.redStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					}
				} else if (world.soldiers.get(i).state == Level08Soldier.STAND_UP_OPP) {
					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level08Soldier.BLUE:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.blueStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Soldier.GREEN:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.greenStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Soldier.PURPLE:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.purpleStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Soldier.RED:
						batcher.drawSprite(
								world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y,
								40,
								75,
								EndlessModeAssets.redStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					}
				} else {
					// Every state other than the two standing ones ends up here, so any new
					// soldier state is drawn according to its kindOfMove unless a branch is added
					// above.
					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level08Soldier.BLUE:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level08Soldier.MOVE_UP:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.blueSoldierBack
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DOWN:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.blueSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.blueSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						// MOVE_RIGHT reuses the left-facing animation with width -40 instead of a
						// separate right-facing set. Every colour repeats this negation, and
						// MOVE_DEAD_RIGHT does the same with -78.
						case Level08Soldier.MOVE_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-40,
									75,
									EndlessModeAssets.blueSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_LEFT:
							// Dead frames are 78 wide, about twice the 40 used for upright frames,
							// and they pass ANIMATION_NONLOOPING rather than ANIMATION_LOOPING as
							// the second getKeyFrame argument.
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									78,
									75,
									EndlessModeAssets.blueDeadSoldier.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_NONLOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-78,
									75,
									EndlessModeAssets.blueDeadSoldier.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					case Level08Soldier.GREEN:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level08Soldier.MOVE_UP:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.greenSoldierBack
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DOWN:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.greenSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.greenSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-40,
									75,
									EndlessModeAssets.greenSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									78,
									75,
									EndlessModeAssets.greenDeadSoldier.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_NONLOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-78,
									75,
									EndlessModeAssets.greenDeadSoldier.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					case Level08Soldier.PURPLE:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level08Soldier.MOVE_UP:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.purpleSoldierBack
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DOWN:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.purpleSoldierOpp
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.purpleSoldierLeft
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-40,
									75,
									EndlessModeAssets.purpleSoldierLeft
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									78,
									75,
									EndlessModeAssets.purpleDeadSoldier
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-78,
									75,
									EndlessModeAssets.purpleDeadSoldier
											.getKeyFrame(
													world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
					case Level08Soldier.RED:
						switch (world.soldiers.get(i).kindOfMove) {
						case Level08Soldier.MOVE_UP:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.redSoldierBack.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DOWN:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.redSoldierOpp.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40,
									75,
									EndlessModeAssets.redSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-40,
									75,
									EndlessModeAssets.redSoldierLeft.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_LOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_LEFT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									78,
									75,
									EndlessModeAssets.redDeadSoldier.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_NONLOOPING));
							break;
						case Level08Soldier.MOVE_DEAD_RIGHT:
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									-78,
									75,
									EndlessModeAssets.redDeadSoldier.getKeyFrame(
											world.soldiers.get(i).stateTime,
											Animation.ANIMATION_NONLOOPING));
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
	 * Enemies have a single set of animations, so only state and kindOfMove select the frame.
	 * Standing frames facing STATE_STAND_UP_OPP are 34 by 73, smaller than the 40 by 75 of every
	 * other enemy frame.
	 */
	private void renderEnemies() {
		if (world.enemies.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.enemies.size(); i++) {

				if (world.enemies.get(i).state == Level08Enemy.STATE_STAND_UP_BACK) {
					batcher.drawSprite(
							world.enemies.get(i).position.x,
							world.enemies.get(i).position.y,
							40,
							75,
							EndlessModeAssets.enemyStandUpBack.getKeyFrame(
									world.enemies.get(i).stateTime,
									Animation.ANIMATION_LOOPING));
				} else if (world.enemies.get(i).state == Level08Enemy.STATE_STAND_UP_OPP) {
					batcher.drawSprite(
							world.enemies.get(i).position.x,
							world.enemies.get(i).position.y,
							34,
							73,
							EndlessModeAssets.enemyStandUpOpp.getKeyFrame(
									world.enemies.get(i).stateTime,
									Animation.ANIMATION_LOOPING));
				} else {
					// A kindOfMove that matches no case draws no body, but the vision sprite below
					// is still drawn for that enemy.
					switch (world.enemies.get(i).kindOfMove) {
					case Level08Enemy.MOVE_UP:
						batcher.drawSprite(
								world.enemies.get(i).position.x,
								world.enemies.get(i).position.y,
								40,
								75,
								EndlessModeAssets.enemyBack.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Enemy.MOVE_DOWN:
						batcher.drawSprite(
								world.enemies.get(i).position.x,
								world.enemies.get(i).position.y,
								40,
								75,
								EndlessModeAssets.enemyOpp.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Enemy.MOVE_LEFT:
						batcher.drawSprite(
								world.enemies.get(i).position.x,
								world.enemies.get(i).position.y,
								40,
								75,
								EndlessModeAssets.enemyLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Enemy.MOVE_RIGHT:
						batcher.drawSprite(
								world.enemies.get(i).position.x,
								world.enemies.get(i).position.y,
								-40,
								75,
								EndlessModeAssets.enemyLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					// Kill frames loop on stateTime, unlike the non-looping dead frames of the
					// soldiers, and stay 40 wide; MOVE_KILL_RIGHT negates the width in the same
					// way as MOVE_RIGHT.
					case Level08Enemy.MOVE_KILL_LEFT:
						batcher.drawSprite(
								world.enemies.get(i).position.x,
								world.enemies.get(i).position.y,
								40,
								75,
								EndlessModeAssets.enemyKilledLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					case Level08Enemy.MOVE_KILL_RIGHT:
						batcher.drawSprite(
								world.enemies.get(i).position.x,
								world.enemies.get(i).position.y,
								-40,
								75,
								EndlessModeAssets.enemyKilledLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					}

					// detection mark above an enemy that has spotted something
					if (world.enemies.get(i).state == Level08Enemy.STATE_REALIZED) {
						// Places the 20 by 22 mark centred 20 units left of the enemy's centre at
						// y + 37.5, which is half the 75-unit sprite height and so its top edge.
						// The check sits inside the moving branch, so enemies in either standing
						// state never show the mark.
						batcher.drawSprite(
								world.enemies.get(i).position.x - 20,
								world.enemies.get(i).position.y + 37.5f, 20,
								22, EndlessModeAssets.detection);
					}
				}

				// Drawn for every enemy after its body, whatever the state. The 217 by 217 vision
				// area centred on the enemy therefore covers the enemy sprite and is covered in
				// turn by later layers such as the status bar, coins and treasure.
				batcher.drawSprite(world.enemies.get(i).position.x,
						world.enemies.get(i).position.y, 217, 217,
						EndlessModeAssets.vision);
			}
			batcher.endBatch();
		}
	}

}
