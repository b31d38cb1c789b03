// Stand-in for Firebase Auth's FirebaseAuth, written because the real service can't be had here.
// It keeps the signed-in user in process memory; com.firebase.ui.auth.LocalSignInActivity signs
// the local account in and AuthUI.signOut/delete sign it out.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Stand-in only (not part of the real API): used by the local sign-in flow in
     * com.firebase.ui.auth to sign a user in (non-null) or out (null).
     */
    public synchronized void setCurrentUserForLocalSignIn(FirebaseUser user) {
        currentUser = user;
    }
}
