/*
 * Decodes one AAC frame from a clip through the native codec handle. It checks the byte and sample
 * counts, then checks that a corrupted frame returns a negative result.
 */
package org.jalrinix.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric like the player, so that the native libraries load in one class loader.
@RunWith(RobolectricTestRunner.class)
public class AudioCodecTest {

    @Test
    public void turnsAnAacFrameIntoPcmAndABadFrameIntoAnError() throws Exception {
        byte[] clip = Files.readAllBytes(Paths.get("stubs/clips/clip.aac"));
        // The 13-bit ADTS frame length spans the low 2 bits of byte 3, all of byte 4 and the top 3
        // bits of byte 5. Only the clip's first frame is decoded.
        int length = ((clip[3] & 3) << 11) | ((clip[4] & 0xFF) << 3) | ((clip[5] & 0xFF) >> 5);
        long handle = AudioCodec.create(1, 8000, 8000 * 16, 8);
        assertTrue(handle != 0);
        byte[] pcm = new byte[8192];
        int[] samples = new int[1];
        try {
            // 2048 bytes for 1024 samples is two bytes per sample.
            assertEquals(2048, AudioCodec.decode(handle, clip, 0, length, pcm, samples));
            assertEquals(1024, samples[0]);

            byte[] bad = Arrays.copyOf(clip, length);
            // The first 7 bytes, an ADTS header without CRC, stay intact while the rest of the
            // frame becomes filler.
            Arrays.fill(bad, 7, length, (byte) 0x5A);
            assertTrue(AudioCodec.decode(handle, bad, 0, length, pcm, samples) < 0);
        } finally {
            // The handle is closed in finally even when an assertion fails.
            AudioCodec.close(handle);
        }
    }
}
