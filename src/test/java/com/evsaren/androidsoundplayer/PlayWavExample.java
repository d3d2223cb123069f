/*
 * Runs any WAV through the library with no assertions, so its only output is the printed lines.
 * The file is parsed once with WavInfo, whose rate, channel mask and encoding are handed to
 * AudioTrackStream.create, while AudioTrackStatic and SoundPoolPlayer read the path themselves.
 * Each player goes through create, load, play and stop before delete. The sound pool also needs
 * the shadow's load notice before play can return a stream.
 */
package com.evsaren.androidsoundplayer;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reads the WAV that -Dwav names, prints what WavInfo found in it and plays it through each of
 * the three players as an app would, printing what each call returned.
 * Run: mvn -B test -Dtest=PlayWavExample -Dwav=/path/to/sound.wav
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWavExample {

    @Test
    public void run() throws Exception {
        // Without -Dwav, the empty default resolves to the working directory, so reading it fails
        // and the run ends with an IOException.
        final String path = new File(System.getProperty("wav", "")).getAbsolutePath();
        final WavInfo info = new WavInfo();
        // analyze's result is printed but not checked, so the getters below still run on a file it
        // rejected.
        System.out.println("WavInfo.analyze(" + path + "): " + info.analyze(Files.readAllBytes(new File(path).toPath())));
        System.out.println("  format code " + info.getFormatCode() + ", rate " + info.getSamplingRate()
                + " Hz, channel mask " + info.getChannelNum() + ", encoding " + info.getBitPerSample()
                + ", data offset " + info.getFrequencyDataOffset() + ", data size " + info.getFrequencyDataSize()
                + ", extension bytes " + info.getExParamSize());

        final AudioTrackStatic statik = new AudioTrackStatic();
        System.out.println("AudioTrackStatic.create: " + statik.create(path));
        // 書き込みはバックグラウンドで行われる
        Thread.sleep(200);
        statik.play();
        System.out.println("AudioTrackStatic.play: done");
        statik.stop();
        statik.delete();
        System.out.println("AudioTrackStatic.stop, delete: done");

        final AudioTrackStream stream = new AudioTrackStream();
        // WavInfo's getters already give AudioFormat channel-mask and encoding constants, as
        // WavInfoTest checks, so they pass to create unchanged.
        System.out.println("AudioTrackStream.create: "
                + stream.create(info.getSamplingRate(), info.getChannelNum(), info.getBitPerSample()));
        System.out.println("AudioTrackStream.loadSoundData: " + stream.loadSoundData(path));
        stream.play(false);
        // The 200 ms sleep gives the stream's thread time to write some data before stop.
        Thread.sleep(200);
        System.out.println("AudioTrackStream.play: done");
        stream.stop();
        stream.delete();
        System.out.println("AudioTrackStream.stop, delete: done");

        final SoundPoolPlayer pool = new SoundPoolPlayer();
        System.out.println("SoundPoolPlayer.create(4): " + pool.create(4));
        final int id = pool.loadSoundData(path, 1);
        System.out.println("SoundPoolPlayer.loadSoundData: " + id);
        // 端末ではメディアサーバーが読み込み完了を知らせる。ここではプールのシャドウがその役をする
        shadowOf((SoundPool)TestWav.field(pool, "soundPool")).notifyPathLoaded(path, true);
        System.out.println("SoundPoolPlayer.isLoadComplete: " + pool.isLoadComplete(id));
        // The arguments are sound ID, volume, priority 1 and loop 0; a -1 result means the sound
        // was not marked loaded.
        final int streamId = pool.play(id, 1.0f, 1, 0);
        System.out.println("SoundPoolPlayer.play: " + streamId);
        pool.stop(streamId);
        pool.unloadSoundData(id);
        pool.delete();
        System.out.println("SoundPoolPlayer.stop, unloadSoundData, delete: done");
    }
}
