package com.privitra.democracy.Card_Creation;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.privitra.democracy.Cards.CardGraphicalParts.DrawCard;
import com.privitra.democracy.Cards.Cards_2;
import com.privitra.democracy.Cards.LoadCards.CardAttributes;
import com.privitra.democracy.Cards.LoadCards.CardAttributesForSavingCards;
import com.privitra.democracy.Cards.LoadCards.Happiness;
import com.privitra.democracy.Cards.LoadCards.Option;
import com.privitra.democracy.Cards.LoadCards.OptionsForSavingCards;
import com.privitra.democracy.Coins.Coins;
import com.privitra.democracy.FileManipulation;
import com.privitra.democracy.R;
import com.privitra.democracy.StartActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Lets the user write a card and its two options; following an option opens a new card that the
 * option points to, so the cards form a tree. Navigation state and finished cards live in static
 * fields, so they outlive this activity instance.
 */
public class CardCreationActivity extends AppCompatActivity {
    public static byte cardCreationTutOn = 0;
    private DatabaseReference databaseReference;
    private FirebaseDatabase firebaseDatabase;
    private byte cardImageNumber = 1;
    private String descriptionOfCard;
    private String option1text;
    private String option2text;
    private Context context;
    private AffinitiesFragment affinitiesFragment;
    private ToggleButton selectCard;
    private ToggleButton option1;
    private ToggleButton option2;
    private ImageView square;
    private TextView option1V;
    private TextView option2V;

