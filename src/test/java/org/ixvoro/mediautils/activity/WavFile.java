/*
 * Builds the whole WAV file in memory and writes it in a single call: a 44-byte header, then one
 * unsigned 8-bit sample of 128, the silence level, per 1/8000 s.
 */
package org.ixvoro.mediautils.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Writes a silent 8 kHz, 8-bit mono WAV file of the given length for the audio screens' tests. */
final class WavFile {

    static File write(File file, int millis) throws IOException {
        // Eight samples per millisecond at 8000 Hz, so 3000 ms gives 24000 bytes.
        int samples = 8 * millis;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less 8. The fmt fields are PCM, one channel, 8000 Hz,
        // 8000 bytes/s, 1-byte blocks and 8 bits.
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 128);
        }
        // Missing folders are created, so callers can pass paths such as Music/song.wav.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(wav.array());
        out.close();
        return file;
    }
}
