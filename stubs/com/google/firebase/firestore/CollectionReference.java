/*
 * Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore): names the
 * documents of one collection of the in-memory FirebaseFirestore stand-in.
 */
package com.google.firebase.firestore;

public final class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
