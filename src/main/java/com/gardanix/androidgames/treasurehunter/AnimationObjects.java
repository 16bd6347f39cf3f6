package com.gardanix.androidgames.treasurehunter;

import com.gardanix.androidgames.framework.GameObject;

/**
 * A GameObject with an animation clock: stateTime counts the seconds it has been updated.
 */
public class AnimationObjects extends GameObject
{
	public float stateTime;

	public AnimationObjects(float x, float y, float width, float height)
	{
		super(x, y, width, height);
		this.stateTime = 0f;
	}

	public void update(float deltaTime)
	{
		this.stateTime += deltaTime;
	}
}
