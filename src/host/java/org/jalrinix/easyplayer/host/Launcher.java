/*
 * Runs PlayActivity under Robolectric as a command-line program and reports what happened. main
 * passes the arguments through a system property into a JUnit run of start(). start() first works
 * out which url to play: the given one, or the one RtspCamera serves. It grants the storage
 * permission, creates the activity with that url in its Intent, runs the main looper in real time
 * and carries out the steps in order. Afterwards it prints three views' texts and an estimate of
 * the sound written to AudioTrack, draws the window into a PNG and copies the app's pictures and
 * movies beside it. Main-thread work posted by the app runs only while run() drives the looper.
 */
package org.jalrinix.easyplayer.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import org.jalrinix.easyplayer.R;
import org.jalrinix.easyplayer.activity.PlayActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import standin.RadioModem;
import standin.RtspCamera;

/**
 * The start: the host's part of running the app. Robolectric stands for Android: this builds the
 * Intent and PlayActivity, grants the storage permission as a user would, runs the main looper,
 * and does what a user does on the screen. Then it prints the screen's texts and the sound that
 * went to the AudioTrack, and writes a PNG of the screen to target/start/screen.png, beside a copy
 * of the snapshots and recordings that the app wrote.
 *
 * Arguments: [url|camera[:AAC_CLIP[:CONFIG_TAIL]]] [seconds] [step ...]. "camera" (the default)
 * starts the stand-in camera and plays its url; it serves stubs/clips/clip.aac or the given clip,
 * and its SDP's AAC config ends with the given hex bytes, if any. The looper runs the given seconds (default 5) before the steps. Steps:
 * click:NAME (a view by id name or description), ip:ADDRESS (types it in the open dialog and
 * presses OK), modem:V1,...,V8 (starts the stand-in modem on port 80 with those values), wait:S
 * (runs the looper S seconds; no other step does), land, port (turns the screen), back.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // JUnitCore builds the test class itself and passes it nothing, so the arguments travel as
        // one space-joined property that start() splits again.
        System.setProperty("start.args", String.join(" ", args));
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when start() passed; each failure's stack trace is printed
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // With no arguments the property is empty and the split gives one empty string, so args[0]
        // always exists and an empty one means the default.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        // An RTSP url also splits on ':', but its first part is then "rtsp", so only the word
        // camera picks RtspCamera; "camera:x.aac" gives clip x.aac and an empty config tail.
        String[] camera = (args[0].isEmpty() ? "camera" : args[0]).split(":");
        // For any other first argument the url is the whole args[0], not its split parts.
        String url = camera[0].equals("camera") ? new RtspCamera(0, "stubs/clips/clip.h264",
                camera.length > 1 ? camera[1] : "stubs/clips/clip.aac").configTail(camera.length > 2 ? camera[2] : "").start().url() : args[0];
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        final int[] rate = new int[1], channels = {1};
        // The listener may run off the test thread, so every write and the later read lock pcm.
        // rate and channels are one-element arrays so the lambda can set them, and channels starts
        // at 1 so the split below never divides by zero when no sound came.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (pcm) {
                pcm.write(data, 0, data.length);
                rate[0] = track.getSampleRate();
                channels[0] = track.getChannelCount();
            }
        });
        // Granted before setup(), so the activity already holds the permission when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("play_url", url);
        // setup() takes the activity through create, start and resume before any step runs.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        // The second argument, or 5 seconds, of playing before the first step.
        run(args.length > 1 ? Double.parseDouble(args[1]) : 5);
        for (int i = 2; i < args.length; i++) {
            String step = args[i];
            // For a step without ':' indexOf gives -1 and value is the whole step; only the steps
            // that read value carry one.
            String value = step.substring(step.indexOf(':') + 1);
            System.out.println("step " + step);
            if (step.startsWith("click:")) {
                find(activity.getWindow().getDecorView(), value).performClick();
            } else if (step.startsWith("ip:")) {
                // Expects the newest dialog to be an AlertDialog whose custom view holds the
                // EditText as its first child.
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(value);
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (step.startsWith("modem:")) {
                // The comma-separated values are passed to RadioModem as strings; the looper does
                // not run here.
                new RadioModem(80, value.split(",")).start();
            } else if (step.startsWith("wait:")) {
                run(Double.parseDouble(value));
            } else if (step.equals("land") || step.equals("port")) {
                // "+land" or "+port" changes only the orientation qualifier; configurationChange
                // then hands the new configuration to the activity.
                RuntimeEnvironment.setQualifiers("+" + step);
                controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            } else if (step.equals("back")) {
                activity.onBackPressed();
            }
        }
        // Half a second more, so the views show what the last step posted.
        run(0.5);
        System.out.println("title: " + text(activity, R.id.toolbar_title));
        System.out.println("bitrate: " + text(activity, R.id.stream_bps));
        System.out.println("log:\n" + text(activity, R.id.msg_txt));
        synchronized (pcm) {
            // The tone's frequency from the zero crossings of the first channel, in blocks that are
            // not silent (the clip starts and ends with a little silence).
            short[] interleaved = new short[pcm.size() / 2];
            // Each 16-bit sample is two little-endian bytes with the channels interleaved; only
            // the first channel is kept below.
            ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(interleaved);
            short[] samples = new short[interleaved.length / channels[0]];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = interleaved[i * channels[0]];
            }
            int crossings = 0, intervals = 0;
            // Only whole 256-sample blocks are used; a tail shorter than a block is left out.
            for (int block = 0; block + 256 <= samples.length; block += 256) {
                int peak = 0, blockCrossings = 0;
                for (int i = block + 1; i < block + 256; i++) {
                    peak = Math.max(peak, Math.abs(samples[i]));
                    blockCrossings += (samples[i - 1] < 0) != (samples[i] < 0) ? 1 : 0;
                }
                // A block whose loudest sample is at most 1000 counts as silence and adds neither
                // crossings nor intervals.
                if (peak > 1000) {
                    crossings += blockCrossings;
                    // Each block compares 255 neighbouring pairs, so it spans 255 sample
                    // intervals.
                    intervals += 255;
                }
            }
            // Each period has two crossings, so frequency = crossings × rate ÷ 2 ÷ intervals; 10
            // crossings over 255 intervals at 48000 Hz print 941 Hz.
            System.out.println("audio: " + pcm.size() + " bytes of PCM at " + rate[0] + " Hz, " + channels[0] + "-channel"
                    + (intervals > 0 ? ", a tone of about " + crossings * rate[0] / 2 / intervals + " Hz" : ""));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
        // Tearing the activity down makes the fragment halt its session. The half second after
        // gives the session's end time to close any recording before the files are copied.
        controller.pause().stop().destroy();
        run(0.5);
        // The device's storage goes with Robolectric's temporary folder: keep what the app wrote.
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            // listFiles gives null when the folder does not exist, as when nothing was saved,
            // hence the empty array.
            File[] files = new File(Environment.getExternalStoragePublicDirectory(type), "EasyPlayer").listFiles();
            for (File file : files == null ? new File[0] : files) {
                Files.copy(file.toPath(), new File(png.getParentFile(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("kept: target/start/" + file.getName());
            }
        }
    }

    /** Runs the main looper for about this many seconds of real time. */
    private static void run(double seconds) throws InterruptedException {
        // Each 20 ms of real sleep is matched by advancing the paused looper's clock 20 ms.
        // Network threads thus run in real time while the main thread's posted work and timers
        // keep pace. Zero or negative seconds run nothing.
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String text(PlayActivity activity, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with this id name, or else with this description. */
    private static View find(View root, String name) {
        // getIdentifier gives 0 when the package has no id of that name.
        int id = root.getResources().getIdentifier(name, "id", "org.jalrinix.easyplayer");
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws when neither an id nor a description matches, which fails the run.
        return found.get(0);
    }
}
