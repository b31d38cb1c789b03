// Stand-in for Firebase Realtime Database's ValueEventListener, written because the real service
// can't be had here.
package com.google.firebase.database;

import android.support.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    /** Never called by the stand-in: the local tree denies no access. */
    void onCancelled(@NonNull DatabaseError databaseError);
}
