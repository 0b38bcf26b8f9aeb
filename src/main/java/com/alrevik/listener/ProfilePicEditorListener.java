package com.alrevik.listener;

/**
 * Notified when the user clicks on a profile picture
 */
public interface ProfilePicEditorListener {

    /**
     * Takes no arguments, so the implementer must know which profile was clicked.
     */
    void onProfileClick();

}
