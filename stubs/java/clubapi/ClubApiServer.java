package clubapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the club's HTTP API (the /api/clubtopic/... endpoints the plug-in's servants call),
 * which can't be had: a JDK HttpServer on a loopback port with its state in memory, seeded from
 * clubapi/seed.json on the classpath, answering in the shapes the servants parse, and serving its
 * pictures (seed placeholders from clubapi/pictures/, uploads from a temp directory) under
 * /pictures/. Written from the plug-in's calls.
 */
public class ClubApiServer {

    public static final int REPLY_PAGE_SIZE = 10;
    static final String API = "/api/clubtopic/";
    static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9][A-Za-z0-9._-]*");

    public static class User { public int id; public String token; public String name; public String pic; }
    public static class Topic { public int id; public String title; public String content; public String image; public int viewCount; }
    public static class TopicType { public int tagId; public String tagName; public List<Topic> topics; }
    /** A picture: a file name this server serves, or an absolute URL kept as given. */
    public static class Pic { public String file; public int width; public int height; }
    public static class Reply { public int id; public int userId; public String content; public long age; public long time; public int likes; public List<Pic> imgs; }
    public static class Card {
        public int id; public int topicId; public int userId; public int bbsId; public String bbs; public String title;
        public long age; public long time; public int views; public int likes; public List<Pic> imgs; public List<Reply> replies;
    }
    static class Seed { List<User> users; List<TopicType> types; List<Integer> recommended; List<Card> cards; }
    static class Part { String filename; byte[] data; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Seed state;
    private final File uploadDir;
    private final List<String> uploads = new ArrayList<String>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<String, CountDownLatch>();
    private int nextCardId;
    private int nextReplyId;

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static ClubApiServer start(int port) throws IOException {
        ClubApiServer server = new ClubApiServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        final ClubApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() { server.stop(); }
        }));
        System.out.println(server.baseUrl());
    }

    private ClubApiServer(int port) throws IOException {
        InputStream in = ClubApiServer.class.getResourceAsStream("/clubapi/seed.json");
        if (in == null) {
            throw new IOException("clubapi/seed.json is not on the classpath");
        }
        try {
            state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } finally {
            in.close();
        }
        uploadDir = Files.createTempDirectory("clubapi-uploads").toFile();
        long now = now();
        for (Card card : state.cards) {
            card.time = now - card.age;
            nextCardId = Math.max(nextCardId, card.id + 1);
            for (Pic pic : card.imgs) {
                measure(pic);
            }
            for (Reply reply : card.replies) {
                reply.time = now - reply.age;
                nextReplyId = Math.max(nextReplyId, reply.id + 1);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "clubapi");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public String baseUrl() {
        InetSocketAddress address = http.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (address.getAddress() instanceof Inet6Address ? "[" + host + "]" : host) + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        uploadDir.delete();
    }

    // ---- accessors for tests (copies; pictures are file names) ----

    public synchronized Card card(int id) {
        Card card = findCard(id);
        return card == null ? null : gson.fromJson(gson.toJson(card), Card.class);
    }

    public synchronized int newestCardId() {
        return nextCardId - 1;
    }

    public synchronized Topic topic(int id) {
        Topic topic = findTopic(id);
        return topic == null ? null : gson.fromJson(gson.toJson(topic), Topic.class);
    }

    /** Removes every card, as when the club has none yet. */
    public synchronized void removeCards() {
        state.cards.clear();
    }

    /** File names of the uploaded pictures, in upload order. */
    public synchronized List<String> uploads() {
        return new ArrayList<String>(uploads);
    }

    /** Holds back the answers of an endpoint until the latch opens, as a slow network would. */
    public void holdBack(String endpoint, CountDownLatch until) {
        held.put(endpoint, until);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/pictures/")) {
                byte[] bytes = picture(path.substring("/pictures/".length()));
                if (bytes == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, bytes.length > 3 && bytes[1] == 'P' ? "image/png" : "image/jpeg", bytes);
                }
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, Part> files = new HashMap<String, Part>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            CountDownLatch hold = held.get(path.substring(path.lastIndexOf('/') + 1));
            if (hold != null) {
                hold.await();
            }
            Map<String, Object> answer = path.startsWith(API) ? answer(path.substring(API.length()), params, files) : null;
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json; charset=utf-8",
                    gson.toJson(fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized Map<String, Object> answer(String endpoint, Map<String, String> p, Map<String, Part> files) throws IOException {
        if ("getgambitlist".equals(endpoint)) {
            Integer id = num(p.get("id"));
            List<Object> result = new ArrayList<Object>();
            if (id != null && id == 0) {
                for (TopicType type : state.types) {
                    List<Object> list = new ArrayList<Object>();
                    for (Topic topic : type.topics) {
                        list.add(topicJson(topic, false));
                    }
                    result.add(map("tagId", type.tagId, "tagName", type.tagName, "list", list));
                }
            } else if (id != null && id == 1) {
                List<Object> list = new ArrayList<Object>();
                for (Integer topicId : state.recommended) {
                    list.add(topicJson(findTopic(topicId), false));
                }
                result.add(map("tagId", 0, "tagName", "推荐话题", "list", list));
            } else {
                return fail(1001, "参数错误");
            }
            return ok(result);
        }
        if ("getgambitinfobyid".equals(endpoint)) {
            Topic topic = findTopic(num(p.get("id")));
            if (topic == null) {
                return fail(1002, "话题不存在");
            }
            topic.viewCount++;
            return ok(topicJson(topic, true));
        }
        if ("getgambittopicslist".equals(endpoint)) {
            Integer topicId = num(p.get("gambitId"));
            if (topicId == null || (topicId != 0 && findTopic(topicId) == null)) {
                return fail(1002, "话题不存在");
            }
            int pageIndex = Math.max(1, orDefault(num(p.get("pageIndex")), 1));
            int pageSize = Math.min(100, Math.max(1, orDefault(num(p.get("pageSize")), 20)));
            int lastId = orDefault(num(p.get("lastTopicId")), 0);
            List<Card> cards = cardsOf(topicId);
            int skip = 0;
            if (pageIndex > 1 && lastId > 0) {
                // Later pages go on below the last card the client holds; page 1 starts at the newest.
                while (skip < cards.size() && cards.get(skip).id >= lastId) {
                    skip++;
                }
            } else {
                skip = Math.min(cards.size(), (pageIndex - 1) * pageSize);
            }
            List<Object> list = new ArrayList<Object>();
            for (Card card : cards.subList(skip, Math.min(cards.size(), skip + pageSize))) {
                list.add(cardJson(card));
            }
            return ok(map("pageindex", pageIndex, "list", list));
        }
        if ("topicdetail".equals(endpoint)) {
            Card card = findCard(num(p.get("topicid")));
            if (card == null) {
                return fail(1003, "帖子不存在");
            }
            int pageIndex = Math.max(1, orDefault(num(p.get("pageindex")), 1));
            List<Reply> replies = newestFirst(card.replies);
            int pageCount = Math.max(1, (replies.size() + REPLY_PAGE_SIZE - 1) / REPLY_PAGE_SIZE);
            int from = Math.min(replies.size(), (pageIndex - 1) * REPLY_PAGE_SIZE);
            List<Object> replyList = new ArrayList<Object>();
            for (Reply reply : replies.subList(from, Math.min(replies.size(), from + REPLY_PAGE_SIZE))) {
                User user = findUser(reply.userId);
                List<Object> imgs = new ArrayList<Object>();
                for (Pic pic : reply.imgs == null ? Collections.<Pic>emptyList() : reply.imgs) {
                    imgs.add(pictureUrl(pic));
                }
                replyList.add(map("r_content", reply.content, "r_membername", user.name, "r_memberid", user.id,
                        "replyid", reply.id, "likeCount", reply.likes, "r_memberpic", avatarUrl(user),
                        "timestamp", reply.time, "imgs", imgs));
            }
            User author = findUser(card.userId);
            List<Object> imgs = new ArrayList<Object>();
            for (Pic pic : card.imgs) {
                imgs.add(map("imgurl", pictureUrl(pic), "description", ""));
            }
            Map<String, Object> main = map("title", card.title, "t_membername", author.name, "t_memberid", author.id,
                    "views", card.views, "t_memberpic", avatarUrl(author), "likeCount", card.likes,
                    "timestamp", card.time, "rowcount", replies.size(), "bbsid", card.bbsId, "bbsname", card.bbs,
                    "imgs", imgs);
            return ok(map("pageindex", pageIndex, "pagecount", pageCount, "rowcount", replies.size(),
                    "maintopic", main, "reply_list", replyList));
        }
        if ("addtopicclicks".equals(endpoint)) {
            Card card = findCard(num(p.get("topicid")));
            if (card == null) {
                return fail(1003, "帖子不存在");
            }
            card.views++;
            return ok(map("topicid", card.id, "views", card.views));
        }
        if ("addzan".equals(endpoint)) {
            User user = userByToken(p.containsKey("pcpopclub") ? p.get("pcpopclub") : p.get("uc_ticket"));
            if (user == null) {
                return fail(2049, "用户未登录或登录已过期");
            }
            Card card = findCard(num(p.get("topicid")));
            if (card == null) {
                return fail(1003, "帖子不存在");
            }
            int replyId = orDefault(num(p.get("replyid")), 0);
            if (replyId == 0) {
                card.likes++;
                return ok(map("topicid", card.id, "replyid", 0, "likeCount", card.likes));
            }
            for (Reply reply : card.replies) {
                if (reply.id == replyId) {
                    reply.likes++;
                    return ok(map("topicid", card.id, "replyid", reply.id, "likeCount", reply.likes));
                }
            }
            return fail(1004, "回复不存在");
        }
        if ("addreply".equals(endpoint)) {
            User user = userByToken(p.get("uc_ticket"));
            if (user == null) {
                return fail(2049, "用户未登录或登录已过期");
            }
            Card card = findCard(num(p.get("topicid")));
            if (card == null) {
                return fail(1003, "帖子不存在");
            }
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) {
                return fail(1005, "回复内容不能为空");
            }
            Reply reply = new Reply();
            reply.id = nextReplyId++;
            reply.userId = user.id;
            reply.content = content;
            reply.time = now();
            reply.imgs = new ArrayList<Pic>();
            card.replies.add(reply);
            return ok(map("replyid", reply.id, "content", reply.content, "timestamp", reply.time,
                    "replyer_info", map("id", user.id, "pic", avatarUrl(user), "name", user.name)));
        }
        if ("upimg".equals(endpoint)) {
            User user = userByToken(p.get("uc_ticket"));
            if (user == null) {
                return fail(2049, "用户未登录或登录已过期");
            }
            Part part = files.get("upimg");
            if (part == null || part.data.length == 0) {
                return fail(1006, "请选择要上传的图片");
            }
            boolean png = part.data.length > 3 && part.data[1] == 'P' && part.data[2] == 'N';
            String name = "up" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
            Files.write(new File(uploadDir, name).toPath(), part.data);
            uploads.add(name);
            Pic pic = new Pic();
            pic.file = name;
            return ok(map("url", pictureUrl(pic), "content", part.filename));
        }
        if ("topicAdd".equals(endpoint)) {
            User user = userByToken(p.get("uc_ticket"));
            if (user == null) {
                return fail(2049, "用户未登录或登录已过期");
            }
            JsonObject post;
            try {
                post = JsonParser.parseString(p.get("postjson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail(1001, "参数错误");
            }
            JsonObject main = post.has("topicmain") ? post.getAsJsonObject("topicmain") : new JsonObject();
            String title = text(main.get("title")).trim();
            if (title.isEmpty()) {
                return fail(1005, "内容不能为空");
            }
            Topic topic = findTopic(num(text(main.get("gambitInfoId"))));
            if (topic == null) {
                return fail(1002, "话题不存在");
            }
            Card card = new Card();
            card.id = nextCardId++;
            card.topicId = topic.id;
            card.userId = user.id;
            card.bbsId = orDefault(num(text(main.get("bbsid"))), 0);
            card.bbs = text(main.get("bbs"));
            card.title = title;
            card.time = now();
            card.imgs = new ArrayList<Pic>();
            card.replies = new ArrayList<Reply>();
            JsonArray cards = post.has("topiccards") ? post.getAsJsonArray("topiccards") : new JsonArray();
            for (JsonElement element : cards) {
                JsonObject img = element.getAsJsonObject();
                JsonObject other = img.has("otherattributes") ? img.getAsJsonObject("otherattributes") : new JsonObject();
                Pic pic = new Pic();
                pic.file = fileOf(text(img.get("url")));
                pic.width = orDefault(num(text(other.get("width"))), 0);
                pic.height = orDefault(num(text(other.get("height"))), 0);
                card.imgs.add(pic);
            }
            state.cards.add(card);
            return ok(map("topicid", card.id));
        }
        return null;
    }

    // ---- state ----

    private Map<String, Object> topicJson(Topic topic, boolean detail) {
        TopicType type = typeOf(topic);
        Map<String, Object> json = map("id", topic.id, "title", topic.title, "image", avatarOrTopicUrl(topic.image),
                "tagId", type.tagId, "tagName", type.tagName, "topicCount", cardsOf(topic.id).size(),
                "viewCount", topic.viewCount);
        if (detail) {
            json.put("content", topic.content);
            json.put("recommendStatus", state.recommended.contains(topic.id) ? 1 : 0);
        }
        return json;
    }

    private Map<String, Object> cardJson(Card card) {
        User user = findUser(card.userId);
        List<Object> imgs = new ArrayList<Object>();
        for (Pic pic : card.imgs) {
            imgs.add(map("url", pictureUrl(pic), "width", pic.width, "height", pic.height));
        }
        return map("topicId", card.id, "bbsId", card.bbsId, "bbs", card.bbs, "title", card.title, "imgs", imgs,
                "timestamp", card.time, "memberId", user.id, "headPic", avatarUrl(user), "nickName", user.name,
                "views", card.views, "likeCount", card.likes, "replyCount", card.replies.size(),
                "gambitId", card.topicId, "gambitName", findTopic(card.topicId).title);
    }

    /** Cards newest (highest id) first; topicId 0 = all. */
    private List<Card> cardsOf(int topicId) {
        List<Card> cards = new ArrayList<Card>();
        for (Card card : state.cards) {
            if (topicId == 0 || card.topicId == topicId) {
                cards.add(card);
            }
        }
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card a, Card b) { return b.id - a.id; }
        });
        return cards;
    }

    private static List<Reply> newestFirst(List<Reply> replies) {
        List<Reply> sorted = new ArrayList<Reply>(replies);
        Collections.sort(sorted, new Comparator<Reply>() {
            public int compare(Reply a, Reply b) { return b.id - a.id; }
        });
        return sorted;
    }

    private Card findCard(Integer id) {
        for (Card card : state.cards) {
            if (id != null && card.id == id) {
                return card;
            }
        }
        return null;
    }

    private Topic findTopic(Integer id) {
        for (TopicType type : state.types) {
            for (Topic topic : type.topics) {
                if (id != null && topic.id == id) {
                    return topic;
                }
            }
        }
        return null;
    }

    private TopicType typeOf(Topic topic) {
        for (TopicType type : state.types) {
            if (type.topics.contains(topic)) {
                return type;
            }
        }
        return null;
    }

    private User findUser(int id) {
        for (User user : state.users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    private User userByToken(String token) {
        for (User user : state.users) {
            if (token != null && !token.isEmpty() && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    // ---- pictures ----

    private String pictureUrl(Pic pic) {
        return pic.file.contains("://") ? pic.file : baseUrl() + "/pictures/640q_" + pic.file;
    }

    private String avatarUrl(User user) {
        return avatarOrTopicUrl(user.pic);
    }

    private String avatarOrTopicUrl(String file) {
        return file.contains("://") ? file : baseUrl() + "/pictures/" + file;
    }

    /** A URL of this server's /pictures/ becomes its file name; any other URL is kept. */
    private String fileOf(String url) {
        int at = url.indexOf("/pictures/");
        if (url.startsWith(baseUrl()) && at >= 0) {
            String name = url.substring(at + "/pictures/".length());
            return name.startsWith("640q_") ? name.substring(5) : name.startsWith("700_") ? name.substring(4) : name;
        }
        return url;
    }

    /** Bytes of an upload or a seed picture; "640q_" and "700_" prefixes name the same file. */
    private byte[] picture(String name) throws IOException {
        if (!SAFE_NAME.matcher(name).matches() || name.contains("..")) {
            return null;
        }
        File upload = new File(uploadDir, name);
        if (upload.isFile()) {
            return Files.readAllBytes(upload.toPath());
        }
        InputStream in = ClubApiServer.class.getResourceAsStream("/clubapi/pictures/" + name);
        if (in != null) {
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        }
        if (name.startsWith("640q_") || name.startsWith("700_")) {
            return picture(name.substring(name.indexOf('_') + 1));
        }
        return null;
    }

    /** Width and height from a PNG header, when the seed gives none. */
    private void measure(Pic pic) throws IOException {
        byte[] bytes = pic.width > 0 ? null : picture(pic.file);
        if (bytes != null && bytes.length >= 24 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            pic.width = ((bytes[16] & 0xff) << 24) | ((bytes[17] & 0xff) << 16) | ((bytes[18] & 0xff) << 8) | (bytes[19] & 0xff);
            pic.height = ((bytes[20] & 0xff) << 24) | ((bytes[21] & 0xff) << 16) | ((bytes[22] & 0xff) << 8) | (bytes[23] & 0xff);
        }
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object result) {
        return map("returncode", 0, "message", "", "result", result);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("returncode", code, "message", message, "result", new LinkedHashMap<String, Object>());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Integer num(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int orDefault(Integer value, int fallback) {
        return value == null ? fallback : value;
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Part> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headStop = indexOf(data, headEnd, start);
            int next = headStop < 0 ? -1 : indexOf(data, delimiter, headStop + 4);
            if (next < 0) {
                return;
            }
            String head = new String(data, start, headStop - start, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            byte[] value = Arrays.copyOfRange(data, headStop + 4, next);
            if (name != null && filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.data = value;
                files.put(name, part);
            } else if (name != null) {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?<![a-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
