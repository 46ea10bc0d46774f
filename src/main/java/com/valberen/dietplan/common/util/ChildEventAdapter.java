/*
 * Abstract base whose every ChildEventListener callback has an empty body, so a subclass overrides
 * only what it reacts to; onCancelled also does nothing, so a subclass that must notice a failed
 * or denied listen has to override it.
 */
package com.valberen.dietplan.common.util;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * A ChildEventListener that ignores every event; callers override the ones they need.
 */
public abstract class ChildEventAdapter implements ChildEventListener {

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
