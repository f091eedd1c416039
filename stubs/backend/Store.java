// Stand-in for the app's merchant backend (not available here): the replacement server's state, held in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the backend replacement: a JSON tree loaded from seed.json, one named section per kind of record
 * (accounts, shops, goods, orders ...). Lists are JSON arrays of objects; a few sections (sysSettings, payConfig,
 * templates) are single objects.
 * The server answers each request holding this store's lock, and every method here takes it, so a reader on
 * another thread (a test) never meets a route's change half-done.
 */
public class Store {
    private final JsonObject root;
    private long lastId;

    public Store(JsonObject root) {
        this.root = root;
        this.lastId = Math.max(10000, highestId(root));
    }

    /** The records of a section, created empty when the seed has none. */
    public synchronized JsonArray list(String section) {
        if (!root.has(section) || !root.get(section).isJsonArray()) {
            root.add(section, new JsonArray());
        }
        return root.getAsJsonArray(section);
    }

    /** A section that is a single object (e.g. sysSettings), created empty when the seed has none. */
    public synchronized JsonObject object(String section) {
        if (!root.has(section) || !root.get(section).isJsonObject()) {
            root.add(section, new JsonObject());
        }
        return root.getAsJsonObject(section);
    }

    /** The first record of the section whose key has the given value (compared as text), or null. */
    public synchronized JsonObject find(String section, String key, String value) {
        List<JsonObject> all = findAll(section, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every record of the section whose key has the given value (compared as text). */
    public synchronized List<JsonObject> findAll(String section, String key, String value) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement e : list(section)) {
            if (e.isJsonObject() && value != null && value.equals(text(e.getAsJsonObject(), key))) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** The records of findAll as a JSON array, as a list answer carries them. */
    public synchronized JsonArray findArray(String section, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonObject o : findAll(section, key, value)) {
            result.add(o);
        }
        return result;
    }

    /** Removes every record of the section whose key has the given value; true when one was removed. */
    public synchronized boolean remove(String section, String key, String value) {
        List<JsonObject> gone = findAll(section, key, value);
        for (JsonObject o : gone) {
            list(section).remove(o);
        }
        return !gone.isEmpty();
    }

    /** A new id, above every id of the seed and every id given before. */
    public synchronized String newId() {
        lastId++;
        return String.valueOf(lastId);
    }

    /** The value of a key as text, or null when it is missing or JSON null. */
    public static String text(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value of a key as a whole number, 0 when it is missing or empty. */
    public static int number(JsonObject o, String key) {
        String v = text(o, key);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** The text as a number, or otherwise when it is none. */
    public static Double decimal(String text, Double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The text as a whole number, or otherwise when it is none. */
    public static long parseLong(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long highestId(JsonElement e) {
        long max = 0;
        if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if ("id".equals(entry.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, v.getAsLong());
                } else {
                    max = Math.max(max, highestId(v));
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                max = Math.max(max, highestId(v));
            }
        }
        return max;
    }
}
