/*
 * Every method checks the public, mutable enabled flag before writing; log and debug both write at
 * debug level, and print goes to System.out instead of android.util.Log.
 */
package com.tordalia.oxygen.log;

import android.util.Log;

/**
 * android.util.Log behind one switch: nothing is written while enabled is false.
 */
public class Logger {
	public static boolean enabled = true;

	public static void log(String tag, String msg) {
		// String.valueOf turns a null msg into "null", since android.util.Log does not accept a
		// null message.
		if (enabled)
			Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (enabled)
			Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		if (enabled)
			Log.e(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		if (enabled)
			Log.w(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		if (enabled)
			Log.v(tag, String.valueOf(msg));
	}

	public static void print(String tag, String msg) {
		if (enabled)
			System.out.println(tag + ": " + msg);
	}
}
