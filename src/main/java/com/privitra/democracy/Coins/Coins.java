/*
 * Keeps the player's coin count in a local "coins" text file and, when a network connection
 * exists, mirrors it into the Firebase record of the current user under Users/<uid>. Each change
 * method does one of two things first. Online, it updates and uploads the in-memory User. Offline,
 * it adds the signed amount to a static pending field. It then rewrites the local file. The
 * pending amount is folded into the next online change and cleared, so offline changes reach the
 * remote record only through a later call made online.
 */
package com.privitra.democracy.Coins;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.StartActivity;
import com.privitra.democracy.User.User;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;

public class Coins {

    /**
     * Fetched again from the Firebase instance on every online change, so it holds only the last
     * reference obtained.
     */
    private static DatabaseReference databaseReference;
    private static FirebaseDatabase firebaseDatabase;

    /**
     * Signed sum of the changes made while offline: positive for gains, negative for removals, and
     * zero after any online change.
     */
    private static int coinsToBeGivenFromLastSesion;

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Parses the local file as an integer; if loading throws IOException, the count is taken as 0.
     */
    public static int getCoinsTheUserHas(Context context){
            int coins;
        try {
            coins = Integer.parseInt(
                    FileManipulation.loadText("coins", context));
        } catch (IOException e) {
            e.printStackTrace();
            coins = 0;
        }

        return coins;
    }

    /**
     * Example: with the local file at 10, the remote User at 8 and 3 pending, giving 5 online
     * sends 8+3+5=16 to Users/<uid> and writes 10+5=15 locally.
     */
    public static void giveTheUserCoins(int numberToGive, Context context){
        if (isNetworkAvailable(context)){

            firebaseDatabase = FirebaseDatabase.getInstance();
            databaseReference = firebaseDatabase.getReference();
            User currentUser = StartActivity.getCurrentUser();

            // The remote total comes from the in-memory User, not from the local file, plus the
            // amounts given or removed while offline, which the local file already holds.
            int newCoins = currentUser.getCoins() + coinsToBeGivenFromLastSesion + numberToGive;
            coinsToBeGivenFromLastSesion = 0;
            currentUser.setCoins(newCoins);

            databaseReference.child("Users")
                    .child(currentUser.getUid())
                    .setValue(currentUser);
        }
        else{
            // Offline amounts pile up in a static field, so they last only as long as the process;
            // the next change made online adds them to the remote record.
            coinsToBeGivenFromLastSesion += numberToGive;
        }
        // Runs whether or not the network was available, so the local file moves by the requested
        // amount from its current value.
        try {
            FileManipulation.saveText("" +
                            (getCoinsTheUserHas(context) + numberToGive),
                    "coins", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as giveTheUserCoins with the amount subtracted; giving 5 and then removing 5
     * while offline leaves the pending sum where it was.
     */
    public static void removeTheUserCoins(int numberToRemove, Context context){
        if (isNetworkAvailable(context)) {

            firebaseDatabase = FirebaseDatabase.getInstance();
            databaseReference = firebaseDatabase.getReference();
            User currentUser = StartActivity.getCurrentUser();

            int newCoins = currentUser.getCoins() + coinsToBeGivenFromLastSesion - numberToRemove;
            coinsToBeGivenFromLastSesion = 0;
            currentUser.setCoins(newCoins);

            databaseReference.child("Users")
                    .child(currentUser.getUid())
                    .setValue(currentUser);

        }
        else{
            coinsToBeGivenFromLastSesion -= numberToRemove;
        }

        try {
            FileManipulation.saveText("" +
                            (getCoinsTheUserHas(context) - numberToRemove),
                    "coins", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example offline: with the local file at 20, a target of 50 adds 30 to pending and writes 50.
     * Online with 30 pending, the target 50 becomes 80 for both the remote User and the local
     * file, because the adjusted variable is the one saved below.
     */
    public static void setCoins(int numberTiMakeTheUserHave, Context context){
        if (isNetworkAvailable(context)){

            firebaseDatabase = FirebaseDatabase.getInstance();
            databaseReference = firebaseDatabase.getReference();
            User currentUser = StartActivity.getCurrentUser();

            // The amounts given or removed while offline count on top of the count set.
            numberTiMakeTheUserHave += coinsToBeGivenFromLastSesion;
            coinsToBeGivenFromLastSesion = 0;
            currentUser.setCoins(numberTiMakeTheUserHave);

            databaseReference.child("Users")
                    .child(currentUser.getUid())
                    .setValue(currentUser);
        }
        else{
            // Kept as the change from the local count, like the pending gives and removals.
            coinsToBeGivenFromLastSesion += numberTiMakeTheUserHave - getCoinsTheUserHas(context);
        }

        try {
            FileManipulation.saveText("" + numberTiMakeTheUserHave,
                    "coins", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
