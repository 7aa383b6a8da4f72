/*
 * Stand-in for Unity Ads 1.x (not served by any registry; the ad service is not rebuilt). init
 * fetches at once and tells the listener; show plays a video by calling the listener in order.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

    private static final String REWARD_ITEM_KEY = "default";
    private static Activity sActivity;
    private static IUnityAdsListener sListener;
    private static boolean sFetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.i("UnityAds", "init " + gameId);
        sActivity = activity;
        sListener = listener;
        // Fetch always succeeds here, unlike Unity Ads, whose network fetch can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sFetched = true;
                sListener.onFetchCompleted();
            }
        });
    }

    public static void setListener(IUnityAdsListener listener) {
        sListener = listener;
    }

    public static void changeActivity(Activity activity) {
        sActivity = activity;
    }

    public static boolean canShow() {
        return sFetched;
    }

    public static boolean show() {
        if (!canShow()) {
            return false;
        }
        Log.i("UnityAds", "video plays on " + sActivity);
        // Callbacks fire at once here, not during playback as in Unity Ads.
        sListener.onShow();
        sListener.onVideoStarted();
        sListener.onVideoCompleted(REWARD_ITEM_KEY, false);
        sListener.onHide();
        return true;
    }
}
