/*
 * Plays an exported loop video on repeat, with a caption box and a toggle, and on upload sends the
 * loop either to a group picker or straight to a public post. newInstance stores the path id, the
 * file path and the rotation as arguments, and onActivityCreated reads them back and starts
 * playback. An upload click with a caption goes through getMediaThumbNailTask when online: it
 * saves a JPEG frame, uploads it through GetImageUrlAsyncTask, and calls putLoopInQueue once a URL
 * comes back. When offline, or when thumbnail creation fails, thumbnailUrl becomes "default" and
 * putLoopInQueue runs at once. Cancel and the back key empty the zapLoop folder and finish the
 * activity, which must be a CaptureMediaActivity.
 */
package com.alrevik.ui.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.enums.MediaType;
import com.alrevik.listener.ImageUploadedResponseListener;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.network.NetworkUtil;
import com.alrevik.task.GetImageUrlAsyncTask;
import com.alrevik.task.dtoobjectcreation.RecordedVideoDtoCreationTask;
import com.alrevik.task.dtoobjectcreation.ZappedMediaInfo;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class LoopPreviewFragment extends Fragment implements View.OnClickListener {

    /************************* VIEWS ************************/
    RelativeLayout rlLoopVideoView;
    /**
     * The view fields have no access modifier so the injector in this package can assign them;
     * they are null before onCreateView.
     */
    VideoView loopVideoView;
    EditText editTxtCaption;
    ToggleButton toggleState;
    ImageView btnLoopCancel;
    ImageView btnLoopUpload;
    TextView txtPreview;
    CircleProgressBar progressBar;
    /************************* OTHER VARIABLES ************************/
    private MediaController mediaControls;
    /**
     * Counts consecutive null thumbnails: calls one and two retry, and the third gives up with the
     * "default" URL and sets the count back to 0.
     */
    private int thumbNailGenerationTry = 0;
    /**
     * True while a thumbnail upload is running; repeated upload clicks skip starting a second task
     * until the upload callback clears it.
     */
    private boolean isImageUploaded;
    private boolean isShareViewVisible;
    /**
     * Taken from the host CaptureMediaActivity and passed into the media info for both the group
     * and the public path.
     */
    private MediaType mediaType;
    private int rotation;
    /**
     * Holds either the URL returned by the image upload or the literal "default" when offline or
     * when thumbnail creation fails.
     */
    private String thumbnailUrl;

    /**
     * Starts as the argument value, but getMediaThumbNailTask replaces it with the current time in
     * milliseconds; the value then names both the thumbnail file and the copied video.
     */
    private String uniqueIdOfPath;
    /**
     * Source video used for playback, for the thumbnail frame and as the copy source in
     * putLoopInQueue.
     */
    private String exportedLoopFilePath;

    public LoopPreviewFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here must match the ones read in onActivityCreated; arguments are kept by
     * the fragment manager when the fragment is re-created.
     */
    public static LoopPreviewFragment newInstance(String uniqueIdOfPath, String exportedLoopFilePath, int rotation) {
        LoopPreviewFragment fragment = new LoopPreviewFragment();
        Bundle args = new Bundle();
        args.putString("uniqueIdOfPath", uniqueIdOfPath);
        args.putString("exportedLoopFilePath", exportedLoopFilePath);
        args.putInt("rotation", rotation);
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * Creates the controller only once, hidden with GONE, then points the view at the exported
     * file and starts it; any exception while setting the URI is only logged.
     */
    private void initializeMediaController() {

        if (mediaControls == null) {
            // create an object of media controller class
            mediaControls = new MediaController(getActivity());
            loopVideoView.requestFocus();

            loopVideoView.setMediaController(mediaControls);
            mediaControls.setVisibility(View.GONE);

        }
        // set the media controller for video view

        try {

            mediaControls.setAnchorView(loopVideoView);
            // set the absolute path of the video file which is going to be played
            loopVideoView.setVideoURI(Uri.parse(exportedLoopFilePath));
            loopVideoView.start();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        // When the player is prepared, looping is switched on and playback starts again, so the
        // loop repeats without user input.
        loopVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                loopVideoView.start();

            }
        });
    }


    /**
     * Returns null when the file does not exist or when ThumbnailUtils cannot extract a frame;
     * getMediaThumbNailTask retries on null.
     */
    private Bitmap getThumbnail() {
        AlreVikDebug.isDebugAble("PATH :: " + exportedLoopFilePath);
        File imageFile = new File(exportedLoopFilePath);
        if (imageFile != null && imageFile.exists()) {
            return ThumbnailUtils.createVideoThumbnail(exportedLoopFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            return null;
        }
    }


    /**
     * Deletes the files directly inside the zapLoop folder on external storage, but keeps the
     * folder itself; if the path is not a directory, nothing happens.
     */
    private void deleteLoopFolder() {
        AlreVikDebug.isDebugAble("deleteLoopFolder out");
        File file = new File(Environment.getExternalStorageDirectory() + "/zapLoop");
        if (file.isDirectory()) {
            String[] children = file.list();
            AlreVikDebug.isDebugAble("children " + children.length);
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

    /**
     * The view is inflated without attaching, because the fragment manager adds it; inject must
     * run here before initIds touches the fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_loop_preview, container, false);
        butterknife.ButterKnife.inject(this, view);
        return view;
    }

    /**
     * The order matters: initIds needs the injected views, and the arguments must be read before
     * initializeMediaController uses exportedLoopFilePath. Missing keys give "" and 0, and the
     * cast throws if the host is not a CaptureMediaActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initIds();
        mediaType = ((CaptureMediaActivity) getActivity()).getMediaType();
        uniqueIdOfPath = getArguments().getString("uniqueIdOfPath", "");
        exportedLoopFilePath = getArguments().getString("exportedLoopFilePath", "");
        rotation = getArguments().getInt("rotation", 0);
        AlreVikDebug.isDebugAble("LOP :: " + uniqueIdOfPath + exportedLoopFilePath + "rotation" + rotation);
        initializeMediaController();
    }

    @Override
    public void onStart() {


        super.onStart();


    }


    /**
     * Fills the shared task's media info with the caption, the copied video path and the current
     * id and thumbnailUrl. It builds a RecordedVideoDTO from that info and starts the upload, then
     * clears the caption.
     */
    private void createPublicPostEventCall(String loopExportPath) {
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        RecordedVideoDtoCreationTask.getInstance().setZappedMediaInfoDTOCreation(mediaType, String.valueOf(editTxtCaption.getText()), loopExportPath, uniqueIdOfPath, 0, thumbnailUrl);
        ZappedMediaInfo zappedMediaInfoDTOCreation = RecordedVideoDtoCreationTask.getInstance().getZappedMediaInfoDTOCreation();
        RecordedVideoDTO recordedVideoDTO = RecordedVideoDtoCreationTask.getInstance().recordedVideoDTOCreate(getActivity(), null, zappedMediaInfoDTOCreation);
        RecordedVideoDtoCreationTask.getInstance().uploadVideoCall(getActivity(), recordedVideoDTO);
        editTxtCaption.setText("");
    }

    /**
     * The root view is made focusable in touch mode and given focus so its key listener receives
     * the back key; any exception while wiring this is swallowed, for example when getView() is
     * null.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP makes one back press run the cleanup once, not on
                    // both down and up; returning false leaves the event to the normal handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                        deleteLoopFolder();
                        getActivity().finish();

                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Nothing happens without caption text. Online, the thumbnail flow runs; offline, the
            // loop is queued at once with the "default" thumbnail URL.
            case R.id.btnLoopUpload:
                Validation.getInstance();
                if (Validation.hasText(editTxtCaption)) {
                    if (NetworkUtil.isNetWorkAvailable(getActivity())) {
                        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                        getMediaThumbNailTask();
                    } else {
                        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                        thumbnailUrl = "default";
                        putLoopInQueue();
                    }

                }
                break;
            // Cancel discards the loop files and closes the capture screen without uploading.
            case R.id.btnLoopCancel:
                deleteLoopFolder();
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Recurses only on a null frame, at most three attempts in total, before falling back to
     * "default".
     */
    private void getMediaThumbNailTask() {

        FileOutputStream out = null;
        Bitmap thumbnail = getThumbnail();
        if (thumbnail != null) {
            AlreVikDebug.isDebugAble("---IFF---");
            // A fresh millisecond timestamp becomes the id, and putLoopInQueue later reuses it for
            // the copied video name.
            uniqueIdOfPath = String.valueOf((new Date()).getTime());
            GlobalUsesMethod.getInstance(getActivity()).saveToSdCardZapLoop(uniqueIdOfPath);
            String fileName = GlobalUsesMethod.getInstance(getActivity()).getZapLoopPath(uniqueIdOfPath) + ".jpeg";

            try {

                out = new FileOutputStream(fileName);
                // Writes the frame as a JPEG at the highest quality, 100, before the upload task
                // reads the file.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
                if (!isImageUploaded) {
                    isImageUploaded = true;
                    File file = new File(fileName);
                    AlreVikDebug.isDebugAble("IMAGE URL :::filePath " + fileName);
                    new GetImageUrlAsyncTask(getActivity(), file, progressBar, null, new ImageUploadedResponseListener() {
                        @Override
                        public void onImageUploadedResponse(String imageUrl, String filePath) {
                            isImageUploaded = false;
                            // A null URL leaves the loop unqueued; because the flag was already
                            // reset, another upload click starts the whole thumbnail flow again.
                            if (imageUrl != null) {
                                thumbnailUrl = imageUrl;

                                AlreVikDebug.isDebugAble("IMAGE URL ::: " + thumbnailUrl);
                                putLoopInQueue();
                            }
                        }
                    }).execute();
                }

            } catch (Exception e) {
                // Any failure while writing or starting the upload still queues the loop, with the
                // "default" thumbnail.
                thumbnailUrl = "default";
                putLoopInQueue();
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, including after a failure.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            thumbNailGenerationTry++;
            AlreVikDebug.isDebugAble("---IFF--- ELSE" + thumbNailGenerationTry);
            if (thumbNailGenerationTry < 3) {
                getMediaThumbNailTask();
            } else {

                thumbnailUrl = "default";
                putLoopInQueue();
                thumbNailGenerationTry = 0;
            }
        }

    }

    /**
     * Copies the exported loop to the app's video folder under the id plus the app name with
     * ".mp4". A copy IOException is only logged, so the flow goes on with that path either way.
     */
    private void putLoopInQueue() {
        File sourceFile = null, destFile = null;
        /** copy video to alrevik folder*/
        GlobalUsesMethod.getInstance(getActivity()).saveToSdCardVideo(uniqueIdOfPath + getActivity().getResources().getString(R.string.app_name));
        String videoPath = GlobalUsesMethod.getInstance(getActivity()).getVideoPath(uniqueIdOfPath + getActivity().getResources().getString(R.string.app_name)) + ".mp4";

        sourceFile = new File(exportedLoopFilePath);
        destFile = new File(videoPath);

        AlreVikDebug.isDebugAble("LOP :" + videoPath + " ?? " + destFile);

        try {
            GlobalUsesMethod.getInstance(getActivity()).copy(sourceFile, destFile);


        } catch (IOException e) {

            AlreVikDebug.isDebugAble("LOP :e" + e);
            e.printStackTrace();
        }
        // Checked: the media info is stored in the shared RecordedVideoDtoCreationTask instance,
        // UserGroupActivity opens and this activity finishes. Unchecked: the loop goes straight to
        // the public post upload.
        if (toggleState.isChecked()) {
            AlreVikDebug.isDebugAble("runLoopImageGrabTransCoding loopPath " + exportedLoopFilePath);
            /** store the media info and let the user pick a group*/
            RecordedVideoDtoCreationTask.getInstance().setZappedMediaInfoDTOCreation(mediaType, String.valueOf(editTxtCaption.getText()), videoPath, uniqueIdOfPath, 0, thumbnailUrl);
            GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
            Intent intent = new Intent(getActivity(), UserGroupActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            createPublicPostEventCall(videoPath);
        }
    }

    /**
     * Hides the progress bar, which is handed to GetImageUrlAsyncTask later, and routes both
     * button clicks to onClick, which tells them apart by view id.
     */
    private void initIds() {
        progressBar.setVisibility(View.GONE);
        txtPreview.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        /**Set the click listener*/
        btnLoopCancel.setOnClickListener(this);
        btnLoopUpload.setOnClickListener(this);
    }
}
