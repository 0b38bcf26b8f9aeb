/*
 * Share callback taking a SyncedStatusType, a Bitmap, a title and a description.
 */
package com.alrevik.listener;

import android.graphics.Bitmap;

import com.alrevik.enums.SyncedStatusType;

public interface ShareEventListener {

    void shareAction(SyncedStatusType syncedStatusType, Bitmap bitmap, String title, String description);
}
