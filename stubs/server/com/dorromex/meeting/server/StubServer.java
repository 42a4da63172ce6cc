/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine that
 * answers the endpoints the app calls (form-encoded POSTs under /Api, /User, /Home) with the envelope
 * {"status", "info", "data"}, keeps its state in memory (Store), stores uploads sent to Constants.OSS_URL
 * under /oss/ and serves them back, and serves the app's web pages under /Home/Index/. An uploaded video gets a
 * plain placeholder cover (oss/video/cover.png), as making one from a frame is not rebuilt here.
 * Start: main() (port from the first argument, default 18080), or StubServer.start(port) in a test.
 */
package com.dorromex.meeting.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {

    /** One endpoint: what it returns becomes "data" of a successful reply. */
    public interface Handler {
        Object handle(Req req) throws ApiException;
    }

    public static final int DEFAULT_PORT = 18080;

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Apis.registerAll(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Server replacement listening on http://127.0.0.1:" + port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the server is reached at, e.g. http://127.0.0.1:18080 */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** Puts handler at path; returns the handler it replaces, or null. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/oss/")) {
                serveUpload(ex, path, body);
            } else if (path.startsWith("/Home/Index/")) {
                String name = path.substring("/Home/Index/".length());
                send(ex, 200, "text/html; charset=utf-8", store.page(name, ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            } else {
                Handler handler = routes.get(path);
                if (handler == null) {
                    send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseForm(new String(body, StandardCharsets.UTF_8), params);
                Map<String, Object> reply = new LinkedHashMap<>();
                try {
                    Object data = handler.handle(new Req(store, params));
                    reply.put("status", 1);
                    reply.put("info", data instanceof Reply ? ((Reply) data).info : "ok");
                    reply.put("data", data instanceof Reply ? ((Reply) data).data : data);
                } catch (ApiException e) {
                    reply.put("status", e.status);
                    reply.put("info", e.getMessage());
                    reply.put("data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveUpload(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            uploads.put(path, body);
            send(ex, 200, "text/plain", new byte[0]);
        } else if (uploads.containsKey(path)) {
            send(ex, 200, "application/octet-stream", uploads.get(path));
        } else if (Files.isRegularFile(Paths.get("stubs/server" + path))) {
            // reference art that ships beside data.json (the home banners, the video cover)
            send(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server" + path)));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** Bytes stored under an upload path such as /oss/photo/x.jpg, or null. */
    public byte[] upload(String path) {
        return uploads.get(path);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
