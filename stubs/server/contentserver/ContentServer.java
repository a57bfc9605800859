// Stand-in for the app's content servers (storage.example, cdn.example, assets.example), which can't be had here:
// a small HTTPS file server (JDK only) that serves stubs/content/<host>/<path>. The JVM reaches it under the names
// the app uses through -Djdk.net.hosts.file=stubs/hosts and trusts its certificate through stubs/server/truststore.p12.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;

    /** Starts the server on 127.0.0.1:443 unless this JVM or another process already serves there. */
    public static synchronized void start(Path stubs) throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(stubs.resolve("server/server.p12").toFile())) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, PASSWORD);
        // The JDK's own TLS, not the provider that Robolectric installs first.
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Path content = stubs.resolve("content").toAbsolutePath().normalize();
        server.createContext("/", exchange -> serve(exchange, content));
        server.start();
    }

    private static void serve(HttpExchange exchange, Path content) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        Path file = content.resolve(host + exchange.getRequestURI().getPath()).normalize();
        if (!file.startsWith(content) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on its own until the process is stopped: java ContentServer [stubs folder]. */
    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs"));
        System.out.println("Content server on https://127.0.0.1:443/ (storage.example, cdn.example, assets.example)");
    }
}
