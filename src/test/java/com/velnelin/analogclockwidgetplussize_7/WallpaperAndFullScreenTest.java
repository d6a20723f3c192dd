package com.velnelin.analogclockwidgetplussize_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.clock.ClockFaceRenderer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAndFullScreenTest {
    Application app = RuntimeEnvironment.getApplication();

    void saveAlignSize() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("color_back", 0x00ff00).putInt("size", 40).putInt("dx", 100).putInt("dy", -50)
                .putBoolean("keep_screen_on", true).apply();
    }

    @Test
    public void wallpaperDrawsTheSavedClockWhileVisible() {
        saveAlignSize();
        WallpaperServiceMy.ClockEngine engine = (WallpaperServiceMy.ClockEngine)
                Robolectric.setupService(WallpaperServiceMy.class).onCreateEngine();
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 300, 500);
        engine.onVisibilityChanged(true);
        assertEquals(40, engine.dial.size);
        assertEquals(300, engine.dial.frameBitmap.getWidth());
        assertTrue(engine.handler.hasCallbacks(engine.tickRunnable));

        // What a frame puts on the surface: the saved colour round a dial of 119 px, moved from
        // the centre (150, 250) to (240, 155); its skin shows past the hands' reach.
        Bitmap surface = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        ClockFaceRenderer.draw(new Canvas(surface), engine.dial, app);
        assertEquals(0xffffffff, surface.getPixel(240, 207));
        assertEquals(0xff00ff00, surface.getPixel(150, 207));
        assertEquals(0xff00ff00, surface.getPixel(150, 302));

        engine.onVisibilityChanged(false);
        assertFalse(engine.handler.hasCallbacks(engine.tickRunnable));
    }

    @Test
    public void fullScreenShowsTheSavedSizeAndOffset() {
        saveAlignSize();
        AppFullScreen screen = Robolectric.buildActivity(AppFullScreen.class).setup().get();
        assertEquals(40, screen.clockView.dial.size);
        assertEquals(100, screen.clockView.dial.offsetX);
        assertEquals(-50, screen.clockView.dial.offsetY);
        assertTrue(shadowOf(screen.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertTrue(shadowOf(screen.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
    }
}
