/*
 * onActivityCreated takes the service from the LoginActivity and reads the stored UserInfo, then
 * either moves on to the dashboard or wires the form. Tapping the picture opens a menu whose
 * camera and gallery choices start other activities. Their results come back through
 * onActivityResult into the crop panel, and Save there stores the crop as a file and keeps its
 * path in filePath. The create button then runs createProfile, which uploads that file when there
 * is one before editUserApiCall saves the profile. cameraIntentUri and filePath carry state
 * between these steps.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.listener.ImageUploadedResponseListener;
import com.alrevik.listener.ResponseListener;
import com.alrevik.listener.fragmentcommunicating.LoginFragmentUpdateListener;
import com.alrevik.model.UserInfo;
import com.alrevik.networkservice.call.EditUser;
import com.alrevik.rest.AlreVikService;
import com.alrevik.task.GetImageUrlAsyncTask;
import com.alrevik.task.ProfilePicSelectionTask;
import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.ImageStorage;
import com.alrevik.util.Validation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Last login step: first name, last name and an optional picture (camera or gallery, cropped
 * square). The picture is uploaded first, then EditUser saves all three and the dashboard opens.
 * LoginActivity sends every verified user here, so a user whose profile is already completed goes
 * straight on to the dashboard. The host must be a LoginActivity.
 */
public class CreateUserProfileFragment extends Fragment implements View.OnClickListener {
    private AlreVikService mAlreVikService;
    private LoginFragmentUpdateListener mCallback;
    private EditText editTxtFirstName;
    private EditText editTxtLastName;
    private ImageView imgProfilePic;
    private RelativeLayout rlProfilePicEditor;
    private RelativeLayout rlCropImage;
    private CropImageView cropImageView;
    private View deleteEvent;
    private View deleteViewSep;
    private CircleProgressBar progressBar;
    /**
     * MediaStore row made for the camera shot. It is handed to ProfilePicSelectionTask with every
     * activity result, so it must be kept until the camera returns.
     */
    private Uri cameraIntentUri;
    /**
     * The cropped picture waiting to be uploaded; null while none is chosen.
     */
    private String filePath;

    public static CreateUserProfileFragment newInstance() {
        CreateUserProfileFragment fragment = new CreateUserProfileFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is checked here so a wrong host fails at attach, with a message naming that
            // activity.
            mCallback = (LoginFragmentUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement LoginFragmentUpdateListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_user_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast also requires the host to be a LoginActivity, not merely a
        // LoginFragmentUpdateListener.
        mAlreVikService = ((LoginActivity) getActivity()).getAlreVikServiceLoginActivity();
        UserInfo userInfo = DatabaseOperations.getInstance().getUserInfo(getActivity());
        // The literal comes first, so a null flag simply counts as not completed; "TRUE" counts as
        // completed.
        if ("true".equalsIgnoreCase(userInfo.getIsProfileCompleted())) {
            mCallback.openDashBoardActivity();
            // Returning here skips initIds, so none of the form's views are wired for a user who
            // moves straight on.
            return;
        }
        initIds();
        // A returning user's names come back from verify-otp; they are offered for editing.
        editTxtFirstName.setText(userInfo.getFirstName());
        editTxtLastName.setText(userInfo.getLastName());
    }

    private void initIds() {
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        TextView txtCreateProfile = (TextView) getView().findViewById(R.id.txtCreateProfile);
        txtCreateProfile.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        editTxtFirstName = (EditText) getView().findViewById(R.id.editTxtFirstName);
        editTxtFirstName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        editTxtLastName = (EditText) getView().findViewById(R.id.editTxtLastName);
        editTxtLastName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        Button btnCreateProfile = (Button) getView().findViewById(R.id.btnCreateProfile);
        btnCreateProfile.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        btnCreateProfile.setOnClickListener(this);
        imgProfilePic = (ImageView) getView().findViewById(R.id.imgProfilePic);
        imgProfilePic.setOnClickListener(this);

        rlProfilePicEditor = (RelativeLayout) getView().findViewById(R.id.rlProfilePicEditor);
        rlProfilePicEditor.setVisibility(View.GONE);
        rlCropImage = (RelativeLayout) getView().findViewById(R.id.rlCropImage);
        rlCropImage.setVisibility(View.GONE);
        cropImageView = (CropImageView) getView().findViewById(R.id.CropImageView);
        // A fixed 3:3 ratio keeps the crop box square whatever the user drags.
        cropImageView.setAspectRatio(3, 3);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);
        deleteEvent = getView().findViewById(R.id.deleteEvent);
        deleteViewSep = getView().findViewById(R.id.delete_view_sep);
        deleteEvent.setOnClickListener(this);
        getView().findViewById(R.id.cameraPicEvent).setOnClickListener(this);
        getView().findViewById(R.id.galleryPicEvent).setOnClickListener(this);
        getView().findViewById(R.id.cancelEvent).setOnClickListener(this);
        getView().findViewById(R.id.btnCropSave).setOnClickListener(this);
        getView().findViewById(R.id.btnCropCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProfilePic:
                // Delete is offered only once a picture is chosen.
                deleteEvent.setVisibility(filePath != null ? View.VISIBLE : View.GONE);
                deleteViewSep.setVisibility(filePath != null ? View.VISIBLE : View.GONE);
                ExpandCollapseAnimation.expand(rlProfilePicEditor);
                break;
            case R.id.cameraPicEvent:
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                getImageFromCamera();
                break;
            case R.id.galleryPicEvent:
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 is the gallery and 101 the camera; onActivityResult passes both
                // on to ProfilePicSelectionTask without checking which it was.
                startActivityForResult(intent, 100);
                break;
            case R.id.deleteEvent:
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                // Only the local choice is dropped. With filePath null the profile is later sent
                // without a picture URL.
                filePath = null;
                imgProfilePic.setImageResource(R.drawable.user_image);
                break;
            case R.id.cancelEvent:
                ExpandCollapseAnimation.collapse(rlProfilePicEditor);
                break;
            case R.id.btnCropSave:
                Bitmap croppedBitmap = cropImageView.getCroppedImage();
                // If no crop comes back, the earlier choice and filePath stay as they were, but
                // the panel still closes.
                if (croppedBitmap != null) {
                    // The name comes from the current milliseconds, so each Save makes a new file.
                    // filePath adds ".jpg" to that name's path and must match the file
                    // saveToSdCard writes.
                    String imageName = new Date().getTime() + "_alreVik";
                    ImageStorage.saveToSdCard(croppedBitmap, imageName);
                    filePath = ImageStorage.getImagePath(imageName) + ".jpg";
                    imgProfilePic.setImageBitmap(croppedBitmap);
                }
                rlCropImage.setVisibility(View.GONE);
                break;
            case R.id.btnCropCancel:
                rlCropImage.setVisibility(View.GONE);
                break;
            case R.id.btnCreateProfile:
                // Only the first name is required; an empty last name is sent as it is.
                if (Validation.hasText(editTxtFirstName)) {
                    createProfile();
                }
                break;
        }
    }

