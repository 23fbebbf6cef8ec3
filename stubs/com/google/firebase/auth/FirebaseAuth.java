/*
 * Stand-in for Firebase Authentication, which is not served here: no sign-in flow. The user is
 * signed in as the uid that the setting "uid" in stubs/firebase-auth.properties names, and signed
 * out when it names none.
 */
package com.google.firebase.auth;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final FirebaseUser currentUser;

    private FirebaseAuth(FirebaseUser currentUser) {
        this.currentUser = currentUser;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            Properties settings = new Properties();
            try (InputStream in = FirebaseAuth.class.getResourceAsStream("/firebase-auth.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read firebase-auth.properties", e);
            }
            String uid = settings.getProperty("uid", "").trim();
            instance = new FirebaseAuth(uid.isEmpty() ? null : new FirebaseUser(uid));
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
