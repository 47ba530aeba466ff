// Stand-in for the analytics collector server: on 127.0.0.1, takes POSTed JSON arrays of events, keeps and prints them.
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Collector {

    public final List<Object> events = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Listens on the given port, or on a free one for 0. */
    public Collector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int code = 200;
            try {
                JSONArray received = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < received.length(); i++) {
                    System.out.println("collector received " + received.get(i));
                    events.add(received.get(i));
                }
            } catch (JSONException e) {
                code = 400;
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
