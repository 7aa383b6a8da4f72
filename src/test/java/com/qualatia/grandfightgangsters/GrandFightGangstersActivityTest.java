/*
 * Robolectric tests that drive GrandFightGangstersActivity the way the Unity scripts do: each test
 * calls activity methods by name through Start.call and then checks the log, the stored
 * preferences, the alarm and notification services, started intents, toasts and the Flurry shadow.
 * A fresh activity is launched before every test. restart destroys it and launches another on the
 * same stored data, so every persistence check pairs a save with a restart. Messages to Unity are
 * observed only as "Unity" log lines that begin Platform.method(argument).
 */
package com.qualatia.grandfightgangsters;

import static com.qualatia.grandfightgangsters.Start.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Shadowing a class outside Android needs both the shadow registration and the instrumented
 * package; together they let logEvent be replaced, so events are recorded as strings instead of
 * being sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GrandFightGangstersActivityTest.ShadowFlurryAgent.class, instrumentedPackages = "com.flurry.android.FlurryAgent")
public class GrandFightGangstersActivityTest {

    /** Takes the events that the activity hands to Flurry. */
    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        /**
         * Static, so it spans activities and restarts; launch clears it before each test so counts
         * never carry over.
         */
        static List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
            // Each entry is the event id followed by the map's toString, e.g.
            // ChargeCoin{ChargeCoin=Coin2}, and tests compare the whole list as one string.
            events.add(eventId + parameters);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    /**
     * Replaced on every restart, so helpers always reach the current activity through game.get().
     */
    private ActivityController<GrandFightGangstersActivity> game;

    @Before
    public void launch() {
        ShadowFlurryAgent.events.clear();
        game = Start.launch();
    }

