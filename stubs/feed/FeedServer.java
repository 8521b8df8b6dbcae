package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the news feed's server, which cannot be reached here: serves the RSS file named on
 * its command line for any request, with the JDK's com.sun.net.httpserver, on this machine only.
 * Runs and tests point the app at it as Java's HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so the app's own feed address stays as it is.
 *
 * Usage: java stubs/feed/FeedServer.java FEED.xml [PORT]
 */
public class FeedServer {

    /**
     * serves the feed on the given port of the loopback address, 0 for any free port
     */
    public static HttpServer start(Path feed, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(feed);
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
