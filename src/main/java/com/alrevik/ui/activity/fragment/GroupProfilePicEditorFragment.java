/*
 * Lets the user replace a group's picture. A header button opens a panel with camera, gallery,
 * delete and cancel. An image that is picked or captured comes back through onActivityResult and
 * is shown in a crop view fixed at 3:2. Save writes the cropped bitmap to a new file, uploads it
 * to get a URL, shows that URL, and sends it with the group id, name and member numbers in an
 * edit-group call; the reply updates the host activity's group object. The steps share their state
 * through fields: filePath is the current image, isShareViewVisible tracks the panel and
 * isImageUploaded blocks a second upload while one is running.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.squareup.picasso.Picasso;
import com.alrevik.R;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.customviews.AspectRatioImageView;
import com.alrevik.listener.EditGroupResponseListener;
import com.alrevik.listener.ImageUploadedResponseListener;
import com.alrevik.model.UserGroupInfo;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.model.UserGroupMember;
import com.alrevik.networkservice.call.EditGroupTask;
import com.alrevik.task.GetImageUrlAsyncTask;
import com.alrevik.task.ProfilePicSelectionTask;
import com.alrevik.task.dtoobjectcreation.CreateContactNumberList;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.ImageStorage;
import com.alrevik.util.StringUtils;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupProfilePicEditorFragment extends Fragment implements View.OnClickListener {

    private CircleProgressBar progressBar;
    private ImageView back, imgHeaderRight;
    private AspectRatioImageView imgGroupImage;
    private UserGroupInfoLite userGroupInfoLite;
    private TextView deleteEvent, cancelEvent, galleryPicEvent, cameraPicEvent, txtTitle;
    private Button btnCropSave, btnCropCancel;
    private CropImageView cropImageView;
    private RelativeLayout rlShareView, rlCropImage;
    private View deleteViewSep;
    /**
     * isShareViewVisible must change along with every expand or collapse of rlShareView, because
     * profilePicSelectionEvent decides which way to toggle from it alone. isImageUploaded is true
     * only while an upload is running; the upload callback sets it back to false.
     */
    private boolean isShareViewVisible,isImageUploaded;

    private List<UserGroupMember> userGroupMemberList;
    /**
     * Row that getImageFromCamera creates in MediaStore before it launches the camera. The camera
     * writes the photo there, so the row is handed to ProfilePicSelectionTask when the result
     * comes back.
     */
    private Uri cameraIntentUri;
    /**
     * filePath is null until an image is picked, and again after Delete. Save points it at the
     * saved cropped copy.
     */
    private String profilePicUrl, filePath;

    public static GroupProfilePicEditorFragment newInstance() {
        return new GroupProfilePicEditorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no arguments, userGroupMemberList stays null and is still passed to
        // createContactNumber when the group is edited.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userGroupMemberList = (List<UserGroupMember>) bundle.getSerializable("memberListIntentKey");
        }
        AlreVikDebug.isDebugAble("userGroupMemberList : OIN" + userGroupMemberList);

        return inflater.inflate(R.layout.fragment_group_profile_pic_editor, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AlreVikDebug.isDebugAble("GroupProfilePicEditor");
        // initIds must run first, because setInitObjectValue writes into txtTitle and
        // imgGroupImage, which initIds looks up from the inflated view.
        initIds();
        setInitObjectValue();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initIds() {
        // The cast needs the host to be a UserGroupActivity. This object is kept so that onSuccess
        // can write the new image URL into it.
        userGroupInfoLite = ((UserGroupActivity) getActivity()).getUserGroupInfoLite();
        rlShareView = (RelativeLayout) getView().findViewById(R.id.rlShareView);
        // The share panel and the crop panel both start hidden. The header button opens the first,
        // and a returned image opens the second.
        rlShareView.setVisibility(View.GONE);
        rlCropImage = (RelativeLayout) getView().findViewById(R.id.rlCropImage);
        rlCropImage.setVisibility(View.GONE);
        cropImageView = (CropImageView) getView().findViewById(R.id.CropImageView);

        // Sets the aspect ratio to 3/2.
        cropImageView.setAspectRatio(3, 2);
        // Fixing the ratio keeps the crop box at 3:2 while the user drags it, so every saved crop
        // has that shape.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);

        cameraPicEvent = (TextView) getView().findViewById(R.id.cameraPicEvent);
        cameraPicEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        galleryPicEvent = (TextView) getView().findViewById(R.id.galleryPicEvent);
        galleryPicEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        cancelEvent = (TextView) getView().findViewById(R.id.cancelEvent);
        cancelEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        deleteEvent = (TextView) getView().findViewById(R.id.deleteEvent);
        deleteEvent.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        // Delete starts hidden. profilePicSelectionEvent shows it only when an image has been
        // chosen.
        deleteEvent.setVisibility(View.GONE);
        deleteViewSep = getView().findViewById(R.id.delete_view_sep);
        deleteViewSep.setVisibility(View.GONE);

        cameraPicEvent.setOnClickListener(this);
        galleryPicEvent.setOnClickListener(this);
        cancelEvent.setOnClickListener(this);
        deleteEvent.setOnClickListener(this);

        btnCropSave = (Button) getView().findViewById(R.id.btnCropSave);
        btnCropCancel = (Button) getView().findViewById(R.id.btnCropCancel);
        btnCropSave.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnCropCancel.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        btnCropSave.setOnClickListener(this);
        btnCropCancel.setOnClickListener(this);

        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        imgGroupImage = (AspectRatioImageView) getView().findViewById(R.id.imgGroupImage);

        back = (ImageView) getView().findViewById(R.id.back);
        back.setOnClickListener(this);
        imgHeaderRight = (ImageView) getView().findViewById(R.id.imgHeaderRight);
        imgHeaderRight.setVisibility(View.VISIBLE);
        imgHeaderRight.setOnClickListener(this);

        txtTitle = (TextView) getView().findViewById(R.id.txtTitle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.galleryPicEvent: {
                getImageFromGallery();
                // The picker activity is launched before the panel collapses. Clearing the flag
                // makes the next header tap expand the panel again.
                ExpandCollapseAnimation.collapse(rlShareView);
                isShareViewVisible = false;
                break;
            }
            case R.id.cameraPicEvent: {
                getImageFromCamera();
                ExpandCollapseAnimation.collapse(rlShareView);
                isShareViewVisible = false;
                break;
            }
            case R.id.deleteEvent: {
                ExpandCollapseAnimation.collapse(rlShareView);
                isShareViewVisible = false;
                // Delete only forgets the local selection and shows a placeholder. No server call
                // is made, so the picture stored for the group is left as it was.
                filePath = null;
                imgGroupImage.setImageResource(R.drawable.user_image);
                break;
            }
            case R.id.cancelEvent: {
                ExpandCollapseAnimation.collapse(rlShareView);
                isShareViewVisible = false;
                break;
            }
            case R.id.imgHeaderRight:
                profilePicSelectionEvent();
                break;
            case R.id.btnCropSave: {
                // Save does nothing when no image is chosen or the crop view gives no bitmap.
                if (filePath != null) {
                    File imgFile = new File(filePath);
                    // The name is the current time in milliseconds followed by _alreVik, so each
                    // save gets a new file name.
                    String fileName = new Date().getTime() + "_alreVik";
                    if (cropImageView != null && cropImageView.getCroppedImage() != null) {
                        GlobalUsesMethod.getInstance(getActivity()).imageOrientationValidator(cropImageView.getCroppedImage(), filePath);
                        ImageStorage.saveToSdCard(cropImageView.getCroppedImage(), fileName);
                        // From here on filePath names the saved crop with .jpg added, so the
                        // upload sends the cropped image and not the original.
                        filePath = ImageStorage.getImagePath(fileName) + ".jpg";
                        getImageURLTask();
                    }
                }
                break;
            }
            case R.id.btnCropCancel: {
                rlCropImage.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void profilePicSelectionEvent() {
        // Delete is hidden again on every tap, so it shows only when this opening finds an image
        // chosen.
        deleteEvent.setVisibility(View.GONE);
        deleteViewSep.setVisibility(View.GONE);
        if (!isShareViewVisible) {
            if (filePath != null) {
                deleteEvent.setVisibility(View.VISIBLE);
                deleteViewSep.setVisibility(View.VISIBLE);
            }
            ExpandCollapseAnimation.expand(rlShareView);
            isShareViewVisible = true;
        } else {
            ExpandCollapseAnimation.collapse(rlShareView);
            isShareViewVisible = false;
        }
    }

    private void getImageFromCamera() {
        ContentValues values = new ContentValues();
        // The title is the capture time in yyyyMMdd_HHmmss form plus a suffix.
        values.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_alreVik");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        cameraIntentUri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraIntentUri);
        // Request code 101 is the camera and 100 is the gallery. onActivityResult passes the code
        // to ProfilePicSelectionTask.
        startActivityForResult(intent, 101);
    }

    private void getImageFromGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        filePath = null;
        // Every result replaces the selection. If the task returns null, no image is chosen
        // afterwards and the crop panel is left as it was.
        filePath = ProfilePicSelectionTask.getInstance().getSelectedImageFilePath(getActivity(), requestCode, resultCode, data, cameraIntentUri);
        if (filePath != null) {
            File imgFile = new File(filePath);
            // If the file cannot be decoded into a bitmap, no crop view opens, but filePath stays
            // set and Delete will be offered.
            Bitmap myBitmap = GlobalUsesMethod.getInstance(getActivity()).getBitmap(imgFile);
            if (myBitmap != null) {
                // Orientation is corrected before the bitmap is put into the crop view, so the
                // user crops it the right way up.
                myBitmap = GlobalUsesMethod.getInstance(getActivity()).imageOrientationValidator(myBitmap, filePath);
                rlCropImage.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.VISIBLE);
                cropImageView.setImageBitmap(myBitmap);
            }
        }
    }

    /*############# URL GET ##########################*/
    private void getImageURLTask() {

        // Pressing Save again while an upload is running does nothing.
        if (!isImageUploaded) {
            isImageUploaded=true;
            File imgFile = new File(filePath);

            // The progress bar is passed to the task so it can show that the upload is running.
            new GetImageUrlAsyncTask(getActivity(), imgFile, progressBar, null, new ImageUploadedResponseListener() {
                @Override
                public void onImageUploadedResponse(String imageURL, String errorMsg) {
                    isImageUploaded=false;
                    // With no URL the crop panel stays open, so the user can press Save again. Once
                    // back has closed this screen there is no activity left to go on with.
                    if (imageURL != null && getActivity() != null) {
                        profilePicUrl = imageURL;
                        setUserProfile();
                    }
                }
            }).execute();
        }
    }
    /*############# URL GET ##########################*/

    private void setUserProfile() {
        // With a blank URL nothing changes, the crop panel stays open and the server is not
        // called.
        if (StringUtils.isNotBlank(profilePicUrl) && rlCropImage != null) {
            rlCropImage.setVisibility(View.GONE);
            try {
                // This pauses the thread running the callback for one second before the new
                // picture loads.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AlreVikDebug.isDebugAble("getSelectedImageFilePath :: profilePicUrl :: " + profilePicUrl);
            // The default group picture is shown both while the image loads and if loading fails.
            Picasso.with(getActivity()).load(profilePicUrl).placeholder(R.drawable.default_group_profile_pic).error(R.drawable.default_group_profile_pic).
                    into(imgGroupImage);
            // The server is updated only after the new image is shown here.
            updateGroupIcon();
        }

    }

    private void updateGroupIcon() {
        if (profilePicUrl != null) {
            // The group name goes through String.valueOf, so a null name is sent as the text
            // "null". The member list is turned into contact numbers for the call.
            EditGroupTask.getInstance().editGroupApiCall(getActivity(),
                    userGroupInfoLite.getUserGroupId(),
                    String.valueOf(userGroupInfoLite.getUserGroupName()),
                    profilePicUrl,
                    CreateContactNumberList.getInstance().createContactNumber(userGroupMemberList),
                    progressBar,
                    new EditGroupResponseListener() {
                        @Override
                        public void success(UserGroupInfo userGroupInfo) {
                            onSuccess(userGroupInfo);
                        }
                    });
        }
    }

    private void onSuccess(UserGroupInfo userGroupInfo) {
        // The shared group object is updated before the check, so the activity sees the new URL
        // even if this screen has already gone.
        userGroupInfoLite.setBgImgURL(userGroupInfo.getBgImgURL());

        // The reply may come after back has closed this screen. The object is the activity's own,
        // so it holds the new URL either way.
        if (getActivity() != null) {
            ((UserGroupActivity) getActivity()).setUserGroupInfoLite(userGroupInfoLite);

            Toast.makeText(getActivity(), getActivity().getString(R.string.group_icon_updated), Toast.LENGTH_SHORT).show();
        }
    }

    private void setInitObjectValue() {
        // This local variable hides the field but reads the same object from the activity.
        UserGroupInfoLite userGroupInfoLite = ((UserGroupActivity) getActivity()).getUserGroupInfoLite();

        // If the name is blank, the title keeps the text it has in the layout.
        if (StringUtils.isNotBlank(userGroupInfoLite.getUserGroupName())) {
            txtTitle.setText(userGroupInfoLite.getUserGroupName());
        }

        if (StringUtils.isNotBlank(userGroupInfoLite.getBgImgURL())) {
            // Unlike setUserProfile, this load sets no placeholder or error image, so if it fails
            // the image view keeps the layout's default.
            Picasso.with(getActivity()).load(userGroupInfoLite.getBgImgURL()).into(imgGroupImage);
        }
    }

}
