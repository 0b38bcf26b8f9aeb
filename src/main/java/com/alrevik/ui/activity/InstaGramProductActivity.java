package com.alrevik.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.listener.fragmentcommunicating.InstagramProductListener;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.InstagramLoginFragment;
import com.alrevik.ui.activity.fragment.InstagramProductsFragment;
import com.alrevik.util.AlreVikDebug;

import javax.inject.Inject;

/**
 * Hosts the Instagram login and product fragments in containerInstProduct. The login fragment is
 * opened on the first create; a recreated activity gets its fragments and token back.
 */
public class InstaGramProductActivity extends FragmentActivity implements InstagramProductListener {

    /**
     * Package-private because the generated injector assigns this field directly.
     */
    @Inject
    AlreVikService mAlreVikService;

    private String token;

    public AlreVikService getAlreVikService() {
        return mAlreVikService;
    }



    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onBackPressed() {
        AlreVikDebug.isDebugAble("INSTAGRAM PRODUCT " + getSupportFragmentManager().getBackStackEntryCount());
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
        setContentView(R.layout.activity_insta_product);
        // Injection runs before openInstagramLoginFrag, so the fragment can reach mAlreVikService
        // through getAlreVikService.
        AlreVikApplication.from(this).getComponent().inject(this);
        if (savedInstanceState == null) {
            openInstagramLoginFrag();
        } else {
            token = savedInstanceState.getString("token");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("token", token);
    }

    @Override
    public void openInstagramLoginFrag() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerInstProduct, InstagramLoginFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void openInstagramProductsFrag() {
        // Same sequence as the login fragment, with a new InstagramProductsFragment each time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerInstProduct, InstagramProductsFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
