/*
 * Defines the level's walls as shared static Rectangle constants: two outer walls and ten center
 * walls in three groups. They are built once when the class loads, so every reader gets the same
 * objects.
 */
package com.gardanix.androidgames.treasurehunter.storymode.level07;

import com.gardanix.androidgames.framework.math.Rectangle;

public class Level07Barriers
{
    public static final Rectangle wall_Left        = new Rectangle(-25, -35, 95, 1315);
    public static final Rectangle wall_Right       = new Rectangle(730, -35, 100, 1315);

    /**
     * Summing second and fourth arguments, 700 + 615 and 1135 + 180 both give 1315, matching the
     * outer walls' -35 + 1315.
     */
    public static final Rectangle wall_Center_01    = new Rectangle(155, 700, 120, 615);
    public static final Rectangle wall_Center_02    = new Rectangle(275, 1135, 245, 180);
    public static final Rectangle wall_Center_03    = new Rectangle(335, 830, 120, 210);
    public static final Rectangle wall_Center_04    = new Rectangle(520, 700, 120, 615);

    /**
     * Each group reuses the first arguments 155, 335 and 520.
     */
    public static final Rectangle wall_Center_05    = new Rectangle(155, 470, 120, 165);
    public static final Rectangle wall_Center_06    = new Rectangle(335, 390, 120, 350);
    public static final Rectangle wall_Center_07    = new Rectangle(520, 470, 120, 165);

    public static final Rectangle wall_Center_08    = new Rectangle(155, 100, 120, 320);
    public static final Rectangle wall_Center_09    = new Rectangle(335, 100, 120, 215);
    public static final Rectangle wall_Center_10    = new Rectangle(520, 100, 120, 320);
}
