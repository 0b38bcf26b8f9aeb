package com.alrevik.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alrevik.util.GlobalUsesMethod;

/**
 * To get the profile pic path from phone gallery or camera
 **/
public class ProfilePicSelectionTask {

    public static ProfilePicSelectionTask profilePicSelectionTask;

    public static synchronized ProfilePicSelectionTask getInstance() {
        if (profilePicSelectionTask == null) {
            profilePicSelectionTask = new ProfilePicSelectionTask();
        }
        return profilePicSelectionTask;
    }

    /**
     * Get profile image from provided argument
     */
    public String getSelectedImageFilePath(Activity activity, int reqCode, int resultCode, Intent data, Uri cameraIntentImageUri) {
        // Code 101 resolves cameraIntentImageUri. Code 100 needs data: media-store URIs resolve
        // directly, others through their third path segment parsed as a URI, and those with fewer
        // segments give null. resultCode -1 is Activity.RESULT_OK, and anything else returns null.
        return (reqCode == 100 && resultCode == Activity.RESULT_OK && data != null || reqCode == 101 && resultCode == Activity.RESULT_OK) ? (reqCode == 101 ? GlobalUsesMethod.getInstance(activity)
                .getRealPathFromURI(cameraIntentImageUri, activity) : (data.getData()).toString().startsWith("content://media/external/images/media") ? GlobalUsesMethod.getInstance(activity)
                .getRealPathFromURI(data.getData(), activity) : data.getData().getPathSegments().size() < 3 ? null : GlobalUsesMethod.getInstance(activity).getRealPathFromURI(Uri.parse(data.getData().getPathSegments().get(2)), activity)) : null;
    }


}
