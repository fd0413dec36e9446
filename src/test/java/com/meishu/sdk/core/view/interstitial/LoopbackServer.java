/*
 * Test helper that lets code under test fetch bytes over real HTTP. The constructor binds a port
 * chosen by the OS and starts serving at once, so serve and url work straight after it. serve may
 * add or replace bodies while requests run, and close stops the server with no grace period.
 */
package com.meishu.sdk.core.view.interstitial;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Serves byte arrays by path on 127.0.0.1; other paths get 404. */
final class LoopbackServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Written by the test thread and read by the handler on the server's own thread, hence a
     * concurrent map. Serving the same path again replaces its body.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body, so a 404 goes out empty.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    String serve(String path, byte[] body) {
        files.put(path, body);
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
