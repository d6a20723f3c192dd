/*
 * Robolectric tests of Main and of the static feature flags set when the application starts. Each
 * test builds Main through its full lifecycle with launch, clicks a button or menu item, and reads
 * which activity or toast followed. An implicit intent starts nothing until handle registers an
 * activity that resolves it. This lets the share, rate-us and wallpaper branches be driven both
 * ways.
 */
package com.velnelin.analogclockwidgetplussize_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.clock.ClockDial;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * setup drives create, start, resume and visible, so views and the options menu are ready for
     * clicks.
     */
    Main launch() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Lets an implicit intent resolve, as when an app on the phone handles it. */
    void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        // addActivityIfNotPresent registers a placeholder activity, so the ResolveInfo points at
        // something the package manager knows.
        info.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("other", "other.Handler"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void startSetsFeatureFlagsAndSpeech() {
        // The speech engine already exists from the application's start, before any Main is built.
        assertNotNull(ClockDial.tts);
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.live_wallpaper", true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        // onCreate is called again by hand so the flags are read from the features just set.
        app.onCreate();
        assertTrue(ApplicationMy.hasLiveWallpaper && ApplicationMy.widgetsSupported && ApplicationMy.canPinWidget);

        shadowOf(app.getPackageManager()).setSystemFeature("android.software.live_wallpaper", false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, false);
        // Cleared by hand; with widget support now off, the second onCreate must leave it false.
        ApplicationMy.canPinWidget = false;
        app.onCreate();
        assertFalse(ApplicationMy.hasLiveWallpaper || ApplicationMy.widgetsSupported || ApplicationMy.canPinWidget);
    }

    @Test
    public void showsSavedPreferencesCentredAtSize95() {
        // The colour is saved without an alpha byte, and loading turns 0x123456 into opaque
        // 0xff123456.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("color_back", 0x123456).putInt("dial_index", 1)
                .putInt("size", 50).putInt("dx", 40).putBoolean("keep_screen_on", true).apply();
        Main main = launch();
        ClockDial dial = main.clockView.dial;
        assertEquals(0xff123456, dial.backColor);
        assertEquals(1, dial.dialIndex);
        // Main ignores the saved size 50 and offset 40. It shows the dial at 95, centred, while
        // savedOffsetX still keeps 40.
        assertEquals(95, dial.size);
        assertEquals(0, dial.offsetX);
        assertEquals(40, main.savedOffsetX);
        assertNotNull(dial.dialBitmap);
        // keep_screen_on set to true must reach the window as FLAG_KEEP_SCREEN_ON.
        assertTrue(shadowOf(main.getWindow()).getFlag(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void okOpensSettings() {
        Main main = launch();
        main.findViewById(R.id.ok).performClick();
        assertEquals(PreferenceActivityMy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAndRateUsOpenOnlyWhereSomethingHandlesThem() {
        // With nothing registered to handle share or market intents, both items must start
        // nothing.
        ShadowActivity main = shadowOf(launch());
        main.clickMenuItem(R.id.share);
        main.clickMenuItem(R.id.rate_us);
        assertNull(main.getNextStartedActivity());

        handle(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        main.clickMenuItem(R.id.share);
        Intent share = main.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));

        // Once something handles it, rate us must open a market details URI for this package.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
        main.clickMenuItem(R.id.rate_us);
        assertEquals("market://details?id=" + app.getPackageName(), main.getNextStartedActivity().getDataString());
    }

    @Test
    public void fullScreenOpensAppFullScreen() {
        ShadowActivity main = shadowOf(launch());
        main.clickMenuItem(R.id.full_screen);
        assertEquals(AppFullScreen.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setWidgetPinsOrOpensHelp() {
        ShadowActivity main = shadowOf(launch());
        // Without pin support the item falls back to WidgetHelp; with pin support, no activity is
        // started.
        ApplicationMy.canPinWidget = false;
        main.clickMenuItem(R.id.set_widget);
        assertEquals(WidgetHelp.class.getName(), main.getNextStartedActivity().getComponent().getClassName());

        ApplicationMy.canPinWidget = true;
        main.clickMenuItem(R.id.set_widget);
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperHandsThisServiceOrToasts() {
        ShadowActivity main = shadowOf(launch());
        // There are three cases. With no live-wallpaper support, the not_supported toast shows.
        // With support but no handler for ACTION_CHANGE_LIVE_WALLPAPER, a fixed toast shows and no
        // activity starts. With a handler, the intent names WallpaperServiceMy as its component.
        ApplicationMy.hasLiveWallpaper = false;
        main.clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(app.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());

        ApplicationMy.hasLiveWallpaper = true;
        main.clickMenuItem(R.id.set_as_wallpaper);
        assertEquals("Upps! Set as live wallpaper manually.", ShadowToast.getTextOfLatestToast());
        assertNull(main.getNextStartedActivity());

        handle(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        main.clickMenuItem(R.id.set_as_wallpaper);
        Intent intent = main.getNextStartedActivity();
        assertEquals(new ComponentName(app, WallpaperServiceMy.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
