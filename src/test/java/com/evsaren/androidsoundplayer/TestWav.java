package com.evsaren.androidsoundplayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Makes the small WAVs that the tests read.
 */
final class TestWav {

    private TestWav(){
    }

    /**
     * RIFF/WAVE のバイト配列を作る。fmt の直後に拡張パラメータ（PCM では null）、その後に size バイトの data。
     * The data bytes count up from 0, so each position can be told apart.
     */
    static byte[] make(final int formatCode, final int channels, final int rate, final int bits,
                       final byte[] exParam, final int size){
        final int exSize = (exParam == null) ? 0 : 2 + exParam.length;
        final ByteBuffer buf = ByteBuffer.allocate(44 + exSize + size).order(ByteOrder.LITTLE_ENDIAN);
        final int blockSize = channels * bits / 8;
        buf.put("RIFF".getBytes()).putInt(36 + exSize + size).put("WAVE".getBytes());
        buf.put("fmt ".getBytes()).putInt(16 + exSize).putShort((short)formatCode).putShort((short)channels);
        buf.putInt(rate).putInt(rate * blockSize).putShort((short)blockSize).putShort((short)bits);
        if(exParam != null)
            buf.putShort((short)exParam.length).put(exParam);
        buf.put("data".getBytes()).putInt(size);
        for(int i = 0; i < size; i++)
            buf.put((byte)i);
        return buf.array();
    }

    /** 16-bit stereo PCM at 44100 Hz, with size bytes of data. */
    static byte[] pcm16Stereo(final int size){
        return make(1, 2, 44100, 16, null, size);
    }

    /** Writes the bytes to a temporary file and gives its full path. */
    static String file(final byte[] data) throws IOException {
        final File file = File.createTempFile("test", ".wav");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        return file.getPath();
    }

    /** Reads a player's private field, as the tests look into its track and state. */
    static Object field(final Object owner, final String name) throws ReflectiveOperationException {
        final java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Waits up to five seconds for the player's field to take the value. */
    static void await(final Object owner, final String name, final Object value) throws Exception {
        final long end = System.currentTimeMillis() + 5000;
        while(!value.equals(field(owner, name)) && System.currentTimeMillis() < end)
            Thread.sleep(5);
    }
}
