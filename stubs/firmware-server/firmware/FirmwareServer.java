package firmware;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the firmware server (stubs/): serves the files of a folder by their URL path, on
 * this machine only. The app reaches it through the JVM's HTTP proxy setting. Run from the project
 * root: java stubs/firmware-server/firmware/FirmwareServer.java [port], then start the app with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port.
 */
public class FirmwareServer {

    public static HttpServer start(Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // Behind a proxy setting the request names the whole URL: only its path counts.
            Path file = root.resolve("." + exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(Paths.get("stubs/firmware-server/www"), port);
        System.out.println("Firmware server on 127.0.0.1:" + port);
    }
}
