/*
 * Draws one frame of the level's world with OpenGL ES. render() sets up the camera and alpha
 * blending, then calls the private draw helpers in a fixed order, so later layers cover earlier
 * ones. Each helper reads the Level04World given to the constructor and opens a batch on the
 * sprite batcher with one texture atlas. It then draws sprites at each object's position, using
 * the object's own stateTime to pick an animation frame, and closes the batch. The renderer only
 * reads world lists and flags and never writes to them. The view is 800 by 1280 units: the top 63
 * hold the status bar and the rest hold the level background.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level04;

import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Camera2D;
import com.gardanix.androidgames.framework.gl.SpriteBatcher;
import com.gardanix.androidgames.framework.impl.GLGraphics;
import com.gardanix.androidgames.treasurehunter.endlessmode.EndlessModeAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the camera and draws the level from the world and batcher it was built with.
 */
public class Level04WorldRenderer {
	
	/*
	 * description - to render the objects in the game into view 
	 */

	static final float FRUSTUM_WIDTH = 800;
	/**
	 * Height used only for the background sprite. The camera uses 1280, and the 63-unit gap (1280
	 * - 1217) is the band the status bar fills.
	 */
	static final float FRUSTUM_HEIGHT = 1217f;

	/**
	 * Source of the GL10 handle, fetched at the start of every render() call for the blend setup.
	 */
	GLGraphics glGraphics;
	/**
	 * World whose lists and touch marker are read on each frame and never modified here. Each loop
	 * re-reads size() on every pass.
	 */
	Level04World world;
	/**
	 * Camera covering 800 by 1280 world units. Its position is the anchor for the background
	 * sprite.
	 */
	Camera2D cam;
	/**
	 * Batcher used by every helper. Each helper pairs its own beginBatch with an endBatch, so no
	 * batch stays open from one helper to the next.
	 */
	SpriteBatcher batcher;

