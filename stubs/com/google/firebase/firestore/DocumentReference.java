/*
 * Stand-in for Firestore's DocumentReference (see FirebaseFirestore): get, set (with merge), update
 * with dotted field paths, delete and snapshot listeners, each answered with a play-services Task.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(store.snapshot(path));
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        synchronized (store) {
            // Any non-null options merge here, at top level only: a nested map replaces the stored
            // map whole, whereas the library's merge combines nested fields.
            Map<String, Object> current = options != null && store.documents.containsKey(path)
                    ? store.documents.get(path) : new LinkedHashMap<>();
            Map<String, Object> fields = data instanceof Map ? (Map<String, Object>) data
                    : (Map<String, Object>) FirebaseFirestore.plain(data);
            Map<String, Object> result = new LinkedHashMap<>(current);
            for (Map.Entry<String, Object> e : fields.entrySet()) apply(result, e.getKey(), e.getValue());
            store.write(path, result);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (store) {
            Map<String, Object> current = store.documents.get(path);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
            Map<String, Object> result = new LinkedHashMap<>(current);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Map<String, Object> target = result;
                String[] keys = e.getKey().split("\\.");
                for (int i = 0; i < keys.length - 1; i++) target = child(target, keys[i]);
                apply(target, keys[keys.length - 1], e.getValue());
            }
            store.write(path, result);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        store.write(path, null);
        return Tasks.forResult(null);
    }

    /**
     * changes is ignored here, so listeners get no metadata-only events, unlike the library with
     * MetadataChanges.INCLUDE.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges changes, EventListener<DocumentSnapshot> listener) {
        return store.listen(path, listener);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> child(Map<String, Object> map, String key) {
        Object value = map.get(key);
        Map<String, Object> copy = value instanceof Map ? new LinkedHashMap<>((Map<String, Object>) value) : new LinkedHashMap<>();
        map.put(key, copy);
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static void apply(Map<String, Object> map, String key, Object value) {
        if (!(value instanceof FieldValue)) {
            map.put(key, FirebaseFirestore.plain(value));
            return;
        }
        FieldValue change = (FieldValue) value;
        Object old = map.get(key);
        switch (change.kind) {
            case TIMESTAMP:
                // Stores the device clock as a Date, whereas the library stores the server's time
                // and reads it back as a Timestamp.
                map.put(key, new java.util.Date());
                break;
            case INCREMENT:
                Number by = (Number) change.value;
                if ((old instanceof Long || old == null) && by instanceof Long) {
                    map.put(key, (old == null ? 0L : (Long) old) + by.longValue());
                } else {
                    map.put(key, (old instanceof Number ? ((Number) old).doubleValue() : 0d) + by.doubleValue());
                }
                break;
            case ARRAY_UNION:
                List<Object> list = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
                for (Object element : (Object[]) change.value) {
                    Object plain = FirebaseFirestore.plain(element);
                    if (!list.contains(plain)) list.add(plain);
                }
                map.put(key, list);
                break;
        }
    }
}
