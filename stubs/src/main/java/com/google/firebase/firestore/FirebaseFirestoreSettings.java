// Stand-in for com.google.firebase.firestore.FirebaseFirestoreSettings (com.google.firebase:firebase-firestore), which is not served on
// Maven Central and can't be had here. Documents live in memory for the life of the process.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

/** Database settings; the defaults are the only ones used. */
public final class FirebaseFirestoreSettings {

    private FirebaseFirestoreSettings() {
    }

    public static final class Builder {

        @NonNull
        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
