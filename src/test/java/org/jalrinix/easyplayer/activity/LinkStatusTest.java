package org.jalrinix.easyplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.jalrinix.easyplayer.Player;
import org.jalrinix.easyplayer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.RadioModem;

@RunWith(RobolectricTestRunner.class)
public class LinkStatusTest {

    /** Presses the log switch twice, as a user does, and types this machine's address. */
    private static void openIpDialog(PlayActivity activity) {
        // The first press hides the link fields. The second shows them again and opens the address
        // dialog, as the asserts between the clicks check.
        View logSwitch = activity.findViewById(R.id.log_switch);
        logSwitch.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.text_snr1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.label_noise2).getVisibility());
        logSwitch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The address field is the first child of the dialog's custom frame.
        EditText ip = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ip.setText("127.0.0.1");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_snr1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.label_noise2).getVisibility());
    }

    private static String text(PlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(PlayActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Order of checks: the full reply, two changes of SNR, then a short reply, then silence after
     * the screen is destroyed.
     */
    @Test
    public void theModemsReplyIsShownForBothLinksATooShortOneIsIgnoredAndPollingEndsWithTheScreen() throws Exception {
        // base1, snr1, distance1, power1, base2, snr2, distance2, power2
        String[] values = {"20", "-3", "350", "23", "18", "3", "120", "21"};
        try (Player player = new Player(new Intent())) {
            PlayActivity activity = player.activity;
            // The poller is expected at port 80 of the address typed in the dialog.
            RadioModem modem = new RadioModem(80, values).start();
            try {
                openIpDialog(activity);
                Player.until(() -> text(activity, R.id.text_snr1).equals("-3"));
                assertEquals("350", text(activity, R.id.text_distance1));
                assertEquals("23", text(activity, R.id.text_power1));
                // Noise is shown as base minus SNR: 20 - (-3) = 23 here, and 18 - 3 = 15 for the
                // second link.
                assertEquals("23", text(activity, R.id.text_noise1));
                assertEquals("3", text(activity, R.id.text_snr2));
                assertEquals("21", text(activity, R.id.text_power2));
                assertEquals("15", text(activity, R.id.text_noise2));
                // The SNR bands seen here map -3 to wifi_1, 0 and 3 to wifi_2, 10 to wifi_3, 15 to
                // wifi_4 and 19 to wifi_5.
                assertEquals(R.drawable.wifi_1, icon(activity, R.id.snr1));
                assertEquals(R.drawable.wifi_2, icon(activity, R.id.snr2));

                String[][] bands = {{"10", "15"}, {"19", "0"}};
                int[][] icons = {{R.drawable.wifi_3, R.drawable.wifi_4}, {R.drawable.wifi_5, R.drawable.wifi_2}};
                for (int i = 0; i < bands.length; i++) {
                    values[1] = bands[i][0];
                    values[5] = bands[i][1];
                    // The wait keys on text_snr2 because it changes in every round, so the icons
                    // checked next come from a reply with both new SNR values.
                    Player.until(() -> text(activity, R.id.text_snr2).equals(values[5]));
                    assertEquals(icons[i][0], icon(activity, R.id.snr1));
                    assertEquals(icons[i][1], icon(activity, R.id.snr2));
                }
            } finally {
                modem.close();
            }

            // A reply with fewer than 29 fields after its first 280 characters.
            try (ServerSocket shortModem = new ServerSocket(80, 50, InetAddress.getLoopbackAddress())) {
                for (int polls = 0; polls < 2; polls++) {
                    try (Socket client = shortModem.accept()) {
                        client.getInputStream().read(new byte[1024]);
                        OutputStream out = client.getOutputStream();
                        // 300 spaces push the four fields past the first 280 characters, where
                        // fewer than 29 fields are found.
                        out.write(("HTTP/1.1 200 OK\r\n\r\n" + " ".repeat(300) + "1,\"2\",3,\"4\"").getBytes(StandardCharsets.US_ASCII));
                    }
                }
                Player.run(300);
                // The values of the last full reply, 19 and 0, stay on screen.
                assertEquals("19", text(activity, R.id.text_snr1));
                assertEquals("0", text(activity, R.id.text_snr2));
                assertEquals(R.drawable.wifi_5, icon(activity, R.id.snr1));
            }
        }

        // The screen is destroyed: no more polls come.
        try (ServerSocket modem = new ServerSocket(80, 50, InetAddress.getLoopbackAddress())) {
            // With the Player closed, nothing connects within 2.5 s, so accept must time out.
            modem.setSoTimeout(2500);
            assertThrows(SocketTimeoutException.class, modem::accept);
        }
    }
}
