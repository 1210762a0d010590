package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the program's own servers (www.portal.example, www.appserver.example, ... and the outside hosts the
 * program calls), which can't be had here. One small HTTP server on this machine: the JVM's proxy settings point every
 * host at it ({@link #pointHostsHere()}), so no URL of the code is edited. It reads plain requests (absolute-form, as
 * a proxy gets them) and CONNECT tunnels (https, answered with a certificate that this machine made for the hosts and
 * that the JVM is told to trust). Each answer is computed by {@link Routes} from the request and its own state.
 */
public final class StandInServer {

    /** The hosts that the https tunnel has a certificate for. */
    static final String[] TLS_HOSTS = {
            "www.appserver.example", "www.nav-api.example", "www.api-host.example", "www.browser.example",
            "www.browser-api.example", "cpu-openapi.baidu.com", "m.baidu.com", "www.portal.example",
            "newsapi.dftt.example", "track.dftt.example", "mini.newsportal.example"};
    private static final String STORE_PASS = "standin";

    private static StandInServer running;

    private final ServerSocket serverSocket;
    private final Routes routes = new Routes();
    private final AtomicInteger answering = new AtomicInteger();
    private SSLContext sslContext;
    private File keyStoreFile;

    private StandInServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the server once per JVM (on a free port when 0) and points the program's hosts at it. */
    public static synchronized StandInServer start(int port) throws Exception {
        if (running != null) return running;
        StandInServer server = new StandInServer(port);
        server.prepareTls();
        Thread acceptor = new Thread(server::acceptLoop, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
        running = server;
        server.pointHostsHere();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** True while no request is being answered. */
    public boolean idle() {
        return answering.get() == 0;
    }

    public Routes routes() {
        return routes;
    }

    /** The setting: every http and https host goes through this server (loopback stays direct). */
    public void pointHostsHere() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Makes a self-signed certificate for {@link #TLS_HOSTS} with the JDK's keytool, once per JVM. */
    private void prepareTls() throws Exception {
        keyStoreFile = File.createTempFile("standin", ".p12");
        keyStoreFile.delete();
        keyStoreFile.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < TLS_HOSTS.length; i++) {
            san.append(i == 0 ? "" : ",").append("dns:").append(TLS_HOSTS[i]);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin", "-ext", san.toString(),
                "-keystore", keyStoreFile.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", STORE_PASS, "-keypass", STORE_PASS).redirectErrorStream(true).start();
        drain(process.getInputStream());
        if (process.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASS.toCharArray());
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[1024];
        while (in.read(buf) >= 0) {
            // keytool's messages are not needed
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket, null), "stand-in connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves requests on one connection; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request request = Request.read(in, tunnelHost);
                if (request == null) return;
                if ("CONNECT".equals(request.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket tls = (SSLSocket) sslContext.getSocketFactory()
                            .createSocket(s, s.getInetAddress().getHostAddress(), s.getPort(), false);
                    tls.setUseClientMode(false);
                    serve(tls, request.host);
                    return;
                }
                if (CloudpcSocket.isUpgrade(request)) {
                    CloudpcSocket.serve(s, in, out, request, routes.state());
                    return;
                }
                answering.incrementAndGet();
                try {
                    Response response = routes.handle(request);
                    out.write(response.head().getBytes(StandardCharsets.ISO_8859_1));
                    out.write(response.body);
                    out.flush();
                } finally {
                    answering.decrementAndGet();
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** One HTTP request as the routes see it. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query and form parameters (the last value of a name wins); multipart text fields too. */
        public final Map<String, String> params = new ConcurrentHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            String value = params.get(name);
            if (value == null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
                }
            }
            return value;
        }

        static Request read(InputStream in, String tunnelHost) throws IOException {
            String line = readLine(in);
            while (line != null && line.isEmpty()) line = readLine(in);
            if (line == null) return null;
            String[] parts = line.split(" ");
            if (parts.length < 2) return null;
            Request r = new Request();
            r.method = parts[0];
            String target = parts[1];
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            if ("CONNECT".equals(r.method)) {
                r.host = target.split(":")[0];
                return r;
            }
            URI uri = URI.create(target);
            r.host = uri.getHost() != null ? uri.getHost()
                    : tunnelHost != null ? tunnelHost : String.valueOf(r.headers.get("host")).split(":")[0];
            r.path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            parseForm(uri.getRawQuery(), r.params);
            String length = r.headers.get("content-length");
            if (length != null) {
                r.body = readFully(in, Integer.parseInt(length));
            } else if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                r.body = readChunked(in);
            }
            String type = String.valueOf(r.headers.get("content-type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(r.body, type.substring(type.indexOf("boundary=") + 9), r.params);
            }
            return r;
        }

        static void parseForm(String form, Map<String, String> into) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (Exception e) {
                    into.put(name, value);
                }
            }
        }

        static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
            String text = new String(body, StandardCharsets.UTF_8);
            for (String part : text.split("--" + boundary)) {
                int nameAt = part.indexOf("name=\"");
                int split = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || split < 0 || part.substring(0, split).contains("filename=")) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                into.put(name, value);
            }
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0) {
                if (c == '\n') break;
                if (c != '\r') line.write(c);
            }
            if (c < 0 && line.size() == 0) return null;
            return new String(line.toByteArray(), StandardCharsets.UTF_8);
        }

        private static byte[] readFully(InputStream in, int length) throws IOException {
            byte[] data = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(data, read, length - read);
                if (n < 0) break;
                read += n;
            }
            return data;
        }

        private static byte[] readChunked(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readLine(in);
                    break;
                }
                out.write(readFully(in, n));
                readLine(in);
            }
            return out.toByteArray();
        }
    }

    /** One answer. */
    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        String head() {
            return "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + type + "\r\n"
                    + "Content-Length: " + body.length + "\r\n\r\n";
        }
    }
}
