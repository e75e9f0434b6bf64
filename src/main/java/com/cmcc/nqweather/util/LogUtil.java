/*
 * Logging entry points with empty bodies: every call is accepted and discarded, so nothing reaches
 * the platform log.
 */
package com.cmcc.nqweather.util;

public class LogUtil {

    private static String TAG = "cmweather";

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

}
