/*
 * Replacement for the app's REST backend, which can't be had here: a small HTTPS server on 127.0.0.1:443 (-Dstub.ip) that answers
 * every host the app names (the hosts file and trust store made by build/tls.sh point them here) under /index.php/api/,
 * keeps its data in memory (Db) and serves uploaded files under /assets/uploads/. Each area of the API registers its
 * routes from its own class (Accounts, ...). Started in-process by the tests and by the start example (start/Start.java),
 * or alone with its main().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final String API = "/index.php/api/";
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Uploaded and built-in files by their path under /assets/uploads/. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static boolean started;

    /** One endpoint: gets the parsed request, returns the reply. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** Registers a route as "METHOD path", the path as the app writes it after /index.php/api/. */
    static void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    static {
        Practice.register();
        Accounts.register();
        Players.register();
        Teams.register();
        Matches.register();
        Results.register();
        Sounds.register();
        PlayerSide.register();
        Stats.register();
        Finals.register();
    }

    /** Starts the server once per JVM; a server that another class loader of this JVM started already serves. */
    public static synchronized void ensureStarted() throws Exception {
        if (started) {
            return;
        }
        started = true;
        String dir = System.getProperty("tls.fixtures", "target/tls");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir + "/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 50);
        } catch (BindException e) {
            return;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.createContext("/", StubServer::serve);
        s.start();
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("replacement server listening on " + System.getProperty("stub.ip", "127.0.0.1") + ":443");
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/assets/uploads/")) {
                byte[] data = files.get(path.substring("/assets/uploads/".length()));
                reply = data == null ? Reply.error(404, "No such file") : new Reply(200, data, "application/octet-stream");
            } else {
                String rel = path.startsWith(API) ? path.substring(API.length()) : path;
                Route route = routes.get(ex.getRequestMethod() + " " + rel);
                reply = route == null ? Reply.error(404, "No such endpoint: " + rel) : route.handle(new Req(ex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A parsed request: headers, query, form or JSON body, multipart parts. */
    public static class Req {
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> fileParts = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                }
            }
        }

        /** A value from the query, the form or the JSON body, or null. */
        String p(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    fileParts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, fileName);
                } else if (name != null) {
                    params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int start = i + key.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }
    }

    /** A reply: the status code and its body. */
    public static class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        /** HTTP 200 with "status":200 and the given fields. */
        static Reply ok(JsonObject o) {
            o.addProperty("status", 200);
            return new Reply(200, o.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }

        /** HTTP 200 with the rows as an array under the given key. */
        static Reply ok(String key, List<JsonObject> rows) {
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject o = new JsonObject();
            o.add(key, list);
            return ok(o);
        }

        static Reply ok(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return ok(o);
        }

        /** The error form: the HTTP code and "status" alike, with a message. */
        static Reply error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", code);
            o.addProperty("message", message);
            return new Reply(code, o.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
