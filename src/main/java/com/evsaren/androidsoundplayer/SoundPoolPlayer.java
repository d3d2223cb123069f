package com.evsaren.androidsoundplayer;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Arrays;

/**
 * Wraps a SoundPool and tracks, per sample ID, whether its asynchronous load has finished.
 */
public class SoundPoolPlayer {

    private SoundPool soundPool;
    private boolean   loadComplete[];

    /**
     * プレイヤー作成。
     *
     * @param        maxPoolNum    同時再生最大数
     *
     * @return        生成結果。true:生成成功。 false:生成失敗。
     */
    public boolean create(final int maxPoolNum){
        boolean  result = false;

        for(;;){
            // Accepts 1 to 256 simultaneous streams. Anything else returns false with no pool
            // created.
            if(maxPoolNum < 1 || maxPoolNum > 256)
                break;
            // サウンド生成
            soundPool = new SoundPool(
                    maxPoolNum, AudioManager.STREAM_MUSIC, 0
            );
            if(soundPool == null)
                break;
            // 音声データ読み込み完了フラグ
            loadComplete = new boolean[maxPoolNum + 1];
            for(int i = 0;i < loadComplete.length; i++)
                loadComplete[i] = false;
            // 読み込み完了イベントリスナー登録
            soundPool.setOnLoadCompleteListener(
                    new SoundPool.OnLoadCompleteListener() {
                        public void onLoadComplete(
                                final SoundPool sp, final int id, final int status
                        ){
                            // A status of 0 means the load succeeded. A failed load leaves the
                            // flag false, so play keeps returning -1 for that ID.
                            if(status == 0){
                                // Sample IDs count up with every load and can pass maxPoolNum, so
                                // the flag array grows to hold the ID.
                                if(id >= loadComplete.length)
                                    loadComplete = Arrays.copyOf(loadComplete, id + 1);
                                loadComplete[id] = true;
                            }
                        }
                    }
            );
            result = true;
            break;
        }
        return result;
    }

    /**
     * 開放。
     */
    public void delete(){
        if(soundPool != null){
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * サウンドデータ読み込み
     *
     * @param    path         サウンドデータのフルパス
     * @param    priority     データ優先度。
     *
     * @return             読み込みインデックス。
     */
    public int loadSoundData(final String path, final int priority){
        int  result = -1;

        // Returns -1 when there is no pool or the path is empty. Loading finishes later, so check
        // isLoadComplete before play.
        if(soundPool != null
        && path.isEmpty() == false){
            // サウンドデータを読み込む。
            result = soundPool.load(path, priority);
        }
        return result;
    }

    /**
     * サウンドデータを削除する
     *
     * @param    id         サウンドID
     */
    public void unloadSoundData(final int id) {
        // IDs outside the flag array are ignored and nothing is unloaded.
        if(soundPool != null
        && id >= 0
        && id < loadComplete.length){
            soundPool.unload(id);
            loadComplete[id] = false;
        }
    }

    /**
     * サウンドデータ読み込み完了かどうか
     *
     * @param        id        読み込みインデックス
     */
    public boolean isLoadComplete(final int id){
        boolean  result = false;

        if(id >= 0
        && id < loadComplete.length){
            result = loadComplete[id];
        }
        return result;
    }

    /**
     * サウンドデータ再生
     *
     * @param   id           再生するサウンドID
     * @param   volume       音量
     * @param   priority     再生優先度
     * @param   loopNum      ループ回数（0：ループ再生なし。 -1：無限ループ。）
     *
     * @return                プレイインデックス。
     */
    public int play(
            final int id,
            final float volume,
            final int priority,
            final int loopNum
    ){
        int  result = -1;

        // Returns -1 until the load has completed. The same volume is used for both channels, at
        // normal rate 1.0.
        if(soundPool != null
        && isLoadComplete(id) == true){
            // 音声データを再生する
            result = soundPool.play(
                    id, volume, volume, priority, loopNum, 1.0f
            );
        }
        return result;
    }

    /**
     * サウンドデータ再生停止
     *
     * @param   id           停止するサウンドID
     */
    public void stop(final int id){
        // SoundPool stop, pause, resume and setVolume take the stream ID that play returned, not
        // the ID from loadSoundData.
        if(soundPool != null){
            soundPool.stop(id);
        }
    }

    /**
     * サウンドデータ再生一時停止
     *
     * @param   id           停止するサウンドID
     */
    public void pause(final int id){
        if(soundPool != null){
            soundPool.pause(id);
        }
    }

    /**
     * サウンドデータ再生再開
     *
     * @param   id           再生するサウンドID
     */
    public void resume(final int id){
        if(soundPool != null){
            soundPool.resume(id);
        }
    }

    /**
     * ボリューム設定
     *
     * @param   id           変更するサウンドID
     * @param   volume       音量
     */
    public void setVolume(final int id, final float volume){
        if(soundPool != null){
            soundPool.setVolume(id, volume, volume);
        }
    }

}
