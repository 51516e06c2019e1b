/*
 * Fetches a template zip from a JDK HttpServer on the loopback address and checks that
 * DownloadManager unpacks it. The test builds a one-entry zip in memory, serves it, starts the
 * download, and polls, idling the main looper, until the single onFinished callback arrives.
 */
package org.ixvoro.slideshow.cache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTemplatePackageIsFetchedAndUnpacked() throws Exception {
        // A zip built in memory with a single config.json entry.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("config.json"));
        out.write("{\"name\":\"Party\"}".getBytes(StandardCharsets.UTF_8));
        out.close();
        final byte[] body = zip.toByteArray();
        // Port 0 makes the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Party.zip", exchange -> {
            // The fixed length sends the body with a Content-Length header.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream response = exchange.getResponseBody();
            response.write(body);
            response.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Party.zip";
            // The thumbnail, the zip and the folder it unpacks into all go under one folder inside
            // the temporary root.
            String dir = folder.getRoot() + "/videoslide/";
            final List<String> heard = new ArrayList<>();
            DownloadManager.getInstance().download(true, RuntimeEnvironment.getApplication(), url, dir + "Party.tmb", dir + "Party.zip",
                    dir + "Party", new DownloadManager.DownloadCallback() {
                        @Override
                        public void onProgress(int percent) {
                        }

                        @Override
                        public void onFinished(boolean success) {
                            heard.add("finished " + success);
                        }
                    });
            // The URL is already recorded as downloading straight after the call, before any
            // callback.
            assertTrue(DownloadManager.getInstance().isDownloading(url));
            // Waits up to 500 x 10 ms. Idling runs callbacks posted to the main thread.
            for (int i = 0; i < 500 && heard.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one callback arrives, and it reports success.
            assertEquals("[finished true]", heard.toString());
            assertEquals("{\"name\":\"Party\"}", new String(Files.readAllBytes(new File(dir + "Party/config.json").toPath()), StandardCharsets.UTF_8));
            // The zip file is still there after it has been unpacked.
            assertTrue(new File(dir + "Party.zip").exists());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
