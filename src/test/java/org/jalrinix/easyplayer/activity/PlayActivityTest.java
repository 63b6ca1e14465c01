package org.jalrinix.easyplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.jalrinix.easyplayer.Player;
import org.jalrinix.easyplayer.R;
import org.jalrinix.easyplayer.fragments.PlayFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void opensWithAUrlAndFinishesWithoutOne() {
        // Only the title and the fragment are checked, so the url need not reach a stream.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("play_url", "rtsp://127.0.0.1:1/live");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("rtsp://127.0.0.1:1/live", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.render_holder) instanceof PlayFragment);

        // Built with no intent extras, the activity finishes during create.
        PlayActivity empty = Robolectric.buildActivity(PlayActivity.class).create().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void theBitrateStartsAgainWhenTheStreamIsRestarted() throws Exception {
        try (Player player = new Player(new Intent())) {
            TextView bps = player.activity.findViewById(R.id.stream_bps);
            // The label must first show a nonzero rate before the restart is tested.
            Player.until(() -> bps.getText().toString().matches("[1-9][0-9]*Kbps"));
            player.controller.pause().stop();
            Player.run(300);
            // Clearing the label makes the next wait end only on the first update after resume.
            bps.setText("");
            player.controller.restart().resume();
            // The first second after the restart counts from zero, never below it.
            Player.until(() -> bps.getText().length() > 0);
            // Zero is allowed here, but a negative value would fail the match.
            assertTrue(bps.getText().toString(), bps.getText().toString().matches("[0-9]+Kbps"));
        }
    }

    @Test
    public void fullscreenTurnsTheScreenAndBackTurnsItBack() throws Exception {
        try (Player player = new Player(new Intent())) {
            PlayActivity activity = player.activity;
            ImageView surface = activity.findViewById(R.id.surface);
            View renderFl = activity.findViewById(R.id.render_fl);
            // Robolectric does not rotate by itself, so the test sets the landscape qualifier and
            // delivers the configuration change by hand after checking the request.
            activity.findViewById(R.id.enter_fullscreen).performClick();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            RuntimeEnvironment.setQualifiers("+land");
            player.controller.configurationChange(activity.getResources().getConfiguration());
            assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, renderFl.getLayoutParams().height);
            assertEquals(ImageView.ScaleType.CENTER_CROP, surface.getScaleType());

            // Back in fullscreen requests portrait instead of finishing the activity.
            activity.onBackPressed();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
            assertFalse(activity.isFinishing());
            RuntimeEnvironment.setQualifiers("+port");
            player.controller.configurationChange(activity.getResources().getConfiguration());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.render_wnd_height), renderFl.getLayoutParams().height);
            assertEquals(ImageView.ScaleType.FIT_CENTER, surface.getScaleType());
        }
    }

    @Test
    public void aTapOnTheScreenTogglesTheBarAndToolbarBackOrHomeCloses() throws Exception {
        try (Player player = new Player(new Intent())) {
            player.activity.findViewById(R.id.player_ll).performClick();
            assertEquals(View.GONE, player.activity.findViewById(R.id.live_video_bar).getVisibility());
            player.activity.findViewById(R.id.toolbar_back).performClick();
            assertTrue(player.activity.isFinishing());
        }
        // A second Player is needed because the first activity has finished.
        try (Player player = new Player(new Intent())) {
            assertTrue(player.activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(player.activity.isFinishing());
        }
    }
}
