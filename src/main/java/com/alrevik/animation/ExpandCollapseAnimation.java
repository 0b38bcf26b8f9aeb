package com.alrevik.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows (expand) or hides (collapse) a view by animating its height. When the animation ends the
 * view keeps its own layout height again and is VISIBLE or GONE.
 */
public class ExpandCollapseAnimation {

    private static final long DURATION = 300;

    /**
     * The animation running on each view. A new call on the same view ends the old one first, so
     * the layout height it restores is always the view's own.
     */
    private static final Map<View, Animator> running = new WeakHashMap<>();

    public static void expand(View v) {
        int from = v.getVisibility() == View.VISIBLE ? v.getHeight() : 0;
        int parentWidth = v.getParent() instanceof View ? ((View) v.getParent()).getWidth() : 0;
        v.measure(parentWidth > 0 ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(v, from, v.getMeasuredHeight(), View.VISIBLE);
    }

    public static void collapse(View v) {
        // A view that is not shown has nothing to animate.
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.GONE);
            return;
        }
        animateHeight(v, v.getHeight(), 0, View.GONE);
    }

    private static void animateHeight(final View v, int from, int to, final int endVisibility) {
        Animator previous = running.remove(v);
        if (previous != null) {
            previous.cancel();
        }
        final int layoutHeight = v.getLayoutParams().height;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(v);
                v.getLayoutParams().height = layoutHeight;
                v.setVisibility(endVisibility);
                v.requestLayout();
            }
        });
        running.put(v, animator);
        v.setVisibility(View.VISIBLE);
        animator.setDuration(DURATION).start();
    }
}
