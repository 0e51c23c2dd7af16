/*
 * Starts a StubServer on port 0, seeded from the file named by the seed property, and publishes
 * its base URL as the boss.server property. It then launches MainActivity, lays it out at
 * 1080×1920, prints every visible text and saves a PNG of the drawn screen. The server is stopped
 * in finally whether or not the screen steps fail.
 */
package cn.com.sysarex.boss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.com.sysarex.boss.activitys.MainActivity;
import standin.StubServer;

/**
 * The start (README): the stand-in server on a free loopback port, the launcher activity under
 * Robolectric, the first screen's visible texts printed and a screenshot in target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp [-Dseed=stubs/seed.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take a free port; without -Dseed the property is null.
        StubServer server = StubServer.start(0, System.getProperty("seed"));
        System.setProperty("boss.server", server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // Exact 1080×1920 measure specs followed by layout give every view a size before
            // drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("first screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // Native graphics mode makes the canvas draw real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped along with their children, and TextViews with empty
        // text print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
