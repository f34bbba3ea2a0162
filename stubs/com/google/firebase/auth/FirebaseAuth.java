package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Firebase Authentication: synchronous, users in memory, failures thrown with a message. */
public class FirebaseAuth {
    private static final FirebaseAuth firebaseAuth = new FirebaseAuth();
    private final Map<String, String> accountUsers = new HashMap<>();
    private String uid;

    public static FirebaseAuth getInstance() {
        return firebaseAuth;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the uid at once, unlike Firebase, where this returns an asynchronous Task and
     * linking and deleting belong to FirebaseUser.
     */
    public String signInAnonymously() {
        uid = UUID.randomUUID().toString();
        return uid;
    }

    public String signInWithCredential(String provider, String token) {
        uid = accountUsers.computeIfAbsent(provider + ":" + token, account -> UUID.randomUUID().toString());
        return uid;
    }

    public String linkWithCredential(String provider, String token) {
        if (uid == null) {
            throw new IllegalStateException("No user is signed in");
        }
        String owner = accountUsers.putIfAbsent(provider + ":" + token, uid);
        if (owner != null && !owner.equals(uid)) {
            throw new IllegalStateException("This account is linked to another user");
        }
        return uid;
    }

    public void signOut() {
        uid = null;
    }

    public void delete() {
        accountUsers.values().removeIf(user -> user.equals(uid));
        uid = null;
    }
}
