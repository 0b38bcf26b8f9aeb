/*
 * Stand-in for the FFmpeg Android Java wrapper (com.github.hiteshsondhi88.libffmpeg), which is
 * not served here (see FFmpeg.java): callbacks common to loading and running ffmpeg, delivered on
 * the main looper.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface ResponseHandler {

    void onStart();

    void onFinish();
}