	/**
	 * adsHeight goes straight to Camera2D along with the 800 by 1280 view, and Camera2D decides
	 * how it shapes the viewport. The world and batcher are kept by reference, so changes made to
	 * the world appear on the next render().
	 */
	public Level04WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher,
			Level04World world, int adsHeight) {
		// render the main objects in the game
		
		this.glGraphics = glGraphics;
		this.world = world;
		// Height 1280 rather than FRUSTUM_HEIGHT: 1217 for the play area plus 63 for the status
		// bar drawn at the top.
		this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, 1280,
				adsHeight);
		// plus 1280 to handle for the statusbar
		this.batcher = batcher;
	}

	/**
	 * Draws one full frame. No depth test is set here, so what appears on top depends on call
	 * order alone. Background first, then touch marker, soldiers and enemies, then the status bar,
	 * coins, treasure and finally the instruction arrows.
	 */
	public void render() {
		// Loads the camera's viewport and projection before any sprite is batched, so every draw
		// below uses world units of this camera.
		cam.setViewportAndMatrices();

		GL10 gl = glGraphics.getGL();

		// Standard alpha blending, so transparent pixels of each sprite show what was drawn
		// beneath it.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Background first, so every later sprite is drawn over it.
		renderBackground();
		renderObjects(); // place here because it is used to show the location
							// where hunter should move

		renderSoldiers(); // to keep on the top of the objects

		// place before render of hunter in order to show the affect of enemy
		// being killed
		renderEnemies();

		// Drawn after the soldiers and enemies, so the bar covers anything that moves into the top
		// 63 units.
		renderStatusBar();
		// Coins and treasure come after the bar, so one that overlaps the bar is shown over it.
		renderCoins();

		renderTreasure();

		// Last, so the instruction arrows sit above every other sprite.
		renderInstruction();

		// Turns blending back off after the last batch, so the state set at the top of render()
		// does not carry into other drawing.
		gl.glDisable(GL10.GL_BLEND);
	}



	/**
	 * Centres the background on the camera, then shifts it down 31.5 units, half of the 63-unit
	 * bar. The 1217-high image therefore ends 63 units below the top of the 1280-unit view.
	 * Example: with the camera centred at y 640, the image spans y 0 to 1217 and the bar fills
	 * 1217 to 1280.
	 */
	private void renderBackground() {
		batcher.beginBatch(Level04Assets.textureLevel04);
		// To change the size of png
		batcher.drawSprite(cam.position.x, cam.position.y - 31.5f ,
				FRUSTUM_WIDTH, FRUSTUM_HEIGHT,
				Level04Assets.backgroundLevel04);
		batcher.endBatch();
	}



	/**
	 * Fixed coordinates, not relative to the camera. The bar is 800 wide centred at x 400 and 63
	 * high centred at 1248.5, so it spans y 1217 to 1280. The mark icon sits at x 50 on the same
	 * centre line, 37 by 54 in size.
	 */
	private void renderStatusBar() {
		batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
		batcher.drawSprite(FRUSTUM_WIDTH / 2, 1248.5f, FRUSTUM_WIDTH, 63f,
				EndlessModeAssets.statusBar);
		batcher.drawSprite(50, 1248.5f, 37f, 54f,
				EndlessModeAssets.markNotation);
		batcher.endBatch();
	}

	/**
	 * Draws the 100 by 100 marker only while the touch point's isDraw flag is set. The frame comes
	 * from the marker's own stateTime in ANIMATION_NONLOOPING mode, unlike the coin and treasure
	 * animations, which loop.
	 */
	private void renderObjects() {
		if (world.touchedPoint.isDraw) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			batcher.drawSprite(world.touchedPoint.position.x,
					world.touchedPoint.position.y, 100f, 100f,
					EndlessModeAssets.touched.getKeyFrame(
							world.touchedPoint.stateTime, Animation.ANIMATION_NONLOOPING));
			batcher.endBatch();
		}
	}

	/**
	 * Skips beginBatch and endBatch entirely when there are no coins. Each coin passes its own
	 * stateTime, so coins with different stateTime values show different frames of the same
	 * animation.
	 */
	private void renderCoins() {
		if (world.coins.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.coins.size(); i++) {
				batcher.drawSprite(world.coins.get(i).position.x,
						world.coins.get(i).position.y, 37f, 54f,
						EndlessModeAssets.coin
								.getKeyFrame(world.coins.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Same pattern as the coins, with a 74 by 72 sprite per treasure. An empty list draws nothing
	 * here and is the condition renderInstruction waits for.
	 */
	private void renderTreasure() {
		if (world.treasure.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.treasure.size(); i++) {
				batcher.drawSprite(
						world.treasure.get(i).position.x,
						world.treasure.get(i).position.y,
						74f, 72f,
						EndlessModeAssets.treasure
								.getKeyFrame(world.treasure.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Runs only once the treasure list is empty. Unlike the other helpers, it opens the batch
	 * without checking its own list, so an empty instruction list still gives a begin/end pair
	 * with no sprites. Each arrow is 45 by 47 and goes through the drawSprite overload that takes
	 * an extra 90 value before the texture region.
	 */
	private void renderInstruction() {
		if (world.treasure.size() == 0) {
			// show the instruction when the treasure is collected
			// to direct the user to move to the next level
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.instruction.size(); i++) {
				batcher.drawSprite(
						world.instruction.get(i).position.x,
						world.instruction.get(i).position.y, 45f, 47f, 90f,
						EndlessModeAssets.instruction
								.getKeyFrame(world.instruction.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
			}
			batcher.endBatch();
		}
	}

	/**
	 * Chooses each soldier's sprite in two levels. The two standing states are tested first and
	 * pick a per-colour standing animation. Any other state goes to a switch on kindOfSoldier and
	 * then on kindOfMove. A colour or move value that matches no case draws nothing for that
	 * soldier, and the loop goes on. All soldier sprites are 75 high; walking and standing ones
	 * are 40 wide, dead ones 78.
	 */
	private void renderSoldiers() {
		// render everything related to the soldiers

		if (world.soldiers.size() > 0) {
			// One batch serves all soldiers, since every soldier frame is taken from the
			// endless-mode atlas bound here.
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			for (int i = 0; i < world.soldiers.size(); i++) {

				// check whether the soldier is standing -> states 5 & 6
				if (world.soldiers.get(i).state == Level04Soldier.STAND_UP_BACK) {

					// draw standing soldiers facing back

					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level04Soldier.BLUE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.blueStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;

					case Level04Soldier.GREEN:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.greenStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;

					case Level04Soldier.PURPLE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.purpleStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;

					case Level04Soldier.RED:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.redStandUpSoldierBack
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;
					}

				} else if (world.soldiers.get(i).state == Level04Soldier.STAND_UP_OPP) {

					// draw standing soldiers facing opp

					switch (world.soldiers.get(i).kindOfSoldier) {
					case Level04Soldier.BLUE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.blueStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;

					case Level04Soldier.GREEN:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.greenStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;

					case Level04Soldier.PURPLE:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.purpleStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;

					case Level04Soldier.RED:
						batcher.drawSprite(world.soldiers.get(i).position.x,
								world.soldiers.get(i).position.y, 40f, 75f,
								EndlessModeAssets.redStandUpSoldierOpp
										.getKeyFrame(world.soldiers.get(i).stateTime,
												Animation.ANIMATION_LOOPING));
						break;
					}

				} else {

					// draw soldiers with moving movements

					switch (world.soldiers.get(i).kindOfSoldier) {

					// Walking and dying branch, where the move direction picks the sprite. Up uses
					// the back view, down the front (opp) view, and left the left-walking frames.
					case Level04Soldier.BLUE:
						// 0 is blue soldier

						switch (world.soldiers.get(i).kindOfMove) {

						case Level04Soldier.MOVE_UP:
							// soldier move back

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.blueSoldierBack
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DOWN:
							// soldier move opp

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.blueSoldierOpp
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_LEFT:
							// soldier move left

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.blueSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						// No right-facing frames are used. The left-walking animation is drawn
						// with width -40, which mirrors it around the soldier's position.
						case Level04Soldier.MOVE_RIGHT:
							// soldier move right

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40f, 75f,
									EndlessModeAssets.blueSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						// Dead frames are picked in non-looping mode, unlike the walking ones, and
						// the 78-wide pose is centred on the same position as the walking sprite.
						case Level04Soldier.MOVE_DEAD_LEFT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 78f, 75f,
									EndlessModeAssets.blueDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;

						// The dead pose is 78 wide, nearly twice the walking width. MOVE_DEAD_RIGHT mirrors
						// it by using -78.
						case Level04Soldier.MOVE_DEAD_RIGHT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -78f, 75f,
									EndlessModeAssets.blueDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;
						}
						// Ends the BLUE case. Without this break, control would fall into the
						// GREEN case and draw a second sprite for the same soldier.
						break;
						
						//////////////////////////////////////////////////////////////////////////////////////////
						//end the code for the blue soldiers, start of the green soldiers
						//////////////////////////////////////////////////////////////////////////////////////////

					case Level04Soldier.GREEN:
						// 1 is green soldier

						switch (world.soldiers.get(i).kindOfMove) {

						case Level04Soldier.MOVE_UP:
							// soldier move back

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.greenSoldierBack
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DOWN:
							// soldier move opp

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.greenSoldierOpp
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_LEFT:
							// soldier move left

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.greenSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_RIGHT:
							// soldier move right

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40f, 75f,
									EndlessModeAssets.greenSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DEAD_LEFT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 78f, 75f,
									EndlessModeAssets.greenDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;

						case Level04Soldier.MOVE_DEAD_RIGHT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -78f, 75f,
									EndlessModeAssets.greenDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
						
						//end the painting of the green soldiers
						//////////////////////////////////////////////////////////////////////////////////////////
						// start the painting of the purple soldier

					case Level04Soldier.PURPLE:
						// 2 is purple soldier

						switch (world.soldiers.get(i).kindOfMove) {

						// Purple is the only colour with a touched variant, and only for the
						// back-walking pose. When onTouched is set, the touched animation replaces
						// the normal one at the same size and stateTime.
						case Level04Soldier.MOVE_UP:
							// soldier move back
							batcher.drawSprite(
									world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y,
									40f,
									75f,

									world.soldiers.get(i).onTouched ? EndlessModeAssets.purpleSoldierTouchedBack
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING)
											: EndlessModeAssets.purpleSoldierBack
													.getKeyFrame(world.soldiers.get(i).stateTime,
															Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DOWN:
							// soldier move opp

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.purpleSoldierOpp
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_LEFT:
							// soldier move left

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.purpleSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_RIGHT:
							// soldier move right

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40f, 75f,
									EndlessModeAssets.purpleSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DEAD_LEFT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 78f, 75f,
									EndlessModeAssets.purpleDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;

						case Level04Soldier.MOVE_DEAD_RIGHT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -78f, 75f,
									EndlessModeAssets.purpleDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;
						}
						break;
						
						
						//end of the painting of the purple soldiers
						//////////////////////////////////////////////////////////////////////////////////////////
						//start of the red soldiers
						
					case Level04Soldier.RED:
						// Red uses the same move-to-sprite mapping as the other colours.
						// MOVE_RIGHT and MOVE_DEAD_RIGHT reuse the left-facing frames with
						// negative widths.
						switch (world.soldiers.get(i).kindOfMove) {
						// 3 is red soldier
						case Level04Soldier.MOVE_UP:
							// soldier move back

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.redSoldierBack
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DOWN:
							// soldier move opp

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.redSoldierOpp
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_LEFT:
							// soldier move left

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 40f, 75f,
									EndlessModeAssets.redSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_RIGHT:
							// soldier move right

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -40f, 75f,
									EndlessModeAssets.redSoldierLeft
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_LOOPING));
							break;

						case Level04Soldier.MOVE_DEAD_LEFT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, 78f, 75f,
									EndlessModeAssets.redDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;

						case Level04Soldier.MOVE_DEAD_RIGHT:
							//soldier dead

							batcher.drawSprite(world.soldiers.get(i).position.x,
									world.soldiers.get(i).position.y, -78f, 75f,
									EndlessModeAssets.redDeadSoldier
											.getKeyFrame(world.soldiers.get(i).stateTime,
													Animation.ANIMATION_NONLOOPING));
							break;
						}
						// Ends the RED case, the last colour, so any other kindOfSoldier value
						// draws nothing.
						break;

					}

				}

			}
			// Closed once after the loop, so all soldiers are flushed together before the enemies
			// are batched over them.
			batcher.endBatch();
		}
	}

	/**
	 * Handles enemies like soldiers but with a single look. The standing states are checked first,
	 * then kindOfMove picks the walking or killed sprite. The front standing pose is drawn 34 by
	 * 73, while the other enemy sprites use 40 by 75.
	 */
	private void renderEnemies() {
		// render everything related to enemies

		if (world.enemies.size() > 0) {
			batcher.beginBatch(EndlessModeAssets.textureEndlessMode);
			// For each enemy: the body sprite first, then the detection icon when the state is
			// STATE_REALIZED, then the 217 by 217 vision sprite centred on the enemy. The icon is
			// placed 20 units left of centre and 37.5 up, half the 75-unit height, so its centre
			// sits on the top edge of the body. The vision sprite is drawn for every enemy in
			// every state, after the body, so it layers over it.
			for (int i = 0; i < world.enemies.size(); i++) {

				// to check whether enemy is move or not
				if (world.enemies.get(i).state == Level04Enemy.STATE_STAND_UP_BACK) {
					// enemy standing, facing back
					batcher.drawSprite(world.enemies.get(i).position.x,
							world.enemies.get(i).position.y, 40f, 75f,
							EndlessModeAssets.enemyStandUpBack.getKeyFrame(
									world.enemies.get(i).stateTime,
									Animation.ANIMATION_LOOPING));
				} else if (world.enemies.get(i).state == Level04Enemy.STATE_STAND_UP_OPP) {
					// enemy standing, facing opp
					batcher.drawSprite(world.enemies.get(i).position.x,
							world.enemies.get(i).position.y, 34, 73f,
							EndlessModeAssets.enemyStandUpOpp.getKeyFrame(
									world.enemies.get(i).stateTime,
									Animation.ANIMATION_LOOPING));
				} else {
					// enemy move

					switch (world.enemies.get(i).kindOfMove) {

					// Enemy moves map like the soldiers' moves: up uses the back view, down the
					// front view, and right mirrors the left frames.
					case Level04Enemy.MOVE_UP:
						// enemy move back

						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40f, 75f,
								EndlessModeAssets.enemyBack.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;

					case Level04Enemy.MOVE_DOWN:
						// enemy move opp

						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40f, 75f,
								EndlessModeAssets.enemyOpp.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;

					case Level04Enemy.MOVE_LEFT:
						// enemy move left

						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40f, 75f,
								EndlessModeAssets.enemyLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;

					// The negative width mirrors enemyLeft to face right. MOVE_KILL_RIGHT mirrors
					// enemyKilledLeft the same way.
					case Level04Enemy.MOVE_RIGHT:
						// enemy move right

						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, -40f, 75f,
								EndlessModeAssets.enemyLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;

					// Killed frames are picked in looping mode, unlike the soldiers' dead frames,
					// and keep the 40-wide size of the walking sprite.
					case Level04Enemy.MOVE_KILL_LEFT:
						//enemy killed, facing left
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, 40f, 75f,
								EndlessModeAssets.enemyKilledLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;

					case Level04Enemy.MOVE_KILL_RIGHT:
						//enemy killed, facing right
						batcher.drawSprite(world.enemies.get(i).position.x,
								world.enemies.get(i).position.y, -40f, 75f,
								EndlessModeAssets.enemyKilledLeft.getKeyFrame(
										world.enemies.get(i).stateTime,
										Animation.ANIMATION_LOOPING));
						break;
					}

					/*
					 * to show the detection logo if vision is insight with
					 * player
					 */
					if (world.enemies.get(i).state == Level04Enemy.STATE_REALIZED)
						batcher.drawSprite(world.enemies.get(i).position.x - 20f,
								world.enemies.get(i).position.y + 37.5f, 20f,
								22f, EndlessModeAssets.detection);
				}

				// render enemies vision
				batcher.drawSprite(world.enemies.get(i).position.x,
						world.enemies.get(i).position.y, 217f, 217f,EndlessModeAssets.vision);

			}
			// One flush covers every enemy body, detection icon and vision sprite of the frame.
			batcher.endBatch();
		}
	}
}
