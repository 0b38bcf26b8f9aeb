/*
 * Stand-in for Instagram's OAuth sign-in (the web page at api.instagram.com/oauth/authorize that
 * sends the user back with an access token), which cannot be reached here. Sign-in is not
 * rebuilt: signIn hands back a fixed access token at once. The backend stand-in takes any token.
 */
package com.instagram.oauth;

import android.app.Activity;

public class InstagramSignIn {

    /** The access token every sign-in hands back. */
    public static final String ACCESS_TOKEN = "instagram-stand-in-access-token";

    public interface SignInListener {
        void onSignedIn(String accessToken);
    }

    public InstagramSignIn(Activity activity) {
    }

    public void signIn(SignInListener listener) {
        listener.onSignedIn(ACCESS_TOKEN);
    }
}
