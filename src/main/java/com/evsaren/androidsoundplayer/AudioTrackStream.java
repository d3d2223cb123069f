package com.evsaren.androidsoundplayer;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a WAV by feeding chunks to a MODE_STREAM AudioTrack from a worker thread. Call create with
 * the format first, then loadSoundData, then play.
 */
public class AudioTrackStream {

    private byte[]                  audioData;
    private int                     streamBufSize;
    private int                     streamPos;
    private int                     writtenSize;
    private AudioTrack              audioTrackStream;
    private Thread                  streamPlay;
    private volatile boolean        isStreamPlay;
    private boolean                 isLoop;
    private WavInfo                 wavInfo;

    /**
     * プレイヤーを生成する。
     *
     * @param        rate            サンプリングレート
     * @param        channel            チャンネル数
     * @param        bitpersample    エンコーディング
     *
     * @return        生成結果。true:生成成功。 false:生成失敗。
     */
    public boolean create(final int rate, final int channel, final int bitpersample){
        boolean  result = true;

        for(;;){
            // 音声情報生成
            wavInfo = new WavInfo();
            if(wavInfo == null){
                result = false;
                break;
            }
            // 音声を再生するためのバッファ生成
            streamBufSize = AudioTrack.getMinBufferSize(rate, channel, bitpersample);
            audioTrackStream = new AudioTrack(
                    AudioManager.STREAM_MUSIC, rate, channel,
                    bitpersample, streamBufSize, AudioTrack.MODE_STREAM
            );
            if(audioTrackStream == null){
                result = false;
                break;
            }
            audioTrackStream.setPlaybackPositionUpdateListener(
                    new AudioTrack.OnPlaybackPositionUpdateListener() {
                        @Override
                        public void onPeriodicNotification(final AudioTrack track) {
                        }
                        @Override
                        public void onMarkerReached(final AudioTrack track) {
                            // writeAudioData places the marker when it queues the last chunk. On
                            // reaching it while playing, looping rewinds streamPos to the PCM
                            // start and otherwise playback stops.
                            if(track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                                if(isLoop == true){
                                    streamPos = wavInfo.getFrequencyDataOffset();
                                } else {
                                    AudioTrackStream.this.stop();
                                }
                            }
                        }
                    }
            );
            break;
        }
        return result;
    }

    /**
     * 音声データを破棄する。
     */
    public void delete(){
        stop();
        if(audioTrackStream != null){
            audioTrackStream.release();
            audioTrackStream = null;
        }
        if(audioData != null)
            audioData = null;

        if(wavInfo != null)
            wavInfo = null;
    }

    /**
     * 音声データを読み込む。
     *
     * @param            path        サウンドデータのフルパス
     *
     * @return            読み込み結果。true:読み込み成功。 false:読み込み失敗。
     */
    public boolean loadSoundData(final String path) {
        boolean  res = false;

        for(;;){
            if(wavInfo == null)
                break;
            try{
                // Without a track from create, nothing is read and false is returned.
                if(audioTrackStream != null){
                    // ファイル読み込み
                    final File        srcFile = new File(path);
                    final InputStream is      = new FileInputStream(srcFile);
                    if(audioData != null)
                        audioData = null;
                    audioData = new byte[(int)srcFile.length()];
                    is.read(audioData);
                    is.close();
                    if(wavInfo.analyze(audioData) == true){
                        res = true;
                    }
                }
            } catch(final IOException ioe){
                ioe.printStackTrace();
            } catch (final Exception e){
                e.printStackTrace();
            }
            break;
        }
        return res;
    }

    /**
     * 読み込み済みの音声データを再生する。
     *
     * @param        isLoop        true:ループ再生。 false:一度のみ再生。
     */
    public void play(final boolean isLoop){
        if(wavInfo != null){
            play(wavInfo.getFrequencyDataOffset(), isLoop);
        }
    }

    /**
     * 読み込み済みの音声データを再生する。
     *
     * @param        pos        再生開始位置
     * @param        isLoop        true:ループ再生。 false:一度のみ再生。
     */
    public void play(final int pos, final boolean isLoop){
        for(;;){
            if(audioTrackStream == null)
                break;
            if(audioData == null)
                break;
            // Streamが再生中の場合は一旦停止
            stop();
            streamPlay = new Thread(){
                public synchronized void run(){
                    while(true){
                        if(isStreamPlay == false)
                            break;
                        writeAudioData();
                        Thread.yield();
                    }
                }
            };
            // isStreamPlay must be true before the thread starts, or the loop would exit at once.
            audioTrackStream.play();
            streamPos = pos;
            writtenSize = 0;
            this.isLoop = isLoop;
            isStreamPlay = true;
            // ストリーム再生
            if(streamPlay.isAlive() != true){
                streamPlay.start();
            }
            break;
        }
    }

    /**
     * 音声データを書き込む。
     */
    private void writeAudioData(){
        int  writeSize;

        if(wavInfo != null){
            // streamPos is an offset into the whole file, so the PCM ends at frequencyDataOffset
            // plus frequencyDataSize. When the rest up to that end falls below streamBufSize, only
            // the rest is written. For example, offset 44, size 10000, streamPos 9044 and buffer
            // 4096 write 1000 bytes. The marker counts frames from play, so it is set to all the
            // bytes written since then, this chunk included, divided by the WAV's block size.
            final int dataEnd = wavInfo.getFrequencyDataOffset() + wavInfo.getFrequencyDataSize();
            if(dataEnd - streamPos < streamBufSize){
                writeSize = dataEnd - streamPos;
                audioTrackStream.setNotificationMarkerPosition((writtenSize + writeSize) / wavInfo.getBlockSize());
            } else {
                writeSize = streamBufSize;
            }
            // Sound再生
            audioTrackStream.write(audioData, streamPos, writeSize);
            // streamPos advances by the bytes written, so pause and resume continue from here.
            streamPos += writeSize;
            writtenSize += writeSize;
        }
    }

    /**
     * 音声の再生を停止する。
     */
    public void stop (){
        // Clearing the flag ends the worker loop. This method then busy-waits with yield until the
        // thread is gone, which blocks the caller.
        isStreamPlay = false;
        isLoop = false;
        if(audioTrackStream != null){
            audioTrackStream.stop();
            audioTrackStream.setNotificationMarkerPosition(0);
        }
        if(streamPlay != null){
            while(streamPlay.isAlive()){
                Thread.yield();
            }
            streamPlay = null;
        }
    }

    /**
     * 音声の再生を一時停止する。
     */
    public void pause(){
        // Pause is a full stop that keeps streamPos. stop clears isLoop, so the loop setting is
        // put back for resume to go on as the sound was playing.
        final boolean loop = isLoop;
        stop();
        isLoop = loop;
    }

    /**
     * 音声の再生を再開する。
     */
    public void resume(){
        play(streamPos, isLoop);
    }

    /**
     * 音量を変更する。
     *
     * @param        volume        変更値
     *
     */
    public void setVolume(final float volume){
        if(audioTrackStream != null){
            audioTrackStream.setStereoVolume(volume, volume);
        }
    }
}
