/*
 * Checks that the wallpaper engine and AppFullScreen both honour the size, offsets and colour
 * written by saveAlignSize. The wallpaper test stands in for the system with a proxy SurfaceHolder
 * over a 300 by 500 bitmap, so posted frames can be counted and pixels read. The full-screen test
 * only reads the dial fields and the window flags.
 */
package com.velnelin.analogclockwidgetplussize_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAndFullScreenTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Size 40, dx 100 and dy -50 are the values both tests expect to find unchanged.
     */
    void saveAlignSize() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("color_back", 0x00ff00).putInt("size", 40).putInt("dx", 100).putInt("dy", -50)
                .putBoolean("keep_screen_on", true).apply();
    }

    @Test
    public void wallpaperPostsTheSavedClockEachSecondWhileVisible() {
        saveAlignSize();
        // The system's part: a surface whose canvas draws into a bitmap and which counts the frames
        // posted to it.
        Bitmap surface = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        // A one-element array, so the lambda can change the count from inside.
        int[] posted = {0};
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) return new Canvas(surface);
                    if (method.getName().equals("unlockCanvasAndPost")) posted[0]++;
                    return null;
                });
        WallpaperServiceMy service = Robolectric.setupService(WallpaperServiceMy.class);
        // The anonymous subclass overrides getSurfaceHolder because drawFrame fetches the holder
        // from there, not from the callback argument.
        WallpaperServiceMy.ClockEngine engine = service.new ClockEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        // The surface is set while still hidden, so this draws nothing, and the first post comes
        // from becoming visible.
        engine.onSurfaceChanged(holder, 0, 300, 500);
        engine.onVisibilityChanged(true);
        assertEquals(1, posted[0]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three simulated seconds add one tick per 1000 ms, giving four posts in all.
        assertEquals(4, posted[0]);

        // The saved colour round a dial of 119 px, moved from the centre (150, 250) to (240, 155);
        // its skin shows past the hands' reach.
        assertEquals(0xffffffff, surface.getPixel(240, 207));
        // Points straight above and below the surface centre at x 150 lie off the moved dial and
        // carry the saved green, made opaque.
        assertEquals(0xff00ff00, surface.getPixel(150, 207));
        assertEquals(0xff00ff00, surface.getPixel(150, 302));

        // Once hidden, the pending tick is removed and the count stays at 4.
        engine.onVisibilityChanged(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(4, posted[0]);
    }

    @Test
    public void fullScreenShowsTheSavedSizeAndOffset() {
        saveAlignSize();
        // Unlike Main, which centres the dial at 95, AppFullScreen keeps the saved size and
        // offsets.
        AppFullScreen screen = Robolectric.buildActivity(AppFullScreen.class).setup().get();
        assertEquals(40, screen.clockView.dial.size);
        assertEquals(100, screen.clockView.dial.offsetX);
        assertEquals(-50, screen.clockView.dial.offsetY);
        assertTrue(shadowOf(screen.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertTrue(shadowOf(screen.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
    }
}
