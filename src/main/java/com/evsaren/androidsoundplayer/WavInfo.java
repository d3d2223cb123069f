/*
 * Parses a RIFF/WAVE byte array into the header fields held here, reading every number as
 * little-endian and checking each read against the array length first. Channel count and bits per
 * sample are stored as AudioFormat constants instead of raw values, which lets AudioTrackStatic
 * pass them straight to AudioTrack. analyze expects the fmt chunk right after the RIFF header and
 * the data chunk right after fmt. It returns false at the first mismatch, and fields set before
 * that point keep their new values. The getters return what the last analyze stored.
 */
package com.evsaren.androidsoundplayer;

import android.media.AudioFormat;

public class WavInfo {

    private int    fileSize;            //ファイルサイズ
    private String riffID;
    private int    dataSize;
    private String waveID;
    private String fmtID;
    private int    formatDataSize;
    private int    formatCode;          //フォーマットコード(1uncompressed)
    private int    channelNum;          //チャンネル数
    private int    samplingRate;        //サンプリングレート
    private int    bytePerSec;          //平均バイト/秒 (samplingRate * blockSize)
    /**
     * Bytes per frame, for example 4 for 16-bit stereo; AudioTrackStream divides byte counts by it
     * to get frame positions.
     */
    private int    blockSize;           //データの最小単位
    private int    bitPerSample;        //サンプルビット数
    private int    exParamSize;         //拡張パラメータサイズ
    private byte[] exParam;             //拡張パラメータ
    private String dataID;
    /**
     * Byte length of the data chunk, as stated in its chunk header.
     */
    private int    frequencyDataSize;
    /**
     * Copy of the PCM bytes; frequencyDataOffset marks where the same bytes start in the analyzed
     * array.
     */
    private byte[] frequencyData;
    private int    frequencyDataOffset;

    public int getFileSize(){
        return fileSize;
    }

    public String getRiffID(){
        return riffID;
    }

    public int getDataSize(){
        return dataSize;
    }

    public String getWaveID(){
        return waveID;
    }

    public String getFmtID(){
        return fmtID;
    }

    public int getFormatSize(){
        return formatDataSize;
    }

    public int getFormatCode(){
        return formatCode;
    }

    public int getChannelNum(){
        return channelNum;
    }

    public int getSamplingRate(){
        return samplingRate;
    }

    public int getBytePerSec(){
        return bytePerSec;
    }

    public int getBlockSize(){
        return blockSize;
    }

    public int getBitPerSample(){
        return bitPerSample;
    }

    public int getExParamSize(){
        return exParamSize;
    }

    public byte[] getExParam(){
        return exParam;
    }

    public String getDataID(){
        return dataID;
    }

    public int getFrequencyDataSize(){
        return frequencyDataSize;
    }

    public byte[] getFrequencyData(){
        return frequencyData;
    }

    public int getFrequencyDataOffset(){
        return frequencyDataOffset;
    }

