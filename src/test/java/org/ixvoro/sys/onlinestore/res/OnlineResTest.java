/*
 * Downloads an OnlineRes from a local JDK HttpServer and records the listener callbacks plus the
 * result of isDownloaded. The helper starts a download and then pumps the Robolectric main looper
 * until a callback arrives. The test runs a served path, which must complete and leave the file,
 * and a path the server does not serve, which must fail. The failed run must leave no .tmp file
 * beside the target.
 */
package org.ixvoro.sys.onlinestore.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.onlinestore.download.ResDownloader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineResTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> download(String url) throws InterruptedException {
        OnlineRes res = new OnlineRes();
        res.url = url;
        // The pip subfolder does not exist beforehand, and the later delete succeeding shows the
        // successful download created it.
        res.localPath = folder.getRoot() + "/pip/frame.png";
        final List<String> heard = new ArrayList<>();
        res.download(RuntimeEnvironment.getApplication(), new ResDownloader.Listener() {
            @Override
            public void onProgress(Integer... values) {
            }

            @Override
            public void onComplete(Object result) {
                heard.add("complete " + result);
            }

            @Override
            public void onFailed() {
                heard.add("failed");
            }
        });
        // Waits up to about five seconds, sleeping 10 ms and idling the main looper each round so
        // callbacks posted to it run. The loop stops as soon as anything has been recorded.
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Appended after the wait, so the isDownloaded result always comes last in the returned
        // list.
        heard.add("downloaded " + res.isDownloaded());
        return heard;
    }

    @Test
    public void aStoreResourceIsDownloadedToTheDeviceOrItsFailureTold() throws Exception {
        final byte[] body = {1, 2, 3, 4};
        // Port 0 lets the system choose a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/frame.png", exchange -> {
            // The declared length equals the four bytes written, so the client receives a complete
            // body.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream response = exchange.getResponseBody();
            response.write(body);
            response.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("[complete true, downloaded true]", download(base + "/frame.png").toString());
            // Removing the first file means the second download starts with nothing at the target
            // path, so its "downloaded false" reflects the failure alone.
            assertTrue(new java.io.File(folder.getRoot() + "/pip/frame.png").delete());
            assertEquals("[failed, downloaded false]", download(base + "/missing.png").toString());
            assertFalse(new java.io.File(folder.getRoot() + "/pip/frame.png.tmp").exists());
        } finally {
            server.stop(0);
        }
    }
}
