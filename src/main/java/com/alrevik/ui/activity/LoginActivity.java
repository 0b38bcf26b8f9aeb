/*
 * Runs the sign-in steps inside one container. onCreate picks the first screen from the stored
 * user flags. The fragment screens then move forward through the LoginFragmentUpdateListener
 * methods, each of which replaces the container's fragment and adds a back-stack entry.
 * openDashBoardActivity ends the flow by starting the dashboard. Flurry analytics sessions are
 * started in onStart and ended in onStop.
 */
package com.alrevik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.listener.fragmentcommunicating.LoginFragmentUpdateListener;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.AuthenticateFragment;
import com.alrevik.ui.activity.fragment.CreateUserProfileFragment;
import com.alrevik.ui.activity.fragment.VerifyOTPFragment;

import javax.inject.Inject;

/**
 * Class LoginActivity
 * Hosts the login flow: authentication, OTP verification and profile creation.
 */

public class LoginActivity extends FragmentActivity implements LoginFragmentUpdateListener {

    /**
     * Set by the component's inject call in onCreate and exposed through
     * getAlreVikServiceLoginActivity.
     */
    @Inject
    AlreVikService mAlreVikService;

    public AlreVikService getAlreVikServiceLoginActivity() {
        return mAlreVikService;
    }

    @Override
    public void onBackPressed() {
        // When getBackStackEntryCount() reports 1, back finishes the activity; any other value
        // goes to the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AlreVikApplication.from(this).getComponent().inject(this);
        // A recreated activity gets its screens back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        // The flags are checked in order, ignoring case. A "true" isUserCreated opens profile
        // creation; otherwise a "true" isUserAuthenticated opens OTP verification; otherwise
        // authentication opens. Null or any other text counts as not set; for example, created
        // "TRUE" with authenticated null opens CreateUserProfileFragment.
        if (DatabaseOperations.getInstance().getUserInfo(this).getIsUserCreated() != null && DatabaseOperations.getInstance().getUserInfo(this).getIsUserCreated().equalsIgnoreCase("true")) {
            openCreateUserProfileFrag();
        } else if (DatabaseOperations.getInstance().getUserInfo(this).getIsUserAuthenticated() != null && DatabaseOperations.getInstance().getUserInfo(this).getIsUserAuthenticated().equalsIgnoreCase("true")) {
            openVerifyOTPFrag();
        } else {
            openAuthenticateFrag();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // init runs only when FlurryAgent reports no active session, and every onStart then opens
        // a session that onStop closes.
        if (!FlurryAgent.isSessionActive()) {
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        }
        FlurryAgent.onStartSession(LoginActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(LoginActivity.this);
    }

    @Override
    public void openAuthenticateFrag() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, AuthenticateFragment.newInstance());
        // Each step becomes a back-stack entry that onBackPressed counts, so back from a later
        // step pops to the earlier one, and back from the first step closes the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void openCreateUserProfileFrag() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, CreateUserProfileFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void openDashBoardActivity() {
        // finish removes the login screen from the task, so back from the dashboard does not
        // return here.
        startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
        finish();
    }

    @Override
    public void openVerifyOTPFrag() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, VerifyOTPFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
