/*
 * Stand-in for the publisher's ad platform (not rebuilt here): the listener types that Platform
 * takes.
 */
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {

    public interface GetServerTimeListener {
        void onServerTimeRecived(long servertime);
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener);
    }

    public interface FullScreenTaskBeginListener {
        void onFullScreenTaskBegined();
    }

    public interface GetFullScreenResultListener {
        void onFullScreenResultRecived(String message, int retCode);
    }

    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }

    public interface FullScreenClickListener {
        void onFullScreenClicked();
    }
}
