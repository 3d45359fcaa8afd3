// Stand-in for the app's backend, which can't be had: the one in-memory store the replacement server works on,
// seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All data of the stand-in backend. Collections hold JsonObjects; every seed list under its name in
 * seed.json becomes a collection (subscriptions, subjects, systems, topics, questions, decks, ...).
 */
final class Store {

    static final class User {
        int id;
        String username;
        String passwordMd5;
        String firstName;
        String lastName;
        String email;
        final Set<String> accessTokens = new HashSet<>();
        final Set<String> refreshTokens = new HashSet<>();
        /** The course the user last picked or named (GetValidSubscription names it even when refused). */
        int currentSubscriptionId;
    }

    final JsonObject seed;
    final User user = new User();
    final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    /** User state of each question per course: key "subscriptionId:questionId". */
    final Map<String, JsonObject> questionState = new LinkedHashMap<>();
    private int nextId = 100000;

    private Store(JsonObject seed) {
        this.seed = seed;
        JsonObject u = seed.getAsJsonObject("user");
        user.id = J.i(u, "userId");
        user.username = BackendServer.SEED_USER;
        // The app hashes the salt it is built with, then the password (CommonUtils.generateMD5Hash).
        user.passwordMd5 = md5("YOUR_MD5_HASH_SALT" + BackendServer.SEED_PASSWORD);
        user.firstName = J.s(u, "firstName");
        user.lastName = J.s(u, "lastName");
        user.email = BackendServer.SEED_USER;
        // The store works on copies: the seed keeps the defaults (restoreDefaultStudySettings reads them).
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) lists.put(e.getKey(), new ArrayList<>(J.objs(e.getValue().getAsJsonArray().deepCopy())));
        }
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String name, String key, Object value) {
        for (JsonObject o : list(name)) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    List<JsonObject> where(String name, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value))) out.add(o);
        }
        return out;
    }

    int newId() {
        return ++nextId;
    }

    User userByToken(String token) {
        return user.accessTokens.contains(token) ? user : null;
    }

    String[] issueTokens() {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        user.accessTokens.add(access);
        user.refreshTokens.add(refresh);
        return new String[]{access, refresh};
    }

    JsonObject subscription(int subscriptionId) {
        return find("subscriptions", "id", subscriptionId);
    }

    /** The course a request without a course in its path is about: the one last picked, else the first. */
    JsonObject currentSubscription() {
        JsonObject s = subscription(user.currentSubscriptionId);
        return s != null ? s : list("subscriptions").get(0);
    }

    /** The course of a qbank named in a request (the current course if it has that qbank, else the first); it becomes the current course for requests that name none. */
    JsonObject subscriptionByQbank(int qbankId) {
        JsonObject s = J.i(currentSubscription(), "qbankId") == qbankId ? currentSubscription() : find("subscriptions", "qbankId", qbankId);
        if (s == null) return currentSubscription();
        user.currentSubscriptionId = J.i(s, "id");
        return s;
    }

    /** The questions of a qbank. */
    List<JsonObject> questions(int qbankId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list("questions"))
            for (JsonElement e : J.arr(q, "qbankIds")) if (e.getAsInt() == qbankId) out.add(q);
        return out;
    }

    JsonObject question(int questionId) {
        return find("questions", "questionId", questionId);
    }

    /** The user's state of a question in a course (created unused on first use). */
    JsonObject state(int subscriptionId, int questionId) {
        return questionState.computeIfAbsent(subscriptionId + ":" + questionId,
                k -> J.o("questionId", questionId, "status", "unused", "marked", false, "userAnswer", "", "notes", "",
                        "timeSpent", 0, "testRecordId", 0, "notesId", 0));
    }

    JsonObject stateIfAny(int subscriptionId, int questionId) {
        return questionState.get(subscriptionId + ":" + questionId);
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }
}
