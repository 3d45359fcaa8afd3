// Stand-in for com.google.firebase.messaging.FirebaseMessaging (com.google.firebase:firebase-messaging), which is not
// served on Maven Central and can't be had here. It issues a local device token and keeps topic subscriptions in memory.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/** Device registration token and topic subscriptions. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    private FirebaseMessaging() {
    }

    @NonNull
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    @NonNull
    public Task<Void> subscribeToTopic(@NonNull String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
