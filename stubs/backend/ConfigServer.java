// Stand-in for the app's backend: a small HTTP server answering config, policy and feedback calls from data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigServer {

    private static final Gson GSON = new Gson();

    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    public static ConfigServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigServer cs = new ConfigServer(http);
        http.createContext("/", cs::handle);
        http.start();
        return cs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ConfigServer cs = start(port);
        System.out.println("ConfigServer listening on http://127.0.0.1:" + cs.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            requests.incrementAndGet();
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (ex.getRequestURI().getPath()) {
                case "/api/queryConfigByKey": {
                    JsonElement config = loadData().getAsJsonObject("config").get(form.getOrDefault("key", ""));
                    send(ex, 200, config != null ? config.toString() : "{\"code\":404,\"msg\":\"no config\"}");
                    break;
                }
                case "/api/getPolicy":
                    send(ex, 200, loadData().get("policy").toString());
                    break;
                case "/api/feedback":
                    send(ex, 200, feedback(form));
                    break;
                default:
                    send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private static String feedback(Map<String, String> form) throws IOException {
        String content = form.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            return "{\"code\":400,\"msg\":\"empty\"}";
        }
        Map<String, String> entry = new LinkedHashMap<>(form);
        entry.put("time", java.time.Instant.now().toString());
        Path file = Paths.get(System.getProperty("server.feedback", "target/feedback.jsonl"));
        if (file.toAbsolutePath().getParent() != null) {
            Files.createDirectories(file.toAbsolutePath().getParent());
        }
        synchronized (ConfigServer.class) {
            Files.writeString(file, GSON.toJson(entry) + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "{\"code\":200,\"msg\":\"ok\"}";
    }

    private static JsonObject loadData() throws IOException {
        Path file = Paths.get(System.getProperty("server.data", "stubs/backend/data.json"));
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
