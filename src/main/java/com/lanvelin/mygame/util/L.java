package com.lanvelin.mygame.util;

import android.util.Log;

/**
 * The SDK's log calls, written to android.util.Log.
 */
public final class L {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
