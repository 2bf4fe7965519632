/*
 * Stand-in for the school's servers: the main API (R.string.host_config and its demo/test
 * siblings, the AsynServerManager protocol), the yun campus server behind LeaveUrl/UrlTool, the
 * homework, marking, version and BSY servers and the other plain-http hosts the app names. It is
 * not the real service and holds no logic of it: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that answers every request from data files and records
 * what was sent. The app reaches it through the JVM's standard proxy properties (useAsProxy), so
 * it answers the absolute-URI requests a proxy receives as well as plain ones. It tunnels nothing:
 * https goes to a second port that answers every CONNECT with 403.
 *
 * Data layout, under the folder given (<host> is the URL's host, plus "_<port>" when the URL names
 * a port other than 80; <path> is the URL path without its leading "/", "index" for "/"):
 *   <host>/<path>/<bussinessCode>.json  a request carrying a bussinessCode parameter (form field,
 *                                       multipart part or query), i.e. the AsynServerManager
 *                                       protocol: one URL, the business code names the call
 *   <host>/<path>.json                  any other request to http://<host>/<path> (query ignored)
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchoolServer {

    /** The value of R.string.key_bussinesscode: the parameter that names an AsynServerManager call. */
    public static final String BUSINESS_CODE = "bussinessCode";

    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort",
            "http.nonProxyHosts", "https.proxyHost", "https.proxyPort"};

    private final File data;
    private final File logFile;
    private final HttpServer http;
    private final ServerSocket connectRefuser;
    private final ExecutorService threads;
    private final List<String> log = new ArrayList<String>();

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
        connectRefuser = new ServerSocket(0, 50, local);
    }

    public SchoolServer start() {
        http.start();
        threads.execute(this::refuseConnects);
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            connectRefuser.close();
        } catch (IOException ignored) {
        }
        threads.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port that https.proxyPort names: it answers CONNECT with 403. */
    public int connectPort() {
        return connectRefuser.getLocalPort();
    }

    /** The requests answered so far, one line each, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<String>(log);
    }

    /**
     * Sets the JVM's proxy properties so that every http request goes to this stand-in and every
     * https tunnel is refused, localhost-style names included. Returns the values they had, for
     * restoreProperties.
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
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            int port = uri.getHost() != null ? uri.getPort() : -1;
            if (host != null && host.contains(":")) {
                port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
                host = host.substring(0, host.indexOf(':'));
            }
            boolean plainPort = port == -1 || port == 80;
            String hostDir = plainPort ? String.valueOf(host) : host + "_" + port;
            String url = "http://" + host + (plainPort ? "" : ":" + port) + uri.getRawPath()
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

    /** Answers each CONNECT (https through the proxy) with 403 and logs it; nothing is tunnelled. */
    private void refuseConnects() {
        while (!connectRefuser.isClosed()) {
            try (Socket s = connectRefuser.accept()) {
                s.setSoTimeout(5000);
                InputStream in = s.getInputStream();
                StringBuilder line = new StringBuilder();
                for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
                    line.append((char) c);
                }
                record(line.toString().trim() + " -> 403 (no https tunnelling)");
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException ignored) {
                // closed by stop(), or a client that went away
            }
        }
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
                + " -Dhttp.nonProxyHosts= -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.connectPort());
        Thread.currentThread().join();
    }
}
