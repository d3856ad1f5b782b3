/*
 * Stand-in for com.google.firebase.firestore.model.Document (firebase-firestore), which no
 * registry here serves: a document as read from the local cache. 㰧 is isFoundDocument (the
 * document exists), ᤊ is isNoDocument (it is known not to exist); neither means unknown.
 */
package com.google.firebase.firestore.model;

public interface Document {
    boolean 㰧();

    boolean ᤊ();
}
