// Stand-in for com.google.firebase.firestore.Transaction (com.google.firebase:firebase-firestore), which is not served on
// Maven Central and can't be had here. Documents live in memory for the life of the process.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads documents and collects field updates that FirebaseFirestore.runTransaction applies together. */
public class Transaction {

    private final FirebaseFirestore firestore;
    private final List<Object[]> updates = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @NonNull
    public DocumentSnapshot get(@NonNull DocumentReference documentRef) {
        return new DocumentSnapshot(documentRef, firestore.read(documentRef.getPath()));
    }

    /** Sets one field of an existing document. */
    @NonNull
    public Transaction update(@NonNull DocumentReference documentRef, @NonNull String field, @Nullable Object value) {
        if (firestore.read(documentRef.getPath()) == null) {
            throw new IllegalStateException("No document to update: " + documentRef.getPath());
        }
        updates.add(new Object[]{documentRef.getPath(), field, value});
        return this;
    }

    void commit() {
        for (Object[] update : updates) {
            String path = (String) update[0];
            Map<String, Object> data = new HashMap<>(firestore.read(path));
            data.put((String) update[1], update[2]);
            firestore.write(path, data);
        }
    }

    /** The work of one transaction. */
    public interface Function<TResult> {
        @Nullable
        TResult apply(@NonNull Transaction transaction);
    }
}
