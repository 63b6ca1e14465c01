package org.jalrinix.easyplayer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jalrinix.easyplayer.Player;
import org.jalrinix.easyplayer.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import standin.RtspCamera;

@RunWith(RobolectricTestRunner.class)
public class PlayFragmentTest {

    // What the app writes to its AudioTrack, and the track's channel count.
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private volatile int channels;
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        synchronized (pcm) {
            pcm.write(data, 0, data.length);
            channels = track.getChannelCount();
        }
    };

    @Before
    public void listenToTheAudioTrack() {
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void stopListening() {
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    private static ImageView audioButton(Player player) {
        ArrayList<View> found = new ArrayList<>();
        player.activity.getWindow().getDecorView().findViewsWithText(found, "audio", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ImageView) found.get(0);
    }

    /** Sign changes between each sample from first to end and the sample step before it. */
    private int crossings(int first, int end, int step) {
        short[] samples = new short[pcm.size() / 2];
        ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        int crossings = 0;
        for (int i = first; i < end; i += step) {
            crossings += (samples[i - step] < 0) != (samples[i] < 0) ? 1 : 0;
        }
        return crossings;
    }

    @Test
    public void playsOverEachTransportWithFramesDrawnAndBytesCounted() throws Exception {
        for (int transport : new int[]{PlayFragment.TRANSPORT_TCP, PlayFragment.TRANSPORT_UDP}) {
            try (Player player = new Player(new Intent().putExtra("transport_mode", transport).putExtra("send_option", 1))) {
                final TextView log = player.activity.findViewById(R.id.msg_txt);
                final TextView bps = player.activity.findViewById(R.id.stream_bps);
                // Code 2 enables the snapshot button and logs "playing"; code 1 starts the bitrate.
                Player.until(() -> log.getText().toString().contains("playing"));
                assertTrue(player.activity.findViewById(R.id.live_video_bar_take_picture).isEnabled());
                Player.until(() -> bps.getText().toString().matches("[1-9][0-9]*Kbps"));
                ImageView surface = player.activity.findViewById(R.id.surface);
                assertEquals(320, ((BitmapDrawable) surface.getDrawable()).getBitmap().getWidth());
                assertTrue(log.getText().toString().contains("OPTIONS: RTSP/1.0 200 OK"));
            }
        }
    }

    @Test
    public void aRefusedConnectionAndAnUnknownPathStopWithAMessage() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String[][] cases = {{"rtsp://127.0.0.1:" + closedPort + "/live", "connection refused"}, {"/none", "404 Not Found"}};
        for (String[] c : cases) {
            final List<Integer> codes = new CopyOnWriteArrayList<>();
            Intent extras = new Intent().putExtra("rr", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    codes.add(resultCode);
                }
            }).putExtra("play_url", c[0]);
            try (Player player = new Player(extras)) {
                TextView log = player.activity.findViewById(R.id.msg_txt);
                Player.until(() -> codes.contains(-1));
                assertEquals(-1, (int) codes.get(0));
                Player.run(100);
                assertTrue(log.getText().toString(), log.getText().toString().contains(c[1]));
            }
        }
    }

    @Test
    public void theAudioButtonTogglesTheSoundOfTheStream() throws Exception {
        try (Player player = new Player(new Intent())) {
            ImageView button = audioButton(player);
            for (int round = 0; round < 2; round++) {
                button.performClick();
                assertTrue(Arrays.stream(button.getDrawableState()).anyMatch(s -> s == android.R.attr.state_pressed));
                int start = pcm.size();
                Player.until(() -> pcm.size() > start + 16000);
                button.performClick();
                assertFalse(Arrays.stream(button.getDrawableState()).anyMatch(s -> s == android.R.attr.state_pressed));
                Player.run(300);
                int stopped = pcm.size();
                Player.run(500);
                assertEquals(stopped, pcm.size());
            }
            // A 440 Hz tone at 8000 Hz crosses zero 880 times a second.
            assertEquals(880, crossings(8000, 16000, 1), 20);
        }
    }

    @Test
    public void aStereoTrackWhoseAacConfigIsLongerThanTwoBytesSoundsInBothChannels() throws Exception {
        // A 44100 Hz stereo clip whose config 1210 is followed by a sync extension, 56E500.
        RtspCamera camera = new RtspCamera(0, "stubs/clips/clip.h264", "stubs/clips/stereo.aac").configTail("56E500").start();
        try (Player player = new Player(new Intent().putExtra("play_url", camera.url()))) {
            TextView log = player.activity.findViewById(R.id.msg_txt);
            Player.until(() -> log.getText().toString().contains("playing"));
            audioButton(player).performClick();
            Player.until(() -> pcm.size() > 4 * 22050);
            assertEquals(2, channels);
            // A 660 Hz tone crosses zero 660 times in half a second, in each channel.
            for (int channel = 0; channel < 2; channel++) {
                assertEquals(660, crossings(2 + channel, 44100, 2), 20);
            }
        } finally {
            camera.close();
        }
    }

    @Test
    public void aSingleTapOnTheVideoTogglesTheControlBar() throws Exception {
        try (Player player = new Player(new Intent())) {
            View bar = player.activity.findViewById(R.id.live_video_bar);
            View surface = player.activity.findViewById(R.id.surface);
            for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
                long now = SystemClock.uptimeMillis();
                surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
                Player.run(500);
                assertEquals(visibility, bar.getVisibility());
            }
        }
    }
}
