/*
 * Stand-in for the FFmpeg Android Java wrapper (com.github.hiteshsondhi88.libffmpeg), which is
 * not served here (see FFmpeg.java): the callbacks of FFmpeg.loadBinary.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler extends ResponseHandler {

    void onFailure();

    void onSuccess();
}
