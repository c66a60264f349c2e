/*
 * Each call to serve swaps the tree, while the socket and image servers from the first call keep
 * running for the rest of the JVM. Clients that connected earlier get the new tree on their next
 * listen.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Firebase Realtime Database server, for the tests and the start on this machine.
 * It is read-only: it speaks the realtime protocol of the Firebase 2.x client over a websocket on
 * localhost and answers every listen with the whole node at the listened path, or null where there
 * is none (the client itself sorts for orderByChild). Beside it a plain HTTP server serves the
 * files of stubs/data/images; "${images}" in the served JSON stands for that server's base URL.
 */
public final class FirebaseStandIn extends WebSocketServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final File IMAGES = new File("stubs/data/images");
    private static FirebaseStandIn running;
    private static HttpServer images;

    private final CountDownLatch started = new CountDownLatch(1);
    private volatile JsonNode root;

    private FirebaseStandIn() {
        super(new InetSocketAddress("localhost", 0));
        setReuseAddr(true);
    }

    /**
     * Starts both servers on free ports the first time, pointing the app's database URL at them,
     * and from now on serves this JSON tree.
     */
    public static synchronized void serve(String json) throws Exception {
        if (running == null) {
            images = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            images.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    File file = new File(IMAGES, exchange.getRequestURI().getPath());
                    byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                    exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                    exchange.getResponseBody().write(body);
                    exchange.close();
                }
            });
            images.start();
            running = new FirebaseStandIn();
            running.start();
            running.started.await();
            // Read once by Constants, so it must be set before the app first touches the database.
            System.setProperty("midavan.firebase.url", "http://localhost:" + running.getPort());
        }
        running.root = JSON.readTree(json.replace("${images}", "http://localhost:" + images.getAddress().getPort()));
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // The client waits for this handshake before it sends any request.
        conn.send("{\"t\":\"c\",\"d\":{\"t\":\"h\",\"d\":{\"ts\":" + System.currentTimeMillis()
                + ",\"v\":\"5\",\"h\":\"" + handshake.getFieldValue("Host") + "\",\"s\":\"stand-in\"}}}");
    }

    /**
     * A frame holding only a number is a keepalive ("0") or announces a message in pieces, which
     * this client's small requests never need. Every request gets an ok; a listen ("q") first
     * gets the data at its path.
     */
    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.matches("\\d+")) {
            return;
        }
        try {
            JsonNode request = JSON.readTree(message).get("d");
            if ("q".equals(request.path("a").asText())) {
                String path = request.get("b").get("p").asText().replaceFirst("^/", "");
                JsonNode node = root;
                for (String segment : path.split("/")) {
                    if (!segment.isEmpty() && node != null) {
                        node = node.get(segment);
                    }
                }
                conn.send("{\"t\":\"d\",\"d\":{\"a\":\"d\",\"b\":{\"p\":" + JSON.writeValueAsString(path)
                        + ",\"d\":" + JSON.writeValueAsString(node) + "}}}");
            }
            // The real server pushes updates to an active listen whenever the data changes. Here
            // root changes only through serve, and nothing is pushed after the first answer.
            conn.send("{\"t\":\"d\",\"d\":{\"r\":" + request.get("r").asLong() + ",\"b\":{\"s\":\"ok\",\"d\":{}}}}");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
