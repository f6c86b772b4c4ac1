package com.obtevex.gratis.tfilmss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The web sites the app reads, served on this machine for the tests: HTTP on 127.0.0.1:80 and
 * HTTPS on 127.0.0.1:443 with the self-signed key of target/tls.p12. The test JVM's hosts file
 * points the sites' names here. A page is served at its full address, as the app asks for it;
 * any other address answers 404 with an empty body.
 */
class ServidorPrueba implements HttpHandler {
    private final Map<String, String> paginas = new ConcurrentHashMap<>();
    /** Every full address asked for, in order (e.g. the images a screen loads). */
    final List<String> pedidas = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final HttpsServer https;

    ServidorPrueba() throws Exception {
        char[] clave = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/tls.p12")) {
            ks.load(in, clave);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, clave);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this);
        https.createContext("/", this);
        http.start();
        https.start();
    }

    /** Serves texto at the full address url, e.g. "https://lwlies.com/feed/". */
    void pagina(String url, String texto) {
        paginas.put(url, texto);
    }

    void parar() {
        http.stop(0);
        https.stop(0);
    }

    /** Closes the HTTP port only, so the http sites refuse connections while the https ones answer. */
    void pararHttp() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String esquema = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://";
        String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        pedidas.add(esquema + host + ex.getRequestURI());
        String texto = paginas.get(esquema + host + ex.getRequestURI());
        byte[] cuerpo = (texto == null ? "" : texto).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(texto == null ? 404 : 200, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }
}
