/*
 * Stand-in support (no library of its own): locates the local data folder that the Firebase
 * stand-ins in stubs/ (Firestore, Realtime Database, Storage, Remote Config) read in place of the
 * servers, reads its JSON files and runs callbacks on the main thread as the real SDKs do.
 *
 * The folder is, in this order: the one given to setDataDir(..); the system property
 * "standin.data.dir"; the environment variable STANDIN_DATA_DIR; else "stubs/data" under the
 * working directory.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInData {
    public static final String PROPERTY = "standin.data.dir";
    public static final String ENV = "STANDIN_DATA_DIR";
    public static final String DEFAULT_DIR = "stubs/data";

    private static volatile File dataDir;

    public static void setDataDir(File dir) {
        dataDir = dir;
    }

    public static File dataDir() {
        if (dataDir != null) return dataDir;
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) path = System.getenv(ENV);
        if (path == null || path.isEmpty()) path = DEFAULT_DIR;
        return new File(path);
    }

    /** A file of the data folder, by a path relative to it ("storage/data/store_apps.json"). */
    public static File file(String relativePath) {
        File file = dataDir();
        for (String segment : relativePath.split("/")) {
            if (!segment.isEmpty()) file = new File(file, segment);
        }
        return file;
    }

    public static JsonElement readJson(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text);
    }

    /** JSON as the SDKs hand it out: Map, List, String, Boolean, Long (whole numbers) or Double. */
    public static Object toPlain(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) list.add(toPlain(element));
            return list;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) p.getAsLong() : (Object) d;
    }

    /** Runs the callback on the main thread, after the current work, as the SDKs' listeners do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
