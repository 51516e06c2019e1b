/*
 * Callers make one writer, pass it PCM chunks through write, and must end with close. For WAV, the
 * header is written only at close, once the data length is known. For MP3, close flushes the
 * frames the encoder still holds. The WAV path copies bytes straight through. The MP3 path turns
 * each chunk into two int sample arrays and appends whatever LAME returns for them.
 */
package org.ixvoro.slideshow.save;

import java.io.IOException;
import java.io.RandomAccessFile;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * Writes 16-bit little-endian PCM to a WAV file (44-byte header, then the samples), or to an MP3
 * file through the LAME encoder of the jump3r package. Its javax.sound front end does not exist
 * on Android, so the encoder core is wired here the way that front end wires it.
 */
class AudioFileWriter {
    private final RandomAccessFile file;
    private final boolean mp3;
    private final int sampleRate;
    private final int channels;
    private long dataBytes;

    private Lame lame;
    private LameGlobalFlags flags;
    private byte[] mp3Buffer = new byte[0];

    /**
     * The file is cut to zero length first, so a longer file already at the path doesn't keep its
     * old tail.
     */
    AudioFileWriter(String path, boolean mp3, int sampleRate, int channels) throws IOException {
        this.file = new RandomAccessFile(path, "rw");
        file.setLength(0);
        this.mp3 = mp3;
        this.sampleRate = sampleRate;
        this.channels = channels;
        if (mp3) {
            initLame();
        } else {
            // Reserves 44 zero bytes for the header that close fills in, so the samples start at
            // the right offset.
            file.write(new byte[44]);
        }
    }

    /**
     * Each setModules call gives an encoder part the other parts it works with. All of them are
     * linked before lame_init and lame_init_params run.
     */
    private void initLame() {
        lame = new Lame();
        GainAnalysis gain = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePvt = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(gain, bitStream, presets, quantizePvt, quantize, vbrTag, version, id3, mpg);
        bitStream.setModules(gain, mpg, version, vbrTag);
        id3.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePvt, takehiro);
        quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePvt);
        vbrTag.setModules(lame, bitStream, version);
        mpg.setModules(intf, common);
        intf.setModules(vbrTag, common);

        flags = lame.lame_init();
        flags.num_channels = channels;
        flags.in_samplerate = sampleRate;
        flags.mode = channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        // brate is in kbit/s, so the output is 128 kbit/s. Quality 5 is mid-scale on LAME's range
        // from 0 (best) to 9 (fastest).
        flags.brate = 128;
        flags.quality = 5;
        id3.id3tag_init(flags);
        // Turning the automatic tag off after id3tag_init means the encoder writes no ID3 tag of
        // its own.
        flags.write_id3tag_automatic = false;
        // Reads the flags set above, so it must come after them.
        lame.lame_init_params(flags);
    }

    void write(byte[] pcm, int offset, int length) throws IOException {
        if (!mp3) {
            file.write(pcm, offset, length);
            // Counted for the two length fields of the header.
            dataBytes += length;
            return;
        }
        // A frame is 2 bytes per channel, and bytes of a partial frame at the end are dropped. For
        // example, 4410 bytes of stereo give 1102 frames, with 2 bytes left out.
        int frames = length / (2 * channels);
        int[] left = new int[frames];
        int[] right = new int[frames];
        for (int i = 0; i < frames; i++) {
            int p = offset + i * 2 * channels;
            // Joins a little-endian 16-bit sample, keeping the high byte's sign, and shifts it up
            // to the full int range. Bytes 0x34, 0x12 give 0x1234, then 0x12340000.
            left[i] = ((pcm[p + 1] << 8) | (pcm[p] & 0xff)) << 16;
            // Mono copies the left samples into the right. With more than two channels, only the
            // first two of each frame are read.
            right[i] = channels == 1 ? left[i] : ((pcm[p + 3] << 8) | (pcm[p + 2] & 0xff)) << 16;
        }
        // LAME's output bound is 1.25 bytes per sample frame plus 7200, so 1152 frames need 8640
        // bytes. The buffer only grows and is reused by later calls.
        int need = frames * 5 / 4 + 7200;
        if (mp3Buffer.length < need) {
            mp3Buffer = new byte[need];
        }
        // n is the count of MP3 bytes produced. It may be 0 while the encoder still holds samples
        // back.
        int n = lame.lame_encode_buffer_int(flags, left, right, frames, mp3Buffer, 0, mp3Buffer.length);
        if (n < 0) {
            throw new IOException("mp3 encoder error " + n);
        }
        file.write(mp3Buffer, 0, n);
    }

    void close() throws IOException {
        try {
            if (mp3) {
                // 7200 bytes is the room LAME asks for its final flush.
                byte[] tail = new byte[7200];
                int n = lame.lame_encode_flush(flags, tail, 0, tail.length);
                if (n > 0) {
                    file.write(tail, 0, n);
                }
                lame.lame_close(flags);
            } else {
                writeWavHeader();
            }
        } finally {
            // The file is closed even when the flush or the header write throws.
            file.close();
        }
    }

    private void writeWavHeader() throws IOException {
        // 44100 Hz stereo gives 176,400 bytes a second and a block of 4 bytes per frame.
        int byteRate = sampleRate * channels * 2;
        file.seek(0);
        // RandomAccessFile writes ints and shorts big-endian, so each is reversed into the
        // little-endian order WAV uses. The RIFF size is the file length less 8, that is the 36
        // header bytes after it plus the data.
        file.writeBytes("RIFF");
        file.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        // The fmt chunk is 16 bytes with format 1 (plain PCM), then channels, rate, byte rate,
        // block size and 16 bits per sample.
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeShort(Short.reverseBytes((short) channels));
        file.writeInt(Integer.reverseBytes(sampleRate));
        file.writeInt(Integer.reverseBytes(byteRate));
        file.writeShort(Short.reverseBytes((short) (channels * 2)));
        file.writeShort(Short.reverseBytes((short) 16));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes((int) dataBytes));
    }
}
