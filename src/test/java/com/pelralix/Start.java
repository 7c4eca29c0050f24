/*
 * Launches the manifest's launcher activity with its launch intent, then keeps following the
 * screens the app opens until it goes quiet, and finally draws the last screen to a file. Each
 * pass through the loop moves the main looper's clock forward, checks whether the current screen
 * started another activity and, if so, builds that activity from the started intent. Each new
 * screen resets the quiet deadline, so the run ends only after a full quiet period with no
 * navigation.
 */
package com.pelralix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: Robolectric as the app's host. Starts the launcher activity of the manifest
 * against the local API server, runs the main looper, prints each screen the app reaches with its
 * visible texts and saves a PNG of the last one (target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHost {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(screen);
        // The quiet period is read from the system property start.seconds, in seconds; with the
        // default of 5 the loop ends after 5000 ms with no new screen.
        long quietUntil = System.currentTimeMillis() + Long.getLong("start.seconds", 5) * 1000;
        while (System.currentTimeMillis() < quietUntil) {
            // Moving the looper's clock 100 ms at a time fires delayed posts such as a splash
            // timer, while the real sleep below gives replies on other threads time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only one started intent is taken per pass, and an intent without a component is
            // dropped without being followed.
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(screen);
                quietUntil = System.currentTimeMillis() + Long.getLong("start.seconds", 5) * 1000;
            }
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static void print(Activity screen) {
        // Idling first lets queued layout and callbacks run, so the printed texts are those the
        // screen actually shows.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
    }
}
