/*
 * Stand-in for the Unity engine's UnityPlayerActivity (the engine is not rebuilt here). It makes
 * itself the current activity and shows a plain view in place of the engine's surface.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        View surface = new View(this);
        surface.setBackgroundColor(Color.DKGRAY);
        setContentView(surface);
    }
}
