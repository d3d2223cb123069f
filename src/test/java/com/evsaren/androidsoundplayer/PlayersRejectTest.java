/*
 * Checks that each of the three players refuses bad input and calls made before create, returning
 * false or -1 and leaving its internals unset. AudioTrackStatic gets an empty path, a missing file
 * and a four-byte array holding only the RIFF tag. AudioTrackStream is asked to load before create
 * and then to load a missing file. SoundPoolPlayer gets out-of-range stream counts, a load before
 * create and an empty path.
 */
package com.evsaren.androidsoundplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayersRejectTest {

    @Test
    public void rejectsMissingOrBadInputAndCallsOutOfOrder() throws Exception {
        final String missing = new File(System.getProperty("java.io.tmpdir"), "no-such.wav").getPath();
        final String wav = TestWav.file(TestWav.pcm16Stereo(100));

        final AudioTrackStatic stat = new AudioTrackStatic();
        assertFalse(stat.create(""));
        assertFalse(stat.create(missing));
        assertFalse(stat.create(new byte[]{'R', 'I', 'F', 'F'}));
        assertNull(TestWav.field(stat, "audioTrackStatic"));

        final AudioTrackStream stream = new AudioTrackStream();
        assertFalse(stream.loadSoundData(wav));
        assertTrue(stream.create(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT));
        assertFalse(stream.loadSoundData(missing));
        // 読み込みに失敗した後の play ではスレッドを作らない
        stream.play(false);
        assertNull(TestWav.field(stream, "streamPlay"));
        stream.delete();

        final SoundPoolPlayer pool = new SoundPoolPlayer();
        assertFalse(pool.create(0));
        // 257 fails while 256 succeeds, so 256 is the largest stream count accepted.
        assertFalse(pool.create(257));
        assertEquals(-1, pool.loadSoundData(wav, 1));
        assertTrue(pool.create(256));
        assertEquals(-1, pool.loadSoundData("", 1));
        pool.delete();
    }
}
