package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in of the app's backend (stubs/, README): one HTTP server for the app's JSON API (the qtyc
 * endpoints of HttpService), the OBD platform's GetDateServices.asmx and the uploads. State is
 * kept in memory; catalogue data comes from stubs/data. Each area registers its routes from its
 * own class (AccountApi, ...).
 */
public class Backend {
    public static final Gson GSON = new Gson();

    /** One request: the JSON body, form fields or query parameters, and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String path;

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int def) {
            try {
                return (int) Double.parseDouble(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }
    }

    public interface Route {
        /** Returns the answer: a String as it is, anything else as JSON. */
        Object handle(Request request) throws Exception;
    }

    public interface UserRoute {
        /** As Route, for the user whose session the request carries. */
        Object handle(Request request, Accounts.User user) throws Exception;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;
    public final String baseUrl;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + port + "/";
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        route("UserImage", r -> Replies.ok("image", store(r, ".png")));
        route("UserVoice", r -> Replies.ok("voiceUrl", store(r, ".amr")));
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for logged-in users: without a valid session the answer is Replies.relogin(). */
    public void userRoute(String path, UserRoute route) {
        route(path, r -> {
            Accounts.User user = Accounts.user(r);
            return user == null ? Replies.relogin() : route.handle(r, user);
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps the request's uploaded file and gives the address it is served at. */
    public String store(Request request, String suffix) {
        if (request.files.isEmpty())
            throw new IllegalArgumentException("no file");
        String name = uploads.size() + 1 + "_" + System.nanoTime() + suffix;
        uploads.put(name, request.files.values().iterator().next());
        return baseUrl + "files/" + name;
    }

    /** An uploaded file by the address store gave, or null. */
    public byte[] file(String url) {
        return uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/") && uploads.containsKey(path.substring(6))) {
                out = uploads.get(path.substring(6));
                type = "application/octet-stream";
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    out = "{}".getBytes(StandardCharsets.UTF_8);
                } else {
                    Request request = parse(exchange, path);
                    Object answer = route.handle(request);
                    String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                    System.out.println("backend " + path + " " + GSON.toJson(request.params) + " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
                    out = text.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request();
        request.path = path;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            form(query, request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || body.length == 0)
            return request;
        if (contentType.startsWith("multipart/form-data")) {
            multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), request.params);
        } else {
            Map<String, Object> json = GSON.fromJson(new InputStreamReader(new java.io.ByteArrayInputStream(body), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {}.getType());
            if (json != null)
                for (Map.Entry<String, Object> e : json.entrySet())
                    request.params.put(e.getKey(), e.getValue() == null ? null
                            : e.getValue() instanceof String ? (String) e.getValue()
                            : e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue()) ? String.valueOf(((Double) e.getValue()).longValue())
                            : GSON.toJson(e.getValue()));
        }
        return request;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=\""))
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            else
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String between(String text, String start, String end) {
        int i = text.indexOf(start);
        if (i < 0)
            return "";
        i += start.length();
        return text.substring(i, text.indexOf(end, i));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
