// Stand-in for the PicUP background-removal server (not part of the app): a small local HTTP
// server that removes a plain background by flood fill from the border by colour distance
// (with crop=true it also crops to the subject).
// Start by hand: java stubs/src/picup/PicUpStubServer.java 8080
// then point the app's PicUP endpoint setting at http://127.0.0.1:8080/api/v1/matting.
package picup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class PicUpStubServer {
    public static final String PATH = "/api/v1/matting";
    /** Largest RGB distance from the background colour that still counts as background. */
    private static final int TOLERANCE = 48;

    private PicUpStubServer() {}

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, PicUpStubServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("PicUP stand-in: http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestHeaders().getFirst("APIKEY");
            if (key == null || key.isBlank()) {
                error(exchange, 5002, "APIKEY is missing");
                return;
            }
            byte[] file = filePart(exchange);
            BufferedImage image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                error(exchange, 1001, "no readable image in field file");
                return;
            }
            BufferedImage result = removeBackground(image);
            if (result == null) {
                error(exchange, 5003, "no plain background around a subject");
                return;
            }
            String query = exchange.getRequestURI().getQuery();
            if (query != null && ("&" + query + "&").contains("&crop=true&")) result = cropToSubject(result);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(result, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } finally {
            exchange.close();
        }
    }

    /** The bytes of the multipart field "file", or null. */
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (headersEnd > 0 && headersEnd < next && text.substring(start, headersEnd).contains("name=\"file\"")) {
                int from = headersEnd + 4;
                int to = next - 2; // the CRLF before the boundary
                byte[] part = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    /**
     * Clears every pixel joined to the border whose colour lies near the border's most common
     * colour. Null when nothing or everything would be cleared (no plain background, no subject).
     */
    static BufferedImage removeBackground(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] px = image.getRGB(0, 0, w, h, null, 0, w);
        int background = borderColour(px, w, h);
        boolean[] cleared = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) { queue.add(x); queue.add((h - 1) * w + x); }
        for (int y = 0; y < h; y++) { queue.add(y * w); queue.add(y * w + w - 1); }
        int count = 0;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (cleared[i] || distance(px[i], background) > TOLERANCE) continue;
            cleared[i] = true;
            count++;
            int x = i % w, y = i / w;
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        if (count == 0 || count == w * h) return null;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < px.length; i++) if (cleared[i]) px[i] = 0;
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** The smallest part of the image that holds every pixel left visible. */
    static BufferedImage cropToSubject(BufferedImage image) {
        int left = image.getWidth(), top = image.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) >>> 24 == 0) continue;
                left = Math.min(left, x); top = Math.min(top, y);
                right = Math.max(right, x); bottom = Math.max(bottom, y);
            }
        }
        return image.getSubimage(left, top, right - left + 1, bottom - top + 1);
    }

    /** The average of the border pixels that fall in the most common coarse colour bucket. */
    private static int borderColour(int[] px, int w, int h) {
        Map<Integer, long[]> buckets = new HashMap<>();
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if (x != 0 && y != 0 && x != w - 1 && y != h - 1) continue;
            int c = px[i];
            long[] sum = buckets.computeIfAbsent(c >> 4 & 0x0F0F0F, k -> new long[4]);
            sum[0]++;
            sum[1] += c >> 16 & 0xFF;
            sum[2] += c >> 8 & 0xFF;
            sum[3] += c & 0xFF;
        }
        long[] best = buckets.values().stream().max((a, b) -> Long.compare(a[0], b[0])).orElseThrow();
        return (int) (best[1] / best[0]) << 16 | (int) (best[2] / best[0]) << 8 | (int) (best[3] / best[0]);
    }

    private static double distance(int a, int b) {
        int dr = (a >> 16 & 0xFF) - (b >> 16 & 0xFF);
        int dg = (a >> 8 & 0xFF) - (b >> 8 & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    private static void error(HttpExchange exchange, int code, String msg) throws IOException {
        String json = "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
        send(exchange, 400, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
