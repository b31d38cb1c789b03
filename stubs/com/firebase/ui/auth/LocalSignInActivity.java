// Stand-in sign-in screen for FirebaseUI Auth, written because the real sign-in service can't be
// had here. It shows nothing: in onCreate it signs in the one local account of this device and
// finishes with RESULT_OK and a result intent that IdpResponse.fromResultIntent reads.
// Must be registered in the app's manifest.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.UUID;

public class LocalSignInActivity extends Activity {

    /** Action carried by the sign-in intent (for an intent-filter, should one be wanted). */
    public static final String ACTION_LOCAL_SIGN_IN = "com.firebase.ui.auth.LOCAL_SIGN_IN";

    static final String ACCOUNT_FILE = "localAccount";
    static final String DISPLAY_NAME = "Local player";
    static final String EMAIL = "player@localhost";

    static File accountFile(Context context) {
        return new File(context.getFilesDir(), ACCOUNT_FILE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = accountFile(this);
        try {
            String uid = readUid(file);
            boolean newUser = uid == null;
            if (newUser) {
                uid = UUID.randomUUID().toString();
                writeUid(file, uid);
            }
            FirebaseAuth.getInstance().setCurrentUserForLocalSignIn(
                    new FirebaseUser(uid, DISPLAY_NAME, EMAIL));
            Intent data = new Intent();
            data.putExtra(IdpResponse.EXTRA_IS_NEW_USER, newUser);
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            // The account could not be kept: report the sign-in as cancelled (no response).
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The stored uid, or null when there is no usable account file yet. */
    private static String readUid(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line = reader.readLine();
            if (line == null || line.trim().isEmpty()) {
                return null;
            }
            return line.trim();
        } finally {
            reader.close();
        }
    }

    private static void writeUid(File file, String uid) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(uid);
            writer.write('\n');
        } finally {
            writer.close();
        }
    }
}
