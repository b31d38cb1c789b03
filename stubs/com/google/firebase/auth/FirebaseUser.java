// Stand-in for Firebase Auth's FirebaseUser, written because the real service can't be had here.
// It describes the one local account made by com.firebase.ui.auth.LocalSignInActivity.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;

    /** Stand-in only: the real class is not built by app code. */
    public FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
