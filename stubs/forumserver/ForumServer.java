// Stand-in for the forum sites (garrilia.hu and its sister sites, which can't be reached here): a small
// working server on the JDK's com.sun.net.httpserver that serves the pages and actions the app requests,
// each built from ForumState. The app reaches it through the hos.forum.server setting (ForumHostRedirect).
package forumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import forumserver.ForumState.Ad;
import forumserver.ForumState.Article;
import forumserver.ForumState.Comment;
import forumserver.ForumState.Conversation;
import forumserver.ForumState.Forum;
import forumserver.ForumState.Topic;
import forumserver.ForumState.User;

public final class ForumServer {
    public static final String MAIN = "garrilia.hu";
    public static final int PAGE_SIZE = 20;
    /** The ad and topic searches list 50 hits a page (the app asks for offsets in 50s). */
    public static final int AD_PAGE = 50;

    public final ForumState state;
    private final HttpServer server;

    private ForumServer(ForumState state, HttpServer server) {
        this.state = state;
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), seeded from the file. */
    public static ForumServer start(int port, Path seed) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ForumServer forum = new ForumServer(ForumState.load(seed), server);
        server.createContext("/", forum::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return forum;
    }

    public static ForumServer start() throws IOException {
        return start(0, Paths.get("stubs/forumserver/seed.json"));
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("forum.port", "8080"));
        ForumServer forum = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/forumserver/seed.json"));
        System.out.println("forum server at " + forum.address());
        Thread.currentThread().join();
    }

    // ---- request plumbing

    private static final class Req {
        String host, path, method, cookieSid, client;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, List<String>> form = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        User user;

        String q(String name) {
            String v = query.get(name);
            return v != null ? v : f(name);
        }

        String f(String name) {
            List<String> v = form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    private static final class Answer {
        int status = 200;
        String type = "text/html; charset=utf-8";
        byte[] body;
        String setCookie;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Req req = parse(exchange);
            synchronized (state) {
                answer = route(req);
            }
        } catch (RuntimeException e) {
            answer = html(500, "<html><body><h1>Hiba</h1></body></html>");
        }
        if (answer.setCookie != null) exchange.getResponseHeaders().add("Set-Cookie", answer.setCookie);
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.client = exchange.getRemoteAddress().getAddress().getHostAddress();
        String forwarded = exchange.getRequestHeaders().getFirst("X-Forwarded-Host");
        String host = forwarded != null ? forwarded : exchange.getRequestHeaders().getFirst("Host");
        req.host = host == null ? MAIN : host.replaceFirst(":\\d+$", "").replaceFirst("^m\\.", "");
        if (req.host.startsWith("127.") || req.host.equals("localhost")) req.host = MAIN;
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) decodeForm(rawQuery, req.query, null);
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]+)").matcher(cookies);
            if (m.find()) req.cookieSid = m.group(1);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && contentType != null) {
            if (contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.replaceFirst(".*boundary=", "").replace("\"", ""), req);
            } else {
                Map<String, String> single = new LinkedHashMap<>();
                decodeForm(new String(body, StandardCharsets.UTF_8), single, req.form);
            }
        }
        String nick = req.cookieSid == null ? null : state.sessions.get(req.cookieSid);
        req.user = nick == null ? null : state.users.get(nick);
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String text, Map<String, String> single, Map<String, List<String>> multi) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            single.put(name, value);
            if (multi != null) multi.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                req.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.form.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                        .add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static Answer html(int status, String text) {
        Answer answer = new Answer();
        answer.status = status;
        answer.body = text.getBytes(StandardCharsets.UTF_8);
        return answer;
    }

    private static Answer json(JsonElement object) {
        Answer answer = html(200, object.toString());
        answer.type = "application/json; charset=utf-8";
        return answer;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject refresh() {
        JsonObject command = new JsonObject();
        command.addProperty("refresh", true);
        JsonObject o = new JsonObject();
        o.add("command", command);
        return o;
    }

    // ---- routing

    private Answer route(Req req) {
        String p = req.path;
        if (!req.host.equals(MAIN) && !req.host.equals("auth.rios.hu")) {
            return site(req);
        }
        if (p.equals("/") || p.equals("/index.html")) return page(req, "Főoldal", "");
        if (p.equals("/muvelet/hozzaferes/belepes.php")) return login(req);
        if (p.equals("/muvelet/hozzaferes/kilepes.php")) return logout(req);
        if (p.startsWith("/captcha/")) return captchaImage(req);
        if (p.equals("/forum/index.html")) return forumIndex(req);
        if (p.equals("/temak/friss.html")) return freshTopics(req);
        Matcher forum = Pattern.compile("^/forum/([^/]+)/friss\\.html$").matcher(p);
        if (forum.find()) return forumTopics(req, forum.group(1));
        Matcher topic = Pattern.compile("^/tema/([^/]+)/(friss\\.html|hsz_(\\d+)-(\\d+)\\.html|keres\\.php|uj\\.php)$").matcher(p);
        if (topic.find()) {
            Topic t = state.topics.get(topic.group(1));
            if (t == null) t = state.topicById(topic.group(1));
            if (t == null) return notFound(req);
            if (topic.group(2).equals("keres.php")) return searchInTopic(req, t);
            if (topic.group(2).equals("uj.php")) return post(req, t);
            int from = topic.group(3) == null ? -1 : Integer.parseInt(topic.group(3));
            return topicPage(req, t, from);
        }
        Matcher answers = Pattern.compile("^/tema/([^/]+)/valaszok_(\\d+)\\.html$").matcher(p);
        if (answers.find()) return state.topicById(answers.group(1)) == null ? notFound(req) : answersPage(req, state.topicById(answers.group(1)), answers.group(2));
        if (p.equals("/hsz/uj.php") || p.equals("/muvelet/hsz/uj.php")) {
            Topic t = state.topicById(req.q("thrid"));
            return t == null ? notFound(req) : post(req, t);
        }
        if (p.equals("/muvelet/hsz/torol.php")) return deleteComment(req, true);
        if (p.equals("/muvelet/hsz/visszaallit.php")) return deleteComment(req, false);
        if (p.equals("/muvelet/hsz/modosit.php")) return editComment(req);
        if (p.equals("/muvelet/hsz/jelol.php")) return flagComment(req);
        if (p.equals("/muvelet/hsz/offon.php")) return offOn(req);
        if (p.equals("/muvelet/tema/kedvenc.php")) return favourite(req);
        if (p.equals("/muvelet/tema/uj.php")) return newArticleTopic(req);
        Matcher discussion = Pattern.compile("^/(hirek|tesztek|cikkek)/([^/]+)/$").matcher(p);
        if (discussion.find()) return articleDiscussion(req, discussion.group(2));
        if (p.equals("/muvelet/apro/kedvenc.php")) return adFavourite(req);
        Matcher adComments = Pattern.compile("^/apro/([^/]+)/friss\\.html$").matcher(p);
        if (adComments.find()) return adComments(req, adComments.group(1));
        if (p.equals("/muvelet/tema/kovet.php")) return unfollow(req);
        if (p.equals("/muvelet/tema/ajax.php")) return topicOverview(req);
        if (p.equals("/privatok/listaz.php")) return userPage(req);
        if (p.equals("/privatok/keres.php")) return userPage(req);
        Matcher conversation = Pattern.compile("^/privatok/([^/]+)/friss\\.html$").matcher(p);
        if (conversation.find()) return conversationPage(req, conversation.group(1));
        Matcher privat = Pattern.compile("^/privat/([^/]+)/(friss\\.html|keres\\.php)$").matcher(p);
        if (privat.find()) return conversationPage(req, privat.group(1));
        if (p.equals("/muvelet/privat/uj.php")) return sendPrivate(req);
        if (p.equals("/muvelet/privat/torol.php")) return deletePrivates(req);
        if (p.equals("/muvelet/privat/melloz.php")) return ignorePrivate(req);
        if (p.equals("/muvelet/privat/kedvenc.php") || p.equals("/muvelet/privat/visszavon.php")) return flagPrivate(req, p.endsWith("kedvenc.php"));
        if (p.equals("/fiok/adatlap.php")) return profileForm(req);
        if (p.equals("/muvelet/tag/modosit.php")) return saveProfile(req);
        Matcher profile = Pattern.compile("^/tag/([^/]+)\\.html$").matcher(p);
        if (profile.find()) return profilePage(req, URLDecoder.decode(profile.group(1), StandardCharsets.UTF_8));
        if (p.equals("/muvelet/tag/listaz.php")) return search(req);
        if (p.equals("/muvelet/tag_kep/uj.php")) return upload(req);
        if (p.equals("/muvelet/tag_kep/torol.php")) return deleteUpload(req);
        if (p.equals("/fiok/kepek.php")) return uploadedImages(req);
        if (p.startsWith("/kepek/")) return image(req);
        return notFound(req);
    }

    private Answer notFound(Req req) {
        return html(404, "<html><body><div id=\"center\"><h1>A keresett oldal nem található</h1></div></body></html>");
    }

    // ---- page frame

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Budapest"));
        return format.format(new Date(time));
    }

    /** A time as the profile page writes it. */
    private static String day(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Budapest"));
        return format.format(new Date(time));
    }

    private String fid(Req req) {
        return req.cookieSid != null ? req.cookieSid : "anon";
    }

    /** The frame of every main-site page: header with the user menu (its form carries the identifier) or the login form, then the center. */
    private Answer page(Req req, String title, String center) {
        return page(req, title, center, "");
    }

    /** head: more of the page's head after its title, such as the meta tags a link preview reads. */
    private Answer page(Req req, String title, String center, String head) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><title>").append(esc(title)).append("</title>").append(head).append("</head><body>\n<header>");
        if (req.user == null) {
            b.append("\n<form method=\"post\" action=\"/muvelet/hozzaferes/belepes.php\"><input type=\"hidden\" name=\"fidentifier\" value=\"")
                    .append(esc(state.token())).append("\"><input name=\"email\"><input name=\"pass\" type=\"password\"></form>\n");
        } else {
            int unread = 0;
            for (Conversation c : state.conversationsOf(req.user.nick)) {
                Comment last = c.messages.get(c.messages.size() - 1);
                if (!last.author.equals(req.user.nick)) unread++;
            }
            b.append("<ul class=\"navbar\"><li class=\"dropdown\"><a href=\"/tag/").append(enc(req.user.nick)).append(".html\"><b>")
                    .append(esc(req.user.nick)).append("</b> <b>").append(esc(req.user.rank)).append("</b></a>")
                    .append("<div class=\"dropdown-menu dropdown-menu-right\"><a class=\"dropdown-item\" href=\"/privatok/listaz.php\">Privátok <span class=\"badge\">")
                    .append(unread).append(" új</span></a><div class=\"user-notifs-items-container\">");
            for (String slug : req.user.commented) {
                Topic t = state.topics.get(slug);
                int n = t == null ? 0 : state.unseen(req.user, t);
                if (n > 0) {
                    b.append("<a class=\"dropdown-item dropdown-item-flex\" href=\"/tema/").append(t.slug).append("/friss.html\">")
                            .append(esc(t.title)).append(" <span class=\"badge\">").append(n).append("</span></a>");
                }
            }
            b.append("</div></div></li></ul><form id=\"fiok\"><input type=\"hidden\" name=\"fidentifier\" value=\"").append(esc(fid(req))).append("\"></form>");
        }
        b.append("</header>\n<div id=\"middle\"><div id=\"center\">").append(center).append("</div></div>\n</body></html>");
        return html(200, b.toString());
    }

    private Answer loginRequired(Req req) {
        return html(200, "<!DOCTYPE html><html><body>Belépés szükséges a tartalom megtekintéséhez.<div id=\"middle\"><div id=\"center\">"
                + "<div class=\"login-required\">Belépés szükséges</div></div></div></body></html>");
    }

    // ---- login

    private Answer login(Req req) {
        if ("2fa".equals(req.q("mode"))) {
            String nick = state.pendingTwoFactor.get(req.f("fidentifier"));
            User user = nick == null ? null : state.users.get(nick);
            if (user == null || !user.twoFactorCode.equals(req.f("code"))) {
                return json(obj("formError", "Hibás ellenőrző kód!"));
            }
            state.pendingTwoFactor.remove(req.f("fidentifier"));
            return loggedIn(user, req.f("trust") != null);
        }
        if (!"captcha".equals(req.q("mode")) && req.method.equals("GET")) {
            // the login page: the frame's login form carries the form identifier
            return page(req, "Belépés", "");
        }
        if ("captcha".equals(req.q("mode"))) {
            JsonObject answer = new JsonObject();
            if (state.failedLogins.getOrDefault(req.client, 0) >= 3) {
                answer.add("captcha", captcha());
            }
            return json(answer);
        }
        String email = req.f("email");
        User user = state.userByEmail(email);
        int failed = state.failedLogins.getOrDefault(req.client, 0);
        if (failed >= 3) {
            String expected = state.captchas.remove(req.f("captcha_code") == null ? "" : req.f("captcha_code"));
            if (expected == null || !expected.equalsIgnoreCase(req.f("captcha_answer"))) {
                JsonObject answer = new JsonObject();
                JsonObject captcha = captcha();
                captcha.addProperty("error", "Hibás ellenőrző kód!");
                answer.add("captcha", captcha);
                return json(answer);
            }
        }
        if (user == null || !user.password.equals(req.f("pass"))) {
            state.failedLogins.put(req.client, failed + 1);
            return json(obj("formError", "Hibás e-mail cím vagy jelszó!"));
        }
        state.failedLogins.remove(req.client);
        if (user.twoFactor) {
            state.pendingTwoFactor.put(req.f("fidentifier"), user.nick);
            JsonObject command = obj("modal", "Kétlépcsős azonosítás");
            JsonObject answer = new JsonObject();
            answer.add("command", command);
            answer.addProperty("modal", "Kétlépcsős azonosítás");
            return json(answer);
        }
        return loggedIn(user, "1".equals(req.f("stay")));
    }

    private JsonObject captcha() {
        String id = state.token();
        String answer = id.substring(0, Math.min(4, id.length()));
        state.captchas.put(id, answer);
        return obj("html", "<div class=\"captcha-block\"><img src=\"https://" + MAIN + "/captcha/" + id + ".png\"></div>");
    }

    private Answer captchaImage(Req req) {
        Answer answer = new Answer();
        answer.type = "image/png";
        // The image body is the same for every request and does not depend on the captcha id in
        // the path, unlike a real captcha, whose image shows the code to type. The answer login()
        // checks is the id's first four characters, which captcha() stores.
        answer.body = Png.solid(120, 40, 0x3366CC);
        return answer;
    }

    /** With "stay" asked at the login (or the device trusted at the 2FA step) the session cookie lasts 30 days. */
    private Answer loggedIn(User user, boolean stay) {
        String sid = state.token();
        state.sessions.put(sid, user.nick);
        Answer answer = json(obj("message", "Sikeres belépés"));
        answer.setCookie = "sid=" + sid + "; Path=/" + (stay ? "; Max-Age=2592000" : "");
        return answer;
    }

    private Answer logout(Req req) {
        if (req.cookieSid != null) state.sessions.remove(req.cookieSid);
        Answer answer = json(refresh());
        answer.setCookie = "sid=; Path=/; Max-Age=0";
        return answer;
    }

    // ---- lists

    private String topicItem(Req req, Topic t, String action) {
        StringBuilder b = new StringBuilder("<li><a class=\"thread-title\" href=\"/tema/").append(t.slug).append("/friss.html\">")
                .append(esc(t.title)).append("</a>");
        int unseen = req.user == null ? 0 : state.unseen(req.user, t);
        if (unseen > 0) b.append(" <span class=\"badge\">").append(unseen).append(" új</span>");
        Comment last = t.comments.isEmpty() ? null : t.comments.get(t.comments.size() - 1);
        if (last != null) b.append(" <time datetime=\"").append(iso(last.time)).append("\">").append(iso(last.time)).append("</time>");
        if (action != null) {
            String script = action.endsWith("fav") ? "kedvenc" : "kovet";
            b.append(" <a href=\"#\" ").append(action).append("=\"/muvelet/tema/").append(script).append(".php?id=").append(t.id).append("&amp;del=1\">x</a>");
        }
        if (unseen > 0) {
            int first = t.comments.size() - unseen + 1;
            b.append(" <a class=\"thread-new\" href=\"/tema/").append(t.slug).append("/hsz_").append(first).append("-").append(first + PAGE_SIZE - 1).append(".html\">új</a>");
        }
        b.append(" <a class=\"thread-last\" href=\"/tema/").append(t.slug).append("/friss.html\">utolsó</a></li>");
        return b.toString();
    }

    private Answer userPage(Req req) {
        if (req.user == null) return loginRequired(req);
        User u = req.user;
        StringBuilder c = new StringBuilder();
        c.append("<div class=\"user-thread-list user-thread-list-fav\"><ul>");
        for (String slug : u.favourites) {
            Topic t = state.topics.get(slug);
            if (t != null) c.append(topicItem(req, t, "data-rios-action-thread-fav"));
        }
        c.append("</ul></div><div class=\"user-thread-list user-thread-list-hwfav\"><ul>");
        for (String id : u.hwFavourites) {
            Ad ad = state.ads.get(id);
            if (ad != null) {
                c.append("<li><a class=\"thread-title\" href=\"https://hardverapro.hu/apro/").append(ad.slug).append("/hirdetes.html\">")
                        .append(esc(ad.title)).append("</a> <a href=\"#\" data-rios-action-thread-fav=\"/muvelet/apro/kedvenc.php?id=")
                        .append(ad.id).append("&amp;del=1\">x</a></li>");
            }
        }
        c.append("</ul></div><div class=\"user-thread-list user-thread-list-commented\"><ul>");
        for (String slug : u.commented) {
            Topic t = state.topics.get(slug);
            if (t != null) c.append(topicItem(req, t, "data-rios-action-thread-del"));
        }
        c.append("</ul></div>");
        List<Conversation> all = state.conversationsOf(u.nick);
        String filter = req.q("type");
        String text = req.q("stext");
        List<Conversation> shown = new ArrayList<>();
        for (Conversation conv : all) {
            Comment last = conv.messages.get(conv.messages.size() - 1);
            if ("new".equals(filter) && last.author.equals(u.nick)) continue;
            // "fav": only the conversations with a marked message
            if ("fav".equals(filter) && conv.messages.stream().noneMatch(m -> m.flagged)) continue;
            // "uad", "thr": only the conversations about an ad or a topic
            if (("uad".equals(filter) || "thr".equals(filter)) && !filter.equals(conv.type)) continue;
            if (text != null && !text.isEmpty()) {
                boolean hit = false;
                for (Comment m : conv.messages) hit |= m.content.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
                if (!hit) continue;
            }
            shown.add(conv);
        }
        int offset = parseInt(req.q("offset"), 0);
        c.append("<h3>").append(esc(u.nick)).append(" privát beszélgetései - ").append(shown.size()).append("</h3><ul class=\"private-list\">");
        // the site lists the conversations by 25, the app's smallest step (FragmentPrivateMessages.loadMessages)
        for (int i = offset; i < Math.min(shown.size(), offset + 25); i++) {
            Conversation conv = shown.get(i);
            String other = conv.users.get(0).equals(u.nick) ? conv.users.get(1) : conv.users.get(0);
            Comment last = conv.messages.get(conv.messages.size() - 1);
            // the conversation's address carries the offset the reader pages it by (FragmentComments.fetchComments)
            c.append("<li><a class=\"thread-title\" href=\"/privat/").append(conv.id).append("/friss.html?offset=0\">").append(esc(other)).append("</a>");
            if (!last.author.equals(u.nick)) c.append(" <span class=\"badge\">1 új</span>");
            c.append(" <time datetime=\"").append(iso(last.time)).append("\">").append(iso(last.time)).append("</time>")
                    .append(" <a href=\"#\" data-rios-action-private-del=\"/muvelet/privat/torol.php?ids%5B%5D=").append(conv.id).append("\">x</a>");
            if (!u.banned.contains(other)) {
                c.append(" <a href=\"#\" data-rios-action-private-ignore=\"/muvelet/privat/melloz.php?ids%5B%5D=").append(conv.id).append("&amp;ignore=1\">tilt</a>");
            }
            c.append("</li>");
        }
        c.append("</ul>");
        return page(req, "Privátok", c.toString());
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Answer forumIndex(Req req) {
        StringBuilder c = new StringBuilder("<div class=\"forum-list\"><ul class=\"list-unstyled\">");
        for (Forum f : state.forums) {
            if (f.group) {
                c.append("<li class=\"group\"><div class=\"col forum-heading\"><h4>").append(esc(f.title)).append("</h4></div></li>");
            } else {
                c.append("<li><a href=\"/forum/").append(f.id).append("/friss.html\">").append(esc(f.title)).append("</a></li>");
            }
        }
        c.append("</ul></div>");
        return page(req, "Fórum", c.toString());
    }

    private Answer topicList(Req req, String title, List<Topic> topics, String base) {
        return topicList(req, title, topics, base + "?offset=", PAGE_SIZE);
    }

    /** A page of the topics from the offset; next is the next page's address up to its offset. */
    private Answer topicList(Req req, String title, List<Topic> topics, String next, int size) {
        int offset = parseInt(req.q("offset"), 0);
        StringBuilder c = new StringBuilder("<h1>").append(esc(title)).append("</h1><div class=\"forum-list\"><ul class=\"list-unstyled\">");
        for (int i = offset; i < Math.min(topics.size(), offset + size); i++) {
            Topic t = topics.get(i);
            c.append("<li><a href=\"/tema/").append(t.slug).append("/friss.html\">").append(esc(t.title)).append("</a></li>");
        }
        c.append("</ul></div><ul class=\"pagination\">");
        if (offset + size < topics.size()) {
            c.append("<li><a rel=\"next\" href=\"").append(next).append(offset + size).append("\">»</a></li>");
        }
        c.append("</ul>");
        return page(req, title, c.toString());
    }

    private Answer forumTopics(Req req, String forumId) {
        List<Topic> topics = new ArrayList<>();
        String text = req.q("stext");
        for (Topic t : state.topics.values()) {
            if (!t.forum.equals(forumId)) continue;
            if (text != null && !t.title.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) continue;
            topics.add(t);
        }
        // a forum's topics by 50, as the app steps its offset (SubtopicAdapter.loadMore)
        return topicList(req, forumId, topics, "/forum/" + forumId + "/friss.html?offset=", AD_PAGE);
    }

    private Answer freshTopics(Req req) {
        List<Topic> topics = new ArrayList<>(state.topics.values());
        topics.sort((a, b) -> Long.compare(last(b), last(a)));
        return topicList(req, "Friss témák", topics, "/temak/friss.html");
    }

    private static long last(Topic t) {
        return t.comments.isEmpty() ? 0 : t.comments.get(t.comments.size() - 1).time;
    }

    // ---- topic pages

    /** The author of the topic's comment that m answers. */
    private static String answeredAuthor(Topic t, Comment m) {
        return t.comments.get(Integer.parseInt(m.replyTo) - 1).author;
    }

    private String commentItem(Req req, String base, Comment m, boolean editable) {
        // a private message carries the value its deletion sends (conversation.number)
        StringBuilder b = new StringBuilder("<li data-id=\"").append(m.number).append(base.startsWith("/privat/") ? "\" data-delete=\"" + base.substring("/privat/".length()) + "." + m.number : "").append("\" class=\"media");
        if (m.off) b.append(" msg-off");
        if (m.deleted) b.append(" msg-deleted");
        if (req.user != null && req.user.banned.contains(m.author)) b.append(" msg-ignored");
        b.append("\"><a class=\"msg-num\" href=\"").append(base).append("/hsz_").append(m.number).append("-").append(m.number).append(".html\">#")
                .append(m.number).append("</a><div class=\"msg-user\"><a class=\"user-name\" href=\"/tag/").append(enc(m.author)).append(".html\">")
                .append(esc(m.author)).append("</a> <span class=\"user-rank\">").append(esc(rank(m.author))).append("</span></div>")
                .append("<div class=\"user-face\"><img src=\"/kepek/avatar_").append(enc(m.author)).append(".png\"></div>")
                .append("<time datetime=\"").append(iso(m.time)).append("\">").append(iso(m.time)).append("</time>");
        if (m.replyTo != null) {
            // the answered comment's link, then its author's profile
            String answered = answeredAuthor(state.topics.get(base.substring("/tema/".length())), m);
            b.append("<div class=\"msg-reply-to\"><a data-id=\"").append(m.replyTo).append("\" href=\"").append(base).append("/hsz_")
                    .append(m.replyTo).append("-").append(m.replyTo).append(".html\">#").append(m.replyTo).append("</a><a class=\"user-name\" href=\"/tag/")
                    .append(enc(answered)).append(".html\">").append(esc(answered)).append("</a></div>");
        }
        if (base.startsWith("/tema/")) b.append("<a data-action=\"answers\" href=\"").append(base).append("/valaszok_").append(m.number).append(".html\">válaszok</a>");
        b.append("<div class=\"msg-content\">").append(m.deleted ? "<i>törölt hozzászólás</i>" : m.content).append("</div>");
        if (m.editedBy != null) b.append("<div class=\"msg-edited\">szerkesztette: ").append(esc(m.editedBy)).append("</div>");
        // read up to here: loading the comment's address with the session marks it read (incognito pages are read without one)
        if (editable && base.startsWith("/tema/")) {
            b.append("<a data-action=\"new\" href=\"").append(base).append("/hsz_").append(m.number).append("-").append(m.number).append(".html\">olvasott</a>");
        }
        if (req.user != null) {
            b.append("<a data-action=\"reply\" href=\"").append(base).append("/uj.php?rplid=").append(m.number).append("&amp;url=").append(base).append("/friss.html\">válasz</a>")
                    .append("<a data-action=\"private\" href=\"/muvelet/privat/uj.php?usr=").append(enc(m.author)).append("\">privát</a>")
                    .append("<a data-action=\"flag\" class=\"").append(m.flagged ? "flagged" : "").append("\" href=\"/muvelet/hsz/jelol.php?id=")
                    .append(m.number).append("\">jelöl</a>");
            if (editable && m.author.equals(req.user.nick)) {
                b.append("<a data-action=\"edit\" href=\"/muvelet/hsz/modosit.php?id=").append(m.number).append("\">szerkeszt</a>");
            }
            if (editable && "moderátor".equals(req.user.rank)) {
                // the link names the comment's state, and the app asks for the other one
                b.append("<a data-action=\"mod-offon\" href=\"/muvelet/hsz/offon.php?id=").append(base.substring("/tema/".length())).append(".")
                        .append(m.number).append("&amp;c=").append(m.off ? "off" : "on").append("\">off</a>");
            }
            if (editable && (m.author.equals(req.user.nick) || "moderátor".equals(req.user.rank))) {
                b.append("<a data-action=\"").append(m.deleted ? "mod-recover" : "mod-delete").append("\" data-value=\"").append(base.substring("/tema/".length()))
                        .append(".").append(m.number).append("\">").append(m.deleted ? "visszaállít" : "töröl").append("</a>");
            }
        }
        return b.append("</li>").toString();
    }

    private String rank(String nick) {
        User u = state.users.get(nick);
        return u == null ? "" : u.rank;
    }

    private Answer topicPage(Req req, Topic t, int from) {
        int total = t.comments.size();
        int start = from > 0 ? from : Math.max(1, total - PAGE_SIZE + 1);
        int end = Math.min(total, start + PAGE_SIZE - 1);
        String base = "/tema/" + t.slug;
        if (req.user != null) {
            Integer seen = req.user.seen.get(t.slug);
            if (seen == null || seen < end) req.user.seen.put(t.slug, end);
        }
        StringBuilder c = new StringBuilder("<h1>").append(esc(t.title)).append("</h1>")
                .append("<div class=\"thread-info\" data-thread-id=\"").append(t.id).append("\" data-size=\"").append(total)
                .append("\" data-per-page=\"").append(PAGE_SIZE).append("\" data-status=\"").append(t.closed ? "closed" : "open")
                .append("\" data-increment=\"true\"></div><div class=\"thread-owners\">");
        for (String owner : t.owners) c.append("<a class=\"user-name\" href=\"/tag/").append(enc(owner)).append(".html\">").append(esc(owner)).append("</a>");
        c.append("</div><div class=\"msg-list\" data-section=\"main\"><ul>");
        for (int i = start; i <= end; i++) c.append(commentItem(req, base, t.comments.get(i - 1), true));
        c.append("</ul></div><ul class=\"pagination\">");
        if (!t.anchors.isEmpty()) {
            // the comments the owners pinned, above the page's own
            StringBuilder anchor = new StringBuilder("<div class=\"msg-list\" data-section=\"anchor\"><ul>");
            for (int number : t.anchors) anchor.append(commentItem(req, base, t.comments.get(number - 1), false));
            c.insert(c.indexOf("<div class=\"msg-list\" data-section=\"main\">"), anchor.append("</ul></div>"));
        }
        for (int first = 1; first <= total; first += PAGE_SIZE) {
            c.append("<li><a href=\"").append(base).append("/hsz_").append(first).append("-").append(Math.min(total, first + PAGE_SIZE - 1))
                    .append(".html\">").append((first - 1) / PAGE_SIZE + 1).append("</a></li>");
        }
        c.append("</ul>");
        if (req.user != null) {
            c.append("<form method=\"post\" action=\"").append(base).append("/uj.php?url=").append(base).append("/friss.html\"></form>");
        }
        return page(req, t.title, c.toString());
    }

    private Answer searchInTopic(Req req, Topic t) {
        String text = req.q("stext") == null ? "" : req.q("stext").toLowerCase(Locale.ROOT);
        String author = req.q("usrid_text");
        // the sheet's other filters: the answered comment's author, a text the hit lacks, an image or a link in it
        String answered = req.q("rto_usrid_text");
        String none = req.q("stext_none") == null ? "" : req.q("stext_none").toLowerCase(Locale.ROOT);
        StringBuilder c = new StringBuilder("<h1>").append(esc(t.title)).append("</h1><div class=\"msg-list\" data-section=\"main\"><ul>");
        int hits = 0;
        for (Comment m : t.comments) {
            if (!text.isEmpty() && !m.content.toLowerCase(Locale.ROOT).contains(text)) continue;
            if (author != null && !author.isEmpty() && !m.author.equalsIgnoreCase(author)) continue;
            if (answered != null && (m.replyTo == null || !answeredAuthor(t, m).equalsIgnoreCase(answered))) continue;
            if (!none.isEmpty() && m.content.toLowerCase(Locale.ROOT).contains(none)) continue;
            if ((req.q("has_image") != null && !m.content.contains("<img")) || (req.q("has_link") != null && !m.content.contains("<a "))) continue;
            c.append(commentItem(req, "/tema/" + t.slug, m, false));
            hits++;
        }
        c.append("</ul></div>");
        c.insert(c.indexOf("<div class=\"msg-list"), "<div class=\"thread-info\" data-thread-id=\"" + t.id + "\" data-size=\"" + hits
                + "\" data-per-page=\"" + Math.max(hits, 1) + "\" data-status=\"open\" data-increment=\"true\"></div>");
        return page(req, t.title, c.toString());
    }

    /** The comments of the topic that answer the comment with the number. */
    private Answer answersPage(Req req, Topic t, String number) {
        StringBuilder c = new StringBuilder("<h1>").append(esc(t.title)).append("</h1><div class=\"msg-list\" data-section=\"main\"><ul>");
        for (Comment m : t.comments) if (number.equals(m.replyTo)) c.append(commentItem(req, "/tema/" + t.slug, m, false));
        return page(req, t.title, c.append("</ul></div>").toString());
    }

    private Answer post(Req req, Topic t) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        if (req.method.equals("GET")) return topicPage(req, t, -1);
        String content = req.f("content");
        if (content == null || content.replaceAll("<[^>]*>", "").trim().isEmpty()) {
            return json(obj("_exception", "Üres hozzászólást nem lehet elküldeni!"));
        }
        if (t.closed) return json(obj("_exception", "A téma le van zárva."));
        String reply = req.q("rplid");
        if (reply == null) reply = req.q("rfrid");
        state.addComment(t.comments, req.user.nick, content, reply, "1".equals(req.f("offtopic")));
        req.user.commented.add(t.slug);
        req.user.seen.put(t.slug, t.comments.size());
        return json(refresh());
    }

    private Comment commentFor(Req req) {
        String id = req.q("id");
        if (id == null) id = req.q("ids[]");
        if (id == null) return null;
        String[] parts = id.split("\\.");
        Topic t = parts.length > 1 ? state.topicById(parts[0]) : null;
        int number = parseInt(parts[parts.length - 1], -1);
        for (Topic topic : t != null ? List.of(t) : new ArrayList<>(state.topics.values())) {
            if (number >= 1 && number <= topic.comments.size()) {
                Comment m = topic.comments.get(number - 1);
                if (t != null || req.user == null || m.author.equals(req.user.nick)) return m;
            }
        }
        return null;
    }

    private Answer deleteComment(Req req, boolean delete) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Comment m = commentFor(req);
        if (m == null) return json(obj("_exception", "Nincs ilyen hozzászólás."));
        if (!m.author.equals(req.user.nick) && !"moderátor".equals(req.user.rank)) return json(obj("_exception", "Nincs jogosultság."));
        m.deleted = delete;
        return json(refresh());
    }

    private Answer editComment(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Comment m = commentFor(req);
        if (m == null || !m.author.equals(req.user.nick)) return json(obj("_exception", "Nincs jogosultság."));
        if (req.method.equals("GET")) {
            return page(req, "Szerkesztés", "<form method=\"post\"><textarea name=\"content\">" + esc(m.content) + "</textarea></form>");
        }
        String content = req.f("content");
        if (content == null || content.trim().isEmpty()) return json(obj("_exception", "Üres hozzászólást nem lehet elküldeni!"));
        m.content = content;
        m.off = "1".equals(req.f("offtopic"));
        m.editedBy = req.user.nick;
        return json(refresh());
    }

    /** A moderator sets a comment off-topic (c=off) or back (c=on); the forum answers an empty list. */
    private Answer offOn(Req req) {
        Comment m = commentFor(req);
        if (req.user == null || !"moderátor".equals(req.user.rank) || m == null) return json(obj("_exception", "Nincs jogosultság."));
        m.off = "off".equals(req.q("c"));
        return html(200, "[]");
    }

    private Answer flagComment(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Comment m = commentFor(req);
        if (m == null) return json(obj("_exception", "Nincs ilyen hozzászólás."));
        m.flagged = !m.flagged;
        return json(obj("message", m.flagged ? "Megjelölve" : "Jelölés törölve"));
    }

    private Answer favourite(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Topic t = state.topicById(req.q("id"));
        if (t == null) return json(obj("formError", "Nincs ilyen téma."));
        if ("1".equals(req.q("del"))) req.user.favourites.remove(t.slug);
        else req.user.favourites.add(t.slug);
        return userPage(req);
    }

    private Answer unfollow(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Topic t = state.topicById(req.q("id"));
        if (t == null) return json(obj("formError", "Nincs ilyen téma."));
        req.user.commented.remove(t.slug);
        return userPage(req);
    }

    private Answer topicOverview(Req req) {
        Topic t = state.topicById(req.q("id"));
        if (t == null) return json(obj("_exception", "Nincs ilyen téma."));
        JsonObject o = new JsonObject();
        o.addProperty("title", t.title);
        o.addProperty("count", t.comments.size());
        o.addProperty("owners", String.join(", ", t.owners));
        o.addProperty("url", "https://" + MAIN + "/tema/" + t.slug + "/friss.html");
        o.addProperty("content", "<p>" + esc(t.title) + "</p><p>Hozzászólások: " + t.comments.size() + "</p><p>Gazdák: " + esc(String.join(", ", t.owners))
                + "</p><p>Eredeti cím: <a href=\"" + o.get("url").getAsString() + "\">" + o.get("url").getAsString() + "</a></p>");
        return json(o);
    }

    // ---- private conversations

    private Answer conversationPage(Req req, String id) {
        if (req.user == null) return loginRequired(req);
        Conversation conv = state.conversations.get(id);
        if (conv == null || !conv.users.contains(req.user.nick)) return notFound(req);
        StringBuilder c = new StringBuilder("<h1>").append(esc(String.join(" - ", conv.users))).append("</h1><div class=\"msg-list\" data-section=\"main\"><ul>");
        // the search in the conversation (keres.php, as the reader builds it) lists the messages holding the text
        String text = req.path.endsWith("keres.php") && req.q("stext") != null ? req.q("stext").toLowerCase(Locale.ROOT) : "";
        List<Comment> shown = new ArrayList<>();
        for (Comment m : conv.messages) if (m.content.toLowerCase(Locale.ROOT).contains(text) && !m.deletedFor.contains(req.user.nick)) shown.add(m);
        c.insert(c.indexOf("<div class=\"msg-list"), "<div class=\"thread-info\" data-thread-id=\"" + conv.id + "\" data-size=\"" + shown.size()
                + "\" data-per-page=\"" + PAGE_SIZE + "\" data-status=\"open\" data-increment=\"true\"></div>");
        int offset = parseInt(req.q("offset"), 0);
        for (Comment m : shown.subList(Math.min(offset, shown.size()), Math.min(offset + PAGE_SIZE, shown.size()))) {
            c.append(commentItem(req, "/privat/" + id, m, false));
        }
        c.append("</ul></div>");
        // the answer form, whose address TopicParser reads: the other user and this conversation
        String other = conv.users.get(0).equals(req.user.nick) ? conv.users.get(1) : conv.users.get(0);
        c.append("<form method=\"post\" action=\"/muvelet/privat/uj.php?dstid=").append(enc(other)).append("&amp;cnvid=").append(conv.id).append("\"></form>");
        return page(req, "Privát", c.toString());
    }

    private Answer sendPrivate(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        String to = req.q("usr");
        if (to == null) to = req.f("dstid");
        if (to == null) to = req.q("dstid");
        if (to == null || !state.users.containsKey(to)) return json(obj("_exception", "Nincs ilyen felhasználó."));
        if (req.method.equals("GET")) {
            return page(req, "Privát", "<form method=\"post\" action=\"/muvelet/privat/uj.php?dstid=" + enc(to) + "\"><textarea name=\"content\"></textarea></form>");
        }
        String content = req.f("content");
        if (content == null || content.trim().isEmpty()) return json(obj("_exception", "Üres üzenetet nem lehet elküldeni!"));
        Conversation conv = null;
        // a plain message: the conversation it answers, or else the plain one with that user (not one about a topic)
        for (Conversation c : state.conversationsOf(req.user.nick)) if (c.users.contains(to) && (c.id.equals(req.q("cnvid")) || c.type == null && conv == null)) conv = c;
        // sent with a subject (do_type): a separate conversation
        if ("1".equals(req.f("do_type"))) conv = null;
        if (conv == null) {
            conv = new Conversation();
            conv.id = "P" + (state.conversations.size() + 1);
            conv.users.add(req.user.nick);
            conv.users.add(to);
            if ("1".equals(req.f("do_type"))) conv.type = "thr";
            state.conversations.put(conv.id, conv);
        }
        conv.deletedFor.clear();
        state.addComment(conv.messages, req.user.nick, content, null, false);
        return json(obj("message", "Üzenet elküldve"));
    }

    private Answer deletePrivates(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        List<String> ids = req.form.getOrDefault("ids[]", new ArrayList<>());
        if (req.query.containsKey("ids[]")) ids.add(req.query.get("ids[]"));
        for (String id : ids) {
            // a conversation's id, or a message of it (conversation.number, the reader's selection)
            String[] parts = id.split("\\.");
            Conversation conv = state.conversations.get(parts[0]);
            if (conv == null || !conv.users.contains(req.user.nick)) continue;
            if (parts.length > 1) conv.messages.get(Integer.parseInt(parts[1]) - 1).deletedFor.add(req.user.nick);
            else conv.deletedFor.add(req.user.nick);
        }
        return html(200, fid(req));
    }

    /** Bans (ignore=1) or lets back (ignore=0) the other user of the conversation: the user's comments show as ignored. */
    private Answer ignorePrivate(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Conversation conv = state.conversations.get(req.q("ids[]"));
        if (conv == null || !conv.users.contains(req.user.nick)) return json(obj("_exception", "Nincs ilyen beszélgetés."));
        String other = conv.users.get(0).equals(req.user.nick) ? conv.users.get(1) : conv.users.get(0);
        if ("1".equals(req.q("ignore"))) req.user.banned.add(other);
        else req.user.banned.remove(other);
        return html(200, fid(req));
    }

    /** Flags (kedvenc) or unflags (visszavon) a message of the user's conversations, named by its number. */
    private Answer flagPrivate(Req req, boolean flag) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        int number = parseInt(req.q("id"), -1);
        for (Conversation conv : state.conversationsOf(req.user.nick)) {
            if (number < 1 || number > conv.messages.size()) continue;
            conv.messages.get(number - 1).flagged = flag;
            return json(obj("message", flag ? "Megjelölve" : "Jelölés törölve"));
        }
        return json(obj("_exception", "Nincs ilyen üzenet."));
    }

    // ---- profiles

    private static String input(String type, String name, String value) {
        return "<input type=\"" + type + "\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    private Answer profileForm(Req req) {
        if (req.user == null) return loginRequired(req);
        User u = req.user;
        String c = "<form method=\"post\" action=\"/muvelet/tag/modosit.php\"><div class=\"user-face\"><img src=\"/kepek/avatar_" + enc(u.nick) + ".png\"></div>"
                + input("text", "nick", u.nick).replace(">", " readonly>") + input("email", "email", u.email) + "<textarea name=\"realname\">" + esc(u.name) + "</textarea>"
                + "<textarea name=\"location\">" + esc(u.city) + "</textarea><textarea name=\"about\">" + esc(u.about) + "</textarea>"
                + "<textarea name=\"sign\">" + esc(u.sign) + "</textarea></form>";
        return page(req, "Adatlap", c);
    }

    private Answer saveProfile(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        User u = req.user;
        String email = req.f("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return json(obj("formError", "Érvénytelen e-mail cím!"));
        String publicMail = req.f("email_public");
        if (publicMail != null && !publicMail.isEmpty() && !publicMail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return json(obj("formError", "Érvénytelen nyilvános e-mail cím!"));
        }
        if (email != null) u.email = email;
        if (req.f("realname") != null) u.name = req.f("realname");
        if (req.f("location") != null) u.city = req.f("location");
        if (req.f("about") != null) u.about = req.f("about");
        if (req.f("sign") != null) u.sign = req.f("sign");
        return json(refresh());
    }

    private Answer profilePage(Req req, String nick) {
        User u = state.users.get(nick);
        if (u == null) return notFound(req);
        String c = "<div class=\"card\"><h1>" + esc(u.nick) + "</h1><div class=\"user-face\"><img src=\"/kepek/avatar_" + enc(u.nick)
                + ".png\"></div><table><tr><td>Rang</td><td>" + esc(u.rank) + "</td></tr><tr><td>Regisztrált</td><td>" + day(u.registered)
                + "</td></tr><tr><td>Utoljára itt</td><td>" + day(u.lastSeen) + "</td></tr><tr><td>Város</td><td>" + esc(u.city)
                + "</td></tr><tr><td>Bemutatkozás</td><td>" + u.about + "</td></tr></table>"
                + "<a href=\"/muvelet/privat/uj.php?usr=" + enc(u.nick) + "\">Privát üzenet</a></div>";
        return page(req, u.nick, c);
    }

    // ---- search, uploads

    private Answer search(Req req) {
        String type = req.q("type");
        String text = req.q("stext") == null ? "" : req.q("stext").toLowerCase(Locale.ROOT);
        // the name fields' suggestions: the users with ads, or those who commented in the topic
        List<String> nicks = new ArrayList<>();
        if ("uad".equals(type)) {
            for (Ad ad : state.ads.values()) nicks.add(ad.seller);
            return json(users(nicks, text));
        }
        if ("thread".equals(type)) {
            Topic t = state.topicById(req.q("thrid"));
            if (t == null) return notFound(req);
            for (Comment m : t.comments) nicks.add(m.author);
            return json(users(nicks, text));
        }
        List<Topic> topics = new ArrayList<>();
        for (Topic t : state.topics.values()) if (t.title.toLowerCase(Locale.ROOT).contains(text)) topics.add(t);
        return topicList(req, "Keresés", topics, "/muvelet/tag/listaz.php?stext=" + enc(text) + "&offset=", AD_PAGE);
    }

    /** The users among nicks whose names hold the text, once each, as the app reads them: id, title (the nick) and img (the avatar). */
    private JsonArray users(Collection<String> nicks, String text) {
        JsonArray list = new JsonArray();
        List<String> all = new ArrayList<>(state.users.keySet());
        for (String nick : new LinkedHashSet<>(nicks)) {
            if (!nick.toLowerCase(Locale.ROOT).contains(text)) continue;
            JsonObject user = obj("title", nick);
            user.addProperty("id", all.indexOf(nick) + 1);
            user.addProperty("img", "https://" + MAIN + "/kepek/small/avatar_" + enc(nick) + ".png");
            list.add(user);
        }
        return list;
    }

    private Answer upload(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        if (req.method.equals("GET")) return json(gallery(req.user));
        if (req.files.isEmpty()) return json(obj("_exception", "Nincs feltöltött fájl."));
        byte[] data = req.files.values().iterator().next();
        String name = "up_" + state.token() + ".png";
        state.uploads.put(name, data);
        req.user.images.add(name);
        return json(gallery(req.user));
    }

    /** The user's images, newest first, one table row each (link, image, size, delete button), and the space they take. */
    private JsonObject gallery(User user) {
        StringBuilder c = new StringBuilder("<div><table>");
        int total = 0;
        for (int i = user.images.size() - 1; i >= 0; i--) {
            String name = user.images.get(i);
            int size = state.uploads.containsKey(name) ? state.uploads.get(name).length : 0;
            total += size;
            String url = "https://" + MAIN + "/kepek/" + name;
            c.append("<tr><td><a href=\"").append(url).append("\"><img src=\"").append(url).append("\"></a></td><td>").append(name)
                    .append(", ").append(size).append(" bájt</td><td><button data-modal-open=\"/muvelet/tag_kep/torol.php?id=").append(name)
                    .append("\">törlés</button></td></tr>");
        }
        c.append("</table><div class=\"userpic-diskspace\">Foglalt hely: ").append(total).append(" bájt</div></div>");
        JsonObject insert = new JsonObject();
        insert.addProperty("html", c.toString());
        JsonObject command = new JsonObject();
        command.add("insert", insert);
        JsonObject o = new JsonObject();
        o.add("command", command);
        return o;
    }

    private Answer deleteUpload(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        String name = req.q("id");
        if (name == null || !req.user.images.remove(name)) return json(obj("_exception", "Nincs ilyen kép."));
        state.uploads.remove(name);
        JsonObject command = new JsonObject();
        command.addProperty("remove", "tr:has(button[data-modal-open$=" + name + "])");
        JsonObject o = new JsonObject();
        o.add("command", command);
        return json(o);
    }

    private Answer uploadedImages(Req req) {
        if (req.user == null) return loginRequired(req);
        StringBuilder c = new StringBuilder("<table>");
        for (String name : req.user.images) {
            c.append("<tr><td><a href=\"https://").append(MAIN).append("/kepek/").append(name).append("\"><img src=\"https://")
                    .append(MAIN).append("/kepek/").append(name).append("\"></a></td></tr>");
        }
        return page(req, "Képeim", c.append("</table>").toString());
    }

    private Answer image(Req req) {
        String name = req.path.substring("/kepek/".length());
        byte[] data = state.uploads.get(name);
        Answer answer = new Answer();
        answer.type = "image/png";
        answer.body = data != null ? data : Png.solid(48, 48, name.startsWith("avatar_") ? 0x888888 : 0x44AA66);
        return answer;
    }

    // ---- sister sites: news, tests, classified ads

    private Article article(String slug) {
        for (Article a : state.articles) if (a.slug.equals(slug)) return a;
        return null;
    }

    /** An article's path on the main host: its discussion is started with the new topic form (the forum to file it in, then the first comment). */
    private Answer articleDiscussion(Req req, String slug) {
        Article a = article(slug);
        if (a == null) return notFound(req);
        StringBuilder c = new StringBuilder("<h1>").append(esc(a.title)).append("</h1><form method=\"post\" action=\"/muvelet/tema/uj.php?cikk=")
                .append(enc(a.slug)).append("\"><select class=\"form-control\" name=\"forid\">");
        for (Forum f : state.forums) if (!f.group) c.append("<option value=\"").append(f.id).append("\">").append(esc(f.title)).append("</option>");
        return page(req, a.title, c.append("</select><textarea name=\"msg_content\"></textarea></form>").toString());
    }

    /** The new topic form's send: the article's discussion topic with the first comment, in the forum picked. */
    private Answer newArticleTopic(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Article a = article(req.q("cikk"));
        String content = req.f("msg_content");
        if (a == null || content == null || content.replaceAll("<[^>]*>", "").trim().isEmpty()) return json(obj("_exception", "Üres hozzászólást nem lehet elküldeni!"));
        if (a.topic == null) {
            Topic t = new Topic();
            t.slug = a.slug;
            t.id = String.valueOf(1000 + state.topics.size());
            t.forum = req.f("forid") == null ? "" : req.f("forid");
            t.title = a.title;
            state.topics.put(t.slug, t);
            a.topic = t.slug;
        }
        Topic t = state.topics.get(a.topic);
        state.addComment(t.comments, req.user.nick, content, null, false);
        req.user.commented.add(t.slug);
        req.user.seen.put(t.slug, t.comments.size());
        JsonObject answer = obj("message", "Sikeres beküldés");
        answer.add("command", obj("redir", "/tema/" + t.slug + "/friss.html"));
        return json(answer);
    }

    private Answer site(Req req) {
        String p = req.path;
        if (req.host.equals("hardverapro.hu")) {
            Matcher detail = Pattern.compile("^/apro/([^/]+)/hirdetes\\.html$").matcher(p);
            if (detail.find()) return adDetail(req, detail.group(1));
            Matcher search = Pattern.compile("^/aprok/(.*)keres\\.php$").matcher(p);
            if (search.find()) return adList(req, req.q("stext") == null ? "" : req.q("stext").toLowerCase(Locale.ROOT), search.group(1));
            Matcher seller = Pattern.compile("^/tag/([^/]+)\\.html$").matcher(p);
            if (seller.find()) return profilePage(req, URLDecoder.decode(seller.group(1), StandardCharsets.UTF_8));
            if (p.equals("/muvelet/apro/kedvenc.php")) return adFavourite(req);
            if (p.equals("/muvelet/hsz/uj.php")) return adComment(req);
            // the message to the seller: the site's private message form and send, as on the main site
            if (p.equals("/muvelet/privat/uj.php")) return sendPrivate(req);
            return adList(req, req.q("stext") == null ? "" : req.q("stext").toLowerCase(Locale.ROOT));
        }
        String kind = p.startsWith("/tesztek/") ? "tesztek" : p.startsWith("/hirek/") ? "hirek" : p.equals("/index.html") || p.equals("/") ? "*" : null;
        Matcher article = Pattern.compile("^/(hirek|tesztek|cikkek)/([^/]+)/(?:[^/]+\\.html)?$").matcher(p);
        if (article.find() || kind == null) {
            for (Article a : state.articles) {
                if (a.site.equals(req.host) && p.contains("/" + a.slug + "/")) {
                    return page(req, a.title, "<h1>" + esc(a.title) + "</h1><div class=\"content\"><p>" + esc(a.lead) + "</p></div>",
                            "<meta property=\"og:title\" content=\"" + esc(a.title) + "\"><meta property=\"og:image\" content=\"https://" + MAIN + "/kepek/cikk_" + a.slug + ".png\">");
                }
            }
            return notFound(req);
        }
        StringBuilder c = new StringBuilder("<div class=\"list-articles\"><ul>");
        for (Article a : state.articles) {
            if (!a.site.equals(req.host) || (!kind.equals("*") && !a.kind.equals(kind))) continue;
            c.append("<li class=\"media\"><h4 class=\"media-heading\"><a href=\"https://").append(a.site).append("/").append(a.kind).append("/")
                    .append(a.slug).append("/\">").append(esc(a.title)).append("</a></h4><p class=\"media-lead\">").append(esc(a.lead))
                    .append("</p><img src=\"https://").append(MAIN).append("/kepek/cikk_").append(a.slug).append(".png\">");
            if (a.topic != null) {
                c.append("<a href=\"https://").append(MAIN).append("/tema/").append(a.topic).append("/friss.html\">")
                        .append(state.topics.get(a.topic).comments.size()).append(" hozzászólás</a>");
            }
            c.append("</li>");
        }
        return page(req, req.host, c.append("</ul></div>").toString());
    }

    private String adItem(Ad ad) {
        return "<div class=\"media uad-list-item\"><a class=\"uad-image\" href=\"https://hardverapro.hu/apro/" + ad.slug + "/hirdetes.html\"><img src=\"https://"
                + MAIN + "/kepek/apro_" + ad.id + ".png\"></a><div class=\"uad-col-title\"><a href=\"https://hardverapro.hu/apro/" + ad.slug
                + "/hirdetes.html\">" + esc(ad.title) + "</a></div><div class=\"uad-price\">" + ad.price + " Ft</div><div class=\"uad-col-info\">"
                + "<div class=\"uad-cities\">" + esc(ad.city) + "</div><div class=\"uad-user\"><a href=\"/tag/" + enc(ad.seller) + ".html\">"
                + esc(ad.seller) + "</a></div><span class=\"uad-rating\">+1</span><div class=\"uad-time\"><time>" + iso(ad.time) + "</time></div></div></div>";
    }

    private Answer adList(Req req, String text) {
        return adList(req, text, req.q("category"));
    }

    /** The ad search: text, category path (hardver/...), price range and place; 50 ads a page. */
    private Answer adList(Req req, String text, String category) {
        StringBuilder c = new StringBuilder("<div class=\"uad-list\">");
        int offset = parseInt(req.q("offset"), 0);
        List<Ad> hits = new ArrayList<>();
        for (Ad ad : state.ads.values()) {
            if (!text.isEmpty() && !ad.title.toLowerCase(Locale.ROOT).contains(text)) continue;
            if (category != null && !category.isEmpty() && !(ad.category + "/").startsWith(category)) continue;
            if (req.q("city") != null && !ad.city.equalsIgnoreCase(req.q("city"))) continue;
            if (req.q("usrid_text") != null && !ad.seller.equalsIgnoreCase(req.q("usrid_text"))) continue;
            int min = parseInt(req.q("minprice"), 0), max = parseInt(req.q("maxprice"), Integer.MAX_VALUE);
            if (ad.price < min || ad.price > max) continue;
            hits.add(ad);
        }
        for (int i = offset; i < Math.min(hits.size(), offset + AD_PAGE); i++) c.append(adItem(hits.get(i)));
        c.append("</div><ul class=\"pagination\">");
        if (offset + AD_PAGE < hits.size()) c.append("<li><a rel=\"next\" href=\"?offset=").append(offset + AD_PAGE).append("\">»</a></li>");
        return page(req, "Hirdetések", c.append("</ul>").toString());
    }

    private Answer adDetail(Req req, String slug) {
        Ad ad = ad(slug);
        if (ad == null) return notFound(req);
        StringBuilder c = new StringBuilder("<div class=\"uad\"><div class=\"uad-content-block\">").append(esc(ad.title)).append("</div>")
                .append("<div class=\"uad-details\"><div class=\"uad-price\">").append(ad.price).append(" Ft</div><div>").append(esc(ad.condition))
                .append("</div><div>").append(esc(ad.city)).append("</div></div><div class=\"carousel-inner\">");
        for (int i = 0; i < ad.images; i++) {
            c.append("<div><a href=\"https://").append(MAIN).append("/kepek/apro_").append(ad.id).append("_").append(i).append(".png\"></a></div>");
        }
        c.append("</div><div class=\"uad-content-block uad-time-location align-items-center\"><table><tbody><tr><td><img src=\"https://")
                .append(MAIN).append("/kepek/small/avatar_").append(enc(ad.seller)).append(".png\"><a href=\"/tag/").append(enc(ad.seller))
                .append(".html\">").append(esc(ad.seller)).append("</a> <span><span class=\"uad-rating uad-rating-positive\">+1</span> értékelés</span></td></tr></tbody></table></div>")
                .append("<table class=\"d-inline text-left\"><tr><td>").append(esc(ad.city)).append("</td></tr></table>")
                .append("<div class=\"uad-content\">").append(esc(ad.text)).append("</div>")
                .append("<a class=\"btn btn-secondary btn-sm\" href=\"/muvelet/privat/uj.php?usr=").append(enc(ad.seller)).append("\">Üzenek a hirdetőnek</a>")
                .append("<a href=\"#\" data-rios-action-thread-fav=\"/muvelet/apro/kedvenc.php?id=").append(ad.id).append("\">kedvenc</a></div>");
        if (ad.commentable) {
            // the reply link the composer sends to; the send is followed to the ad's comments on the main host
            c.append("<h4><a href=\"#\" data-action-msg-new=\"https://hardverapro.hu/muvelet/hsz/uj.php?own_type=uad&amp;own_id=").append(ad.id)
                    .append("&amp;url=/apro/").append(ad.slug).append("/friss.html\">Hozzászólok</a></h4>")
                    .append(ad.comments.isEmpty() ? "<p>Légy az első hozzászóló!</p>" : "<p>" + ad.comments.size() + " hozzászólás</p>");
        }
        return page(req, ad.title, c.toString());
    }

    private Ad ad(String slug) {
        for (Ad a : state.ads.values()) if (a.slug.equals(slug)) return a;
        return null;
    }

    /** A comment on an ad that takes comments, stored on the ad and answered as a topic's new comment is. */
    private Answer adComment(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Ad ad = state.ads.get(req.q("own_id"));
        if (ad == null || !ad.commentable) return json(obj("_exception", "A hirdetéshez nem lehet hozzászólni."));
        String content = req.f("content");
        if (content == null || content.replaceAll("<[^>]*>", "").trim().isEmpty()) return json(obj("_exception", "Üres hozzászólást nem lehet elküldeni!"));
        state.addComment(ad.comments, req.user.nick, content, null, false);
        return json(refresh());
    }

    /** An ad's comments on the main host, in a topic page's markup. */
    private Answer adComments(Req req, String slug) {
        Ad ad = ad(slug);
        if (ad == null || !ad.commentable) return notFound(req);
        StringBuilder c = new StringBuilder("<h1>").append(esc(ad.title)).append("</h1><div class=\"thread-info\" data-thread-id=\"").append(ad.id)
                .append("\" data-size=\"").append(ad.comments.size()).append("\" data-per-page=\"").append(PAGE_SIZE)
                .append("\" data-status=\"open\"></div><div class=\"msg-list\" data-section=\"main\"><ul>");
        for (Comment m : ad.comments) c.append(commentItem(req, "/apro/" + ad.slug, m, false));
        return page(req, ad.title, c.append("</ul></div>").toString());
    }

    /** Adds (del=1: takes off) the ad named by its id in the user's ad favourites; answers the user page as the topic favourites do. */
    private Answer adFavourite(Req req) {
        if (req.user == null) return json(obj("_exception", "Belépés szükséges!"));
        Ad ad = state.ads.get(req.q("id"));
        if (ad == null) return json(obj("formError", "Nincs ilyen hirdetés."));
        if ("1".equals(req.q("del"))) req.user.hwFavourites.remove(ad.id);
        else req.user.hwFavourites.add(ad.id);
        return userPage(req);
    }
}
