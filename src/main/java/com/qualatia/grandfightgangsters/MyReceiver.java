/*
 * Turns a delivered broadcast into a notification. The intent's extras give the id, title, message
 * and the activity class to open on tap, and that one id keys both the PendingIntent and the
 * notification.
 */
package com.qualatia.grandfightgangsters;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the alarms that SetNotification schedules and shows their notification, which opens the
 * unityClass activity when tapped.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra falls back to 0, so all such broadcasts share notification slot 0.
        int id = intent.getIntExtra("id", 0);
        Intent open = new Intent().setClassName(context, intent.getStringExtra("unityClass"));
        // Using the id as request code keeps one PendingIntent per id, and FLAG_UPDATE_CURRENT
        // reuses an existing one with that id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying with an id that is already shown replaces that notification instead of adding
        // another.
        nm.notify(id, notification);
    }
}
