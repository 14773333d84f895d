package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A STAND-IN for the app's backend, for tests and local runs only; it is not the real backend.
 * One in-JVM server answers every host name the app's code names (shop.example, api.example,
 * api.app.example, app.example, server.example, lexiang.example, shop-api.example,
 * geocode-api.example, photos.example, pay.example, media.example, host.example,
 * backend.example, official-site.example, api.tianditu.gov.cn): HTTPS on 443 and HTTP on 80.
 * The host name is ignored; all hosts are one backend.
 *
 * <h3>Start</h3>
 * {@code stubs.Backend.start()} — idempotent, call it from any test's @BeforeClass/@Before (and
 * from a launcher). It binds 127.0.0.1 (or the next free 127.0.0.x when another JVM on this
 * machine already holds 443), writes the JVM hosts file named by {@code -Djdk.net.hosts.file}
 * (surefire sets it to ${build.dir}/stubs-hosts; the names come from stubs/hosts) so every name
 * resolves to that address and nothing else resolves at all, and makes this JVM trust the
 * stand-in's certificate (generated here by keytool, SAN = all the names; set as
 * javax.net.ssl.trustStore, SSLContext default and HttpsURLConnection default, so both the app's
 * OkHttp client and HttpURLConnection/Glide accept it; surefire's TrustListener does this part
 * before the first test, as OkHttp keeps the trust it had when built). {@code Backend.reset()}
 * drops all kept state (accounts, codes, payments, tables) back to the seed data.
 *
 * <h3>Adding routes</h3>
 * Each group writes stubs/java/stubs/&lt;Group&gt;Routes.java with
 * {@code static void register(Router r)}, and lists its class name in {@link #GROUPS} (one line;
 * the usual names are already there and a missing class is skipped):
 * <pre>
 *   public final class ShopRoutes {
 *       static void register(Router r) {
 *           r.get("api/merchant/detail", ShopRoutes::detail);
 *           r.post("api/cart/add", req -&gt; { ...; return Reply.ok(null); });
 *           r.get("api/merchant/shop/{shopId}/wx_qrcode", req -&gt; ... req.pathParam("shopId") ...);
 *       }
 *   }
 * </pre>
 * Paths are written without the leading slash; the same route answers on every host.
 *
 * <h3>Reading a request ({@link Req})</h3>
 * {@code req.param("phone")} finds a field in the query, the form body
 * (application/x-www-form-urlencoded), a top-level JSON body field or a multipart text part, in
 * that order; {@code intParam/longParam/doubleParam(name, def)}. {@code req.json()} is the JSON
 * body as a JsonObject (empty if none), {@code req.jsonBody()} any JSON body. {@code req.file("file")}
 * is a multipart file part (name, filename, contentType, bytes). {@code req.header("token")}.
 * {@code req.user()} is the current account found from the {@code token} header (Retrofit),
 * {@code Authorization: Bearer ...} (raw-HTTP helpers) or a {@code token} (+ {@code userId})
 * field in the JSON body or query; null if none matches. {@code req.loggedIn()} is the same account,
 * or answers {@code Reply.needLogin()} at once when there is none.
 *
 * <h3>Replying ({@link Reply})</h3>
 * {@code Reply.ok(data)} gives {@code {"code":200,"msg":"success","data":...}} (the app's
 * BaseResponse: code, msg, data; data may be a JsonElement, a Map/List, a String/number or null).
 * {@code Reply.fail(400, "msg")} gives a non-200 code with a message (HTTP status stays 200).
 * {@code Reply.json(anything)} sends a body as is (raw helpers that parse other shapes);
 * {@code Reply.png(seed)} a placeholder image. Any GET path ending in .png/.jpg/.jpeg/.gif/.webp
 * without a route answers a generated placeholder PNG. A path without a route answers HTTP 404
 * and is logged to stderr as "stubs: no route".
 *
 * <h3>State ({@link State})</h3>
 * Kept in memory in this JVM (this class loader), reset by {@code Backend.reset()}. Accounts
 * ({@link State.Account}: userId, phone, password, token, nickname, avatar, gender),
 * SMS codes sent ({@code State.sendCode/checkCode}), payments ({@code State.isPaid}; only tests
 * call {@link #markPaid(String)}) and generic tables: {@code State.table("orders")} is a mutable
 * List&lt;JsonObject&gt;, first filled from the seed key of the same name in stubs/data/*.json
 * (shops, goods, categories, banners, banquet_merchants ... ; see {@link Seed}), else empty;
 * {@code State.nextId("orders")} gives ids. Handlers run one at a time under the State lock.
 */
public final class Backend {

    /** Route groups: stubs.&lt;Name&gt; with static register(Router); absent classes are skipped. */
    static final String[] GROUPS = {
            "AccountRoutes",
            "GeoRoutes",
            "HomeRoutes",
            "ShopRoutes",
            "CartRoutes",
            "OrderRoutes",
            "PayRoutes",
            "MessageRoutes",
            "ChatRoutes",
            "ErrandRoutes",
            "HousekeepingRoutes",
            "BanquetRoutes",
            "SettingRoutes",
            "MiscRoutes",
    };

    /** All host names the app's code names; the hosts file maps each to the stand-in. */
    static final String[] HOSTS = {
            "shop.example", "api.example", "api.app.example", "app.example", "server.example",
            "lexiang.example", "shop-api.example", "geocode-api.example", "photos.example",
            "pay.example", "media.example", "host.example", "backend.example",
            "official-site.example", "api.tianditu.gov.cn",
    };

    private static final String PASS = "changeit";
    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    private static String closeSecret;
    static final Router ROUTER = new Router();

    private Backend() {
    }

    /** Starts the stand-in once per JVM; later calls return at once. */
    public static synchronized void start() {
        if (https != null) {
            return;
        }
        try {
            takeOverFromOtherLoader();
            SSLContext ssl = sslContext();
            String ip = bind(ssl);
            writeHostsFile(ip);
            loadGroups();
            System.setProperty("stubs.backend.ip", ip);
        } catch (Exception e) {
            throw new IllegalStateException("stubs: backend stand-in failed to start", e);
        }
    }

    /**
     * Makes this JVM trust the stand-in's certificate (made once per JVM). start() does it too;
     * surefire runs it first through TrustListener, so HTTPS clients built before start() trust it.
     */
    public static synchronized void trust() {
        try {
            sslContext();
        } catch (Exception e) {
            throw new IllegalStateException("stubs: certificate setup failed", e);
        }
    }

    /** Drops all kept state back to the seed data. */
    public static void reset() {
        State.reset();
    }

    /** Test code only: marks an order / trade number paid, so payment status answers paid. */
    public static void markPaid(String orderIdOrTradeNo) {
        State.setPaid(orderIdOrTradeNo);
    }

    /** Runs the stand-in until the process is stopped (for a launcher). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stubs: backend stand-in on " + System.getProperty("stubs.backend.ip") + ":443/:80");
        Thread.currentThread().join();
    }

    // ---- server ----

    /** Robolectric may load this class in more than one sandbox: the newest one takes over. */
    private static void takeOverFromOtherLoader() throws IOException, InterruptedException {
        String ip = System.getProperty("stubs.backend.ip");
        String secret = System.getProperty("stubs.backend.secret");
        if (ip == null || secret == null) {
            return;
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ip + "/__stubs/close?s=" + secret).openConnection();
        try {
            c.getResponseCode();
        } catch (IOException ignored) {
            // already gone
        }
        c.disconnect();
        Thread.sleep(100);
    }

    private static String bind(SSLContext ssl) throws IOException, InterruptedException {
        String pinned = System.getProperty("stubs.backend.ip");
        for (int attempt = 0; attempt < 40; attempt++) {
            for (int last = 1; last <= 40; last++) {
                String ip = pinned != null ? pinned : "127.0.0." + last;
                HttpsServer s = null;
                try {
                    s = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(ipBytes(ip)), 443), 50);
                    HttpServer p = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(ipBytes(ip)), 80), 50);
                    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    pool = Executors.newFixedThreadPool(8, r -> {
                        Thread t = new Thread(r, "stubs-backend");
                        t.setDaemon(true);
                        return t;
                    });
                    for (HttpServer one : new HttpServer[] {s, p}) {
                        one.createContext("/", Backend::handle);
                        one.setExecutor(pool);
                        one.start();
                    }
                    https = s;
                    http = p;
                    closeSecret = UUID.randomUUID().toString();
                    System.setProperty("stubs.backend.secret", closeSecret);
                    return ip;
                } catch (BindException e) {
                    if (s != null) {
                        s.stop(0);
                    }
                    if (pinned != null) {
                        break;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new BindException("stubs: no free 127.0.0.x with ports 443 and 80");
    }

    private static byte[] ipBytes(String ip) {
        String[] p = ip.split("\\.");
        return new byte[] {(byte) Integer.parseInt(p[0]), (byte) Integer.parseInt(p[1]),
                (byte) Integer.parseInt(p[2]), (byte) Integer.parseInt(p[3])};
    }

    private static synchronized void close() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            pool.shutdown();
            https = null;
            http = null;
        }
    }

    private static void loadGroups() {
        synchronized (ROUTER) {
            if (!ROUTER.isEmpty()) {
                return;
            }
            for (String name : GROUPS) {
                Class<?> c;
                try {
                    c = Class.forName("stubs." + name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                try {
                    java.lang.reflect.Method m = c.getDeclaredMethod("register", Router.class);
                    m.setAccessible(true);
                    m.invoke(null, ROUTER);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("stubs: " + name + ".register(Router) failed", e);
                }
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            if (req.path.equals("__stubs/close")) {
                boolean ok = closeSecret != null && closeSecret.equals(req.param("s"));
                send(ex, Reply.json("{}"));
                if (ok) {
                    new Thread(Backend::close).start();
                }
                return;
            }
            reply = ROUTER.dispatch(req);
        } catch (Exception e) {
            System.err.println("stubs: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed");
            e.printStackTrace();
            reply = Reply.fail(500, "stand-in error: " + e).status(500);
        }
        send(ex, reply);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ---- hosts file ----

    private static void writeHostsFile(String ip) throws IOException {
        String target = System.getProperty("jdk.net.hosts.file");
        if (target == null) {
            System.err.println("stubs: -Djdk.net.hosts.file is not set; the app's host names will not reach the stand-in");
            return;
        }
        List<String> names = new ArrayList<>();
        Path template = Paths.get(Seed.dir(), "hosts");
        if (Files.exists(template)) {
            for (String line : Files.readAllLines(template, StandardCharsets.UTF_8)) {
                String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < parts.length; i++) {
                    names.add(parts[i]);
                }
            }
        }
        if (names.isEmpty()) {
            names.addAll(List.of(HOSTS));
        }
        File file = new File(target);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String text = "# written by stubs.Backend: every host name the app names -> the stand-in\n"
                + "127.0.0.1 localhost\n" + ip + " " + String.join(" ", names) + "\n";
        File tmp = new File(target + "." + ProcessHandle.current().pid());
        Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                java.nio.file.StandardCopyOption.ATOMIC_MOVE);
    }

    // ---- certificate and trust ----

    /** One key pair per JVM (kept across class loaders via system properties). */
    private static SSLContext sslContext() throws Exception {
        String keyFile = System.getProperty("stubs.keystore");
        if (keyFile == null || !new File(keyFile).exists()) {
            File dir = Files.createTempDirectory("stubs-cert").toFile();
            File ks = new File(dir, "stand-in.p12");
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String h : HOSTS) {
                san.append(",dns:").append(h);
            }
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-startdate", "-1d", "-dname", "CN=backend stand-in",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", ks.getPath(),
                    "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore key = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                key.load(in, PASS.toCharArray());
            }
            Certificate cert = key.getCertificate("stand-in");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in", cert);
            File ts = new File(dir, "trust.p12");
            try (OutputStream out2 = new FileOutputStream(ts)) {
                trust.store(out2, PASS.toCharArray());
            }
            ks.deleteOnExit();
            ts.deleteOnExit();
            dir.deleteOnExit();
            keyFile = ks.getPath();
            System.setProperty("stubs.keystore", keyFile);
            // Read by the default TrustManagerFactory, so OkHttp clients built after this trust it.
            System.setProperty("javax.net.ssl.trustStore", ts.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            key.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(key, PASS.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return server;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
