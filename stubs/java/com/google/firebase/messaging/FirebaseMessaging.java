package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's client (Google's push servers and Play services can't be had here): hands
 * out a push token made on this machine, the same for the whole process.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The push token of this installation, as a completed task. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
