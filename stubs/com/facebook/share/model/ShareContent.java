/*
 * Stand-in for the Facebook SDK 4.x ShareContent (com.facebook.share.model.ShareContent), which
 * is not served here: the base of shareable content, holding the content URL.
 */
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {

    private final Uri contentUrl;

    protected ShareContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }
}
