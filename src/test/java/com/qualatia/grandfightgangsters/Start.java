/*
 * Runs the game activity under Robolectric as an interactive harness and supplies the launch,
 * restart, call and alarm helpers that the tests share. main runs the single run test through
 * JUnit, which reads standard input line by line. Each line is restart, alarm, or a method name
 * with arguments that goes to call. A result is printed after "= ", and an unknown method prints
 * "cannot call". Every helper idles the main looper after acting, so messages the activity posted
 * have run before anything is read.
 */
package com.qualatia.grandfightgangsters;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The start: plays the host's part. Android launches the game under Robolectric, then each line
 * of standard input is a call of the Unity scripts (a method name and its arguments), or
 * "restart", or "alarm".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Going through JUnitCore gives the Robolectric runner, so Android classes work from a
        // plain main.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 1 if the run failed in any way, 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Android log lines go to standard output, so whoever types the input sees what each call
        // did.
        ShadowLog.stream = System.out;
        ActivityController<GrandFightGangstersActivity> game = launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // trim removes leading blanks; an empty line still yields one empty word, which is
            // skipped below.
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("restart")) {
                game = restart(game);
            } else if (words[0].equals("alarm")) {
                System.out.println(fireAlarm(game.get()));
            } else if (!words[0].isEmpty()) {
                try {
                    Object result = call(game.get(), words[0], Arrays.copyOfRange(words, 1, words.length));
                    if (result != null) {
                        System.out.println("= " + result);
                    }
                } catch (NoSuchMethodException e) {
                    System.out.println("cannot call " + line);
                }
            }
        }
    }

    /** Android launches the activity (create, start, resume) on a device whose clock shows the time. */
    static ActivityController<GrandFightGangstersActivity> launch() {
        // Sets the shadowed wall clock to the host's current time, so the game's day and hour
        // calculations see the real date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ActivityController<GrandFightGangstersActivity> game = Robolectric.buildActivity(GrandFightGangstersActivity.class).setup();
        // setup drives create, start and resume; idling then runs whatever those steps posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** The player closes the game and opens it again, on the same stored data. */
    static ActivityController<GrandFightGangstersActivity> restart(ActivityController<GrandFightGangstersActivity> game) {
        // The old activity goes through the full teardown before the new launch, so anything it
        // stores on the way down is there for the new one.
        game.pause().stop().destroy();
        return launch();
    }

    /** Calls the method as Unity does through JNI, then runs the messages that it posted. */
    static Object call(GrandFightGangstersActivity activity, String name, String... args) throws Exception {
        // The first declared method with this name and argument count wins; overloads with the
        // same count can't be told apart.
        for (Method method : GrandFightGangstersActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Only int and long parameters are parsed from text, e.g. "7" becomes Integer
                    // 7; every other parameter receives the word as a String.
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i]) : args[i];
                }
                // Lets private methods be called as well, not only public ones.
                method.setAccessible(true);
                Object result = method.invoke(activity, values);
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The clock reaches the next alarm that the game scheduled; says the notification then shown. */
    static String fireAlarm(Context context) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // peek leaves the alarm in the shadow's list, so it can still be cancelled or fired again.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) {
            return "no alarm is scheduled";
        }
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The id is read from the alarm's own intent, defaulting to 0 as the receiver does.
        int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0);
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return shown == null ? "no notification" : "notification " + id + ": "
                + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT);
    }
}
