/* Part of the replacement backend (see StubServer): its in-memory tables of JSON rows, each row with a numeric string id. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

class Db {
    private static final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private static synchronized Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores the row under a new id, written into the row as idKey, and returns the id. */
    static synchronized String insert(String tableName, String idKey, JsonObject row) {
        String id = String.valueOf(nextId.getAndIncrement());
        row.addProperty(idKey, id);
        table(tableName).put(id, row);
        return id;
    }

    static synchronized JsonObject get(String tableName, String id) {
        return id == null ? null : table(tableName).get(id);
    }

    static synchronized void delete(String tableName, String id) {
        table(tableName).remove(id);
    }

    static synchronized List<JsonObject> find(String tableName, Predicate<JsonObject> where) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(tableName).values()) {
            if (where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject first(String tableName, Predicate<JsonObject> where) {
        List<JsonObject> rows = find(tableName, where);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A row's value as a string, "" when absent. */
    static String s(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }
}
