/*
 * String, stream and time helpers, plus a score-scrambling routine. encryptionScore reorders the
 * score's characters with getAllPositioinEven and reverseString, then wraps the result between two
 * five-character tags taken from a date string and the time string from getCurrentTime. LoadData
 * is a progress-dialog task skeleton that subclasses fill in.
 */
package com.gardanix.androidgames.treasurehunter;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {
	private static final String TAG = "Utils";

	public static boolean checkNullOrEmpty(String s){
		android.util.Log.d(TAG, "checkNullOrEmpty() called");
		// Strings holding only whitespace count as empty.
		if (s == null || s.trim().equals("")){
			return true;
		}
		return false;
	}

	public static boolean checkEqualString(String s1, String s2){
		android.util.Log.d(TAG, "checkEqualString() call");
		// s1 must not be null; s2 may be.
		return s1.equals(s2);
	}

	public static void copy(InputStream in, OutputStream out) throws IOException{
		android.util.Log.d(TAG, "copy() start");

	    byte[] buffer = new byte[1024];
	    int read;
	    // Copies in 1024-byte chunks until read returns -1 at end of stream, then flushes and
	    // closes both streams, so callers must not reuse them.
	    while((read = in.read(buffer)) > 0){
	      out.write(buffer, 0, read);
	    }
	    out.flush();
	    out.close();
	    in.close();
	    android.util.Log.d(TAG, "copy() end");
	}

	/**
	 * Example: score "12345", dateTag "abcdef", timeTag "ghij" gives "eicga" + "42531" + "fjdhb".
	 */
	public static String encryptionScore(String score, String dateTag , String timeTag) {	
		String result = "";

		String[] encryp = getEncryp(timeTag, dateTag);
		String enScore = encryptionScoreOgr(score);
		result = encryp[0] + enScore + encryp[1];

		return result;
	}

	private static String encryptionScoreOgr(String score) {
		String encrypScore = "";
		// Characters at even indexes come first, then odd ones, and the whole is reversed: "12345"
		// becomes "135" + "24" = "13524", then "42531".
		String even = getAllPositioinEven(score, true);
		encrypScore += even;
		String odd = getAllPositioinEven(score, false);
		encrypScore += odd;

		String reverseS = reverseString(encrypScore);

		return reverseS;
	}

	/**
	 * dateTag needs at least six characters and timeTag at least four, or charAt throws
	 * StringIndexOutOfBoundsException. Even indexes go to the prefix, odd to the suffix, each
	 * reversed.
	 */
	private static String[] getEncryp(String timeTag, String dateTag) {
		String part1 = "";
		String part2 = "";
		String[] encryp = {"", ""};

		part1 += dateTag.charAt(0);
		part1 += timeTag.charAt(0);
		part1 += dateTag.charAt(2);
		part1 += timeTag.charAt(2);
		part1 += dateTag.charAt(4);

		part2 += dateTag.charAt(1);
		part2 += timeTag.charAt(1);
		part2 += dateTag.charAt(3);
		part2 += timeTag.charAt(3);
		part2 += dateTag.charAt(5);

		String reversePart1 = reverseString(part1);
		String reversePart2 = reverseString(part2);
		encryp[0] = reversePart1;
		encryp[1] = reversePart2;

		return encryp;
	}

	public static String getAllPositioinEven(String score, boolean isEven) {
		int i = 0;
		String posEven = "";
		// Starting at 1 instead of 0 selects the odd indexes; an empty score returns "".
		if (isEven == false) {
			i = 1;
		}

		for (; i < score.length(); i += 2) {
			posEven += score.charAt(i);
		}

		return posEven;
	}

	public static String reverseString(String str) { 
		String reverseS = "";
		for (int i = str.length() - 1; i >= 0 ; i--){
			reverseS += str.charAt(i);
		}

		return reverseS;
	}

	public static String getCurrentTime(){
		Calendar playedTime = Calendar.getInstance();
		// "hh" is the 12-hour clock, so the tag is always six digits but does not tell morning
		// from afternoon.
		java.text.SimpleDateFormat formatTime = new SimpleDateFormat("hhmmss");
		String timeTag = formatTime.format(playedTime.getTime()).toString();
		
		return timeTag;
	}
	
	public static class LoadData extends AsyncTask<String, Void, Void> {
		/**
		 * Static, so all LoadData instances share one dialog.
		 */
		public static ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// The base initDialog does nothing, so a subclass must assign dialog there or show()
			// throws NullPointerException.
			initDialog();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... f_url) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// End of the process
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss(); 
			}
		}

		protected void initDialog(){
		}
	}

}
