/*
 * Stand-in for the feed server https://live-scores.example, which can't be had here: an HTTPS
 * server on 127.0.0.1:443 that answers /liveMatches.json with the JSON it is given. It uses the
 * certificate that the build makes for live-scores.example (the test JVM's trust store), and the
 * test JVM's hosts file points that host at this machine.
 */
package livescores;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer {

    private static HttpsServer server;
    private static volatile byte[] body;

    private FeedServer() {
    }

    /**
     * Serves this JSON from now on, starting the server at the first call.
     */
    public static synchronized void serve(String json) throws Exception {
        body = json.getBytes(StandardCharsets.UTF_8);
        if (server != null) return;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        // The JDK's TLS sets up its curves once, with the first EC provider; Robolectric puts
        // Conscrypt first, which refuses the JDK's binary curves, so set them up without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/liveMatches.json", exchange -> {
            byte[] answer = body;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    /**
     * Serves the JSON file at this path.
     */
    public static void serveFile(String path) throws Exception {
        serve(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
