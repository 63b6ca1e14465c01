package org.jalrinix.easyplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.jalrinix.easyplayer.activity.PlayActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.RtspCamera;

/** Opens PlayActivity as a user does, and runs the main looper while the stream's threads work. */
public class Player implements AutoCloseable {
    public final RtspCamera camera;
    public final ActivityController<PlayActivity> controller;
    public final PlayActivity activity;

    public Player(Intent extras) throws Exception {
        camera = new RtspCamera(0, "stubs/clips/clip.h264", "stubs/clips/clip.aac").start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtras(extras);
        // No url plays the camera; a bare path asks the camera for that path.
        String url = intent.getStringExtra("play_url");
        if (url == null || url.startsWith("/")) {
            // For example, a play_url of "/cam2" replaces "/live" in the camera's url with
            // "/cam2". A url not starting with "/" is left unchanged.
            intent.putExtra("play_url", camera.url().replace("/live", url == null ? "/live" : url));
        }
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so one already true returns at once without
        // running the looper.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(20);
        }
    }

    public static void run(long millis) throws InterruptedException {
        // Each 10 ms step sleeps in real time so other threads run, then advances the main
        // looper's clock by the same amount to handle what they posted.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Override
    public void close() throws Exception {
        // After the lifecycle ends and the camera stops, the looper runs 300 ms more so messages
        // posted during shutdown are handled before the next test.
        controller.pause().stop().destroy();
        camera.close();
        run(300);
    }
}
