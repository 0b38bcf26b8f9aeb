/*
 * Plays the video from the "mediaUrl" extra full screen with the platform media controls, loops it
 * once it is prepared, and shows the optional "title" extra. onCreate binds the views through
 * initId, reads the extras and then starts playback in initializeMediaController. The progress bar
 * shows while the media prepares and is hidden in the prepared callback. The back icon and the
 * system back key both end in onBackPressed. When no fragments are stacked, onBackPressed
 * broadcasts an update chosen by the "fragmentUpdateKey" extra and then finishes.
 */
package com.alrevik.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

/**
 * Activity Full Screen Video Play
 */
public class FullScreenVideoPlayActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView back;
    private CircleProgressBar progressBar;
    private TextView txtTitle;
    private VideoView videoView;
    /**
     * Null until the first initializeMediaController call, which creates it and attaches it to
     * videoView.
     */
    private MediaController mediaControls;
    private String mediaUrl, title;
    /**
     * Read with getInt, so it is 0 when the extra is absent; only a value above 0 makes back send
     * a broadcast before finishing.
     */
    private int fragmentUpdateKey;

    private void initId() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(AlreVikFonts.getInstance(this).getGothamRoundedMedium());
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        videoView = (VideoView) findViewById(R.id.videoPlayerView);
    }


    private void initializeMediaController() {
        // Only the first call creates the controller and shows the spinner; a later call reuses
        // that controller and just sets the URI again.
        if (mediaControls == null) {
            // create an object of media controller class
            progressBar.setVisibility(View.VISIBLE);
            mediaControls = new MediaController(this);
            videoView.requestFocus();
            // set the media controller for video view
            videoView.setMediaController(mediaControls);
        }
        // set the media controller in the VideoView
        try {
            // Parsing, setting the URI and starting share one guard: an exception in any step is
            // logged and the rest of the block is skipped.
            mediaControls.setAnchorView(videoView);
            AlreVikDebug.isDebugAble("VideoPlayerFragment mediaUrl : " + mediaUrl);
            Uri uri = Uri.parse(mediaUrl);
            videoView.setVideoURI(uri);
            videoView.start();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.requestFocus();
        // we also set an setOnPreparedListener in order to know when the video
        // file is ready for playback
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on the prepared player, so the video restarts at its end until
                // the activity finishes; hiding the spinner here ends the loading state shown in
                // initializeMediaController.
                AlreVikDebug.isDebugAble("ON PREPARE videoView");
                mediaPlayer.setLooping(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Broadcasts an update to the fragment identified by key, then finishes.
     */
    private void notifyFragmentOnBackPress(int key) {
        Intent intent = null;
        // Each key maps to one receiver action; for example, key 101 sends a broadcast with action
        // "trendingFragmentReceiver" and then closes the activity.
        switch (key) {
            case 100:
                intent = new Intent("homeFragmentReceiver");
                break;

            case 101:
                intent = new Intent("trendingFragmentReceiver");
                break;

            case 102:
                intent = new Intent("profileFragmentReceiver");
                break;
        }
        if (this != null) {
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        AlreVikDebug.isDebugAble(":::FRAGMENT UPDATE : " + getSupportFragmentManager().getBackStackEntryCount());
        // With no fragment entries stacked, the activity closes itself and broadcasts first if
        // fragmentUpdateKey is set; otherwise the default handling pops the fragment back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            AlreVikDebug.isDebugAble(":::FRAGMENT UPDATE :IN " + getSupportFragmentManager().getBackStackEntryCount());
            if (fragmentUpdateKey > 0) {
                notifyFragmentOnBackPress(fragmentUpdateKey);
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_playback);
        initId();
        Bundle extras = getIntent().getExtras();
        // Without extras, nothing is played and the title keeps its layout text.
        if (extras != null) {
            mediaUrl = extras.getString("mediaUrl");
            if (extras.containsKey("title")) {
                title = extras.getString("title");
                txtTitle.setText(title);
                AlreVikDebug.isDebugAble("-------mediaUrl" + mediaUrl + "fragmentUpdateKey" + fragmentUpdateKey + "title : " + title);
            }
            fragmentUpdateKey = extras.getInt("fragmentUpdateKey");
            initializeMediaController();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
