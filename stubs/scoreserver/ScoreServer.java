// Stand-in for the game's online score server, which is not part of this project: a small HTTP
// server on loopback that keeps the scores sent to it and answers the best of them. The game's
// MenuTask talks to it through the Score-Url attribute (GameMIDlet.serverUrl).
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The score server stand-in. Everything is kept in memory for as long as it runs.
 * <p>
 * Protocol, on path {@value #PATH}, UTF-8:
 * <ul>
 * <li>{@code POST} with the form body {@code name=<name>&score=<score>} keeps that score and
 * answers the list;</li>
 * <li>{@code GET} answers the list;</li>
 * <li>the list is status 200, text/plain, one line {@code <name> TAB <score>} per score, the best
 * {@value #LIST_SIZE} of all scores received, highest first (equal scores in the order they
 * came);</li>
 * <li>a POST without a name or with a score that is not a whole number is answered 400, any other
 * method 405.</li>
 * </ul>
 * Start it from code with {@link #start(int)} (port 0 takes a free port) and point the game at
 * {@link #getUrl()}.
 */
public final class ScoreServer {

    public static final String PATH = "/scores";
    public static final int LIST_SIZE = 10;
    /** Longest name kept, in characters. */
    static final int MAX_NAME = 20;

    private final HttpServer server;
    /** Every score received, in arrival order. */
    private final List<Entry> scores = new ArrayList<Entry>();

    private static final class Entry {
        final String name;
        final long score;

        Entry(String name, long score) {
            this.name = name;
            this.score = score;
        }
    }

    private ScoreServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a server on 127.0.0.1 at port (0 for a free one).
     */
    public static ScoreServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ScoreServer scoreServer = new ScoreServer(http);
        http.createContext(PATH, scoreServer::handle);
        http.start();
        return scoreServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the game as its score URL. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    /** Stops answering at once. */
    public void stop() {
        server.stop(0);
    }

    /**
     * The best LIST_SIZE scores, highest first, as "name TAB score" lines.
     */
    public synchronized String list() {
        List<Entry> sorted = new ArrayList<Entry>(scores);
        // A stable sort keeps equal scores in arrival order.
        sorted.sort((a, b) -> Long.compare(b.score, a.score));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < sorted.size() && i < LIST_SIZE; i++) {
            text.append(sorted.get(i).name).append('\t').append(sorted.get(i).score).append('\n');
        }
        return text.toString();
    }

    /** Keeps one score. */
    public synchronized void add(String name, long score) {
        scores.add(new Entry(name, score));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if ("POST".equals(method)) {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                String name = clean(form.get("name"));
                long score;
                try {
                    score = Long.parseLong(form.getOrDefault("score", "").trim());
                } catch (NumberFormatException e) {
                    answer(exchange, 400, "score must be a whole number\n");
                    return;
                }
                if (name.length() == 0) {
                    answer(exchange, 400, "name is missing\n");
                    return;
                }
                add(name, score);
                answer(exchange, 200, list());
            } else if ("GET".equals(method)) {
                answer(exchange, 200, list());
            } else {
                answer(exchange, 405, "use GET or POST\n");
            }
        } finally {
            exchange.close();
        }
    }

    /** A name on one line, without tabs, at most MAX_NAME characters; "" for none. */
    private static String clean(String name) {
        if (name == null) {
            return "";
        }
        String one = name.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ').trim();
        return one.length() > MAX_NAME ? one.substring(0, MAX_NAME) : one;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
