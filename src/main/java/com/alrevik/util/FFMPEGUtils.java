/*
 * Runs an FFmpeg command through the libffmpeg wrapper and reports the outcome through the
 * FinishedNotify callback: true on success, false on failure. The start, progress and finish
 * events are only logged under TAG. A single instance is created lazily on first use without
 * synchronization.
 */
package com.alrevik.util;

import android.content.Context;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

public class FFMPEGUtils {

    /**
     * Called once per command from the success or failure handler; it is not called at all when
     * the command could not start.
     */
    public interface FinishedNotify{
        public void finished(boolean isExecuted);
    }
    public static FFMPEGUtils ffmpegUtils;
    public static FFMPEGUtils getInstance(){
        if(ffmpegUtils==null)
            ffmpegUtils = new FFMPEGUtils();
        return ffmpegUtils;
    }
    /**
     * Executing ffmpeg binary
     */
    public void execFFmpegBinary(final String[] command, Context context, final FinishedNotify finishedNotify) {
        // If another FFmpeg command is already running, the exception is swallowed. finishedNotify
        // is then never called, so a caller waiting on it gets no result.
        try {
            FFmpeg.getInstance(context).execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e(TAG, s);
                    finishedNotify.finished(false);
                }

                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, s);
                    finishedNotify.finished(true);
                }

                @Override
                public void onProgress(String s) {
                    Log.d(TAG, "Started command : ffmpeg " + command);
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "Started command : ffmpeg " + command);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "Finished command : ffmpeg " + command);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing
        }
    }
    /**
     * A static constant, set at class load, so it is ready before any handler callback logs with
     * it.
     */
    public static final String TAG=FFMPEGUtils.class.getSimpleName();
}
