/*
 * onUpdate redraws every widget through WidgetUpdater and starts TimeService, and onDisabled stops
 * the service once the last widget is gone. onReceive first lets AppWidgetProvider dispatch its
 * standard broadcasts. It then handles the tap action by passing the tap to the shared dial and
 * opening the screen chosen in the saved widget_action.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;

import app.clock.WidgetUpdater;

/**
 * The home-screen clock. WidgetUpdater draws it and TimeService keeps it ticking; a tap on it is
 * broadcast back here as "tap_on_widget".
 */
public class Widget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        WidgetUpdater.updateWidgets(context);
        // TimeService goes to the foreground from Android O, so it must be started as such.
        Intent service = new Intent(context, TimeService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(service);
        else
            context.startService(service);
    }

    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, TimeService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so update and disable broadcasts still reach onUpdate and onDisabled before
        // the tap check returns.
        super.onReceive(context, intent);
        if (!"tap_on_widget".equals(intent.getAction()))
            return;
        // The shared WidgetUpdater dial sees every tap, whatever action follows.
        WidgetUpdater.dial.handleTap(context);
        // The action is the index of the chosen option in SetWidget's radio group.
        Intent open = null;
        // A missing key reads as 1 and opens Main, and 2 opens the system alarm list. A value of
        // 0, or any other value, leaves open null, so nothing starts.
        switch (PreferenceManager.getDefaultSharedPreferences(context).getInt("widget_action", 1)) {
            case 1:
                open = new Intent(context, Main.class);
                break;
            case 2:
                open = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                break;
        }
        // NEW_TASK is required because the activity is started from a receiver's context rather
        // than from an activity.
        if (open != null)
            context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
