/*
 * Runs the game's start menu. On the first launch in a process it only hands off to Lose;
 * otherwise it builds the menu, shows the license agreement or a rate-us prompt through
 * MessageFragment, starts Firebase sign-in and a rewarded video, and makes the shop cart blink
 * when a daily reward is due. Overlays (shop, credits, mode selection, messages) are fragments
 * added to one container and tracked by boolean flags; the click handlers and onBackPressed toggle
 * these flags, and setReadyTheScreenForTheFragment and setTheScreenToDefaultValue hide and restore
 * the menu around the overlays. Starting a campaign or endless game wipes saves, resets static
 * flags in other game classes, seeds random bar, population and happiness values and opens
 * MainPolicies, while loading a game restores saved state instead. Settings and progress live in
 * small text files read and written through FileManipulation, and the field alpha is 0 while the
 * Play button shows and 1 while the mode buttons show.
 */
package com.privitra.democracy;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privitra.democracy.Card_Creation.CardCreationActivity;
import com.privitra.democracy.Cards.CardGraphicalParts.AddCardFunctionalities;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributesForSavingCards;
import com.privitra.democracy.Cards.LoadCards.LoadCards;
import com.privitra.democracy.Coins.Coins;
import com.privitra.democracy.Ideologies.Happiness;
import com.privitra.democracy.Ideologies.Population;
import com.privitra.democracy.Liabilities.MainLiabilities;
import com.privitra.democracy.Message.MessageFragment;
import com.privitra.democracy.Sounds.Sounds;
import com.privitra.democracy.StateIcons.Bars.EconomicBar;
import com.privitra.democracy.StateIcons.Bars.HappinessBar;
import com.privitra.democracy.StateIcons.Bars.MilitaryBar;
import com.privitra.democracy.StateIcons.Bars.PopulationBar;
import com.privitra.democracy.Tutorial.Tutorial;
import com.privitra.democracy.User.User;
import com.privitra.democracy.WinLoseMechanics.Lose;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class StartActivity extends AppCompatActivity implements RewardedVideoAdListener {

    //this is for knowing if the user has pressed in the Play button
    private float alpha = 0 ;
    /**
     * True while the Credits fragment sits in the overlay container; onInfoClicked opens it when
     * false and removes it when true.
     */
    private boolean fragmentOpened = false;
    /**
     * True while either the Shop fragment or the rate-us MessageFragment is shown; both overlays
     * share this one flag, so onShopClicked checks shop for null to tell them apart.
     */
    private boolean shoppingCartOpened = false;
    /**
     * True while SelectModeFragment is shown; onClickNewGame toggles it, and onShopClicked and
     * onInfoClicked close it first through onBackPressed.
     */
    private boolean selectTypeFragmentOpened = false;

    //this is for saying if the respective scene (tutorial, story version 1) of the game should play or not.
    public static boolean theTutorialMustGoOn = false;

    //this is for knowing if it should play the tutorial and the story mode
    public static boolean tutOn = false;

    //booleans for knowing the state of the tutorial
    public static boolean tutorialPart2Finished = false;
    /**
     * Every new-game and load path sets parts 3 and 4 to true; only a new game starts part 2 as
     * false.
     */
    public static boolean tutorialPart3Finished = false;
    public static boolean tutorialPart4Finished = false;

    public static boolean tutorialGame = false;

    //this is to know if a new game has to be started or not
    public static boolean newGame = false;

    //others
    private MediaPlayer click;
    /**
     * Looping menu music. It is never created when onCreate takes the appJustOpen branch, which is
     * why the lifecycle and focus handlers check it for null.
     */
    private MediaPlayer backgroundMusic;
    private ImageView sound;
    private ImageView play;
    private ImageView historicalButton;
    private ImageView comingSoon;
    private ImageView cart;
    /**
     * The most recently added Shop. It stays null until the shop is first opened, and
     * onShopClicked uses that to recognise the rate-us prompt, which shares shoppingCartOpened.
     */
    private Shop shop;
    private Context context;

    /**
     * Set by databaseListener when a higher coin count from the database replaces the local one.
     */
    private static boolean coinsHaveBeenUpdated;

    //Firebase
    private String uid;
    /**
     * Static, so the signed-in profile outlives this activity instance; getCurrentUser exposes it
     * to other classes.
     */
    private static User user;
    private DatabaseReference databaseReference;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Static, so a recreated StartActivity in the same process does not launch sign-in again;
     * endless mode and card creation both require it to be true.
     */
    private static boolean authenticationSucessful;

    TextView newGameButton, loadGame,title, createYourOwnCardsButton;

    private SelectModeFragment selectModeFragment;
    private Credits credits;

    /**
     * True for each new process. While it stays true, onCreate only launches Lose and skips the
     * menu; setAppJustOpen is the way to clear it.
     */
    private static boolean appJustOpen = true;
    private RelativeLayout infoFrag;

    //for the videos
    private static RewardedVideoAd videoForCoins;
    /**
     * The cart blink. It is created only when a reward is due, so onRewardClicked checks it for
     * null before cancelling.
     */
    private Animation mAnimation;
    /**
     * Request code that lets onActivityResult recognise the result of the sign-in intent.
     */
    private static int RC_SIGN_IN = 100;
    /**
     * Cached copy of the UserIsPlayingTheEndlessMode file; updateEndless refreshes it, and
     * isEndless exposes it.
     */
    private static boolean endless;
    /**
     * Read once in onCreate, before setThatItsIsNotAFreshStart overwrites the file, so the session
     * that accepts the agreement still counts as a first install and prepares the tutorial.
     */
    private static boolean isANewInstall;
    /**
     * Milliseconds for one fade of the cart blink; with REVERSE repeat mode a full dim-and-back
     * cycle takes 700 ms.
     */
    private final static int msBlink = 350;
    /**
     * Holds whichever MessageFragment is current, the agreement or the rate-us prompt; the removal
     * calls in onBackPressed and showLeaveCommentOnGooglePlayFragment rely on it pointing at the
     * one on screen.
     */
    private MessageFragment messageFragment;
    /**
     * While true, shop and info clicks are ignored and a back press removes the agreement dialog.
     */
    private boolean onEulaShown = false;
    private boolean onReviewAppOnPlayShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        context = this;

        // First start in a process: open Lose with no transition and skip every view and player
        // setup, so backgroundMusic and click stay null.
        if(appJustOpen) {
            startActivity(new Intent(this, Lose.class));
            overridePendingTransition(0,0);
        } else {
            initializeViews();

            // No accepted agreement yet: hide the menu and add the agreement dialog to the back
            // stack, like the other overlays.
            if (!StartActivity.hasTheUserAcceptedTheAgreenment(this)) {
                setReadyTheScreenForTheFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                messageFragment = new MessageFragment();
                fragmentTransaction.add(R.id.infofragment, messageFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                onEulaShown = true;
            }
            newGame = false;

            // The players are only created here; music actually starts in onResume or
            // onWindowFocusChanged, depending on the sound setting.
            backgroundMusic  = MediaPlayer.create(this, R.raw.startactivity);   click = MediaPlayer.create(this, R.raw.click);
            backgroundMusic.setLooping(true);
            // Must be read before setThatItsIsNotAFreshStart writes the newInstall file a few
            // lines below.
            isANewInstall = isAFirstInstall(this);

            // Sign-in, ads, the mute icon and the reward blink all wait until the agreement is
            // accepted; on acceptance, saveTheUserHasAcceptedTheEula starts sign-in itself.
            if(StartActivity.hasTheUserAcceptedTheAgreenment(this)) {
                if (!authenticationSucessful)
                    setUpSignInMethod();

                //google ads
                MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
                videoForCoins = MobileAds.getRewardedVideoAdInstance(this);
                videoForCoins.setRewardedVideoAdListener(this);
                loadRewardedVideoAd();

                // Writing the file makes isAFirstInstall false from the next start on, while the
                // static keeps this session's value.
                if (isANewInstall)
                    setThatItsIsNotAFreshStart();

                if (!isSoundOn(this)) {
                    sound.setImageResource(R.drawable.mute);
                }

                // A due reward makes the cart fade between full and half opacity with no end,
                // until onRewardClicked cancels the animation.
                if(checkIfItsTimeToCollectTheDailyReward() ) {
                    mAnimation = new AlphaAnimation(1, 0.5f);
                    mAnimation.setDuration(msBlink);
                    mAnimation.setInterpolator(new LinearInterpolator());
                    mAnimation.setRepeatCount(Animation.INFINITE);
                    mAnimation.setRepeatMode(Animation.REVERSE);
                    cart.startAnimation(mAnimation);
                }

            }
            // The rate-us prompt appears only on starts after the first install and only until the
            // player has answered it; it uses the shop's shoppingCartOpened flag.
            if (!isAFirstInstall(this) && !isRatingCommentDone()) {
                showLeaveCommentOnGooglePlayFragment();
            }
        }

    }

    /**
     * Checks if the user has accepted the end user license agreement (EULA).
     * @param context The app's context
     * @return true if the user has accepted the EULA, false otherwise.
     */
    public static boolean hasTheUserAcceptedTheAgreenment(Context context) {
        // Counts as accepted only when the eula file holds exactly "true"; a missing or unreadable
        // file counts as not accepted.
        try {
            return FileManipulation.loadText("eula", context).equals("true");
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * This method is activated when the user presses the accept button of the message that is shown in the beginning.
     */
    public void saveTheUserHasAcceptedTheEula(View view) {
        // MessageFragment serves both the agreement and the rate-us prompt, so the clicked
        // button's text decides which of the two is being answered.
        TextView button = (TextView) view;
        if(button.getText().toString().equals(getString(R.string.acept))) {
            try {
                FileManipulation.saveText("true", "eula", this, true);
                // This session stays the first install; the next start is not one.
                setThatItsIsNotAFreshStart();
                getFragmentManager().beginTransaction().remove(messageFragment).commit();
                setTheScreenToDefaultValue();
                onEulaShown = false;
            } catch (IOException e) {
                Toast.makeText(this, "It was impossible to save the eula, please restart the app", Toast.LENGTH_SHORT).show();
            }
            // Sign-in is attempted even when saving the agreement failed, so the player can still
            // sign in during this session.
            setUpSignInMethod();
        } else if(button.getText().toString().equals(getString(R.string.ofCourseRate))) {
            // Recording the answer keeps the prompt from coming back. The 10 coins are given
            // before the store page opens, whether or not a review is then left.
            onReviewAppOnPlayShown = true;
            saveRatingCommentDone();
            Toast.makeText(this, "You have received 10 coins!", Toast.LENGTH_SHORT).show();
            Coins.giveTheUserCoins(10, this);
            // shoppingCartOpened is true while the prompt shows, so this call takes the closing
            // branch and restores the menu.
            showLeaveCommentOnGooglePlayFragment();
            Intent intent = new Intent( Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.privitra.democracy"));
            startActivity(intent);
        }
    }

    /**
     * To be clicked if the user does not accept the agreement and wants to leave the app.
     */
    public void theUserHasDeclinedTheEula(View view) {
        TextView button = (TextView) view;
        // The agreement's decline button only opens the privacy page; the dialog stays up and the
        // app keeps running.
        if(button.getText().toString().equals(getString(R.string.rechazar))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://privacy.example"));
            startActivity(intent);
        } else if(button.getText().toString().equals(getString(R.string.dont_rate))) {
            onReviewAppOnPlayShown = true;
            saveRatingCommentDone();
            showLeaveCommentOnGooglePlayFragment();
        }
    }

    //internet connectivity
    private boolean isNetworkAvailable() {
        // Online only when there is an active network that reports being connected; no active
        // network returns null and counts as offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * sets up the method for entering the game.
     */
    private void setUpSignInMethod() {
        // Offline, no sign-in is attempted, so authenticationSucessful stays false and endless
        // mode and card creation remain locked.
        if(isNetworkAvailable()) {
            // The database reference is only assigned here, so onActivityResult depends on this
            // branch having run first.
            firebaseDatabase = FirebaseDatabase.getInstance();
            databaseReference = firebaseDatabase.getReference();

            // Choose authentication providers
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build());

            // Create and launch sign-in intent
            startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setTheme(R.style.authentificationTheme)
                            .setLogo(R.drawable.icon)
                            .setAvailableProviders(providers)
                            .setTosAndPrivacyPolicyUrls(
                                    "",
                                    "https://privacy.example/")
                            .build(),
                    RC_SIGN_IN);
        } else {
            Toast.makeText(this, "You are in the offline mode", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the result of the sign-in flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled; the player name is shown in a toast when the
        // account has one.
        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Sign in succeeded
            if (resultCode == RESULT_OK) {
                // uid is kept in a field because databaseListener later looks up the player's
                // record under it.
                uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                authenticationSucessful = true;

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user.getDisplayName() != null)
                    Toast.makeText(context, "Welcome to democracy, president " + user.getDisplayName(), Toast.LENGTH_LONG).show();

                //if it is a new user
                if (response.isNewUser()) {
                    StartActivity.user = new User(0, user.getEmail(), user.getDisplayName(), uid);
                    Coins.giveTheUserCoins(40, context);
                    Toast.makeText(context, "You have received 40 coins!", Toast.LENGTH_SHORT).show();
                } else {
                    // Establish our writing space in the database.
                    databaseReference.child("Users").child("2").setValue(StartActivity.user);
                    // A single read of the whole database root; databaseListener compares the
                    // stored coins with the local count.
                    databaseReference.addListenerForSingleValueEvent(new databaseListener());
                }
                // The community list is replaced before the asynchronous read, so it stays empty
                // until the callback fills it and keeps nothing from an earlier sign-in.
                Cards_2.communityCards = new LinkedList<>();
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        //the first child is skipped
                        boolean firstData = true;
                        // Keeps only cards whose language field equals the device locale's country
                        // code, converted to local card attributes. A card that fails to convert,
                        // or whose language is null, throws and is skipped by the empty catch
                        // without stopping the loop.
                        for (DataSnapshot dataFromDataBase : dataSnapshot.child("cards").child("pendingForApproval").getChildren()) {
                            if(!firstData) {
                                try {
                                    if (dataFromDataBase.getValue(CardAttributesForSavingCards.class).getLanguaje().equals(getResources().getConfiguration().locale.getCountry())) {
                                        Cards_2.communityCards.add(Cards_2.tranformFromOnlineToLocalCardAtr
                                                (dataFromDataBase.getValue(CardAttributesForSavingCards.class)));
                                    }
                                } catch (Exception e) {}
                            }
                            // Cleared after the first iteration, so only the first child in key
                            // order is skipped.
                            firstData = false;
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                // Establish our writing space in the database.
                databaseReference.child("cards").child("pendingForApproval").child("0").setValue("wants to write");
            }
        } else {
            Toast.makeText(context, "You are in the offline mode", Toast.LENGTH_SHORT).show();
        }
    }

    protected void logOut() {
        // The confirmation toast appears when the sign-out task completes.
        AuthUI.getInstance()
                .signOut(this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Toast.makeText(StartActivity.this, "You have successfully logged out", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    protected void deleteAccount() {
        // The confirmation toast appears when the deletion task completes.
        AuthUI.getInstance()
                .delete(this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Toast.makeText(StartActivity.this, "You have successfully deleted the account", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks if the user has claimed the daily reward.
     * @param context The app's context
     * @return true if the user has claimed it, false if not
     */
    public static boolean hasTheUserClaimedTheDailyReward(Context context) {
        try {
            // Claimed only when the file holds exactly "true"; a missing file means the reward is
            // still available.
            return FileManipulation.loadText("dailyRewardClaimed", context).equals("true");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * To be used when the user claims the daily reward.
     */
    public static void theUserHasClaimedDailyReward(Context context) {
        // Moves the streak position on by one. A missing dailyReward file leaves the counter at 0,
        // so the first claim saves 1. Callers must run this before
        // coinsTheUserWillReceiveFromTheDailyReward, which reads the new position.
        int dailyReward = 0 ;
        try {
            FileManipulation.saveText("true", "dailyRewardClaimed", context, false);
            dailyReward = Integer.parseInt(FileManipulation.loadText("dailyReward", context));
        } catch(IOException e) {
            e.printStackTrace();
        }
        try {
            dailyReward++;
            FileManipulation.saveText("" + dailyReward, "dailyReward", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This string is compared with equals in checkIfItsTimeToCollectTheDailyReward, so both
        // places must build it the same way: default-locale date (no time, so the same day
        // matches), cut at the first '.'.
        String[] splitInfo =  DateFormat.getDateInstance().format(Calendar.getInstance().getTime()).split("[.]");
        // The saved string is today's date in the default locale, cut at the first '.'.
        String dateToBeSaved = splitInfo[0];
        try {
            FileManipulation.saveText(dateToBeSaved, "lastDayTheRewardWasClaimed", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by checkIfItsTimeToCollectTheDailyReward when the saved date is not today, which
     * makes the reward claimable again.
     */
    public static void theUserHasNOTClaimedDailyReward(Context context) {
        try {
            FileManipulation.saveText("false", "dailyRewardClaimed", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*** This method returns the position in the daily reward.
     * @return The saved position, or 0 if none has been saved yet.*/
    private byte getPositionOfDailyReward() {
        // A missing dailyReward file gives position 0.
        String savedPos;
        try {
            savedPos = FileManipulation.loadText("dailyReward", this);
        }  catch (IOException e) {
            return 0;
        }
        return (byte) Integer.parseInt(savedPos);
    }

    private byte coinsTheUserWillReceiveFromTheDailyReward() {
        // Example: after the first claim the position is 1, so case 0 gives 1 coin; positions 2 to
        // 6 give 2, 4, 4, 8 and 16 coins, and position 7 or higher falls to the default of 16.
        switch (getPositionOfDailyReward() - 1) {  //The 1 is because the first position is 0
            case 0: return 1;
            case 1: return 2;
            case 2: return 4;
            case 3: return 4;
            case 4: return 8;
            case 5: return 16;
            default: return 16;
        }
    }

    /**
     * A reward is due when the saved claim date differs from today's string, built the same way as
     * when the date is saved. That branch also clears the claimed flag. A missing date file goes
     * to the catch and returns false, so nothing blinks, although the claimed flag, also missing,
     * already reads as unclaimed.
     */
    private boolean checkIfItsTimeToCollectTheDailyReward() {
        boolean isDay = false;
        String[] splitInfo =  DateFormat.getDateInstance().format(Calendar.getInstance().getTime()).split("[.]");
        String today = splitInfo[0];
        try {
            if(!FileManipulation.loadText("lastDayTheRewardWasClaimed", this).equals(today)) {
                theUserHasNOTClaimedDailyReward(getApplicationContext());
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isDay;
    }

    /**
     * Must run before any handler touches the views. With alpha at 0 it hides and disables the
     * mode buttons, so only Play responds at first.
     */
    public void initializeViews() {
        historicalButton = (ImageView) findViewById(R.id.historicalButton);
        comingSoon = (ImageView) findViewById(R.id.comingSoonImage);
        newGameButton = (TextView) findViewById(R.id.NewGame);
        cart = (ImageView) findViewById(R.id.shopB);
        loadGame = (TextView) findViewById(R.id.LoadGame);
        play = (ImageView) findViewById(R.id.play);
        title = (TextView) findViewById(R.id.title);
        sound = (ImageView) findViewById(R.id.sound);
        infoFrag = (RelativeLayout) findViewById(R.id.infofragment);

        play.bringToFront();
        createYourOwnCardsButton = (TextView) findViewById(R.id.createYourOwnCardsButton);
        createYourOwnCardsButton.setAlpha(alpha);
        createYourOwnCardsButton.setClickable(false);

        //this is to avoid pressing by error those as soon as the game starts
        newGameButton.setAlpha(alpha);
        newGameButton.setEnabled(false);
        loadGame.setAlpha(alpha);
        loadGame.setEnabled(false);
    }

    /**
     * Prepares the menu for an overlay: it raises the container and title, hides and disables
     * Play, the mode buttons and History, and sets alpha to 0 so a later back press treats the
     * screen as the Play screen.
     */
    private void setReadyTheScreenForTheFragment() {
        infoFrag.bringToFront();
        title.bringToFront();
        title.setAlpha(1f);
        play.setAlpha(0f);
        play.setEnabled(false);
        loadGame.setAlpha(0f);
        newGameButton.setAlpha(0f);
        newGameButton.setEnabled(false); //this is to avoid pressing by error those as soon as the game starts
        loadGame.setClickable(false);
        createYourOwnCardsButton.setClickable(false);
        createYourOwnCardsButton.setAlpha(0f);
        alpha = 0;
        historicalButton.animate().alpha(alpha);
        comingSoon.animate().alpha(alpha);
        historicalButton.setEnabled(false);
    }

    /**
     * Restores the Play screen after an overlay closes, with the mode buttons hidden and disabled
     * and History shown again.
     */
    private void setTheScreenToDefaultValue() {
        // Resetting alpha to 0 means the next back press with no overlay open exits the app.
        alpha = 0 ;
        title.setAlpha(1f);
        play.setAlpha(1f);
        newGameButton.setEnabled(false);
        loadGame.setEnabled(false);
        createYourOwnCardsButton.setClickable(false);
        createYourOwnCardsButton.setAlpha(0f);
        play.setEnabled(true);
        play.bringToFront();
        loadGame.setAlpha(0f);
        newGameButton.setAlpha(0f);
        play.setClickable(true);
        historicalButton.animate().alpha(1f);
        comingSoon.animate().alpha(1f);
        historicalButton.setEnabled(true);
    }

    /**
     * This is the method called when you claim the daily reward.
     */
    public void onRewardClicked(View view) {
        // A reward can be claimed only once per saved date; checkIfItsTimeToCollectTheDailyReward
        // clears the flag on a new day.
        if(!hasTheUserClaimedTheDailyReward(this)) {

            if(mAnimation != null)
                mAnimation.cancel();

            // The claim is recorded before the coins are worked out, so the amount reflects the
            // advanced position. The amount is computed twice, once for giving the coins and once
            // for the toast, and both read the same saved position.
            theUserHasClaimedDailyReward(this);
            Coins.giveTheUserCoins(coinsTheUserWillReceiveFromTheDailyReward(), this);
            Toast.makeText(this, "You have received " + coinsTheUserWillReceiveFromTheDailyReward() + " coins!", Toast.LENGTH_SHORT).show();
            // onBackPressed closes whichever overlay is open, following its order of checks.
            onBackPressed();
        } else {
            Toast.makeText(this, "You have already claimed the reward!", Toast.LENGTH_SHORT).show();
        }
    }

    public void onSoundClicked(View view) {
        // The setting is stored in soundActive and mirrored into Sounds by setSound; turning sound
        // off stops the music rather than pausing it.
        if(isSoundOn(this)) {
            setSound(false, this);
            sound.setImageResource(R.drawable.mute);
            if(backgroundMusic != null && backgroundMusic.isPlaying()) {
                backgroundMusic.stop();
            }
        } else {
            setSound(true, this);
            sound.setImageResource(R.drawable.soundon);
            //you have to recreate it! The stopped one is released first.
            if(backgroundMusic != null)
                backgroundMusic.release();
            backgroundMusic  = MediaPlayer.create(this, R.raw.startactivity);
            if(backgroundMusic != null) {
                backgroundMusic.setLooping(true);
                backgroundMusic.start();
            }
        }
    }

    public void onShopClicked(View view) {
        // Ignored while the agreement is up, so it has to be answered first.
        if(!onEulaShown) {
            // Any other open overlay is closed through back first, so only one fragment occupies
            // the container.
            if (fragmentOpened || selectTypeFragmentOpened) {
                onBackPressed(); //this cleans the screen
            }
            if (!shoppingCartOpened) {
                setReadyTheScreenForTheFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                shop = new Shop();
                fragmentTransaction.add(R.id.infofragment, shop);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                shoppingCartOpened = true;
            } else if (shop == null) {
                // The flag is held by the rate-us dialog, which opens only in onCreate, before any
                // shop: close that dialog (no answer is recorded, so it is asked again).
                showLeaveCommentOnGooglePlayFragment();
            } else {
                shoppingCartOpened = false;
                getFragmentManager().beginTransaction().remove(shop).commit();
                onEulaShown = false;
                setTheScreenToDefaultValue();
            }
        }
    }

    public void onInfoClicked(View view) {
        if(!onEulaShown) {
            // Same one-overlay rule as the shop: the shop, rate-us or mode fragment is closed
            // through back before credits open.
            if (shoppingCartOpened || selectTypeFragmentOpened) {
                onBackPressed();
            }
            if (!fragmentOpened) {
                setReadyTheScreenForTheFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                credits = new Credits();
                fragmentTransaction.add(R.id.infofragment, credits);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                fragmentOpened = true;
            } else {
                fragmentOpened = false;
                getFragmentManager().beginTransaction().remove(credits).commit();
                setTheScreenToDefaultValue();
            }
        }

    }

    public void onClickPlay(View view) {
        // alpha is still 0 here, so Play, the title and History fade out before alpha becomes 1
        // and the mode buttons fade in.
        play.animate().alpha(alpha);
        play.setEnabled(false); //this is to avoid pressing by error those as soon as the game starts
        historicalButton.setAlpha(alpha);
        historicalButton.setEnabled(false);
        comingSoon.setAlpha(alpha);
        newGameButton.bringToFront();
        loadGame.bringToFront();
        title.animate().alpha(alpha);
        alpha = 1;
        newGameButton.animate().alpha(alpha);
        newGameButton.setEnabled(true);
        createYourOwnCardsButton.animate().alpha(alpha);
        createYourOwnCardsButton.setClickable(true);
        // Load is offered only when NewGame.txt holds "false", which setUpNewGame writes;
        // deleteAllSaves sets it to "true".
        if(checkIfThePlayerHasASaveFile()) {
            loadGame.animate().alpha(alpha);
            loadGame.setEnabled(true);
            loadGame.setClickable(true);
        }
        // The click plays only when its player exists and sound is on.
        if (click != null) {
            if(isSoundOn(this))
                click.start();
        }
    }

    public void onClickNewCampaign(View view) {
        // Saves are wiped first. With the mode fragment open, onClickNewGame(null) removes it and
        // restores the default screen, and only then does setUpLoadingActivy hide Play and show
        // the loading text; in the other order Play would reappear.
        deleteAllSaves(this.getBaseContext());
        onClickNewGame(null);
        setUpLoadingActivy();
        ObjectivesActivity.comesFromObjectives = false;
        try {
            // These files mark a campaign: ads status false, no objective in progress and the
            // endless flag off.
            FileManipulation.saveText("false", "adsStatus", this.getBaseContext(), false );
            FileManipulation.saveText("off", "ObjectiveInProgress", this, false);
            FileManipulation.saveText("false", "UserIsPlayingTheEndlessMode", this, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.stop();
        }


        // Only a first-install session sets up the tutorial.
        if(isANewInstall)
            prepareTutorial();

        // Static state in other game classes is reset so nothing carries over from an earlier game
        // in the same process.
        AddCardFunctionalities.firstTime = true;
        MainActivityCards.useLastCard = false;
        MainActivityCards.compulsoryCardsHaveBeenShown = false;
        MainPolicies.aboutToLose = false;
        MainPolicies.heIsGoingToUseSaveVideo = false;

        tutorialPart2Finished = false;
        tutorialPart3Finished = true;
        tutorialPart4Finished = true;
        newGame = true;

        new Sounds(this);
        // Rereads the endless flag just saved as false, so setUpNewGame deals campaign cards.
        updateEndless();

        // The random starting state has to be written before MainPolicies opens and reads it.
        setUpNewGame();
        startActivity(new Intent(this.getBaseContext(), MainPolicies.class));
        if (click != null) {
            if(isSoundOn(this))
                click.start();
        }
    }


    public void onClickEndless(View view) {
        // Needs both the endless unlock and a signed-in session; otherwise a toast explains which
        // one is missing.
        if(SelectModeFragment.checkIfTheUserHasUnlockedTheEndlessMode(this)) {
            if(StartActivity.authenticationSucessful) {
                try {
                    // Only the file decides the mode in the end: updateEndless rereads it below
                    // and overwrites endless, whether or not this save succeeded.
                    FileManipulation.saveText("true", "UserIsPlayingTheEndlessMode", this, false);
                    endless = true;
                } catch (IOException e) { }
                deleteAllSaves(this.getBaseContext());
                onClickNewGame(null);
                setUpLoadingActivy();
                ObjectivesActivity.comesFromObjectives = false;
                try {
                    FileManipulation.saveText("false", "adsStatus", this.getBaseContext(), false);
                    FileManipulation.saveText("off", "ObjectiveInProgress", this, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }

                if (isANewInstall)
                    prepareTutorial();

                AddCardFunctionalities.firstTime = true;
                MainActivityCards.useLastCard = false;
                MainActivityCards.compulsoryCardsHaveBeenShown = false;
                MainPolicies.aboutToLose = false;
                MainPolicies.heIsGoingToUseSaveVideo = false;

                tutorialPart2Finished = false;
                tutorialPart3Finished = true;
                tutorialPart4Finished = true;
                newGame = true;

                // With the flag read as true, setUpNewGame mixes community cards into the deck.
                updateEndless();
                new Sounds(this);
                setUpNewGame();
                startActivity(new Intent(this.getBaseContext(), MainPolicies.class));
                if (click != null) {
                    if(isSoundOn(this))
                        click.start();
                }
            } else {
                Toast.makeText(context, "First sign in to play this mode", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getText(R.string.finishCampaignFirst), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the menu into a loading screen. Everything is hidden and unclickable except the New
     * Game label, which shows the loading text at a third of the full display height; for example
     * y is 640 on a screen 1920 pixels high.
     */
    private void setUpLoadingActivy() {
        alpha = 0f;
        play.setClickable(false);
        play.setAlpha(alpha);
        loadGame.setAlpha(0f);
        loadGame.setClickable(false);
        createYourOwnCardsButton.setClickable(false);
        createYourOwnCardsButton.setAlpha(alpha);
        newGameButton.setText(getText(R.string.loading));
        newGameButton.setY( Resources.getSystem().getDisplayMetrics().heightPixels / 3);
        newGameButton.setAlpha(1f);
        newGameButton.setClickable(false);
    }

    public void onClickNewGame(View view) {
        // Shop or credits is closed through back first.
        if (fragmentOpened || shoppingCartOpened) {
            onBackPressed(); //this cleans the screen
        }
        // Toggle: the mode fragment opens when closed, and when open it is removed and the default
        // screen restored.
        if (!selectTypeFragmentOpened) {
            setReadyTheScreenForTheFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            selectModeFragment = new SelectModeFragment();
            fragmentTransaction.add(R.id.infofragment, selectModeFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            selectTypeFragmentOpened = true;
        } else {
            selectTypeFragmentOpened = false;
            getFragmentManager().beginTransaction().remove(selectModeFragment).commit();
            setTheScreenToDefaultValue();
        }

    }

    public void onClickLoadGame(View view) {
        // Follows the new-game setup but restores saved state: every tutorial part counts as
        // finished and newGame is false.
        setUpLoadingActivy();

        AddCardFunctionalities.firstTime = false;
        theTutorialMustGoOn = false;

        MainActivityCards.compulsoryCardsHaveBeenShown = false;
        MainActivityCards.useLastCard = false;

        tutorialPart2Finished = true;
        ObjectivesActivity.comesFromObjectives = false;
        tutorialPart3Finished = true;
        tutorialPart4Finished = true;
        newGame = false;

        try {
            // Liability constants are reloaded from their files before the cards, so the loaded
            // game continues with them.
            MainLiabilities.reloadBirthConstants(this.getBaseContext());
            MainLiabilities.getLiabilities(this.getBaseContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        updateEndless();
        new LoadCards(this);
        // The endless flag read just above decides whether community cards are mixed in.
        if(!isEndless()) {
            Cards_2.randomizeCards();
        } else {
            Cards_2.randomizeCardsWithCommunityOnes();
        }
        new Sounds(this);
        // The pointed-to cards list and its seen counter are emptied before the saved entries are
        // loaded, so nothing from an earlier game remains.
        Cards_2.pointedToCards = new LinkedList<>();
        Cards_2.numberOfPointedToCardsSeen = 0;
        Cards_2.loadPointedToCards(this);
        backgroundMusic.stop();
        startActivity(new Intent(this.getBaseContext(), MainPolicies.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (click != null) {
            if(isSoundOn(this))
                click.start();
        }
    }

    public void onPolicyClicked(View view) {
    }

    public void onClickCreateYourOwnCardsClicked(View view) {
        // Card creation requires a sign-in made earlier in this process.
        if(StartActivity.authenticationSucessful) {
            startActivity(new Intent(this, CardCreationActivity.class));
        } else {
            Toast.makeText(this, "You have to sign in first. For doing so, restart the game", Toast.LENGTH_SHORT).show();
        }
    }

    public void onHistoricalButtonPressed(View view) {
        // The history mode is not available yet: after the toast the button is hidden and
        // disabled, and the create-cards button is raised above it.
        Toast.makeText(context, "This feature will be available soon...", Toast.LENGTH_SHORT).show();
        alpha = 0 ;
        historicalButton.animate().alpha(alpha);
        comingSoon.animate().alpha(alpha);
        historicalButton.setEnabled(false);
        createYourOwnCardsButton.bringToFront();
    }
    private void setUpNewGame() {
        //Cards
        new LoadCards(this);
        try {
            FileManipulation.saveText("false", "NewGame.txt", this, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Cards_2.pointedToCards = new LinkedList<>();
        if(isEndless()) {
            Cards_2.randomizeCardsWithCommunityOnes();
        } else {
            Cards_2.randomizeCards();
        }

        //Objectives
        ObjectivesActivity.saveCurrentProgress(0, this);

        //Ideologies
        int economicBarStatus = getRandomStatus();
        int militaryBarStatus = getRandomStatus();
        EconomicBar.setEconomicBarStatus(economicBarStatus, this);
        MilitaryBar.setMilitaryBarStatus(militaryBarStatus, this);

        // POPULATION AND HAPPINESS
        initializePopHapValues();
    }

    private int getRandomStatus() {
        // nextInt(9) returns 0 to 8, so the status ranges from 4 to 12.
        return (new Random().nextInt(9) + 4);
    }

    private void initializePopHapValues() {
        Random r = new Random();
        // Four population groups, each 0 to 9; the population bar gets their plain sum, from 0 to
        // 36.
        int pop1 = r.nextInt(10);
        int pop2 = r.nextInt(10);
        int pop3 = r.nextInt(10);
        int pop4 = r.nextInt(10);

        Population.updatePopFiles(pop1, pop2, pop3, pop4, this);

        PopulationBar.setPopulationBarStatus(pop1 + pop2 + pop3 + pop4, this);

        int h1 = r.nextInt(16);
        // An empty group always gets happiness 0.
        if(pop1 == 0)
            h1 = 0;
        int h2 = r.nextInt(16);
        if(pop2 == 0)
            h2 = 0 ;
        //the last two groups mirror the first two: if one has happiness 15 the other has 0, and so on.
        /*
         * 0 -> 15
         * 1 -> 14
         * 2 -> 13...
         */
        int h3 = 15 - h2;
        if(pop3 == 0)
            h3 = 0 ;
        int h4 = 15 - h1;
        if(pop4 == 0)
            h4 = 0 ;
        Happiness.updateHapFiles(h1, h2, h3, h4, this);
        float percPop1 = pop1/15f;
        float percPop2 = pop2/15f;
        float percPop3 = pop3/15f;
        float percPop4 = pop4/15f;
        // Example: populations 2, 0, 3, 5 and h1 10 give h2 0 (empty group), h3 15 and h4 5.
        // Happiness is (20 + 0 + 45 + 25) / 15 = 6, and totalPerc is 10/15, so the bar gets 6 /
        // (10/15) = 9.
        double happiness = h1 * percPop1 + h2 * percPop2 + h3 * percPop3 + h4 * percPop4;
        double totalPerc = percPop1+percPop2+percPop3+percPop4;

        // Dividing by the summed shares cancels the /15 and gives a population-weighted mean. If
        // every group is 0, this divides 0 by 0.0, giving NaN, and Math.round turns NaN into 0.
        HappinessBar.setHappinessBarStatus((int) Math.round(happiness / totalPerc), this);
    }

    public static User getCurrentUser() {
        return user;
    }

    public static boolean isAppJustOpen() {
        return appJustOpen;
    }

    public static void setAppJustOpen(boolean appJustOpen) {
        StartActivity.appJustOpen = appJustOpen;
    }


    private void updateEndless() {
        try {
            // Endless only when the file holds exactly "true".
            endless = FileManipulation.loadText("UserIsPlayingTheEndlessMode", this).equals("true");
        } catch (IOException e) {
            endless = false; // because by default it's the campaign mode.
        }
    }

    public static boolean isEndless() {
        return endless;
    }

    public static boolean isANewInstall() {
        return isANewInstall;
    }

    /**
     * Sets the tutorial and story positions in files and in MainPolicies back to 0, marks the
     * story intro unfinished and loads the tutorial messages.
     */
    private void prepareTutorial() {
        tutorialPart3Finished = true;
        tutorialPart4Finished = true;
        tutorialPart2Finished = false;
        MainPolicies.posInTutorialPart2 = 0 ;
        MainPolicies.posInTutorialPart4 = 0 ;
        Tutorial.loadTutorialMessages(this.getBaseContext());
        Tutorial.setPosInStory(0, this.getBaseContext());
        Tutorial.setIntroToStoryFinished(false, this.getBaseContext());
        Tutorial.setPosInTutorial((byte) 0, this.getBaseContext());
    }

    private static boolean isAFirstInstall(Context context) {
        try {
            // A first install when the newInstall file is missing or holds "true"; the "t" written
            // by setThatItsIsNotAFreshStart reads as false.
            return FileManipulation.loadText("newInstall", context).equals("true");
        } catch (IOException e) {
            return true;
        }
    }

    private void setThatItsIsNotAFreshStart() {
        try {
            FileManipulation.saveText("t", "newInstall", this, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSoundOn(Context context) {
        // A missing soundActive file counts as on and returns before Sounds is updated; a readable
        // file also pushes its value into Sounds.
        boolean isSoundOn = true;

        try {
            isSoundOn = FileManipulation.loadText("soundActive", context).equals("true");
        } catch (IOException e) {
            return true;
        }

        Sounds.setIsSoundOn(isSoundOn);
        return isSoundOn;
    }

    public void setSound(Boolean turnSoundOn, Context context) {
        try {
            // Concatenating the Boolean stores "true" or "false", the form isSoundOn compares
            // against.
            FileManipulation.saveText(turnSoundOn + "", "soundActive", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Sounds.setIsSoundOn(turnSoundOn);
    }

    private boolean checkIfThePlayerHasASaveFile() {
        try {
            // The constant is on the left of equals, so a null result counts as having no save.
            return "false".equals(FileManipulation.loadText("NewGame.txt", this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Set up the game as for a first install again.
     * It deletes all the saves and resets everything to the default values
     */
    public static void deleteAllSaves(Context context) {
        // All steps share one try, so an IOException stops the remaining deletions and the resets
        // of in-memory values that follow.
        try {
            FileManipulation.deleteFile("posInTutorial", context);
            FileManipulation.deleteFile("PosIntroToStroryFinished", context);
            FileManipulation.deleteFile("posInStory", context);

            // Writing "true" hides Load until setUpNewGame writes "false" again.
            FileManipulation.saveText("true", "NewGame.txt", context, false);
            FileManipulation.deleteFile("CurrentMonth.txt", context);
            FileManipulation.deleteFile("CurrentYear.txt", context);

            //Happiness
            FileManipulation.deleteFile("HappinessBarStatus.txt", context);

            //Population
            FileManipulation.saveText("0", "PopulationBarStatus.txt", context, false);
            FileManipulation.deleteFile("NewGamePop.txt", context);

            //Selected policies
            FileManipulation.deleteFile("selectedPolicies", context);
            FileManipulation.deleteFile("selectedPoliciesTimesItTakesToComplete", context);
            FileManipulation.deleteFile("completedPolicies", context);
            FileManipulation.deleteFile("selectedObjectivePolicies", context);
            FileManipulation.deleteFile("ObjectiveProgress", context);
            // ObjectiveProgress is deleted and then written again as "6".
            FileManipulation.saveText("6", "ObjectiveProgress", context, false);

            //Liabilities
            FileManipulation.deleteFile("LiabilityConstants", context);
            FileManipulation.deleteFile("ObjectiveInProgress", context);
            //Future cards
            FileManipulation.deleteFile("CardsPointedTo", context);
            FileManipulation.deleteFile("alreadyShownInitialStoryLines", context);

            // The static birth constants and the modifiers are zeroed before initializeLiabilities
            // rebuilds the liabilities.
            MainLiabilities.birthCom = 0;
            MainLiabilities.birthSoc = 0;
            MainLiabilities.birthPatriots = 0;
            MainLiabilities.birthLiberals = 0;

            MainLiabilities.setExpensesModifier(0);
            MainLiabilities.setTaxesModifier(0);
            MainLiabilities.initializeLiabilities(context);

            Lose.saveMadCounters(context, 0, 0,0,0);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showLeaveCommentOnGooglePlayFragment() {
        // Toggle: it opens the rate-us MessageFragment when shoppingCartOpened is false and
        // otherwise removes the current messageFragment, so accepting, declining, back and the
        // shop button all close the prompt through this method.
        if (!shoppingCartOpened) {
            messageFragment = new MessageFragment();
            messageFragment.setTextToBeShown(getString(R.string.rateUsMainMessage));
            messageFragment.setTextForAccept(getString(R.string.ofCourseRate));
            messageFragment.setTextForDecline(getString(R.string.dont_rate));
            setReadyTheScreenForTheFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.infofragment, messageFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            shoppingCartOpened = true;
        } else {
            shoppingCartOpened = false;
            getFragmentManager().beginTransaction().remove(messageFragment).commit();
            setTheScreenToDefaultValue();
        }
    }

    private void saveRatingCommentDone() {
        try {
            // Stored as "True" with a capital T, which is what isRatingCommentDone compares
            // against.
            FileManipulation.saveText("True", "commentOnGooglePlayDone", this, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isRatingCommentDone() {
        boolean commentOnGooglePlayDone = false;
        try {
            // A missing file means the prompt has not been answered.
            commentOnGooglePlayDone = FileManipulation.loadText("commentOnGooglePlayDone", this).equals("True");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commentOnGooglePlayDone;
    }

    @Override
    protected void onResume() {
        // The ad object exists only after the agreement is accepted; the null check also covers
        // starts that never reached ad setup.
        if(hasTheUserAcceptedTheAgreenment(this) && videoForCoins != null)
            videoForCoins.resume(this);
        super.onResume();
        // Music restarts on resume only when sound is on and a player exists.
        if(isSoundOn(this) && backgroundMusic != null)
            backgroundMusic.start();
    }
    @Override
    protected void onPause() {
        if(hasTheUserAcceptedTheAgreenment(this) && videoForCoins != null)
            videoForCoins.pause(this);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(hasTheUserAcceptedTheAgreenment(this) && videoForCoins != null)
            videoForCoins.destroy(this);
        // Releases both players when the activity ends.
        if(backgroundMusic != null)
            backgroundMusic.release();
        if(click != null)
            click.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Music pauses whenever the window loses focus, including while dialogs or ads cover it,
        // and plays again when the focus comes back, unless sound is off.
        if(!hasFocus && backgroundMusic != null && backgroundMusic.isPlaying())
            backgroundMusic.pause();
        else if(hasFocus && backgroundMusic != null && !backgroundMusic.isPlaying() && isSoundOn(this))
            backgroundMusic.start();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: agreement, then shop or rate-us, credits, mode selection, mode
        // buttons, and finally the Play screen, which exits.
        if (onEulaShown) {
            getFragmentManager().beginTransaction().remove(messageFragment).commit();
            onEulaShown = false;
            setTheScreenToDefaultValue();
            // Removing the agreement leaves alpha at 0, so unless another overlay flag is set this
            // repeated call reaches the exit branch and closes the app.
            onBackPressed();
        } else if (shoppingCartOpened) {
            onShopClicked(null);
        } else if (fragmentOpened) {
            onInfoClicked(null);
        } else if (selectTypeFragmentOpened) {
            onClickNewGame(null);
        } else if (alpha == 0) {
            backgroundMusic.stop();
            finishAffinity();
            overridePendingTransition(0,0);
        } else {
            // alpha is 1 here, so Play, the title and History fade back in before alpha is set to
            // 0 and the mode buttons fade out.
            play.setEnabled(true);
            play.bringToFront();
            play.animate().alpha(alpha);
            title.animate().alpha(alpha);
            historicalButton.animate().alpha(alpha);
            comingSoon.animate().alpha(alpha);
            alpha = 0 ;
            historicalButton.setEnabled(true);
            createYourOwnCardsButton.animate().alpha(alpha);
            createYourOwnCardsButton.setClickable(false);
            newGameButton.animate().alpha(alpha);
            newGameButton.setEnabled(false);
            loadGame.animate().alpha(alpha);
            loadGame.setEnabled(false);
        }
    }

    /**
     * Merges the coin count from the database with the local one. Example: with 30 local and 50
     * stored and no override, the count becomes 50; with 60 local and 50 stored it stays 60; with
     * override set, the stored value wins even when it is lower.
     */
    private class databaseListener implements ValueEventListener {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // Looks up the player's record under the uid saved in onActivityResult; a missing
            // record leaves user null and only shows a toast.
            StartActivity.user = dataSnapshot.child("Users").child(uid).getValue(User.class);

            int coinsTheUserHas = Coins.getCoinsTheUserHas(context);
            if (StartActivity.user != null) {
                int coinsInDatabase = StartActivity.user.getCoins();
                if (coinsInDatabase > coinsTheUserHas && !StartActivity.user.isOverride()) {
                    coinsHaveBeenUpdated = true;
                    Coins.setCoins(coinsInDatabase, context);
                } else if (StartActivity.user.isOverride()) {
                    Coins.setCoins(coinsInDatabase, context);
                }
            } else {
                Toast.makeText(context, "Unable to get the coins from this user", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    }

    public void onBuyCoinsClicked(View view) {
        Toast.makeText(this, "In app purchases are under development, they will be available in the next update", Toast.LENGTH_LONG).show();
    }

    public void onGetCoinsForWatchingAVideoClicked(View view) {
        // Shows the video only once it has loaded; otherwise the click does nothing.
        if(videoForCoins != null && videoForCoins.isLoaded()) {
            videoForCoins.show();
        }
    }

    private void loadRewardedVideoAd() {
        // Requires the videoForCoins object that onCreate creates after the agreement is accepted.
        videoForCoins.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    public static RewardedVideoAd getVideoForCoins() {
        return videoForCoins;
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video as soon as one closes, so the coin button can be used again.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Always gives 20 coins regardless of the reward item's amount, showing only its type in
        // the toast, and then dims the video button to half opacity.
        Toast.makeText(this, "You have received " + 20 + " " + rewardItem.getType(), Toast.LENGTH_SHORT).show();
        Coins.giveTheUserCoins(20, this);
        ImageView playVideo = (ImageView) findViewById(R.id.playVideoForCoins);
        playVideo.setAlpha(.5f);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
