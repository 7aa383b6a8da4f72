/*
 * Hosts the Unity game and connects it to the ad platform, the billing store, Flurry analytics,
 * Unity Ads, saved preferences and alarm notifications. Most entry points are thin internal*
 * wrappers that may update a field and then post a message code to MyHandler; the matching
 * _internal* method runs later on the handler's thread and either forwards a message to Platform's
 * handler or writes the value to SharedPreferencesHelper. Purchases go through twelve goods in
 * goodsArray wrapped by one Store; a successful purchase sends the SKU string back to Unity and
 * logs a Flurry event. The ad-free flag, currency amounts, offer start time and hart timer are
 * shared fields that onCreate loads from preferences, so their getters only reflect saved data
 * once onCreate has run. Results travel back to Unity through UnitySendMessage to the object named
 * by unityBillingObjectName.
 */
package com.qualatia.grandfightgangsters;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own Unity Ads listener: onCreate passes this to UnityAds.init and
 * setListener, and the callbacks at the end forward fetch and video events to Unity.
 */
public class GrandFightGangstersActivity extends UnityPlayerActivity implements IUnityAdsListener{

    /**
     * Passed to the FlurryAgent builder in onCreate; the Flurry session is then opened in onStart
     * and closed in onStop.
     */
    private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    /**
     * These four rects are separate objects that internalShowFeatureView compares by reference, so
     * each constant also serves as the identity of one banner position; two constants with equal
     * coordinates would still count as different positions.
     */
    private static final Rect FEATRURE_VIEW_RECT_MIDDLE = new Rect(135, 394, 665, 480);
    private static final Rect FEATRURE_VIEW_RECT_LEFT = new Rect(0, 394, 600, 480);
    private static final Rect FEATRURE_VIEW_RECT_RIGHT = new Rect(200, 394, 800, 480);
    private static final Rect FEATRURE_VIEW_RECT_MIDDLE_LONG = new Rect(70, 394, 730, 480);
    /**
     * SKU_ID and COINS_ADD are parallel arrays: index i of one pairs with index i of the other in
     * goodsArray, so product_3 goes with 30000. The first six goods log coin charges and the last
     * six gem charges, so both arrays must keep twelve entries in the order goodsArray uses.
     */
    private static final String[] SKU_ID= {"product_1","product_2","product_3","product_4","product_5","product_6","product_7","product_8","product_9","product_10","product_11","product_12"};
    private static final int[] COINS_ADD = {5000,13000,30000,65000,170000,350000,20,52,120,260,680,1400};
    /**
     * Sent as arg2 of the feature-view message. Only the middle position sets it, to 12; the other
     * positions reuse whatever was set before, which is 0 until a middle show has happened.
     */
    private int mVerticalToShow;
    /**
     * Found in onCreate inside the inflated loading layout; it is hidden only through a handler
     * message so the view change runs on the handler's thread.
     */
    private RelativeLayout mFakeLoading;
    /**
     * Created in onCreate; every save path and the hart methods write through it, so none of them
     * may run before onCreate.
     */
    private SharedPreferencesHelper mSph;
    /**
     * Set when Platform reports that a full-screen task has begun; it stays 0 until then.
     */
    private long mStartTime;
    private boolean mIsAdFree;
    /**
     * Null means no feature view is requested; otherwise it holds the last requested position, and
     * _internalShowFeatureView only sends a show while it is non-null.
     */
    private Rect mFeatureViewRect;
    private View mainLayout;
    /**
     * Stored as the "unityClass" extra of each notification scheduled through
     * internalSetNotification.
     */
    public static String ActivityName = "com.qualatia.grandfightgangsters.GrandFightGangstersActivity";

	/**
	 * True below Gingerbread; Unity Ads is then neither initialised in onCreate nor reattached in
	 * onResume.
	 */
	private boolean isLowAPILevel;
	
    // =============== HANDLER MSG ===============
    private final int HANDLER_RATING = 0;
    /**
     * Message codes that MyHandler switches on. They act as case labels, so they must stay final
     * fields with constant initializers and must keep distinct values.
     */
    private final int HANDLER_FEATURE_VIEW_SHOW = 1;
    private final int HANDLER_FEATRUE_VIEW_HIDE = 2;
    private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;
    private final int HANDLER_FAKE_LOADING_HIDE = 5;
    private final int HANDLER_MOREGAMES = 6;
    private final int HANDLER_SETADFREE = 7;
    private final int HANDLER_QUITGAME = 8;
    private final int HANDLER_SAVEGOLDAMOUNTS = 9;
    private final int HANDLER_SAVE_TIME_LIMITED_OFFER = 11;
    private final int HANDLER_SAVECASHAMOUNTS = 12;
    /**
     * These two codes let the store be created and released on the handler's thread instead of the
     * caller's.
     */
    private final int IAP_DISPOSE = 17;
    private final int IAP_CREATE_BILLING = 18;
    private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 20;
    private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 21;
    private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 22;
    private final int HANDLER_UNITY_ADS = 23;
    
    /**
     * Built during field initialisation with no Looper argument, so it binds to the looper of the
     * thread that constructs the activity. That lets the internal* wrappers be called from any
     * thread while their _internal* counterparts all run on that one thread.
     */
    private MyHandler myHandler = new MyHandler();

    private void internalShowUnityAds()
    {
    	// Only queues the request; whether an ad actually plays is decided when the message is
    	// handled.
    	myHandler.sendEmptyMessage(HANDLER_UNITY_ADS);
    }
    
    private void _internalShowUnityAds()
    {
    	// Checked at delivery time, so if no ad is ready by then the request is dropped with no
    	// callback to Unity.
    	if (UnityAds.canShow())
    	{
    		UnityAds.show();
    	}
    }
    
