/*
 * Hosts the Instagram sign-in button and a back button, and the framework drives it in a fixed
 * order. onAttach binds the host as the listener, onCreateView finds the three views, and
 * onActivityCreated styles them and routes both clicks to onClick. The sign-in callback needs the
 * host to be an InstaGramProductActivity as well as an InstagramProductListener.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.instagram.oauth.InstagramSignIn;
import com.alrevik.R;
import com.alrevik.listener.fragmentcommunicating.InstagramProductListener;
import com.alrevik.ui.activity.InstaGramProductActivity;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

/**
 * Signs the seller in to Instagram. The access token goes to the host InstaGramProductActivity,
 * which the products fragment reads it from, and then the products fragment is opened.
 */
public class InstagramLoginFragment extends Fragment implements View.OnClickListener {

    TextView txtHeader;
    ImageView backButton;
    Button btnInstagramLogin;
    private InstagramProductListener mCallback;

    public InstagramLoginFragment() {
        // Required empty public constructor
    }

    public static InstagramLoginFragment newInstance() {
        return new InstagramLoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the listener fails here at attach time, with a message naming the
            // activity, rather than later at the first sign-in.
            mCallback = (InstagramProductListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement InstagramProductListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_instagram_login, container, false);
        txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        backButton = (ImageView) view.findViewById(R.id.backButton);
        btnInstagramLogin = (Button) view.findViewById(R.id.btnInstagramLogin);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views found in onCreateView and the activity are both available by this point. The
        // typefaces come from the AlreVikFonts singleton, so each font file is read only once.
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        btnInstagramLogin.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        btnInstagramLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Back is left to the host's own back handling, such as popping this fragment off
                // the back stack.
                getActivity().onBackPressed();
                break;
            case R.id.btnInstagramLogin:
                new InstagramSignIn(getActivity()).signIn(new InstagramSignIn.SignInListener() {
                    @Override
                    public void onSignedIn(String accessToken) {
                        AlreVikDebug.isDebugAble("Instagram signed in");
                        ((InstaGramProductActivity) getActivity()).setToken(accessToken);
                        // The token is stored on the host before the products fragment opens,
                        // because that fragment reads the token from the host.
                        mCallback.openInstagramProductsFrag();
                    }
                });
                break;
        }
    }
}
