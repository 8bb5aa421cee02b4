// Stand-in for the SDK's sign-in and billing backend (and its error log store): an in-memory HTTP server on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Serves every HttpConstant path (with or without the "/v1" prefix of the SDK's addresses) from
 * memory. Replies are {code, msg, data} with code 200 on success; a refusal carries code 400 and a
 * message. Settings are public fields tests may change; what the server received is kept in the
 * public records. Launcher: {@code java backend.BackendServer [port]}.
 */
public class BackendServer {
    public volatile String contactEmail = "support@example.com";
    public volatile String agreementUrl = "https://example.com/terms";
    public volatile String privacyUrl = "https://example.com/privacy";
    public volatile String logoffUrl = "https://example.com/delete-account";
    public volatile int facebookOpen = 1;
    /** checkUpdate offers an update to any SDK version older than this. */
    public volatile String latestVersion = "1.0.5";
    public volatile String updateUrl = "https://example.com/download";
    public volatile int forceUpdate = 0;
    public volatile String fbUrl = "https://example.com/facebook";
    public volatile String dcUrl = "https://example.com/discord";
    public volatile String benefitsUrl = "https://example.com/benefits";
    public volatile String bannerLink = "https://example.com/news";

    /** Last code "mailed" to each email (logged, not mailed). */
    public final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /**
     * Each /BuryingPoint/log request's decoded form is appended here in arrival order; the
     * copy-on-write list lets a test read it while the handler thread adds to it.
     */
    public final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();
    /** Each event's fields (from event_data) with the request's other fields. */
    public final List<Map<String, String>> adjustEvents = new CopyOnWriteArrayList<>();
    /**
     * The forms posted to /logstores/android-error/track, one map per request.
     */
    public final List<Map<String, String>> payErrors = new CopyOnWriteArrayList<>();
    /**
     * The forms posted to /Role/roleInfo, kept whole and unvalidated.
     */
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    /**
     * The forms posted to /Activation/aActivation, kept whole and unvalidated.
     */
    public final List<Map<String, String>> activations = new CopyOnWriteArrayList<>();
    /**
     * Orders keyed by order_number: doP adds them and verifyPurchase marks them delivered.
     */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** By uid. */
    public final Map<String, User> users = new ConcurrentHashMap<>();

    /**
     * Gson serialises every JSON reply; because User.password is transient, Gson leaves it out, so
     * a login or register reply carries the user without it.
     */
    private final Gson gson = new Gson();
    /**
     * Unseeded, so guest names, guest passwords, email codes and tokens differ on each run.
     */
    private final Random random = new Random();
    /**
     * One counter feeds both uids and order numbers, so the first user gets uid 10001 and uids
     * skip the values that orders have used.
     */
    private final AtomicInteger ids = new AtomicInteger(10000);
    /**
     * Set by start; stop needs start to have run first.
     */
    private HttpServer server;
    /**
     * The base URL from start, used to build the banner picture's address in fbConfig.
     */
    private String base;
    /**
     * PNG bytes drawn once in start and served for /banner.png.
     */
    private byte[] banner;

    /** Shaped like the SDK's UserBean; the password is never sent. */
    public static class User {
        public String uid;
        public String token;
        public String account;
        public String email;
        public String google_id;
        public String facebook_id;
        /**
         * New users start with auto-login on; setAutoLogin flips it.
         */
        public int auto_login = 1;
        public transient String password;
    }

    /**
     * An order made by doP; verifyPurchase sets delivered and purchase_token, which are volatile
     * so a test thread reading the order sees the handler's writes.
     */
    public static class Order {
        public String order_number;
        public String product_id;
        /** The doP request's fields. */
        public Map<String, String> request;
        public volatile boolean delivered;
        public volatile String purchase_token;
    }

    /**
     * Thrown anywhere under route; handle turns it into a reply with code 400 and this message,
     * while the HTTP status stays 200.
     */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * With no argument the port is 0, so the OS picks a free one; the printed base URL shows
     * which.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on a free port; gives the base URL "http://127.0.0.1:PORT". */
    public String start() throws IOException {
        return start(0);
    }

