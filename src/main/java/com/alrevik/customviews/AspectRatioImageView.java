/*
 * Sizes the view so its height follows the drawable's own height-to-width ratio at whatever width
 * the parent offers. With no drawable, or a drawable reporting no positive intrinsic width, it
 * falls back to normal ImageView measuring.
 */
package com.alrevik.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Displays an image in the same aspect ratio as the original picture.
 */
public class AspectRatioImageView extends ImageView {

	public AspectRatioImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Drawable destDrawable = getDrawable();

		if (destDrawable != null) {

			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int origWidth = destDrawable.getIntrinsicWidth();

			if (origWidth > 0) {

				int origHeight = destDrawable.getIntrinsicHeight();

				// Height is width times intrinsic height over intrinsic width, in integer math,
				// with the spec's mode ignored: a 400x200 drawable in a 300-pixel width gives
				// 300*200/400 = 150.
				setMeasuredDimension(width, ((width * origHeight) / origWidth));

			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
