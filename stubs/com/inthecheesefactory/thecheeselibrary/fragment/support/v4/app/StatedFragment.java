/*
 * Stand-in for The Cheese Library's StatedFragment (support-v4 flavour), which is not served
 * here: a Fragment whose subclass state survives both a view rebuild (back stack) and an
 * instance-state save. onSaveState fills a Bundle that is kept in the fragment's arguments
 * (saved from onSaveInstanceState and onDestroyView); onActivityCreated hands it back to
 * onRestoreState. The constructor gives the fragment an empty arguments Bundle to keep it in.
 */
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class StatedFragment extends Fragment {

    private static final String SAVED_STATE = "StatedFragment.savedState";

    public StatedFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle state = getArguments() == null ? null : getArguments().getBundle(SAVED_STATE);
        if (state != null) {
            onRestoreState(state);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        saveStateToArguments();
        super.onDestroyView();
    }

    private void saveStateToArguments() {
        if (getView() != null && getArguments() != null) {
            Bundle state = new Bundle();
            onSaveState(state);
            getArguments().putBundle(SAVED_STATE, state);
        }
    }

    /** Puts what the subclass wants to keep into outState. */
    protected void onSaveState(Bundle outState) {
    }

    /** Takes back what onSaveState put in. Runs from onActivityCreated. */
    protected void onRestoreState(Bundle savedInstanceState) {
    }
}
