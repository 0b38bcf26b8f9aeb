/*
 * Shows one UserPost in detail: its thumbnail, a VideoView for video and loop media, share, repost
 * and full-screen actions, and in portrait two fragments for the poster's info and the comments.
 * onCreate takes the post and a fragmentUpdateKey from the intent, or the post from saved state,
 * injects AlreVikService, then initIds binds the views, reports a view to the server and starts
 * playback. The post is held in userPost, replaced after the view count changes, and exposed with
 * the service through public getters. On back with an empty fragment back stack, the updated post
 * is broadcast to the screen chosen by fragmentUpdateKey before the activity finishes.
 */
package com.alrevik.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.squareup.picasso.Picasso;
import com.alrevik.R;
import com.alrevik.AlreVikApplication;
import com.alrevik.customviews.Dialog;
import com.alrevik.enums.MediaType;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.fragmentcommunicating.OnDialogUserVerify;
import com.alrevik.model.UserPost;
import com.alrevik.network.CallBackResponse;
import com.alrevik.networkservice.call.CreateUserPostTask;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.BroadCastUserInfo;
import com.alrevik.ui.activity.fragment.CommentPreviewFragment;
import com.alrevik.uielement.counstructor.SharePreview;
import com.alrevik.util.FFMPEGUtils;
import com.alrevik.util.FileUtils;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikLocalDb;

import java.io.File;

import javax.inject.Inject;

import retrofit.client.Response;

/**
 * Description -> It's show AlreVik Post  full information .
 */
