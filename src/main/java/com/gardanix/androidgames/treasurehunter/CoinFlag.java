package com.gardanix.androidgames.treasurehunter;

/**
 * An animated coin that also keeps which side of the river it currently appears on.
 */
public class CoinFlag extends AnimationObjects
{
	public int currentAppear;

	public CoinFlag(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}
}
