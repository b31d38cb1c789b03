/*
 * Fragment for the shop screen. After the host activity exists, it looks up the five daily-reward
 * day buttons, the coin label and the video button. It enables only the day matching the stored
 * reward position and dims the others, then appends the user's coin count to the label. The video
 * button is half transparent unless StartActivity's rewarded video exists and has loaded.
 */
package com.privitra.democracy;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.democracy.Coins.Coins;

import java.io.IOException;

public class Shop extends Fragment {


    private ImageView day1, day2, day3, day4, day5, getCoinsWatchVideo;
    private TextView coins;
    private static boolean dailyRewardClaimed;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Stored here because onActivityCreated, which reads files and coins through it, runs
        // after onCreateView in the fragment lifecycle.
        context = this.getActivity().getApplicationContext();
        return inflater.inflate(R.layout.shoppingcart_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeViews();
        setDailyRewardButtons(getPositionOfDailyReward());
        // Appends to the label's existing text: that text, a space, then the count.
        coins.setText(coins.getText() + " " + Coins.getCoinsTheUserHas(context));

    }

    private void initializeViews() {
        day1 = getActivity().findViewById(R.id.day_one);
        day2 = getActivity().findViewById(R.id.day_two);
        day3 = getActivity().findViewById(R.id.day_three);
        day4 = getActivity().findViewById(R.id.day_four);
        day5 = getActivity().findViewById(R.id.day_five);
        coins = getActivity().findViewById(R.id.coins);
        getCoinsWatchVideo = getActivity().findViewById(R.id.playVideoForCoins);
        // A missing video object and an unloaded video both leave the button at alpha 0.5.
        if (StartActivity.getVideoForCoins() != null && StartActivity.getVideoForCoins().isLoaded()) {
            getCoinsWatchVideo.setAlpha(1f);
        } else {
            getCoinsWatchVideo.setAlpha(0.5f);

        }
    }

    /**
     * Reads the saved "dailyReward" text. An IOException yields position 0, the first day. The
     * parsed int is narrowed to a byte before use.
     */
    private byte getPositionOfDailyReward() {
        String position;
        try {
            position = FileManipulation.loadText("dailyReward", context);
        } catch (IOException e) {
            return 0;
        }
        return (byte) Integer.parseInt(position);
    }

    /**
     * Positions 0 to 4 make exactly one of day1 to day5 clickable, for example 2 activates day3.
     * The other four become unclickable at alpha 0.5. The active day's alpha is left as it was,
     * and any other position changes nothing.
     */
    private void setDailyRewardButtons(byte position) {
        switch (position) {
            case 0:
                day1.setClickable(true);
                day2.setClickable(false);
                day2.setAlpha(0.5f);
                day3.setClickable(false);
                day3.setAlpha(0.5f);
                day4.setClickable(false);
                day4.setAlpha(0.5f);
                day5.setClickable(false);
                day5.setAlpha(0.5f);
                break;

            case 1:
                day1.setClickable(false);
                day1.setAlpha(0.5f);
                day2.setClickable(true);
                day3.setClickable(false);
                day3.setAlpha(0.5f);
                day4.setClickable(false);
                day4.setAlpha(0.5f);
                day5.setClickable(false);
                day5.setAlpha(0.5f);
                break;

            case 2:
                day1.setClickable(false);
                day1.setAlpha(0.5f);
                day2.setClickable(false);
                day2.setAlpha(0.5f);
                day3.setClickable(true);
                day4.setClickable(false);
                day4.setAlpha(0.5f);
                day5.setClickable(false);
                day5.setAlpha(0.5f);
                break;

            case 3:
                day1.setClickable(false);
                day1.setAlpha(0.5f);
                day2.setClickable(false);
                day2.setAlpha(0.5f);
                day3.setClickable(false);
                day3.setAlpha(0.5f);
                day4.setClickable(true);
                day5.setClickable(false);
                day5.setAlpha(0.5f);
                break;

            case 4:
                day1.setClickable(false);
                day1.setAlpha(0.5f);
                day2.setClickable(false);
                day2.setAlpha(0.5f);
                day3.setClickable(false);
                day3.setAlpha(0.5f);
                day4.setClickable(false);
                day4.setAlpha(0.5f);
                day5.setClickable(true);
                break;


        }
    }

}
