package com.calbedor.mainlib.common.user;

/**
 * Stand-in for the host app's signed-in user: the user id and the sign-in token (ticket)
 * sent with the club API requests. Written from the plug-in's calls.
 */
public class User {
    private final int userId;
    private final String userToken;

    public User(int userId, String userToken) {
        this.userId = userId;
        this.userToken = userToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
