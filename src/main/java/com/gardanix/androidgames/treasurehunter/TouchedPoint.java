/*
 * A 100 by 100 game object that is shown while isDraw is set, follows a given position each frame,
 * and counts how long it has been visible in stateTime.
 */
package com.gardanix.androidgames.treasurehunter;

import com.gardanix.androidgames.framework.GameObject;
import com.gardanix.androidgames.framework.math.Vector2;

public class TouchedPoint extends GameObject
{
	public static final float TOUCHED_POINT_WIDTH = 100f;
	public static final float TOUCHED_POINT_HEIGHT = 100f;
	public boolean isDraw;
	public float stateTime;

	public TouchedPoint(float x, float y)
	{
		super(x, y, TOUCHED_POINT_WIDTH,  TOUCHED_POINT_HEIGHT);
		this.isDraw = false;
		this.stateTime = 0f;
	}

	// Update states, in this game it just updates the position of the soldier/touched point
	public void update(float deltaTime, Vector2 position)
	{
		// While drawn, time accumulates and the position is copied. Once hidden, stateTime returns
		// to 0, so the next showing starts its timing from zero.
		if (this.isDraw == true)
		{
			this.stateTime += deltaTime;
			this.position.set(position);
		}
		else
			this.stateTime = 0f;
	}
}