    /**
     * Queries Unity Ads directly on the calling thread, with no handler round trip and no API
     * level check.
     */
    public boolean checkAdsCanShow(){return UnityAds.canShow();}    
    
    public boolean checkAPILevel(){return isLowAPILevel;}  
    
    // Internal Method
    // ================== GLOBAL ACTIONS ==================
    private void _internalQuitGame() {
    	// Quitting only writes a log line; no activity or process is finished here.
    	Log.i("gangster", "_internalQuitGame");
    }

    private void _internalDirectToMarket() {
        // Builds a market URI for this app's own package, so the store page shown always matches
        // the installed application id.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "market://details?id=" + getPackageName();
        intent.setData(Uri.parse(url));

        // If no installed app can handle the market URI, startActivity throws and a toast is shown
        // instead of the exception reaching the caller.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this,"Market Not Work", Toast.LENGTH_LONG).show();
        }
    }

    private void _internalShowFullScreenSmall()
    {
    	// Each Platform forward in this group runs only while Platform reports an activity;
    	// otherwise the request is dropped.
    	if (Platform.getActivity() != null)
    	{
    	   	// obtainMessage(what, obj) boxes false into the message object; the exit variant below
    	   	// differs only in code 17 and an object of true.
    	   	Message msg = Platform.getHandler(this).obtainMessage(9, false);
    	   	Platform.getHandler(this).sendMessage(msg);

    	}
    }
    
    private void _internalShowFullScreenSmallExit()
    {
    	if (Platform.getActivity() != null)
    	{
    	   	Message msg = Platform.getHandler(this).obtainMessage(17, true);
    	   	Platform.getHandler(this).sendMessage(msg);    	}
    }
    
    private void _internalHideFullScreenSmall()
    {
    	if (Platform.getActivity() != null)
    	{
    		// Hiding needs no arguments, so a bare message code is enough.
    		Platform.getHandler(this).sendEmptyMessage(16);
    	}
    }

    private void _internalShowFeatureView(){
        // The rect can already be null if internalHideFeatureView ran between queueing the show
        // and its delivery; the stale show is then dropped.
        if(mFeatureViewRect != null)
        {
            if(Platform.getActivity() != null)
            {
                // Message.obtain(handler, what, arg1, arg2, obj) packs what 5, arg1 14, arg2
                // mVerticalToShow and the rect as the object for Platform's handler.
                Message msg = Message.obtain(Platform.getHandler(this), 5, 14,mVerticalToShow,mFeatureViewRect);
                Platform.getHandler(this).sendMessage(msg);
            }
        }
    }
	
    private void _internalHideFeatureView()
    {
    	if (Platform.getActivity() != null)
    	{
    		Platform.getHandler(this).sendEmptyMessage(6);
    	}
    }

    private void _interanlDisableFeatureScreen() {
    	// Skipped entirely while Platform reports a full-screen ad as showing.
    	if (!Platform.isFullScreenShowing())
    	{
	    	if (Platform.getActivity() != null)
	    	{
	    		Platform.getHandler(this).sendEmptyMessage(1);
	    	}
    	}
    }
    
    private void _internalHideFakeloading() {
    	// GONE also removes the overlay from layout, so it no longer takes space or touches over
    	// the Unity view.
    	mFakeLoading.setVisibility(View.GONE);
    }

    private void _internalMoreGames() {
    	if (Platform.getActivity() != null)
    	{
    		Platform.getHandler(this).sendEmptyMessage(2);
    	}
    }

    private void _internalSetAdFree(){
    	// The flag is set first, so show requests that arrive later are refused. "1" is what
    	// onCreate compares against on the next launch, and the final hide clears the rect and
    	// removes any banner already shown.
    	mIsAdFree = true;
        mSph.putValue(ADFREE_NAME, TRUE_STRING);
        internalHideFeatureView();
    }

    private void _internalSaveGoldAmounts(){
        // Writes the field's value at delivery time, so if several saves are queued each one
        // persists the latest amount, not the amount passed with its own call.
        mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
    }

    private void _internalSaveCashAmounts(){
        mSph.putInt(CASH_AMOUNTS_NAME, cashAmounts);
    }

    // pos: 1 = left, 2 = right, 3 = long middle, anything else = middle
    private void internalShowFeatureView(int pos) {

        // When ad-free, nothing changes, not even the rect. Trace: pos 1 sets LEFT and queues one
        // show; a second pos 1 returns early with no message; pos 0 then sets MIDDLE, sets
        // mVerticalToShow to 12 and queues another show.
        if (!mIsAdFree) 
        {
        	if (pos == 1)
        	{
        		if (mFeatureViewRect == FEATRURE_VIEW_RECT_LEFT)
        		{
        			return;
        		}
        		else
        		{
        			mFeatureViewRect = FEATRURE_VIEW_RECT_LEFT;
        		}
        	}
        	else if (pos == 2)
        	{
        		if (mFeatureViewRect == FEATRURE_VIEW_RECT_RIGHT)
        		{
        			return;
        		}
        		else
        		{
        			mFeatureViewRect = FEATRURE_VIEW_RECT_RIGHT;
        		}
        	}
        	else if (pos == 3)
        	{
        		if (mFeatureViewRect == FEATRURE_VIEW_RECT_MIDDLE_LONG)
        		{
        			return;
        		}
        		else
        		{
        			mFeatureViewRect = FEATRURE_VIEW_RECT_MIDDLE_LONG;
        		}
        	}
        	else
        	{
        		if (mFeatureViewRect == FEATRURE_VIEW_RECT_MIDDLE)
        		{
        			return;
        		}
        		else
        		{
        			// The only place this value is set, so after any middle show, the left, right
        			// and long positions also send 12.
        			mVerticalToShow = 12;
        			
        			mFeatureViewRect = FEATRURE_VIEW_RECT_MIDDLE;
        		}
        	}
            
            // One show message is sent per change of position; repeated calls for the same
            // position send nothing until a hide clears the rect.
            myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
        }
    }

    private void _internalSaveTimeLimitedOffer() {
        // Persists the start time in wall-clock milliseconds, which internalGetRemainLimitedTime
        // compares against System.currentTimeMillis.
        mSph.putLong(TIME_LIMITED_OFFER_START_TIME, timeLimitedOfferStartTime);
    }

    private void internalHideFeatureView() {
        // Cleared on the caller's thread before the message is queued, so any show still pending
        // is cancelled and the next show for any position, including the same one, sends again.
        mFeatureViewRect = null;
        myHandler.sendEmptyMessage(HANDLER_FEATRUE_VIEW_HIDE);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each code runs its one matching method; codes with no case are ignored.
            switch (msg.what) {
	            case HANDLER_RATING:
	                _internalDirectToMarket();
	                break;
	            case HANDLER_MOREGAMES:
	                _internalMoreGames();
	                break;
	            case HANDLER_SETADFREE:
	                _internalSetAdFree();
	                break;
	            case HANDLER_QUITGAME:
	                _internalQuitGame();
	                break;
	            case HANDLER_SAVEGOLDAMOUNTS:
	                _internalSaveGoldAmounts();
	                break;
	            case HANDLER_SAVECASHAMOUNTS:
	                _internalSaveCashAmounts();
	                break;
	            case HANDLER_FEATURE_VIEW_SHOW:
	            	_internalShowFeatureView();
	            	break;
	            case HANDLER_FEATURE_SCREEN_DISABLE:
	            	_interanlDisableFeatureScreen();
	            	break;
	            case HANDLER_FEATRUE_VIEW_HIDE:
	            	_internalHideFeatureView();
	            	break;
	            case HANDLER_FAKE_LOADING_HIDE:
	            	_internalHideFakeloading();
	            	break;
	            case HANDLER_SAVE_TIME_LIMITED_OFFER:
	            	_internalSaveTimeLimitedOffer();
	            	break;
	            case HANDLER_FULL_SCREEN_SMALL_SHOW:
	            	_internalShowFullScreenSmall();
	            	break;
	            case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
	            	_internalShowFullScreenSmallExit();
	            	break;
	            case HANDLER_FULL_SCREEN_SMALL_HIDE:
	            	_internalHideFullScreenSmall();	            	
	            	break;
	            case HANDLER_UNITY_ADS:
	            	_internalShowUnityAds();
	            	break;
	            case IAP_DISPOSE:
	            	disposeIAP();
	            	break;
	            case IAP_CREATE_BILLING:
	            	creatBilling();
	            	break;	            
            }
        }
    }
    
    private void disposeIAP()
    {
    	// Paired with creatBilling; both are reached through the IAP message codes so the store is
    	// set up and torn down on the handler's thread.
    	store.onDestroy();
    	
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // The store gets the first look at every activity result; only results it does not consume
        // are passed on to the superclass.
        if(!store.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Attaches the store to this activity; billHandler already exists from field initialisation,
     * but the store is only set up for this activity here.
     */
    public void creatBilling()
    {
    	store.onCreate(this);
    }
    
    public void callBilling(int sku_id)
    {
    	// The value is sent unchanged as the message code of the store's own handler, so its
    	// meaning is set by Store and not by this class.
    	billHandler.sendEmptyMessage(sku_id);
    }
    // billing
    // ================== CONFIGURATIONS ==================

    private final String ADFREE_NAME   = "AdFree";
    /**
     * The ad-free flag is stored as the string "0" or "1"; onCreate treats any value other than
     * "1" as not ad-free.
     */
    private final String FALSE_STRING  = "0";
    private final String TRUE_STRING   = "1";
    /**
     * Unity callback receiver
     **/
    private String unityBillingObjectName = "Platform";
    /**
     * Unity method that receives the purchased SKU string on success.
     */
    private String unityPurcaseSuccessFunName = "onPurcaseSuccess";

    /**
     * Set to 0 here and not changed anywhere in this class.
     */
    private long currentSeverTime = 0;
    private final String LAST_SEVER_TIME_NAME = "last_server_time";
    private final String DAILY_BONUS_DAY_NAME = "daily_bonus_day";
    /**
     * Stays 0 until a valid server time arrives; -1 is the only value for which
     * internalCanShowBonus reports no bonus.
     */
    private int dailyBonusDay = 0;
    
    //hart stuff
    private int hartCount = 0;
    /**
     * Both hart stamps are SystemClock.elapsedRealtime values, milliseconds since boot rather than
     * wall-clock time.
     */
    private long currentHartTime = 0;
    private long lastHartTime = 0;
    
    /**
     * In seconds: 172800 is 48 hours.
     */
    private final int LIMITED_TIME = 172800;
    /**
     * Wall-clock milliseconds; 0 when never saved.
     */
    private long timeLimitedOfferStartTime;
    private final String TIME_LIMITED_OFFER_START_TIME = "time_limited_offer_start_time";


    // ************** IN APP BILLING CONFIGURATIONS *********************
    private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // *********** SAVE PARAMS************
    private final String GOLD_AMOUNTS_NAME = "gold_amounts";
    /**
     * Loaded in onCreate with a default of 0 and updated by internalSaveGoldAmounts.
     */
    private int goldAmounts = 0;

    private final String CASH_AMOUNTS_NAME = "cash_amounts";
    /**
     * Loaded in onCreate with a default of 200, so a first launch starts with 200 cash.
     */
    private int cashAmounts = 0;

    /**
     * One anonymous HintGood subclass per SKU, each built with this during field initialisation,
     * before onCreate. It must be declared above store, because field initializers run in source
     * order and the Store constructor reads this array and the key.
     */
    private Goods[] goodsArray = {
            new HintGood(this, SKU_ID[0], COINS_ADD[0], false){
        @Override
        public void onPurchaseSuccess(Purchase purchase) {

                        // Unity gets the SKU string rather than the amount, so the grant for a
                        // purchase is decided on the Unity side; the Flurry number is the 1-based
                        // coin pack index.
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[0]);
                        flurryEvent_onChargeCoin(1);
                    }
                },

                new HintGood(this, SKU_ID[1], COINS_ADD[1], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[1]);
                        flurryEvent_onChargeCoin(2);
                    }
                },

                new HintGood(this, SKU_ID[2], COINS_ADD[2], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[2]);
                        flurryEvent_onChargeCoin(3);
                    }
                },

                new HintGood(this, SKU_ID[3], COINS_ADD[3], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[3]);
                        flurryEvent_onChargeCoin(4);
                    }
                },

                new HintGood(this, SKU_ID[4], COINS_ADD[4], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[4]);
                        flurryEvent_onChargeCoin(5);
                    }
                },

                new HintGood(this, SKU_ID[5], COINS_ADD[5], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[5]);
                        flurryEvent_onChargeCoin(6);
                    }
                },


                new HintGood(this, SKU_ID[6], COINS_ADD[6], false){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[6]);
                        // Gem numbering restarts at 1 here, so SKU index 6 is logged as Gem1.
                        flurryEvent_onChargeGem(1);
                    }
                },

                new HintGood(this, SKU_ID[7], COINS_ADD[7], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[7]);
                        flurryEvent_onChargeGem(2);
                    }
                },

                new HintGood(this, SKU_ID[8], COINS_ADD[8], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[8]);
                        flurryEvent_onChargeGem(3);
                    }
                },

                new HintGood(this, SKU_ID[9], COINS_ADD[9], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[9]);
                        flurryEvent_onChargeGem(4);
                    }
                },

                new HintGood(this, SKU_ID[10], COINS_ADD[10], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[10]);
                        flurryEvent_onChargeGem(5);
                    }
                },

                new HintGood(this, SKU_ID[11], COINS_ADD[11], true){
                    @Override
                    public void onPurchaseSuccess(Purchase purchase) {
                        UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[11]);
                        flurryEvent_onChargeGem(6);
                    }
                }
        };

    /**
     * Built at instance creation from the key and goods above; billHandler is taken from it right
     * away, so callBilling can queue messages as soon as the activity object exists.
     */
    private Store store = new Store(base64EncodedPublicKey,goodsArray);
    public final Handler billHandler = store.getBillingHandler();

    // OnCreat
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad IDs are handed to Platform before Platform.onCreate starts it.
        Platform.setFull_Admob_ID("YOUR_ADMOB_FULLSCREEN_ID");
        Platform.setFaceBookADID("YOUR_FACEBOOK_AD_ID");
        Platform.onCreate(this, true, true);
        new FlurryAgent.Builder().build(this, FLURRY_ID);
        // Every Platform listener is registered before Platform.getServerTime is called further
        // down, so the server time reply always has a listener in place.
        Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

            @Override
            public void onServerTimeRecived(long servertime) {
                // A negative time only logs, leaving DGlobalPrefences.serverTime and dailyBonusDay
                // as they were.
                if (servertime == -1 || servertime < 0) {
                    Log.e("ServerTime", "Get ServerTime failed, you should ues local time instead.");
                } else {
                    // Adds the time zone offset in seconds to the server time; in a zone eight
                    // hours ahead of UTC that adds 28800.
                    DGlobalPrefences.serverTime = servertime + DGlobalPrefences.GetTimeZoneOffsetSecond();
                    // The bonus day count is read before SetBonusDay stores this server time, and
                    // the count is kept for internalGetDailyBonusDay and internalCanShowBonus.
                    dailyBonusDay = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
                    DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
                }
            }
        });
        
        Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {

            @Override
            public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener){
                Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
                try {
                    // Consumes only when helper, purchase and listener are all present; otherwise
                    // it logs all three. An IllegalStateException from consumeAsync is printed and
                    // not rethrown.
                    if(mHelper!=null && purchase!=null&&mConsumeFinishedlistener!=null){
                        mHelper.consumeAsync(purchase, mConsumeFinishedlistener);
                    }else
                        Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = " + purchase +", mConsumeFinishedlistener = "+mConsumeFinishedlistener);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        
        Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {
            @Override
            public void onFullScreenTaskBegined() {
                Log.e("FullScreen", "task begin now");
                // Marks the start that internalGetLeftTime measures from.
                mStartTime = System.currentTimeMillis();
            }
        });

        Platform.setGetFullScreenResultListener(new Resources.GetFullScreenResultListener() {
            @Override
            public void onFullScreenResultRecived(String message, int retCode) {
                Log.e("FullScreen", "Result is: " + message);
            }
        });

        Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
            @Override
            public void onFullSCreenClosed() {
                Log.e("FullScreen", "FullScreen Closed!");
                // Tells Unity a full-screen ad was closed, with an empty argument.
                UnityPlayer.UnitySendMessage(unityBillingObjectName,"onFullScreenSmallClosed","");
            }
        });

        Platform.setFullScreenClickListener(new Resources.FullScreenClickListener() {
            @Override
            public void onFullScreenClicked() {
                Log.e("FullScreen", "FullScreen Clicked!");
            }
        });

        // FILL_PARENT in both directions makes the loading layout a full-screen overlay above the
        // Unity view added by the superclass.
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        mainLayout = this.getLayoutInflater().inflate(R.layout.loading, null);
        addContentView(mainLayout, layoutParams);
        // Must run after addContentView, since the view only becomes findable once the inflated
        // layout is attached.
        mFakeLoading = findViewById(R.id.fake_loading);
        mSph = new SharedPreferencesHelper(this, "gangster");

        // Defaults to "0", so a first launch is not ad-free.
        String strAdFree = mSph.getValue(ADFREE_NAME, "0");
        mIsAdFree = TRUE_STRING.equals(strAdFree);

        // Starts the server time request whose answer arrives through the listener set above.
        Platform.getServerTime();
        goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);
        cashAmounts = mSph.getInt(CASH_AMOUNTS_NAME, 200);
        timeLimitedOfferStartTime = mSph.getLong(TIME_LIMITED_OFFER_START_TIME, 0);
        // Saved as elapsedRealtime, so a value stored before a reboot can be larger than the clock
        // after it; CountHarts handles the negative difference that gives.
        lastHartTime = mSph.getLong("lastHartTime", 0);

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Tells Unity that the Android side has finished its setup.
        UnityPlayer.UnitySendMessage(unityBillingObjectName,"onAndroidCreate","1");
        Log.e("Android!!!!!!!", "onAndroidCreate!!!!!!!!!!!!!!");
        
      		
		
   	 // Gingerbread is API level 9; on lower levels Unity Ads is skipped here and in onResume.
   	 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
   		 isLowAPILevel = true;
   	 } 
   	 else
   	 {
   		 isLowAPILevel = false;
   	 }

   	 if (!isLowAPILevel)
   	 {
   		// The activity is both the init listener and, again, the set listener, so callbacks reach
   		// this class.
   		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", this);
        UnityAds.setListener(this);
   	 }
        
        
        
    }

    // ActivityLifecycle
    @Override
    protected void onStart() {
        super.onStart();
        Platform.onStart();
        // Flurry sessions are opened here and closed in onStop, pairing with the visible lifetime
        // of the activity.
        FlurryAgent.onStartSession(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Platform.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Platform.onResume();
        
        if (!isLowAPILevel)
   	 	{
        	// Reattaches Unity Ads to this activity on every resume, guarded by the same API level
        	// check as init.
        	UnityAds.changeActivity(this);
        	UnityAds.setListener(this);
   	 	}
    }
    @Override
    protected void onStop() {
        super.onStop();
        Platform.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store is not released here; that only happens through the IAP_DISPOSE message.
        Platform.onDestroy();
    }

    private boolean isUnityAndroidConnectSuccess(){

        // Returns true in every case.
        return true;
    }

    private float internalGetLeftTime() {
        // Milliseconds since the last full-screen task began, as a float; if no task has begun,
        // mStartTime is 0 and this is the whole current epoch time.
        return System.currentTimeMillis() - mStartTime;
    }

    private int internalGetRemainLimitedTime(){
        // Converts elapsed milliseconds to seconds before subtracting. Started one hour ago:
        // 172800 - 3600 = 169200. With a start time of 0 the result is hugely negative, which
        // reads as expired.
        return LIMITED_TIME - (int)((System.currentTimeMillis() - timeLimitedOfferStartTime) / 1000);
    }

    private void internalHideFakeLoading() {
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }

    private void internalShowFullScreenSmall() {
        // Both full-screen show requests are refused when ad-free, but the hide request is not, so
        // an ad already showing can still be hidden.
        if (!mIsAdFree) {
        	myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
        }
    }

    private void internalShowFullScreenExitSmall() {
        if (!mIsAdFree) {
                myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
        }
    }

    private void internalHideFullScreenSmall()
    {
    	myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
    }
    
    private boolean internalIsFullScreenSmallShowing()
    {
    	// Synchronous queries on the calling thread; no handler message is used.
    	return Platform.isFullScreenSmallShowing();
    }
    
    private boolean internalIsFulScreenSmallReady()
    {
    	return Platform.isFullScreenSmallIsReady();
    }
    
    private void internalDirectToMarket() {
        myHandler.sendEmptyMessage(HANDLER_RATING);
    }

    private void internalMoreGames() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }

    private void internalSetAdFreeTrue(){
        myHandler.sendEmptyMessage(HANDLER_SETADFREE);
    }

    private boolean internalGetAdFree(){
        return mIsAdFree;
    }

    private int internalGetGoldAmounts(){
        return goldAmounts;
    }

    private void internalSaveGoldAmounts(int count) {
        // The field is updated at once so internalGetGoldAmounts sees the new count right away;
        // only the write to preferences waits for the handler.
        goldAmounts = count;
        myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
    }

    private int internalGetCashAmounts(){
        return cashAmounts;
    }

    private void internalSaveCashAmounts(int count) {
        // Same split as gold: the value updates immediately and persistence is queued.
        cashAmounts = count;
        myHandler.sendEmptyMessage(HANDLER_SAVECASHAMOUNTS);
    }

    private void internalQuitGame() {
        myHandler.sendEmptyMessage(HANDLER_QUITGAME);
    }

    private boolean internalCanShowBonus(){
        // True for every value except -1, including the initial 0 before any server time arrives.
        return dailyBonusDay != -1;
    }

    private int internalGetDailyBonusDay(){
        return dailyBonusDay;
    }

    private void internalSetDailyBonusDay(){
        // Stores the last received server time without asking for a fresh one.
        DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
    }

    private void internalSaveTimeLimitedOffer(int isCompleteCurrentTimLimitedOffer) {
        // A new offer starts now; with a value of 1 the start is pushed back a full period, so
        // internalGetRemainLimitedTime gives 0 right away.
        timeLimitedOfferStartTime = System.currentTimeMillis();
        if(isCompleteCurrentTimLimitedOffer == 1) {
            // Backdating by LIMITED_TIME in milliseconds makes the offer count as already expired,
            // so the remaining time is at or below zero.
            timeLimitedOfferStartTime -= LIMITED_TIME * 1000;
        }
        // The start time is already in the field, so the remaining-time getter is correct before
        // the write to preferences runs.
        myHandler.sendEmptyMessage(HANDLER_SAVE_TIME_LIMITED_OFFER);
    }
    
    private long internalGetServerTime()
    {
    	// Starts a refresh but returns the cached value at once; the new value only lands when the
    	// server time listener fires.
    	Platform.getServerTime();
    	return DGlobalPrefences.serverTime;
    }
    
    private void CountHarts()
    {
    	// Earns one hart per whole 300 seconds since the last stamp. After 750 seconds, hartCount
    	// is 2 and the stamp moves to now, so the extra 150 seconds are dropped.
    	currentHartTime = SystemClock.elapsedRealtime();
    	hartCount = difSec(lastHartTime, currentHartTime)/(60*5);
    	// A negative difference, such as after a reboot restarts elapsedRealtime, counts as one
    	// hart and then resets the stamp.
    	if (hartCount < 0)
    		hartCount = 1;
    	// With 0 harts the stamp is kept, so elapsed time keeps building up toward the next 300
    	// seconds.
    	if (hartCount > 0)
    	{
    		lastHartTime = currentHartTime;    		
    		mSph.putLong("lastHartTime", lastHartTime);
    	}
    }
    
    private void ResetHartTimeCount()
    {
    	// Restarts the hart timer from now and saves it, so counting starts over after a reload.
    	currentHartTime = SystemClock.elapsedRealtime();
    	lastHartTime = currentHartTime;    		
		mSph.putLong("lastHartTime", lastHartTime);
    }
    
    private int GetRemainHartTime()    
    {
    	currentHartTime = SystemClock.elapsedRealtime();
    	// Returns the seconds elapsed since the last hart stamp, not the seconds left; the caller
    	// has to work out what remains.
    	return difSec(lastHartTime, currentHartTime);
    }
    
    private int difSec(long lastT,long curT)
    {
    	int sec = 1000*1;
    	// Each stamp is truncated to whole seconds before subtracting: 1999 ms and 3001 ms give 3
    	// - 1 = 2, though only 1.002 seconds passed.
    	return (int)(curT/sec - lastT/sec);
    }
    
    private int GetHarts()
    {
    	return hartCount;
    }
    
    private int difMin(long lastT, long curT)
    {
    	int min = 1000*60*1;
    	// Same truncation as difSec, but to whole minutes.
    	return (int) (curT/min - lastT/min);
    }
    
    //for notification
	public void internalCancelNotification(int id)
	{
	    Activity currentActivity = UnityPlayer.currentActivity;
	    // Uses UnityPlayer.currentActivity rather than this for the alarm service and the pending
	    // intent context.
	    AlarmManager am = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
	    // The intent must use the same action and receiver class as SetNotification and the
	    // request code must be the same id; extras do not take part in matching, so they can be
	    // left out here.
	    Intent intent = new Intent(currentActivity, MyReceiver.class).setAction(MyReceiver.class.getName());
	    // The request code id must equal the id the alarm was scheduled with.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    am.cancel(pendingIntent);
	}
	
	public void internalSetNotification(int id, int hasGetReward, long delay, String title, String message)
	{
	    // Fixes the unityClass extra to ActivityName and the type to the literal "type".
	    SetNotification(id, hasGetReward, ActivityName, delay, title, message, "type");
	}
    
	public void SetNotification(int id, int hasGetReward, String unityClass,long delay, String title, String message,String type)
	{
		//set notification 
	    Activity currentActivity = UnityPlayer.currentActivity;
	    AlarmManager am = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
	    Intent intent = new Intent(currentActivity, MyReceiver.class).setAction(MyReceiver.class.getName());
	    // These extras travel with the broadcast to MyReceiver when the alarm fires.
	    intent.putExtra("title", title);
	    intent.putExtra("message", message);
	    intent.putExtra("id", id);
	    intent.putExtra("unityClass", unityClass);
	    intent.putExtra("Type", type);
	    // The id picks the schedule: 1 repeats daily at 20:00 local time, 2 repeats every three
	    // days, and any other id fires once after delay seconds.
	    if(id == 1)
	    {
	    	Time t = new Time();
	    	t.setToNow();
	    	int standardHour = 20;
	    	int currentHour = t.hour;
	    	int currentMinute = t.minute;
	    	int currentSecond = t.second;
	    	
	    	// 44 is 20 + 24, so the first alarm moves to 20:00 tomorrow when it is already 20:00
	    	// or later, or the reward was taken today.
	    	if (currentHour >= standardHour || hasGetReward == 1)
	    		standardHour = 44;
	    	
	    	// Seconds until the target hour, in milliseconds. At 15:30:00: (72000 - 55800) * 1000
	    	// = 16,200,000 ms, 4.5 hours. At 21:00:00 with 44: (158400 - 75600) seconds, which is
	    	// 23 hours. The largest product, 158,400,000, fits in an int.
	    	long tempDelay = (standardHour*3600 - ((currentHour*3600) + (currentMinute*60) + currentSecond) ) * 1000;
	    	long startTime = tempDelay + System.currentTimeMillis();
		    // Repeats every 24 hours from the first trigger. FLAG_UPDATE_CURRENT makes
		    // re-scheduling the same id replace the extras of the existing pending intent.
		    am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, 1000 * 60 * 60 * 24, PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	    }
	    else if(id == 2)
	    {
	    	// Both first trigger and interval are three days: 1000 * 60 * 60 * 24 * 3 =
	    	// 259,200,000 ms, which still fits in an int.
	    	am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1000 * 60 * 60 * 24 * 3, 1000 * 60 * 60 * 24 * 3, PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	    }
	    else
	    {
		    // delay is in seconds; since it is a long, the product is computed in long arithmetic.
		    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * delay), PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	    }
	}
    
    //============================================Flurry event ==========================================
    private void flurryEvent_onTaskStart(int type,int id)
    {
    	// Each task event uses its event name as the single parameter key, with the task type name
    	// followed by the id as the value; type 2, id 5 gives "Deliver5".
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("TaskStart", GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("TaskStart", articleParams);
    }
    private void flurryEvent_onTaskFirstWin(int type,int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("TaskFirstWin", GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("TaskFirstWin", articleParams);
    }
    
    private void flurryEvent_onTaskWin(int type,int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("TaskWin",GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("TaskWin", articleParams);
    }
    
    private void flurryEvent_onTask3Stars(int type,int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("Task3Stars", GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("Task3Stars", articleParams);
    }
    
    private void flurryEvent_onTaskFail(int type,int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("TaskFail", GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("TaskFail", articleParams);
    }
    
    private void flurryEvent_onTaskQuit(int type,int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("TaskQuit", GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("TaskQuit", articleParams);
    }
    
    private void flurryEvent_onTaskPause(int type,int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("TaskPause", GetTaskTypeName(type) + id);
    	FlurryAgent.logEvent("TaskPause", articleParams);
    }
    
    private void flurryEvent_onEquipmentHandGunPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// All equipment purchases share the EquipmentPurchase event and differ only by the prefix
    	// of the value, such as "HandGun" followed by the id.
    	articleParams.put("EquipmentPurchase", "HandGun" + id);
    	FlurryAgent.logEvent("EquipmentPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentClothPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentPurchase", "Cloth" + id);
    	FlurryAgent.logEvent("EquipmentPurchase", articleParams);
    }  
    
    private void flurryEvent_onEquipmentLevelPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentPurchase", "Level" + id);
    	FlurryAgent.logEvent("EquipmentPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentMachineGunPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentPurchase", "MachineGun" + id);
    	FlurryAgent.logEvent("EquipmentPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentCarPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentPurchase", "Car" + id);
    	FlurryAgent.logEvent("EquipmentPurchase", articleParams);
    }

    private void flurryEvent_onEquipmentKitPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// Ids 0 to 4 name a kit; any other id still logs EquipmentPurchase, but with an empty
    	// parameter map.
    	switch(id)
    	{
    	case 0:
    		articleParams.put("EquipmentPurchase", "HealthKit");
    		break;
    	case 1:
    		articleParams.put("EquipmentPurchase", "ToolKit"); 
    		break;
    	case 2:
    		articleParams.put("EquipmentPurchase", "PackKit");
        break;
    	case 3:
    		articleParams.put("EquipmentPurchase", "GameHealthKit");
        break;
    	case 4:
    		articleParams.put("EquipmentPurchase", "GameToolKit");
    		break;
    	}
    	FlurryAgent.logEvent("EquipmentPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentCarGetPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// Purchased grants log under EquipmentGetPurchase, kept apart from rewards, which log
    	// under EquipmentGetReward below.
    	articleParams.put("EquipmentGetPurchase", "Car" + id);
    	FlurryAgent.logEvent("EquipmentGetPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentHandGunGetPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentGetPurchase", "HandGun" + id);
    	FlurryAgent.logEvent("EquipmentGetPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentMachineGunGetPurchase(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentGetPurchase", "MachineGun" + id);
    	FlurryAgent.logEvent("EquipmentGetPurchase", articleParams);
    }
    
    private void flurryEvent_onEquipmentHandGunGetReward(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentGetReward", "HandGun" + id);
    	FlurryAgent.logEvent("EquipmentGetReward", articleParams);
    }
    
    private void flurryEvent_onEquipmentMachineGunGetReward(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentGetReward", "MachineGun" + id);
    	FlurryAgent.logEvent("EquipmentGetReward", articleParams);
    }
    
    private void flurryEvent_onEquipmentCarGetReward(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentGetReward", "Car" + id);
    	FlurryAgent.logEvent("EquipmentGetReward", articleParams);
    }
    
    private void flurryEvent_onEquipmentHandGunUpgrade(int id,int level)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// The level is appended after the id, so id 3 at level 2 gives "HandGun3_level2".
    	articleParams.put("EquipmentUpgrade", "HandGun" + id + "_level" + level);
    	FlurryAgent.logEvent("EquipmentUpgrade", articleParams);
    }
    
    private void flurryEvent_onEquipmentMachineGunUpgrade(int id,int level)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentUpgrade", "MachineGun" + id + "_level" + level);
    	FlurryAgent.logEvent("EquipmentUpgrade", articleParams);
    }
    
    private void flurryEvent_onEquipmentCarUpgrade(int id,int level)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("EquipmentUpgrade", "Car" + id + "_level" + level);
    	FlurryAgent.logEvent("EquipmentUpgrade", articleParams);
    }
    
    private void flurryEvent_onPackBuyRegular(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// Regular packs and limited-time packs log under separate event names with the same "Pack"
    	// value format.
    	articleParams.put("PackBuyRegular", "Pack" + id);
    	FlurryAgent.logEvent("PackBuyRegular", articleParams);
    }
    
    private void flurryEvent_onPackBuyLTO(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("PackBuyLTO", "Pack" + id);
    	FlurryAgent.logEvent("PackBuyLTO", articleParams);
    }
    
    private void flurryEvent_onLTOLevel(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("LTO_Level", "Level" + id);
    	FlurryAgent.logEvent("LTO_Level", articleParams);
    }

    private void flurryEvent_onChargeCoin(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// The goods in goodsArray call this with 1 to 6 for the coin SKUs, giving "Coin1" to
    	// "Coin6".
    	articleParams.put("ChargeCoin", "Coin" + id);
    	FlurryAgent.logEvent("ChargeCoin", articleParams);
    }
    
    private void flurryEvent_onChargeGem(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// Called with 1 to 6 for the gem SKUs at indices 6 to 11.
    	articleParams.put("ChargeGem", "Gem" + id);
    	FlurryAgent.logEvent("ChargeGem", articleParams);
    }
    
    private void flurryEvent_onMoreGameClick()
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// The value repeats the event name, since this event has no variants.
    	articleParams.put("MoreGameClick", "MoreGameClick");
    	FlurryAgent.logEvent("MoreGameClick", articleParams);
    }
    
    private void flurryEvent_onDailyBonus(int id)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("DailyBonus", "Day" + id);
    	FlurryAgent.logEvent("DailyBonus", articleParams);
    }
    
    private void flurryEvent_onAdsShow()
    {
    	
    }
    
    private void flurryEvent_onChargeDirect(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// Each charge event records its stage through GetChargeType, so one event name covers
    	// show, request and success.
    	articleParams.put("ChargeDirect",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeDirect", articleParams);
    }
    
    private void flurryEvent_onChargeEquipment(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeEquipment",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeEquipment", articleParams);
    }
    
    private void flurryEvent_onChargePackRegular(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargePackRegular",GetChargeType(type));
    	FlurryAgent.logEvent("ChargePackRegular", articleParams);
    }
    
    private void flurryEvent_onChargePackLTO(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargePackLTO",GetChargeType(type));
    	FlurryAgent.logEvent("ChargePackLTO", articleParams);
    }
    
    private void flurryEvent_onChargeMenuKit(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeMenuKit",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeMenuKit", articleParams);
    }
    
    private void flurryEvent_onChargeGameKit(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeGameKit",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeGameKit", articleParams);
    }
    
    private void flurryEvent_onChargeBuyHart(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeBuyHart",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeBuyHart", articleParams);
    }
    
    private void flurryEvent_onChargeSlot(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeSlot",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeSlot", articleParams);
    }
    
    private void flurryEvent_onChargeBullet(int type)
    {
    	
    }
    
    private void flurryEvent_onTutorialState(int index)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// The index is appended to a fixed prefix: index 4 logs "TutorialState4".
    	articleParams.put("TutorialState", "TutorialState" + index);
    	FlurryAgent.logEvent("TutorialState", articleParams);
    }
    
    private void flurryEvent_onChargeCloth(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeCloth",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeCloth", articleParams);
    }
    
    private void flurryEvent_onChargeLevel(int type)
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("ChargeLevel",GetChargeType(type));
    	FlurryAgent.logEvent("ChargeLevel", articleParams);
    }
    
    private void flurryEvent_onClickUnityAddMoneyAds()
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	// The three Unity Ads click events share one event name and differ only by value.
    	articleParams.put("UnityAds","UnityAddMoneyAds");
    	FlurryAgent.logEvent("UnityAds", articleParams);
    }
    
    private void flurryEvent_onClickUnityAddBulletAds()
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("UnityAds","UnityAddBulletAds");
    	FlurryAgent.logEvent("UnityAds", articleParams);
    }
    
    private void flurryEvent_onClickUnityAddHealthKitAds()
    {
    	Map<String, String> articleParams = new HashMap<String, String>();
    	articleParams.put("UnityAds","UnityAddHealthKitAds");
    	FlurryAgent.logEvent("UnityAds", articleParams);
    }
    
    private String GetChargeType(int type)
    {
    	String string;
    	// 0, 1 and 2 map to show, request and success; any other value, including negatives, logs
    	// as "wrong".
    	switch(type)
    	{
    	case 0:
    		string = "show";
    		break;
    	case 1:
    		string = "request";
    		break;
    	case 2:
    		string = "success";
    		break;
    	default:
    		string = "wrong";
    		break;
    	}
    	return string;
    }
    
    private String GetTaskTypeName(int type)
    {
    	String string;
    	// There is no case for 7, so 7 and any unlisted type are both logged as "Normal".
    	switch(type)
    	{
    	case 1:
    		string = "Driving";
    		break;
    	case 2:
    		string = "Deliver";
    		break;
    	case 3:
    		string = "Survival";
    		break;
    	case 4:
    		string = "Slot";
    		break;
    	case 5:
    		string = "GunKilling";
    		break;
    	case 6:
    		string = "CarKilling";
    		break;
    	case 8:
    		string = "SkillDriving";
    		break;
    	case 9:
    		string = "RobCar";
    		break;
    	case 10:
    		string = "KillTarget";
    		break;
    	default:
    		string = "Normal";
    		break;
    	}
    	return string;
    }
    
    
	@Override
	public void onFetchCompleted() {
		// Tells Unity that an ad has been fetched, with an empty argument.
		UnityPlayer.UnitySendMessage(unityBillingObjectName,"onUnityAdsFetchCompleted","");
	}

	@Override
	public void onFetchFailed() {
		
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		// Sent the same way whether or not the video was skipped, and without the reward key, so
		// Unity cannot tell the two apart from this message.
		UnityPlayer.UnitySendMessage(unityBillingObjectName,"onUnityAdsVideoCompleted","");
	}

	@Override
	public void onVideoStarted() {
		
	}


}
