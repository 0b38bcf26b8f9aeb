/*
 * Scroll callbacks that carry only the direction, up or down, with no distance.
 */
package com.alrevik.listener;

public interface OnDetectScrollListener {
    void onUpScrolling();

    void onDownScrolling();
}
