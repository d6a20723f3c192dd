/*
 * Robolectric tests, with native graphics so bitmap pixels can be read, of the settings screens
 * reached from PreferenceActivityMy and of ClockDial's preference and timing rules. Each Set
 * screen is shown to change only its preview until OK is pressed, and only then to write
 * preferences. mainDial checks that OK also reset the widget dial's cachedMinute to -1, then
 * returns the dial a fresh Main loads, proving the saved values reach Main. widgetDrawn starts
 * each test with a widget dial that looks already drawn, so that reset can be seen.
 */
package com.velnelin.analogclockwidgetplussize_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;

import app.clock.ClockDial;
import app.clock.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void widgetDrawn() {
        // A new dial for each test, so one test's cachedMinute cannot leak into the next through
        // the static field.
        WidgetUpdater.dial = new ClockDial();
        // Any value other than -1 works here; it only has to differ from the reset value.
        WidgetUpdater.dial.cachedMinute = 7;
    }

    <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The dial Main shows once OK has saved, after the widget was told to redraw. */
    ClockDial mainDial() {
        // OK must have marked the widget dial for redraw with -1 before Main is opened.
        assertEquals(-1, WidgetUpdater.dial.cachedMinute);
        return open(Main.class).clockView.dial;
    }

    @Test
    public void preferencesOpenEachScreenAndRequestBanners() {
        // With live wallpaper off and widgets on, the screen must drop live_wallpaper and keep
        // for_widgets_only.
        ApplicationMy.hasLiveWallpaper = false;
        ApplicationMy.widgetsSupported = true;
        PreferenceActivityMy screen = open(PreferenceActivityMy.class);
        String[] keys = {"align_size", "colors", "show", "skin", "time_to_speech", "settings_for_widgets"};
        Class<?>[] opens = {SetAlignSize.class, SetColor.class, SetShow.class, SetSkin.class, SetTimeToSpeech.class, SetWidget.class};
        for (int i = 0; i < keys.length; i++) {
            Preference entry = screen.findPreference(keys[i]);
            // Clicks go straight through each entry's listener, and the six keys map in order to
            // the six Set screens.
            entry.getOnPreferenceClickListener().onPreferenceClick(entry);
            assertEquals(opens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(screen.findPreference("live_wallpaper"));
        assertNotNull(screen.findPreference("for_widgets_only"));
        assertTrue(screen.findPreference("keep_screen_on") instanceof CheckBoxPreference);
        assertTrue(screen.findPreference("hide_hands_by_double_tap") instanceof CheckBoxPreference);

        // Ad rows are PreferenceAdmob items in the list adapter. Each must be titled with its
        // 1-based number and ads_text and show Ad in R.id.adView, and exactly three are expected.
        ListAdapter rows = screen.getListView().getAdapter();
        int ads = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            if (!(rows.getItem(i) instanceof PreferenceAdmob)) continue;
            TextView row = (TextView) rows.getView(i, null, screen.getListView()).findViewById(android.R.id.title);
            assertEquals(++ads + ". " + app.getString(R.string.ads_text), row.getText().toString());
            assertEquals("Ad", ((TextView) ((android.view.View) row.getParent()).findViewById(R.id.adView)).getText().toString());
        }
        assertEquals(3, ads);
    }

    @Test
    public void alignSizeMovesAndScalesTheClock() {
        prefs.edit().putInt("size", 60).putInt("dx", 10).putInt("dy", 20).commit();
        SetAlignSize screen = open(SetAlignSize.class);
        ClockDial dial = screen.clockView.dial;
        // Unlike Main, this screen shows the saved size 60 and offsets exactly as they were
        // stored.
        assertEquals(60, dial.size);
        assertEquals(20, dial.offsetY);

        long now = SystemClock.uptimeMillis();
        // A touch at the view's bottom-right pixel must put offsetY at 100.
        screen.clockView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                screen.clockView.getWidth() - 1, screen.clockView.getHeight() - 1, 0));
        assertEquals(100, dial.offsetY);
        screen.findViewById(R.id.center_horizontal).performClick();
        assertEquals(0, dial.offsetX);
        // With the seek bar at its maximum, size becomes 100 in the preview, but the preferences
        // still hold 60 until OK.
        screen.seekBar.setProgress(screen.seekBar.getMax());
        assertEquals(100, dial.size);
        assertEquals(60, prefs.getInt("size", 0));

        // OK writes all three values together: size 100, dx 0 after centring, and dy 100 from the
        // touch.
        screen.findViewById(R.id.ok).performClick();
        assertEquals(100, prefs.getInt("size", 0));
        assertEquals(0, prefs.getInt("dx", 1));
        assertEquals(100, prefs.getInt("dy", 0));
    }

    @Test
    public void colorPickChangesThePreviewAndIsSavedOnOk() {
        // Stored without alpha, 0x00ff00 appears on the dial as 0xff00ff00.
        prefs.edit().putInt("color_2", 0x00ff00).commit();
        SetColor screen = open(SetColor.class);
        assertEquals(0xff00ff00, screen.clockView.dial.secondColor);

        screen.findViewById(R.id.color_2).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((SeekBar) picker.findViewById(R.id.seekBarR)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.seekBarG)).setProgress(0);
        // Starting from green (R 0, G ff, B 0), setting R to 255 and G to 0 gives 0xffff0000 in
        // the swatch.
        assertEquals(0xffff0000, ((ColorDrawable) picker.findViewById(R.id.textView).getBackground()).getColor());
        // The positive button updates the preview dial and the button's SRC_IN tint, but the saved
        // colour stays green until OK.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xffff0000, screen.clockView.dial.secondColor);
        assertEquals(new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN),
                ((Button) screen.findViewById(R.id.color_2)).getCompoundDrawables()[0].getColorFilter());
        assertEquals(0x00ff00, prefs.getInt("color_2", 0));

        screen.findViewById(R.id.ok).performClick();
        assertEquals(0xffff0000, mainDial().secondColor);
    }

    @Test
    public void showKeepsEachSlotValueOnceAndSavesOnOk() {
        // A slot stored as 0 is labelled with the box-drawing dash.
        prefs.edit().putInt("slot_2", 0).commit();
        SetShow screen = open(SetShow.class);
        assertEquals("\u2500", ((Button) screen.findViewById(R.id.slot_2)).getText());
        screen.findViewById(R.id.slot_0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The slot menu has five choices, and item id 4 is the date.
        assertEquals(5, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(4));
        assertEquals(app.getString(R.string.date), ((Button) screen.findViewById(R.id.slot_0)).getText());
        // Taking value 4 for slot 0 leaves slot 3 at 0, since each value may sit in only one slot.
        assertEquals("\u2500", ((Button) screen.findViewById(R.id.slot_3)).getText());
        ((CheckBox) screen.findViewById(R.id.show_logo)).setChecked(false);
        // Only slot_2 is in the preferences so far, because nothing is written before OK.
        assertEquals(1, prefs.getAll().size());

        screen.findViewById(R.id.ok).performClick();
        ClockDial dial = mainDial();
        assertEquals(4, dial.slots[0]);
        assertEquals(0, dial.slots[3]);
        assertFalse(dial.showLogo);
    }

    @Test
    public void skinIsChosenByRadioAndDrawn() {
        prefs.edit().putInt("dial_index", 1).commit();
        SetSkin screen = open(SetSkin.class);
        RadioGroup skins = screen.findViewById(R.id.rg);
        // There are two skins, and the saved index 1 checks the second radio button.
        assertEquals(2, skins.getChildCount());
        assertEquals(skins.getChildAt(1).getId(), skins.getCheckedRadioButtonId());
        ClockDial dial = screen.clockView.dial;
        int middle = dial.dialBitmap.getWidth() / 2;
        // The pixel at the bitmap's centre tells the skins apart: 0xffffeca0 for skin 1 and white
        // for skin 0.
        assertEquals(0xffffeca0, dial.dialBitmap.getPixel(middle, middle));
        skins.getChildAt(0).performClick();
        assertEquals(0xffffffff, dial.dialBitmap.getPixel(middle, middle));
        // The preview changes at once, but dial_index stays 1 until OK.
        assertEquals(1, prefs.getInt("dial_index", 0));

        screen.findViewById(R.id.ok).performClick();
        assertEquals(0, prefs.getInt("dial_index", 1));
        assertEquals(0, mainDial().dialIndex);
    }

    @Test
    public void spokenTimeSettingsAndMenu() {
        // A saved interval of 15 shows as "15 m." in the spinner, and choosing position 2 saves 5.
        prefs.edit().putInt("tts_by_interval", 15).commit();
        SetTimeToSpeech screen = open(SetTimeToSpeech.class);
        Spinner interval = screen.findViewById(R.id.interval);
        assertEquals("15 m.", interval.getSelectedItem());
        interval.setSelection(2);
        ((CheckBox) screen.findViewById(R.id.by_double_tap)).setChecked(false);
        screen.findViewById(R.id.ok).performClick();
        assertEquals(5, prefs.getInt("tts_by_interval", 0));
        assertFalse(prefs.getBoolean("tts_double_tap", true));

        // The test item speaks through the shared ClockDial.tts. The settings item starts nothing
        // until the TTS settings action resolves.
        shadowOf(screen).clickMenuItem(R.id.test);
        assertNotNull(shadowOf(ClockDial.tts).getLastSpokenText());
        shadowOf(screen).clickMenuItem(R.id.settings);
        assertNull(shadowOf(screen).getNextStartedActivity());
        Intent settings = new Intent("com.android.settings.TTS_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("tts", "tts.Settings"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);
        shadowOf(screen).clickMenuItem(R.id.settings);
        assertEquals(settings.getAction(), shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void dialRules() {
        // The colour lacks alpha, the interval is 15 minutes, and hiding hands by double tap is
        // on.
        prefs.edit().putInt("color_back", 0x00123456).putInt("tts_by_interval", 15)
                .putBoolean("hide_hands_by_double_tap", true).commit();
        ClockDial dial = new ClockDial();
        dial.loadPreferences(prefs);
        assertEquals(0xff123456, dial.backColor);

        Calendar time = Calendar.getInstance();
        time.set(2026, 0, 1, 10, 16, 0);
        // At 10:16 nothing is due. At 10:15:01 nothing is spoken, because the second must also be
        // 0. Only 10:15:00 speaks.
        dial.speakOnInterval(app, time);
        time.set(Calendar.MINUTE, 15);
        time.set(Calendar.SECOND, 1);
        dial.speakOnInterval(app, time);
        assertNull(shadowOf(ClockDial.tts).getLastSpokenText());
        time.set(Calendar.SECOND, 0);
        dial.speakOnInterval(app, time);
        assertNotNull(shadowOf(ClockDial.tts).getLastSpokenText());

        // With hide-hands on, tapCountdown is still 0 after one tap and becomes 3 after the
        // second.
        dial.handleTap(app);
        assertEquals(0, dial.tapCountdown);
        dial.handleTap(app);
        assertEquals(3, dial.tapCountdown);
    }
}
