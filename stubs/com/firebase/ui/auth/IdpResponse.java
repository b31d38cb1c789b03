// Stand-in for FirebaseUI Auth's IdpResponse, written because the real sign-in service can't be
// had here. LocalSignInActivity puts the response into its result intent as one boolean extra.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    /** Result-intent extra (boolean) set by LocalSignInActivity. */
    static final String EXTRA_IS_NEW_USER = "com.firebase.ui.auth.IS_NEW_USER";

    private final boolean newUser;

    private IdpResponse(boolean newUser) {
        this.newUser = newUser;
    }

    /** The response in a sign-in result intent, or null if there is none (e.g. cancelled). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_IS_NEW_USER)) {
            return null;
        }
        return new IdpResponse(resultIntent.getBooleanExtra(EXTRA_IS_NEW_USER, false));
    }

    /** True the first time the local account signs in on this device. */
    public boolean isNewUser() {
        return newUser;
    }
}
