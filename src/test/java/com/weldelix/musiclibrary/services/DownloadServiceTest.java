/*
 * Starts the download service twice against a local test server. The first run resumes a file that
 * already holds 1000 bytes and checks the bytes on disk. The second asks for a file the server
 * lacks and checks the single failure update. Each run waits on the update intents collected by
 * downloadUpdates.
 */
package com.weldelix.musiclibrary.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.downloadUpdates;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.writeWav;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public ServerRule folder = new ServerRule();

    @Test
    public void resumesAPartlyWrittenFileAndReportsAFailedDownload() throws Exception {
        byte[] track = Files.readAllBytes(writeWav(new File(folder.getRoot(), "Song.wav"), 2000).toPath());
        String server = folder.server.address();
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> updates = downloadUpdates(app);
        File dir = app.getExternalFilesDir(null);
        // what is already on disk is kept, so a resumed file starts with these zeros
        FileOutputStream part = new FileOutputStream(new File(dir, "Song.wav"));
        part.write(new byte[1000]);
        part.close();
        // The expected file is the served track with its first 1000 bytes replaced by the zeros
        // already on disk, matching the offset of 1000 passed below.
        byte[] expected = track.clone();
        Arrays.fill(expected, 0, 1000, (byte) 0);

        Intent resume = new Intent("norratec.intent.action.DOWNLOAD").putExtra("url", server + "/files/Song.wav")
                .putExtra("fileDir", dir.getAbsolutePath()).putExtra("offset", 1000L);
        Intent missing = new Intent("norratec.intent.action.DOWNLOAD").putExtra("url", server + "/files/Gone.wav")
                .putExtra("fileDir", dir.getAbsolutePath());
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(resume, 0, 1);
        // Polls until the latest update has state true, which marks the end of the resumed
        // download.
        waitFor(() -> !updates.isEmpty() && updates.get(updates.size() - 1).getBooleanExtra("state", false));
        assertArrayEquals(expected, Files.readAllBytes(new File(dir, "Song.wav").toPath()));

        // Clearing the list lets the next wait count only the updates from the second start.
        updates.clear();
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(missing, 0, 2);
        waitFor(() -> updates.size() == 1);
        // A missing file yields exactly one update, with progress -1 and the requested file name.
        assertEquals(-1, updates.get(0).getIntExtra("progress", 0));
        assertEquals("Gone.wav", updates.get(0).getStringExtra("fileName"));
    }
}
