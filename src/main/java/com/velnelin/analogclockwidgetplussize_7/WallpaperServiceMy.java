/*
 * Each wallpaper engine owns a ClockDial loaded from the default preferences and a Handler that
 * reruns drawFrame every 1000 ms. A surface size change resizes the dial's bitmaps and redraws the
 * dial. Becoming visible reloads the settings and draws. Hiding, losing the surface and
 * destruction all cancel the pending tick. drawFrame is the only place that posts the next tick,
 * and it removes any pending one first, so at most one tick is ever queued.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.clock.ClockDial;
import app.clock.ClockFaceRenderer;

/**
 * Live wallpaper: the clock with the saved settings, size and offset included, redrawn once a
 * second while visible.
 */
public class WallpaperServiceMy extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine {
        /**
         * The no-argument Handler binds to the thread that builds the engine, so every tick runs
         * there.
         */
        public Handler handler = new Handler();
        public ClockDial dial = new ClockDial();
        /**
         * Mirrors the last onVisibilityChanged value; drawFrame draws and reschedules only while
         * it is true.
         */
        public boolean visible;

        public ClockEngine() {
            dial.loadPreferences(PreferenceManager.getDefaultSharedPreferences(WallpaperServiceMy.this));
        }

        public Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Settings may have changed while hidden.
                dial.loadPreferences(PreferenceManager.getDefaultSharedPreferences(WallpaperServiceMy.this));
                // The dial is redrawn so the reloaded settings appear in the very first frame.
                dial.drawDial(WallpaperServiceMy.this);
                drawFrame();
            } else {
                // Stops the tick loop; drawFrame starts it again when the wallpaper becomes
                // visible.
                handler.removeCallbacks(tickRunnable);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The bitmaps are sized to the surface first and the dial is drawn at that size. Until
            // this runs, frameBitmap is null and drawFrame returns early.
            dial.resizeBitmaps(width, height);
            dial.drawDial(WallpaperServiceMy.this);
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // With visible false, any later drawFrame returns before it tries to lock the
            // destroyed surface.
            visible = false;
            handler.removeCallbacks(tickRunnable);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(tickRunnable);
            super.onDestroy();
        }

        public void drawFrame() {
            // Removing the pending tick first keeps exactly one queued, even when a surface or
            // visibility change calls drawFrame between ticks.
            handler.removeCallbacks(tickRunnable);
            // Nothing to draw into before the surface has given the bitmaps their size.
            if (!visible || dial.frameBitmap == null) return;
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas may return null when the surface is not ready. The frame is then skipped,
            // but the next tick is still posted.
            if (canvas != null) {
                ClockFaceRenderer.draw(canvas, dial, WallpaperServiceMy.this);
                holder.unlockCanvasAndPost(canvas);
            }
            handler.postDelayed(tickRunnable, 1000);
        }
    }
}
