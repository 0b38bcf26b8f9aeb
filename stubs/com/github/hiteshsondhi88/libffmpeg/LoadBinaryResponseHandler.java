/*
 * Stand-in for the FFmpeg Android Java wrapper (com.github.hiteshsondhi88.libffmpeg), which is
 * not served here (see FFmpeg.java): a load handler whose methods do nothing, to override as needed.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler implements FFmpegLoadBinaryResponseHandler {

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
