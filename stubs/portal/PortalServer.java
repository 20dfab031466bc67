/*
 * Stand-in for the exam portal, which can't be had here: a small HTTP server that answers the
 * app's endpoints from portal-data.txt, computing each answer from the request, and serves the
 * slide images and the update file. The app reaches it through the JVM's proxy setting
 * (http.proxyHost, http.proxyPort) pointed at this machine, so the app's URLs stay.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Loads the tab-separated records of the data file once, skipping empty lines and lines that start
 * with #, and answers every request on one loopback handler. Paths under /upload/ and
 * /app/download/ whose file name matches field 6 of a news record or field 3 of a version record
 * get a generated PNG or a 64 KiB filler file. All other paths are routed by their last segment to
 * a JSON answer built from the records and from the form parameters of query and body. A
 * RuntimeException while building the answer, such as a missing or non-numeric parameter, yields a
 * result of false, and responses are sent with status 200.
 */
public class PortalServer {
    private final List<String[]> records = new ArrayList<>();
    private final HttpServer server;

    /** Serves the records of the data file on a loopback port (0 for any free one). */
    public PortalServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Absolute links in the answers are built from the request's Host header, so they point
        // back to whatever host and port the client named.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/upload/") && find("news", 6, path.substring(8)) != null) {
                body = image(path);
                type = "image/png";
            } else if (path.startsWith("/app/download/") && find("version", 3, path.substring(14)) != null) {
                body = update(path);
                type = "application/vnd.android.package-archive";
            } else {
                body = answer(path, form(exchange), base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = fail("请求参数错误").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> p, String base) {
        switch (path.substring(path.lastIndexOf('/') + 1)) {
        case "NewsList.ashx":
            return list(page(inClass(news(), p.get("classId")), p).stream()
                    .map(r -> obj("articleId", r[1], "addTime", r[4], "className", r[3], "title", r[5])));
        case "SlideList.ashx":
            return list(inClass(news(), p.get("classId")).stream().filter(r -> !r[6].equals("-"))
                    .map(r -> obj("articleId", r[1], "imgUrl", base + "upload/" + r[6], "imgTitle", r[5])));
        case "PolicyList.ashx":
            return list(page(newest(of("policy"), 3), p).stream()
                    .map(r -> obj("articleId", r[1], "addTime", r[3], "className", r[2], "title", r[4])));
        case "searchList.ashx":
            return list(page(of("search"), p).stream()
                    .map(r -> obj("searchId", r[1], "appLinkUrl", base + r[4], "className", r[2], "title", r[3])));
        case "PushList.ashx":
            long after = Long.parseLong(p.get("articleId"));
            List<String> classes = Arrays.asList(p.get("classId").split(","));
            return list(news().stream()
                    .filter(r -> Long.parseLong(r[1]) > after && classes.contains(r[2]))
                    .map(r -> obj("articleId", r[1], "title", r[5])));
        case "NewVersion.ashx":
            int versionNo = Integer.parseInt(p.get("versionNo"));
            String[] latest = of("version").stream()
                    .max(Comparator.comparingInt(r -> Integer.parseInt(r[1]))).orElseThrow();
            if (Integer.parseInt(latest[1]) <= versionNo) {
                return obj("result", "no");
            }
            return obj("result", "yes", "versionAddress", base + "app/download/" + latest[3],
                    "versionForcedUpdate", Boolean.valueOf(latest[2]), "instructions", latest[4]);
        default:
            return fail("无法处理的请求：" + path);
        }
    }

    private List<String[]> of(String kind) {
        return records.stream().filter(r -> r[0].equals(kind)).collect(Collectors.toList());
    }

    private String[] find(String kind, int field, String value) {
        return of(kind).stream().filter(r -> r[field].equals(value)).findFirst().orElse(null);
    }

    /** The news, newest first. */
    private List<String[]> news() {
        return newest(of("news"), 4);
    }

    private static List<String[]> newest(List<String[]> rows, int timeField) {
        rows.sort(Comparator.comparing((String[] r) -> r[timeField]).reversed());
        return rows;
    }

    /** Rows of one class; an empty classId means all. */
    private static List<String[]> inClass(List<String[]> rows, String classId) {
        return rows.stream().filter(r -> classId.isEmpty() || r[2].equals(classId)).collect(Collectors.toList());
    }

    /** One page of rows: page counts from 0. */
    private static List<String[]> page(List<String[]> rows, Map<String, String> p) {
        int page = Integer.parseInt(p.get("page"));
        int size = Integer.parseInt(p.get("pageSize"));
        if (page < 0 || size <= 0) {
            throw new IllegalArgumentException();
        }
        return rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A slide: a plain image in a colour of its own. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The update file: 64 KiB that name the file, so that a download shows its progress. */
    private static byte[] update(String path) {
        byte[] line = ("stand-in update " + path + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = line[i % line.length];
        }
        return file;
    }

    private static String list(Stream<String> items) {
        return "{\"result\":\"true\",\"data\":[" + items.collect(Collectors.joining(",")) + "]}";
    }

    private static String fail(String msg) {
        return obj("result", "false", "msg", msg);
    }

    /** A JSON object from keys and values; a Boolean stays unquoted. */
    private static String obj(Object... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.append(i == 0 ? "" : ",").append(quote(keysAndValues[i].toString())).append(':')
                    .append(value instanceof Boolean ? value.toString() : quote(value.toString()));
        }
        return json.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
