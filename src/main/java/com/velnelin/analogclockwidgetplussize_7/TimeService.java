/*
 * Keeps widgets current by calling WidgetUpdater.updateWidgets once a second on the main handler
 * while the screen is on. On Android O and later it runs in the foreground with a
 * minimal-importance notification that opens Main. Screen-off stops the ticking, and screen-on
 * resets cachedMinute and restarts it. Time and timezone changes invalidate the widget dial. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import app.clock.WidgetUpdater;

/**
 * Sends a time update request repeatedly while the screen is on
 */
public class TimeService extends Service {
    public Handler handler = new Handler();

    /**
     * Removes every pending tick, so at most the currently running one completes.
     */
    public void stopTicking() {
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "widget";
            String channelName = "Widget";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    0);
            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.service_description));
            Notification notification = builder.build();
            // Notification id 1 is posted with startForeground, and only on O and later.
            startForeground(1, notification);
        }
        // -1 matches no minute from 0 to 59, so the first tick cannot reuse a cached minute.
        WidgetUpdater.dial.cachedMinute = -1;
        handler.post(tickRunnable);
        // Register for Intent broadcasts
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(timeReceiver);
        stopTicking();
        super.onDestroy();
    }

    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                WidgetUpdater.invalidateDial();
            } else {
                // Ticking stops on both screen events, and screen-on restarts it after the stop,
                // so two tick chains never run at once.
                stopTicking();
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    WidgetUpdater.dial.cachedMinute = -1;
                    handler.post(tickRunnable);
                }
            }
        }
    };

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            WidgetUpdater.updateWidgets(getApplicationContext());
            // Pending ticks are removed before the next is posted, so at most one stays queued
            // even if a run and a delayed post overlap.
            stopTicking();
            handler.postDelayed(tickRunnable, 1000);
        }
    };
}
