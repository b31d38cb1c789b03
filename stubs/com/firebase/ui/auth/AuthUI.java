// Stand-in for FirebaseUI Auth's AuthUI, written because the real sign-in service can't be had
// here. The sign-in intent opens LocalSignInActivity, which signs in one local account kept on
// this device instead of a Google account.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AuthUI {

    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Signs the current user out; the local account stays on the device. */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().setCurrentUserForLocalSignIn(null);
        return Tasks.forResult(null);
    }

    /** Signs the current user out and forgets the local account, so the next sign-in is new. */
    public Task<Void> delete(Context context) {
        FirebaseAuth.getInstance().setCurrentUserForLocalSignIn(null);
        File account = LocalSignInActivity.accountFile(context);
        if (account.exists() && !account.delete()) {
            return Tasks.forException(new IOException("Could not delete " + account));
        }
        return Tasks.forResult(null);
    }

    /** A sign-in provider. The stand-in ignores which one: it always signs in the local account. */
    public static class IdpConfig {

        private IdpConfig() {
        }

        public static class GoogleBuilder {

            public GoogleBuilder() {
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    /** Builds the intent for LocalSignInActivity. Theme, logo, providers and URLs are ignored. */
    public static class SignInIntentBuilder {

        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        /**
         * An explicit intent for LocalSignInActivity. The builder gets no Context, so the app's
         * package comes from the running Application (found through ActivityThread, which works
         * on devices and under Robolectric). Should that lookup fail, the intent still carries
         * the action LocalSignInActivity.ACTION_LOCAL_SIGN_IN, which an intent-filter can match.
         */
        public Intent build() {
            Intent intent = new Intent(LocalSignInActivity.ACTION_LOCAL_SIGN_IN);
            Context app = currentApplication();
            if (app != null) {
                intent.setClassName(app.getPackageName(), LocalSignInActivity.class.getName());
            }
            return intent;
        }

        private static Context currentApplication() {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null);
                return (Context) app;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