    public boolean analyze(final byte[] dat){
        boolean  result = false;
        int      pos = 0;

        for(;;){
            if(dat == null)
                break;
            // ファイルサイズ
            fileSize = dat.length;
            // 36 bytes cover the RIFF header and the fmt body up to bits per sample, so every read
            // before the extension check stays in range.
            if(hasBytes(dat, pos, 36) != true)
                break;
            // RIFF
            riffID = asciiToString(dat, pos, 4);
            if(riffID.equals("RIFF") != true)
                break;
            // データサイズ
            pos += 4;
            dataSize = byteToInt(dat, pos, 4);
            // WAVE
            pos += 4;
            waveID = asciiToString(dat, pos, 4);
            if(waveID.equals("WAVE") != true)
                break;
            // FMT
            pos += 4;
            fmtID = asciiToString(dat, pos, 4);
            if(fmtID.equals("fmt ") != true)
                break;
            // FMTサイズ
            pos += 4;
            formatDataSize = byteToInt(dat, pos, 4);
            // フォーマットID
            pos += 4;
            formatCode = byteToInt(dat, pos, 2);
            // チャンネル数（AudioTrackのチャンネル設定値に変換）
            pos += 2;
            channelNum = byteToInt(dat, pos, 2);
            // Any count other than 1 maps to stereo, so a 6-channel file is treated as stereo.
            if(channelNum == 1)
                channelNum = AudioFormat.CHANNEL_OUT_MONO;
            else               // ステレオ想定
                channelNum = AudioFormat.CHANNEL_OUT_STEREO;
            // サンプリングレート
            pos += 2;
            samplingRate = byteToInt(dat, pos, 4);
            // 平均バイト/秒
            pos += 4;
            bytePerSec = byteToInt(dat, pos, 4);
            // 指定バイト

            pos += 4;
            blockSize = byteToInt(dat, pos, 2);
            // sampleサイズ（AudioTrackのエンコーディング値に変換）
            pos += 2;
            bitPerSample = byteToInt(dat, pos, 2);
            // Any depth other than 8 maps to 16-bit PCM.
            if(bitPerSample == 8)
                bitPerSample = AudioFormat.ENCODING_PCM_8BIT;
            else
                bitPerSample = AudioFormat.ENCODING_PCM_16BIT;
            // 拡張パラメータ
            pos += 2;
            // Only format codes other than 1 read a two-byte extension size and its bytes. For
            // code 1, pos stays at 36, where the data chunk ID must start.
            if(formatCode != 1){
                if(hasBytes(dat, pos, 2) != true)
                    break;
                exParamSize = byteToInt(dat, pos, 2);
                pos += 2;
                if(hasBytes(dat, pos, exParamSize) != true)
                    break;
                exParam = null;
                exParam = new byte[exParamSize];
                for(int i = 0;i < exParamSize; i++){
                    exParam[i] = dat[pos + i];
                }
                pos += exParamSize;
            }
            // dataID
            if(hasBytes(dat, pos, 8) != true)
                break;
            dataID = asciiToString(dat, pos, 4);
            if(dataID.equals("data") != true)
                break;
            // 周波数データ
            pos += 4;
            frequencyDataSize = byteToInt(dat, pos, 4);
            // 周波数データ配列
            pos += 4;
            if(hasBytes(dat, pos, frequencyDataSize) != true)
                break;
            // For a plain 44-byte header this is 12 + 8 + 16 + 8 = 44: the RIFF header, the fmt
            // chunk header, the fmt body and the data chunk header.
            frequencyDataOffset = pos;
            frequencyData = null;
            frequencyData = new byte[frequencyDataSize];
            for(int i = 0;i < frequencyDataSize;i++){
                frequencyData[i] = dat[pos + i];
            }
            pos += frequencyDataSize;

            result = true;
            break;
        }
        return result;
    }

    private static boolean hasBytes(final byte[] dat, final int offset, final int size){
        // Written as offset <= length - size so that offset + size can't overflow. With length
        // 100, offset 96 and size 8, the check 96 <= 92 fails.
        return offset >= 0 && size >= 0 && offset <= dat.length - size;
    }

    private static String asciiToString(final byte[] dat, final int offset, final int size){
        // Stays empty if dat is null or decoding throws, which then fails the ID comparison in
        // analyze.
        String tmpStr = "";
        byte[] tmpDat = new byte[size];

        for(;;){
            if(dat == null)
                break;
            for(int i = 0;i < size;i++){
                tmpDat[i] = dat[offset + i];
            }
            try{
                tmpStr = new String(tmpDat, "US-ASCII");
            } catch (final Exception e){
                e.printStackTrace();
            }
            break;
        }
        return tmpStr;
    }

    private int byteToInt(final byte[] dat, final int offset, final int size){
        int  tmpValue = 0;
        int  tmp;

        for(int i = 0;i < size;i++){
            // Masking with 0xff drops the sign that widening a byte adds. Each byte is shifted 8
            // bits per index, so the bytes 0x44 0xAC 0x00 0x00 give 0xAC44 = 44100.
            tmp  = dat[offset + i];
            tmp &= 0x00ff;
            tmpValue = tmpValue | (tmp << (i * 8));
        }
        return tmpValue;
    }

}
