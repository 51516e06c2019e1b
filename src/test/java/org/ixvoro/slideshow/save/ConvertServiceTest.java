/*
 * Runs ConvertService under Robolectric with shadow extractors, frame retrievers and pass-through
 * codecs, so the bytes it writes can be checked directly. The cases are a cut range of raw PCM
 * written as WAV, slides and a trimmed video clip written as NV12 frames, music muxed between the
 * frames, and an empty source list. Each test builds a VideoConvertParam, and convert returns
 * every state the service broadcast, ending on the first state that is not DOING.
 */
package org.ixvoro.slideshow.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.calnovio.videoeditor.resouce.InputRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.base.ImageMediaItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvertServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the service as ShareActivity does and collects the states it broadcasts until it ends. */
    private List<Integer> convert(VideoConvertParam param) throws Exception {
        // The receiver appends states in arrival order, and the last entry decides when waiting
        // stops.
        final List<Integer> states = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // Registered before the service starts so no broadcast is missed; a broadcast with no
        // state extra is recorded as -1.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(ConvertService.ACTION_INTENT_RECEIVER));
        // The param crosses a Parcel, as the Intent from ShareActivity does on a device.
        Parcel parcel = Parcel.obtain();
        param.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        Intent intent = new Intent(app, ConvertService.class);
        intent.putExtra("param", VideoConvertParam.CREATOR.createFromParcel(parcel));
        // Only create and startCommand run here, with flags 0 and start id 1.
        Robolectric.buildService(ConvertService.class, intent).create().startCommand(0, 1);
        // Polls for up to 3000 × 10 ms, which is 30 s, while nothing has arrived or the newest
        // state is DOING, so it returns on FINISHED, on a stop state or on timeout.
        for (int i = 0; i < 3000 && (states.isEmpty() || states.get(states.size() - 1) == ConvertService.INTENT_RECEIVER_STATE_DOING); i++) {
            Thread.sleep(10);
            // Broadcasts are delivered on the main looper, so it is idled on each pass to let
            // queued ones reach the receiver.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return states;
    }

    @Test
    public void audioModeCutsTheRangeToWav() throws Exception {
        // 2 s of 8 kHz mono 16-bit PCM, each sample frame holding its own index.
        byte[] pcm = new byte[2 * 16000];
        // Bytes i and i+1 are the low and high byte of sample i/2, since i/512 is (i/2)/256; for
        // example, sample 4000 at byte 8000 is stored as 160 and 15.
        for (int i = 0; i < pcm.length; i += 2) {
            pcm[i] = (byte) (i / 2);
            pcm[i + 1] = (byte) (i / 512);
        }
        String input = new File(folder.getRoot(), "in.wav").getPath();
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1);
        // The extractor serves this PCM as the raw audio track of the input path, which is never
        // written to disk.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input), format, pcm);

        VideoConvertParam param = new VideoConvertParam();
        param.procMode = 2;
        param.inputFileName = input;
        param.outputFileName = new File(folder.getRoot(), "out/cut.wav").getPath();
        param.cuted = true;
        // At 8000 two-byte samples a second, 500 to 1500 ms covers bytes 8000 to 24000 of the PCM.
        param.startMiSec = 500;
        param.endMiSec = 1500;

        List<Integer> states = convert(param);
        assertEquals(ConvertService.INTENT_RECEIVER_STATE_FINISHED, (int) states.get(states.size() - 1));
        byte[] wav = Files.readAllBytes(new File(param.outputFileName).toPath());
        assertEquals(44 + 16000, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The 44-byte WAV header is followed by exactly that byte range, so the cut is
        // sample-exact at both ends.
        assertArrayEquals(Arrays.copyOfRange(pcm, 8000, 24000), Arrays.copyOfRange(wav, 44, wav.length));
    }

    @Test
    public void videoModeEncodesTheSlidesInOrder() throws Exception {
        // The shadow codec hands each input on unchanged, so the file holds the NV12 frames.
        int frameBytes = 64 * 64 * 3 / 2;
        // A 64 × 64 NV12 frame is 4096 Y bytes plus 2048 interleaved UV bytes, 6144 in all; the
        // shadow AVC encoder takes and gives one frame per buffer and copies it unchanged.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        VideoConvertParam param = new VideoConvertParam();
        param.mSrcLists = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = folder.newFile();
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            VideoImageRes slide = new VideoImageRes();
            slide.setMediaItem(new ImageMediaItem(file.getPath()));
            slide.setDuration(400);
            slide.setMotionEnabled(false);
            // Each slide gets its own copy of transition 0 rather than sharing one object.
            slide.setTransRes(TransManager.getInstance(RuntimeEnvironment.getApplication()).getRes(0).copy());
            param.mSrcLists.add(slide);
        }
        param.outputWidth = 64;
        param.outputHeight = 64;
        param.outputFileName = new File(folder.getRoot(), "show.mp4").getPath();

        List<Integer> states = convert(param);
        assertEquals(ConvertService.INTENT_RECEIVER_STATE_FINISHED, (int) states.get(states.size() - 1));
        // More than ten broadcasts means states other than the final one arrived during encoding.
        assertTrue(states.size() > 10);
        byte[] video = Files.readAllBytes(new File(param.outputFileName).toPath());
        int frames = video.length / frameBytes;
        // The file must hold only whole frames with no remainder.
        assertEquals(0, video.length % frameBytes);
        // Three 400 ms slides last 1200 ms, and the frame count is bounded only from below.
        assertTrue(frames > 25);
        // Y at the centre: red, then green in the middle, then blue at the end.
        assertEquals(82, video[32 * 64 + 32] & 0xff, 2);
        // 32 × 64 + 32 = 2080 is the centre pixel's Y in a frame. The values 82, 145 and 41 are
        // the limited-range BT.601 luma of pure red, green and blue, each within 2; for red, 16 +
        // 0.257 × 255 ≈ 82.
        assertEquals(145, video[frames / 2 * frameBytes + 32 * 64 + 32] & 0xff, 2);
        assertEquals(41, video[(frames - 1) * frameBytes + 32 * 64 + 32] & 0xff, 2);
    }

    @Test
    public void videoClipIsDrawnFromItsTrimmedFramesBeforeAPhoto() throws Exception {
        int frameBytes = 64 * 64 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        // A 2 s video, red before 1 s and blue after, kept from 400 to 1600 ms; then a green photo for 800 ms.
        String video = folder.newFile("clip.mp4").getPath();
        // Stores a frame every 40 ms through 2000 ms, keyed in microseconds, so each 40 ms output
        // time inside the clip has a stored frame.
        for (long ms = 0; ms <= 2000; ms += 40) {
            Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
            frame.eraseColor(ms < 1000 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(video, ms * 1000, frame);
        }
        // 2000 is the clip's full length in ms, and startTime and endTime keep 400 to 1600, which
        // is 1200 ms.
        InputRes clip = new InputRes(video, InputRes.TYPE_VIDEO, 2000);
        clip.startTime = 400;
        clip.endTime = 1600;
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = folder.newFile("photo.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(file));
        VideoConvertParam param = new VideoConvertParam();
        param.mSrcLists = new ArrayList<>(Arrays.asList(clip, new InputRes(file.getPath(), InputRes.TYPE_IMAGE, 800)));
        param.outputWidth = 64;
        param.outputHeight = 64;
        param.outputFileName = new File(folder.getRoot(), "clips.mp4").getPath();

        List<Integer> states = convert(param);
        assertEquals(ConvertService.INTENT_RECEIVER_STATE_FINISHED, (int) states.get(states.size() - 1));
        byte[] out = Files.readAllBytes(new File(param.outputFileName).toPath());
        // 1200 + 800 ms at 25 frames a second; Y at the centre: red up to 960 ms of the video, then blue, then green.
        assertEquals(50 * frameBytes, out.length);
        // Frame 14 is output time 560 ms, clip time 400 + 560 = 960 ms, still red; frame 15 is
        // clip time 1000 ms, the first blue frame.
        assertEquals(82, out[14 * frameBytes + 32 * 64 + 32] & 0xff, 2);
        assertEquals(41, out[15 * frameBytes + 32 * 64 + 32] & 0xff, 2);
        // Frame 29, at 1160 ms, is the clip's last frame; frame 30 starts the photo at 1200 ms and
        // is green.
        assertEquals(41, out[29 * frameBytes + 32 * 64 + 32] & 0xff, 2);
        assertEquals(145, out[30 * frameBytes + 32 * 64 + 32] & 0xff, 2);
    }

    @Test
    public void theMusicRangeIsMuxedUnderTheFrames() throws Exception {
        // The shadow codecs hand each input on unchanged: the file holds the NV12 frames and, between them, the PCM.
        int frameBytes = 16 * 16 * 3 / 2;
        // A 16 × 16 NV12 frame is 384 bytes; the AAC encoder also copies its input unchanged, in
        // buffers of 4096.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // 2 s of 8 kHz mono 16-bit PCM, each sample holding its own index; a green photo for 400 ms.
        byte[] pcm = new byte[2 * 16000];
        for (int i = 0; i < pcm.length; i += 2) {
            pcm[i] = (byte) (i / 2);
            pcm[i + 1] = (byte) (i / 512);
        }
        String music = folder.newFile("song.wav").getPath();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), pcm);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = folder.newFile("photo.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(file));
        VideoConvertParam param = new VideoConvertParam();
        param.mSrcLists = new ArrayList<>(Arrays.asList(new InputRes(file.getPath(), InputRes.TYPE_IMAGE, 400)));
        param.outputWidth = 16;
        param.outputHeight = 16;
        param.outputFileName = new File(folder.getRoot(), "music.mp4").getPath();
        param.audioPath = music;
        // 500 ms is sample 4000; the range runs to 1500 ms, but only the video's 400 ms of it is
        // expected.
        param.audioStartMs = 500;
        param.audioEndMs = 1500;

        List<Integer> states = convert(param);
        assertEquals(ConvertService.INTENT_RECEIVER_STATE_FINISHED, (int) states.get(states.size() - 1));
        byte[] out = Files.readAllBytes(new File(param.outputFileName).toPath());
        // 10 frames, and the samples from 500 ms (4000) for the video's 400 ms, in order.
        int frames = 0;
        int sample = 4000;
        // Walks the file: two bytes that read little-endian as the next expected sample are audio
        // and advance by 2, and anything else is taken as one whole frame.
        for (int pos = 0; pos < out.length; ) {
            // A green frame starts with Y bytes near 145, 145, which read as about 37265, far
            // outside 4000 to 7199, so a frame is not mistaken for a sample.
            if (((out[pos] & 0xff) | (out[pos + 1] & 0xff) << 8) == sample) {
                pos += 2;
                sample++;
            } else {
                pos += frameBytes;
                frames++;
            }
        }
        // 400 ms at 25 frames a second is 10 frames.
        assertEquals(10, frames);
        // 400 ms at 8 samples a millisecond is 3200 samples, so the last sample read is 7199 and
        // the counter ends at 7200.
        assertEquals(4000 + 3200, sample);
    }

    @Test
    public void emptySourceListStopsWithVideoDestroy() throws Exception {
        VideoConvertParam param = new VideoConvertParam();
        param.mSrcLists = new ArrayList<>();
        param.outputFileName = new File(folder.getRoot(), "none.mp4").getPath();
        List<Integer> states = convert(param);
        // Only the destroy state is sent, with no DOING before it, so convert returns after one
        // broadcast and no output file is left.
        assertEquals(Arrays.asList(ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY), states);
        assertTrue(!new File(param.outputFileName).exists());
    }
}
