/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore), which no
 * registry here serves. There is no Firestore project behind this build: the database is an
 * in-memory store of documents (path -> field map) for the running process. Reads of a document
 * nobody wrote answer "does not exist", as the real database does for a missing document.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        if (slash <= 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + documentPath + " has 1");
        }
        return new DocumentReference(this, documentPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new HashMap<>(data);
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, new HashMap<>(data));
    }

    synchronized void remove(String path) {
        documents.remove(path);
    }
}
