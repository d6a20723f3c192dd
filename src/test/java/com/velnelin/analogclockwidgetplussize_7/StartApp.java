/*
 * Asserts nothing: it fails only if Main cannot start or the image cannot be written.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric: ApplicationMy, then Main as the launcher would, lets the clock
 * tick and saves the screen as target/main.png. Run alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Three simulated seconds let the posted clock ticks run before the screen is captured.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View screen = main.getWindow().getDecorView();
        // The bitmap is sized to the decor view after layout; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The absolute path is printed so the image can be found whatever the working directory.
        File file = new File("target/main.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main's screen: " + file);
    }
}
