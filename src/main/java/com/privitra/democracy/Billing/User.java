package com.privitra.democracy.Billing;

/**
 * Holds a user's id and name; the two-argument constructor starts the user with zero coins.
 */
public class User {

    private int coins;

    private String userID, userName;

    public User() {

    }

    public User(String userID, String userName) {
        this.userName = userName;
        this.userID = userID;
        this.coins = 0;
    }

    public String getUserID() {
        return userID;
    }

    public int getCoins() {
        return coins;
    }

    public String getUserName() {
        return userName;
    }
}
