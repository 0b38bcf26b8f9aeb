package com.alrevik.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that sets its height to show all of its rows at once, based on the
 * height of the first row.
 */
public class ExpandedListView extends ListView {

    private ViewGroup.LayoutParams params;
    private int old_count = 0;

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {

        // The height is only recomputed when the item count changes, not on every draw.
        if (getCount() != old_count) {
            old_count = getCount();

            params = getLayoutParams();
            int listHeight=0;
            // An empty list gets height 0 and never reads a child. Every row is taken to be as
            // tall as the first, e.g. 5 rows of 80px give 400px.
            if(old_count>0)
                listHeight=getChildAt(0).getHeight(); 

            params.height = getCount() * listHeight;
            setLayoutParams(params);
        }
        super.onDraw(canvas);
    }
}
