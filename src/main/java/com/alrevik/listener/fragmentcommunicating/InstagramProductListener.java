/*
 * Two argument-free requests: open the Instagram products screen or the login screen.
 */
package com.alrevik.listener.fragmentcommunicating;

public interface InstagramProductListener {

    void openInstagramProductsFrag();

    void openInstagramLoginFrag();

}
