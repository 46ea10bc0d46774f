/*
 * Replacement for com.google.firebase.FirebaseApp (Firebase is not served here): only the member the
 * app calls. The in-memory realtime database (com.google.firebase.database) needs no app setup.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
