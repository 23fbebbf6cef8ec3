/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): one document of a
 * collection, written and read through Tasks.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Object data) {
        // Read now, as Firestore does, so later changes to data are not written.
        Map<String, Object> fields = FirebaseFirestore.toMap(data);
        return firestore.write(collection, () -> firestore.documents(collection).put(id, fields));
    }

    public Task<Void> update(String field, Object value) {
        Object stored = FirebaseFirestore.normalize(value);
        return firestore.write(collection, () -> {
            Map<String, Object> fields = firestore.documents(collection).get(id);
            if (fields == null) {
                throw new FirebaseFirestoreException("No document to update: " + collection + "/" + id);
            }
            fields.put(field, stored instanceof FieldValue ? ((FieldValue) stored).apply(fields.get(field)) : stored);
        });
    }

    public Task<Void> delete() {
        return firestore.write(collection, () -> firestore.documents(collection).remove(id));
    }

    public Task<DocumentSnapshot> get() {
        return firestore.run(() -> new DocumentSnapshot(firestore.documents(collection).get(id)));
    }
}
