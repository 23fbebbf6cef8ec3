/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): a collection, which is also
 * the query for all its documents.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, collection, id);
    }
}
