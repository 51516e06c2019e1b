package com.weldelix.musiclibrary.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.writeWav;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musicserver.MusicServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MusicServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void resumesAPartlyWrittenFileAndReportsAFailedDownload() throws Exception {
        byte[] track = Files.readAllBytes(writeWav(new File(folder.newFolder("server"), "Song.wav"), 2000).toPath());
        server = new MusicServer(new File(folder.getRoot(), "server"), 0);
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> updates = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("norratec.intent.action.UPDATE_PROGRESS"));
        File dir = folder.newFolder("downloads");
        // what is already on disk is kept, so a resumed file starts with these zeros
        FileOutputStream part = new FileOutputStream(new File(dir, "Song.wav"));
        part.write(new byte[1000]);
        part.close();
        byte[] expected = track.clone();
        Arrays.fill(expected, 0, 1000, (byte) 0);

        Intent resume = new Intent("norratec.intent.action.DOWNLOAD").putExtra("url", server.address() + "/files/Song.wav")
                .putExtra("fileDir", dir.getAbsolutePath()).putExtra("offset", 1000L);
        Intent missing = new Intent("norratec.intent.action.DOWNLOAD").putExtra("url", server.address() + "/files/Gone.wav")
                .putExtra("fileDir", dir.getAbsolutePath());
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(resume, 0, 1);
        waitFor(() -> !updates.isEmpty() && updates.get(updates.size() - 1).getBooleanExtra("state", false));
        assertArrayEquals(expected, Files.readAllBytes(new File(dir, "Song.wav").toPath()));

        updates.clear();
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(missing, 0, 2);
        waitFor(() -> updates.size() == 1);
        assertEquals(-1, updates.get(0).getIntExtra("progress", 0));
        assertEquals("Gone.wav", updates.get(0).getStringExtra("fileName"));
    }
}
