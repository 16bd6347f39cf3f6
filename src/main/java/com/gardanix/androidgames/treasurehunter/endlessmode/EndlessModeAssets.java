/*
 * Builds and holds, in public static fields, the sprite regions, animations and sounds used by the
 * endless game mode, all cut from one texture atlas file. loadCommonAssets creates the Texture
 * first and then builds each region and animation from it, along with four sounds.
 * loadEndlessModeAssets runs that and then adds the background, trees, bridge, river and a fifth
 * sound. reloadEndlessModeAssets only reloads the existing texture, so one of the loaders must
 * have run before it. Both loadEndlessModeAssets and reloadEndlessModeAssets start the main menu's
 * background music when Settings.soundEnabled is true.
 */
package com.gardanix.androidgames.treasurehunter.endlessmode;

import com.gardanix.androidgames.framework.Sound;
import com.gardanix.androidgames.framework.gl.Animation;
import com.gardanix.androidgames.framework.gl.Texture;
import com.gardanix.androidgames.framework.gl.TextureRegion;
import com.gardanix.androidgames.framework.impl.GLGameAds;
import com.gardanix.androidgames.treasurehunter.MainMenuAssets;
import com.gardanix.androidgames.treasurehunter.Numbers;
import com.gardanix.androidgames.treasurehunter.Settings;

/**
 * Holds only static fields and static methods. The fields start as null, the load methods below
 * fill them in, and calling a loader again overwrites them with new objects.
 */
public class EndlessModeAssets {

	/**
	 * The single atlas that every region and animation below is cut from; loadCommonAssets assigns
	 * it before anything that uses it.
	 */
	public static  Texture textureEndlessMode;		
	/**
	 * Built from the same atlas in loadCommonAssets, right after the texture, so it also depends
	 * on textureEndlessMode being set first.
	 */
	public static  Numbers nums;
	public static  TextureRegion heart, soldierIcon;
	/**
	 * Each soldier color and the enemy has three walking sets, Opp, Back and Left, each three
	 * frames long. Their atlas rows are 66 apart, matching the frame height: blue 1281, green
	 * 1347, purple 1413, red 1479 and enemy 1545.
	 */
	public static  Animation blueSoldierOpp, blueSoldierBack, blueSoldierLeft;
	public static  Animation enemyOpp, enemyBack, enemyLeft;
	public static  Animation greenSoldierOpp, greenSoldierBack, greenSoldierLeft;
	public static  Animation purpleSoldierOpp, purpleSoldierBack, purpleSoldierLeft;
	public static  Animation redSoldierOpp, redSoldierBack, redSoldierLeft;
	/**
	 * The touched sets use the same rows as the walking sets but continue to the right, starting
	 * at 1530, 1710 and 1884 instead of 1009, 1189 and 1362.
	 */
	public static  Animation blueSoldierTouchedOpp, blueSoldierTouchedBack, blueSoldierTouchedLeft;
	public static  Animation enemyKilledLeft;
	public static  Animation greenSoldierTouchedOpp, greenSoldierTouchedBack, greenSoldierTouchedLeft;
	public static  Animation purpleSoldierTouchedOpp, purpleSoldierTouchedBack, purpleSoldierTouchedLeft;
	public static  Animation redSoldierTouchedOpp, redSoldierTouchedBack, redSoldierTouchedLeft;
	/**
	 * Five-frame sets on rows 64 apart, matching their 64 height: red 1610, purple 1674, green
	 * 1738 and blue 1802.
	 */
	public static  Animation blueDeadSoldier, greenDeadSoldier, purpleDeadSoldier, redDeadSoldier;
	/**
	 * Each Opp set shares its row with the same color's dead set. The Back sets come from a column
	 * starting at 807, on rows 0, 64, 128 and 192 for red, purple, green and blue.
	 */
	public static  Animation blueStandUpSoldierOpp, blueStandUpSoldierBack; 
	public static  Animation greenStandUpSoldierOpp, greenStandUpSoldierBack; 
	public static  Animation purpleStandUpSoldierOpp, purpleStandUpSoldierBack; 
	public static  Animation redStandUpSoldierOpp, redStandUpSoldierBack; 
	public static  Animation enemyStandUpOpp, enemyStandUpBack;
	/**
	 * loadCommonAssets fills all of these except river, which only loadEndlessModeAssets assigns.
	 */
	public static  Animation instruction, touched;
	public static  Animation coin, key, cup, treasure, river;
	public static  TextureRegion can;
	public static  TextureRegion ready, gameover, mission, completed;
	public static  TextureRegion castle, rock, statusBar;
	/**
	 * Filled only by loadEndlessModeAssets, so they stay null if only loadCommonAssets has run.
	 */
	public static  TextureRegion backgroundEndlessMode, treeLarge, treeSmall, bridge;
	public static  TextureRegion pauseMenuBackground, markNotation;
	public static  TextureRegion vision, touchedSignal, detection;
	public static  TextureRegion menuButton, menuButtonTouched, resume, resumeTouched, exit, exitTouched;

