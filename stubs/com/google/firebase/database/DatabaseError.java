// Stand-in for Firebase Realtime Database's DatabaseError, written because the real service
// can't be had here. The local stand-in denies nothing, so no instance is ever made; the app
// only needs the type for ValueEventListener.onCancelled.
package com.google.firebase.database;

public final class DatabaseError {

    private DatabaseError() {
    }
}
