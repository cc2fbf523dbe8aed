/*
 * Stand-in for the online photo service (Unsplash / Pixabay search, which cannot be had here): a
 * small HTTP server on this machine that OnlinePhotosListActivity asks at photosBaseUrl (system
 * property "photos.base.url"). It answers searches from photos/photos.json of the stand-in data
 * folder (standin.StandInData), filtering the photos of the asked source on the query, and serves
 * their image files from photos/images/.
 *
 *   GET /search/{source}?query=..&page=..&per_page=..
 *       -> {"total_pages": n, "results": [{id, username, name, url, thumbnail, page_url, download_location}]}
 *   GET /images/{file}
 *
 * Start it with start(port) (0 picks a free port; baseUrl() gives its address), or run main.
 */
package photos;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInData;

public final class PhotoSearchServer {
    private final HttpServer server;

    private PhotoSearchServer(HttpServer server) {
        this.server = server;
    }

    public static PhotoSearchServer start(int port) throws IOException {
        // Binds only the loopback address and plain HTTP, so only this machine can reach it,
        // whereas the real photo services are public HTTPS endpoints.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PhotoSearchServer photos = new PhotoSearchServer(server);
        server.createContext("/search/", photos::search);
        server.createContext("/images/", photos::image);
        server.start();
        return photos;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        try {
            String source = exchange.getRequestURI().getPath().substring("/search/".length());
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            String words = params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
            int page = Math.max(1, parse(params.get("page"), 1));
            int perPage = Math.max(1, parse(params.get("per_page"), 20));

            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement element : StandInData.readJson(StandInData.file("photos/photos.json")).getAsJsonArray()) {
                JsonObject photo = element.getAsJsonObject();
                if (source.equals(photo.get("source").getAsString()) && matches(photo, words)) {
                    matches.add(photo);
                }
            }
            JsonArray results = new JsonArray();
            String base = "http://localhost:" + server.getAddress().getPort() + "/images/";
            for (int i = (page - 1) * perPage; i < Math.min(matches.size(), page * perPage); i++) {
                JsonObject photo = matches.get(i);
                JsonObject result = new JsonObject();
                result.addProperty("id", photo.get("id").getAsString());
                result.addProperty("username", photo.get("username").getAsString());
                result.addProperty("name", photo.get("name").getAsString());
                // The url, thumbnail and download_location fields all point at the same local
                // image file, whereas Unsplash gives separate image sizes and a download_location
                // that is an API endpoint for reporting a download rather than an image address.
                result.addProperty("url", base + photo.get("image").getAsString());
                result.addProperty("thumbnail", base + photo.get("image").getAsString());
                result.addProperty("page_url", photo.get("page_url").getAsString());
                result.addProperty("download_location", base + photo.get("image").getAsString());
                results.add(result);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_pages", Math.max(1, (matches.size() + perPage - 1) / perPage));
            answer.add("results", results);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every word of the query is in the photo's description or tags; an empty query matches all. */
    private static boolean matches(JsonObject photo, String words) {
        if (words.isEmpty()) return true;
        StringBuilder text = new StringBuilder(photo.get("description").getAsString());
        for (JsonElement tag : photo.getAsJsonArray("tags")) text.append(' ').append(tag.getAsString());
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : words.split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = StandInData.file("photos/images/" + name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        // Every image is sent as image/png whatever the file actually holds, unlike a real image
        // host, which reports each file's own type.
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PhotoSearchServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Photo search stand-in at " + server.baseUrl());
    }
}
