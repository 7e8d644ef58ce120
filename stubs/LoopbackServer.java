// Stand-in for the web servers that the native app fetches from: an HTTP server on 127.0.0.1
// and a free port that answers 200 with the request's method, URI and body.
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class LoopbackServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answer.write((exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n").getBytes());
            exchange.getRequestBody().transferTo(answer);
            exchange.sendResponseHeaders(200, answer.size());
            try (OutputStream out = exchange.getResponseBody()) {
                answer.writeTo(out);
            }
        });
        server.start();
        return server;
    }
}
