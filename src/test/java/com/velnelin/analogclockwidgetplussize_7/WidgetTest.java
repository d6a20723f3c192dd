/*
 * Robolectric tests of the home-screen widget, its TimeService and the SetWidget screen.
 * newProcess clears WidgetUpdater's static list and dial before each test, so the widget count and
 * cachedMinute start clean. The tests read cachedMinute as -1 after invalidateDial and as any
 * other value once the dial has been drawn again, which shows whether a tick or redraw ran.
 */
package com.velnelin.analogclockwidgetplussize_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.clock.ClockDial;
import app.clock.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void newProcess() {
        WidgetUpdater.widgets.clear();
        WidgetUpdater.dial = new ClockDial();
    }

    @Test
    public void updateDrawsTheClockAndStartsTheService() {
        // createWidget runs the provider's onUpdate, which draws the bitmap and starts
        // TimeService.
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        ImageView dial = (ImageView) widgets.getViewFor(id);
        assertTrue(dial.getDrawable() instanceof BitmapDrawable);
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The disable broadcast reaches onDisabled through the super call in onReceive.
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceTicksWhileTheScreenIsOn() {
        widgets.createWidget(Widget.class, R.layout.widget);
        Robolectric.setupService(TimeService.class);
        // With the service running, a dial invalidated here must be drawn again within one
        // simulated second.
        WidgetUpdater.invalidateDial();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(-1, WidgetUpdater.dial.cachedMinute);

        // Screen off must stop the ticking, so a dial invalidated afterwards stays at -1 over five
        // seconds.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        WidgetUpdater.invalidateDial();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(-1, WidgetUpdater.dial.cachedMinute);

        // Screen on must redraw at once, with no time advanced.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertNotEquals(-1, WidgetUpdater.dial.cachedMinute);
    }

    @Test
    public void tapOpensTheSavedAction() {
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        // Action 2 opens the alarm list, a missing key falls back to Main, and 0 starts nothing.
        prefs.edit().putInt("widget_action", 2).commit();
        // Clicking the widget view fires its tap broadcast, which Widget handles after the looper
        // idles.
        widgets.getViewFor(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());

        prefs.edit().remove("widget_action").commit();
        widgets.getViewFor(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putInt("widget_action", 0).commit();
        widgets.getViewFor(id).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void setWidgetSavesAndTheNextUpdateDrawsTheSecondHand() {
        // A saved action of 0 checks the first radio button; the test then clicks the third, which
        // saves 2 along with the seconds box.
        prefs.edit().putInt("widget_action", 0).commit();
        SetWidget screen = Robolectric.buildActivity(SetWidget.class).setup().get();
        RadioGroup action = screen.findViewById(R.id.rg);
        assertEquals(action.getChildAt(0).getId(), action.getCheckedRadioButtonId());
        ((CheckBox) screen.findViewById(R.id.show_seconds)).setChecked(true);
        action.getChildAt(2).performClick();
        screen.findViewById(R.id.ok).performClick();
        // OK finishes the screen after saving.
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getBoolean("show_second_hand_widget", false));
        assertEquals(2, prefs.getInt("widget_action", 1));

        // A widget created after the save must get a renderBitmap in WidgetUpdater.widgets.
        widgets.createWidget(Widget.class, R.layout.widget);
        assertNotNull(WidgetUpdater.widgets.get(0).renderBitmap);
    }

    @Test
    public void setWidgetOpensHelp() {
        SetWidget screen = Robolectric.buildActivity(SetWidget.class).setup().get();
        // Both the button and the menu item open WidgetHelp, so two started activities are read
        // back.
        screen.findViewById(R.id.widget_help).performClick();
        shadowOf(screen).clickMenuItem(R.id.widget_help);
        for (int i = 0; i < 2; i++)
            assertEquals(WidgetHelp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // WidgetHelp must start and inflate its layout.
        assertNotNull(Robolectric.buildActivity(WidgetHelp.class).setup().get().findViewById(android.R.id.content));
    }
}