    private void getImageFromCamera() {
        ContentValues values = new ContentValues();
        // The title is built from the local time to the second. The insert returns the content Uri
        // the camera app is told to write the photo into.
        values.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_alreVik");
        cameraIntentUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraIntentUri);
        startActivityForResult(intent, 101);
    }

    /**
     * The picked picture, turned upright, goes into the crop view; Save there makes it the profile
     * picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String pickedPath = ProfilePicSelectionTask.getInstance().getSelectedImageFilePath(getActivity(), requestCode, resultCode, data, cameraIntentUri);
        // When no path comes back, the screen is left unchanged.
        if (pickedPath != null) {
            Bitmap grabbedBitmap = GlobalUsesMethod.getInstance(getActivity()).getBitmap(new File(pickedPath));
            if (grabbedBitmap != null) {
                grabbedBitmap = GlobalUsesMethod.getInstance(getActivity()).imageOrientationValidator(grabbedBitmap, pickedPath);
                // The crop panel opens only for a bitmap that could be read, now replaced by the
                // result of the orientation check.
                rlCropImage.setVisibility(View.VISIBLE);
                cropImageView.setImageBitmap(grabbedBitmap);
            }
        }
    }

    /**
     * Touch stays off while the picture and the profile are sent; a failure gives it back.
     */
    private void createProfile() {
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        GlobalUsesMethod.getInstance(getActivity()).disableUserToTouch(getActivity());
        // With no picture chosen, the upload is skipped and the profile is saved at once with a
        // null URL.
        if (filePath == null) {
            editUserApiCall(null);
            return;
        }
        new GetImageUrlAsyncTask(getActivity(), new File(filePath), progressBar, null, new ImageUploadedResponseListener() {
            @Override
            public void onImageUploadedResponse(String imageUrl, String videoUrl) {
                AlreVikDebug.isDebugAble("CreateUserProfile imageUrl " + imageUrl);
                // The video URL is ignored. A null image URL stops here: touch comes back and the
                // user stays on the form.
                if (imageUrl != null) {
                    editUserApiCall(imageUrl);
                } else {
                    GlobalUsesMethod.getInstance(getActivity()).enableUserToTouch(getActivity());
                }
            }
        }).execute();
    }

    /**
     * A null imageURL leaves the picture the server has unchanged.
     */
    private void editUserApiCall(String imageURL) {
        // The names go as typed, without trimming.
        EditUser.getInstance().editUserApiCall(getActivity(), mAlreVikService, String.valueOf(editTxtFirstName.getText()),
                String.valueOf(editTxtLastName.getText()), imageURL, progressBar, new ResponseListener() {
                    @Override
                    public void success() {
                        // Only on success does the user leave for the dashboard.
                        mCallback.openDashBoardActivity();
                    }

                    @Override
                    public void failure() {
                    }
                });
    }
}
