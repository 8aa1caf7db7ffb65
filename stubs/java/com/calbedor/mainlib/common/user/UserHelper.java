package com.calbedor.mainlib.common.user;

/**
 * Stand-in for the host app's sign-in: holds the signed-in user, signed out by default. The
 * host's sign-in pages are not rebuilt; whoever plays the host (the example, tests) signs a user
 * in with setUser, and setUser(null) signs out. Written from the plug-in's calls.
 */
public class UserHelper {
    private static volatile User sUser;

    public static boolean isLogin() {
        return sUser != null;
    }

    public static User getUser() {
        return sUser;
    }

    public static void setUser(User user) {
        sUser = user;
    }
}
