/*
 * Shares an item to Facebook or WhatsApp, choosing the message text by whether the item is a
 * product. Each share method first checks that the target app's package is installed and shows a
 * toast if it is not. The Facebook path starts a login request, then opens a ShareDialog with a
 * content URL, an image URL and the texts. The WhatsApp path saves the item's bitmap to the media
 * store through getImageUri and sends its URI with the text in an ACTION_SEND intent. The class is
 * a lazily created singleton that holds no other state.
 */
package com.alrevik.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.alrevik.R;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.model.ShareData;
import com.alrevik.util.GlobalUsesMethod;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ShareIntentTask {

    public static ShareIntentTask shareIntentTask;

    /**
     * Lazily creates the shared instance. The instance has no fields, so any instance behaves the
     * same.
     */
    public static ShareIntentTask getShareIntentTask() {
        if (shareIntentTask == null) {
            shareIntentTask = new ShareIntentTask();
        }
        return shareIntentTask;
    }

    /**
     * Facebook Share intent
     */
    public void facebookShareIntent(Activity activity, ShareData shareData) {
        /**
         * check wheather facebook installed in device or not.
         */
        if (GlobalUsesMethod.getInstance(activity).appInstalledOrNot(activity, "com.facebook.katana")) {
            // The login request is started, and the share dialog is opened right after it without
            // waiting for the login result.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_birthday", "user_location", "user_friends"));
            /* Set the message to share */
            String shareTextProd = "";
            // PRODUCT items get the buy-and-sell wording and every other type gets the video
            // wording, with the title placed at %s.
            if (shareData.getSyncedStatusType() == SyncedStatusType.PRODUCT)
                shareTextProd = String.format("Check out this product - %s on Alrevik - the new way to buy and sell. Download app from http://download.example/app", shareData.getTitle());
            else
                shareTextProd = String.format(" %s - Watch full video at Alrevik - Real Inida ki Reel life with unlimited FREE storage. Download Free App http://download.example/app", shareData.getTitle());

            // The description always uses the video wording, even for products.
            String shareTextVideo = String.format(" %s - Watch full video at Alrevik - Real Inida ki Reel life with unlimited FREE storage. Download Free App http://download.example/app", shareData.getTitle());

        /* link to be shared */
            String shareUrl = shareData.getThumbNail();

            // When the dialog cannot show link content, the method returns with no dialog and no
            // toast.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent shareContent = new ShareLinkContent.Builder()
                        .setContentTitle(shareTextProd)
                        .setContentDescription(shareTextVideo)
                        .setImageUrl(Uri.parse(shareUrl))
                        .setContentUrl(Uri.parse("http://download.example/app"))
                        .build();

                ShareDialog.show(activity, shareContent);

            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.facebook_app_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * To get GET URI of Bitmap.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the Bitmap itself with the title "Title" and returns the new item's
        // URI as a string, which is then parsed into a Uri.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Whats App share intent
     */
    public void whatsAppShareIntent(Activity activity, ShareData shareData) {

        if (GlobalUsesMethod.getInstance(activity).appInstalledOrNot(activity, "com.whatsapp")) {
            // The bitmap is written to the media store before the intent is built, so each share
            // adds a new image there.
            Uri uri = getImageUri(activity, shareData.getBitmap());
            /**
             * Set the message to share
             */
            String shareTextProd = "";
            if (shareData.getSyncedStatusType() == SyncedStatusType.PRODUCT)
                shareTextProd = String.format("Check out this product - %s on Alrevik - the new way to buy and sell. Download app from http://download.example/app", shareData.getTitle());
            else
                shareTextProd = String.format(" %s - Watch full video at Alrevik - Real Inida ki Reel life with unlimited FREE storage. Download Free App http://download.example/app", shareData.getTitle());

            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            // Setting the package sends the intent straight to WhatsApp instead of offering other
            // apps.
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, shareTextProd);
            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
            waIntent.setType("image/jpeg");
            // Lets WhatsApp read the media-store URI passed in EXTRA_STREAM.
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no matching activity is found, the exception is swallowed and nothing is shown to
            // the user.
            try {
                activity.startActivity(waIntent);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.whats_app_not_installed), Toast.LENGTH_LONG).show();
        }
    }
}
