// Stand-in for the app's PHP JSON API server, which can't be had: a JDK HttpsServer on 127.0.0.1:443 that
// answers the same scripts, keeps its data in memory while it runs and serves the files uploaded to it.
// Run: java -Djdk.net.hosts.file=stubs/hosts stubs/server/apiserver/ApiServer.java
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final String PASSWORD = "changeit", JSON = "application/json; charset=utf-8";
    private static final String[] FIELDS = {"userKey", "email", "phone", "fullName", "gender", "iAm", "interestedIn",
            "height", "dob", "age", "caste", "country", "education", "income", "profession", "bio"};
    private static final String[] IMAGES = {"imageOne", "imageTwo", "imageThree", "imageFour", "imageFive", "imageSix",
            "imageVerification"};
    private static ApiServer running;

    public final List<Map<String, String>> users = new ArrayList<>();
    public final Set<String> favorites = new LinkedHashSet<>();
    public final Map<String, String> requests = new LinkedHashMap<>();
    public final List<Map<String, String>> conversations = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    private final Properties admin = new Properties();
    private final File uploads;
    private int userSeq, chatSeq, msgSeq;

    public static synchronized ApiServer start() {
        try {
            if (running == null) running = new ApiServer();
            return running;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("API server on https://127.0.0.1:443 (admin " + running.admin.getProperty("email") + ")");
    }

    private ApiServer() throws Exception {
        try (InputStream in = new FileInputStream(System.getProperty("apiserver.admin", "stubs/server/admin.properties"))) {
            admin.load(in);
        }
        uploads = Files.createTempDirectory("apiserver-uploads").toFile();
        reset();
        File ks = File.createTempFile("apiserver", ".p12");
        ks.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=matrimony.example",
                "-ext", "SAN=dns:matrimony.example,dns:matrimony-api.example,dns:api.example,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", ks.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) throw new IOException("keytool failed: " + out);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        ks.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public synchronized void reset() {
        users.clear();
        favorites.clear();
        requests.clear();
        conversations.clear();
        messages.clear();
        userSeq = chatSeq = msgSeq = 0;
        File[] files = uploads.listFiles();
        if (files != null) for (File f : files) f.delete();
        Map<String, String> u = newUser();
        u.put("email", admin.getProperty("email"));
        u.put("password", admin.getProperty("password"));
        u.put("fullName", admin.getProperty("fullName"));
        u.put("approved", "1");
        u.put("admin", "1");
    }

    public synchronized Map<String, String> userByEmail(String email) {
        for (Map<String, String> u : users) if (u.get("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private Map<String, String> newUser() {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(++userSeq));
        for (String k : FIELDS) u.put(k, "");
        for (String k : IMAGES) u.put(k, "");
        u.put("password", "");
        u.put("approved", "0");
        u.put("admin", "0");
        users.add(u);
        return u;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int up = path.indexOf("/uploads/");
            if (up >= 0) {
                File f = new File(uploads, path.substring(up + 9));
                if (!f.isFile() || !f.getParentFile().equals(uploads)) {
                    reply(ex, 404, "text/plain", "Not found");
                } else {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    reply(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                }
                return;
            }
            String script = path.substring(path.lastIndexOf('/') + 1);
            if (script.equals("terms.php") || script.equals("plans.php")) {
                reply(ex, 200, "text/html; charset=utf-8", script.equals("terms.php")
                        ? "<html><body><h1>Terms and Conditions</h1><p>Treat every member with respect.</p></body></html>"
                        : "<html><body><h1>Membership Plans</h1><p>Membership Plans: no plan is sold here</p></body></html>");
                return;
            }
            Map<String, String> in = new HashMap<>();
            Map<String, String> files = new HashMap<>();
            read(ex, in, files);
            Map<String, Object> out;
            synchronized (this) {
                out = call(script, in, files);
            }
            if (out == null) reply(ex, 404, JSON, json(fail("Unknown script.")));
            else reply(ex, 200, JSON, json(out));
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private void read(HttpExchange ex, Map<String, String> in, Map<String, String> files) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/") || !bm.find()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) in.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return;
        }
        String delim = "--" + bm.group(1);
        int pos = body.indexOf(delim);
        while (pos >= 0 && !body.startsWith("--", pos + delim.length())) {
            int start = body.indexOf("\r\n", pos) + 2;
            int next = body.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) break;
            String part = body.substring(start, next);
            int he = part.indexOf("\r\n\r\n");
            String head = part.substring(0, Math.max(he, 0));
            byte[] content = part.substring(he + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null && filename == null) {
                in.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null && content.length > 0) {
                int dot = filename.lastIndexOf('.');
                String ext = dot < 0 ? "" : filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
                String stored = UUID.randomUUID() + ext;
                Files.write(new File(uploads, stored).toPath(), content);
                files.put(name, "/uploads/" + stored);
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private Map<String, Object> call(String script, Map<String, String> in, Map<String, String> files) {
        String me = in.getOrDefault("userId", in.getOrDefault("accountId", ""));
        String other = in.getOrDefault("opponentId", in.getOrDefault("profileId", ""));
        Map<String, String> u = user(me), o = user(other);
        switch (script) {
            case "api.checkEmailIsAvailable.php":
                return map("error", userByEmail(in.getOrDefault("email", "")) != null);
            case "api.signUp.php": {
                if (userByEmail(in.getOrDefault("email", "")) != null) return fail("This email is already registered.");
                Map<String, String> n = newUser();
                for (String k : FIELDS) n.put(k, in.getOrDefault(sent(k), ""));
                for (String k : IMAGES) n.put(k, files.getOrDefault(k, ""));
                n.put("password", in.getOrDefault("password", ""));
                return map("error", false);
            }
            case "api.login.php": {
                Map<String, String> l = userByEmail(in.getOrDefault("email", ""));
                if (l == null || !l.get("password").equals(in.get("password"))) return fail("Wrong email or password.");
                if (l.get("approved").equals("0")) return fail("Your account is awaiting approval.");
                return data(userJson(l, l.get("id")));
            }
            case "api.updateProfile.php": {
                if (u == null) return fail("No such user.");
                for (int i = 5; i < FIELDS.length; i++) {
                    String v = in.get(sent(FIELDS[i]));
                    if (v != null && !(v.isEmpty() && FIELDS[i].equals("age"))) u.put(FIELDS[i], v);
                }
                for (int i = 0; i < 6; i++) if (files.containsKey(IMAGES[i])) u.put(IMAGES[i], files.get(IMAGES[i]));
                return data(userJson(u, me));
            }
            case "api.deleteAccount.php": {
                if (u == null) return fail("No such user.");
                users.remove(u);
                favorites.removeIf(f -> names(f, me));
                requests.keySet().removeIf(r -> names(r, me));
                for (Map<String, String> c : new ArrayList<>(conversations)) {
                    if (!has(c, me)) continue;
                    conversations.remove(c);
                    messages.removeIf(m -> m.get("chatId").equals(c.get("id")));
                }
                return map("error", false);
            }
            case "api.approveUser.php":
                if (u == null) return fail("No such user.");
                u.put("approved", "1");
                return map("error", false);
            case "api.getHome.php", "api.getUnapproved.php", "api.getFavorites.php", "api.getPending.php",
                    "api.getRequests.php": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> x : users) {
                    String id = x.get("id");
                    boolean want = switch (script) {
                        case "api.getHome.php" -> x.get("approved").equals("1") && x.get("admin").equals("0") && !id.equals(me);
                        case "api.getUnapproved.php" -> x.get("approved").equals("0");
                        case "api.getFavorites.php" -> favorites.contains(me + ":" + id);
                        case "api.getPending.php" -> "0".equals(requests.get(me + ":" + id));
                        default -> "0".equals(requests.get(id + ":" + me));
                    };
                    if (want) list.add(userJson(x, me));
                }
                return data(list);
            }
            case "api.addToFavorites.php":
                if (u == null || o == null) return fail("No such user.");
                favorites.add(me + ":" + other);
                return map("error", false);
            case "api.removeFavorites.php":
                return map("error", !favorites.remove(me + ":" + other));
            case "api.addRequest.php":
                if (u == null || o == null) return fail("No such user.");
                if (requests.containsKey(me + ":" + other) || requests.containsKey(other + ":" + me))
                    return fail("A request already exists.");
                requests.put(me + ":" + other, "0");
                return map("error", false);
            case "api.removePending.php":
                return map("error", !requests.remove(me + ":" + other, "0"));
            case "api.removeRequests.php":
                return map("error", !requests.remove(other + ":" + me, "0"));
            case "api.acceptRequests.php": {
                if (!requests.replace(other + ":" + me, "0", "1")) return fail("No such request.");
                Map<String, String> c = chat(me, other, true);
                if (chatMessages(c).isEmpty()) addMessage(c, "0", "You are now connected", 0, "", "", "");
                return map("error", false);
            }
            case "api.getConversations.php": {
                List<Map<String, String>> chats = new ArrayList<>();
                for (Map<String, String> c : conversations)
                    if (has(c, me) && !chatMessages(c).isEmpty()) chats.add(c);
                chats.sort((x, y) -> Integer.compare(lastId(y), lastId(x)));
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : chats) {
                    Map<String, String> w = user(c.get("a").equals(me) ? c.get("b") : c.get("a"));
                    List<Map<String, String>> ms = chatMessages(c);
                    Map<String, String> last = ms.get(ms.size() - 1);
                    int read = num(c.getOrDefault("read" + me, "0")), fresh = 0;
                    for (Map<String, String> m : ms)
                        if (m.get("fromUserId").equals(w.get("id")) && num(m.get("id")) > read) fresh++;
                    list.add(map("id", num(c.get("id")), "withUserId", Long.parseLong(w.get("id")),
                            "withUserFullname", w.get("fullName"), "withUserPhotoUrl", w.get("imageOne"),
                            "lastMessage", last.get("message"), "lastMessageAgo", ago(last.get("created")),
                            "timeAgo", ago(c.get("created")), "newMessagesCount", fresh,
                            "blocked", blocked(c), "blockedByMe", c.containsKey("blocked" + me),
                            "userInfo", userJson(w, me)));
                }
                return data(list);
            }
            case "api.blockUser.php":
            case "api.unblockUser.php": {
                if (u == null || o == null) return fail("No such user.");
                Map<String, String> c = chat(me, other, true);
                if (script.equals("api.blockUser.php")) c.put("blocked" + me, "1");
                else c.remove("blocked" + me);
                return map("error", false);
            }
            case "chat.get.php":
            case "chat.getPrevious.php": {
                Map<String, String> c = find(in.getOrDefault("chatId", "0"), me, other, false);
                if (c == null) return map("error", false, "chatId", 0, "msgId", 0, "messages", new ArrayList<>());
                List<Map<String, String>> ms = chatMessages(c);
                boolean latest = script.equals("chat.get.php");
                int before = latest ? Integer.MAX_VALUE : num(in.getOrDefault("msgId", "0"));
                ms.removeIf(m -> num(m.get("id")) >= before);
                ms = ms.subList(Math.max(0, ms.size() - 20), ms.size());
                List<Object> list = new ArrayList<>();
                for (Map<String, String> m : ms) list.add(messageJson(m));
                int msgId = ms.isEmpty() ? (latest ? 0 : before) : num(ms.get(0).get("id"));
                if (latest) {
                    Collections.reverse(list);
                    c.put("read" + me, String.valueOf(lastId(c)));
                }
                return map("error", false, "chatId", num(c.get("id")), "msgId", msgId, "messages", list);
            }
            case "msg.new.php": {
                if (u == null || o == null) return fail("No such user.");
                Map<String, String> c = find(in.getOrDefault("chatId", "0"), me, other, true);
                if (c == null) return fail("No such conversation.");
                if (blocked(c)) return fail("This conversation is blocked.");
                int type = files.containsKey("video") ? 2 : files.containsKey("uploaded_file") ? 1 : 0;
                Map<String, String> m = addMessage(c, me, in.getOrDefault("messageText", ""), type,
                        files.getOrDefault("uploaded_file", ""), files.getOrDefault("video", ""),
                        files.getOrDefault("thumbnail", ""));
                c.put("read" + me, m.get("id"));
                return map("error", false, "msgId", num(m.get("id")), "chatId", num(c.get("id")),
                        "message", messageJson(m), "fromUserInfo", userJson(u, me));
            }
            default:
                return null;
        }
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static boolean has(Map<String, String> c, String id) {
        return c.get("a").equals(id) || c.get("b").equals(id);
    }

    private static String sent(String field) {
        return field.equals("caste") ? "cast" : field.equals("education") ? "edu" : field;
    }

    private static boolean names(String pair, String id) {
        String[] p = pair.split(":");
        return p[0].equals(id) || p[1].equals(id);
    }

    private Map<String, String> user(String id) {
        for (Map<String, String> u : users) if (u.get("id").equals(id)) return u;
        return null;
    }

    private Map<String, String> find(String chatId, String me, String other, boolean create) {
        if (chatId.isEmpty() || chatId.equals("0")) return chat(me, other, create);
        for (Map<String, String> c : conversations)
            if (c.get("id").equals(chatId) && has(c, me)) return c;
        return null;
    }

    private Map<String, String> chat(String me, String other, boolean create) {
        for (Map<String, String> c : conversations)
            if (has(c, me) && has(c, other)) return c;
        if (!create || user(me) == null || user(other) == null) return null;
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(++chatSeq));
        c.put("a", me);
        c.put("b", other);
        c.put("created", String.valueOf(System.currentTimeMillis()));
        conversations.add(c);
        return c;
    }

    private static boolean blocked(Map<String, String> c) {
        return c.containsKey("blocked" + c.get("a")) || c.containsKey("blocked" + c.get("b"));
    }

    private List<Map<String, String>> chatMessages(Map<String, String> c) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : messages) if (m.get("chatId").equals(c.get("id"))) list.add(m);
        return list;
    }

    private int lastId(Map<String, String> c) {
        List<Map<String, String>> ms = chatMessages(c);
        return ms.isEmpty() ? 0 : num(ms.get(ms.size() - 1).get("id"));
    }

    private Map<String, String> addMessage(Map<String, String> c, String from, String text, int type,
                                           String img, String video, String thumb) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(++msgSeq));
        m.put("chatId", c.get("id"));
        m.put("fromUserId", from);
        m.put("message", text);
        m.put("messageType", String.valueOf(type));
        m.put("imgUrl", img);
        m.put("videoUrl", video);
        m.put("videoThumbnailUrl", thumb);
        m.put("created", String.valueOf(System.currentTimeMillis()));
        messages.add(m);
        return m;
    }

    private Map<String, Object> messageJson(Map<String, String> m) {
        Map<String, String> from = user(m.get("fromUserId"));
        if (from == null) from = Map.of("fullName", "", "imageOne", "");
        return map("id", num(m.get("id")), "fromUserId", Long.parseLong(m.get("fromUserId")),
                "fromUserFullname", from.get("fullName"),
                "fromUserPhotoUrl", from.get("imageOne"), "message", m.get("message"),
                "messageType", num(m.get("messageType")), "imgUrl", m.get("imgUrl"),
                "videoUrl", m.get("videoUrl"), "videoThumbnailUrl", m.get("videoThumbnailUrl"),
                "timeAgo", ago(m.get("created")));
    }

    private Map<String, Object> userJson(Map<String, String> u, String viewer) {
        String id = u.get("id");
        Map<String, Object> j = map("id", id);
        for (String k : FIELDS) j.put(k, u.get(k));
        for (String k : IMAGES) j.put(k, u.get(k));
        String there = requests.get(viewer + ":" + id), back = requests.get(id + ":" + viewer);
        j.put("isFavorite", favorites.contains(viewer + ":" + id));
        j.put("isUserAlreadyConnected", "1".equals(there) || "1".equals(back) ? "1" : there != null || back != null ? "0" : "-1");
        j.put("isAdmin", u.get("admin").equals("1"));
        j.put("planName", "");
        j.put("planExpiry", "0");
        return j;
    }

    private static String ago(String millis) {
        long s = (System.currentTimeMillis() - Long.parseLong(millis)) / 1000;
        if (s < 60) return "just now";
        if (s < 3600) return s / 60 + " min ago";
        if (s < 86400) return s / 3600 + " hours ago";
        return s / 86400 + " days ago";
    }

    private static Map<String, Object> fail(String message) {
        return map("error", true, "message", message);
    }

    private static Map<String, Object> data(Object data) {
        return map("error", false, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (v instanceof List) {
            for (Object o : (List<?>) v) b.append(b.length() == 0 ? "[" : ",").append(json(o));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        if (!(v instanceof String)) return String.valueOf(v);
        b.append('"');
        for (char c : ((String) v).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
