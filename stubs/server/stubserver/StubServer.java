/*
 * Test-side stand-in for the outside servers listed in shared/STUB-API.md (zz123, BoDian, Kuwo, Kugou and the
 * audiobook API that QmTing calls). It is an HTTP proxy on 127.0.0.1: the app keeps its real addresses and reaches it
 * through the JVM's http(s).proxyHost/proxyPort settings. Plain http comes as absolute-form requests; https comes as
 * CONNECT host:443, then TLS with a certificate for that host made on demand and signed by a CA of its own, which is
 * written to the trust store file named by javax.net.ssl.trustStore. Catalog computes every reply.
 * Run alone: java -cp <test class path> stubserver.StubServer [port]
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509ExtendedKeyManager;

import okhttp3.tls.HeldCertificate;

/**
 * Runs one proxy per JVM whose replies all come from Catalog. start writes a fresh CA to the trust
 * store file, opens the listening socket, starts a daemon acceptor that hands each connection to
 * serve on its own thread, and only then points the http and https proxy properties at the port.
 * serve turns a CONNECT into a TLS tunnel using a per-host certificate cached by factoryFor, then
 * loops read, Catalog.handle and write until the client closes or asks to. The port and the down
 * switches live in system properties, so every class-loader copy of this class shares them.
 */
public class StubServer {
    static final String[] SOURCES = {"zz123", "bodian", "kugou", "kuwo", "kuwomv"};
    // JVM-wide state lives in system properties: Robolectric loads test classes once per sandbox class loader,
    // and every copy of this class must find the one server of the JVM and share its up/down switches.
    private static final String PORT_PROP = "stubserver.port";
    private static final String DOWN_PROP = "stubserver.down.";
    private static StubServer instance;

    private final int port;
    private HeldCertificate ca;
    private Catalog catalog;
    private final Map<String, SSLSocketFactory> factories = new HashMap<>();

    private StubServer(int port) {
        this.port = port;
    }

