/*
 * Logs an error and its throwable under the fixed tag seltatro.
 */
package com.seltatro.logger;

import android.util.Log;

public class Logger {

    public static void e(String msg, Throwable tr) {
        Log.e("seltatro", msg, tr);
    }
}
