package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/**
 * Seed data of the backend STAND-IN (not the real backend): every stubs/data/*.json file is a
 * JSON object; their top-level keys are merged (a key in two files is an error). State.table(key)
 * starts from a copy of the array under that key. Keys starting with "_" are notes (each file's
 * first key, "_about", says what the file is) and are not loaded.
 */
public final class Seed {

    private static JsonObject all;

    private Seed() {
    }

    /** The stubs/ directory: -Dstubs.dir, else ./stubs. */
    static String dir() {
        String d = System.getProperty("stubs.dir");
        return d != null ? d : new File("stubs").getAbsolutePath();
    }

    /** A copy of the array under the key, empty if absent. */
    public static synchronized JsonArray array(String key) {
        JsonElement e = load().get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** A copy of the element under the key, or null. */
    public static synchronized JsonElement get(String key) {
        JsonElement e = load().get(key);
        return e == null ? null : e.deepCopy();
    }

    private static JsonObject load() {
        if (all != null) {
            return all;
        }
        JsonObject merged = new JsonObject();
        File[] files = new File(dir(), "data").listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                try {
                    JsonObject o = JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        if (e.getKey().startsWith("_")) {
                            continue;
                        }
                        if (merged.has(e.getKey())) {
                            throw new IllegalStateException("stubs: seed key " + e.getKey() + " in two files (" + f.getName() + ")");
                        }
                        merged.add(e.getKey(), e.getValue());
                    }
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("stubs: bad seed file " + f, e);
                }
            }
        }
        all = merged;
        return all;
    }
}
