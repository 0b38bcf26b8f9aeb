/*
 * Shows the first-run walkthrough: a ViewPager of four slides with a circle indicator over a
 * looping video bundled in the app's raw resources. onCreate binds views in initIds, then builds
 * the pager, then starts the video. The Get Started button opens LoginActivity and finishes this
 * screen, so back does not return here. onStart and onStop open and close a Flurry analytics
 * session for the time the screen is visible.
 */
package com.alrevik.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.alrevik.R;
import com.alrevik.adapter.WalkThroughAdapter;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

/**
 * Description: Walk through Activity related code handel here , include XML
 */
public class WalkThroughActivity extends FragmentActivity implements View.OnClickListener {

    private Button btnGetStarted;
    private RelativeLayout VideoWalKThrew;
    private VideoView videoView;
    /**
     * Created once by initializeMediaController and reused on later calls.
     */
    private MediaController mediaControls;
    private TextView txtNetwork;

    /**
     * Initialize the View with the help of xml
     */

    private void initIds() {
        btnGetStarted = (Button) findViewById(R.id.btnGetStarted);
        btnGetStarted.setTypeface(AlreVikFonts.getInstance(this).getGothamRoundedMedium());
        btnGetStarted.setOnClickListener(this);

        txtNetwork = (TextView) findViewById(R.id.txtNetwork);
        txtNetwork.setTypeface(AlreVikFonts.getInstance(this).getGothamRounded());

        videoView = (VideoView) findViewById(R.id.videoPlayerView);
        VideoWalKThrew = (RelativeLayout) findViewById(R.id.VideoWalKThrew);
    }

    /**
     * Its used for video play
     */
    private void initializeMediaController() {
        // Only the first call builds the controller and attaches it; later calls reuse it and only
        // reset the video source and restart.
        if (mediaControls == null) {
            mediaControls = new MediaController(WalkThroughActivity.this);
            videoView.requestFocus();
            videoView.setMediaController(mediaControls);
            // Hidden so the background video plays without on-screen playback controls.
            mediaControls.setVisibility(View.GONE);
        }

        // Any error while setting the source is logged and swallowed, so the slides still show
        // without the video.
        try {
            mediaControls.setAnchorView(videoView);
            // An android.resource URI made of the package name and the raw resource id lets
            // VideoView read the bundled clip.
            String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.wt;
            videoView.setVideoURI(Uri.parse(uriPath));
            videoView.start();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        // Looping can only be set on the MediaPlayer once it exists, which is at preparation;
        // start is called again so playback begins even if the earlier start ran before the player
        // was ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                videoView.start();
            }
        });
    }

    /**
     * Its to set Image on the slide View
     */
    private void setSliderViewPagerUI() {
        CirclePageIndicator mCirclePageIndicator;
        // The image, header and body arrays list the four slides in the same order and are handed
        // together to WalkThroughAdapter, so adding a slide means adding an entry to all three.
        int[] imageResId = {
                R.drawable.memories,
                R.drawable.anytime, R.drawable.discover, R.drawable.follow};
        String[] headerText = {
                getResources().getString(R.string.memories),
                getResources().getString(R.string.anytime),
                getResources().getString(R.string.discover),
                getResources().getString(R.string.make_follow)
        };

        String[] bodyText = {
                getResources().getString(R.string.memories_description),
                getResources().getString(R.string.anytime_description),
                getResources().getString(R.string.discover_description),
                getResources().getString(R.string.make_follow_description)
        };

        mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        ViewPager myPager = (ViewPager) findViewById(R.id.pager);
        WalkThroughAdapter mWalkThroughAdapter = new WalkThroughAdapter(getSupportFragmentManager(),
                imageResId, headerText, bodyText);
        myPager.setAdapter(mWalkThroughAdapter);
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        mCirclePageIndicator.setViewPager(myPager);
    }

    /**
     * Waits for the first layout pass of the video container, when its measured size is known,
     * then starts the video.
     */
    private void setVideoWidth() {

        VideoWalKThrew.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the work below runs once rather
                        // than on every later layout pass.
                        VideoWalKThrew.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        int width = VideoWalKThrew.getMeasuredWidth();
                        int height = VideoWalKThrew.getMeasuredHeight();
                        AlreVikDebug.isDebugAble("onGlobalLayout :height " + height);
                        AlreVikDebug.isDebugAble("onGlobalLayout :width " + width);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) VideoWalKThrew
                                .getLayoutParams();
                        initializeMediaController();
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetStarted:
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing removes the walkthrough from the back stack, so back from login does
                // not return here.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        initIds();
        setSliderViewPagerUI();
        initializeMediaController();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flurry is initialized only when no session is active; a session is then started on every
        // onStart and ended in onStop, keeping each session paired with the visible period.
        if (!FlurryAgent.isSessionActive()) {
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        }
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

}
