/*
 * Small working replacement for the publisher platform's daily bonus store (the platform is not
 * rebuilt here). Times are in seconds, already shifted to the local zone; a day is t / 86400. The
 * last bonus day and its streak count are kept in the activity's stored data.
 */
package com.doodlemobile.gamecenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

import java.util.TimeZone;

public class DGlobalPrefences {

    private static final long DAY_SECONDS = 24 * 60 * 60;
    private static final String BONUS_DAY = "bonus_day";
    private static final String BONUS_COUNT = "bonus_count";

    public static long serverTime;

    public static int GetTimeZoneOffsetSecond() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /**
     * -1 when a bonus day was already set for t's day; the last count plus one when the last bonus
     * day was the day before; 0 otherwise.
     */
    public static int GetBonusDayCount(long t) {
        long day = t / DAY_SECONDS;
        long lastDay = prefs().getLong(BONUS_DAY, -1);
        if (lastDay == day) {
            return -1;
        }
        if (lastDay == day - 1) {
            return prefs().getInt(BONUS_COUNT, 0) + 1;
        }
        return 0;
    }

    public static void SetBonusDay(long t) {
        int count = GetBonusDayCount(t);
        if (count >= 0) {
            prefs().edit().putLong(BONUS_DAY, t / DAY_SECONDS).putInt(BONUS_COUNT, count).commit();
        }
    }

    private static SharedPreferences prefs() {
        return Platform.getActivity().getSharedPreferences("DGlobalPrefences", Context.MODE_PRIVATE);
    }
}