    /**
     * Arguments are turned into text first because Start.call parses words into the int, long or
     * String the target declares, exactly as for a line typed on standard input.
     */
    private Object unity(String method, Object... args) throws Exception {
        String[] words = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            words[i] = String.valueOf(args[i]);
        }
        return call(game.get(), method, words);
    }

    private void restart() {
        game = Start.restart(game);
    }

    private static int logs(String tag, String start) {
        // Counts captured lines of the tag whose message begins with start, so an assertion can
        // tell one occurrence from two, not just presence.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    private static boolean sentToUnity(String method, String argument) {
        // An empty argument matches a call with no argument, e.g.
        // Platform.onFullScreenSmallClosed().
        return logs("Unity", "Platform." + method + "(" + argument + ")") > 0;
    }

    @Test
    public void startShowsFakeLoadingOverUnityViewUntilHidden() throws Exception {
        View fakeLoading = game.get().findViewById(R.id.fake_loading);
        assertEquals(View.VISIBLE, fakeLoading.getVisibility());
        // The overlay is added beside the game's view inside the content frame, not in its place,
        // so the frame holds exactly two children.
        assertEquals(2, game.get().<android.view.ViewGroup>findViewById(android.R.id.content).getChildCount());
        // onAndroidCreate(1) must already have reached Unity during launch, before any scripted
        // call.
        assertTrue(sentToUnity("onAndroidCreate", "1"));

        unity("internalHideFakeLoading");
        assertEquals(View.GONE, fakeLoading.getVisibility());
        unity("internalQuitGame");
        // Quitting is seen only through its log line under the gangster tag; a count of 2 would
        // mean the quit ran twice.
        assertEquals(1, logs("gangster", "_internalQuitGame"));
    }

    @Test
    public void featureViewShowsPerPositionOnceUntilHiddenAndNeverWhenAdFree() throws Exception {
        unity("internalShowFeatureView", 1);
        // A second show at the same position while it is still visible must post nothing, so the
        // line count stays 1.
        unity("internalShowFeatureView", 1);
        assertEquals(1, logs("Platform", "feature view shown at Rect(0, 394 - 600, 480)"));
        unity("internalShowFeatureView", 0);
        // Position 0 gets its own rectangle and vertical offset 12, against Rect(0, 394 - 600,
        // 480) for position 1; the strings come from the message object and arg2 that the platform
        // handler logs.
        assertEquals(1, logs("Platform", "feature view shown at Rect(135, 394 - 665, 480), vertical 12"));

        unity("internalHideFeatureView");
        unity("internalShowFeatureView", 0);
        assertEquals(1, logs("Platform", "feature view hidden"));
        // Hiding clears the once-per-position rule: position 0 showed once before the hide and
        // once after, giving 2.
        assertEquals(2, logs("Platform", "feature view shown at Rect(135, 394 - 665, 480)"));
        // The name must be spelled exactly as the activity declares it, since call finds methods
        // by name.
        unity("_interanlDisableFeatureScreen");
        assertEquals(1, logs("Platform", "feature screen disabled"));

        unity("internalSetAdFreeTrue");
        // Restarting proves the ad-free flag is stored, not only held by the old activity.
        restart();
        assertEquals(true, unity("internalGetAdFree"));
        unity("internalShowFeatureView", 3);
        unity("internalShowFullScreenSmall");
        // Nothing new is shown once ad-free: the count stays at the earlier 3 lines (1 for
        // position 1, 2 for position 0).
        assertEquals(3, logs("Platform", "feature view shown"));
        assertEquals(false, unity("internalIsFullScreenSmallShowing"));
    }

    @Test
    public void fullScreenSmallShowsCountsFromItsStartAndReportsClose() throws Exception {
        assertEquals(true, unity("internalIsFulScreenSmallReady"));
        unity("internalShowFullScreenExitSmall");
        assertEquals(true, unity("internalIsFullScreenSmallShowing"));
        // Right after showing, the left time must be under 60000, which holds only if the count
        // starts when the ad starts.
        assertTrue((Float) unity("internalGetLeftTime") < 60000);
        unity("_interanlDisableFeatureScreen");
        // While the small full-screen ad shows, disabling the feature screen must post nothing to
        // the platform.
        assertEquals(0, logs("Platform", "feature screen disabled"));

        unity("internalHideFullScreenSmall");
        assertEquals(false, unity("internalIsFullScreenSmallShowing"));
        assertTrue(sentToUnity("onFullScreenSmallClosed", ""));
    }

    @Test
    public void moreGamesAndRate() throws Exception {
        unity("internalMoreGames");
        assertEquals(1, logs("Platform", "more games shown"));

        unity("internalDirectToMarket");
        Intent market = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.qualatia.grandfightgangsters", market.getDataString());

        // checkActivities(true) makes startActivity throw when no installed activity resolves the
        // intent, so the second call must take the toast path.
        shadowOf(game.get().getApplication()).checkActivities(true);
        unity("internalDirectToMarket");
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldAndCashAreKeptAcrossRestart() throws Exception {
        assertEquals(0, unity("internalGetGoldAmounts"));
        // Fresh data starts at 0 gold and 200 cash.
        assertEquals(200, unity("internalGetCashAmounts"));
        unity("internalSaveGoldAmounts", 500);
        unity("internalSaveCashAmounts", 30);
        // After the restart the values can only come from storage.
        restart();
        assertEquals(500, unity("internalGetGoldAmounts"));
        assertEquals(30, unity("internalGetCashAmounts"));
    }

    @Test
    public void timeLimitedOfferLastsFortyEightHoursUnlessCompleted() throws Exception {
        unity("internalSaveTimeLimitedOffer", 0);
        restart();
        int left = (Integer) unity("internalGetRemainLimitedTime");
        // 172800 seconds is 48 hours; the lower bound leaves 100 seconds for the time between save
        // and read.
        assertTrue(left > 172700 && left <= 172800);
        unity("internalSaveTimeLimitedOffer", 1);
        // Saving 1 ends the offer at once, so the remaining time is zero or below.
        assertTrue((Integer) unity("internalGetRemainLimitedTime") <= 0);
    }

    @Test
    public void hartsCountFiveMinutesEachFromAMovingBase() throws Exception {
        unity("ResetHartTimeCount");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(17));
        unity("CountHarts");
        // One hart per full five minutes since the reset: 17 minutes gives 3, with 2 minutes over.
        assertEquals(3, unity("GetHarts"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // Read without another CountHarts, so the value depends on the base that the earlier count
        // left behind.
        assertEquals(30, unity("GetRemainHartTime"));

        unity("ResetHartTimeCount");
        unity("CountHarts");
        // The reset moves the base to now, so an immediate count gives 0.
        assertEquals(0, unity("GetHarts"));

        // Writes the base straight into the gangster file under lastHartTime, 600000 ms (10
        // minutes) ahead of elapsedRealtime; after the restart the count must be exactly 1.
        game.get().getSharedPreferences("gangster", Context.MODE_PRIVATE).edit().putLong("lastHartTime", SystemClock.elapsedRealtime() + 600000).commit();
        restart();
        unity("CountHarts");
        assertEquals(1, unity("GetHarts"));
    }

    @Test
    public void dailyBonusCountsConsecutiveDays() throws Exception {
        assertEquals(0, unity("internalGetDailyBonusDay"));
        long now = (Long) unity("internalGetServerTime");
        long local = System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // Server time comes back in seconds shifted into local time: current millis plus the zone
        // offset, divided by 1000, within 60 seconds.
        assertEquals(local / 1000, now, 60);
        restart();
        assertEquals(-1, unity("internalGetDailyBonusDay"));
        assertEquals(false, unity("internalCanShowBonus"));

        // Day numbers are whole days of that local-second count, e.g. 1700000000 / 86400 = 19675.
        long today = now / 86400;
        game.get().getSharedPreferences("DGlobalPrefences", Context.MODE_PRIVATE).edit().putLong("bonus_day", today - 1).commit();
        restart();
        // A stored bonus day of yesterday continues the run: day 1, with a bonus to show.
        assertEquals(1, unity("internalGetDailyBonusDay"));
        assertEquals(true, unity("internalCanShowBonus"));

        game.get().getSharedPreferences("DGlobalPrefences", Context.MODE_PRIVATE).edit().putLong("bonus_day", today - 2).commit();
        restart();
        // A gap of two days breaks the run and the day falls back to 0.
        assertEquals(0, unity("internalGetDailyBonusDay"));
    }

    @Test
    public void paidPurchasesReachUnityUnpaidOnesDoNot() throws Exception {
        unity("creatBilling");
        // Billing index 1 buys product_2 and index 6 buys product_7, so SKUs are numbered one
        // above the index; while the store answers unpaid, nothing reaches Unity.
        unity("callBilling", 1);
        assertFalse(sentToUnity("onPurcaseSuccess", "product_2"));
        IabHelper.setStoreAnswersPaid(true);
        try {
            unity("callBilling", 1);
            unity("callBilling", 6);
        } finally {
            // The paid flag is static, so finally restores the unpaid default even if a call
            // throws; otherwise it would leak into later tests.
            IabHelper.setStoreAnswersPaid(false);
        }
        assertTrue(sentToUnity("onPurcaseSuccess", "product_2"));
        assertTrue(sentToUnity("onPurcaseSuccess", "product_7"));
        assertEquals(1, logs("IabHelper", "Purchase(product_2) consumed"));
        // product_2 goes through consume before Unity hears of it, while product_7 reaches Unity
        // without a consume.
        assertEquals(0, logs("IabHelper", "Purchase(product_7) consumed"));
        // Each paid pack logs one Flurry event: coin packs under ChargeCoin and gem packs under
        // ChargeGem, each with its own numbering.
        assertEquals("[ChargeCoin{ChargeCoin=Coin2}, ChargeGem{ChargeGem=Gem1}]", ShadowFlurryAgent.events.toString());
        unity("disposeIAP");
    }

    @Test
    public void unityAdsFetchAndPlayAVideo() throws Exception {
        // The ads fetch completes during launch, before any scripted call.
        assertTrue(sentToUnity("onUnityAdsFetchCompleted", ""));
        assertEquals(true, unity("checkAdsCanShow"));
        assertEquals(false, unity("checkAPILevel"));
        unity("internalShowUnityAds");
        assertTrue(sentToUnity("onUnityAdsVideoCompleted", ""));
    }

    @Test
    public void notificationsAreScheduledPerIdAndCancelled() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.get().getSystemService(Context.ALARM_SERVICE));
        Calendar at20 = Calendar.getInstance();
        boolean past20 = at20.get(Calendar.HOUR_OF_DAY) >= 20;
        at20.set(Calendar.HOUR_OF_DAY, 20);
        at20.set(Calendar.MINUTE, 0);
        // Today at 20:00:00. Milliseconds keep their current value, which is why alarm times are
        // compared within 1000 ms.
        at20.set(Calendar.SECOND, 0);
        long dayMillis = 24 * 3600 * 1000L;
        unity("internalSetNotification", 1, 0, 0, "Daily", "Reward");
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        // Id 1 with 0 is a daily alarm at 20:00, moved to tomorrow once 20:00 has passed,
        // repeating every 24 hours.
        assertEquals(at20.getTimeInMillis() + (past20 ? dayMillis : 0), daily.getTriggerAtMs(), 1000);
        assertEquals(dayMillis, daily.getIntervalMs());
        unity("internalSetNotification", 1, 1, 0, "Daily", "Reward");
        // With a second argument of 1 it is always tomorrow's 20:00, whatever the hour now.
        assertEquals(at20.getTimeInMillis() + dayMillis, alarms.getNextScheduledAlarm().getTriggerAtMs(), 1000);

        long before = System.currentTimeMillis();
        unity("internalSetNotification", 2, 0, 0, "Miss", "You");
        // Id 2 repeats every three days.
        assertEquals(3 * dayMillis, alarms.getNextScheduledAlarm().getIntervalMs());
        unity("internalSetNotification", 7, 0, 60, "Come", "Back");
        ShadowAlarmManager.ScheduledAlarm once = alarms.peekNextScheduledAlarm();
        assertEquals(before + 60000, once.getTriggerAtMs(), 1000);
        // Id 7 with 60 fires once, 60000 ms after the call, with no repeat interval.
        assertEquals(0, once.getIntervalMs());
        unity("internalCancelNotification", 7);
        // getNextScheduledAlarm removes what it returns from the shadow's list while peek leaves
        // it. After the pops for ids 1 and 2, only id 7 is left, and cancelling it empties the
        // list.
        assertNull(alarms.peekNextScheduledAlarm());

        unity("internalSetNotification", 7, 0, 60, "Come", "Back");

        // Firing runs the scheduled broadcast and reads back the notification shown under id 7
        // with its title and text.
        assertEquals("notification 7: Come / Back", Start.fireAlarm(game.get()));
        Notification shown = shadowOf((NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        // Tapping the notification opens the game activity, named by class in the alarm's intent.
        assertEquals(GrandFightGangstersActivity.class.getName(), opens.getComponent().getClassName());

        Calendar at2030 = Calendar.getInstance();
        at2030.set(Calendar.HOUR_OF_DAY, 20);
        at2030.set(Calendar.MINUTE, 30);
        at2030.set(Calendar.SECOND, 0);
        if (at2030.getTimeInMillis() <= System.currentTimeMillis()) {
            at2030.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Moves the clock to the next 20:30, tomorrow if that time has already passed today.
        ShadowSystemClock.advanceBy(Duration.ofMillis(at2030.getTimeInMillis() - System.currentTimeMillis()));
        long now = System.currentTimeMillis();
        unity("internalSetNotification", 1, 0, 0, "Daily", "Reward");
        // At 20:30 the daily alarm lands on the next 20:00, 23.5 hours away: now + 86400000 -
        // 1800000 ms.
        assertEquals(now + dayMillis - 1800000, alarms.getNextScheduledAlarm().getTriggerAtMs(), 1000);
    }

    @Test
    public void analyticsEventsNameTaskAndChargeTypes() throws Exception {
        unity("flurryEvent_onTaskStart", 3, 12);
        unity("flurryEvent_onTaskWin", 7, 4);
        unity("flurryEvent_onChargeDirect", 0);
        unity("flurryEvent_onChargeSlot", 1);
        unity("flurryEvent_onChargeCloth", 2);
        unity("flurryEvent_onChargeLevel", 9);
        unity("flurryEvent_onEquipmentKitPurchase", 3);
        // Task types map 3 to Survival and 7 to Normal, with the second number appended, so (3,
        // 12) gives Survival12. Charge states give 0 show, 1 request, 2 success and 9 wrong, and
        // kit 3 is GameHealthKit.
        assertEquals("[TaskStart{TaskStart=Survival12}, TaskWin{TaskWin=Normal4}, ChargeDirect{ChargeDirect=show}, "
                + "ChargeSlot{ChargeSlot=request}, ChargeCloth{ChargeCloth=success}, ChargeLevel{ChargeLevel=wrong}, "
                + "EquipmentPurchase{EquipmentPurchase=GameHealthKit}]", ShadowFlurryAgent.events.toString());
    }
}
