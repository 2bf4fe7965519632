/*
 * Stand-in for the school's servers: the main API (R.string.host_config and its demo/test
 * siblings, the AsynServerManager protocol), the yun campus server behind LeaveUrl/UrlTool, the
 * homework, marking, version and BSY servers and the other plain-http hosts the app names. It is
 * not the real service and holds no logic of it: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that answers every request from data files and records
 * what was sent. The app reaches it through the JVM's standard proxy properties (useAsProxy), so
 * it answers the absolute-URI requests a proxy receives as well as plain ones. https goes to a second
 * port that answers CONNECT as a proxy does: the tunnel ends here, in TLS with a certificate for the
 * host the CONNECT names, and its requests are answered like the plain ones. The certificates are
 * made when the stand-in starts (one per host folder, others when first asked), signed by a
 * certificate authority made once per JVM; useAsProxy points javax.net.ssl.trustStore at that
 * authority, so the app trusts the stand-in through a setting and trusts no real host.
 *
 * Data layout, under the folder given (<host> is the URL's host, plus "_<port>" when the URL names
 * a port other than 80 for http, 443 for https; <path> is the URL path without its leading "/", "index" for "/"):
 *   <host>/<path>/<bussinessCode>.json  a request carrying a bussinessCode parameter (form field,
 *                                       multipart part or query), i.e. the AsynServerManager
 *                                       protocol: one URL, the business code names the call
 *   <host>/<path>.json                  any other request to http(s)://<host>/<path> (query ignored)
 *   <host>/<path>                       a file served as it is (images, pages); content type from
 *                                       the extension
 * The first that exists answers with 200; nothing found gives 404. Beside any of these files a
 * variant "<name>@<word>@<word>.<ext>" answers instead when every word occurs in the request
 * (decoded URL, parameters and body), e.g. "00010001@13800000001@<password hash>.json".
 *
 * Log: one line per request, "<METHOD> <absolute URL> <parameters or body> -> <status> <file>",
 * kept in memory (log()) and appended to the log file if one is given.
 *
 * By hand: java -cp target/classes server.SchoolServer <data folder> [port, 0 = free] [log file]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SchoolServer {

    /** The value of R.string.key_bussinesscode: the parameter that names an AsynServerManager call. */
    public static final String BUSINESS_CODE = "bussinessCode";

    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort",
            "http.nonProxyHosts", "https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};

    /**
     * JVM-wide (Robolectric loads this class once per sandbox): the folder holding the certificate
     * authority's key store and the trust store with its certificate, made by the first start.
     */
    private static final String AUTHORITY_PROPERTY = "server.SchoolServer.authority";
    private static final char[] STORE_PASSWORD = "school-server".toCharArray();

    private final File data;
    private final File logFile;
    private final HttpServer http;
    /** Answers what arrives through the tunnels, after TLS has ended in connect(). */
    private final HttpServer tunnelled;
    private final ServerSocket connectPort;
    private final ExecutorService threads;
    private final List<String> log = new ArrayList<String>();
    private final Map<String, SSLContext> certificates = new HashMap<String, SSLContext>();
    private KeyStore.PrivateKeyEntry authority;
    private KeyPair hostKeys;

    public SchoolServer(File data, int port, File logFile) throws IOException {
        this.data = data.getCanonicalFile();
        this.logFile = logFile;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(local, port), 0);
        http.createContext("/", this::answer);
        http.setExecutor(threads);
        tunnelled = HttpServer.create(new InetSocketAddress(local, 0), 0);
        tunnelled.createContext("/", this::answer);
        tunnelled.setExecutor(threads);
        connectPort = new ServerSocket(0, 50, local);
    }

    /** Starts both ports; the certificates for the data folder's hosts are made first. */
    public SchoolServer start() {
        try {
            authority = authority();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
            generator.initialize(2048);
            hostKeys = generator.generateKeyPair();
            for (String folder : data.list()) {
                if (new File(data, folder).isDirectory()) {
                    certificateFor(folder.replaceFirst("_\\d+$", ""));
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("cannot make the stand-in's certificates", e);
        }
        http.start();
        tunnelled.start();
        threads.execute(this::acceptConnects);
        return this;
    }

    public void stop() {
        http.stop(0);
        tunnelled.stop(0);
        try {
            connectPort.close();
        } catch (IOException ignored) {
        }
        threads.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that https.proxyPort names: it answers CONNECT by ending the tunnel here. */
    public int connectPort() {
        return connectPort.getLocalPort();
    }

    /** The requests answered so far, one line each, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<String>(log);
    }

    /**
     * Sets the JVM's proxy properties so that every http request and every https tunnel goes to
     * this stand-in, localhost-style names included, and the trust store properties so that https
     * trusts the stand-in's certificate authority (and nothing else). Returns the values they had,
     * for restoreProperties.
     */
    public Map<String, String> useAsProxy() {
        Map<String, String> old = new LinkedHashMap<String, String>();
        for (String name : PROXY_PROPERTIES) {
            old.put(name, System.getProperty(name));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(connectPort()));
        System.setProperty("javax.net.ssl.trustStore", new File(System.getProperty(AUTHORITY_PROPERTY),
                "trust.p12").getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        return old;
    }

    public static void restoreProperties(Map<String, String> old) {
        for (Map.Entry<String, String> e : old.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            boolean https = ex.getHttpContext().getServer() == tunnelled;
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            int port = uri.getHost() != null ? uri.getPort() : -1;
            if (host != null && host.contains(":")) {
                port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
                host = host.substring(0, host.indexOf(':'));
            }
            boolean plainPort = port == -1 || port == (https ? 443 : 80);
            String hostDir = plainPort ? String.valueOf(host) : host + "_" + port;
            String url = (https ? "https://" : "http://") + host + (plainPort ? "" : ":" + port) + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());

            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new LinkedHashMap<String, String>();
            decodeForm(uri.getRawQuery(), params);
            String shown;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
                shown = params.toString();
            } else if (type.startsWith("multipart/form-data")) {
                decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
                shown = params.toString();
            } else {
                shown = ((params.isEmpty() ? "" : params + " ") + new String(body, StandardCharsets.UTF_8)).trim();
            }
            String request = URLDecoder.decode(url, "UTF-8") + "\n" + params + "\n"
                    + new String(body, StandardCharsets.UTF_8);

            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "" : uri.getPath().substring(1);
            if (path.isEmpty() || path.endsWith("/")) {
                path += "index";
            }
            File found = null;
            if (params.containsKey(BUSINESS_CODE)) {
                found = pick(hostDir + "/" + path + "/" + params.get(BUSINESS_CODE) + ".json", request);
            }
            if (found == null) {
                found = pick(hostDir + "/" + path + ".json", request);
            }
            if (found == null) {
                found = pick(hostDir + "/" + path, request);
            }
            int status = found == null ? 404 : 200;
            record(ex.getRequestMethod() + " " + url + (shown.isEmpty() ? "" : " " + shown) + " -> " + status
                    + (found == null ? "" : " " + data.toPath().relativize(found.toPath())));

            byte[] out = found == null ? ("no data for " + url).getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(found.toPath());
            ex.getResponseHeaders().set("Content-Type", found == null ? "text/plain; charset=UTF-8"
                    : contentType(found.getName()));
            if (found != null) {
                addHeaders(ex, new File(found.getPath() + ".headers"));
            }
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** The file itself or its best-matching "@word" variant, or null; never outside the data folder. */
    private File pick(String relative, String request) throws IOException {
        File file = new File(data, relative).getCanonicalFile();
        File dir = file.getParentFile();
        if (!file.toPath().startsWith(data.toPath()) || dir == null || !dir.isDirectory()) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File best = file.isFile() ? file : null;
        int bestWords = 0;
        String[] names = dir.list();
        Arrays.sort(names);
        for (String candidate : names) {
            if (!candidate.startsWith(stem + "@") || !candidate.endsWith(ext)) {
                continue;
            }
            String middle = candidate.substring(stem.length() + 1, candidate.length() - ext.length());
            String[] words = middle.split("@");
            boolean all = !middle.isEmpty();
            for (String word : words) {
                all &= request.contains(word);
            }
            if (all && words.length > bestWords) {
                best = new File(dir, candidate);
                bestWords = words.length;
            }
        }
        return best;
    }

    private void acceptConnects() {
        while (!connectPort.isClosed()) {
            try {
                Socket s = connectPort.accept();
                threads.execute(() -> connect(s));
            } catch (IOException ignored) {
                // closed by stop()
            }
        }
    }

    /**
     * One CONNECT (https through the proxy): answers 200, ends TLS here with a certificate for the
     * host it names and hands the plain requests on to the tunnelled port, which answers them from
     * the data like any other. Anything but CONNECT gets 405 and is logged.
     */
    private void connect(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(30000);
            String request = readHead(s.getInputStream());
            String[] words = request.split(" ");
            OutputStream out = s.getOutputStream();
            if (words.length < 2 || !words[0].equals("CONNECT")) {
                record(request + " -> 405 (only CONNECT on the https proxy port)");
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String host = words[1].contains(":") ? words[1].substring(0, words[1].lastIndexOf(':')) : words[1];
            SSLContext tls = certificateFor(host);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                 Socket inner = new Socket(InetAddress.getByName("127.0.0.1"), tunnelled.getAddress().getPort())) {
                secure.setUseClientMode(false);
                secure.setSoTimeout(0);
                threads.execute(() -> pipe(inner, secure));
                pipe(secure, inner);
            }
        } catch (IOException | GeneralSecurityException ignored) {
            // the client went away, or stop()
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The request line of a proxy request; its headers are read and dropped. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int c = in.read(); c != -1 && !(c == '\n' && head.toString().endsWith("\n\r")); c = in.read()) {
            head.append((char) c);
        }
        return head.toString().split("\r?\n")[0].trim();
    }

    /** A TLS server context presenting a certificate for the host, signed by the authority. */
    private synchronized SSLContext certificateFor(String host) throws GeneralSecurityException, IOException {
        SSLContext tls = certificates.get(host);
        if (tls == null) {
            boolean address = host.matches("[0-9.]+") || host.contains(":");
            byte[] name = address ? InetAddress.getByName(host).getAddress() : host.getBytes(StandardCharsets.US_ASCII);
            byte[] subjectAltName = der(0x30, der(0x06, 0x55, 0x1d, 0x11),
                    der(0x04, der(0x30, der(address ? 0x87 : 0x82, name))));
            X509Certificate issuer = (X509Certificate) authority.getCertificate();
            X509Certificate certificate = certificate(host, hostKeys, issuer.getSubjectX500Principal().getName(),
                    authority.getPrivateKey(), subjectAltName);
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry(host, hostKeys.getPrivate(), STORE_PASSWORD, new Certificate[]{certificate, issuer});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            certificates.put(host, tls);
        }
        return tls;
    }

    /**
     * The certificate authority: made by the first start in this JVM and kept in a temporary
     * folder (named by a system property, seen by every class loader), with a trust store holding
     * only its certificate, so that clients built earlier keep trusting later stand-ins.
     */
    private static synchronized KeyStore.PrivateKeyEntry authority() throws GeneralSecurityException, IOException {
        String folder = System.getProperty(AUTHORITY_PROPERTY);
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (folder != null && new File(folder, "authority.p12").isFile()) {
            try (InputStream in = new FileInputStream(new File(folder, "authority.p12"))) {
                store.load(in, STORE_PASSWORD);
            }
            return (KeyStore.PrivateKeyEntry) store.getEntry("authority", new KeyStore.PasswordProtection(STORE_PASSWORD));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        byte[] basicConstraints = der(0x30, der(0x06, 0x55, 0x1d, 0x13), der(0x01, 0xff), der(0x04, der(0x30, der(0x01, 0xff))));
        String name = "CN=School server stand-in authority";
        X509Certificate certificate = certificate(name, keys, name, keys.getPrivate(), basicConstraints);
        File dir = Files.createTempDirectory("school-server").toFile();
        store.load(null, null);
        store.setKeyEntry("authority", keys.getPrivate(), STORE_PASSWORD, new Certificate[]{certificate});
        write(store, new File(dir, "authority.p12"));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("authority", certificate);
        write(trust, new File(dir, "trust.p12"));
        System.setProperty(AUTHORITY_PROPERTY, dir.getPath());
        return new KeyStore.PrivateKeyEntry(keys.getPrivate(), new Certificate[]{certificate});
    }

    private static void write(KeyStore store, File file) throws GeneralSecurityException, IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, STORE_PASSWORD);
        }
        file.deleteOnExit();
        file.getParentFile().deleteOnExit();
    }

    /** An X.509 v3 certificate (DER written here: the JDK has no public API for it), ten years valid. */
    private static X509Certificate certificate(String subject, KeyPair keys, String issuer, PrivateKey signer,
                                               byte[] extension) throws GeneralSecurityException {
        byte[] algorithm = der(0x30, der(0x06, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x0b), new byte[]{0x05, 0x00}); // sha256WithRSAEncryption, no parameters
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 3650L * 86400000L)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, 2)), der(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray()),
                algorithm, name(issuer), validity, name(subject), keys.getPublic().getEncoded(),
                der(0xa3, der(0x30, extension)));
        Signature signature = Signature.getInstance("SHA256withRSA", "SunRsaSign");
        signature.initSign(signer);
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        byte[] encoded = der(0x30, tbs, algorithm, der(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(encoded));
    }

    /** A name of one common name: "CN=x" or a plain host. */
    private static byte[] name(String name) {
        String cn = name.startsWith("CN=") ? name.substring(3) : name;
        return der(0x30, der(0x31, der(0x30, der(0x06, 0x55, 0x04, 0x03), der(0x0c, cn.getBytes(StandardCharsets.UTF_8)))));
    }

    private static byte[] der(int tag, int... content) {
        byte[] bytes = new byte[content.length];
        for (int i = 0; i < content.length; i++) {
            bytes[i] = (byte) content[i];
        }
        return der(tag, bytes);
    }

    /** One DER element: tag, length, the parts one after another. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        int length = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length < 0x100 ? 1 : length < 0x10000 ? 2 : 3;
            out.write(0x80 + bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >> (8 * i));
            }
        }
        byte[] all = body.toByteArray();
        out.write(all, 0, all.length);
        return out.toByteArray();
    }

    private synchronized void record(String line) {
        log.add(line);
        if (logFile != null) {
            try (OutputStream out = new FileOutputStream(logFile, true)) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                System.err.println("school server: cannot write " + logFile + ": " + e);
            }
        }
    }

    private static void decodeForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is shown as its file name and size. */
    private static void decodeMultipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (end < 0 || nameAt < 0 || nameAt > end) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            int fileAt = part.indexOf("filename=\"");
            if (fileAt >= 0 && fileAt < end) {
                into.put(name, "<file " + part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                        + ", " + content.length() + " bytes>");
            } else {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Response headers kept beside a data file as "<file>.headers", one "Name: value" a line (the
     * exam service answers its token and error code in headers), added to the answer. The JDK
     * server would send every name capitalised ("Errorcode"); the app looks them up by their exact
     * names, which a device's case-blind header map finds and the JVM's does not, so the names go
     * into the answer's header map as written.
     */
    @SuppressWarnings("unchecked")
    private static void addHeaders(HttpExchange ex, File headers) throws IOException {
        if (!headers.isFile()) {
            return;
        }
        Map<String, List<String>> exact = null;
        try {
            java.lang.reflect.Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            long offset = (Long) unsafe.getClass().getMethod("objectFieldOffset", java.lang.reflect.Field.class)
                    .invoke(unsafe, com.sun.net.httpserver.Headers.class.getDeclaredField("map"));
            exact = (Map<String, List<String>>) unsafe.getClass().getMethod("getObject", Object.class, long.class)
                    .invoke(unsafe, ex.getResponseHeaders(), offset);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // another JDK: the names go out capitalised
        }
        for (String line : Files.readAllLines(headers.toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (exact != null) {
                    exact.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
                } else {
                    ex.getResponseHeaders().add(name, value);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=UTF-8";
            case "html": case "htm": return "text/html; charset=UTF-8";
            case "txt": return "text/plain; charset=UTF-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: server.SchoolServer <data folder> [port, 0 = free] [log file]");
            System.exit(2);
        }
        SchoolServer server = new SchoolServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? new File(args[2]) : null).start();
        System.out.println("school server stand-in on 127.0.0.1:" + server.port() + ", data " + server.data
                + "\nJVM settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttp.nonProxyHosts= -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.connectPort()
                + " -Djavax.net.ssl.trustStore=" + new File(System.getProperty(AUTHORITY_PROPERTY), "trust.p12")
                + " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=" + new String(STORE_PASSWORD));
        Thread.currentThread().join();
    }
}
