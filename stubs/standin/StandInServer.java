// Stand-in for the app's three servers, on the JDK's com.sun.net.httpserver: the API server at the
// URLs of the webservices document (answers in ResponseParser's keys), the ad-config server at
// AdManager's URLs and the translation server at TranslationManager's base URL (both serve the files
// of a folder they are given). The host names reach it through -Djdk.net.hosts.file=stubs/hosts.
// The plain ad config it serves by default is stubs/standin/ads (banner.json, interstitial.json).
// Start: java -Djdk.net.hosts.file=stubs/hosts standin.StandInServer [webservices.json [adsDir [translationsDir]]]
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StandInServer {
    /** AdManager's config URLs: http://adserver.example:8080/ads_server/sample/android/{banner,interstitial}. */
    static final String ADS = "http://adserver.example:8080/ads_server/sample/android/";
    /** TranslationManager's base URL for the project "whatsdog" (no port: 80). */
    static final String TRANSLATIONS = "http://whatsdog-trans.studio.example/whatsdog_trans/a/";
    static final int PAID_DAYS = 30;

    public static class Contact {
        public String name;
        public String phone;
        public String color = "4CAF50";
        public String sound = "default";
        public boolean free, fromWhatsApp, led = true, notification = true, vibration = true, active = true;
        public long expiration;
        public int w = 1;
    }

    public static class Account {
        public final int id;
        public final String referral;
        public String pass, pendingPass, loginCode, token, weights;
        public int bones;
        public boolean freeUsed;
        public Integer referredBy;
        public long lastModified;
        public final Map<String, Contact> contacts = new LinkedHashMap<>();
        public final List<JsonObject> events = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();

        Account(int id, String pass) {
            this.id = id;
            this.pass = pass;
            this.referral = "DOG" + id;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Map<String, String>> clientInfos = new ArrayList<>();
    private final Map<String, Integer> verifiedOrders = new HashMap<>();
    private final Set<String> usedOrders = new HashSet<>();
    private final Map<Integer, HttpServer> servers = new HashMap<>();
    private final Random random = new Random();
    private long timeOffset;

    /** Any argument may be null: that server is left out. */
    public StandInServer(File webservices, File adsDir, File translationsDir) throws IOException {
        if (webservices != null) {
            // The URLs ApiClient reads: every key of section "app", and two at the top level.
            JsonObject document = JsonParser.parseString(new String(Files.readAllBytes(webservices.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : document.getAsJsonObject("app").entrySet()) {
                api(entry.getKey(), entry.getValue().getAsString());
            }
            api("urlGivemeMore", document.get("urlGivemeMore").getAsString());
            api("urlTimestamp", document.get("urlTimestamp").getAsString());
        }
        if (adsDir != null) {
            context(ADS, files(adsDir));
        }
        if (translationsDir != null) {
            context(TRANSLATIONS, files(translationsDir));
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "src/main/assets/TransDefault/prod_webservices.json"),
                new File(args.length > 1 ? args[1] : "stubs/standin/ads"),
                new File(args.length > 2 ? args[2] : "src/main/assets/TransDefault"));
        server.start();
        System.out.println("stand-in servers listening on ports " + server.servers.keySet());
    }

    public void start() {
        for (HttpServer server : servers.values()) {
            server.start();
        }
    }

    public void stop() {
        for (HttpServer server : servers.values()) {
            server.stop(0);
        }
    }

    /** Server time in seconds (the "st" answer and contact expirations). */
    public synchronized long now() {
        return Instant.now().getEpochSecond() + timeOffset;
    }

    public synchronized void advance(long seconds) {
        timeOffset += seconds;
    }

    /** A payment the stand-in can verify: only a test's own call makes one. */
    public synchronized void verifyOrder(String order, int bones) {
        verifiedOrders.put(order, bones);
    }

    /** A call event seen by the service, delivered by the next activity sync. */
    public synchronized void addEvent(String email, String phone, String direction, long timestamp) {
        Account account = accounts.get(email.trim().toLowerCase());
        JsonObject event = new JsonObject();
        event.addProperty("phone", phone);
        event.addProperty("direction", direction);
        event.addProperty("timestamp", timestamp);
        event.addProperty("recorded", account.lastModified = now());
        account.events.add(event);
    }

    private void api(final String name, String url) throws IOException {
        context(url, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer;
            synchronized (StandInServer.this) {
                answer = answer(name, form(body));
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private void context(String url, HttpHandler handler) throws IOException {
        URI uri = URI.create(url);
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        HttpServer server = servers.get(port);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(port), 0);
            servers.put(port, server);
        }
        server.createContext(uri.getPath(), handler);
    }

    // The last path segment names the file (".json" added when it has no extension); else 404.
    private static HttpHandler files(final File dir) {
        return exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(dir, name.contains(".") ? name : name + ".json");
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        };
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The app posts form fields (k=v&...) whatever its Content-Type says.
    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JsonObject answer(String key, Map<String, String> p) {
        if (key.equals("urlTimestamp")) {
            JsonObject time = plain(1);
            time.addProperty("st", now());
            return time;
        }
        if (key.equals("urlGivemeMore")) {
            clientInfos.add(p);
            return plain(1);
        }
        String email = p.get("email");
        Account a = email == null ? null : accounts.get(email.trim().toLowerCase());
        if (key.equals("urlLoginCodeGet")) {
            if ("true".equals(p.get("newpass"))) {
                if (a == null) {
                    return error(2, "unknown account");
                }
                a.pendingPass = p.get("pass");
                a.loginCode = String.format("%04d", random.nextInt(10000));
                return plain(3);
            }
            if (a == null) {
                accounts.put(email.trim().toLowerCase(), new Account(accounts.size() + 1, p.get("pass")));
                return plain(2);
            }
            return a.pass.equals(p.get("pass")) ? plain(a.contacts.isEmpty() ? 2 : 1) : error(1, "wrong password");
        }
        if (key.equals("urlLoginCodeSet")) {
            if (a == null || a.loginCode == null) {
                return plain(3);
            }
            if (!a.loginCode.equals(p.get("code"))) {
                return error(1, "bad code");
            }
            a.pass = a.pendingPass;
            a.loginCode = null;
            return plain(1);
        }
        if (a == null || !a.pass.equals(p.get("pass"))) {
            return error(0, "wrong password");
        }
        String number = p.get("number");
        Contact c = number == null ? null : a.contacts.get(number);
        switch (key) {
            case "urlLogin":
                return contacts(a, a.contacts.isEmpty() ? 2 : 1);
            case "urlUpdate":
                return contacts(a, 1);
            case "urlContactAdd":
                boolean free = "true".equals(p.get("free"));
                if (c != null && c.active) {
                    return error(2, "contact already added");
                }
                if (free && a.freeUsed) {
                    return error(1, "free contact already used");
                }
                if (!free && a.bones < 1) {
                    return error(3, "not enough bones");
                }
                if (c == null) {
                    c = new Contact();
                    c.phone = number;
                    a.contacts.put(number, c);
                }
                c.name = p.get("name");
                c.fromWhatsApp = "true".equals(p.get("contact"));
                c.free = free;
                c.active = true;
                if (free) {
                    a.freeUsed = true;
                    c.expiration = 0;
                } else {
                    a.bones--;
                    c.expiration = now() + PAID_DAYS * 86400L;
                }
                return touched(a);
            case "urlContactDelete":
                if (c == null) {
                    return error(4, "unknown contact");
                }
                c.active = false;
                return touched(a);
            case "urlContactSetting":
                if (c == null) {
                    return error(4, "unknown contact");
                }
                c.name = p.get("name");
                c.color = p.get("color");
                c.sound = p.get("sound");
                c.led = "true".equals(p.get("led"));
                c.notification = "true".equals(p.get("notification"));
                c.vibration = "true".equals(p.get("vibration"));
                return touched(a);
            case "urlContactExpire":
                if (c != null && c.active && !c.free && c.expiration < now()) {
                    c.active = false;
                    return touched(a);
                }
                return contacts(a, 1);
            case "urlToken":
                a.token = p.get("token");
                a.weights = p.get("lw");
                return contacts(a, 1);
            case "urlPayment":
                String order = p.get("order");
                if (usedOrders.contains(order)) {
                    return error(1, "payment already registered");
                }
                if (!verifiedOrders.containsKey(order)) {
                    return error(-1, "payment not verified");
                }
                usedOrders.add(order);
                a.bones += verifiedOrders.get(order);
                return touched(a);
            case "urlReferrerAdd":
                for (Account referrer : accounts.values()) {
                    if (referrer != a && referrer.referral.equals(p.get("referralby")) && a.referredBy == null) {
                        a.referredBy = referrer.id;
                        referrer.bones++;
                        return contacts(a, 1);
                    }
                }
                return error(1, "unknown referral code");
            case "urlReferrerGet":
                JsonObject referrals = plain(1);
                JsonArray ids = new JsonArray();
                for (Account guest : accounts.values()) {
                    if (guest.referredBy != null && guest.referredBy == a.id) {
                        ids.add(guest.id);
                    }
                }
                // No guests: no "ids" at all, which the app shows as its empty row.
                if (ids.size() > 0) {
                    referrals.add("ids", ids);
                }
                return referrals;
            case "urlActivity":
                long since = Long.parseLong(p.getOrDefault("lastModified", "0"));
                JsonObject activity = plain(1);
                JsonArray events = new JsonArray();
                for (JsonObject event : a.events) {
                    if (event.get("recorded").getAsLong() > since) {
                        events.add(event);
                    }
                }
                activity.add("activities", events);
                activity.addProperty("lastModified", a.lastModified);
                return activity;
            case "urlFeedback":
                if (p.get("feedback") == null || p.get("feedback").isEmpty()) {
                    return error(1, "empty feedback");
                }
                a.feedback.add(p.get("feedback"));
                return plain(1);
            default:
                return error(5, "unknown service " + key);
        }
    }

    private JsonObject touched(Account a) {
        a.lastModified = now();
        return contacts(a, 1);
    }

    private static JsonObject plain(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = plain(-1);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        answer.add("error", error);
        return answer;
    }

    private static JsonObject contacts(Account a, int code) {
        JsonObject answer = plain(code);
        answer.addProperty("bones", a.bones);
        answer.addProperty("referral", a.referral);
        JsonArray contacts = new JsonArray();
        JsonArray numbers = new JsonArray();
        for (Contact c : a.contacts.values()) {
            JsonObject json = new JsonObject();
            json.addProperty("name", c.name);
            json.addProperty("phone", c.phone);
            json.addProperty("free", c.free);
            json.addProperty("color", c.color);
            json.addProperty("led", c.led);
            json.addProperty("notification", c.notification);
            json.addProperty("sound", c.sound);
            json.addProperty("vibration", c.vibration);
            json.addProperty("expiration", c.expiration);
            json.addProperty("active", c.active);
            json.addProperty("fromWhatsApp", c.fromWhatsApp);
            json.addProperty("w", c.w);
            contacts.add(json);
            JsonObject number = new JsonObject();
            number.addProperty("key", c.name);
            number.addProperty("value", c.phone);
            numbers.add(number);
        }
        answer.add("contacts", contacts);
        answer.add("contactNumbers", numbers);
        return answer;
    }
}
