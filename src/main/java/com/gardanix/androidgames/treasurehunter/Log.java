/*
 * Wraps android.util.Log so that every call does nothing and returns -1 unless the static
 * WAE_DEBUG_LOG switch has been set to true.
 */
package com.gardanix.androidgames.treasurehunter;

public class Log
{
	public static boolean WAE_DEBUG_LOG = false;
	
	private static final String TAG = "WAE TEST";
	
	public static int d(String tag, String msg)
	{
		// Unlike the other methods, d passes the tag on unchanged, so a null or blank tag reaches
		// android.util.Log as it is.
		return WAE_DEBUG_LOG ? android.util.Log.d(tag, msg) : -1;
	}
	
	public static int e(String tag, String msg)
	{
		// A null or whitespace-only tag is replaced by TAG before the switch is checked.
		tag = tag == null || tag.trim().equals("") ? TAG : tag;
		return WAE_DEBUG_LOG ? android.util.Log.e(tag, msg) : -1;
	}
	
	public static int i(String tag, String msg)
	{
		tag = tag == null || tag.trim().equals("") ? TAG : tag;
		return WAE_DEBUG_LOG ? android.util.Log.i(tag, msg) : -1;
	}

	public static int v(String tag, String msg)
	{
		tag = tag == null || tag.trim().equals("") ? TAG : tag;
		return WAE_DEBUG_LOG ? android.util.Log.v(tag, msg) : -1;
	}
	
	public static int w(String tag, String msg)
	{
		tag = tag == null || tag.trim().equals("") ? TAG : tag;
		return WAE_DEBUG_LOG ? android.util.Log.w(tag, msg) : -1;
	}
	
	public static int e(String tag, String msg, Exception e)
	{
		tag = tag == null || tag.trim().equals("") ? TAG : tag;
		return WAE_DEBUG_LOG ? android.util.Log.e(tag, msg, e) : -1;
	}
}