    /*
    * Ideology values of option 1*/
    static int comPopV;
    static int socPopV;
    static int consPopV;
    static int libPopV;
    /*
    * Happiness values of option 1*/
    static int comHapV;
    static int socHapV;
    static int consHapV;
    static int libHapV;
    /*
    * Effects values of option 1*/
    static int economyV;
    static int militaryV;
    /*
    * Ideology values of option 2*/
    static int comPopV2;
    static int socPopV2;
    static int consPopV2;
    static int libPopV2;
    /*
    * Happiness values of option 2*/
    static int comHapV2;
    static int socHapV2;
    static int consHapV2;
    static int libHapV2;
    /*
    * Effects values of option 2*/
    static int economyV2;
    static int militaryV2;
    private boolean endLine;
    private TextView submitCardOrCreateTheNextCard;
    private ImageView nextImageCard;
    private ImageView previousImageCard;
    private ImageView cardImage;
    private EditText cardOrOptionText;
    private RelativeLayout affectionsContainer;
    private ConstraintLayout constraintLayout;
    private TextView displaySetAfectionsFragment;
    private boolean selectAffectionsFragmentShown = false;
    private boolean cardBeingSubmited = false;
    private boolean initialLine;
    static String optionText;
    private static LinkedList<CardAttributesForSavingCards> finalCardsToBeUpdated = new LinkedList<>(); // This linked list holds all the cards created so far.
    private static boolean firstCard = true;
    private static boolean firstComeBack = true;
    /**
     * This is the number of the option from which we came in the previous card
     */
    private static int optionWhichCallsThisCard = 0;
    /**
     * Last instance refers to the last card created, at any option 1 or 2
     */
    private static CardAttributesForSavingCards lastCard = null;
    /**
     * Saved version of the card to show next. updateVariablesValues reads it only when isAComeBack
     * is set or newCard is false.
     */
    private static CardAttributesForSavingCards pastInstanceOfThisCard = null;
    private static boolean isOption1 = false;
    /**
     * Child count of cards/pendingForApproval. The listener refreshes it, and the upload loop also
     * increments it by hand. Uploads take push keys, not this count.
     */
    private static int cardsUploaded;
    private GetInfoFromServer getInfoFromServer;
    private String lastOption1text;
    private String lastOption2text;
    private String lastDescriptionOfCard;
    /**
     * Depth of the current card below the initial card. Going forward through an option adds 1 and
     * going back takes 1 away. At 0 the back key leaves the activity.
     */
    private static int timesFarAwayFromTheInitialCard = 0;
    private static boolean newCard = true;
    private static boolean isAComeBack = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_creation_activity);
        context = this;
        initializeViews();
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        getInfoFromServer = new GetInfoFromServer();
        // Attached to the root reference, so any change anywhere in the database makes the
        // listener recount the pending cards.
        databaseReference.addValueEventListener(getInfoFromServer);
        // Keeps key "0" filled: readers of the pending cards skip this first child.
        databaseReference.child("cards").child("pendingForApproval").child("0").setValue("wants to write");
        // On first use, hides the option and affections buttons (alpha 0, not clickable) and shows
        // the explanation card instead.
        if(isFirstTimeOnCardCreation()){
            setNotFirstTimeOfCardCreation(context);
            setUpTutorial(0,false);
            activateTut(Cards_2.bringCardCreationExplanationCard1(getBaseContext()),context,cardImage,cardOrOptionText, option1V,option2V);
        }else{
            // On later visits, rebuilds the screen from the static state.
            updateVariablesValues();
        }
    }

    @Override
    protected void onDestroy() {
        databaseReference.removeEventListener(getInfoFromServer);
        super.onDestroy();
    }

    /**
     * Resets the screen to card-text mode for the current card. The toggles are unchecked before
     * the simulated click so that only selectCard ends up checked.
     */
    private void updateVariablesValues() {
        selectCard.setChecked(false);
        option2.setChecked(false);
        option1.setChecked(false);
        onOption1ToggledButtonClicked(selectCard);
        displaySetAfectionsFragment.setAlpha(0);
        displaySetAfectionsFragment.setClickable(false);
        // Runs after the simulated click on purpose. The click shows descriptionOfCard, which
        // restartVariableValues may have cleared, and the setText here overrides it with the saved
        // card's text.
        if(isAComeBack || !newCard){
            updateAffectionsValue(pastInstanceOfThisCard);
            cardOrOptionText.setText(pastInstanceOfThisCard.getImageTxt());
            option1text = pastInstanceOfThisCard.getOption1().getOptionTxt();
            option2text = pastInstanceOfThisCard.getOption2().getOptionTxt();
            descriptionOfCard = pastInstanceOfThisCard.getImageTxt();
            initialLine = pastInstanceOfThisCard.isInitialLine();
            // The saved card's picture: one step right of the picture before it.
            cardImageNumber = (byte) (pastInstanceOfThisCard.getImage() - 1);
            onRightArrowClicked(cardImage);
            // Reset so that the next forward step does not reload this card again.
            isAComeBack = false;
        }else{
            // A new card begins with zero effects.
            restartEffectValues();
        }
        if(!firstCard && timesFarAwayFromTheInitialCard != 0){ // If this is not the first card of when the user entered recently...
            submitCardOrCreateTheNextCard.setText(context.getText(R.string.getBackCardCreation));
        }else{
            submitCardOrCreateTheNextCard.setText(context.getString(R.string.clickHereToSubmitYourCard));
        }
    }

    /**
     * Copies a saved card into the static fields. Ideology index 0..3 is com, soc, cons, lib.
     * Affection index 0 is military and 1 is economy, matching the int[]{military, economy} built
     * in getCardToBeSubmitted.
     */
    private void updateAffectionsValue(CardAttributesForSavingCards passedCard) {
        comPopV = passedCard.getOption1().getIdeologies().get(0);
        socPopV = passedCard.getOption1().getIdeologies().get(1);
        consPopV = passedCard.getOption1().getIdeologies().get(2);
        libPopV = passedCard.getOption1().getIdeologies().get(3);
        comHapV = passedCard.getOption1().getHappiness().getCommunistHap();
        socHapV = passedCard.getOption1().getHappiness().getSocialistHap();
        consHapV = passedCard.getOption1().getHappiness().getPatriotHap();
        libHapV = passedCard.getOption1().getHappiness().getLiberalHap();
        economyV = passedCard.getOption1().getAffections().get(1);
        militaryV = passedCard.getOption1().getAffections().get(0);

        comPopV2 = passedCard.getOption2().getIdeologies().get(0);
        socPopV2 = passedCard.getOption2().getIdeologies().get(1);
        consPopV2 = passedCard.getOption2().getIdeologies().get(2);
        libPopV2 = passedCard.getOption2().getIdeologies().get(3);
        comHapV2 = passedCard.getOption2().getHappiness().getCommunistHap();
        socHapV2 = passedCard.getOption2().getHappiness().getSocialistHap();
        consHapV2 = passedCard.getOption2().getHappiness().getPatriotHap();
        libHapV2 = passedCard.getOption2().getHappiness().getLiberalHap();
        economyV2 = passedCard.getOption2().getAffections().get(1);
        militaryV2 = passedCard.getOption2().getAffections().get(0);
    }

    /**
     * Clears every option value and text of the current card. Callers first store the card,
     * because getCardToBeSubmitted reads these fields.
     */
    private void restartVariableValues() {
        restartEffectValues();
        descriptionOfCard = null;
        option1text = null;
        option2text = null;
        cardImageNumber = 1;
        cardImage.setImageResource(R.drawable.tutorialcard);
    }

    /**
     * Zeroes the effect values of both options.
     */
    private static void restartEffectValues() {
                /*
                 * Ideology values of option 1*/
        comPopV = 0;
        socPopV = 0;
        consPopV = 0;
        libPopV = 0;
                /*
                * Happiness values of option 1*/
        comHapV = 0;
        socHapV = 0;
        consHapV = 0;
        libHapV = 0;
                /*
                 * Effects values of option 1*/
        economyV = 0;
        militaryV = 0;
                /*
                * Ideology values of option 2*/
        comPopV2 = 0;
        socPopV2 = 0;
        consPopV2 = 0;
        libPopV2 = 0;
                /*
                * Happiness values of option 2*/
        comHapV2 = 0;
        socHapV2 = 0;
        consHapV2 = 0;
        libHapV2 = 0;
                /*
                 * Effects values of option 2*/
        economyV2 = 0;
        militaryV2 = 0;
    }

    /**
     * Alpha and clickable are set together. selectCard is left alone, so the card text stays
     * selectable during the tutorial.
     */
    private void setUpTutorial(float alpha, boolean clickable) {
        option2.setAlpha(alpha);
        option2.setClickable(clickable);
        option1.setAlpha(alpha);
        option1.setClickable(clickable);
        square.setAlpha(alpha);
        displaySetAfectionsFragment.setAlpha(alpha);
        displaySetAfectionsFragment.setClickable(clickable);
    }

    /**
     * Sets value true on cardCreationTut file.
     *
     * @param context
     */
    private static void setNotFirstTimeOfCardCreation(Context context) {
        try {
            FileManipulation.saveText(true + "", "cardCreationTut", context, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Returns true if this is the first time card creation has been used on this device
     */
    private boolean isFirstTimeOnCardCreation() {
        String fileContent;
        try {
            fileContent = FileManipulation.loadText("cardCreationTut", getBaseContext());
            if (fileContent.equals("true")) {//If the tutorial has been watched...
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {//If there is no file called cardCreationTut there's not even information yet...
            return true;
        }
    }

    /**
     * This method loads first the image of the first card, then it draws the card
     */
    public static void activateTut(CardAttributes currentCard, Context context, final ImageView cardImage, final TextView cardDescriptionTextView, final TextView option1, final TextView option2) {
        setNextCardImageAndDescription(currentCard, cardImage, cardDescriptionTextView);
        new DrawCard(currentCard, cardImage, getNextOptionView(currentCard.getOption1(),option1), getNextOptionView(currentCard.getOption2(),option2), cardDescriptionTextView, null, null, null, null, null, context,false, false);
    }

    /**
     * Sets the image and the description of the given card and shows them
     *
     * @param currentCard
     * @param cardImage
     * @param cardDescriptionTextView
     */
    private static void setNextCardImageAndDescription(final CardAttributes currentCard, final ImageView cardImage, final TextView cardDescriptionTextView) {
        cardImage.setImageResource(currentCard.getImage());
        cardDescriptionTextView.setText(currentCard.getImageTxt());
        cardImage.setAlpha(1f);
        cardDescriptionTextView.setAlpha(1f);
    }

    /**
     * Returns next option TextView
     *
     * @param currentOption
     * @param view
     * @return
     */
    private static TextView getNextOptionView(final Option currentOption, View view) {
        // The view must be a TextView, or the cast throws ClassCastException.
        TextView optionTextView = (TextView) view;
        optionTextView.setText(currentOption.getOptionTxt());
        return optionTextView;
    }

    /**
     * Initializes the global variables of this class
     */
    public void initializeViews() {
        affectionsContainer = findViewById(R.id.affectionsContainer);
        cardOrOptionText = findViewById(R.id.DescriptionOfTheCardInCreationOfCards);
        cardOrOptionText.setImeActionLabel("Done", KeyEvent.KEYCODE_ENTER);
        cardOrOptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pressing Enter in the field appends "\n". Only that last character is checked to
                // hide the keyboard, and the newline is left in the text.
                if (s.toString().length() > 0 && s.toString().substring(s.toString().length() - 1).equals("\n")) {
                    hideKeyboard(context, cardOrOptionText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cardImage = findViewById(R.id.cardForCardCreation);
        nextImageCard = findViewById(R.id.nextCardImage);
        previousImageCard = findViewById(R.id.previousCardImage);
        submitCardOrCreateTheNextCard = findViewById(R.id.submitOrGetToNextCard);
        option1 = findViewById(R.id.createOption1);
        option2 = findViewById(R.id.createOption2);
        selectCard = findViewById(R.id.createCardText);
        displaySetAfectionsFragment = findViewById(R.id.selectAffections);
        square = findViewById(R.id.whiterectangularsquareforcardOptions);
        option1V = findViewById(R.id.option1cardcreator);
        option2V = findViewById(R.id.option2cardcreator);
    }

    /**
     * Hides keyboard whenever the method is executed
     *
     * @param activity The current Activity
     * @param view     The current view
     */
    private static void hideKeyboard(Context activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called when the user hits either card text or create option 1 or 2
     *
     * @param view Button pressed view
     */
    public void onOption1ToggledButtonClicked(View view) {
        ToggleButton optionSelected;
        if (!view.getBackground().equals(context.getResources().getDrawable(R.color.buildButtonColor))) {//If the button has NOT been pressed...
            view.setBackground(context.getResources().getDrawable(R.color.buildButtonColor));
            optionSelected = (ToggleButton) view;

                       /*If the pressed button is already checked we uncheck it*/
            if (optionSelected.isChecked()) {
                optionSelected.setChecked(false);
            }
                         /* If the value for the card description is not null
                           and option 1 or option 2 value is not null saves...*/
            if (!context.getText(R.string.writeDescriptionOfCard).equals(cardOrOptionText.getText().toString())
                    && selectCard.isChecked()
                    && !cardOrOptionText.getText().toString().equals("")) {
                descriptionOfCard = cardOrOptionText.getText().toString();
            } else if (!context.getText(R.string.writeDescriptionOfOption1).equals(cardOrOptionText.getText().toString())
                    && option1.isChecked()
                    && !cardOrOptionText.getText().toString().equals("")) {
                option1text = cardOrOptionText.getText().toString();
            } else if (!context.getText(R.string.writeDescriptionOfOption2).equals(cardOrOptionText.getText().toString())
                    && option2.isChecked()
                    && !cardOrOptionText.getText().toString().equals("")) {
                option2text = cardOrOptionText.getText().toString();
            }
            optionSelected.setChecked(true);
            // The branch is chosen by comparing the button label with string resources. Changing
            // those strings changes which branch runs.
            if (optionSelected.getText().equals(context.getText(R.string.cardCC))) {//If this is card text...
                /** This code is for the default card text ***/
                        /* The affections button has to disappear */
                square.setAlpha(0);
                option2.setChecked(false);
                option1.setChecked(false);
                option2.setBackground(context.getResources().getDrawable(R.drawable.whiterectangularsquare));
                option1.setBackground(context.getResources().getDrawable(R.drawable.whiterectangularsquare));
                        /* If there is something previously written we get it back now */
                if (descriptionOfCard == null) {
                    cardOrOptionText.setText(context.getText(R.string.writeDescriptionOfCard));
                } else {
                    cardOrOptionText.setText(descriptionOfCard);
                }
                displaySetAfectionsFragment.setAlpha(0);
                displaySetAfectionsFragment.setClickable(false);
                /* If this is the first card the button will say
                                submit card, else it will say get back to the previous card*/
                if (firstCard || timesFarAwayFromTheInitialCard == 0) {
                    submitCardOrCreateTheNextCard.setText(context.getText(R.string.clickHereToSubmitYourCard));
                } else {
                    submitCardOrCreateTheNextCard.setText(context.getText(R.string.getBackCardCreation));
                }
            } else if (optionSelected.getText().equals(context.getText(R.string.option1CC))) {//If this is option 1...
                /** This code is for the default option 1 text ***/
                        /* The affections button appear */
                square.setAlpha(1f);
                option2.setChecked(false);
                selectCard.setChecked(false);
                option2.setBackground(context.getResources().getDrawable(R.drawable.whiterectangularsquare));
                selectCard.setBackground(context.getResources().getDrawable(R.drawable.whiterectangularsquare));
                // Stores option 1 as current in the static flag exposed through isIsOption1().
                setIsOption1(true);
                cardOrOptionText.setText(context.getText(R.string.writeDescriptionOfOption1));
                displaySetAfectionsFragment.setAlpha(1);
                displaySetAfectionsFragment.setClickable(true);
                displaySetAfectionsFragment.bringToFront();
                submitCardOrCreateTheNextCard.setText(context.getText(R.string.getToOptionCardCreation));
                /* If there is something previously written we get it back now  */
                if (option1text == null) {
                    cardOrOptionText.setText(context.getText(R.string.writeDescriptionOfOption1));
                } else {
                    cardOrOptionText.setText(option1text);
                }
            } else {//If this is option 2...
                /** This code is for the default option 2 text ***/
                        /* The affections button appear */
                square.setAlpha(1f);
                selectCard.setChecked(false);
                option1.setChecked(false);
                option1.setBackground(context.getResources().getDrawable(R.drawable.whiterectangularsquare));
                selectCard.setBackground(context.getResources().getDrawable(R.drawable.whiterectangularsquare));
                setIsOption1(false);
                cardOrOptionText.setText(context.getText(R.string.writeDescriptionOfOption2));
                displaySetAfectionsFragment.setAlpha(1);
                displaySetAfectionsFragment.setClickable(true);
                displaySetAfectionsFragment.bringToFront();
                submitCardOrCreateTheNextCard.setText(context.getText(R.string.getToOptionCardCreation));
                /* If there is something previously written we get it back now  */
                if (option2text == null) {
                    cardOrOptionText.setText(context.getText(R.string.writeDescriptionOfOption2));
                } else {
                    cardOrOptionText.setText(option2text);
                }
            }

        }
    }

    /**
     * Deletes "Write description of the option X" text and prepares for user input
     *
     * @param view Touched view
     */
    public void onWriteOptionDescriptionClicked(View view) {
        if (cardOrOptionText.getText().toString().equals(context.getString(R.string.writeDescriptionOfCard)) ||
                cardOrOptionText.getText().toString().equals(context.getString(R.string.writeDescriptionOfOption1)) ||
                cardOrOptionText.getText().toString().equals(context.getString(R.string.writeDescriptionOfOption2))
                ) {
            cardOrOptionText.setText("");
        }
    }

    /**
     * Launches a new fragment in which the user can select all the values of option 1 and option 2
     *
     * @param view Touched view
     */
    public void onSetAffectionsClicked(View view) {
        optionText = cardOrOptionText.getText().toString();
        if (!selectAffectionsFragmentShown) {//If the fragment is disappeared...
            option2.setAlpha(0f);
            option1.setAlpha(0f);
            selectCard.setAlpha(0f);
            affectionsContainer.bringToFront();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            affinitiesFragment = new AffinitiesFragment();
            fragmentTransaction.add(R.id.affectionsContainer, affinitiesFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            selectAffectionsFragmentShown = true;
        } else {//If the fragment is shown...
            // Pops the transaction that added it, so no back stack entry is left for the back key.
            getFragmentManager().popBackStack();
            selectAffectionsFragmentShown = false;
            option2.setAlpha(1f);
            option1.setAlpha(1f);
            selectCard.setAlpha(1f);
        }
    }

    /**
     * Uploads a card to the server or creates the next Card (This is called either when the user
     * hits either getBackCardCreation, clickHereToSubmitYourCard or getToOptionCardCreation)
     *
     * @param view View this was called from
     */
    public void onSubmitCardClicked(View view) {
        TextView submitButton = (TextView) view;
        Toast.makeText(context, submitButton.getText().toString() + "", Toast.LENGTH_SHORT).show();
        if (submitButton.getText().toString().equals(context.getText(R.string.clickHereToSubmitYourCard).toString())) {//If this button is clicked initially...
            // Submitting resets the tree navigation, so the closing onBackPressed below finds
            // depth 0 and leaves the activity.
            firstComeBack = true;
            firstCard = true;
            lastCard = null;
            optionWhichCallsThisCard = 0;
            timesFarAwayFromTheInitialCard = 0;
            String initialCardText = null;
            //Assures the card is not empty before it gets submitted
            descriptionOfCard = cardOrOptionText.getText().toString().equals(context.getString(R.string.writeDescriptionOfCard)) ? null : cardOrOptionText.getText().toString();
            if (submitCardOrCreateTheNextCard.getText().equals(context.getText(R.string.clickHereToSubmitYourCard)) && firstCard && !cardBeingSubmited) {
                updateTextSaves((byte) 0);
                // Requires all three texts, and rejects a description equal to the last one
                // submitted, so a repeated tap does not upload the same card twice.
                if ((descriptionOfCard != null &&
                        option1text != null &&
                        option2text != null) &&
                        !descriptionOfCard.equals(lastDescriptionOfCard)) {//If none of the options and the description are empty..
                    // Blocks a second submit while this one runs. The finally block clears it
                    // whether or not the upload works.
                    cardBeingSubmited = true;
                    // No tree was built, so the current card is uploaded by itself with no links.
                    if(finalCardsToBeUpdated.size() == 0){
                        final CardAttributesForSavingCards card = getCardToBeSubmitted(false);
                        card.setMailOfTheUploader(StartActivity.getCurrentUser().getUid());
                        // The locale's country code is stored as the card language.
                        card.setLanguaje(getResources().getConfiguration().locale.getCountry());
                        try {
                            uploadToTheServer(card);
                            Toast.makeText(context, "Your card has been uploaded!", Toast.LENGTH_SHORT).show();
                            /*
                            * Updates the value of the coins of the user */
                            Coins.giveTheUserCoins(5,context);
                            // Card text is selected and depth is 0, so this leaves the activity.
                            onBackPressed();
                            Toast.makeText(context, "You have received 5 coins!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, "Unable to save card to the server", Toast.LENGTH_SHORT).show();
                        }finally {
                            cardBeingSubmited = false;
                        }
                        lastDescriptionOfCard = descriptionOfCard;
                    }else{//If there are cards in the finalCardsToBeUpdatedQueue
                        /*
                        * This cycle performs these operations:
                        * 1. Check all the cards in the queue
                        * 2. Check if this is an initial card or not
                        * 3. Check if its option 1 or 2 has a card pointing to it
                        * 4. Upload the correct version of this card
                        * 5. In case they are submited, the coins are awarded*/
                        firstCard = true;
                        // The initial card, on screen, goes out as shown.
                        storeOver(finalCardsToBeUpdated.getFirst(), getCardToBeSubmitted(false));
                        for (CardAttributesForSavingCards card : finalCardsToBeUpdated) {
                            if(firstCard){
                                firstCard = false;
                                card.setInitialLine(true);
                                initialCardText = card.getImageTxt();
                            }
                            // Probe cards link this card, through option 1 or 2, to a card built
                            // from the current fields. indexOf uses equals, and -1 means no stored
                            // card matches.
                            CardAttributesForSavingCards childOfOption1 = new CardAttributesForSavingCards(
                                    card,
                                    1,
                                    getCardToBeSubmitted(!firstCard)
                            );
                            CardAttributesForSavingCards childOfOption2 = new CardAttributesForSavingCards(
                                    card,
                                    2,
                                    getCardToBeSubmitted(!firstCard));
                            int indexOfChild = finalCardsToBeUpdated.indexOf(childOfOption1);
                            if(indexOfChild == -1){
                                indexOfChild = finalCardsToBeUpdated.indexOf(childOfOption2);
                            }
                            if(indexOfChild == -1){
                                card.setEnablesThisString(initialCardText);
                            }
                            try {
                                card.setMailOfTheUploader(StartActivity.getCurrentUser().getUid());
                                card.setLanguaje(getResources().getConfiguration().locale.getCountry());
                                uploadToTheServer(card);
                                // Counts the card sent before the listener recounts.
                                cardsUploaded++;
                                Toast.makeText(context, "Your card has been uploaded!", Toast.LENGTH_SHORT).show();
                                /*
                                 * Updates the value of the coins of the user */
                                Coins.giveTheUserCoins(10,context);
                            } catch (Exception e) {
                                Toast.makeText(context, "Unable to submit to the server", Toast.LENGTH_SHORT).show();
                            }finally {
                                cardBeingSubmited = false;
                            }
                        }
                        // Sent: the next card starts a new tree, with zero effects, instead of
                        // sending these again.
                        finalCardsToBeUpdated.clear();
                        restartEffectValues();
                        lastDescriptionOfCard = descriptionOfCard;
                    }
                }else{//If card is empty...
                    Toast.makeText(context, context.getText(R.string.finishOptionsFirst), Toast.LENGTH_LONG).show();
                }
            }
        } else if (submitButton.getText().toString().equals(context.getText(R.string.getToOptionCardCreation).toString())) {
            // Saves the field into the slot of the checked toggle: 0 card, 1 option 1, 2 option 2.
            updateTextSaves((byte) getWhichToggleButtonIsTapped());
            if((descriptionOfCard != null &&//If none of the VITAL values are empty
                    option1text != null &&
                    option2text != null) && !descriptionOfCard.equals(lastDescriptionOfCard)){//If this card hasn't been seen still...
                // The order matters. The card is stored and the pointers move before
                // restartVariableValues wipes the fields. updateVariablesValues then shows either
                // a blank card or the stored one.
                updateCardsControlerValues();
                timesFarAwayFromTheInitialCard++;
                restartVariableValues();
                updateVariablesValues();
            }
        } else if (submitButton.getText().toString().contentEquals(context.getText(R.string.getBackCardCreation))) {
            updateTextSaves((byte) 0);
            if((descriptionOfCard != null &&//If none of the VITAL values are empty
                    option1text != null &&
                    option2text != null) && !descriptionOfCard.equals(lastDescriptionOfCard)){
                isAComeBack = true;
                // Replacing the entry in place keeps the list order, with the initial card first.
                CardAttributesForSavingCards currentCard = new CardAttributesForSavingCards(lastCard, optionWhichCallsThisCard, getCardToBeSubmitted(!firstCard));
                int indexOfCard = finalCardsToBeUpdated.indexOf(currentCard);
                if (indexOfCard == -1){//If the card is not found in the queue
                    finalCardsToBeUpdated.add(currentCard);
                } else {//If the card is found in the queue
                    storeOver(finalCardsToBeUpdated.get(indexOfCard), currentCard);
                }
                pastInstanceOfThisCard = lastCard;
                //Goes back to previous card saves previous values and enables previous PointedBy value
                if (optionWhichCallsThisCard == 1) {//If this card was called from Option 1
                    // The parent's option is linked to this card by its description text.
                    lastCard.getOption1().setPointsTo(descriptionOfCard);
                } else {//If this card was called from Option 2
                    lastCard.getOption2().setPointsTo(descriptionOfCard);
                }
                // Walks one level up. At the top lastCard is null and optionWhichCallsThisCard
                // becomes 0.
                lastCard = lastCard.getComesFrom();
                if (lastCard != null) {
                    optionWhichCallsThisCard = lastCard.getPointedBy();
                } else {
                    optionWhichCallsThisCard = 0;
                }
                timesFarAwayFromTheInitialCard--;
                restartVariableValues();
                updateVariablesValues();
            }else{
                // An incomplete card is not stored, and the screen still goes up one level.
                isAComeBack = true;
                pastInstanceOfThisCard = lastCard;
                //Goes back to previous card saves previous values and enables previous PointedBy value
                lastCard = lastCard.getComesFrom();
                if (lastCard != null) {
                    optionWhichCallsThisCard = lastCard.getPointedBy();
                } else {
                    optionWhichCallsThisCard = 0;
                }
                timesFarAwayFromTheInitialCard--;
                restartVariableValues();
                updateVariablesValues();
            }
        }
    }

    @NonNull
    private CardAttributesForSavingCards getCardToBeSubmitted(boolean endLine) {
        final OptionsForSavingCards option1 = new OptionsForSavingCards(option1text,
                new int[]{militaryV, economyV}, new Happiness(comHapV, socHapV, consHapV, libHapV), new int[]{comPopV, socPopV, consPopV, libPopV},
                true, null, null);
        final OptionsForSavingCards option2 = new OptionsForSavingCards(option2text,
                new int[]{militaryV2, economyV2}, new Happiness(comHapV2, socHapV2, consHapV2, libHapV2), new int[]{comPopV2, socPopV2, consPopV2, libPopV2},
                true, null, null);
        return new CardAttributesForSavingCards(
                descriptionOfCard, cardImageNumber,
                option1, option2,
                endLine, initialLine);
    }

    /**
     * Clears a default "0" on tap so the user types over it.
     */
    public void onPopHapCreation(View view) {
        EditText editText = (EditText) view;
        if (editText.getText().toString().equals("0")) {
            editText.setText("");
        }
    }

    /**
     * Wraps around: pressing left from 1 gives 5, and repeated presses go 5, 4, 3, 2, 1.
     */
    public void onLeftArrowClicked(View view) {
        if(cardImageNumber == 1){
            cardImageNumber = 5;
        }else{
            cardImageNumber = (byte) (cardImageNumber - 1);
        }
        switch (cardImageNumber){
            case 1:
                cardImage.setImageResource(R.drawable.tutorialcard);
                break;
            case 2:
                cardImage.setImageResource(R.drawable.cartaalerta);
                break;
            case 3:
                cardImage.setImageResource(R.drawable.cartacompanygrowing);
                break;
            case 4:
                cardImage.setImageResource(R.drawable.cartamaquina);
                break;
            case 5:
                cardImage.setImageResource(R.drawable.cartasmedicas);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps around: pressing right from 5 gives 1.
     */
    public void onRightArrowClicked(View view) {
        if(cardImageNumber == 5){
            cardImageNumber = 1;
        }else{
            cardImageNumber = (byte) (cardImageNumber + 1);
        }
        switch (cardImageNumber){
            case 1:
                cardImage.setImageResource(R.drawable.tutorialcard);
                break;
            case 2:
                cardImage.setImageResource(R.drawable.cartaalerta);
                break;
            case 3:
                cardImage.setImageResource(R.drawable.cartacompanygrowing);
                break;
            case 4:
                cardImage.setImageResource(R.drawable.cartamaquina);
                break;
            case 5:
                cardImage.setImageResource(R.drawable.cartasmedicas);
                break;
            default:
                break;
        }
    }

    public void onPolicyClicked(View view) {
    }

    /**
     * Counts how many cards are pending for approval on the server
     */
    private class GetInfoFromServer implements ValueEventListener {

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // Only the number of children is used. Their values are ignored.
            DataSnapshot pendingCards = dataSnapshot.child("cards").child("pendingForApproval");
            int i = 0;
            for (DataSnapshot child : pendingCards.getChildren()) {
                i++;
            }
            // Runs on every change, including this activity's own uploads.
            cardsUploaded = i;
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            Toast.makeText(context, "This operation failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method just uploads a card to the server
     *
     * @param card
     */
    public void uploadToTheServer(CardAttributesForSavingCards card) {
        // push gives a key no other card takes, so setValue replaces no card already waiting.
        databaseReference.child("cards").child("pendingForApproval").push().setValue(card);
    }

    /**
     * updates the values of the selected card or option texts
     *
     * @param order 0 for the card text, 1 or 2 depending on the option text being changed
     */
    public void updateTextSaves(byte order) {
        String typed = cardOrOptionText.getText().toString();
        // A prompt left in the field is no text.
        if (typed.equals(context.getString(R.string.writeDescriptionOfCard)) ||
                typed.equals(context.getString(R.string.writeDescriptionOfOption1)) ||
                typed.equals(context.getString(R.string.writeDescriptionOfOption2))) {
            typed = null;
        }
        switch (order) {
            case 0://IF this is card text------------------------------------------
                descriptionOfCard = typed;
                break;
            case 1://IF this is option 1-------------------------------------------------
                option1text = typed;
                break;
            case 2://IF this is option 2----------------------------------------------
                option2text = typed;
                break;
        }
    }

    /**
     * Returns which of the three buttons is selected...
     *
     * @return
     */
    private int getWhichToggleButtonIsTapped() {
        if (option1.isChecked()) {
            return 1;
        } else if (option2.isChecked()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * This method goes back to the card where the button touched belongs when the user presses the back
     * button of the phone
     */
    private void getToTheCardWhichPointsThisOne() {
        updateTextSaves((byte) 0);
        if((descriptionOfCard != null &&//If none of the VITAL values are empty
                option1text != null &&
                option2text != null) && !descriptionOfCard.equals(lastDescriptionOfCard)){//If the values of this card are not the same as the last time they were saved...
            isAComeBack = true;
            CardAttributesForSavingCards currentCard = new CardAttributesForSavingCards(lastCard, optionWhichCallsThisCard, getCardToBeSubmitted(!firstCard));
            int indexOfCard = finalCardsToBeUpdated.indexOf(currentCard);
            if (indexOfCard == -1){//If the card is not found in the queue
                finalCardsToBeUpdated.add(currentCard);
            } else {//If the card is found in the queue
                storeOver(finalCardsToBeUpdated.get(indexOfCard), currentCard);
            }
            pastInstanceOfThisCard = lastCard;
            //Goes back to previous card saves previous values and enables previous PointedBy value
            if (optionWhichCallsThisCard == 1) {//If this card was called from Option 1
                lastCard.getOption1().setPointsTo(descriptionOfCard);
            } else {//If this card was called from Option 2
                lastCard.getOption2().setPointsTo(descriptionOfCard);
            }
            lastCard = lastCard.getComesFrom();
            if (lastCard != null) {
                optionWhichCallsThisCard = lastCard.getPointedBy();
            } else {
                optionWhichCallsThisCard = 0;
            }
            timesFarAwayFromTheInitialCard--;
            restartVariableValues();
            updateVariablesValues();

        }else if((descriptionOfCard == null &&//If all the VITAL values are empty
        option1text == null &&
                option2text == null)){
            isAComeBack = true;
            pastInstanceOfThisCard = lastCard;
            //Goes back to previous card saves previous values and enables previous PointedBy value
            lastCard = lastCard.getComesFrom();
            if (lastCard != null) {
                optionWhichCallsThisCard = lastCard.getPointedBy();
            } else {
                optionWhichCallsThisCard = 0;
            }
            timesFarAwayFromTheInitialCard--;
            restartVariableValues();
            updateVariablesValues();
        }else{
            Toast.makeText(context,context.getText(R.string.finishOffThisCardFirst),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method updates the final list of cards when an option is clicked
     * , and turning new card to true or false depending if this card was created previously or not
     */
    private void updateCardsControlerValues() {
        CardAttributesForSavingCards currentCard = new CardAttributesForSavingCards(lastCard, optionWhichCallsThisCard, getCardToBeSubmitted(!firstCard));
        int indexOfCard = finalCardsToBeUpdated.indexOf(currentCard);
                        /*The option of the previous card points to the description of this card*/
        if(lastCard!=null){
            if (optionWhichCallsThisCard == 1) {//If this card was called from Option 1
                lastCard.getOption1().setPointsTo(descriptionOfCard);
            } else {//If this card was called from Option 2
                lastCard.getOption2().setPointsTo(descriptionOfCard);
            }
        }
        if (indexOfCard == -1) {//If this card is being created for the first time
            finalCardsToBeUpdated.add(currentCard);
            newCard = true;
        } else {//If this Card is being remade/updated
            currentCard = storeOver(finalCardsToBeUpdated.get(indexOfCard), currentCard);
            newCard = false;
        }
        // Checks whether the chosen option already leads to a stored card. If it does, that card
        // becomes pastInstanceOfThisCard and newCard is false, so updateVariablesValues shows it
        // instead of a blank card.
        if(option1.isChecked()){//If we have come here from option 1
            CardAttributesForSavingCards childOfOption1 = new CardAttributesForSavingCards(
                    currentCard,
                    1,
                    getCardToBeSubmitted(true)
            );
            int indexBefore = finalCardsToBeUpdated.indexOf(childOfOption1);
            if(indexBefore != -1){
                pastInstanceOfThisCard = finalCardsToBeUpdated.get(indexBefore);
                newCard = false;
            }else{
                newCard = true;
            }
        }else{
            CardAttributesForSavingCards childOfOption2 = new CardAttributesForSavingCards(
                    currentCard,
                    2,
                    getCardToBeSubmitted(true)
            );
            int indexBefore = finalCardsToBeUpdated.indexOf(childOfOption2);
            if(indexBefore != -1){
                pastInstanceOfThisCard = finalCardsToBeUpdated.get(indexBefore);
                newCard = false;
            }else{
                newCard = true;
            }
        }
        /*Sets the state for the next card*/
        firstCard = false;
        lastCard = currentCard;
        // The value is always 1 or 2.
        optionWhichCallsThisCard = option1.isChecked()? 1:2;
    }

    /**
     * Writes the card on screen over its stored copy, which the cards below keep as their parent;
     * its options keep the cards they lead to.
     */
    private static CardAttributesForSavingCards storeOver(CardAttributesForSavingCards stored, CardAttributesForSavingCards shown) {
        shown.getOption1().setPointsTo(stored.getOption1().getPointsTo());
        shown.getOption2().setPointsTo(stored.getOption2().getPointsTo());
        stored.setImageTxt(shown.getImageTxt());
        stored.setImage(shown.getImage());
        stored.setOption1(shown.getOption1());
        stored.setOption2(shown.getOption2());
        return stored;
    }

    public static boolean isIsOption1() {
        return isOption1;
    }

    public static void setIsOption1(boolean isOption1) {
        CardCreationActivity.isOption1 = isOption1;
    }

    public static boolean isFirstCard() {
        return firstCard;
    }

    public static void setFirstCard(boolean firstCard) {
        CardCreationActivity.firstCard = firstCard;
    }

    /**
     * With the affections fragment open, back closes it only once saveViews reports filled values.
     * With an option selected, back returns to card text. Otherwise it goes up one card, or leaves
     * at depth 0.
     */
    @Override
    public void onBackPressed() {
        if(!selectAffectionsFragmentShown){//If affections fragment is not open...
            if(getWhichToggleButtonIsTapped() == 0){//If this is neither option nor card...
                if(timesFarAwayFromTheInitialCard != 0){//If even after an initial card there are more than 1 card created...
                    getToTheCardWhichPointsThisOne();
                }else super.onBackPressed();//If there are not more cards..
            }else{//If this is either option 1 or 2
                onOption1ToggledButtonClicked(selectCard);
            }
        }else{//If affections fragment IS OPEN...
            if(affinitiesFragment.saveViews()){//saveViews saves the values to variables and returns true if they are filled
                onSetAffectionsClicked(null);//Closes affections Fragment
            }else{
                Toast.makeText(context,context.getText(R.string.finishOffThisCardFirst),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Goes back to the previous fragment
     * @param view
     */
    public void onBackPressed(View view) {
        if(!selectAffectionsFragmentShown){//If affections fragment is not open...
            super.onBackPressed();
        }else{//If affections fragment IS OPEN...
            if(affinitiesFragment.saveViews()){//saveViews saves the values to variables and returns true if they are filled
                onSetAffectionsClicked(null);//Closes affections Fragment
            }else{
                Toast.makeText(context,context.getText(R.string.finishOffThisCardFirst),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
