package com.alrevik.uielement.counstructor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that shows the drawable "name" in place of each marker [img src=name/] in its text.
 * Spans already in the text (such as the arrow ImageSpan of FeedGroupHeading) are kept.
 */
public class TextViewWithImages extends TextView {

    private static final Pattern IMAGE_MARKER = Pattern.compile("\\[img src=([A-Za-z0-9_]+)/\\]");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : withImages(text), BufferType.SPANNABLE);
    }

    private Spannable withImages(CharSequence text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = IMAGE_MARKER.matcher(text);
        while (matcher.find()) {
            // A marker naming no drawable stays as plain text.
            int drawableId = getContext().getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            if (drawableId != 0) {
                spannable.setSpan(new ImageSpan(getContext(), drawableId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
