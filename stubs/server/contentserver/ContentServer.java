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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {
    private static final char[] PASSWORD = "changeit".toCharArray();

    /**
     * Makes sure the server runs: unless something already serves 127.0.0.1:443, starts it in a JVM of its own (a
     * Robolectric JVM puts its own crypto provider first, which the JDK's TLS server can't use), stopped with this one.
     */
    public static synchronized void start(Path stubs) throws Exception {
        if (listening()) {
            return;
        }
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ContentServer.class.getName(), stubs.toString())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !listening(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void serve(Path stubs) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(stubs.resolve("server/server.p12").toFile())) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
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
        serve(Paths.get(args.length > 0 ? args[0] : "stubs"));
        System.out.println("Content server on https://127.0.0.1:443/ (storage.example, cdn.example, assets.example)");
    }
}
