package com.alrevik.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn and operated vertically, with its maximum at the top.
 */

public class VerticalSeekBar extends SeekBar{

    /**
     * This is kept here because the setter below does not pass the listener to SeekBar.
     * onTouchEvent reports only to this field.
     */
    private OnSeekBarChangeListener myListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas c) {
        /*
         * The drawing (and touch handling..) of a seekbar is ruled by thumb
         * position, so we rotate a normal seekbar and translate it in order to
         * be drawn inside view bounds
         */

        c.rotate(-90.0f);
        // After rotating -90 degrees the content lies above the view, so shifting by the height
        // brings it back inside the bounds.
        c.translate(-getHeight(), 0.0f);
        super.onDraw(c);

        /*
         * REMINDER: if you override onDraw without calling
         * super.onDraw(c) nothing will be draw. SeekBar has no
         * background, no progress bar and no thumb.
         */
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {

        /*
         * measure with swapped dimensions, as for a horizontal seekbar
         */
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        /*
         * in order to let the parent know how to arrange view for the
         * rotation, we "reverse" previous dimensions
         */
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are swapped so the superclass lays out the track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false for every touch, so the events go on to the parent.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (myListener != null) {
                    myListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Progress comes from Y with the maximum at the top, e.g. max 100, height 200 and
                // y 50 give 100 - 25 = 75.
                setProgress(this.getMax()
                        - (int) (this.getMax() * event
                                .getY() / this.getHeight()));
                // Re-runs the swapped size change so the thumb and track are laid out again for
                // the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (myListener != null) {
                    // The listener gets the progress just set, which SeekBar keeps within 0 to max.
                    myListener.onProgressChanged(VerticalSeekBar.this,
                            getProgress(),
                            true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (myListener != null) {
                    myListener.onStopTrackingTouch(this);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                break;

        }
        // Every event is consumed, including cancel, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        myListener = l;
    }

}
