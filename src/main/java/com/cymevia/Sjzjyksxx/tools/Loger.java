/*
 * Wraps android.util.Log; e() logs the throwable's text as the message together with its stack
 * trace.
 */
package com.cymevia.Sjzjyksxx.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class Loger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}
}
