/*
 * Stand-in for the sport API (Constant.BASE_URL_RELEASE, a host that does not exist here): a small
 * HTTP server on loopback, JDK only, that serves the files of its own folder (stubs/sport-api) by
 * the request's path, 404 for any other path. The app's URLs stay as they are: the JVM's
 * http.proxyHost / http.proxyPort send its requests here, so the absolute request line a proxy
 * receives is taken too. See README.md.
 *
 * Alone: java stubs/sport-api/com/cynelin/sport/stub/SportApiServer.java [port]
 */
package com.cynelin.sport.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SportApiServer {

    private final HttpServer server;

    private SportApiServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves the folder root on a loopback port (0 picks a free one).
     */
    public static SportApiServer start(Path root, int port) throws IOException {
        Path folder = root.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
        return new SportApiServer(server);
    }

    /**
     * Points the JVM's HTTP proxy setting at this server, so that the app's own URLs reach it.
     */
    public void becomeHttpProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(Path folder, HttpExchange exchange) throws IOException {
        // An absolute request line (as a proxy receives it) still yields only the path here.
        Path file = folder.resolve("." + exchange.getRequestURI().getPath()).normalize();
        boolean found = file.startsWith(folder) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "Not Found".getBytes();
        exchange.getResponseHeaders().set("Content-Type",
                file.toString().endsWith(".json") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SportApiServer server = start(Paths.get("stubs/sport-api"), port);
        System.out.println("Sport API stand-in on http://127.0.0.1:" + server.getPort() + "/ serving stubs/sport-api");
    }
}
