// Stand-in for the app's own backend API: a small HTTP server on 127.0.0.1 (port of
// Constant.BASEURL) with in-memory state seeded from stubs/server/data.json.
package com.talrivan.lingximusic.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrivan.lingximusic.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes are the Constant.*_URL paths (see handle()). Replies are {code, message, data}: code 200
 * on success, another code with the reason otherwise. The user is the one whose token comes in
 * the "authorization" header.
 */
public class ApiServer {
    static class User { int id, sex; String mobile, username, intro, tag, headimg, bgimg; }
    static class Video { int id, userid, share_cnt; String title, url, image, uptime; }
    static class Follow { int from, to; String uptime; }
    static class Like { int userid, videoid; String uptime; }
    static class Comment { int id, userid, videoid; String content, uptime; }
    static class News { int id, type; String title, subtitle, image, content, uptime; }
    static class Version { int type; String version, url, image; }
    static class Feedback { int userid; String content, uptime; }
    static class State {
        List<User> users; List<Video> videos; List<Follow> follows; List<Like> likes;
        List<Comment> comments; List<News> news; Version version; String agreement, privacy;
        List<Feedback> feedback;
    }

    /** An error reply: code and message, sent with HTTP status http. */
    static class Err extends RuntimeException {
        final int code, http;
        Err(int code, String message) { this(code, message, 200); }
        Err(int code, String message, int http) { super(message); this.code = code; this.http = http; }
    }

