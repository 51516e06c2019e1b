/*
 * Stand-in for the music server and the sticker store's server, which cannot be had. It serves, on 127.0.0.1, the two music lists
 * that the app asks for, built from the audio files in a folder, and the files themselves:
 *   .../audio/getAudioNewList  {"status":1,"data":[{id,name,group,artist,url,time}]}   (time in s)
 *   .../audio/getAudioList     {"total":1,"items":[{id,path,duration,name}]}          (duration in s)
 *   /files/<path in the folder>  the file, with Range requests for resumed downloads
 *   .../stickers/config        [{uniqid,group_name,iconFileName,imageUrl,banner,is_lib_banner,thumbs}]
 *   /videoslide/list           the video-slide templates (folders with a config.json)
 *   .../pip/config             [{name,url}]   the PIP frames: each picture (png, jpg) at the folder's top
 *   /themes/config, /gifs/config, /v1/gifs/search: the theme store, the GIF store and GIPHY (see stores())
 *   /zip/<folder>.zip          a folder's files as a zip: a template or a theme, as the app downloads it
 * A track's id is its place in the sorted list from 1, its group the name of its folder, and its
 * length is read from WAV headers (0 for other formats). For the sticker store, each folder of
 * images in the folder is a sticker group: its icon.png the group's icon and picture, its other
 * files the stickers (thumbs, their URLs).
 * Start it with: mvn -q exec:java -Dexec.mainClass=musicserver.MusicServer -Dexec.args="FOLDER PORT"
 */
package musicserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public class MusicServer implements HttpHandler {

    private final File folder;
    private final HttpServer server;

    public MusicServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MusicServer server = new MusicServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Music server on " + server.address() + " serving " + args[0]);
    }

    /**
     * What the app's setting "music.server" is set to, e.g. http://127.0.0.1:8080.
     */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream body = exchange.getRequestBody();
        while (body.read() != -1) {
            // the list requests' form fields change nothing here
        }
        if (path.endsWith("/audio/getAudioNewList")) {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Track track : tracks()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", track.id);
                item.put("name", track.file.getName());
                item.put("group", track.file.getParentFile().getName());
                item.put("artist", "");
                item.put("url", track.url);
                item.put("time", String.valueOf(track.seconds));
                data.add(item);
            }
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            list.put("status", 1);
            list.put("data", data);
            send(exchange, 200, new Gson().toJson(list).getBytes("UTF-8"), "application/json");
        } else if (path.endsWith("/audio/getAudioList")) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Track track : tracks()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", track.id);
                item.put("path", track.url);
                item.put("duration", track.seconds);
                item.put("name", track.file.getName());
                items.add(item);
            }
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            list.put("total", 1);
            list.put("items", items);
            send(exchange, 200, new Gson().toJson(list).getBytes("UTF-8"), "application/json");
        } else if (path.endsWith("/stickers/config")) {
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            File[] dirs = folder.listFiles();
            java.util.Arrays.sort(dirs);
            for (File dir : dirs) {
                File[] files = dir.listFiles();
                if (files == null) {
                    continue;
                }
                java.util.Arrays.sort(files);
                List<String> thumbs = new ArrayList<String>();
                for (File file : files) {
                    if (file.isFile() && !file.getName().equals("icon.png")) {
                        thumbs.add(url(file));
                    }
                }
                String icon = url(new File(dir, "icon.png"));
                Map<String, Object> group = new LinkedHashMap<String, Object>();
                group.put("uniqid", dir.getName());
                group.put("group_name", dir.getName());
                group.put("iconFileName", icon);
                group.put("imageUrl", icon);
                group.put("banner", icon);
                group.put("is_lib_banner", 1);
                group.put("thumbs", thumbs);
                groups.add(group);
            }
            send(exchange, 200, new Gson().toJson(groups).getBytes("UTF-8"), "application/json");
        } else if (path.startsWith("/videoslide/")) {
            videoSlides(exchange);
        } else if (path.endsWith("/pip/config")) {
            sendPipList(exchange);
        } else if (path.equals("/themes/config") || path.equals("/gifs/config") || path.equals("/v1/gifs/search")) {
            stores(exchange, path);
        } else if (path.startsWith("/zip/")) {
            sendZip(exchange, path);
        } else if (path.startsWith("/files/")) {
            sendFile(exchange, new File(folder, URLDecoder.decode(path.substring("/files/".length()), "UTF-8")));
        } else {
            send(exchange, 404, new byte[0], "text/plain");
        }
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        long offset = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            offset = Long.parseLong(range.substring(6, range.indexOf('-')));
        }
        if (offset >= file.length() && offset > 0) {
            send(exchange, 416, new byte[0], "text/plain");
            return;
        }
        RandomAccessFile in = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) (file.length() - offset)];
        in.seek(offset);
        in.readFully(bytes);
        in.close();
        if (offset > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + offset + "-" + (file.length() - 1) + "/" + file.length());
        }
        send(exchange, offset > 0 ? 206 : 200, bytes, "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private List<Track> tracks() throws IOException {
        List<File> files = new ArrayList<File>();
        collect(folder, files);
        List<Track> tracks = new ArrayList<Track>();
        for (File file : files) {
            tracks.add(new Track(tracks.size() + 1, file, url(file), seconds(file)));
        }
        return tracks;
    }

    private String url(File file) throws IOException {
        String relative = file.getCanonicalPath().substring(folder.getCanonicalPath().length() + 1);
        StringBuilder url = new StringBuilder(address()).append("/files");
        for (String segment : relative.split(File.separator)) {
            url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        return url.toString();
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private static int seconds(File file) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            return Math.round(format.getFrameLength() / format.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }

    private static class Track {
        final int id;
        final File file;
        final String url;
        final int seconds;

        Track(int id, File file, String url, int seconds) {
            this.id = id;
            this.file = file;
            this.url = url;
            this.seconds = seconds;
        }
    }

    /**
     * The template list, [{name,icon,image,des,photoCount,dataPath}], one per folder that holds a
     * config.json (its icon.png the icon and image, its photo count one more than the highest
     * resIndex of its layers).
     */
    private void videoSlides(HttpExchange exchange) throws IOException {
        List<Map<String, Object>> slides = new ArrayList<Map<String, Object>>();
        File[] dirs = folder.listFiles();
        java.util.Arrays.sort(dirs);
        for (File dir : dirs) {
            File config = new File(dir, "config.json");
            if (!config.isFile()) {
                continue;
            }
            int photos = 0;
            Map<?, ?> template = new Gson().fromJson(new String(java.nio.file.Files.readAllBytes(config.toPath()), "UTF-8"), Map.class);
            for (Object layer : (List<?>) template.get("layers")) {
                Object index = ((Map<?, ?>) layer).get("resIndex");
                photos = Math.max(photos, index == null ? 0 : ((Number) index).intValue() + 1);
            }
            Map<String, Object> slide = new LinkedHashMap<String, Object>();
            slide.put("name", dir.getName());
            slide.put("icon", url(new File(dir, "icon.png")));
            slide.put("image", url(new File(dir, "icon.png")));
            slide.put("des", "");
            slide.put("photoCount", photos);
            slide.put("dataPath", address() + "/zip/" + URLEncoder.encode(dir.getName(), "UTF-8").replace("+", "%20") + ".zip");
            slides.add(slide);
        }
        send(exchange, 200, new Gson().toJson(slides).getBytes("UTF-8"), "application/json");
    }

    /** The PIP frame store's list: each picture at the folder's top, named after its file. */
    private void sendPipList(HttpExchange exchange) throws IOException {
        List<Map<String, Object>> frames = new ArrayList<Map<String, Object>>();
        File[] files = folder.listFiles();
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g)")) {
                Map<String, Object> frame = new LinkedHashMap<String, Object>();
                frame.put("name", file.getName().replaceFirst("\\.[^.]*$", ""));
                frame.put("url", url(file));
                frames.add(frame);
            }
        }
        send(exchange, 200, new Gson().toJson(frames).getBytes("UTF-8"), "application/json");
    }

    /**
     * The theme store, the GIF store and the GIPHY search, from the folder:
     *   /themes/config        [{id,name,iconUrl,thumbUrl,zipUrl}], one per folder holding a config.json (its icon.png the icon)
     *   /gifs/config          [{title,url,icon_url,_group}], each .gif in a folder, its group the folder's name
     *   /v1/gifs/search       {"data":[{id,images:{original:{url},fixed_width_small:{url}}}]}: the .gif files whose name holds
     *                         the query q, from offset, at most limit; without an api_key 403, as the service answers
     */
    private void stores(HttpExchange exchange, String path) throws IOException {
        List<Object> list = new ArrayList<Object>();
        File[] dirs = folder.listFiles();
        java.util.Arrays.sort(dirs);
        if (path.equals("/themes/config")) {
            for (File dir : dirs) {
                if (new File(dir, "config.json").isFile()) {
                    Map<String, Object> theme = new LinkedHashMap<String, Object>();
                    theme.put("id", dir.getName());
                    theme.put("name", dir.getName());
                    theme.put("iconUrl", url(new File(dir, "icon.png")));
                    theme.put("thumbUrl", url(new File(dir, "icon.png")));
                    theme.put("zipUrl", address() + "/zip/" + URLEncoder.encode(dir.getName(), "UTF-8").replace("+", "%20") + ".zip");
                    list.add(theme);
                }
            }
        } else {
            Map<String, String> query = new LinkedHashMap<String, String>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            boolean search = path.equals("/v1/gifs/search");
            if (search && (query.get("api_key") == null || query.get("api_key").isEmpty())) {
                send(exchange, 403, new byte[0], "text/plain");
                return;
            }
            String q = search ? String.valueOf(query.get("q")).toLowerCase() : "";
            List<File> files = new ArrayList<File>();
            collect(folder, files);
            for (File file : files) {
                String name = file.getName();
                // Matching is a plain lowercase substring test on the file name, with hits in
                // sorted folder order, unlike GIPHY's search, which ranks its results by
                // relevance.
                if (name.toLowerCase().endsWith(".gif") && name.toLowerCase().contains(q) && (search || !file.getParentFile().equals(folder))) {
                    Map<String, Object> gif = new LinkedHashMap<String, Object>();
                    if (search) {
                        Map<String, Object> images = new LinkedHashMap<String, Object>();
                        images.put("original", java.util.Collections.singletonMap("url", url(file)));
                        images.put("fixed_width_small", java.util.Collections.singletonMap("url", url(file)));
                        // The id is the file name less its .gif ending (cat.gif gives cat), not an
                        // id that GIPHY issues.
                        gif.put("id", name.substring(0, name.length() - 4));
                        gif.put("images", images);
                    } else {
                        gif.put("title", name);
                        gif.put("url", url(file));
                        gif.put("icon_url", url(file));
                        gif.put("_group", file.getParentFile().getName());
                    }
                    list.add(gif);
                }
            }
            if (search) {
                int offset = Math.min(list.size(), Integer.parseInt(query.containsKey("offset") ? query.get("offset") : "0"));
                int limit = Integer.parseInt(query.containsKey("limit") ? query.get("limit") : "25");
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                // The answer holds only data, where GIPHY's search response also carries
                // pagination and meta objects, and each rendition here has only a url, with no
                // width, height or size.
                answer.put("data", list.subList(offset, Math.min(list.size(), offset + limit)));
                send(exchange, 200, new Gson().toJson(answer).getBytes("UTF-8"), "application/json");
                return;
            }
        }
        send(exchange, 200, new Gson().toJson(list).getBytes("UTF-8"), "application/json");
    }

    /** A top folder's files as a zip (/zip/<folder>.zip): a template or a theme, as the app downloads and unpacks it. */
    private void sendZip(HttpExchange exchange, String path) throws IOException {
        File dir = new File(folder, path.substring("/zip/".length(), path.length() - 4));
        File[] files = dir.listFiles();
        if (files == null || !dir.getCanonicalFile().getParentFile().equals(folder.getCanonicalFile())) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
        for (File file : files) {
            zip.putNextEntry(new java.util.zip.ZipEntry(file.getName()));
            zip.write(java.nio.file.Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        send(exchange, 200, bytes.toByteArray(), "application/zip");
    }
}
