/*
 * Drives AudioTrackStatic through one full life in Robolectric and checks what reaches the track
 * at each step. A listener on ShadowAudioTrack gathers every byte the track is given. The test
 * waits for the player's loadComplete flag, then reads its private audioTrackStatic field to check
 * the play state after play, pause, resume, stop and a second play. The track is fetched before
 * delete, because delete clears the field while the same object must then report
 * STATE_UNINITIALIZED.
 */
package com.evsaren.androidsoundplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class AudioTrackStaticTest {

    @Test
    public void playsWholeWavFromFile() throws Exception {
        final AudioTrackStatic player = new AudioTrackStatic();
        final byte[] wav = TestWav.pcm16Stereo(4000);
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The listener is static on the shadow class, so it records writes from whichever track
        // the player makes; matching its bytes to the data range shows that no header bytes were
        // written.
        ShadowAudioTrack.addAudioDataListener((audioTrack, data, format) -> written.write(data, 0, data.length));
        assertTrue(player.create(TestWav.file(wav)));
        // await polls every 5 ms for up to five seconds and does not fail on timeout, so a late
        // load shows up as the array comparison below failing.
        TestWav.await(player, "loadComplete", true);
        final AudioTrack track = (AudioTrack)TestWav.field(player, "audioTrackStatic");
        // PCM 全体が一度に書き込まれている
        assertArrayEquals(Arrays.copyOfRange(wav, 44, 4044), written.toByteArray());

        player.play();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        player.pause();
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        player.resume();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        player.stop();
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
        // 二回目は先頭から（静的データを再読み込みして）再生する
        player.play();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        player.setVolume(0.5f);

        player.delete();
        assertNull(TestWav.field(player, "audioTrackStatic"));
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
    }
}
