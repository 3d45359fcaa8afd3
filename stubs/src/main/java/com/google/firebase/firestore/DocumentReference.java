// Stand-in for com.google.firebase.firestore.DocumentReference (com.google.firebase:firebase-firestore), which is not served on
// Maven Central and can't be had here. Documents live in memory for the life of the process.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** One document, by path. */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    String getPath() {
        return path;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    /** Replaces the document's fields with the given map. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        firestore.write(path, data);
        return Tasks.forResult(null);
    }
}
