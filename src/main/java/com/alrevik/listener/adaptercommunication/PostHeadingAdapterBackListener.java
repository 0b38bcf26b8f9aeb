/*
 * Adapter callbacks: one passes a user post ID, the other carries nothing.
 */
package com.alrevik.listener.adaptercommunication;

public interface PostHeadingAdapterBackListener {

    void onPostUserItemSuccess(Long userPostID);

    void onBackClickSuccess();
}
