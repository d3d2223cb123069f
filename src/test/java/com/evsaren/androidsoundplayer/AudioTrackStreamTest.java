/*
 * Checks AudioTrackStream in Robolectric with two runs: a 16-bit stereo stream played once to its
 * end, and an 8-bit mono one played looping. A shadow subclass stores the notification marker so
 * its value can be read back, and a data listener records the size and bytes of each write. The
 * first test waits for the private streamPos to reach the end of the PCM, then checks the writes,
 * the marker and the worker thread across pause, resume, stop and delete. The second test checks
 * that the isLoop flag lasts through pause and resume and is cleared by stop.
 */
package com.evsaren.androidsoundplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class AudioTrackStreamTest {

    /** Robolectric keeps no marker, so this shadow holds the one the player sets. */
    @Implements(AudioTrack.class)
    public static class ShadowMarkerAudioTrack extends ShadowAudioTrack {
        /**
         * volatile so a marker set on one thread is seen when another thread reads it back.
         */
        private volatile int marker;

        @Implementation
        protected int native_set_marker_pos(final int marker){
            this.marker = marker;
            return 0;
        }

        @Implementation
        protected int native_get_marker_pos(){
            return marker;
        }
    }

    @Test
    @Config(shadows = ShadowMarkerAudioTrack.class)
    public void streamsPcmInChunksToItsEnd() throws Exception {
        // With 4-byte frames (2 channels × 2 bytes), 3000 bytes split at 1024 give 1024 + 1024 +
        // 952, the chunk list checked below.
        final int size = 3000;
        final byte[] wav = TestWav.pcm16Stereo(size);
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        // A CopyOnWriteArrayList because the listener may run on the player's worker thread while
        // the test thread reads the list.
        final List<Integer> chunks = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((audioTrack, data, format) -> {
            // 終わりに着いた後の 0 バイトの書き込みは数えない
            if(data.length > 0)
                chunks.add(data.length);
            written.write(data, 0, data.length);
        });
        final AudioTrackStream player = new AudioTrackStream();
        assertTrue(player.create(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT));
        assertTrue(player.loadSoundData(TestWav.file(wav)));
        final AudioTrack track = (AudioTrack)TestWav.field(player, "audioTrackStream");

        player.play(false);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        // 44 is the header size TestWav.make writes for PCM, so 3044 is the first byte past the
        // data.
        TestWav.await(player, "streamPos", 44 + size);
        // The extra 50 ms gives the worker time to run past the end, which the next assertion
        // would then catch.
        Thread.sleep(50);
        // PCM の終わり（offset + size）まで書き、それより先へは進まない
        assertEquals(44 + size, TestWav.field(player, "streamPos"));
        assertArrayEquals(Arrays.copyOfRange(wav, 44, 44 + size), written.toByteArray());
        // 最小バッファサイズ（1024）ごとに書き込む
        assertEquals(Arrays.asList(1024, 1024, 952), chunks);
        // 終わりのマーカーは play からのフレーム数（3000 バイト ÷ 4 バイト）
        assertEquals(750, track.getNotificationMarkerPosition());
        // The worker is still alive after the last byte; only stop ends it, as asserted further
        // down.
        final Thread worker = (Thread)TestWav.field(player, "streamPlay");
        assertTrue(worker.isAlive());

        // Pausing the stream is expected to leave the track STOPPED rather than PAUSED, with
        // streamPos kept so resume carries on from the same byte.
        player.pause();
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
        assertEquals(44 + size, TestWav.field(player, "streamPos"));
        player.resume();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        assertEquals(44 + size, TestWav.field(player, "streamPos"));

        player.stop();
        assertFalse(worker.isAlive());
        assertNull(TestWav.field(player, "streamPlay"));
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
        player.setVolume(0.5f);
        player.delete();
        assertNull(TestWav.field(player, "audioTrackStream"));
    }

    @Test
    public void loopSurvivesPauseAndResume() throws Exception {
        final AudioTrackStream player = new AudioTrackStream();
        // 8000 Hz, mono and 8-bit match the file made on the next line, which holds 20 data bytes.
        assertTrue(player.create(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT));
        assertTrue(player.loadSoundData(TestWav.file(TestWav.make(1, 1, 8000, 8, null, 20))));

        // There is no wait after play(true), so pause and resume run while the stream may still be
        // writing; isLoop must survive either way.
        player.play(true);
        player.pause();
        assertEquals(true, TestWav.field(player, "isLoop"));
        player.resume();
        assertEquals(true, TestWav.field(player, "isLoop"));
        final AudioTrack track = (AudioTrack)TestWav.field(player, "audioTrackStream");
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        player.stop();
        assertEquals(false, TestWav.field(player, "isLoop"));
        player.delete();
    }
}
