/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): a document as it was read.
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {

    /** Null when the document does not exist. */
    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields == null ? null : new LinkedHashMap<>(fields);
    }

    public boolean exists() {
        return fields != null;
    }

    public String getString(String field) {
        return exists() ? (String) fields.get(field) : null;
    }

    public <T> T toObject(Class<T> valueType) {
        return exists() ? FirebaseFirestore.toObject(fields, valueType) : null;
    }
}