	/**
	 * loadCommonAssets creates all of these except reachCoin, which only loadEndlessModeAssets
	 * creates.
	 */
	public static   Sound gotTreasure, gotKey, chaseSound, swordsCollideSound, reachCoin;




	/**
	 * Needs game both for reading the texture file and for its audio object. Every region and
	 * animation refers to textureEndlessMode, so the texture must be created before anything else
	 * in this method.
	 */
	public static  void loadCommonAssets(GLGameAds game) {
		// Must stay first: each constructor that follows is passed this field, and moving this
		// line lower would hand them null.
		textureEndlessMode = new Texture(game, "textureEndlessMode.png");
		nums = new Numbers(textureEndlessMode);
		// The region numbers are hard-coded atlas positions, so any change to the image layout
		// means editing these numbers to match.
		statusBar			= new TextureRegion(textureEndlessMode, 1188, 0, 800, 63);
		pauseMenuBackground = new TextureRegion(textureEndlessMode, 802, 326, 569, 305);
		vision              = new TextureRegion(textureEndlessMode, 1372, 319, 217, 217);
		// The four frames are not evenly spaced. The steps are 101, 132 and 100 (1420, 1521, 1653,
		// 1753), so each position has to be edited on its own.
		touched = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1420, 68, 100, 100),
				new TextureRegion(textureEndlessMode, 1521, 68, 100, 100),
				new TextureRegion(textureEndlessMode, 1653, 68, 100, 100),
				new TextureRegion(textureEndlessMode, 1753, 68, 100, 100));
		// Two frames placed 90 apart, equal to their width, so they sit side by side. Its timing
		// value of 0.4f is twice the 0.2f used by most animations here.
		instruction = new Animation(0.4f, 
				new TextureRegion(textureEndlessMode, 1860, 71, 90, 94),
				new TextureRegion(textureEndlessMode, 1950, 71, 90, 94));
		// Uses exactly the rectangle of the first coin frame below, so it is a still copy of that
		// frame.
		markNotation = new TextureRegion(textureEndlessMode, 805, 635, 37, 54);
		// The fourth frame repeats the second (845). Looping therefore runs 805, 845, 885, 845,
		// 805 and so on, moving back and forth without a jump from the last frame to the first.
		coin = new Animation(0.3f, 
				new TextureRegion(textureEndlessMode,  805, 635, 37, 54),
				new TextureRegion(textureEndlessMode,  845, 635, 37, 54),
				new TextureRegion(textureEndlessMode,  885, 635, 37, 54),				
				new TextureRegion(textureEndlessMode,  845, 635, 37, 54));	
		key = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 808, 703, 57, 59),
				new TextureRegion(textureEndlessMode, 867, 703, 57, 59),
				new TextureRegion(textureEndlessMode, 926, 703, 57, 59),
				new TextureRegion(textureEndlessMode, 985, 704, 57, 59));  // there is one pixel row higher
		// Two frames 95 apart at the same row and size.
		cup = new Animation(0.2f, 
				new TextureRegion(textureEndlessMode, 811, 759, 88, 101),
				new TextureRegion(textureEndlessMode, 906, 759, 88, 101));
		can = new TextureRegion(textureEndlessMode, 929, 636, 38, 47);
		heart = new TextureRegion(textureEndlessMode, 1600, 290, 65, 60);
		soldierIcon = new TextureRegion(textureEndlessMode, 1670, 290, 55, 55);
		// The menu, resume, exit and ready regions use fractional values such as 130.5f and
		// 420.5f, so TextureRegion takes float arguments here. Each touched region has the same
		// size as its normal one. It sits 100 lower for resume and exit, and 132 to the right for
		// menuButton.
		menuButton 			= new TextureRegion(textureEndlessMode, 1598, 357, 130.5f, 63);
		menuButtonTouched   = new TextureRegion(textureEndlessMode, 1730, 357, 130.5f, 63);
		resume 				= new TextureRegion(textureEndlessMode, 1600, 420.5f, 350, 97);
		resumeTouched		= new TextureRegion(textureEndlessMode, 1600, 520.5f, 350, 97);
		exit 				= new TextureRegion(textureEndlessMode, 1600, 620.5f, 210, 100);
		exitTouched			= new TextureRegion(textureEndlessMode, 1600, 720.5f, 210, 100);
		ready 			= new TextureRegion(textureEndlessMode, 1600, 820.5f, 330.5f, 97);
		// gameover, mission and completed sit on rows 905 and 1015 and share the 800-plus column
		// area with the other interface regions.
		gameover 			= new TextureRegion(textureEndlessMode, 800, 905, 634, 105);
		mission 			= new TextureRegion(textureEndlessMode, 807, 1015, 448, 98);
		completed 			= new TextureRegion(textureEndlessMode, 1281, 1015, 577, 98);
		// Frames step about 98 across (9, 106, 204, 302, 398). The last two are at row 1661 rather
		// than 1663.
		treasure = new Animation(0.2f, 
				new TextureRegion(textureEndlessMode,         9, 1663, 74, 72),
				new TextureRegion(textureEndlessMode,       106, 1663, 74, 72),
				new TextureRegion(textureEndlessMode,       204, 1663, 74, 72),
				new TextureRegion(textureEndlessMode,       302, 1661, 74, 72),                          
				new TextureRegion(textureEndlessMode,		398, 1661, 74, 72));
		// In every walking set the three frames are 60 apart while only 36 wide. Opp starts at
		// 1009, Back at 1189 and Left at 1362, and the same columns repeat on every color row
		// below.
		blueSoldierOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1009, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1069, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1129, 1281, 36, 66));
		blueSoldierBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1189, 1281, 36, 66), 
				new TextureRegion(textureEndlessMode, 1249, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1309, 1281, 36, 66));
		blueSoldierLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1362, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1422, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1482, 1281, 36, 66));
		blueSoldierTouchedOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1530, 1281, 36, 66),   
				new TextureRegion(textureEndlessMode, 1590, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1650, 1281, 36, 66));
		blueSoldierTouchedBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1710, 1281, 36, 66), 
				new TextureRegion(textureEndlessMode, 1770, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1830, 1281, 36, 66));
		// The third frame is at 2002, only 58 after 1944 instead of 60, and every other color's
		// touched Left set repeats this offset.
		blueSoldierTouchedLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1884, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 1944, 1281, 36, 66),
				new TextureRegion(textureEndlessMode, 2002, 1281, 36, 66));
		// Five unevenly spaced frames at 1703, 1776, 1848, 1909 and 1978. The same x positions
		// recur for every color; only the row changes.
		blueDeadSoldier = new Animation(0.4f,
				new TextureRegion(textureEndlessMode, 1703, 1802, 60, 64),
				new TextureRegion(textureEndlessMode, 1776, 1802, 60, 64),
				new TextureRegion(textureEndlessMode, 1848, 1802, 60, 64),
				new TextureRegion(textureEndlessMode, 1909, 1802, 60, 64),
				new TextureRegion(textureEndlessMode, 1978, 1802, 60, 64));
		// Eight frames that go from 1461 up to 1654 and back down to 1508, leaving out 1461 on the
		// way back. Played as a loop, the motion rises and falls without showing an end frame
		// twice in a row. Its 0.6f is three times the walking value.
		blueStandUpSoldierOpp = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,   1461, 1802, 36, 62),                                
				new TextureRegion(textureEndlessMode,   1508, 1802, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1556, 1802, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1603, 1802, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1654, 1802, 36, 62),
				new TextureRegion(textureEndlessMode,            1603, 1802, 36, 62),                           
				new TextureRegion(textureEndlessMode,            1556, 1802, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1508, 1802, 36, 62)); 
		// Same back-and-forth order on four frames: 807, 855, 901, 855.
		blueStandUpSoldierBack = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,     807, 192, 38, 63), 
				new TextureRegion(textureEndlessMode,     855, 192, 38, 63),                              
				new TextureRegion(textureEndlessMode,           901, 192, 38, 63),                              
				new TextureRegion(textureEndlessMode,           855, 192, 38, 63));	
		// Same columns as blue, one row lower at 1347 (1281 + 66).
		greenSoldierOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1009, 1347, 36, 66),  
				new TextureRegion(textureEndlessMode, 1069, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1129, 1347, 36, 66));
		greenSoldierBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1189, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1249, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1309, 1347, 36, 66));
		greenSoldierLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1362, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1422, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1482, 1347, 36, 66));
		greenSoldierTouchedOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1530, 1347, 36, 66),   
				new TextureRegion(textureEndlessMode, 1590, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1650, 1347, 36, 66));
		greenSoldierTouchedBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1710, 1347, 36, 66), 
				new TextureRegion(textureEndlessMode, 1770, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 1830, 1347, 36, 66));
		greenSoldierTouchedLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1884, 1347, 36, 66),  
				new TextureRegion(textureEndlessMode, 1944, 1347, 36, 66),
				new TextureRegion(textureEndlessMode, 2002, 1347, 36, 66));
		// Row 1738, 64 above blue's dead row at 1802.
		greenDeadSoldier = new Animation(0.4f,
				new TextureRegion(textureEndlessMode, 1703, 1738, 60, 64),
				new TextureRegion(textureEndlessMode, 1776, 1738, 60, 64),
				new TextureRegion(textureEndlessMode, 1848, 1738, 60, 64),
				new TextureRegion(textureEndlessMode, 1909, 1738, 60, 64),
				new TextureRegion(textureEndlessMode, 1978, 1738, 60, 64));
		// Same eight-frame order as blue's, on green's dead row 1738.
		greenStandUpSoldierOpp = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,   1461, 1738, 36, 62),                                
				new TextureRegion(textureEndlessMode,   1508, 1738, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1556, 1738, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1603, 1738, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1654, 1738, 36, 62),
				new TextureRegion(textureEndlessMode,            1603, 1738, 36, 62),                           
				new TextureRegion(textureEndlessMode,            1556, 1738, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1508, 1738, 36, 62)); 
		// Row 128 of the Back stand-up column, one 64-step below purple's 64.
		greenStandUpSoldierBack = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,            807, 128, 38, 63), 
				new TextureRegion(textureEndlessMode,            855, 128, 38, 63),                              
				new TextureRegion(textureEndlessMode,            901, 128, 38, 63),                              
				new TextureRegion(textureEndlessMode,            855, 128, 38, 63));
		// Row 1413, another 66 below green.
		purpleSoldierOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1009, 1413, 36, 66),  
				new TextureRegion(textureEndlessMode, 1069, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1129, 1413, 36, 66));
		purpleSoldierBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1189, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1249, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1309, 1413, 36, 66));
		purpleSoldierLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1362, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1422, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1482, 1413, 36, 66));
		purpleSoldierTouchedOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1530, 1413, 36, 66),   
				new TextureRegion(textureEndlessMode, 1590, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1650, 1413, 36, 66));
		purpleSoldierTouchedBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1710, 1413, 36, 66), 
				new TextureRegion(textureEndlessMode, 1770, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 1830, 1413, 36, 66));
		purpleSoldierTouchedLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1884, 1413, 36, 66),  
				new TextureRegion(textureEndlessMode, 1944, 1413, 36, 66),
				new TextureRegion(textureEndlessMode, 2002, 1413, 36, 66));
		// Row 1674, another 64 above green's dead row.
		purpleDeadSoldier = new Animation(0.4f,
				new TextureRegion(textureEndlessMode, 1703, 1674, 60, 64),
				new TextureRegion(textureEndlessMode, 1776, 1674, 60, 64),
				new TextureRegion(textureEndlessMode, 1848, 1674, 60, 64),
				new TextureRegion(textureEndlessMode, 1909, 1674, 60, 64),
				new TextureRegion(textureEndlessMode, 1978, 1674, 60, 64));
		purpleStandUpSoldierOpp = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,   1461, 1674, 36, 62),                                
				new TextureRegion(textureEndlessMode,   1508, 1674, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1556, 1674, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1603, 1674, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1654, 1674, 36, 62),
				new TextureRegion(textureEndlessMode,            1603, 1674, 36, 62),                           
				new TextureRegion(textureEndlessMode,            1556, 1674, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1508, 1674, 36, 62)); 
		purpleStandUpSoldierBack = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,            807, 64, 38, 63), 
				new TextureRegion(textureEndlessMode,            855, 64, 38, 63),                              
				new TextureRegion(textureEndlessMode,            901, 64, 38, 63),                              
				new TextureRegion(textureEndlessMode,            855, 64, 38, 63));
		// Row 1479, the last soldier row before the enemy's.
		redSoldierOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1009, 1479, 36, 66),  
				new TextureRegion(textureEndlessMode, 1069, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1129, 1479, 36, 66));
		redSoldierBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1189, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1249, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1309, 1479, 36, 66));
		redSoldierLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1362, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1422, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1482, 1479, 36, 66));
		redSoldierTouchedOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1530, 1479, 36, 66),   
				new TextureRegion(textureEndlessMode, 1590, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1650, 1479, 36, 66));
		redSoldierTouchedBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1710, 1479, 36, 66), 
				new TextureRegion(textureEndlessMode, 1770, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 1830, 1479, 36, 66));
		redSoldierTouchedLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1884, 1479, 36, 66),  
				new TextureRegion(textureEndlessMode, 1944, 1479, 36, 66),
				new TextureRegion(textureEndlessMode, 2002, 1479, 36, 66));
		// Row 1610, the top of the four dead rows.
		redDeadSoldier = new Animation(0.4f,
				new TextureRegion(textureEndlessMode, 1703, 1610, 60, 64),
				new TextureRegion(textureEndlessMode, 1776, 1610, 60, 64),
				new TextureRegion(textureEndlessMode, 1848, 1610, 60, 64),
				new TextureRegion(textureEndlessMode, 1909, 1610, 60, 64),
				new TextureRegion(textureEndlessMode, 1978, 1610, 60, 64));
		redStandUpSoldierOpp = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,   1461, 1610, 36, 62),                                
				new TextureRegion(textureEndlessMode,   1508, 1610, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1556, 1610, 36, 62),                              
				new TextureRegion(textureEndlessMode,            1603, 1610, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1654, 1610, 36, 62),
				new TextureRegion(textureEndlessMode,            1603, 1610, 36, 62),                           
				new TextureRegion(textureEndlessMode,            1556, 1610, 36, 62),                            
				new TextureRegion(textureEndlessMode,            1508, 1610, 36, 62)); 
		// Row 0, the top of the Back stand-up column.
		redStandUpSoldierBack = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,            807, 0, 38, 63), 
				new TextureRegion(textureEndlessMode,            855, 0, 38, 63),                              
				new TextureRegion(textureEndlessMode,            901, 0, 38, 63),                              
				new TextureRegion(textureEndlessMode,            855, 0, 38, 63));
		// The enemy walking frames continue the grid one row below red, at 1545, but are 40 wide
		// and 65 tall. Their columns start one to three positions left of the soldiers' (1008,
		// 1186, 1360 against 1009, 1189, 1362).
		enemyOpp = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1008, 1545, 40, 65),  
				new TextureRegion(textureEndlessMode, 1068, 1545, 40, 65),
				new TextureRegion(textureEndlessMode, 1128, 1545, 40, 65));
		enemyBack = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1186, 1545, 40, 65),
				new TextureRegion(textureEndlessMode, 1246, 1545, 40, 65),
				new TextureRegion(textureEndlessMode, 1306, 1545, 40, 65));
		enemyLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1360, 1545, 40, 65),  
				new TextureRegion(textureEndlessMode, 1420, 1545, 40, 65),
				new TextureRegion(textureEndlessMode, 1480, 1545, 40, 65)); 

		// Uses the same column as the soldiers' Back stand-ups, at row 257, with the same
		// four-frame back-and-forth order.
		enemyStandUpBack = new Animation(0.6f,
				new TextureRegion(textureEndlessMode,            806, 257, 40, 62), 
				new TextureRegion(textureEndlessMode,            854, 257, 40, 62),                              
				new TextureRegion(textureEndlessMode,            900, 257, 40, 62),                              
				new TextureRegion(textureEndlessMode,            854, 257, 40, 62));		
		// Shares row 1610 with red's Opp stand-up but sits on columns 1222 to 1415, to the left of
		// red's. It keeps the same eight-frame forward-and-back order.
		enemyStandUpOpp = new Animation(0.6f,  
				new TextureRegion(textureEndlessMode,   1222, 1610, 34, 62),                                
				new TextureRegion(textureEndlessMode,   1269, 1610, 34, 62),                              
				new TextureRegion(textureEndlessMode,            1317, 1610, 34, 62),                              
				new TextureRegion(textureEndlessMode,            1364, 1610, 34, 62),                            
				new TextureRegion(textureEndlessMode,            1415, 1610, 34, 62),
				new TextureRegion(textureEndlessMode,            1364, 1610, 34, 62),                           
				new TextureRegion(textureEndlessMode,            1317, 1610, 34, 62),                            
				new TextureRegion(textureEndlessMode,            1269, 1610, 34, 62)); 
		// Only two frames are loaded here, and this is the only killed set assigned for the enemy.
		enemyKilledLeft = new Animation(0.2f,
				new TextureRegion(textureEndlessMode, 1943, 1874, 40, 63),  
				new TextureRegion(textureEndlessMode, 2000, 1874, 40, 63));
		// Two small still regions next to the enemy stand-up row, at 1099 and 1018 on row 1614.
		touchedSignal = new TextureRegion(textureEndlessMode, 1099, 1614, 52, 14);
		detection = new TextureRegion(textureEndlessMode, 1018, 1614, 20, 22);
		// sound 
		chaseSound = game.getAudio().newSound("chase.mp3");
		// Together with chaseSound above, these are the four sounds both loaders share. They do
		// not depend on the texture, so their position after it does not matter.
		swordsCollideSound = game.getAudio().newSound("swordsCollide.mp3");
		gotTreasure = game.getAudio().newSound("gotTreasure.mp3");
		gotKey = game.getAudio().newSound("gotKey.mp3");
	}	
	/**
	 * Calls loadCommonAssets first because the regions below are cut from textureEndlessMode,
	 * which that call creates.
	 */
	public static  void loadEndlessModeAssets(GLGameAds game) {
		loadCommonAssets(game);

		// Created only on this path, so reachCoin stays null if only loadCommonAssets has run.
		reachCoin = game.getAudio().newSound("reachCoin.mp3");		           

		// The largest region, 800 by 1280 from the corner of the atlas. Every other region in this
		// class starts with a first number of at least 800 or a second number of at least 1280, so
		// none of them falls inside it.
		backgroundEndlessMode = new TextureRegion(textureEndlessMode, 0, 0, 800, 1280); 
		// treeLarge, treeSmall and bridge come from the area right of the background, between
		// columns 950 and 1400.
		treeLarge = new TextureRegion(textureEndlessMode, 950, 0, 224, 278);             
		treeSmall = new TextureRegion(textureEndlessMode, 1281, 65, 119, 148);          
		bridge = new TextureRegion(textureEndlessMode, 1188, 68, 88, 168);    
		// Two full-width frames on row 1867, at x 0 and 809.
		river = new Animation(0.2f, 
				new TextureRegion(textureEndlessMode,             0, 1867, 800, 181),
				new TextureRegion(textureEndlessMode,           809, 1867, 800, 181));


		// Plays the music only when sound is enabled. MainMenuAssets.backgroundMusicMenu must
		// already be set, or this line throws a NullPointerException.
		if (Settings.soundEnabled) MainMenuAssets.backgroundMusicMenu.play();
	}

	/**
	 * Reloads the Texture object already held in textureEndlessMode, so a loader must have run
	 * first or this throws a NullPointerException. Regions, animations and sounds are not rebuilt,
	 * and each field keeps the object it already held.
	 */
	public static  void reloadEndlessModeAssets() {
		textureEndlessMode.reload();
		// Starts the same music as loadEndlessModeAssets, under the same Settings.soundEnabled
		// check.
		if (Settings.soundEnabled) MainMenuAssets.backgroundMusicMenu.play();
	}

}
