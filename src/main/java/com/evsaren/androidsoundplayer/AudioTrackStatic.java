/*
 * Loads a WAV clip from a file path or a byte array, parses its header with WavInfo and plays the
 * PCM through an AudioTrack in static mode, whose buffer holds the whole clip. create(byte[])
 * builds the track and starts a thread that writes the PCM into it. That thread sets loadComplete
 * only when every byte was accepted, and play does nothing until then. Calling create again
 * releases the previous track. delete releases it and clears the data, so later calls do nothing.
 */
package com.evsaren.androidsoundplayer;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioTrackStatic {

    private AudioTrack      audioTrackStatic;
    /**
     * Holds the whole input, header included; the PCM is written from WavInfo's data offset within
     * this array.
     */
    private byte[]          audioData;
    private WavInfo         wavInfo;
    /**
     * Stays true until the first play after a create; play uses it to skip reloadStaticData that
     * first time.
     */
    private boolean         firstPlay;
    /**
     * Written by the loader thread and read by play on the caller's thread, which is why it is
     * volatile.
     */
    private volatile boolean loadComplete;

    /**
     * 音声データを読み込む。
     *
     * @param        path        ファイル名（フルパス）
     *
     * @return        読み込み結果。true:読み込み成功。 false:読み込み失敗。
     */
    public boolean create(final String path){
        boolean  result = false;
        byte[]   tmpDat;

        for(;;){
            if(path.isEmpty())
                break;
            try{
                // ファイル読み込み
                final File        srcFile = new File(path);
                final InputStream is      = new FileInputStream(srcFile);
                // The buffer is sized from the file length cast to int, and the whole file goes to
                // create(byte[]) for parsing.
                tmpDat = new byte[(int)srcFile.length()];
                is.read(tmpDat);
                is.close();
            } catch(final IOException ioe){
                ioe.printStackTrace();
                break;
            } catch (final Exception e){
                e.printStackTrace();
                break;
            }
            // データ読み込み（プレイヤー生成）
            result = create(tmpDat);
            break;
        }
        return result;
    }

    /**
     * 音声データを読み込む。
     *
     * @param        data        音データバイト配列
     *
     * @return        読み込み結果。true:読み込み成功。 false:読み込み失敗。
     */
    public boolean create(final byte[] data){
        boolean  result = false;

        for(;;){
            if(data == null)
                break;
            // wav情報生成
            wavInfo = new WavInfo();
            if(wavInfo == null)
                break;
            // 変数初期化
            firstPlay = true;
            // Cleared before the new write thread starts. If analyze fails below, it stays false,
            // so play does nothing even though an earlier track may still exist.
            loadComplete = false;
            audioData = data;
            // データ解析
            if(wavInfo.analyze(audioData) == false)
                break;
            // データ設定（前の create のトラックは開放する）
            if(audioTrackStatic != null)
                audioTrackStatic.release();
            // The buffer size equals the PCM chunk size because static mode needs the whole clip
            // in the buffer. Channel and encoding arrive already converted to AudioFormat
            // constants by WavInfo.
            audioTrackStatic = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    wavInfo.getSamplingRate(),
                    wavInfo.getChannelNum(),
                    wavInfo.getBitPerSample(),
                    wavInfo.getFrequencyDataSize(),
                    AudioTrack.MODE_STATIC
            );
            if(audioTrackStatic == null)
                break;
            // 音声読み込み
            final Thread staticPlay = new Thread(){
                public synchronized void run(){
                    // Writes only the PCM chunk and skips the header; for a plain 44-byte header
                    // the write starts at offset 44.
                    final int writed = audioTrackStatic.write(audioData, wavInfo.getFrequencyDataOffset(), wavInfo.getFrequencyDataSize());
                    if(writed == wavInfo.getFrequencyDataSize()){
                        loadComplete = true;
                    }
                }
            };
            staticPlay.start();
            result = true;
            break;
        }
        return result;
    }

    /**
     * 音声データを破棄する。
     */
    public void delete(){
        if(audioTrackStatic != null){
            audioTrackStatic.stop();
            audioTrackStatic.release();
            audioTrackStatic = null;
        }
        if(wavInfo != null){
            wavInfo = null;
        }
        if(audioData != null){
            audioData = null;
        }
    }

    /**
     * 読み込み済みの音声を再生する。
     */
    public void play(){
        if(audioTrackStatic != null &&
                audioData != null &&
                loadComplete == true
        ){
            audioTrackStatic.stop();
            // A static track goes back to its start through reloadStaticData, so every play after
            // the first one reloads before playing.
            if(firstPlay != true){
                audioTrackStatic.reloadStaticData();
            } else {
                firstPlay = false;
            }
            audioTrackStatic.play();
        }
    }

    /**
     * 音声の再生を停止する。
     */
    public void stop(){
        if(audioTrackStatic != null){
            audioTrackStatic.stop();
        }
    }

    /**
     * 音声の再生を一時停止する。
     */
    public void pause(){
        if(audioTrackStatic != null){
            audioTrackStatic.pause();
        }
    }

    /**
     * 音声の再生を再開する。
     */
    public void resume(){
        if(audioTrackStatic != null){
            // Continues the track from where pause left it.
            audioTrackStatic.play();
        }
    }

    /**
     * 音量を変更する。
     *
     * @param        volume        変更値
     *
     */
    public void setVolume(final float volume){
        if(audioTrackStatic != null){
            audioTrackStatic.setStereoVolume(volume, volume);
        }
    }

}