    private static ApiServer instance;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signKey = new byte[32];
    /**
     * Tokens live only in memory and never expire; reset() and a server restart drop them all, so
     * every client must log in again.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private HttpServer http;
    private State st;
    private int pageSize = 10;

    private ApiServer() {
        random.nextBytes(signKey);
        reset();
    }

    /** Starts the server once per JVM; later calls return the running one unchanged. */
    public static synchronized ApiServer start() {
        if (instance != null) return instance;
        ApiServer s = new ApiServer();
        try {
            int port = URI.create(Constant.BASEURL).getPort();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (Exception e) {
            throw new IllegalStateException("stub server cannot bind " + Constant.BASEURL, e);
        }
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        instance = s;
        System.out.println("[stub-server] listening on " + Constant.BASEURL);
        return s;
    }

    public static synchronized void stop() {
        if (instance != null) instance.http.stop(0);
        instance = null;
    }

    /** Reloads the seed: users, videos, follows, likes, comments, news, version; logs everyone out. */
    public synchronized void reset() {
        String path = System.getProperty("lingxi.stubdata", "stubs/server/data.json");
        String text;
        try {
            File f = new File(path);
            if (f.exists()) {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = ApiServer.class.getResourceAsStream("/data.json");
                if (in == null) throw new IllegalStateException("no seed data at " + f.getAbsolutePath());
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        st = gson.fromJson(text.replace("{BASE}", Constant.BASEURL), State.class);
        if (st.feedback == null) st.feedback = new ArrayList<>();
        for (Video v : st.videos) v.uptime = time(v.uptime);
        for (Follow f : st.follows) f.uptime = time(f.uptime);
        for (Like l : st.likes) l.uptime = time(l.uptime);
        for (Comment c : st.comments) c.uptime = time(c.uptime);
        for (News n : st.news) n.uptime = time(n.uptime);
        tokens.clear();
        smsCodes.clear();
        pageSize = 10;
    }

    // ---- accessors for tests ----

    /** The SMS code last sent to phone (the SMS gateway is not rebuilt; it is also printed). */
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    /** Logs a user in without SMS and returns the new token. */
    public synchronized String tokenFor(int userId) { user(userId); return newToken(userId); }

    public synchronized Integer userIdByPhone(String phone) {
        for (User u : st.users) if (u.mobile.equals(phone)) return u.id;
        return null;
    }

    /** The profile as HTTP_GET_USER_INFO_URL answers it, plus "mobile". */
    public synchronized Map<String, Object> userInfo(int userId) {
        User u = user(userId);
        Map<String, Object> m = info(u);
        m.put("mobile", u.mobile);
        return m;
    }

    public synchronized boolean isFollowing(int from, int to) { return follow(from, to) != null; }

    public synchronized boolean isLiked(int userId, int videoId) { return like(userId, videoId) != null; }

    /** Contents of the comments on a video, oldest first. */
    public synchronized List<String> comments(int videoId) {
        List<String> r = new ArrayList<>();
        for (Comment c : st.comments) if (c.videoid == videoId) r.add(c.content);
        return r;
    }

    public synchronized List<String> feedback() {
        List<String> r = new ArrayList<>();
        for (Feedback f : st.feedback) r.add(f.content);
        return r;
    }

    /** Number of videos of a user, or of all videos for userId 0. */
    public synchronized int videoCount(int userId) {
        int n = 0;
        for (Video v : st.videos) if (userId == 0 || v.userid == userId) n++;
        return n;
    }

    public synchronized void setVersion(String version) { st.version.version = version; }

    public synchronized void setPageSize(int size) { pageSize = size; }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            } else if (type.contains("json")) {
                JsonObject o = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String token = ex.getRequestHeaders().getFirst("authorization");
            if (path.startsWith("media/")) {
                send(ex, 200, mediaType(path), media(path));
            } else if (path.startsWith("page/")) {
                String[] page;
                synchronized (this) { page = page(path); }
                send(ex, page[0] == null ? 404 : 200, "text/html; charset=utf-8",
                        html(page[0] == null ? "页面不存在" : page[0], page[1]).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> reply;
                int status = 200;
                try {
                    synchronized (this) {
                        Integer me = token == null ? null : tokens.get(token);
                        reply = api(method, path, p, me);
                    }
                } catch (Err e) {
                    reply = reply(e.code, e.getMessage(), null);
                    status = e.http;
                }
                send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        gson.toJson(reply(500, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> api(String method, String path, Map<String, String> p, Integer me) {
        boolean get = method.equals("GET");
        switch (path) {
            // ---- login ----
            case "api/sms/send": {
                post(get);
                String mobile = phone(p);
                // No text message is sent: the code stays in memory under the phone number with no
                // expiry, and a second request for the same number replaces the first code.
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
                return ok("验证码已发送", null);
            }
            case "api/login/sms": {
                post(get);
                String mobile = phone(p);
                String code = str(p, "sms_code");
                if (code.isEmpty()) throw new Err(400, "请输入验证码");
                if (!code.equals(smsCodes.get(mobile))) throw new Err(400, "验证码错误");
                smsCodes.remove(mobile);
                Integer id = userIdByPhone(mobile);
                if (id == null) id = newUser(mobile).id;
                return ok("登录成功", map("token", newToken(id), "userid", id));
            }
            case "api/user/signature": {
                get(get);
                int uid = auth(me);
                // The HMAC key is random for each run and known to nothing outside this server, so
                // no video cloud could check this signature; only the publish stub uses it, and
                // that stub checks just that it is non-empty.
                long now = System.currentTimeMillis() / 1000, end = now + 86400;
                String plain = "uid=" + uid + "&t=" + now + "&e=" + end + "&r=" + random.nextInt(Integer.MAX_VALUE);
                StringBuilder sign = new StringBuilder();
                try {
                    Mac mac = Mac.getInstance("HmacSHA1");
                    mac.init(new SecretKeySpec(signKey, "HmacSHA1"));
                    for (byte x : mac.doFinal(plain.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02x", x));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return ok("", map("info", plain + "&sign=" + sign));
            }
            // ---- profile ----
            case "api/user/me":
                get(get);
                return ok("", info(user(auth(me))));
            case "api/user/info":
                get(get);
                return ok("", info(user(num(p, "userid"))));
            case "api/user/set_username": {
                post(get);
                User u = user(auth(me));
                String name = str(p, "username").trim();
                if (name.isEmpty()) throw new Err(400, "昵称不能为空");
                if (name.length() > 20) throw new Err(400, "昵称不能超过20个字");
                u.username = name;
                return ok("修改成功", null);
            }
            case "api/user/set_intro": {
                post(get);
                User u = user(auth(me));
                String intro = str(p, "intro").trim();
                if (intro.isEmpty()) throw new Err(400, "签名不能为空");
                if (intro.length() > 60) throw new Err(400, "签名不能超过60个字");
                u.intro = intro;
                return ok("修改成功", null);
            }
            case "api/user/set_sex": {
                post(get);
                User u = user(auth(me));
                int sex = num(p, "sex");
                if (sex != 1 && sex != 2) throw new Err(400, "性别参数错误");
                u.sex = sex;
                return ok("修改成功", null);
            }
            case "v1/user/set_headimg": {
                post(get);
                User u = user(auth(me));
                String img = str(p, "headimg").trim();
                if (img.isEmpty()) throw new Err(400, "头像地址不能为空");
                u.headimg = img;
                return ok("头像已更新", null);
            }
            // ---- follows ----
            case "api/follow/toggle": {
                post(get);
                int uid = auth(me);
                User t = user(num(p, "userid"));
                if (t.id == uid) throw new Err(400, "不能关注自己");
                Follow f = follow(uid, t.id);
                boolean status = f == null;
                if (status) {
                    f = new Follow();
                    f.from = uid;
                    f.to = t.id;
                    f.uptime = now();
                    st.follows.add(f);
                } else {
                    st.follows.remove(f);
                }
                String msg = status ? "关注成功" : "已取消关注";
                return ok(msg, map("status", status, "msg", msg));
            }
            case "api/follow/status": {
                get(get);
                int uid = auth(me);
                return ok("", map("status", follow(uid, user(num(p, "userid")).id) != null));
            }
            case "api/follow/list": {
                get(get);
                int uid = auth(me);
                List<Object> r = new ArrayList<>();
                for (Follow f : newest(st.follows)) if (f.from == uid) {
                    User u = user(f.to);
                    r.add(map("id", u.id, "username", u.username, "headimg", u.headimg, "status", 1));
                }
                return ok("", page(r, p));
            }
            case "api/follow/fans": {
                get(get);
                int uid = auth(me);
                List<Object> r = new ArrayList<>();
                for (Follow f : newest(st.follows)) if (f.to == uid) {
                    User u = user(f.from);
                    r.add(map("id", u.id, "username", u.username, "headimg", u.headimg, "uptime", f.uptime,
                            "status", follow(uid, u.id) != null ? 1 : 0));
                }
                return ok("", page(r, p));
            }
            // ---- likes ----
            case "api/like/toggle": {
                post(get);
                int uid = auth(me);
                Video v = video(num(p, "videoid"));
                Like l = like(uid, v.id);
                boolean status = l == null;
                if (status) {
                    l = new Like();
                    l.userid = uid;
                    l.videoid = v.id;
                    l.uptime = now();
                    st.likes.add(l);
                } else {
                    st.likes.remove(l);
                }
                String msg = status ? "点赞成功" : "已取消点赞";
                return ok(msg, map("status", status, "msg", msg));
            }
            case "api/like/status": {
                get(get);
                int uid = auth(me);
                return ok("", map("status", like(uid, video(num(p, "videoid")).id) != null));
            }
            // ---- videos ----
            case "api/video/recommend":
                get(get);
                return videos(st.videos, p, me);
            case "api/video/follow": {
                get(get);
                int uid = auth(me);
                List<Video> r = new ArrayList<>();
                for (Video v : st.videos) if (follow(uid, v.userid) != null) r.add(v);
                return videos(r, p, me);
            }
            case "api/video/works": {
                get(get);
                int uid = user(num(p, "userid")).id;
                List<Video> r = new ArrayList<>();
                for (Video v : st.videos) if (v.userid == uid) r.add(v);
                return videos(r, p, me);
            }
            case "api/video/liked": {
                get(get);
                int uid = user(num(p, "userid")).id;
                List<Video> r = new ArrayList<>();
                for (Like l : newest(st.likes)) if (l.userid == uid) r.add(video(l.videoid));
                return ok("", page(items(r, me), p));
            }
            case "api/video/liked_mine": {
                get(get);
                int uid = auth(me);
                List<Video> r = new ArrayList<>();
                for (Video v : st.videos) if (v.userid == uid && likeCount(v.id) > 0) r.add(v);
                return videos(r, p, me);
            }
            case "api/video/publish": {
                post(get);
                int uid = auth(me);
                String url = str(p, "video_url").trim();
                if (url.isEmpty()) throw new Err(400, "视频地址不能为空");
                Video v = new Video();
                v.id = 1;
                for (Video o : st.videos) v.id = Math.max(v.id, o.id + 1);
                v.userid = uid;
                v.url = url;
                v.image = str(p, "video_img");
                v.title = str(p, "video_title");
                v.uptime = now();
                st.videos.add(v);
                return ok("发布成功", map("info", v.id));
            }
            case "api/video/delete": {
                post(get);
                int uid = auth(me);
                Video v = video(num(p, "videoid"));
                if (v.userid != uid) throw new Err(403, "只能删除自己的作品");
                st.videos.remove(v);
                for (Iterator<Like> i = st.likes.iterator(); i.hasNext(); ) if (i.next().videoid == v.id) i.remove();
                for (Iterator<Comment> i = st.comments.iterator(); i.hasNext(); ) if (i.next().videoid == v.id) i.remove();
                return ok("删除成功", map("info", v.id));
            }
            // ---- comments ----
            case "api/comment/list": {
                get(get);
                Video v = video(num(p, "videoid"));
                List<Object> r = new ArrayList<>();
                for (Comment c : newest(st.comments)) if (c.videoid == v.id) r.add(commentItem(c));
                return ok("", page(r, p));
            }
            case "api/comment/add": {
                post(get);
                int uid = auth(me);
                Video v = video(num(p, "videoid"));
                String content = str(p, "content").trim();
                if (content.isEmpty()) throw new Err(400, "评论内容不能为空");
                if (content.length() > 200) throw new Err(400, "评论不能超过200个字");
                Comment c = new Comment();
                c.id = 1;
                for (Comment o : st.comments) c.id = Math.max(c.id, o.id + 1);
                c.userid = uid;
                c.videoid = v.id;
                c.content = content;
                c.uptime = now();
                st.comments.add(c);
                return ok("评论成功", map("info", commentCount(v.id)));
            }
            // ---- messages ----
            case "api/message/likes":
            case "api/message/comments":
            case "api/message/atme": {
                get(get);
                String type = path.substring(12).replace("likes", "like").replace("comments", "comment");
                List<Object> r = new ArrayList<>();
                for (Object[] e : events(auth(me), type)) {
                    User u = (User) e[1];
                    // comment rows carry the commenter's user id as "id"; like and @ rows as "userid"
                    Map<String, Object> m = map(type.equals("comment") ? "id" : "userid", u.id, "username", u.username,
                            "headimg", u.headimg, "image", ((Video) e[2]).image, "uptime", e[3]);
                    if (e[4] != null) m.put("content", ((Comment) e[4]).content);
                    r.add(m);
                }
                return ok("", page(r, p));
            }
            case "api/message/list": {
                get(get);
                int uid = auth(me);
                List<Object[]> all = new ArrayList<>();
                for (String t : new String[]{"like", "comment", "fans", "atme"}) {
                    for (Object[] e : events(uid, t)) {
                        // a comment on my video that also names me is listed once, as a comment
                        if (t.equals("atme") && ((Video) e[2]).userid == uid) continue;
                        all.add(e);
                    }
                }
                all.sort((a, b) -> ((String) b[3]).compareTo((String) a[3]));
                List<Object> r = new ArrayList<>();
                for (Object[] e : all) {
                    User u = (User) e[1];
                    String t = (String) e[0];
                    String content = t.equals("like") ? "赞了你的作品《" + ((Video) e[2]).title + "》"
                            : t.equals("fans") ? "关注了你"
                            : t.equals("comment") ? "评论了你：" + ((Comment) e[4]).content
                            : "在评论中@了你：" + ((Comment) e[4]).content;
                    r.add(map("username", u.username, "headimg", u.headimg, "content", content, "uptime", e[3]));
                }
                return ok("", page(r, p));
            }
            case "api/message/count": {
                get(get);
                int uid = auth(me);
                String type = str(p, "type");
                if (!type.matches("like|comment|fans|atme")) throw new Err(400, "type 参数错误");
                String date = str(p, "date").trim();
                if (!date.isEmpty()) {
                    try {
                        date = fmt().format(fmt().parse(date));
                    } catch (ParseException e) {
                        throw new Err(400, "date 参数错误");
                    }
                }
                int n = 0;
                for (Object[] e : events(uid, type)) if (((String) e[3]).compareTo(date) > 0) n++;
                return ok("", map("info", n));
            }
            // ---- discover, version, feedback ----
            case "api/news/list": {
                get(get);
                int type = num(p, "type");
                List<Object> r = new ArrayList<>();
                for (News n : newest(st.news)) if (n.type == type)
                    r.add(map("id", n.id, "title", n.title, "subtitle", n.subtitle, "image", n.image, "uptime", n.uptime));
                return ok("", page(r, p));
            }
            case "api/app/version": {
                get(get);
                if (num(p, "type") != st.version.type) throw new Err(404, "暂无该平台的版本");
                return ok("", map("version", st.version.version, "url", st.version.url, "image", st.version.image));
            }
            case "api/feedback": {
                post(get);
                int uid = auth(me);
                String content = str(p, "content").trim();
                if (content.isEmpty()) throw new Err(400, "反馈内容不能为空");
                Feedback f = new Feedback();
                f.userid = uid;
                f.content = content;
                f.uptime = now();
                st.feedback.add(f);
                return ok("感谢您的反馈", null);
            }
            default:
                throw new Err(404, "接口不存在：" + path, 404);
        }
    }

    // ---- state helpers ----

    private User user(int id) {
        for (User u : st.users) if (u.id == id) return u;
        throw new Err(404, "用户不存在");
    }

    private Video video(int id) {
        for (Video v : st.videos) if (v.id == id) return v;
        throw new Err(404, "视频不存在");
    }

    private Follow follow(int from, int to) {
        for (Follow f : st.follows) if (f.from == from && f.to == to) return f;
        return null;
    }

    private Like like(int userId, int videoId) {
        for (Like l : st.likes) if (l.userid == userId && l.videoid == videoId) return l;
        return null;
    }

    private int likeCount(int videoId) {
        int n = 0;
        for (Like l : st.likes) if (l.videoid == videoId) n++;
        return n;
    }

    private int commentCount(int videoId) {
        int n = 0;
        for (Comment c : st.comments) if (c.videoid == videoId) n++;
        return n;
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = 1;
        for (User o : st.users) u.id = Math.max(u.id, o.id + 1);
        u.mobile = mobile;
        u.username = "用户" + mobile.substring(7);
        u.intro = "";
        u.tag = "";
        u.headimg = "";
        u.bgimg = "";
        st.users.add(u);
        return u;
    }

    private String newToken(int userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        tokens.put(s.toString(), userId);
        return s.toString();
    }

    private Map<String, Object> info(User u) {
        int follow = 0, fans = 0, liked = 0, videos = 0, love = 0;
        for (Follow f : st.follows) {
            if (f.from == u.id) follow++;
            if (f.to == u.id) fans++;
        }
        for (Video v : st.videos) if (v.userid == u.id) {
            videos++;
            liked += likeCount(v.id);
        }
        for (Like l : st.likes) if (l.userid == u.id) love++;
        return map("id", u.id, "viewid", 10000 + u.id, "username", u.username, "headimg", u.headimg, "bgimg", u.bgimg,
                "intro", u.intro, "sex", u.sex, "tag", u.tag, "follow_cnt", follow, "fans_cnt", fans,
                "like_cnt", liked, "video_cnt", videos, "love_cnt", love);
    }

    private Map<String, Object> videos(List<Video> list, Map<String, String> p, Integer me) {
        List<Video> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt((Video v) -> v.id).reversed());
        return ok("", page(items(sorted, me), p));
    }

    private List<Object> items(List<Video> list, Integer me) {
        List<Object> r = new ArrayList<>();
        for (Video v : list) {
            User u = user(v.userid);
            r.add(map("id", v.id, "userid", u.id, "username", u.username, "headimg", u.headimg, "title", v.title,
                    "url", v.url, "image", v.image, "like_cnt", likeCount(v.id), "comment_cnt", commentCount(v.id),
                    "share_cnt", v.share_cnt, "like_flag", me != null && like(me, v.id) != null ? 1 : 0,
                    "uptime", v.uptime));
        }
        return r;
    }

    private Map<String, Object> commentItem(Comment c) {
        User u = user(c.userid);
        return map("id", u.id, "username", u.username, "headimg", u.headimg, "content", c.content,
                "image", video(c.videoid).image, "uptime", c.uptime);
    }

    /**
     * What others did to uid, newest first: each {type, other user, video, uptime, comment}.
     * like = likes on uid's videos; comment = comments on them; fans = follows of uid;
     * atme = comments anywhere that contain "@" + uid's name.
     */
    private List<Object[]> events(int uid, String type) {
        User me = user(uid);
        List<Object[]> r = new ArrayList<>();
        if (type.equals("like")) {
            for (Like l : st.likes) {
                Video v = video(l.videoid);
                if (v.userid == uid && l.userid != uid) r.add(new Object[]{type, user(l.userid), v, l.uptime, null});
            }
        } else if (type.equals("fans")) {
            for (Follow f : st.follows) if (f.to == uid) r.add(new Object[]{type, user(f.from), null, f.uptime, null});
        } else {
            for (Comment c : st.comments) {
                Video v = video(c.videoid);
                boolean hit = type.equals("comment") ? v.userid == uid : c.content.contains("@" + me.username);
                if (hit && c.userid != uid) r.add(new Object[]{type, user(c.userid), v, c.uptime, c});
            }
        }
        r.sort((a, b) -> ((String) b[3]).compareTo((String) a[3]));
        return r;
    }

    /** Sorts seed-ordered records newest first by their uptime field. */
    private <T> List<T> newest(List<T> list) {
        List<T> r = new ArrayList<>(list);
        r.sort((a, b) -> uptime(b).compareTo(uptime(a)));
        return r;
    }

    private static String uptime(Object o) {
        if (o instanceof Follow) return ((Follow) o).uptime;
        if (o instanceof Like) return ((Like) o).uptime;
        if (o instanceof Comment) return ((Comment) o).uptime;
        return ((News) o).uptime;
    }

    private List<Object> page(List<Object> all, Map<String, String> p) {
        int page = p.containsKey("page") ? num(p, "page") : 1;
        if (page < 1) throw new Err(400, "page 参数错误");
        int from = Math.min(all.size(), (page - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private String[] page(String path) {
        if (path.equals("page/agreement")) return new String[]{"用户服务协议", st.agreement};
        if (path.equals("page/privacy")) return new String[]{"用户隐私协议", st.privacy};
        if (path.startsWith("page/news/")) {
            for (News n : st.news) if (path.equals("page/news/" + n.id))
                return new String[]{n.title, "<p style=\"color:#707070\">" + n.uptime + "</p>" + n.content};
        }
        return new String[]{null, "<p>没有找到这个页面。</p>"};
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    // ---- request helpers ----

    private static void get(boolean get) {
        if (!get) throw new Err(405, "请使用 GET", 405);
    }

    private static void post(boolean get) {
        if (get) throw new Err(405, "请使用 POST", 405);
    }

    private static int auth(Integer me) {
        if (me == null) throw new Err(401, "请先登录");
        return me;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Err(400, "缺少参数 " + key);
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Err(400, key + " 参数错误");
        }
    }

    private static String phone(Map<String, String> p) {
        String m = str(p, "mobile").trim();
        if (m.isEmpty()) throw new Err(400, "请输入手机号");
        if (!m.matches("1\\d{10}")) throw new Err(400, "手机号格式不正确");
        return m;
    }

    private static Map<String, Object> ok(String message, Object data) { return reply(200, message, data); }

    private static Map<String, Object> reply(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static SimpleDateFormat fmt() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        return f;
    }

    private static String now() { return fmt().format(new Date()); }

    /** Seed times are either "yyyy-MM-dd HH:mm:ss" or relative to now: "-90m", "-5h", "-3d". */
    private static String time(String t) {
        if (t == null || !t.startsWith("-")) return t;
        long n = Long.parseLong(t.substring(1, t.length() - 1));
        long unit = t.endsWith("d") ? 86400000L : t.endsWith("h") ? 3600000L : 60000L;
        return fmt().format(new Date(System.currentTimeMillis() - n * unit));
    }

    private static void parseForm(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (h < 0 || n < 0 || n > h) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(h + 4).replaceAll("\r\n$", "");
            p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    // ---- media: tiny generated files for the seed's image, video and apk urls ----

    private static String mediaType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** A 1x1 PNG, or a few placeholder bytes for videos and the apk. */
    private static byte[] media(String path) {
        return path.endsWith(".png") ? Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYteUSAAQMAiGJ3cPPAAAAAElFTkSuQmCC")
                : ("stub media " + path + "\n").getBytes(StandardCharsets.UTF_8);
    }

}
