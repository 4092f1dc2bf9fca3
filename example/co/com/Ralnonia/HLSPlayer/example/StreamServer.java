/*
 * Starts one HTTP server per process on a free loopback port and maps each request path to a file
 * under example/stream, taken relative to the working directory. Every caller shares the same
 * server and base URL.
 */
package co.com.Ralnonia.HLSPlayer.example;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// Serves the files of example/stream (an HLS media playlist, its segment and an SRT file) on 127.0.0.1.
public final class StreamServer {
    private static HttpServer server;

    // Starts the server once and returns its base URL, ending with '/'.
    public static synchronized String start() throws IOException {
        if (server == null) {
            Path root = Paths.get("example", "stream").toAbsolutePath();
            // Port 0 lets the system pick a free port, which getAddress reads back for the
            // returned URL; a backlog of 0 takes the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                // A path that normalizes to a place outside root, such as /../x, or that names a
                // folder or no file, gets a 404 with no body (length -1).
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
