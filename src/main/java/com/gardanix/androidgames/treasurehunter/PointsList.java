/*
 * Pairs a list of Vector2 points with an integer priority. Both fields are public, and the list
 * stored is the same reference the caller passes.
 */
package com.gardanix.androidgames.treasurehunter;

import com.gardanix.androidgames.framework.math.Vector2;

import java.util.List;

public class PointsList 
{
	public int priority;
	public List<Vector2> pointsList;
	
	public PointsList(List<Vector2> pointsList, int priority)
	{
		this.priority = priority;
		this.pointsList = pointsList;
	}
}
