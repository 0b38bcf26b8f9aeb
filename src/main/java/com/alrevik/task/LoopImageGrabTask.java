/*
 * Extracts frames from a recorded clip as numbered JPEG files using FFmpeg, and tells a
 * LoopImageGrabListener when extraction succeeds. runLoopImageGrabTransCoding stores its arguments
 * in fields, computes the loop's .mp4 path, checks the clip's size and then starts
 * runTransGrabImage. The completion callback of that run posts a message to handlerGrabImage,
 * which moves to the UI thread and calls onSuccess with the id and the computed .mp4 path. That is
 * the same path LoopLoopGrabTask writes when it encodes these frames. The Activity is held in a
 * static field shared by every instance.
 */
package com.alrevik.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alrevik.R;
import com.alrevik.listener.LoopImageGrabListener;
import com.alrevik.util.FFMPEGUtils;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.AlreVikDebug;

import java.io.File;

/**
 * This class handle the transcode process of Grabing Image from video clip
 *
 **/
public class LoopImageGrabTask {
    public static LoopImageGrabTask loopImageGrabTask;
    private final int STOP_TRANS_CODING_MSG = -1;
    private final int FINISHED_TRANS_CODING_MSG = 0;
    /**
     * Static, so each getInstance call replaces the Activity for every instance, including one
     * whose FFmpeg run is still in progress.
     */
    private static Activity context;
    String logPath = null;
    String workFolderFMPPEG = null;
    String videoFolderFMPPEG = null;
    String videoPathFMPPEG = null;
    private int rotateAngle = 0;
    private String loopPath;
    private String tranCode;
    LoopImageGrabListener loopImageGrabListener;

    String exportedLoopFilePath;
    private String uniqueIdOfPath;

    /**
     * Each call builds a new instance and overwrites the static field, so callers must keep the
     * returned object rather than call getInstance again to reach it.
     */
    public static synchronized LoopImageGrabTask getInstance(Activity ctx) {
        loopImageGrabTask = new LoopImageGrabTask();
        context = ctx;
        return loopImageGrabTask;
    }


    private void runTransGrabImage(String mVideoPath, final FFMPEGUtils.FinishedNotify finishedNotify) {
        try {
            // -y overwrites existing frames and -r 10 writes ten images per second of clip, so a
            // 5-second clip gives about 50 files starting at 001.jpg. Because the string is split
            // on spaces, the video path must contain no spaces.
            String cmd = "-y -i " + mVideoPath + " -r 10 /storage/emulated/0/zapLoop/%03d.jpg";
            String[] cmds = cmd.split(" ");
            if (cmds.length == 0) {
                return;
            }
            FFMPEGUtils.getInstance().execFFmpegBinary(cmds, context, new FFMPEGUtils.FinishedNotify() {
                public void finished(boolean success) {
                    finishedNotify.finished(success);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame extraction runs only when loopPath exists and is over 10 KB. Otherwise it just logs,
     * and the listener is never called; nor is it when the extraction fails.
     */
    public void runLoopImageGrabTransCoding(String mvideoFolder, String mVideoPath, String mWorkFolder,
                                            String logPath, String uniqueIdOfPath, String loopPath, int rotateAngle, LoopImageGrabListener loopImageGrabListener) {

        this.logPath = logPath;
        this.videoPathFMPPEG = mVideoPath;
        this.workFolderFMPPEG = mWorkFolder;
        this.videoFolderFMPPEG = mvideoFolder;
        this.loopImageGrabListener = loopImageGrabListener;
        this.uniqueIdOfPath = uniqueIdOfPath;
        this.rotateAngle = rotateAngle;
        this.loopPath = loopPath;

        // The id plus the app name keys both the folder call and the output path, so the same id
        // passed to LoopLoopGrabTask yields the same .mp4 path.
        GlobalUsesMethod.getInstance(context).saveToSdCardZapLoop(uniqueIdOfPath + context.getResources().getString(R.string.app_name));
        exportedLoopFilePath = GlobalUsesMethod.getInstance(context).getZapLoopPath(uniqueIdOfPath + context.getResources().getString(R.string.app_name)) + ".mp4";
        AlreVikDebug.isDebugAble("runLoopImageGrabTransCoding exportedLoopFilePath " + exportedLoopFilePath);
        AlreVikDebug.isDebugAble("runLoopImageGrabTransCoding loopPath " + loopPath);

        // Only 90 and 270 set a transpose filter; other angles leave tranCode unchanged.
        if (rotateAngle == 90) {
            this.tranCode = "transpose=1";
        } else if (rotateAngle == 270) {
            this.tranCode = "transpose=2";
        }
        try {
            File file = new File(loopPath);
            if (file.exists()) {
                long length = file.length();
                length = length / 1024;
                // Integer division: 11,263 bytes gives 10 and is skipped, while 11,264 bytes gives
                // 11 and starts extraction.
                int fileSizeKb = Integer.parseInt(String.valueOf(length));
                AlreVikDebug.isDebugAble("GRAB IMAGE :: D" + fileSizeKb);

                if (fileSizeKb > 10) {
                    runTransGrabImage(loopPath, new FFMPEGUtils.FinishedNotify() {
                        public void finished(boolean success) {
                            // Only a successful extraction reaches onSuccess; a failed one, like a
                            // missing or small file, calls no listener.
                            if (success) {
                                handlerGrabImage.sendEmptyMessage(FINISHED_TRANS_CODING_MSG);
                            }
                        }
                    });

                } else {
                    AlreVikDebug.isDebugAble("GRAB IMAGE :: D ELSE :" + fileSizeKb);
                }
            } else {
                AlreVikDebug.isDebugAble("GRAB IMAGE :: D ELSE : file else");
            }
        } catch (Exception e) {

        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the instance, so
     * getInstance must be called on a thread that has a Looper. runOnUiThread then puts the
     * listener call on the UI thread.
     */
    private Handler handlerGrabImage = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An exception thrown by the listener is caught and only logged here.
                        loopImageGrabListener.onSuccess(uniqueIdOfPath, exportedLoopFilePath);
                        AlreVikDebug.isDebugAble("handlerGrabZapLoop :: 1" + msg.what);

                    } catch (Exception e) {
                        AlreVikDebug.isDebugAble("-----------Exception handlerGrabImage " + e);
                    }
                }
            });


        }
    };

    /**
     * Its background step only logs; onPostExecute posts the finished message, which reaches
     * onSuccess the same way a successful extraction does.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            try {
                AlreVikDebug.isDebugAble("-------------ON BACKGROUND A ");
            } catch (Exception e) {
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            AlreVikDebug.isDebugAble("-------------ON POST A ");
            handlerGrabImage.sendEmptyMessage(FINISHED_TRANS_CODING_MSG);
        }


        @Override
        protected void onPreExecute() {
        }
    }
}
