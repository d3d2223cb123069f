/*
 * Tests WavInfo.analyze on bytes built by TestWav.make, which puts a 44-byte header before PCM
 * data. Rates, channels and bit depths must come back as AudioFormat constants, and the data
 * offset and size must point at the data chunk. A non-PCM format must expose its extension bytes.
 * The last test feeds null, a wrong tag, a cut header, a cut extension and a data size larger than
 * the bytes present, and each must make analyze return false.
 */
package com.evsaren.androidsoundplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WavInfoTest {

    @Test
    public void parsesPcmFormatsIntoAudioTrackValues(){
        final WavInfo mono8 = new WavInfo();
        final byte[] mono8Data = TestWav.make(1, 1, 8000, 8, null, 100);
        assertTrue(mono8.analyze(mono8Data));
        assertEquals(8000, mono8.getSamplingRate());
        assertEquals(AudioFormat.CHANNEL_OUT_MONO, mono8.getChannelNum());
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, mono8.getBitPerSample());
        assertEquals(44, mono8.getFrequencyDataOffset());
        assertEquals(100, mono8.getFrequencyDataSize());
        assertArrayEquals(Arrays.copyOfRange(mono8Data, 44, 144), mono8.getFrequencyData());

        final WavInfo stereo16 = new WavInfo();
        assertTrue(stereo16.analyze(TestWav.pcm16Stereo(400)));
        assertEquals(44100, stereo16.getSamplingRate());
        assertEquals(AudioFormat.CHANNEL_OUT_STEREO, stereo16.getChannelNum());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, stereo16.getBitPerSample());
        // Byte rate is rate × channels × bytes per sample: 44100 × 2 × 2 = 176400.
        assertEquals(44100 * 4, stereo16.getBytePerSec());
        assertEquals(400, stereo16.getFrequencyDataSize());
    }

    @Test
    public void readsExtensionBytesOfNonPcmFormat(){
        final WavInfo info = new WavInfo();
        assertTrue(info.analyze(TestWav.make(3, 2, 48000, 32, new byte[]{7, 8, 9}, 64)));
        assertEquals(3, info.getFormatCode());
        // getExParamSize counts only the extension bytes (3), not the 2-byte length field before
        // them; the data offset adds both.
        assertEquals(3, info.getExParamSize());
        assertArrayEquals(new byte[]{7, 8, 9}, info.getExParam());
        // 拡張パラメータの分だけ data が後ろにずれる
        assertEquals(44 + 2 + 3, info.getFrequencyDataOffset());
        assertEquals(64, info.getFrequencyDataSize());
    }

    @Test
    public void rejectsMissingWrongTruncatedAndOversizedData(){
        assertFalse(new WavInfo().analyze(null));

        final byte[] wrongTag = TestWav.pcm16Stereo(16);
        // Index 3 is the last letter of the RIFF tag at the start of the file.
        wrongTag[3] = 'X';
        assertFalse(new WavInfo().analyze(wrongTag));

        // 30 bytes end inside the 16-byte fmt body, which runs from byte 20 to byte 36.
        assertFalse(new WavInfo().analyze(Arrays.copyOf(TestWav.pcm16Stereo(16), 30)));
        // fmt の途中で切れた非PCMの拡張パラメータ
        assertFalse(new WavInfo().analyze(Arrays.copyOf(TestWav.make(3, 1, 8000, 8, new byte[8], 0), 40)));

        final byte[] oversized = TestWav.pcm16Stereo(16);
        // Byte 40 is the low byte of the data chunk's size field; 17 claims one byte more than the
        // 16 present.
        oversized[40] = 17;
        assertFalse(new WavInfo().analyze(oversized));
    }
}
