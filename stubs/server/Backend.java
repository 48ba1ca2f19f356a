// Replacement of the app's backend for running and testing here: the state (users, follows, notes, messages, deliveries, feed, files) and every reply, computed from the requests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state of the replacement backend. Every public method is synchronized: HTTP handlers and realtime
 * connections call in from their own threads, and pushes are queued to a session inside the lock, so a
 * reply and the pushes after it keep their order.
 */
class Backend {

    static final int OK = 200;
    static final int BAD_PARAM = 101;
    static final int USER_DISABLED = 103;
    static final int ALREADY_FRIENDS = 108;
    static final int NO_ROUTE = 109;
    static final int TOKEN_EXPIRED = 113;
    static final int MSG_NOT_FOUND = 114;
    static final int USER_NOT_EXIST = 119;
    static final int NOT_LOGGED_IN = 120;
    static final int USERNAME_EXISTS = 122;
    static final int WRONG_PASSWORD = 130;

    /** getuserallbroadcast page size: the app keeps paging only while a page holds exactly 100. */
    static final int USER_FEED_PAGE = 100;
    static final int FEED_LIMIT = 20;
    static final int NEARBY_LIMIT = 20;
    static final String UPLOAD_DIR = "/uploadfile/";

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] STRING_FIELDS = {"nickname", "country", "province", "city", "address", "mydevice", "mydevicetitle",
            "devicemodel", "devicename", "language", "netname", "mybssid", "android_token"};
    private static final String[] INT_FIELDS = {"nettype", "batterystate", "msgbadge"};
    private static final String[] NUMBER_FIELDS = {"lat", "lnt", "battery"};
    private static final String[] MEDIA_PARTS = {"file_img", "file_ty", "file_mp3", "file_mp4"};

    /** A parsed HTTP request: text fields and file parts. */
    static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String key) {
            return fields.get(key);
        }
    }

    static class Upload {
        final String filename;
        final String contentType;
        final byte[] data;

        Upload(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One realtime connection; send only queues the line. */
    interface Session {
        void send(String line);
    }

    private static class Fail extends Exception {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static class User {
        final String openid;
        final String device;
        final long regdate;
        long logindate;
        String username;
        String password;
        String avatar = "";
        int disable;
        final Map<String, String> profile = new HashMap<>();

        User(String openid, String device, long regdate) {
            this.openid = openid;
            this.device = device;
            this.regdate = regdate;
        }
    }

    private static class Message {
        String msgid;
        String sender;
        List<String> to = new ArrayList<>();
        String types;
        String txt = "";
        String cid = "";
        int status;
        final Map<String, String> media = new HashMap<>();
        long time;
        double lat;
        double lnt;
        String temperature = "0";
        String weatherid = "0";
        String dpt = "";
        String networkstatus = "0";
        String battery = "0";
        JsonObject desc;
        String address = "";

        boolean isBroadcast() {
            return status == 1 && ("2".equals(types) || "4".equals(types) || "5".equals(types) || "6".equals(types));
        }
    }

    private static class Report {
        final String reporter;
        final String touserid;
        final int types;
        final String msgid;
        final long time;

        Report(String reporter, String touserid, int types, String msgid, long time) {
            this.reporter = reporter;
            this.touserid = touserid;
            this.types = types;
            this.msgid = msgid;
            this.time = time;
        }
    }

    private static class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final transient SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> userByDevice = new HashMap<>();
    private final Map<String, String> userByName = new HashMap<>();
    private final Map<String, String> userByToken = new HashMap<>();
    /** follower -> the users they follow, in the order followed */
    private final Map<String, Set<String>> followings = new HashMap<>();
    /** owner -> (target -> note) */
    private final Map<String, Map<String, String>> notes = new HashMap<>();
    private final Map<String, Message> messages = new LinkedHashMap<>();
    /** public broadcasts, oldest first */
    private final List<Message> feed = new ArrayList<>();
    /** recipient -> (msgid -> delivered) */
    private final Map<String, Map<String, Boolean>> deliveries = new HashMap<>();
    /** user -> (msgid -> state 1 fav / 2 ignored) */
    private final Map<String, Map<String, Integer>> marks = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final transient Map<String, Set<Session>> sessions = new HashMap<>();
    private final transient Map<Session, String> sessionUser = new HashMap<>();

    private long nextOpenid = 100001;
    private long idCounter;
    private long lastTime;

    private transient String host;
    private transient int mediaPort;
    private transient int realtimePort;

    private int versionNumber = 1;
    private int versionForce = 0;
    private String agreementTitle = "JJChat 用户协议";
    private String agreementInfo = "欢迎使用 JJChat。您发送的照片、视频、位置、天气、电量和网络信息将发给您选择的好友；"
            + "公开广播对所有用户可见。请勿发布违法或侵犯他人权益的内容，被多次举报的账号可能被禁用。";

    synchronized void setAddresses(String host, int mediaPort, int realtimePort) {
        this.host = host;
        this.mediaPort = mediaPort;
        this.realtimePort = realtimePort;
    }

    synchronized void setVersion(int number, boolean force) {
        versionNumber = number;
        versionForce = force ? 1 : 0;
    }

    synchronized void setAgreement(String title, String info) {
        agreementTitle = title;
        agreementInfo = info;
    }

    // ---------------------------------------------------------------- HTTP API

    synchronized JsonObject call(String endpoint, Req r) {
        try {
            switch (endpoint) {
                case "signup":
                    return signup(r);
                case "setuserinfo":
                    return setUserInfo(r);
                case "getuinfo":
                    return getUInfo(r);
                case "getuserinfo":
                    return getUserInfo(r);
                case "getnearbyusers_1211":
                    return getNearbyUsers(r);
                case "setfriendnote":
                    return setFriendNote(r);
                case "getversion":
                    return getVersion();
                case "agreement":
                    return agreement();
                case "report":
                    return report(r);
                case "addfriend":
                    return addFriend(r);
                case "delfriend":
                    return delFriend(r);
                case "getfollowings":
                    return follows(r, true);
                case "getfollowers":
                    return follows(r, false);
                case "sendmsg":
                    return sendMsg(r);
                case "sendreceipt":
                    return sendReceipt(r);
                case "msghistoryfav":
                    return msgHistoryFav(r);
                case "getbroadcast":
                    return getBroadcast(r);
                case "getuserallbroadcast":
                    return getUserAllBroadcast(r);
                // An unknown endpoint gives null. agreement also returns null when no agreement
                // text is set.
                default:
                    return null;
            }
        } catch (Fail f) {
            // A rejected request gives a reply holding only the code. For example, signup without
            // mobile_device gives {"code":101}.
            return code(f.code);
        }
    }

    private JsonObject signup(Req r) throws Fail {
        String device = r.get("mobile_device");
        if (empty(device)) {
            throw new Fail(BAD_PARAM);
        }
        User u;
        String loginType = r.get("logintype");
        if ("1".equals(loginType)) {
            String openid = userByDevice.get(device);
            if (openid == null) {
                // Logintype 1 creates a user the first time a device is seen. Openids count up
                // from 100001, and the same device always maps back to the same user.
                u = new User(String.valueOf(nextOpenid++), device, now());
                users.put(u.openid, u);
                userByDevice.put(device, u.openid);
            } else {
                u = users.get(openid);
            }
        } else if ("4".equals(loginType)) {
            // For logintype 4, mobile_device holds the username and scode is compared with the
            // stored password. Only users who set both fields are in userByName.
            String openid = userByName.get(device);
            if (openid == null) {
                throw new Fail(USER_NOT_EXIST);
            }
            u = users.get(openid);
            if (!u.password.equals(r.get("scode"))) {
                throw new Fail(WRONG_PASSWORD);
            }
        } else {
            throw new Fail(BAD_PARAM);
        }
        if (u.disable == 1) {
            throw new Fail(USER_DISABLED);
        }
        // Every login adds a new token. No code here ever removes a token, so earlier tokens of
        // the user keep working.
        String token = newId(16);
        userByToken.put(token, u.openid);
        u.logindate = now();

        JsonObject data = new JsonObject();
        data.addProperty("openId", u.openid);
        data.addProperty("token", token);
        data.addProperty("username", u.username == null ? "" : u.username);
        data.addProperty("device", u.device);
        data.addProperty("mobile", "");
        data.addProperty("email", "");
        return ok(data);
    }

    /** The register, avatar and profile forms: every field present is applied. */
    private JsonObject setUserInfo(Req r) throws Fail {
        User u = auth(r, false);
        Map<String, String> values = new HashMap<>();
        // All parsing and all username checks run before anything is changed, so a request
        // rejected with 101 or 122 leaves the user as it was.
        for (String f : STRING_FIELDS) {
            if (r.get(f) != null) {
                values.put(f, r.get(f));
            }
        }
        for (String f : INT_FIELDS) {
            if (r.get(f) != null) {
                values.put(f, String.valueOf(parseInt(r.get(f))));
            }
        }
        for (String f : NUMBER_FIELDS) {
            if (r.get(f) != null) {
                values.put(f, String.valueOf(parseDouble(r.get(f))));
            }
        }
        String username = r.get("username");
        String password = r.get("password");
        if (username != null || password != null) {
            if (empty(username) || empty(password)) {
                throw new Fail(BAD_PARAM);
            }
            String holder = userByName.get(username);
            if (holder != null && !holder.equals(u.openid)) {
                throw new Fail(USERNAME_EXISTS);
            }
            // Renaming frees the old username, so another user can claim it.
            if (u.username != null) {
                userByName.remove(u.username);
            }
            u.username = username;
            u.password = password;
            userByName.put(username, u.openid);
        }
        Upload avatar = r.files.get("avatar");
        if (avatar != null) {
            u.avatar = mediaUrl(storeFile(avatar));
        }
        u.profile.putAll(values);
        return code(OK);
    }

    private JsonObject getUInfo(Req r) throws Fail {
        String username = r.get("username");
        String openid = empty(username) ? null : userByName.get(username);
        if (openid == null) {
            throw new Fail(USER_NOT_EXIST);
        }
        User u = users.get(openid);
        JsonObject data = new JsonObject();
        data.addProperty("nickname", text(u, "nickname"));
        data.addProperty("avatar", u.avatar);
        return ok(data);
    }

    private JsonObject getUserInfo(Req r) throws Fail {
        User me = auth(r, true);
        User u = user(r.get("userid"));
        JsonObject d = new JsonObject();
        d.addProperty("userid", u.openid);
        for (String f : STRING_FIELDS) {
            if (!"android_token".equals(f)) {
                d.addProperty(f, text(u, f));
            }
        }
        for (String f : INT_FIELDS) {
            // Int fields were stored as parsed integers, so parsing them here cannot fail.
            d.addProperty(f, u.profile.containsKey(f) ? Integer.parseInt(u.profile.get(f)) : 0);
        }
        d.addProperty("battery", u.profile.containsKey("battery") ? Float.parseFloat(u.profile.get("battery")) : 0f);
        d.addProperty("avatar", u.avatar);
        d.addProperty("mobile", "");
        d.addProperty("regdate", iso(u.regdate));
        d.addProperty("logindate", iso(u.logindate));
        d.addProperty("mynickname", note(me.openid, u.openid));
        d.addProperty("status", 0);
        d.addProperty("state", 0);
        d.addProperty("cityid", 0);
        d.addProperty("provinceid", 0);
        d.addProperty("disable", u.disable);
        d.addProperty("divided", 0);
        d.addProperty("online", sessions.containsKey(u.openid) ? 1 : 0);
        if (hasLocation(u)) {
            d.add("lbs", lbs(location(u)[0], location(u)[1]));
        }
        return ok(d);
    }

    /** Users who shared a location, nearest to the caller first (newest first when the caller has none). */
    private JsonObject getNearbyUsers(Req r) throws Fail {
        User me = auth(r, true);
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && u.disable == 0 && hasLocation(u)) {
                found.add(u);
            }
        }
        if (hasLocation(me)) {
            double[] here = location(me);
            // When the caller has a location, users are sorted by great-circle distance from it.
            // Only the first NEARBY_LIMIT (20) are returned.
            found.sort(Comparator.comparingDouble(u -> distance(here, location(u))));
        } else {
            found.sort(Comparator.comparingLong((User u) -> u.logindate).reversed());
        }
        JsonArray list = new JsonArray();
        for (User u : found.subList(0, Math.min(NEARBY_LIMIT, found.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", u.openid);
            o.addProperty("openId", u.openid);
            o.addProperty("friendid", u.openid);
            o.addProperty("createtime", iso(u.regdate));
            o.addProperty("divided", "0");
            o.add("lbs", lbs(location(u)[0], location(u)[1]));
            o.addProperty("level", 0);
            o.addProperty("mynickname", note(me.openid, u.openid));
            list.add(o);
        }
        return ok(list);
    }

    /** A note on another user; a note on oneself is also one's own nickname. */
    private JsonObject setFriendNote(Req r) throws Fail {
        User me = auth(r, false);
        User friend = user(r.get("friendid"));
        String note = r.get("mynickname");
        if (note == null) {
            throw new Fail(BAD_PARAM);
        }
        Map<String, String> mine = notes.computeIfAbsent(me.openid, k -> new HashMap<>());
        // An empty note removes the entry, and note() then gives "". A note on oneself also sets
        // one's nickname, which can be the empty string.
        if (note.isEmpty()) {
            mine.remove(friend.openid);
        } else {
            mine.put(friend.openid, note);
        }
        if (friend == me) {
            me.profile.put("nickname", note);
        }
        return code(OK);
    }

    private JsonObject getVersion() {
        JsonObject data = new JsonObject();
        data.addProperty("number", versionNumber);
        data.addProperty("force", versionForce);
        return ok(data);
    }

    private JsonObject agreement() {
        if (agreementInfo == null) {
            return null; // none published: 404
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", agreementTitle);
        data.addProperty("info", agreementInfo);
        return ok(data);
    }

    private JsonObject report(Req r) throws Fail {
        User me = auth(r, true);
        User target = user(r.get("touserid"));
        int types = parseInt(r.get("types"));
        String msgid = r.get("msgid");
        if (!empty(msgid) && !messages.containsKey(msgid)) {
            throw new Fail(MSG_NOT_FOUND);
        }
        reports.add(new Report(me.openid, target.openid, types, empty(msgid) ? null : msgid, now()));
        return code(OK);
    }

    private JsonObject addFriend(Req r) throws Fail {
        User me = auth(r, false);
        User friend = user(r.get("friendid"));
        if (friend == me) {
            throw new Fail(BAD_PARAM);
        }
        // Following is one-way and needs no consent. Following the same user a second time fails
        // with 108.
        if (!followings.computeIfAbsent(me.openid, k -> new LinkedHashSet<>()).add(friend.openid)) {
            throw new Fail(ALREADY_FRIENDS);
        }
        return code(OK);
    }

    private JsonObject delFriend(Req r) throws Fail {
        User me = auth(r, true);
        User friend = user(r.get("friendid"));
        Set<String> mine = followings.get(me.openid);
        if (mine != null) {
            mine.remove(friend.openid);
        }
        return code(OK);
    }

    /** getfollowings (the people the caller follows) or getfollowers (the people following the caller). */
    private JsonObject follows(Req r, boolean following) throws Fail {
        User me = auth(r, true);
        List<String> ids = new ArrayList<>();
        if (following) {
            ids.addAll(followings.getOrDefault(me.openid, Collections.<String>emptySet()));
        } else {
            // Followers are found by scanning every user's following set, in the map's order.
            for (Map.Entry<String, Set<String>> e : followings.entrySet()) {
                if (e.getValue().contains(me.openid)) {
                    ids.add(e.getKey());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("friendid", id);
            o.addProperty("level", 0);
            o.addProperty("mynickname", note(me.openid, id));
            list.add(o);
        }
        return ok(list);
    }

    /** Stores the files and the message, then delivers it to each of touserids; status 1 also makes it public. */
    private JsonObject sendMsg(Req r) throws Fail {
        User me = auth(r, false);
        Message m = new Message();
        // Types are normalised through parseInt, so " 02" is stored as "2" and matches in
        // isBroadcast.
        m.types = String.valueOf(parseInt(r.get("types")));
        m.status = r.get("status") == null ? 0 : parseInt(r.get("status"));
        m.to = recipients(r.get("touserids"), me);
        if (r.get("txt") != null) {
            m.txt = r.get("txt");
        }
        if (r.get("cid") != null) {
            m.cid = r.get("cid");
        }
        m.lat = r.get("lat") == null ? 0 : parseDouble(r.get("lat"));
        m.lnt = r.get("lnt") == null ? 0 : parseDouble(r.get("lnt"));
        m.temperature = number(r.get("temperature"), m.temperature);
        m.weatherid = number(r.get("weatherid"), m.weatherid);
        m.networkstatus = number(r.get("networkstatus"), m.networkstatus);
        m.battery = number(r.get("battery"), m.battery);
        if (r.get("dpt") != null) {
            m.dpt = r.get("dpt");
        }
        m.desc = jsonObject(r.get("desc"));
        m.sender = me.openid;
        m.address = text(me, "address");
        for (String part : MEDIA_PARTS) {
            Upload file = r.files.get(part);
            if (file != null) {
                m.media.put(part, UPLOAD_DIR + storeFile(file));
            }
        }
        m.msgid = newId(12);
        m.time = now();
        messages.put(m.msgid, m);
        // Only status 1 with types 2, 4, 5 or 6 enters the public feed. Delivery to the listed
        // recipients happens either way.
        if (m.isBroadcast()) {
            feed.add(m);
        }
        for (String to : m.to) {
            deliver(m, to);
        }
        JsonObject reply = code(OK);
        reply.addProperty("msgId", m.msgid);
        return reply;
    }

    /** A receipt (7 read, 12, 13) on a message goes back to its sender, with the original's media. */
    private JsonObject sendReceipt(Req r) throws Fail {
        User me = auth(r, false);
        Message original = message(r.get("msgid"));
        Message receipt = receipt(original, me, String.valueOf(parseInt(r.get("types"))));
        // A receipt on one's own message is still stored, but it is delivered to no one.
        if (original.sender.equals(me.openid)) {
            receipt.to.clear();
        }
        receipt.lat = r.get("lat") == null ? 0 : parseDouble(r.get("lat"));
        receipt.lnt = r.get("lnt") == null ? 0 : parseDouble(r.get("lnt"));
        receipt.temperature = number(r.get("temperature"), receipt.temperature);
        receipt.weatherid = number(r.get("weatherid"), receipt.weatherid);
        receipt.networkstatus = number(r.get("networkstatus"), receipt.networkstatus);
        receipt.battery = number(r.get("battery"), receipt.battery);
        if (r.get("dpt") != null) {
            receipt.dpt = r.get("dpt");
        }
        send(receipt);
        return code(OK);
    }

    /** state 1 keeps a message (its author gets a 13 receipt the first time), state 2 hides it from the caller's feed. */
    private JsonObject msgHistoryFav(Req r) throws Fail {
        User me = auth(r, true);
        Message original = message(r.get("msgid"));
        int state = parseInt(r.get("state"));
        if (state != 1 && state != 2) {
            throw new Fail(BAD_PARAM);
        }
        Integer before = marks.computeIfAbsent(me.openid, k -> new HashMap<>()).put(original.msgid, state);
        // A 13 receipt is sent each time the mark becomes 1 from none or from 2, never when it was
        // already 1, and never for one's own message.
        if (state == 1 && (before == null || before != 1) && !original.sender.equals(me.openid)) {
            Message receipt = receipt(original, me, "13");
            if (hasLocation(me)) {
                receipt.lat = location(me)[0];
                receipt.lnt = location(me)[1];
            }
            receipt.dpt = text(me, "devicemodel");
            send(receipt);
        }
        return code(OK);
    }

    /** Public broadcasts newest first: isbackward=1 the next ones newer than time, 0 the ones just older than time. */
    private JsonObject getBroadcast(Req r) throws Fail {
        User me = auth(r, true);
        long time = parseLong(r.get("time"));
        // Example: with isbackward=1, the feed is scanned from the oldest entry and the first 20
        // newer than time are taken, then reversed, so the reply is newest first. With
        // isbackward=0, the scan runs from the newest entry down and takes the 20 just older than
        // time.
        boolean newer = r.get("isbackward") != null && parseInt(r.get("isbackward")) == 1;
        Map<String, Integer> mine = marks.getOrDefault(me.openid, Collections.<String, Integer>emptyMap());
        List<Message> found = new ArrayList<>();
        if (newer) {
            for (int i = 0; i < feed.size() && found.size() < FEED_LIMIT; i++) {
                Message m = feed.get(i);
                if (m.time > time && visible(m, mine)) {
                    found.add(m);
                }
            }
            Collections.reverse(found);
        } else {
            for (int i = feed.size() - 1; i >= 0 && found.size() < FEED_LIMIT; i--) {
                Message m = feed.get(i);
                if (m.time < time && visible(m, mine)) {
                    found.add(m);
                }
            }
        }
        return ok(feedItems(found, mine));
    }

    private JsonObject getUserAllBroadcast(Req r) throws Fail {
        User me = auth(r, true);
        User author = user(r.get("userid"));
        int page = parseInt(r.get("page"));
        if (page < 1) {
            throw new Fail(BAD_PARAM);
        }
        List<Message> all = new ArrayList<>();
        for (int i = feed.size() - 1; i >= 0; i--) {
            if (feed.get(i).sender.equals(author.openid)) {
                all.add(feed.get(i));
            }
        }
        // Example: page 2 starts at index 100. A page past the end gives an empty list.
        int from = Math.min(all.size(), (page - 1) * USER_FEED_PAGE);
        List<Message> pageItems = all.subList(from, Math.min(all.size(), from + USER_FEED_PAGE));
        return ok(feedItems(pageItems, marks.getOrDefault(me.openid, Collections.<String, Integer>emptyMap())));
    }

    // ---------------------------------------------------------------- media host

    synchronized StoredFileView file(String name) {
        StoredFile f = files.get(name);
        return f == null ? null : new StoredFileView(f.contentType, f.data);
    }

    static class StoredFileView {
        final String contentType;
        final byte[] data;

        StoredFileView(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- realtime gate / connector

    /** One request from a realtime connection; the reply (when the request has an id) and any pushes are queued on it. */
    synchronized void realtime(Session s, JsonElement id, String route, JsonObject body) {
        JsonObject reply;
        switch (route == null ? "" : route) {
            case "gate.gateHandler.queryEntry": {
                reply = code(sessionAuth(body));
                if (reply.get("code").getAsInt() == OK) {
                    reply.addProperty("host", host);
                    reply.addProperty("port", realtimePort);
                }
                break;
            }
            case "connector.entryHandler.login": {
                int c = sessionAuth(body);
                reply = code(c);
                if (c == OK) {
                    String openid = body.get("openid").getAsString();
                    // The session is detached from any earlier user first, so one session always
                    // belongs to one user.
                    unbind(s);
                    sessionUser.put(s, openid);
                    sessions.computeIfAbsent(openid, k -> new LinkedHashSet<>()).add(s);
                    // The login reply is queued before the replays, so the client sees its login
                    // answer before every onChat that was not yet acknowledged.
                    answer(s, id, reply);
                    for (Map.Entry<String, Boolean> d : deliveries.getOrDefault(openid, Collections.<String, Boolean>emptyMap()).entrySet()) {
                        if (!d.getValue()) {
                            s.send(push("onChat", chatBody(messages.get(d.getKey()), openid)));
                        }
                    }
                    return;
                }
                break;
            }
            case "connector.msgHandler.arrive": {
                String openid = sessionUser.get(s);
                String msgid = body.has("msgid") && !body.get("msgid").isJsonNull() ? body.get("msgid").getAsString() : null;
                Map<String, Boolean> mine = openid == null ? null : deliveries.get(openid);
                if (openid == null) {
                    reply = code(NOT_LOGGED_IN);
                } else if (mine == null || msgid == null || !mine.containsKey(msgid)) {
                    reply = code(MSG_NOT_FOUND);
                } else {
                    // Only an arrive acknowledgement marks a delivery done. Until then, each login
                    // replays it.
                    mine.put(msgid, true);
                    reply = code(OK);
                }
                break;
            }
            default:
                reply = code(NO_ROUTE);
        }
        answer(s, id, reply);
    }

    synchronized boolean online(String openid) {
        return sessions.containsKey(openid);
    }

    synchronized void closed(Session s) {
        unbind(s);
    }

    /** The admin action: the user can no longer sign up or post, and open connections get onAdminKill. */
    synchronized boolean disableUser(String openid) {
        User u = users.get(openid);
        if (u == null) {
            return false;
        }
        u.disable = 1;
        JsonObject body = code(USER_DISABLED);
        // Open sessions are only told about the change. They stay bound, and every later HTTP call
        // that does not allow disabled users fails with 103.
        for (Session s : sessions.getOrDefault(openid, Collections.<Session>emptySet())) {
            s.send(push("onAdminKill", body));
        }
        return true;
    }

    private int sessionAuth(JsonObject body) {
        String openid = body.has("openid") && !body.get("openid").isJsonNull() ? body.get("openid").getAsString() : null;
        String token = body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : null;
        if (empty(openid) || empty(token)) {
            return NOT_LOGGED_IN;
        }
        if (!openid.equals(userByToken.get(token))) {
            return TOKEN_EXPIRED;
        }
        return users.get(openid).disable == 1 ? USER_DISABLED : OK;
    }

    private void unbind(Session s) {
        String openid = sessionUser.remove(s);
        if (openid != null) {
            Set<Session> set = sessions.get(openid);
            set.remove(s);
            if (set.isEmpty()) {
                sessions.remove(openid);
            }
        }
    }

    /** A request without an id is a notification and gets no reply. */
    private static void answer(Session s, JsonElement id, JsonObject body) {
        if (id != null && !id.isJsonNull()) {
            JsonObject packet = new JsonObject();
            packet.add("id", id);
            packet.add("body", body);
            s.send(packet.toString());
        }
    }

    private static String push(String route, JsonObject body) {
        JsonObject packet = new JsonObject();
        packet.addProperty("route", route);
        packet.add("body", body);
        return packet.toString();
    }

    // ---------------------------------------------------------------- messages and delivery

    private Message receipt(Message original, User from, String types) {
        Message m = new Message();
        m.types = types;
        m.sender = from.openid;
        m.to.add(original.sender);
        m.media.putAll(original.media);
        m.address = text(from, "address");
        m.cid = original.msgid;
        return m;
    }

    private void send(Message m) {
        m.msgid = newId(12);
        m.time = now();
        messages.put(m.msgid, m);
        for (String to : m.to) {
            deliver(m, to);
        }
    }

    private void deliver(Message m, String to) {
        // A delivery is recorded as not yet arrived even when the recipient is offline, so it is
        // pushed on their next login.
        deliveries.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(m.msgid, false);
        for (Session s : sessions.getOrDefault(to, Collections.<Session>emptySet())) {
            s.send(push("onChat", chatBody(m, to)));
        }
    }

    private JsonObject chatBody(Message m, String to) {
        JsonObject b = itemBody(m);
        b.addProperty("msgid", m.msgid);
        b.addProperty("touserid", to);
        b.addProperty("status", m.status);
        return b;
    }

    private JsonArray feedItems(List<Message> list, Map<String, Integer> mine) {
        JsonArray items = new JsonArray();
        for (Message m : list) {
            JsonObject b = itemBody(m);
            b.addProperty("touserid", "");
            b.addProperty("status", String.valueOf(m.status));
            b.addProperty("state", String.valueOf(mine.getOrDefault(m.msgid, 0)));
            b.addProperty("arrivedtime", iso(m.time));
            items.add(b);
        }
        return items;
    }

    /** The fields shared by an onChat body and a feed item. */
    private JsonObject itemBody(Message m) {
        JsonObject b = new JsonObject();
        b.addProperty("_id", m.msgid);
        b.addProperty("userid", m.sender);
        b.addProperty("types", m.types);
        b.addProperty("txt", m.txt);
        for (String part : MEDIA_PARTS) {
            b.addProperty(part, m.media.getOrDefault(part, ""));
        }
        b.addProperty("time", iso(m.time));
        b.add("lbs", lbs(m.lat, m.lnt));
        if (m.desc != null) {
            b.add("desc", m.desc);
        } else {
            b.addProperty("desc", "");
        }
        b.addProperty("temperature", m.temperature);
        b.addProperty("weatherid", m.weatherid);
        b.addProperty("battery", m.battery);
        b.addProperty("networkstatus", m.networkstatus);
        b.addProperty("dpt", m.dpt);
        b.addProperty("address", m.address);
        return b;
    }

    private boolean visible(Message m, Map<String, Integer> mine) {
        return users.get(m.sender).disable == 0 && !Integer.valueOf(2).equals(mine.get(m.msgid));
    }

    /** touserids is {"userids":[...]} or empty; unknown ids and the sender are left out. */
    private List<String> recipients(String json, User me) throws Fail {
        List<String> to = new ArrayList<>();
        if (empty(json)) {
            return to;
        }
        JsonObject o = jsonObject(json);
        if (o == null || !o.has("userids") || !o.get("userids").isJsonArray()) {
            throw new Fail(BAD_PARAM);
        }
        for (JsonElement e : o.getAsJsonArray("userids")) {
            String id = e.isJsonPrimitive() ? e.getAsString() : null;
            // Ids that are not strings, unknown ids, the sender and duplicates are dropped without
            // error. Only a malformed touserids value fails with 101.
            if (id != null && users.containsKey(id) && !id.equals(me.openid) && !to.contains(id)) {
                to.add(id);
            }
        }
        return to;
    }

    // ---------------------------------------------------------------- helpers

    private User auth(Req r, boolean allowDisabled) throws Fail {
        String openid = r.get("openid");
        String token = r.get("token");
        if (empty(openid) || empty(token)) {
            throw new Fail(NOT_LOGGED_IN);
        }
        if (!openid.equals(userByToken.get(token))) {
            throw new Fail(TOKEN_EXPIRED);
        }
        User u = users.get(openid);
        if (!allowDisabled && u.disable == 1) {
            throw new Fail(USER_DISABLED);
        }
        return u;
    }

    private User user(String openid) throws Fail {
        if (empty(openid)) {
            throw new Fail(BAD_PARAM);
        }
        User u = users.get(openid);
        if (u == null) {
            throw new Fail(USER_NOT_EXIST);
        }
        return u;
    }

    private Message message(String msgid) throws Fail {
        if (empty(msgid)) {
            throw new Fail(BAD_PARAM);
        }
        Message m = messages.get(msgid);
        if (m == null) {
            throw new Fail(MSG_NOT_FOUND);
        }
        return m;
    }

    private String note(String owner, String target) {
        return notes.getOrDefault(owner, Collections.<String, String>emptyMap()).getOrDefault(target, "");
    }

    private static String text(User u, String field) {
        return u.profile.getOrDefault(field, "");
    }

    private static boolean hasLocation(User u) {
        return u.profile.containsKey("lat") && u.profile.containsKey("lnt");
    }

    private static double[] location(User u) {
        return new double[]{Double.parseDouble(u.profile.get("lat")), Double.parseDouble(u.profile.get("lnt"))};
    }

    /** Great-circle distance in km. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The value under the square root is capped at 1, so a rounding error cannot push asin
        // outside its domain.
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonArray lbs(double lat, double lnt) {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(lat));
        a.add(new JsonPrimitive(lnt));
        return a;
    }

    private String storeFile(Upload u) {
        String ext = "";
        if (u.filename != null && u.filename.lastIndexOf('.') >= 0) {
            // The extension is kept lowercased, so "a.JPG" is stored as "<id>.jpg" and is typed
            // image/jpeg when no content type was sent.
            ext = u.filename.substring(u.filename.lastIndexOf('.')).toLowerCase();
        }
        String name = newId(12) + ext;
        String type = u.contentType;
        if (empty(type)) {
            type = ".jpg".equals(ext) ? "image/jpeg" : ".mp4".equals(ext) ? "video/mp4" : ".mp3".equals(ext) ? "audio/mpeg"
                    : "application/octet-stream";
        }
        files.put(name, new StoredFile(type, u.data));
        return name;
    }

    private String mediaUrl(String name) {
        return "http://" + host + ":" + mediaPort + "/" + name;
    }

    private static String iso(long time) {
        return ISO.format(Instant.ofEpochMilli(time));
    }

    /** Strictly increasing, so messages keep their order in the feed. */
    private long now() {
        // Two calls within the same millisecond give t and t+1, so feed order and the time
        // comparisons in getBroadcast never see ties.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** A unique hex id: the seconds now, a counter and random bytes. */
    private String newId(int randomBytes) {
        // Example: this gives 8 hex digits of seconds plus 6 of the counter, then two per random
        // byte. newId(12) is 24 characters long and newId(16) is 32.
        StringBuilder sb = new StringBuilder(String.format("%08x%06x", System.currentTimeMillis() / 1000, ++idCounter & 0xffffff));
        byte[] b = new byte[randomBytes - 7];
        random.nextBytes(b);
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static JsonObject jsonObject(String s) {
        if (empty(s)) {
            return null;
        }
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int parseInt(String s) throws Fail {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(BAD_PARAM);
        }
    }

    private static long parseLong(String s) throws Fail {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(BAD_PARAM);
        }
    }

    private static double parseDouble(String s) throws Fail {
        try {
            double d = Double.parseDouble(s.trim());
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new Fail(BAD_PARAM);
            }
            return d;
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(BAD_PARAM);
        }
    }

    /** A numeric field kept as the text sent, checked to be a number. */
    private static String number(String s, String otherwise) throws Fail {
        if (s == null) {
            return otherwise;
        }
        parseDouble(s);
        // The text is kept as sent, only trimmed, so "25.0" stays "25.0" rather than being
        // reformatted.
        return s.trim();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject code(int c) {
        JsonObject o = new JsonObject();
        o.addProperty("code", c);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = code(OK);
        o.add("data", data);
        return o;
    }
}
