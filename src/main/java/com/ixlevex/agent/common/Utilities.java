/*
 * Static logging helper; the class keeps no state.
 */
package com.ixlevex.agent.common;

import android.util.Log;

public class Utilities {

    /**
     * Logs the message at verbose level under the given tag.
     */
    public static void printV(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.v(tag, String.valueOf(message));
    }
}
