/*
 * Stand-in for the publisher's ad platform and time server (neither is rebuilt here). Its handler
 * logs what each code that the game sends would do; the small full-screen ad is always ready and
 * shows until it is hidden; the server time is this machine's clock.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {

    private static final String TAG = "Platform";
    private static String sFullAdmobId;
    private static String sFaceBookAdId;
    private static Activity sActivity;
    private static Handler sHandler;
    private static boolean sFullScreenReady;
    private static boolean sFullScreenShowing;
    private static Resources.GetServerTimeListener sServerTimeListener;
    private static Resources.InAppBillingStartConsumeListener sStartConsumeListener;
    private static Resources.FullScreenTaskBeginListener sTaskBeginListener;
    private static Resources.GetFullScreenResultListener sResultListener;
    private static Resources.FullScreenCloseListener sCloseListener;

    public static void setFull_Admob_ID(String id) {
        sFullAdmobId = id;
    }

    public static void setFaceBookADID(String id) {
        sFaceBookAdId = id;
    }

    public static void onCreate(Activity activity, boolean showFeatureView, boolean showFullScreen) {
        sActivity = activity;
        sFullScreenReady = true;
        sFullScreenShowing = false;
        Log.i(TAG, "ads " + sFullAdmobId + ", " + sFaceBookAdId + " ready for " + activity);
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        sServerTimeListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
        sStartConsumeListener = listener;
    }

    /** The billing stand-in hands consumable purchases to this listener. */
    public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
        return sStartConsumeListener;
    }

    public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener listener) {
        sTaskBeginListener = listener;
    }

    public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener listener) {
        sResultListener = listener;
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        sCloseListener = listener;
    }

    /** No ad is clicked here. */
    public static void setFullScreenClickListener(Resources.FullScreenClickListener listener) {
    }

    public static void getServerTime() {
        sServerTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
    }

    public static boolean isFullScreenShowing() {
        return sFullScreenShowing;
    }

    public static boolean isFullScreenSmallShowing() {
        return sFullScreenShowing;
    }

    public static boolean isFullScreenSmallIsReady() {
        return sFullScreenReady;
    }

    public static Handler getHandler(Context context) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            Log.i(TAG, "feature screen disabled");
                            break;
                        case 2:
                            Log.i(TAG, "more games shown");
                            break;
                        case 5:
                            Log.i(TAG, "feature view shown at " + msg.obj + ", vertical " + msg.arg2);
                            break;
                        case 6:
                            Log.i(TAG, "feature view hidden");
                            break;
                        case 9:
                        case 17:
                            showFullScreenSmall(msg.what == 17);
                            break;
                        case 16:
                            hideFullScreenSmall();
                            break;
                    }
                }
            };
        }
        return sHandler;
    }

    private static void showFullScreenSmall(boolean exit) {
        if (!sFullScreenReady || sFullScreenShowing) {
            return;
        }
        sFullScreenShowing = true;
        Log.i(TAG, (exit ? "exit " : "") + "full-screen ad shown");
        sTaskBeginListener.onFullScreenTaskBegined();
        sResultListener.onFullScreenResultRecived("shown", 0);
    }

    private static void hideFullScreenSmall() {
        if (sFullScreenShowing) {
            sFullScreenShowing = false;
            Log.i(TAG, "full-screen ad hidden");
            sCloseListener.onFullSCreenClosed();
        }
    }

    public static void onStart() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }
}