    public static synchronized StubServer startForTests() {
        if (instance != null) {
            return instance;
        }
        String running = System.getProperty(PORT_PROP);
        try {
            instance = running != null ? new StubServer(Integer.parseInt(running)) : start(0);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        return instance;
    }

    private static StubServer start(int wanted) throws Exception {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", "target/stub-ca.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("stubserver CA").build();
        File store = new File(System.getProperty("javax.net.ssl.trustStore"));
        if (store.getAbsoluteFile().getParentFile() != null) {
            store.getAbsoluteFile().getParentFile().mkdirs();
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, password);
        keyStore.setCertificateEntry("stubserver-ca", ca.certificate());
        try (OutputStream out = new FileOutputStream(store)) {
            keyStore.store(out, password);
        }

        final ServerSocket serverSocket = new ServerSocket(wanted, 50, InetAddress.getByName("127.0.0.1"));
        final StubServer server = new StubServer(serverSocket.getLocalPort());
        server.ca = ca;
        server.catalog = new Catalog();
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                server.serve(socket);
                            }
                        }, "stubserver-conn");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }, "stubserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();

        String port = String.valueOf(server.port);
        System.setProperty(PORT_PROP, port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return server;
    }

    /** A source that is down answers empty results, so the app's fallbacks run. */
    public void setDown(String source, boolean down) {
        System.setProperty(DOWN_PROP + source, String.valueOf(down));
    }

    public void reset() {
        for (String source : SOURCES) {
            setDown(source, false);
        }
    }

    static boolean isDown(String source) {
        return Boolean.getBoolean(DOWN_PROP + source);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stubserver listening on 127.0.0.1:" + server.port);
        System.out.println("trust store " + new File(System.getProperty("javax.net.ssl.trustStore")).getAbsolutePath()
                + " (PKCS12, password " + System.getProperty("javax.net.ssl.trustStorePassword") + ")");
        Thread.sleep(Long.MAX_VALUE);
    }

    /** One request as Catalog sees it: host and path routed on, query and form parameters merged. */
    static class Req {
        String method;
        String host;
        String path;
        boolean close;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A reply: status, content type, body and any extra headers. */
    static class Resp {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(Socket raw) {
        try {
            raw.setSoTimeout(60000);
            InputStream in = raw.getInputStream();
            OutputStream out = raw.getOutputStream();
            String host = null;
            // The head before a CONNECT is read byte by byte from the raw stream, so no TLS byte is taken early.
            Req req = read(in, null);
            if (req != null && "CONNECT".equals(req.method)) {
                int colon = req.path.lastIndexOf(':');
                host = req.path.substring(0, colon);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) factoryFor(host).createSocket(raw, host, Integer.parseInt(req.path.substring(colon + 1)), true);
                tls.setUseClientMode(false);
                in = new BufferedInputStream(tls.getInputStream());
                out = tls.getOutputStream();
                req = read(in, host);
            }
            while (req != null) {
                Resp resp;
                try {
                    resp = catalog.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = Catalog.error(500, String.valueOf(e));
                }
                write(out, req, resp);
                if (req.close) {
                    break;
                }
                req = read(in, host);
            }
        } catch (SocketException | SocketTimeoutException e) {
            // the client went away or idled out
        } catch (Exception e) {
            System.err.println("stubserver: " + e);
        } finally {
            try {
                raw.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                buf.write(b);
            }
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads one request; host is the CONNECT target when the request came inside its tunnel. */
    private static Req read(InputStream in, String host) throws IOException {
        String first = line(in);
        if (first == null || first.isEmpty()) {
            return null;
        }
        String[] parts = first.split(" ");
        Req req = new Req();
        req.method = parts[0];
        String target = parts[1];
        req.close = parts.length > 2 && parts[2].equals("HTTP/1.0");
        String header;
        while ((header = line(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            req.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        if ("close".equalsIgnoreCase(req.header("Connection")) || "close".equalsIgnoreCase(req.header("Proxy-Connection"))) {
            req.close = true;
        }
        if (req.method.equals("CONNECT")) {
            req.path = target;
            return req;
        }
        int scheme = target.indexOf("://");
        if (scheme > 0) {
            int slash = target.indexOf('/', scheme + 3);
            host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else if (host == null) {
            host = req.header("Host");
        }
        if (host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        req.host = host.toLowerCase();
        int q = target.indexOf('?');
        req.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (q >= 0) {
            addParams(req, target.substring(q + 1));
        }
        // Only a Content-Length body is read here. A chunked request body, which HTTP/1.1 servers
        // must accept, is left unread, and on a kept-alive connection its bytes are then parsed as
        // the next request line.
        String length = req.header("Content-Length");
        if (length != null) {
            byte[] body = new byte[Integer.parseInt(length)];
            for (int n = 0; n < body.length; ) {
                int r = in.read(body, n, body.length - n);
                if (r < 0) {
                    throw new SocketException("body cut short");
                }
                n += r;
            }
            String type = req.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addParams(req, new String(body, StandardCharsets.UTF_8));
            }
        }
        return req;
    }

    private static void addParams(Req req, String query) throws IOException {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void write(OutputStream out, Req req, Resp resp) throws IOException {
        // The reason phrase is only OK below 400 and Error from 400 up, not the standard phrase
        // for each code, such as Not Found for 404.
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.code).append(resp.code < 400 ? " OK" : " Error").append("\r\n");
        head.append("Content-Type: ").append(resp.type).append("\r\n");
        head.append("Content-Length: ").append(resp.body.length).append("\r\n");
        for (Map.Entry<String, String> e : resp.headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        head.append("Connection: ").append(req.close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!req.method.equals("HEAD")) {
            out.write(resp.body);
        }
        out.flush();
    }

    /** TLS server side for one host: a leaf certificate for it, signed by the CA. */
    private synchronized SSLSocketFactory factoryFor(String host) throws Exception {
        SSLSocketFactory factory = factories.get(host);
        if (factory == null) {
            HeldCertificate leaf = new HeldCertificate.Builder().commonName(host).addSubjectAlternativeName(host).signedBy(ca).build();
            // Under Robolectric Conscrypt is the first provider and the JDK's own TLS may not start after it: use it.
            Provider first = Security.getProviders()[0];
            SSLContext context = first.getService("SSLContext", "TLS") != null
                    ? SSLContext.getInstance("TLS", first) : SSLContext.getInstance("TLS");
            context.init(new KeyManager[]{new LeafKeyManager(leaf, ca)}, null, null);
            factory = context.getSocketFactory();
            factories.put(host, factory);
        }
        return factory;
    }

    /** Offers the one leaf key (EC) for server handshakes; made by hand so no KeyManagerFactory is needed. */
    private static class LeafKeyManager extends X509ExtendedKeyManager {
        private final HeldCertificate leaf;
        private final X509Certificate[] chain;

        LeafKeyManager(HeldCertificate leaf, HeldCertificate ca) {
            this.leaf = leaf;
            this.chain = new X509Certificate[]{leaf.certificate(), ca.certificate()};
        }

        private String alias(String keyType) {
            return keyType == null || keyType.equals("EC") || keyType.endsWith("ECDSA") || keyType.equals("EC_EC") ? "leaf" : null;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return alias(keyType);
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            return alias(keyType);
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return alias(keyType) == null ? null : new String[]{"leaf"};
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            return chain;
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return leaf.keyPair().getPrivate();
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }
    }
}
