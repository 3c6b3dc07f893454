/*
 * Stand-in for the weekly game server. It answers GET /app_api/beauty/weekly with this week's map,
 * built from the picture file and the spot list that it is given, and serves that picture under
 * /pic/. It listens on 127.0.0.1; the app reaches it through the JVM's http.proxyHost and
 * http.proxyPort, so API_WEEKLY stays as it is.
 */
package weekly;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WeeklyServer {
    private final HttpServer server;

    /**
     * @param spots each spot as {left, top, right, bottom} in the left image's pixels
     */
    public WeeklyServer(int port, File picture, int[][] spots, int timeForGame) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app_api/beauty/weekly", exchange -> {
            StringBuilder data = new StringBuilder();
            for (int[] spot : spots) {
                if (data.length() > 0) {
                    data.append('@');
                }
                data.append(spot[0]).append(',').append(spot[1]).append(',')
                        .append(spot[2]).append(',').append(spot[3]);
            }
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pic/" + picture.getName();
            String json = "{\"url\":\"" + url + "\",\"data\":\"" + data + "\",\"size\":" + picture.length()
                    + ",\"time_for_game\":" + timeForGame + "}";
            send(exchange, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/pic/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/pic/" + picture.getName())) {
                send(exchange, Files.readAllBytes(picture.toPath()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
