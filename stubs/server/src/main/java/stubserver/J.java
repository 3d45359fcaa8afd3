// Stand-in for the app's backend, which can't be had: small JSON helpers for the replacement server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

/** JSON building and reading helpers. */
final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    /** Object from key/value pairs: o("a", 1, "b", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object it : items) a.add(el(it));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }

    static int i(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            String s = e.getAsString().trim();
            if (s.equalsIgnoreCase("true")) return 1;
            if (s.equalsIgnoreCase("false")) return 0;
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException nfe) {
                return def;
            }
        }
    }

    static int i(JsonObject o, String k) {
        return i(o, k, 0);
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        String s = e.getAsString();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Integers from an array of numbers or numeric strings, or from a comma separated string. */
    static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) out.addAll(ints(x));
                else if (x.isJsonObject() && x.getAsJsonObject().has("id")) out.add(i(x.getAsJsonObject(), "id"));
            }
            return out;
        }
        for (String p : e.getAsString().split(",")) {
            p = p.trim();
            if (p.matches("-?\\d+")) out.add(Integer.parseInt(p));
        }
        return out;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static <T> List<T> filter(Collection<T> c, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : c) if (p.test(t)) out.add(t);
        return out;
    }

    static <T> JsonArray map(Collection<T> c, Function<T, Object> f) {
        JsonArray out = new JsonArray();
        for (T t : c) out.add(el(f.apply(t)));
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** Sets the keys of src onto dst, leaving the others. */
    static JsonObject merge(JsonObject dst, JsonObject src) {
        if (src != null) for (String k : src.keySet()) dst.add(k, src.get(k));
        return dst;
    }

    static int pct(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100f / whole);
    }

    /** Date formats the app parses. */
    static String date(String pattern, long millis) {
        return date(pattern, millis, "UTC");
    }

    static String date(String pattern, long millis, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(new Date(millis));
    }

    /** Message dates, with milliseconds. */
    static String nowMillis() {
        return date("yyyy-MM-dd'T'HH:mm:ss.SSS", System.currentTimeMillis());
    }

    /** Notebook dates, as the notebook screens write them. */
    static String nowNotebook() {
        return date("MMM dd, yyyy HH:mm:ss", System.currentTimeMillis());
    }

    /** Lecture last-viewed stamps: 12-hour, New York time, as the lecture screens write them. */
    static String nowEastern() {
        return date("MM/dd/yyyy hh:mm:ss a", System.currentTimeMillis(), "America/New_York");
    }

    /** ISO-8601 date-time, as most of the backend's dates. */
    static String now() {
        return date("yyyy-MM-dd'T'HH:mm:ss", System.currentTimeMillis());
    }

    static String day(long millis) {
        return date("yyyy-MM-dd", millis);
    }
}
