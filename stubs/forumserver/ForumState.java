// Stand-in for the forum sites (garrilia.hu and its sister sites): the state behind ForumServer's pages.
package forumserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, forums, topics with their comments, private conversations, favourites, commented topics,
 * news and test articles, and classified ads, held in memory and seeded from a JSON file. What the
 * app posts changes this state; every page is built from it.
 */
public final class ForumState {

    public static final class User {
        public String nick, email, password, name, city, about, sign, rank, twoFactorCode;
        public boolean twoFactor;
        public final Set<String> favourites = new LinkedHashSet<>();
        public final Set<String> hwFavourites = new LinkedHashSet<>();
        public final Set<String> commented = new LinkedHashSet<>();
        /** Per topic slug: the number of the last comment the user has seen. */
        public final Map<String, Integer> seen = new LinkedHashMap<>();
        public final List<String> images = new ArrayList<>();
        public final Set<String> banned = new LinkedHashSet<>();
        /** When the user registered, and when last seen on the site (the last comment or message written). */
        public long registered, lastSeen;
    }

    public static final class Forum {
        public String id, title;
        public boolean group;
    }

    public static final class Comment {
        public int number;
        public String author, content, replyTo;
        public long time;
        public boolean off, deleted, flagged;
        public String editedBy;
        /** A private message: the users who deleted it from their conversation. */
        public final Set<String> deletedFor = new LinkedHashSet<>();
    }

    public static final class Topic {
        public String slug, id, forum, title;
        public boolean closed;
        public final List<String> owners = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        /** The numbers of the comments the topic's owners pinned above every page (the anchor block). */
        public final List<Integer> anchors = new ArrayList<>();
    }

    public static final class Conversation {
        public String id;
        public final List<String> users = new ArrayList<>();
        public final List<Comment> messages = new ArrayList<>();
        public final Set<String> deletedFor = new LinkedHashSet<>();
        /** "thr": started about a topic (sent with the topic as subject); null: a plain conversation. */
        public String type;
    }

    public static final class Article {
        public String site, kind, slug, title, lead;
        /** The slug of the article's discussion topic, once its first comment started one. */
        public String topic;
    }

    public static final class Ad {
        public String id, slug, title, condition, city, seller, category, text;
        public int price, images;
        public long time;
        /** Whether the ad takes comments, and those written on it. */
        public boolean commentable;
        public final List<Comment> comments = new ArrayList<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Forum> forums = new ArrayList<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<String, Conversation> conversations = new LinkedHashMap<>();
    public final List<Article> articles = new ArrayList<>();
    public final Map<String, Ad> ads = new LinkedHashMap<>();
    /** Session cookie value to nick. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** Login identifier (fidentifier) to the nick that passed the password step of a 2FA login. */
    public final Map<String, String> pendingTwoFactor = new LinkedHashMap<>();
    /** Captcha id to its answer; failed logins in a row per client address (the captcha GET names no e-mail). */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    public final Map<String, Integer> failedLogins = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long clock = 1_734_000_000_000L;

    public static ForumState load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return from(new Gson().fromJson(reader, JsonObject.class));
        }
    }

    public static ForumState from(JsonObject seed) {
        ForumState state = new ForumState();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.nick = str(o, "nick");
            user.email = str(o, "email");
            user.password = str(o, "password");
            user.name = str(o, "name");
            user.city = str(o, "city");
            user.about = str(o, "about");
            user.sign = str(o, "sign");
            user.rank = str(o, "rank");
            user.twoFactor = o.has("twoFactor") && o.get("twoFactor").getAsBoolean();
            user.twoFactorCode = o.has("twoFactorCode") ? str(o, "twoFactorCode") : "246810";
            user.registered = user.lastSeen = state.clock += 60_000L;
            state.users.put(user.nick, user);
        }
        for (JsonElement e : seed.getAsJsonArray("forums")) {
            JsonObject o = e.getAsJsonObject();
            Forum forum = new Forum();
            forum.id = str(o, "id");
            forum.title = str(o, "title");
            forum.group = o.has("group") && o.get("group").getAsBoolean();
            state.forums.add(forum);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic topic = new Topic();
            topic.slug = str(o, "slug");
            topic.id = str(o, "id");
            topic.forum = str(o, "forum");
            topic.title = str(o, "title");
            for (JsonElement owner : o.getAsJsonArray("owners")) topic.owners.add(owner.getAsString());
            for (JsonElement c : o.getAsJsonArray("comments")) {
                JsonArray pair = c.getAsJsonArray();
                state.addComment(topic.comments, pair.get(0).getAsString(), pair.get(1).getAsString(), null, false);
            }
            state.topics.put(topic.slug, topic);
        }
        for (JsonElement e : seed.getAsJsonArray("privates")) {
            JsonObject o = e.getAsJsonObject();
            Conversation conversation = new Conversation();
            conversation.id = str(o, "id");
            for (JsonElement u : o.getAsJsonArray("users")) conversation.users.add(u.getAsString());
            for (JsonElement m : o.getAsJsonArray("messages")) {
                JsonArray pair = m.getAsJsonArray();
                state.addComment(conversation.messages, pair.get(0).getAsString(), pair.get(1).getAsString(), null, false);
            }
            state.conversations.put(conversation.id, conversation);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            state.articles.add(new Gson().fromJson(e, Article.class));
        }
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            Ad ad = new Gson().fromJson(e, Ad.class);
            ad.time = state.clock += 60_000L;
            state.ads.put(ad.id, ad);
        }
        lists(seed, "favourites", state, (u, v) -> u.favourites.add(v));
        lists(seed, "commented", state, (u, v) -> u.commented.add(v));
        lists(seed, "hwFavourites", state, (u, v) -> u.hwFavourites.add(v));
        return state;
    }

    private interface Adder {
        void add(User user, String value);
    }

    private static void lists(JsonObject seed, String key, ForumState state, Adder adder) {
        if (!seed.has(key)) return;
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject(key).entrySet()) {
            User user = state.users.get(entry.getKey());
            for (JsonElement v : entry.getValue().getAsJsonArray()) adder.add(user, v.getAsString());
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public synchronized Comment addComment(List<Comment> list, String author, String content, String replyTo, boolean off) {
        Comment comment = new Comment();
        comment.number = list.size() + 1;
        comment.author = author;
        comment.content = content;
        comment.replyTo = replyTo;
        comment.off = off;
        clock += 60_000L;
        comment.time = clock;
        if (users.containsKey(author)) users.get(author).lastSeen = clock;
        list.add(comment);
        return comment;
    }

    public synchronized String token() {
        return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email == null ? "" : email.trim())) return user;
        }
        return null;
    }

    public Topic topicById(String id) {
        for (Topic topic : topics.values()) {
            if (topic.id.equals(id) || topic.slug.equals(id)) return topic;
        }
        return null;
    }

    public List<Conversation> conversationsOf(String nick) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.users.contains(nick) && !c.deletedFor.contains(nick)) list.add(c);
        }
        return list;
    }

    public int unseen(User user, Topic topic) {
        Integer seen = user.seen.get(topic.slug);
        return Math.max(0, topic.comments.size() - (seen == null ? topic.comments.size() : seen));
    }
}
