// Stand-in for the app's API server (not available): a small HTTP server on 127.0.0.1 in this JVM, answering the app's forms from its in-memory state.
package stubs.apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST http://127.0.0.1:PORT/module/file.php with url-encoded or multipart forms and answers JSON
 * {errno, content, data}. Paths map to handlers; a path marked "auth" needs the X-API-USERID and
 * X-API-PASSWORD headers of an account (HTTP 489 when they are given but wrong). A file that a handler keeps
 * ({@link Request#keep}) is served back by GET of its URL, and so is each room menu image of menu/ (/menu/MARK.png).
 * Web pages (page()) answer HTML.
 * Usage: {@code ApiServer s = new ApiServer(8009); s.start(); ... s.stop();}
 */
public final class ApiServer {
    public static final int DEFAULT_PORT = 8009;
    /** Port of the face verification endpoints: UserApi builds them on it, on the same host. */
    public static final int FACE_PORT = 18641;
    /** HTTP status the app treats as "account not verified". */
    static final int HTTP_BAD_ACCOUNT = 489;

    /** One request: its path, form and query fields, the files of a multipart form, and headers. */
    static final class Request {
        final String path;
        final Map<String, String> params;
        /** Files sent by field name, in the order sent: {file name, content}. */
        final Map<String, List<Object[]>> files = new HashMap<>();
        final HttpExchange exchange;
        private final State state;

        Request(String path, Map<String, String> params, HttpExchange exchange, State state) {
            this.path = path;
            this.params = params;
            this.exchange = exchange;
            this.state = state;
        }

        /** Keeps every file sent under this field; the URLs that serve them, in the order sent. */
        List<String> keepAll(String field) {
            List<String> urls = new ArrayList<>();
            for (Object[] file : files.getOrDefault(field, new ArrayList<>())) {
                urls.add("http://" + header("Host") + state.keepFile((String) file[0], (byte[]) file[1]));
            }
            return urls;
        }

        /** Keeps the first file sent under this field; the URL that serves it, "" when none was sent. */
        String keep(String field) {
            List<Object[]> sent = files.get(field);
            return sent == null ? "" : "http://" + header("Host") + state.keepFile((String) sent.get(0)[0], (byte[]) sent.get(0)[1]);
        }

        /** A form field, "" when absent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    /** Answers one request; me is the signed-in account for "auth" paths, else null. */
    interface Handler {
        JsonObject handle(Request req, Account me);
    }

    /** Answers one request for a web page (GET or POST, no sign-in) with its HTML. */
    interface Page {
        String html(Request req);
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final int port;
    private final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer server;
    private HttpServer faceServer;
    private ExecutorService executor;

    public ApiServer() {
        this(DEFAULT_PORT);
    }

    public ApiServer(int port) {
        this.port = port;
        new Endpoints(state).register(this);
        new AccountEndpoints(state).register(this);
        new SocialEndpoints(state).register(this);
        new ChatEndpoints(state).register(this);
        new CallEndpoints(state).register(this);
        new ProfileEndpoints(state).register(this);
        new BlindDateEndpoints(state).register(this);
        LiveEndpoints live = new LiveEndpoints(state);
        live.register(this);
        new VerifyEndpoints(state).register(this);
        new MoneyEndpoints(state).register(this);
        new VideoChatEndpoints(state).register(this);
        new LiveHostEndpoints(state, live).register(this);
        new TrendEndpoints(state).register(this);
    }

    /**
     * For tests: a member who has chosen a sex and a nickname, as a device's account after the sex choice.
     * Returns {userid, pwd, usersig, nickname}.
     */
    public String[] newMember(String sex) {
        synchronized (state) {
            Account a = state.accountForDevice("test-device-" + System.nanoTime());
            a.profile.put("sex", sex);
            a.profile.put("nickname", state.freeNicknames(1).get(0));
            a.profile.put("birthday", "1995-1-1");
            return new String[]{a.userid, a.pwd, a.usersig, a.get("nickname")};
        }
    }

    /** For tests: a member who has bound this phone number, as a completed SMS check would leave it. */
    public void bindPhone(String userid, String phone) {
        synchronized (state) {
            Account a = state.findForLogin(userid);
            a.phone = phone;
            a.loginmode = "1";
        }
    }

    /** For tests: credits a member with coins, as a completed recharge would. */
    public void giveCoins(String userid, int coins) {
        synchronized (state) {
            state.findForLogin(userid).coins += coins;
        }
    }

    /** For tests: the server's points shop setting (config.jifen_shop), as its operator switches it. */
    public void openPointsShop(boolean open) {
        synchronized (state) {
            state.jifenShop = open ? "1" : "0";
        }
    }

    /** For tests: the ad page (url, height in dp) over the pages of the hall, message and rank menus, as its operator sets it. */
    public void showMenuAd(String url, int height) {
        synchronized (state) {
            state.menuAd = new String[]{url, String.valueOf(height)};
        }
    }

    /** For tests: a VIP tier ("violet" or "gold") for some days, as a paid VIP order would give it (orders stay unpaid here). */
    public void giveVip(String userid, String tier, int days) {
        synchronized (state) {
            state.findForLogin(userid).vipUntil.put(tier, System.currentTimeMillis() + days * 24 * 60 * 60 * 1000L);
        }
    }

    /** For tests: gifts put in a member's backpack, as a prize or reward would. */
    public void giveBackpackGift(String userid, String giftid, int count) {
        synchronized (state) {
            state.findForLogin(userid).backpack.merge(giftid, count, Integer::sum);
        }
    }

    /** For tests: a mount for some days (0 or less: already run out), as a paid mount order would give it. */
    public void giveMount(String userid, String productid, int days) {
        synchronized (state) {
            state.findForLogin(userid).mounts.put(productid, System.currentTimeMillis() + days * 24 * 60 * 60 * 1000L);
        }
    }

    /** For tests: the member guards the anchor with a guard product for some days, as a paid guard order would give it. */
    public void giveGuard(String userid, String anchorId, String productid, int days) {
        synchronized (state) {
            state.findForLogin(anchorId).guardians.put(userid, new long[]{Long.parseLong(productid), System.currentTimeMillis() + days * 24 * 60 * 60 * 1000L});
        }
    }

    /**
     * For tests: the member's live photo matches the head photo, as a passed face check or a reviewer decides (no face
     * service or reviewer answers here); the live photo is the verification video's cover.
     */
    public void passFaceCheck(String userid) {
        synchronized (state) {
            VerifyEndpoints.Verification v = state.findForLogin(userid).verification;
            v.verify = "1";
            v.livingPhoto = v.videoCover;
        }
    }

    /** For tests: the member's ID card passes review, as a reviewer decides (no reviewer answers here). */
    public void passIdCardReview(String userid) {
        synchronized (state) {
            state.findForLogin(userid).verification.idcardCode = 0;
        }
    }

    void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The handler routed at path so far (a later route may answer the path and hand on to it), or null. */
    Handler routed(String path) {
        Route route = routes.get(path);
        return route == null ? null : route.handler;
    }

    /** Binds 127.0.0.1:port and serves on daemon threads. */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        faceServer = HttpServer.create(new InetSocketAddress("127.0.0.1", FACE_PORT), 0);
        faceServer.setExecutor(executor);
        faceServer.createContext("/", this::serve);
        faceServer.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            faceServer.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] kept;
            synchronized (state) {
                kept = "GET".equals(exchange.getRequestMethod()) ? state.files.get(path) : null;
            }
            if (kept == null && path.startsWith("/menu/")) {
                try (InputStream image = ApiServer.class.getResourceAsStream(path.substring(1))) {
                    kept = image == null ? null : readAll(image);
                }
            }
            if (kept != null) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(path), kept);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            Request req = new Request(path, params, exchange, state);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            }
            if (pages.containsKey(path)) {
                String html;
                synchronized (state) {
                    html = pages.get(path).html(req);
                }
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            JsonObject reply;
            int status = 200;
            // One request at a time touches the state.
            synchronized (state) {
                if (route == null) {
                    reply = Endpoints.fail(404, "unknown endpoint " + path);
                } else if (!route.auth) {
                    reply = route.handler.handle(req, null);
                } else {
                    String userid = req.header("X-API-USERID");
                    String pwd = req.header("X-API-PASSWORD");
                    Account me = state.authenticate(userid, pwd);
                    if (me != null) {
                        reply = route.handler.handle(req, me);
                    } else if (userid.isEmpty() || pwd.isEmpty()) {
                        reply = Endpoints.fail(401, "请先登录");
                    } else {
                        status = HTTP_BAD_ACCOUNT;
                        reply = Endpoints.fail(HTTP_BAD_ACCOUNT, "账号验证失败");
                    }
                }
            }
            send(exchange, status, reply.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, Endpoints.fail(500, "server error " + e).toString());
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The parts of a multipart/form-data body: text fields go to the request's params, files to its files. */
    private static void parseMultipart(byte[] body, String type, Request req) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // With a line break before the body, the first delimiter reads like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
            int headers = at + delimiter.length + 2;
            int content = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            int next = content < 0 ? -1 : indexOf(data, delimiter, content + 4);
            if (next < 0) {
                return;
            }
            String head = new String(data, headers, content - headers, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("[;\\s]filename=\"([^\"]*)\"").matcher(head);
            byte[] value = Arrays.copyOfRange(data, content + 4, next);
            if (name.find() && file.find()) {
                req.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new Object[]{file.group(1), value});
            } else if (name.find(0)) {
                req.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
