// Stand-in for com.google.firebase.firestore.DocumentSnapshot (com.google.firebase:firebase-firestore), which is not served on
// Maven Central and can't be had here. Documents live in memory for the life of the process.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** The fields of a document as read at one moment; null data means the document does not exist. */
public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    @Nullable
    public Object get(@NonNull String field) {
        return data == null ? null : data.get(field);
    }
}
