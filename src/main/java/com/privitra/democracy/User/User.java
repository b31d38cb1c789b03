package com.privitra.democracy.User;

/**
 * Holds a user's id and name; the two-argument constructor starts the user with zero coins.
 * The database stores it under Users/<uid>; override makes its coins replace the local ones.
 */
public class User {

    private int coins;

    private String userID, userName, email;

    private boolean override;

    public User() {

    }

    public User(String userID, String userName) {
        this.userName = userName;
        this.userID = userID;
        this.coins = 0;
    }

    public User(int coins, String email, String userName, String userID) {
        this(userID, userName);
        this.coins = coins;
        this.email = email;
    }

    public String getUid() {
        return userID;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isOverride() {
        return override;
    }
}
