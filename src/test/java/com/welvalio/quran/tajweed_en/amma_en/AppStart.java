/*
 * Launches the app through AppTest.startApp, draws the home screen's window into a bitmap, writes
 * it as a PNG, and prints the shown activity's class.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host here (README): launches the application and its launcher activity,
 * waits out the splash, prints the activity that shows and leaves target/screen.png of it. Not a
 * test of its own: run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity shown = startApp();
        View screen = shown.getWindow().getDecorView();
        // The size comes from the decor view, which setup() has already laid out. NATIVE graphics
        // mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown activity: " + shown.getClass().getName() + " (picture: target/screen.png)");
    }
}
