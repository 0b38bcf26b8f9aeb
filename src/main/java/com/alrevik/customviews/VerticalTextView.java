/*
 * Replaces TextView's normal drawing with the text laid along a vertical path, so it reads from
 * bottom to top.
 */
package com.alrevik.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextViews only come in horizontal orientation, this class draws its text
 * vertically, from bottom to top.
 */

public class VerticalTextView extends TextView {

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only the default color is taken, so state-specific colors such as pressed or disabled
        // are not shown.
        ColorStateList csl = getTextColors();
        int color = csl.getDefaultColor();

        int pb = this.getPaddingBottom();
        int pt = this.getPaddingTop();

        int vieww = this.getWidth();
        int viewh = this.getHeight();

        TextPaint tp = this.getPaint();
        tp.setColor(color);

        // super.onDraw is never called, so only this path text appears. For example, a width of
        // 110 puts the line at x = 90, and the path runs from y = height minus both paddings up to
        // y = top padding.
        float x = vieww * 9.0f / 11.0f;
        Path myPath = new Path();

        myPath.moveTo(x, viewh - pb - pt);
        myPath.lineTo(x, pt);
        canvas.drawTextOnPath(this.getText().toString(), myPath, 0, 0, tp);
    }

}
