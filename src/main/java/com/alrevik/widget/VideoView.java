package com.alrevik.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view of the feed rows (video_list_item, choose_product_item). Playback is the
 * platform VideoView's.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
