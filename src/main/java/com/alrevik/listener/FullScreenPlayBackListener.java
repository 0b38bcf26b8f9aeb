/*
 * Two playback callbacks: one takes a whole UserPost, the other a MediaType, URL and thumbnail
 * URL.
 */
package com.alrevik.listener;

import com.alrevik.enums.MediaType;
import com.alrevik.model.UserPost;

public interface FullScreenPlayBackListener {

    void onPlayEvent(UserPost userPost);

    void onPlayFeed(MediaType mediaType, String url, String thumbUrl);
}
