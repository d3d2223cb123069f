/*
 * Tests SoundPoolPlayer against Robolectric's ShadowSoundPool, reaching the pool through the
 * private soundPool field and marking loads done with notifyPathLoaded. The first test follows one
 * sound through load, a failed and then a successful load notice, play, stream controls and
 * unload, expecting play to return -1 whenever the sound is not loaded. The second loads two
 * sounds into a one-stream pool and checks that the second ID's load is still recorded, and that
 * -1 and unknown IDs are refused.
 */
package com.evsaren.androidsoundplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundPoolPlayerTest {

    @Test
    public void playsSoundOnceThePoolHasLoadedIt() throws Exception {
        final SoundPoolPlayer player = new SoundPoolPlayer();
        assertTrue(player.create(4));
        final String path = TestWav.file(TestWav.pcm16Stereo(100));
        final int id = player.loadSoundData(path, 1);
        // Sample IDs count up from 1 here: this first load gets 1, and in the second test the
        // second load gets 2.
        assertEquals(1, id);
        assertFalse(player.isLoadComplete(id));
        assertEquals(-1, player.play(id, 0.5f, 1, 0));

        final ShadowSoundPool pool = shadowOf((SoundPool)TestWav.field(player, "soundPool"));
        // 読み込み失敗の通知では再生できないまま
        pool.notifyPathLoaded(path, false);
        assertFalse(player.isLoadComplete(id));
        pool.notifyPathLoaded(path, true);
        assertTrue(player.isLoadComplete(id));

        final int streamId = player.play(id, 0.5f, 3, -1);
        assertTrue(streamId != -1);
        final List<ShadowSoundPool.Playback> plays = pool.getPathPlaybacks(path);
        assertEquals(1, plays.size());
        // Playback records left and right volume separately, so the single 0.5f volume reaches
        // both, with priority 3, loop -1 and rate 1.0f.
        assertEquals(new ShadowSoundPool.Playback(id, 0.5f, 0.5f, 3, -1, 1.0f), plays.get(0));
        player.setVolume(streamId, 0.2f);
        player.pause(streamId);
        player.resume(streamId);
        player.stop(streamId);

        player.unloadSoundData(id);
        assertFalse(player.isLoadComplete(id));
        assertEquals(-1, player.play(id, 0.5f, 1, 0));
        player.delete();
    }

    @Test
    public void loadsMoreSoundsThanStreamsAndRejectsUnknownIds() throws Exception {
        final SoundPoolPlayer player = new SoundPoolPlayer();
        assertTrue(player.create(1));
        // This first load's ID is not kept; it only pushes the next ID to 2, above the one-stream
        // limit.
        player.loadSoundData(TestWav.file(TestWav.pcm16Stereo(100)), 1);
        final String path = TestWav.file(TestWav.pcm16Stereo(200));
        final int id = player.loadSoundData(path, 1);
        assertEquals(2, id);
        // サンプル ID は同時再生数より大きくなっても読み込み完了を記録する
        shadowOf((SoundPool)TestWav.field(player, "soundPool")).notifyPathLoaded(path, true);
        assertTrue(player.isLoadComplete(id));
        assertTrue(player.play(id, 1.0f, 1, 0) != -1);
        // 読み込み失敗の -1 や未知の ID は -1
        assertEquals(-1, player.play(-1, 1.0f, 1, 0));
        assertEquals(-1, player.play(99, 1.0f, 1, 0));
        player.delete();
    }
}
