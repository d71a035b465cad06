/*
 * Stand-in for the app's data service (m.data.cma.cn/app/…), which can't be had here: a JDK HttpServer on
 * 127.0.0.1 serving only the paths the app calls, with the parameters and response shapes its callers parse.
 * Answers are computed from the request, the kept state (users, favourites, basket, orders, photos…) and the
 * small data files in server/data/. Start it in-process with DataServer.start(0), or alone with main(port).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataServer {

    /** One call: method, path, the {names} of the route's pattern, query and form parameters, multipart files. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A response: JSON text (a String is sent as it is, anything else through fastjson) or raw bytes. */
    public static class Reply {
        public final int code;
        public final String type;
        public final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String template, Handler handler) {
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** What the server keeps between calls. */
    public final State state = new State();

    private DataServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        registerRoutes();
    }

    /** The route groups of each area register here. */
    private void registerRoutes() {
        new AccountRoutes(this);
        new HomeRoutes(this);
        new NewsRoutes(this);
        new PhotoRoutes(this);
        new CatalogueRoutes(this);
        new SatelliteRoutes(this);
        new OrderRoutes(this);
        new ProductRoutes(this);
    }

    /** Adds a route; a template is a path such as /app/Rest/userService/{id}/{pwd}/userLogin. */
    public void route(String template, Handler handler) {
        routes.add(new Route(template, handler));
    }

    public static DataServer start(int port) throws IOException {
        DataServer server = new DataServer(port);
        server.http.start();
        return server;
    }

    /** The setting value that points the app here, e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            reply = new Reply(404, "text/plain", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(request.path);
                if (m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    reply = toReply(route.handler.handle(request));
                    break;
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply toReply(Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        String text = result instanceof String ? (String) result : JSON.toJSONString(result);
        return new Reply(200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(request.body, type, request.params, request.files);
        }
        return request;
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        DataServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("meteodata stand-in server on " + server.url());
    }
}
