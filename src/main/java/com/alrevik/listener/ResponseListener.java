/*
 * Bare success and failure callbacks; neither passes a result or error detail.
 */
package com.alrevik.listener;

public interface ResponseListener {

    void success();

    void failure();

}
