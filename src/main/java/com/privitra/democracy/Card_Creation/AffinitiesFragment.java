/*
 * Lets the user edit ten signed whole-number values for a card option, shows each value's sign by
 * its text colour, and writes the values into static fields of CardCreationActivity. Once the
 * activity is created, the fragment looks up its views, gives each numeric field a colouring
 * watcher and an Enter-key listener, then fills the fields from one of two stored sets chosen by
 * CardCreationActivity.isIsOption1(). The Enter listeners link the fields in a fixed order from
 * comPop through military, moving focus forward only while the next field still reads 0, and
 * hiding the keyboard near the end of that order. saveViews refuses to store anything while a
 * field is empty or a lone minus; otherwise it writes every value, limited to -3..3, into the set
 * chosen by the same flag. initializeViews has to run before updateViews or saveViews, since both
 * read the view fields it assigns.
 */
package com.privitra.democracy.Card_Creation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.privitra.democracy.R;

/**
 * Holds no state of its own beyond view references; the values it edits live in static fields of
 * CardCreationActivity, so what is saved here outlives the fragment's views.
 */
public class AffinitiesFragment extends Fragment {
    /**
     * Host activity, set in onActivityCreated; every lookup, colour read and keyboard call in the
     * listeners goes through it, so it is null until that callback has run.
     */
    private Activity activity;
    /**
     * Views found by id in the activity's view hierarchy by initializeViews; optionText is
     * display-only, while the other ten are the editable numeric fields that are coloured, linked
     * by Enter, loaded by updateViews and read by saveViews.
     */
    private TextView optionText, comPop, socPop, consPop, libPop, comHap, socHap, consHap, libHap, economy, military;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.affinities_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached before initializeViews because every findViewById call there, and every colour
        // and keyboard call in the listeners, goes through this reference.
        activity = getActivity();
        initializeViews();
        // Shows the text held in the static CardCreationActivity.optionText; the fragment only
        // reads it and never writes it back.
        optionText.setText(CardCreationActivity.optionText);
        // Must run after initializeViews: setText fires the watchers registered there, so the
        // loaded values get their positive, negative or zero colour straight away.
        updateViews();
    }


    /**
     * Binds the eleven views and gives each of the ten numeric fields two listeners: a TextWatcher
     * that colours the text by the sign of the number, and a key listener for Enter. Listeners
     * registered early refer to fields assigned later in this method, such as socPop inside
     * comPop's listener; that works because they read the field when a key is pressed, after this
     * method has finished.
     */
    public void initializeViews(){

        optionText = activity.findViewById(R.id.optionTextForCardCreationInAffections);
        comPop = activity.findViewById(R.id.comPop);
        // All ten watchers follow this same pattern; only the view they read and colour differs.
        comPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field's whole current text instead of using the start and count
                // arguments, so the colour always matches the full value and not just the edited
                // part.
                String typed = comPop.getText().toString();
                // Integer.parseInt throws on an empty string or a lone "-", which are the states a
                // field passes through while a negative number is typed or the field is cleared;
                // those two are skipped, so the colour stays whatever it was last.
                if (!typed.equals("") && !typed.equals("-")){
                    // Sign picks the colour: for example "2" gets buildButtonColor, "-2" fails
                    // this test and matches the next one for cancelButtonColor, and "0" falls
                    // through to colorPrimaryDark.
                    if (Integer.parseInt(typed)>0){
                        comPop.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        comPop.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        comPop.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on comPop hands focus to socPop, but only while socPop reads exactly "0"; any
        // other content in socPop leaves the key to default handling.
        comPop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key test requires ACTION_DOWN, so the matching key-up does not trigger the
                // move a second time. Example: comPop "2", socPop "0", Enter pressed, so comPop
                // keeps "2", socPop becomes empty and takes focus.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && socPop.getText().toString().equals("0")){
                    // An empty field is filled with "0" before focus leaves it, so saveViews,
                    // which rejects empty fields, will accept it; the new text also fires the
                    // watcher and colours it as zero.
                    if(comPop.getText().toString().equals("")){
                        comPop.setText("0");
                    }

                    comPop.clearFocus();
                    // Clears the "0" so the user types into an empty field; the watcher ignores
                    // empty text, so the field keeps its zero colour until a digit is entered.
                    socPop.setText("");
                    socPop.requestFocus();
                    // Makes the cursor visible in the field that now has focus.
                    socPop.setCursorVisible(true);
                    // Returning true consumes the Enter press, so the default Enter handling does
                    // not also run once focus has moved.
                    return true;
                }
                // Any other key, a key-up, or Enter while socPop holds something other than "0" is
                // left to default handling.
                return false;
            }
        });
        // Bound after comPop's listener was registered; that listener only reads socPop when a key
        // is pressed, by which time this assignment has happened.
        socPop = activity.findViewById(R.id.socPop);
        socPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = socPop.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        socPop.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        socPop.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        socPop.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same Enter step as comPop's listener, one place further on: from socPop to consPop, only
        // while consPop reads "0", filling an empty socPop with "0" first.
        socPop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Example: socPop "", consPop "0", Enter pressed, so socPop becomes "0", consPop
                // becomes empty and takes focus, and the event is consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && consPop.getText().toString().equals("0")){
                    if(socPop.getText().toString().equals("")){
                        socPop.setText("0");
                    }

                    socPop.clearFocus();
                    consPop.setText("");
                    consPop.requestFocus();
                    consPop.setCursorVisible(true);
                    return true;
                }
                return false;
            }
        });
        consPop = activity.findViewById(R.id.consPop);
        consPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = consPop.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        consPop.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        consPop.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        consPop.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on consPop moves on to libPop under the same rule: libPop must read exactly "0",
        // and an empty consPop becomes "0" before leaving.
        consPop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && libPop.getText().toString().equals("0")){
                    if(consPop.getText().toString().equals("")){
                        consPop.setText("0");
                    }

                    consPop.clearFocus();
                    libPop.setText("");
                    libPop.requestFocus();
                    libPop.setCursorVisible(true);
                    return true;
                }
                return false;
            }
        });
        libPop = activity.findViewById(R.id.libPop);
        libPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = libPop.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        libPop.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        libPop.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        libPop.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on libPop crosses from the four Pop fields to the first Hap field, comHap, again
        // only while comHap reads "0".
        libPop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && comHap.getText().toString().equals("0")){
                    if(libPop.getText().toString().equals("")){
                        libPop.setText("0");
                    }

                    libPop.clearFocus();
                    comHap.setText("");
                    comHap.requestFocus();
                    comHap.setCursorVisible(true);
                    return true;
                }
                return false;
            }
        });
        comHap = activity.findViewById(R.id.comHap);
        comHap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = comHap.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        comHap.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        comHap.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        comHap.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on comHap moves on to socHap under the same rule.
        comHap.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The test checks socHap's text at the moment Enter goes down; a socHap that
                // already holds a typed value such as "1" stops the move, and the key goes to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && socHap.getText().toString().equals("0")) {
                    if (comHap.getText().toString().equals("")) {
                        comHap.setText("0");
                    }

                    comHap.clearFocus();
                    socHap.setText("");
                    socHap.requestFocus();
                    socHap.setCursorVisible(true);
                    return true;
                }
                return false;
            }
        });
        socHap = activity.findViewById(R.id.socHap);
        socHap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = socHap.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        socHap.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        socHap.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        socHap.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on socHap moves on to consHap under the same rule.
        socHap.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && consHap.getText().toString().equals("0")){
                    if(socHap.getText().toString().equals("")){
                        socHap.setText("0");
                    }

                    socHap.clearFocus();
                    consHap.setText("");
                    consHap.requestFocus();
                    consHap.setCursorVisible(true);
                    return true;
                }
                return false;
            }
        });
        consHap = activity.findViewById(R.id.consHap);
        consHap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = consHap.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        consHap.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        consHap.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        consHap.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on consHap moves on to libHap under the same rule.
        consHap.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && libHap.getText().toString().equals("0")){
                    if(consHap.getText().toString().equals("")){
                        consHap.setText("0");
                    }

                    consHap.clearFocus();
                    libHap.setText("");
                    libHap.requestFocus();
                    libHap.setCursorVisible(true);
                    return true;
                }
                return false;
            }
        });
        libHap = activity.findViewById(R.id.libHap);
        libHap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = libHap.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        libHap.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        libHap.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        libHap.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on libHap either moves on to economy, as in the earlier fields, or, when economy
        // holds anything but "0", drops focus and hides the keyboard.
        libHap.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && economy.getText().toString().equals("0")){
                    if(libHap.getText().toString().equals("")){
                        libHap.setText("0");
                    }

                    libHap.clearFocus();
                    economy.setText("");
                    economy.requestFocus();
                    economy.setCursorVisible(true);
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    libHap.clearFocus();
                    // Hides the soft keyboard through the view's window, since focus is not being
                    // handed to another field on this branch.
                    hideKeyboard( activity, libHap);
                }
                return false;
            }
        });

        economy = activity.findViewById(R.id.economy);
        economy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = economy.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        economy.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        economy.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        economy.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enter on economy moves on to military while military reads "0"; otherwise it drops focus
        // and hides the keyboard, like libHap's listener.
        economy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && military.getText().toString().equals("0")){
                    if(economy.getText().toString().equals("")){
                        economy.setText("0");
                    }

                    economy.clearFocus();
                    military.setText("");
                    military.requestFocus();
                    military.setCursorVisible(true);
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    economy.clearFocus();
                    hideKeyboard( activity, economy);
                }
                return false;
            }
        });

        military = activity.findViewById(R.id.military);
        military.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String typed = military.getText().toString();
                if (!typed.equals("") && !typed.equals("-")){
                    if (Integer.parseInt(typed)>0){
                        military.setTextColor(activity.getResources().getColor(R.color.buildButtonColor));
                    }
                    else if (Integer.parseInt(typed)<0){
                        military.setTextColor(activity.getResources().getColor(R.color.cancelButtonColor));
                    }
                    else {
                        military.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // military is the last field, so Enter has nowhere to move: it fills an empty field with
        // "0", drops focus and hides the keyboard, then still returns false so default handling
        // runs.
        military.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    // Unlike the other listeners, this fill does not depend on any other field's
                    // content; every Enter key-down on an empty military leaves it at "0".
                    if(military.getText().toString().equals("")){
                        military.setText("0");
                    }
                    military.clearFocus();
                    hideKeyboard( activity, military);
                }
                return false;
            }
        });
    }

    /**
     * Loads the ten fields from one of the two static sets in CardCreationActivity, the plain set
     * when isIsOption1() is true and the V2 set otherwise. Each setText fires that field's
     * watcher, so colours follow the loaded signs; for example a stored -2 shows as "-2" in
     * cancelButtonColor.
     */
    private void updateViews() {
        if (CardCreationActivity.isIsOption1()) {
            // Concatenating with an empty string turns the stored int into its decimal text, such
            // as 0 into "0" or -3 into "-3".
            comPop.setText("" + CardCreationActivity.comPopV);
            socPop.setText("" + CardCreationActivity.socPopV);
            consPop.setText("" + CardCreationActivity.consPopV);
            libPop.setText("" + CardCreationActivity.libPopV);
            comHap.setText("" + CardCreationActivity.comHapV);
            socHap.setText("" + CardCreationActivity.socHapV);
            consHap.setText("" + CardCreationActivity.consHapV);
            libHap.setText("" + CardCreationActivity.libHapV);
            economy.setText("" + CardCreationActivity.economyV);
            military.setText("" + CardCreationActivity.militaryV);
        }
        else {
            comPop.setText("" + CardCreationActivity.comPopV2);
            socPop.setText("" + CardCreationActivity.socPopV2);
            consPop.setText("" + CardCreationActivity.consPopV2);
            libPop.setText("" + CardCreationActivity.libPopV2);
            comHap.setText("" + CardCreationActivity.comHapV2);
            socHap.setText("" + CardCreationActivity.socHapV2);
            consHap.setText("" + CardCreationActivity.consHapV2);
            libHap.setText("" + CardCreationActivity.libHapV2);
            economy.setText("" + CardCreationActivity.economyV2);
            military.setText("" + CardCreationActivity.militaryV2);
        }
    }

    /**
     * Copies the ten fields into the stored set chosen by isIsOption1 and returns true. Returns
     * false without writing anything if any field is empty or holds only a minus sign.
     */
    public boolean saveViews(){

        // String.matches must cover the whole text, so the pattern "-?" matches only "" and "-";
        // values such as "0" or "-3" do not match and pass. All ten fields are tested before
        // anything is written, so a rejected save leaves both stored sets as they were.
        if (comHap.getText().toString().matches("-?") || socHap.getText().toString().matches("-?") || consHap.getText().toString().matches("-?") || libHap.getText().toString().matches("-?") || economy.getText().toString().matches("-?") || military.getText().toString().matches("-?") || socPop.getText().toString().matches("-?") || comPop.getText().toString().matches("-?") || consPop.getText().toString().matches("-?") || libPop.getText().toString().matches("-?")){
            return false;
        }
        else{
            // The same flag that updateViews reads decides which set is written, so a save goes to
            // whichever set is read by updateViews while the flag is unchanged.
            if (CardCreationActivity.isIsOption1()) {

                // Each value is limited to the range -3 to 3. For example, typing 5 stores 3 and
                // typing -7 stores -3, while the field still shows what was typed.
                CardCreationActivity.comPopV = Integer.parseInt(comPop.getText().toString());
                // Caps the value at 3, and the next line raises it to at least -3; both bounds are
                // inclusive, so 3 and -3 pass through unchanged and 0 is untouched.
                CardCreationActivity.comPopV = CardCreationActivity.comPopV > 3 ? 3 : CardCreationActivity.comPopV;
                CardCreationActivity.comPopV = CardCreationActivity.comPopV < -3 ? -3 : CardCreationActivity.comPopV;

                CardCreationActivity.socPopV = Integer.parseInt(socPop.getText().toString());
                CardCreationActivity.socPopV = CardCreationActivity.socPopV > 3 ? 3 : CardCreationActivity.socPopV;
                CardCreationActivity.socPopV = CardCreationActivity.socPopV < -3 ? -3 : CardCreationActivity.socPopV;

                CardCreationActivity.consPopV = Integer.parseInt(consPop.getText().toString());
                CardCreationActivity.consPopV = CardCreationActivity.consPopV > 3 ? 3 : CardCreationActivity.consPopV;
                CardCreationActivity.consPopV = CardCreationActivity.consPopV < -3 ? -3 : CardCreationActivity.consPopV;

                CardCreationActivity.libPopV = Integer.parseInt(libPop.getText().toString());
                CardCreationActivity.libPopV = CardCreationActivity.libPopV > 3 ? 3 : CardCreationActivity.libPopV;
                CardCreationActivity.libPopV = CardCreationActivity.libPopV < -3 ? -3 : CardCreationActivity.libPopV;

                CardCreationActivity.comHapV = Integer.parseInt(comHap.getText().toString());
                CardCreationActivity.comHapV = CardCreationActivity.comHapV > 3 ? 3 : CardCreationActivity.comHapV;
                CardCreationActivity.comHapV = CardCreationActivity.comHapV < -3 ? -3 : CardCreationActivity.comHapV;

                CardCreationActivity.socHapV = Integer.parseInt(socHap.getText().toString());
                CardCreationActivity.socHapV = CardCreationActivity.socHapV > 3 ? 3 : CardCreationActivity.socHapV;
                CardCreationActivity.socHapV = CardCreationActivity.socHapV < -3 ? -3 : CardCreationActivity.socHapV;

                CardCreationActivity.consHapV = Integer.parseInt(consHap.getText().toString());
                CardCreationActivity.consHapV = CardCreationActivity.consHapV > 3 ? 3 : CardCreationActivity.consHapV;
                CardCreationActivity.consHapV = CardCreationActivity.consHapV < -3 ? -3 : CardCreationActivity.consHapV;

                CardCreationActivity.libHapV = Integer.parseInt(libHap.getText().toString());
                CardCreationActivity.libHapV = CardCreationActivity.libHapV > 3 ? 3 : CardCreationActivity.libHapV;
                CardCreationActivity.libHapV = CardCreationActivity.libHapV < -3 ? -3 : CardCreationActivity.libHapV;

                CardCreationActivity.economyV = Integer.parseInt(economy.getText().toString());
                CardCreationActivity.economyV = CardCreationActivity.economyV > 3 ? 3 : CardCreationActivity.economyV;
                CardCreationActivity.economyV = CardCreationActivity.economyV < -3 ? -3 : CardCreationActivity.economyV;

                CardCreationActivity.militaryV = Integer.parseInt(military.getText().toString());
                CardCreationActivity.militaryV = CardCreationActivity.militaryV > 3 ? 3 : CardCreationActivity.militaryV;
                CardCreationActivity.militaryV = CardCreationActivity.militaryV < -3 ? -3 : CardCreationActivity.militaryV;

                // Reached only after all ten values of the plain set have been parsed, limited and
                // stored.
                return true;
            }
            else {

                // Writes the V2 set with the same -3 to 3 limits as the first set.
                CardCreationActivity.comPopV2 = Integer.parseInt(comPop.getText().toString());
                CardCreationActivity.comPopV2 = CardCreationActivity.comPopV2 > 3 ? 3 : CardCreationActivity.comPopV2;
                CardCreationActivity.comPopV2 = CardCreationActivity.comPopV2 < -3 ? -3 : CardCreationActivity.comPopV2;

                CardCreationActivity.socPopV2 = Integer.parseInt(socPop.getText().toString());
                CardCreationActivity.socPopV2 = CardCreationActivity.socPopV2 > 3 ? 3 : CardCreationActivity.socPopV2;
                CardCreationActivity.socPopV2 = CardCreationActivity.socPopV2 < -3 ? -3 : CardCreationActivity.socPopV2;

                CardCreationActivity.consPopV2 = Integer.parseInt(consPop.getText().toString());
                CardCreationActivity.consPopV2 = CardCreationActivity.consPopV2 > 3 ? 3 : CardCreationActivity.consPopV2;
                CardCreationActivity.consPopV2 = CardCreationActivity.consPopV2 < -3 ? -3 : CardCreationActivity.consPopV2;

                CardCreationActivity.libPopV2 = Integer.parseInt(libPop.getText().toString());
                CardCreationActivity.libPopV2 = CardCreationActivity.libPopV2 > 3 ? 3 : CardCreationActivity.libPopV2;
                CardCreationActivity.libPopV2 = CardCreationActivity.libPopV2 < -3 ? -3 : CardCreationActivity.libPopV2;

                CardCreationActivity.comHapV2 = Integer.parseInt(comHap.getText().toString());
                CardCreationActivity.comHapV2 = CardCreationActivity.comHapV2 > 3 ? 3 : CardCreationActivity.comHapV2;
                CardCreationActivity.comHapV2 = CardCreationActivity.comHapV2 < -3 ? -3 : CardCreationActivity.comHapV2;

                CardCreationActivity.socHapV2 = Integer.parseInt(socHap.getText().toString());
                CardCreationActivity.socHapV2 = CardCreationActivity.socHapV2 > 3 ? 3 : CardCreationActivity.socHapV2;
                CardCreationActivity.socHapV2 = CardCreationActivity.socHapV2 < -3 ? -3 : CardCreationActivity.socHapV2;

                CardCreationActivity.consHapV2 = Integer.parseInt(consHap.getText().toString());
                CardCreationActivity.consHapV2 = CardCreationActivity.consHapV2 > 3 ? 3 : CardCreationActivity.consHapV2;
                CardCreationActivity.consHapV2 = CardCreationActivity.consHapV2 < -3 ? -3 : CardCreationActivity.consHapV2;

                CardCreationActivity.libHapV2 = Integer.parseInt(libHap.getText().toString());
                CardCreationActivity.libHapV2 = CardCreationActivity.libHapV2 > 3 ? 3 : CardCreationActivity.libHapV2;
                CardCreationActivity.libHapV2 = CardCreationActivity.libHapV2 < -3 ? -3 : CardCreationActivity.libHapV2;

                CardCreationActivity.economyV2 = Integer.parseInt(economy.getText().toString());
                CardCreationActivity.economyV2 = CardCreationActivity.economyV2 > 3 ? 3 : CardCreationActivity.economyV2;
                CardCreationActivity.economyV2 = CardCreationActivity.economyV2 < -3 ? -3 : CardCreationActivity.economyV2;

                CardCreationActivity.militaryV2 = Integer.parseInt(military.getText().toString());
                CardCreationActivity.militaryV2 = CardCreationActivity.militaryV2 > 3 ? 3 : CardCreationActivity.militaryV2;
                CardCreationActivity.militaryV2 = CardCreationActivity.militaryV2 < -3 ? -3 : CardCreationActivity.militaryV2;

                // Reached only after all ten V2 values have been parsed, limited and stored; the
                // plain set is not touched on this path.
                return true;
            }
        }

    }

    /**
     * Static helper used by the Enter listeners of libHap, economy and military to close the soft
     * keyboard once editing stops there.
     */
    private static void hideKeyboard(Context context, View view) {

        // Fetches the system input method service through the given context and casts it to its
        // manager type.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The view's window token identifies which window's keyboard to hide; flags 0 requests a
        // plain hide with no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
