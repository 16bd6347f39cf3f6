package com.gardanix.androidgames.treasurehunter;

import com.gardanix.androidgames.framework.math.Vector2;

import java.util.ArrayList;

/**
 * Pairs a point list with a priority. The list is stored by reference, not copied.
 */
public class PointsList 
{
	public int priority;
	public ArrayList<Vector2> pointsList;
	
	public PointsList(ArrayList<Vector2> pointsList, int priority)
	{
		this.priority = priority;
		this.pointsList = pointsList;
	}
}
