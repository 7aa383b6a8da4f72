/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here). It keeps the
 * current activity and logs each message that the engine would deliver to a game script.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String argument) {
        // Only logs; Unity invokes the script method.
        Log.i("Unity", object + "." + method + "(" + argument + ")");
    }
}
