/*
 * Keeps the data for one post's share and drives the share panel inside a given view.
 * sharePreviewInit hides both panels and sets the font on the Facebook and WhatsApp labels.
 * shareDto stores the bitmap, title, thumbnail and sync status. The two share methods collapse the
 * panel and hand the stored data to ShareIntentTask. shareDto must run before a share method:
 * getShareDto otherwise returns null, or data left from an earlier post.
 */
package com.alrevik.uielement.counstructor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.animation.ExpandCollapseAnimation;
import com.alrevik.enums.SyncedStatusType;
import com.alrevik.model.ShareData;
import com.alrevik.task.ShareIntentTask;
import com.alrevik.util.AlreVikFonts;

public class SharePreview {

    public static SharePreview sharePreview;
    /**
     * A single shared instance is created lazily, so stored share data stays in place across
     * callers until shareDto replaces it.
     */
    public static synchronized SharePreview getSharePreview(){
        if(SharePreview.sharePreview ==null){
            SharePreview.sharePreview =new SharePreview();
        }
        return SharePreview.sharePreview;

    }
    ShareData shareData;

    public ShareData getShareDto() {
        return shareData;
    }


    /**
     * Replaces any earlier ShareData as a whole; nothing from the previous post is merged in.
     */
    public void shareDto(Bitmap bitmap,String title,String thumbNail,SyncedStatusType syncedStatusType) {
        shareData = new ShareData();
        shareData.setBitmap(bitmap);
        shareData.setTitle(title);
        shareData.setThumbNail(thumbNail);
        shareData.setSyncedStatusType(syncedStatusType);

    }
    public void sharePreviewInit(Activity activity,View view) {
        view.findViewById(R.id.rlSharePostData).setVisibility(View.GONE);
        view.findViewById(R.id.rlShare).setVisibility(View.GONE);
        TextView txtFacebook = (TextView) view.findViewById(R.id.txtFacebook);
        txtFacebook.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
        TextView txtWhatsApp = (TextView) view.findViewById(R.id.txtWhatsApp);
        txtWhatsApp.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());
    }

    public void facebookShareIntent(Activity activity,View view) {
        // The data panel collapses with an animation, while the share row is hidden at once.
        ExpandCollapseAnimation.collapse(view.findViewById(R.id.rlSharePostData));
        view.findViewById(R.id.rlShare).setVisibility(View.GONE);
        ShareIntentTask.getShareIntentTask().facebookShareIntent(activity, getShareDto());

    }

    public void whatsAppShareIntent(Activity activity,View view) {
        ExpandCollapseAnimation.collapse(view.findViewById(R.id.rlSharePostData));
        view.findViewById(R.id.rlShare).setVisibility(View.GONE);
        ShareIntentTask.getShareIntentTask().whatsAppShareIntent(activity, getShareDto());

    }

    /**
     * Performs the same hiding steps as the share methods without starting a share.
     */
    public void hideShareView(Activity activity,View view ) {
        ExpandCollapseAnimation.collapse(view.findViewById(R.id.rlSharePostData));
        view.findViewById(R.id.rlShare).setVisibility(View.GONE);

    }
}
