/*
 * Delivers a media URL with its thumbnail URL, or an error without details.
 */
package com.alrevik.listener;

public interface MediaPathListener {

    void mediaPath(String url, String thumbUrl);

    void onError();
}
