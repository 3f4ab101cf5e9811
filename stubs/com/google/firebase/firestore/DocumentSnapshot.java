/* Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore); objects are mapped with Gson. */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public <T> T get(String field, Class<T> valueType) {
        // field is one top-level key here, whereas the library also follows dotted paths into
        // nested maps.
        if (data == null || data.get(field) == null) return null;
        return FirebaseFirestore.GSON.fromJson(FirebaseFirestore.GSON.toJsonTree(data.get(field)), valueType);
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        return FirebaseFirestore.GSON.fromJson(FirebaseFirestore.GSON.toJsonTree(data), valueType);
    }
}
