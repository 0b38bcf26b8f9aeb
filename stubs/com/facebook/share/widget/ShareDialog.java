/*
 * Stand-in for the Facebook SDK 4.x ShareDialog (com.facebook.share.widget.ShareDialog), which is
 * not served here. Facebook sharing is not rebuilt: every content type can be shown, and show
 * only keeps the content, readable through getLastShownContent. Nothing is shown or posted.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {

    private static ShareContent lastShownContent;

    private ShareDialog() {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public static synchronized void show(Activity activity, ShareContent shareContent) {
        lastShownContent = shareContent;
    }

    /** The content of the last show call, or null before any. */
    public static synchronized ShareContent getLastShownContent() {
        return lastShownContent;
    }
}
