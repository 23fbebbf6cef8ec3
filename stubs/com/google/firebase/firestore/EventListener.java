/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): gets a query's result when
 * it is added and after each change in its collection.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