    /**
     * A port of 0 lets the OS choose, and the real port is read back into base. The server binds
     * to loopback only, and its single context "/" sends every path to handle.
     */
    public String start(int port) throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F7FBF));
        g.fillRect(0, 0, 320, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        banner = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /**
     * A delay of 0 stops at once, without waiting for exchanges still open.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * "/v1" is three characters, so "/v1/User/login" becomes "/User/login"; a path without the
     * prefix is used as it is.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/v1/")) {
            path = path.substring(3);
        }
        if (path.equals("/banner.png")) {
            send(exchange, "image/png", banner);
            return;
        }
        // The body is parsed as a URL-encoded form. A pair with no '=' or an empty key is dropped,
        // and a repeated key keeps its last value, so "a=1&b&a=2" gives {a=2}.
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        // On success the reply is code, msg and data in that order; a refusal adds no data.
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = route(path, form);
            reply.put("code", 200);
            reply.put("msg", "success");
            reply.put("data", data);
        } catch (Refused refused) {
            reply.put("code", 400);
            reply.put("msg", refused.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The status is always 200 with the exact body length; closing the stream ends the exchange.
     */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Each case either returns the data object for the reply or throws Refused; any unlisted path
     * is refused in default.
     */
    private Object route(String path, Map<String, String> f) {
        switch (path) {
            case "/Init/checkInit":
                return map("contact_email", contactEmail, "fb_btn", facebookOpen, "fblogin_open", facebookOpen,
                        "user_aggrement_url", agreementUrl, "privacy_url", privacyUrl, "logoff_url", logoffUrl);
            case "/Activation/aActivation":
                activations.add(f);
                return null;
            case "/version/checkUpdate":
                // A missing sdk_version counts as "0". With "1.0.4" against "1.0.5",
                // compareVersions gives -1, so update_open is 1; is_force is sent whatever the
                // result.
                boolean older = compareVersions(f.getOrDefault("sdk_version", "0"), latestVersion) < 0;
                return map("update_open", older ? 1 : 0, "update_url", updateUrl, "is_force", forceUpdate);
            case "/Init/fbConfig":
                return map("game_id", f.get("game_id"), "fb_url", fbUrl, "dc_url", dcUrl, "benefits_url", benefitsUrl,
                        "id", 1, "banner_config", Collections.singletonList(map("link", bannerLink, "pic", base + "/banner.png")));
            case "/User/getRandAccount": {
                User user = null;
                // The loop retries until a guest name is free. The name is "guest" plus six digits
                // (100000 to 999999). The password is a nine-digit number written in base 36,
                // always six characters: 100000000 becomes "1njchs".
                while (user == null) {
                    String account = "guest" + (100000 + random.nextInt(900000));
                    if (find(u -> account.equals(u.account)) == null) {
                        user = newUser(account, Integer.toString(100000000 + random.nextInt(900000000), 36));
                    }
                }
                // The password is put in the map explicitly, because Gson would skip it on the
                // User.
                return map("account", user.account, "password", user.password);
            }
            case "/User/register":
                // freeAccount runs before password, so a taken account is refused before any
                // password check, and nothing is stored until both pass.
                return newUser(freeAccount(f), password(f));
            case "/User/login":
                return login(f);
            case "/Member/sendEmailCode": {
                String email = required(f, "email", "Please enter the email");
                // Type "1" requires an account already bound to the email; other types send a code
                // to any address.
                if ("1".equals(f.get("type")) && find(u -> email.equals(u.email)) == null) {
                    throw new Refused("This email is not bound to any account");
                }
                // A new six-digit code replaces the previous one for that email, and it is printed
                // instead of mailed. checkCode never removes it, so a code keeps working until
                // another is sent.
                String code = String.valueOf(100000 + random.nextInt(900000));
                emailCodes.put(email, code);
                System.out.println("[backend] email code for " + email + ": " + code);
                return null;
            }
            case "/Member/bindEmail": {
                User user = auth(f);
                user.email = checkCode(f);
                return null;
            }
            case "/Member/forgetPwd": {
                // The code is checked before the user is looked up, so a wrong code is reported
                // even when no account has the email.
                String email = checkCode(f);
                User user = find(u -> email.equals(u.email));
                if (user == null) {
                    throw new Refused("This email is not bound to any account");
                }
                user.password = password(f);
                return null;
            }
            case "/Member/profilePwd": {
                User user = auth(f);
                if (!f.getOrDefault("account", "").equals(user.account)) {
                    throw new Refused("Incorrect account");
                }
                if (!f.getOrDefault("old_password", "").equals(user.password)) {
                    throw new Refused("The old password is incorrect");
                }
                user.password = password(f);
                return null;
            }
            case "/Member/setAutoLogin": {
                User user = auth(f);
                // Flips the flag whatever the request sends.
                user.auto_login = user.auto_login == 1 ? 0 : 1;
                return map("auto_login", user.auto_login);
            }
            case "/Member/setAccount": {
                User user = auth(f);
                // Only users without an account may set one, such as users that a Facebook or
                // Google login created with a null account.
                if (user.account != null && !user.account.isEmpty()) {
                    throw new Refused("This user already has an account");
                }
                // Both checks run before the user is changed, so a refused request leaves the user
                // as it was.
                String account = freeAccount(f);
                user.password = password(f);
                user.account = account;
                return map("account", account);
            }
            case "/Member/bindOtherAccount":
                return bind(auth(f), f);
            case "/Role/roleInfo":
                roles.add(f);
                return null;
            case "/Order/doP": {
                // The user returned is discarded; the call only refuses callers who are not logged
                // in. The order number joins the time in milliseconds and the next counter value,
                // so 123 and 10002 give "ON12310002".
                auth(f);
                Order order = new Order();
                order.order_number = "ON" + System.currentTimeMillis() + ids.incrementAndGet();
                order.product_id = f.get("product_id");
                order.request = f;
                orders.put(order.order_number, order);
                return map("order_number", order.order_number, "product_id", order.product_id);
            }
            // No login is needed. Sending the same token again succeeds again; a different token
            // after delivery is refused.
            case "/Google/verifyPurchase": {
                Order order = orders.get(f.getOrDefault("order_number", ""));
                if (order == null) {
                    throw new Refused("Unknown order");
                }
                String token = required(f, "purchase_token", "Missing purchase token");
                if (order.delivered && !token.equals(order.purchase_token)) {
                    throw new Refused("The order was paid with another purchase");
                }
                order.purchase_token = token;
                order.delivered = true;
                return map("order_number", order.order_number, "purchase_token", token);
            }
            case "/BuryingPoint/log":
                clicks.add(f);
                return null;
            case "/Adjust/gameAdjustEvent": {
                // The event_data JSON is decoded into a flat map of strings and merged over the
                // other fields, so its keys override form fields of the same name; when absent,
                // "{}" adds nothing.
                Map<String, String> event = new LinkedHashMap<>(f);
                event.remove("event_data");
                event.putAll(gson.<Map<String, String>>fromJson(f.getOrDefault("event_data", "{}"),
                        new TypeToken<Map<String, String>>() { }.getType()));
                adjustEvents.add(event);
                return null;
            }
            case "/logstores/android-error/track":
                payErrors.add(f);
                return null;
            default:
                throw new Refused("Unknown path " + path);
        }
    }

    /** type 1 account and password, 2 Facebook open_id, 3 Google open_id and email, 4 token. */
    private User login(Map<String, String> f) {
        // Missing type or open_id become empty strings, so the lookups never compare against null.
        String type = f.getOrDefault("type", "");
        String openId = f.getOrDefault("open_id", "");
        User user;
        switch (type) {
            case "1":
                user = find(u -> f.getOrDefault("account", "").equals(u.account));
                if (user == null) {
                    throw new Refused("The account does not exist");
                }
                if (!f.getOrDefault("password", "").equals(user.password)) {
                    throw new Refused("Incorrect password");
                }
                return user;
            case "2":
            case "3":
                required(f, "open_id", "Missing user id");
                // Type 2 matches on facebook_id and type 3 on google_id. An unknown id creates a
                // user with no account or password, so the first social login also registers. Only
                // Google logins store the email, and only for a new user.
                user = find(u -> openId.equals("2".equals(type) ? u.facebook_id : u.google_id));
                if (user == null) {
                    user = newUser(null, null);
                    if ("2".equals(type)) {
                        user.facebook_id = openId;
                    } else {
                        user.google_id = openId;
                        user.email = f.get("email");
                    }
                }
                return user;
            case "4":
                // With no token in the request, equals gets null and returns false, so the login
                // is refused.
                user = find(u -> u.token.equals(f.get("token")));
                if (user == null) {
                    throw new Refused("Login expired, please log in again");
                }
                return user;
            default:
                throw new Refused("Unknown login type");
        }
    }

    private Map<String, Object> bind(User user, Map<String, String> f) {
        String type = f.getOrDefault("bind_type", "");
        // open_id is checked before bind_type, so a request missing both gets "Missing user id".
        String openId = required(f, "open_id", "Missing user id");
        boolean google = "google".equals(type);
        if (!google && !"facebook".equals(type)) {
            throw new Refused("Unknown bind type");
        }
        User other = find(u -> openId.equals(google ? u.google_id : u.facebook_id));
        // Binding an id the user already holds is allowed; binding replaces the user's earlier id
        // of that kind.
        if (other != null && other != user) {
            throw new Refused("This account is already bound to another user");
        }
        if (google) {
            user.google_id = openId;
        } else {
            user.facebook_id = openId;
        }
        return map("bind_type", type, "google_id", user.google_id, "facebook_id", user.facebook_id);
    }

    private User newUser(String account, String password) {
        User user = new User();
        // Both uids and order numbers draw from the shared counter. The token is two random longs
        // in hex without padding, so it has at most 32 characters and can have fewer.
        user.uid = String.valueOf(ids.incrementAndGet());
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.account = account;
        user.password = password;
        users.put(user.uid, user);
        return user;
    }

    private User auth(Map<String, String> f) {
        // A missing uid looks up "", which finds no user. Both uid and token must match, or the
        // call is refused.
        User user = users.get(f.getOrDefault("uid", ""));
        if (user == null || !user.token.equals(f.get("token"))) {
            throw new Refused("Please log in again");
        }
        return user;
    }

    private User find(Predicate<User> test) {
        // Gives the first match in the hash map's iteration order, which follows no set order, or
        // null when none matches.
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    private String freeAccount(Map<String, String> f) {
        String account = required(f, "account", "Please enter the account");
        if (find(u -> account.equals(u.account)) != null) {
            throw new Refused("The account already exists");
        }
        return account;
    }

    /** The new password, which must match confirm_password. */
    private static String password(Map<String, String> f) {
        String password = required(f, "password", "Please enter the password");
        if (!password.equals(f.get("confirm_password"))) {
            throw new Refused("The passwords do not match");
        }
        return password;
    }

    /** The email, once its code matches the last one sent. */
    private String checkCode(Map<String, String> f) {
        String email = required(f, "email", "Please enter the email");
        if (!f.getOrDefault("code", "").equals(emailCodes.get(email))) {
            throw new Refused("Incorrect email code");
        }
        return email;
    }

    private static String required(Map<String, String> f, String key, String message) {
        // A null value and an empty one are refused alike.
        String value = f.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refused(message);
        }
        return value;
    }

    /**
     * Takes alternating keys and values, and each key must be a String; the linked map keeps
     * insertion order, which is the order of the JSON.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Compares dot-separated segments as integers and counts missing segments as 0, so "1.0"
     * equals "1.0.0" and "1.10" is newer than "1.9".
     */
    private static int compareVersions(String a, String b) {
        List<String> x = Arrays.asList(a.split("\\.")), y = Arrays.asList(b.split("\\."));
        for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
            int d = Integer.compare(i < x.size() ? Integer.parseInt(x.get(i)) : 0, i < y.size() ? Integer.parseInt(y.get(i)) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
