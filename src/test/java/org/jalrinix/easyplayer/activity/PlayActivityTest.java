package org.jalrinix.easyplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.jalrinix.easyplayer.R;
import org.jalrinix.easyplayer.fragments.PlayFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void opensWithAUrlAndFinishesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("play_url", "rtsp://127.0.0.1:1/live");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("rtsp://127.0.0.1:1/live", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.render_holder) instanceof PlayFragment);

        PlayActivity empty = Robolectric.buildActivity(PlayActivity.class).create().get();
        assertTrue(empty.isFinishing());
    }
}
