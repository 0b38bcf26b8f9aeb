package com.alrevik.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for View.startAnimation.
 */
public class SlideAnimation {

    /**
     * Moves a view from its place out past the right edge of its parent.
     */
    public static Animation outToRightAnimation() {
        Animation outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(300);
        outToRight.setInterpolator(new AccelerateInterpolator());
        return outToRight;
    }
}
