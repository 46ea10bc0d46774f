/*
 * Replacement for com.google.firebase.database.DatabaseError (Firebase is not served here). The
 * in-memory FirebaseDatabase never cancels a listener, so it never makes one; the type exists for
 * ChildEventListener.onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
