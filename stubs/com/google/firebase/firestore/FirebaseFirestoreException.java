/*
 * Part of the replacement for Cloud Firestore (see FirebaseFirestore): a failed operation.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
