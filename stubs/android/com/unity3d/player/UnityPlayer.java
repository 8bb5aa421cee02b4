// Stand-in for the Unity engine host (not available here): messages to the game are logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Logs "obj method msg" under the tag "UnityPlayer", where tests and the launcher read it.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", obj + " " + method + " " + msg);
    }
}
