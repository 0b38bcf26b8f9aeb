/*
 * Callback pair: fileBitmap hands over a Bitmap, onError passes no details.
 */
package com.alrevik.listener;

import android.graphics.Bitmap;

public interface BitmapListener {
    void fileBitmap(Bitmap bmp);

    void onError();
}