public class ZapDetailActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView imgThumbnailOfMedia, play, fullScreenPlayBack, reBroadCastVideo,
            addComment, sendComment, back, share, info;
    private EditText editAddComment;

    private VideoView videoPlayerView;
    private MediaController mediaControls;

    private TextView txtCaption;
    private FrameLayout containerVideoInfo, containerVideoComment, containerVideoLandScape;

    private UserPost userPost;

    /**
     * fragmentUpdateKey 0 means no screen is notified on back; 100, 101 and 102 pick the home,
     * trending and profile receivers in notifyFragmentOnBackPress.
     */
    private int position = 0, fragmentUpdateKey = 0;
    private RelativeLayout rlVideoView;


    /**
     * Filled by the application component in onCreate, so any use must come after the inject call
     * there.
     */
    @Inject
    AlreVikService mAlreVikService;

    /**
     * Shown while the video is loading and while a GIF is being converted for sharing.
     */
    private CircleProgressBar progressBar;

    /**
     * Its used to handle full screen play back.
     * Picks the full screen activity according to Media type.
     */
    private void fullScreenPlayBack() {
        // VIDEO and LOOP both open FullScreenVideoPlayActivity, IMAGE opens
        // FullScreenImageActivity; the new screen gets the original media URL, the title and the
        // caller key.
        Intent mIntent = null;

        if (userPost.getMedia().getMediaType() == MediaType.VIDEO
                || userPost.getMedia().getMediaType() == MediaType.LOOP) {
            mIntent = new Intent(this, FullScreenVideoPlayActivity.class);

        } else if (userPost.getMedia().getMediaType() == MediaType.IMAGE) {
            mIntent = new Intent(this, FullScreenImageActivity.class);
        }

        mIntent.putExtra("mediaUrl", userPost.getMedia().getOriginalUrl());
        mIntent.putExtra("title", userPost.getTitle());
        mIntent.putExtra("fragmentUpdateKey", fragmentUpdateKey);

        ZapDetailActivity.this.startActivity(mIntent);
    }

    /**
     * Asks the server to record one view of this post by the current user; only on success is the
     * local count raised by one, so a failed call leaves it unchanged. It runs once from initIds
     * and again on every tap of play, e.g. 41 views becomes 42 after a successful call.
     */
    private void getUserPostViewApiCall() {
        mAlreVikService.getUserPostView(userPost.getUserPostId(),
                AlreVikLocalDb.getUserId(ZapDetailActivity.this),
                new CallBackResponse<String>(this, null) {

                    @Override
                    public void success(String mString, Response response) {
                        // API got success response, now increase count
                        userPost.setNumberOfViews(userPost.getNumberOfViews() + 1);
                        setUserPostUpdatedDto(userPost);

                        // Only in portrait is the info fragment added to containerVideoInfo, so
                        // only there is its viewer count text refreshed with the new number.
                        FragmentManager fm = getSupportFragmentManager();
                        if (GlobalUsesMethod.getInstance(ZapDetailActivity.this)
                                .isDevicePortrait()) {
                            BroadCastUserInfo mBroadCastUserInfo = (BroadCastUserInfo) fm
                                    .findFragmentById(R.id.containerVideoInfo);
                            if (mBroadCastUserInfo != null) {
                                if (userPost != null) {// Its safe Check
                                    mBroadCastUserInfo.changeViewerCountText(
                                            String.valueOf(userPost.getNumberOfViews()));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Its used for assigned view ids.
     */

    private void initIds() {
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        imgThumbnailOfMedia = (ImageView) findViewById(R.id.imgThumbnailOfMedia);
        // The progress bar stays hidden until initializeMediaController shows it for video.
        progressBar.setVisibility(View.GONE);
        play = (ImageView) findViewById(R.id.play);
        // The play button starts hidden because video plays on its own; it appears again only when
        // a VIDEO finishes.
        play.setVisibility(View.GONE);
        play.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        fullScreenPlayBack = (ImageView) findViewById(R.id.fullScreenPlayBack);
        fullScreenPlayBack.setOnClickListener(this);

        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        // Sets up the share panel on the window's decor view so it can overlay the whole screen;
        // the WhatsApp, Facebook and background clicks below act on that panel.
        SharePreview.getSharePreview().sharePreviewInit(this, (ViewGroup) getWindow().getDecorView());
        findViewById(R.id.lnWhatsAppClick).setOnClickListener(this);
        findViewById(R.id.lnFaceBookClick).setOnClickListener(this);
        findViewById(R.id.rlShare).setOnClickListener(this);

        reBroadCastVideo = (ImageView) findViewById(R.id.reBroadCastVideo);
        reBroadCastVideo.setOnClickListener(this);
        reBroadCastVideo.setVisibility(View.VISIBLE);
        // Repost is hidden for group posts and for the viewer's own posts, e.g. user 7 looking at
        // a post whose profile user id is 7; comparing longValue avoids comparing Long objects by
        // reference.
        if ((userPost.getUserGroup() != null && userPost.getIsGroupPost()) || AlreVikLocalDb.getUserId(this)
                .longValue() == userPost.getUserData().getUserProfile().getUserId().longValue()) {
            reBroadCastVideo.setVisibility(View.GONE);
        }

        videoPlayerView = (VideoView) findViewById(R.id.videoPlayerView);
        // The comment field, send button and fragment containers exist only in the portrait
        // layout, so they are bound only then.
        if (GlobalUsesMethod.getInstance(this).isDevicePortrait()) {
            portraitId();
        }

        /**
         * API call to add a view to this userPostId
         */
        getUserPostViewApiCall();
        // A photo is shown by its thumbnail; only video and loop media go to the video player.
        if (userPost.getMedia().getMediaType() != MediaType.IMAGE) {
            initializeMediaController();
        }
    }

    /**
     * Its use for play video.
     */
    private void initializeMediaController() {
        // The first call creates the controller and shows the progress bar; later calls from the
        // play button reuse it and only reset the URI and restart.
        if (mediaControls == null) {
            progressBar.setVisibility(View.VISIBLE);
            mediaControls = new MediaController(ZapDetailActivity.this);
            videoPlayerView.requestFocus();
            videoPlayerView.setMediaController(mediaControls);
        }

        try {
            mediaControls.setAnchorView(videoPlayerView);
            mediaControls.setMediaPlayer(videoPlayerView);

            // Streams the post's original URL directly into the VideoView.
            Uri path = Uri.parse(userPost.getMedia().getOriginalUrl());
            videoPlayerView.setVideoURI(path);
            videoPlayerView.start();

        } catch (Exception e) {
            // Errors while setting the source are logged and swallowed, leaving the thumbnail in
            // place.
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        // Once prepared, LOOP media is set to repeat, and the thumbnail and progress bar are
        // hidden so the video itself shows.
        videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (userPost.getMedia().getMediaType() == MediaType.LOOP) {
                    mediaPlayer.setLooping(true);
                }
                imgThumbnailOfMedia.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Only VIDEO shows the play button at the end; a LOOP set to repeat keeps playing.
        videoPlayerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (userPost.getMedia().getMediaType() == MediaType.VIDEO) {
                    play.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Maps the key to a broadcast action: 100 home, 101 trending, 102 profile. With a non-zero key
     * and a post, the updated post is sent under userPostDtoKey so that screen can refresh its
     * copy; the activity finishes either way.
     */
    private void notifyFragmentOnBackPress(int updateKey) {
        AlreVikDebug.isDebugAble("######## POSITION  " + updateKey);
        Intent mIntent = null;
        switch (updateKey) {
            case 100:
                mIntent = new Intent("homeFragmentReceiver");
                break;

            case 101:
                mIntent = new Intent("trendingFragmentReceiver");
                break;

            case 102:
                mIntent = new Intent("profileFragmentReceiver");
                break;


        }
        if (fragmentUpdateKey != 0 && userPost != null) {
            mIntent.putExtra("userPostDtoKey", userPost);
            sendBroadcast(mIntent);
        }

        finish();
    }

    private void portraitId() {
        rlVideoView = (RelativeLayout) findViewById(R.id.rlVideoView);
        // Sets the video area's height to the device width, giving a square player, e.g. 1080 px
        // wide gives 1080 px tall.
        rlVideoView.getLayoutParams().height = GlobalUsesMethod.getInstance(ZapDetailActivity.this)
                .getDeviceSize().getWidth();

        containerVideoInfo = (FrameLayout) findViewById(R.id.containerVideoInfo);
        containerVideoComment = (FrameLayout) findViewById(R.id.containerVideoComment);

        editAddComment = (EditText) findViewById(R.id.editAddComment);
        sendComment = (ImageView) findViewById(R.id.sendComment);
        sendComment.setOnClickListener(this);

        // Adds the info and comment fragments, which the send button and view-count update later
        // look up by container id.
        onViewerUserInfoClickEvent();
        onCommentEvent();
    }

    /**
     * Its has Media type, Play icon use accordingly.
     */
    private void postMediaTypeBasedAction() {
        // All three media types keep the play button hidden at start, since video and loop
        // playback begin automatically in initIds.
        if (userPost.getMedia().getMediaType() == MediaType.VIDEO
                || userPost.getMedia().getMediaType() == MediaType.LOOP) {
            play.setVisibility(View.GONE);
        } else if (userPost.getMedia().getMediaType() == MediaType.IMAGE) {
            // The view was already counted in initIds.
            play.setVisibility(View.GONE);
        }
    }

    private void setLandscapeHeaderValue() {
        txtCaption.setText(userPost.getTitle());
    }
    /**
     * Converts the start of the media to a small GIF with FFmpeg, then hands the file to
     * FileUtils.shareGif.
     */
    private void shareGifToSocialMedia(String saveFileUrl, String title) {
        progressBar.setVisibility(View.VISIBLE);
        // The current time in milliseconds in the name keeps each GIF name distinct.
        String gifFileName = System.currentTimeMillis() + getResources().getString(R.string.app_name) +".gif";
        File gifFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlrevikGif/");
        // The folder on external storage is created on first use; otherwise every file already in
        // it is deleted, so only the newest GIF is kept.
        if (!gifFolder.exists()){
            gifFolder.mkdirs();
        } else {
            String[] children = gifFolder.list();
            for (int i = 0; i < children.length; i++) {
                new File(gifFolder, children[i]).delete();
            }
        }

        File file ;
        file = new File(gifFolder, gifFileName);

        if (file.exists()) file.delete();

        // FFmpeg options: overwrite the output, start at 0 s, take 5 s, 15 frames per second, 96k
        // bitrate, 320x320 size, written to the new file.
        String command = "-y -ss 0 -i " +saveFileUrl + " -t 5 -strict experimental -preset ultrafast -r 15 -b 96k -s 320x320 " + file.getAbsolutePath();



        // The command is split on single spaces, so the media URL and output path must not contain
        // spaces or they become separate arguments.
        String[] commandArray = command.split(" ");
        if (commandArray.length != 0)
            FFMPEGUtils.getInstance().execFFmpegBinary(commandArray, this, new FFMPEGUtils.FinishedNotify() {
                @Override
                public void finished(boolean isSuccess) {
                    // Only a finished conversion is shared, never a missing or partial file.
                    if (isSuccess)
                        FileUtils.shareGif(ZapDetailActivity.this, title, file);
                    // The progress bar is hidden after either outcome of the conversion.
                    progressBar.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Public accessors for the current post and the injected service; both service getters return
     * the same instance.
     */
    public UserPost getUserPostUpdatedDTO() {
        return userPost;
    }

    public AlreVikService getAlreVikService() {
        return mAlreVikService;
    }

    public AlreVikService getAlreVikServiceVideoPlayActivity() {
        return mAlreVikService;
    }

    /**
     * Back press to check current instanance and change as per it.
     */
    @Override
    public void onBackPressed() {
        // Fragment back stack entries are popped first; only with an empty stack does back notify
        // the caller screen and finish.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            notifyFragmentOnBackPress(fragmentUpdateKey);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                // Tapping play counts another view and restarts playback with the existing
                // controller.
                play.setVisibility(View.GONE);
                getUserPostViewApiCall();
                initializeMediaController();
                break;


            case R.id.fullScreenPlayBack:
                fullScreenPlayBack();
                break;
            case R.id.share:
                sharePreview();
                break;


            case R.id.reBroadCastVideo:

                // The dialog shows the repost message built by CreateUserPostTask; only on confirm
                // is the new post sent through the injected service, and neither success nor
                // failure changes this screen.
                Dialog.userVerifyEvent(this, CreateUserPostTask.getInstance()
                        .reBroadCastMessage(userPost), new OnDialogUserVerify() {

                    @Override
                    public void onConfirmClick(UserPost mUserPost) {

                        CreateUserPostTask.getInstance().createUserPostApiCall(
                                ZapDetailActivity.this, mAlreVikService,
                                mUserPost, new ResponseListener() {

                                    @Override
                                    public void success() {

                                    }

                                    @Override
                                    public void failure() {

                                    }
                                });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, userPost);

                break;



            case R.id.back:
                onBackPressed();
                break;

            case R.id.sendComment:
                // The comment fragment is looked up by its portrait container and given the typed
                // text and the field itself.
                FragmentManager fm = getSupportFragmentManager();
                CommentPreviewFragment mCommentPreviewFragment = (CommentPreviewFragment) fm
                        .findFragmentById(R.id.containerVideoComment);
                mCommentPreviewFragment.postCommentDTO(
                        String.valueOf(editAddComment.getText()),
                        editAddComment,
                        ZapDetailActivity.this);
                break;
            case R.id.rlShare:

                // Tapping the share panel's background hides the panel again.
                SharePreview.getSharePreview().hideShareView(this, (ViewGroup) getWindow().getDecorView());

                break;
            case R.id.lnWhatsAppClick:
                SharePreview.getSharePreview().whatsAppShareIntent(this, (ViewGroup) getWindow().getDecorView());

                break;
            case R.id.lnFaceBookClick:
                SharePreview.getSharePreview().facebookShareIntent(this, (ViewGroup) getWindow().getDecorView());
                break;
            case R.id.info:
                onViewerUserInfoClickEvent();
                break;

        }
    }

    /**
     * It's commit the comment Fragment in portrait mode.
     */
    public void onCommentEvent() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        CommentPreviewFragment mCommentPreviewFragment = CommentPreviewFragment.newInstance();
        // In landscape no fragment is added and an empty transaction is committed.
        if (GlobalUsesMethod.getInstance(this).isDevicePortrait()) {
            mFragmentTransaction.replace(R.id.containerVideoComment, mCommentPreviewFragment);
        }
        mFragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayback);
        // Keeps the soft keyboard hidden on entry; it is set again at the end of onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            userPost = (UserPost) mBundle
                    .getSerializable("userPostDtoKey");
            // getInt gives 0 when the key is absent, which makes the back press send no broadcast.
            fragmentUpdateKey = mBundle.getInt("fragmentUpdateKey");
        }

        // Saved state wins over the intent, because onSaveInstanceState stores the post with any
        // updated view count.
        if (savedInstanceState != null) {
            userPost = (UserPost) savedInstanceState
                    .getSerializable("userPostDtoKey");
        }

        /**
         * Dependency injection
         */
        AlreVikApplication.from(this).getComponent().inject(this);

        // Injection must run before initIds, which calls mAlreVikService; with no post nothing is
        // bound and the screen stays empty.
        if (userPost != null) {
            initIds();

            // The thumbnail is loaded by Picasso only when its URL is not blank, and shows until
            // the video is prepared.
            if (StringUtils.isNotBlank(userPost.getMedia().getThumbnailUrl())) {
                Picasso.with(this)
                        .load(userPost.getMedia().getThumbnailUrl())
                        .into(imgThumbnailOfMedia);
                postMediaTypeBasedAction();
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the saved "Position" value; a missing key gives 0.
        position = savedInstanceState.getInt("Position");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current post so a recreated activity keeps the updated counts.
        outState.putSerializable("userPostDtoKey", userPost);
    }

    @Override
    public void onStart() {
        super.onStart();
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

    public void onViewerUserInfoClickEvent() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        BroadCastUserInfo mBroadCastUserInfo = BroadCastUserInfo.newInstance();
        if (GlobalUsesMethod.getInstance(this).isDevicePortrait()) {
            mFragmentTransaction.replace(R.id.containerVideoInfo, mBroadCastUserInfo);
        }
        mFragmentTransaction.commit();
    }

    /**
     * Replaces the held post; the back-press broadcast and getUserPostUpdatedDTO then return this
     * object.
     */
    public void setUserPostUpdatedDto(UserPost userPost) {
        this.userPost = userPost;
    }

    public void sharePreview() {
        // Posts without an original URL have nothing to convert, so sharing does nothing.
        if (userPost.getMedia().getOriginalUrl() == null) {
            return;
        }
        shareGifToSocialMedia(userPost.getMedia().getOriginalUrl(), userPost.getTitle());
    }

}
