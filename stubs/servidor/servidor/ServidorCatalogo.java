/*
 * Stand-in for the app's catalog server: a small HTTP server on 127.0.0.1 that serves the files
 * of one folder (the sample catalog document and the posters it names, see stubs/catalogo).
 * It answers only on the loopback address and contacts nothing. The tests and the start command
 * run it themselves.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServidorCatalogo {
    private HttpServer server;

    /** Serves the files under carpeta at http://127.0.0.1:port/. */
    public void start(int port, final File carpeta) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File fichero = new File(carpeta, exchange.getRequestURI().getPath());
                if (!fichero.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] datos = Files.readAllBytes(fichero.toPath());
                exchange.getResponseHeaders().set("Content-Type", tipo(fichero.getName()));
                exchange.sendResponseHeaders(200, datos.length);
                OutputStream out = exchange.getResponseBody();
                out.write(datos);
                out.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String tipo(String nombre) {
        if (nombre.endsWith(".json"))
            return "application/json; charset=utf-8";
        if (nombre.endsWith(".png"))
            return "image/png";
        return "application/octet-stream";
    }
}
