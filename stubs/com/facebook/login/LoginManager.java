/*
 * Stand-in for the Facebook SDK 4.x LoginManager (com.facebook.login.LoginManager), which is not
 * served here. Facebook sign-in is not rebuilt: logInWithReadPermissions only keeps the
 * permissions last asked for, readable through getLastReadPermissions. Nothing is shown or sent.
 */
package com.facebook.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {

    private static LoginManager instance;

    private List<String> lastReadPermissions;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        lastReadPermissions = new ArrayList<>(permissions);
    }

    /** The permissions of the last logInWithReadPermissions call, or null before any. */
    public List<String> getLastReadPermissions() {
        return lastReadPermissions;
    }
}
