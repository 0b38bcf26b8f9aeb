package com.alrevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * A CheckBox inside a list row that takes no touches, keys or focus, so the row's click decides.
 * It shows the row's chosen state: a ListView in a choice mode marks the chosen row activated,
 * and that activated state checks this box.
 */
public class InertCheckBox extends CheckBox {

    public InertCheckBox(Context context) {
        super(context);
        setFocusable(false);
    }

    public InertCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    public InertCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        setChecked(activated);
    }
}
