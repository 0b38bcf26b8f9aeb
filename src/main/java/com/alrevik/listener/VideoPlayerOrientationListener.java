/*
 * Reports orientation as one flag: true for portrait, false otherwise.
 */
package com.alrevik.listener;

public interface VideoPlayerOrientationListener {
    void orientation(boolean isPortrait);
}
