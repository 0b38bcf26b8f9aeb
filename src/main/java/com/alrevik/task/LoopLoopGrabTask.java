/*
 * Encodes the numbered JPEG frames in the shared folder into an .mp4 loop with FFmpeg, rotating
 * them when asked, and reports success through LoopImageGrabListener.onExport.
 * runLoopVideoGrabTransCoding stores its arguments, computes the output path the same way
 * LoopImageGrabTask does, chooses a transpose filter and starts runTransGrabVideo. A successful
 * run posts a message to handlerGrabZapLoop, which calls the listener on the UI thread. The frames
 * must already exist, so this runs after LoopImageGrabTask has reported success. The Activity is a
 * static field that each getInstance call replaces.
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

/**
 * This class creates a video from the grabbed images
 *
 **/
public class LoopLoopGrabTask {
    public static LoopLoopGrabTask loopLoopGrabTask;
    private final int STOP_TRANS_CODING_MSG = -1;
    private final int FINISHED_TRANS_CODING_MSG = 0;
    private static Activity context;
    String logPath = null;
    String workFolderFMPPEG = null;
    String videoFolderFMPPEG = null;
    String videoPathFMPPEG = null;
    private int rotateAngle = 0;
    private String tranCode;
    LoopImageGrabListener loopImageGrabListener;

    String exportedLoopFilePath;
    private String uniqueIdOfPath;

    public static synchronized LoopLoopGrabTask getInstance(Activity ctx) {
        loopLoopGrabTask = new LoopLoopGrabTask();
        context = ctx;
        return loopLoopGrabTask;
    }

    private void runTransGrabVideo(final FFMPEGUtils.FinishedNotify finishedNotify) {
        try {
            // -r 12 before -i reads the frames at 12 per second, so frames grabbed at 10 per
            // second play 1.2 times faster: 50 frames from a 5-second clip become a video of about
            // 4.2 seconds. The output path must contain no spaces because the string is split on
            // spaces below.
            String cmd = "-y -r 12 -i /storage/emulated/0/zapLoop/%03d.jpg -vf " + tranCode + " " + exportedLoopFilePath;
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

    public void runLoopVideoGrabTransCoding(String mvideoFolder, String mVideoPath, String mWorkFolder, String logPath, String uniqueIdOfPath,
                                            String loopPath, int rotateAngle, LoopImageGrabListener loopImageGrabListener) {

        this.logPath = logPath;
        this.videoPathFMPPEG = mVideoPath;
        this.workFolderFMPPEG = mWorkFolder;
        this.videoFolderFMPPEG = mvideoFolder;
        this.loopImageGrabListener = loopImageGrabListener;
        this.uniqueIdOfPath = uniqueIdOfPath;
        this.rotateAngle = rotateAngle;

        GlobalUsesMethod.getInstance(context).saveToSdCardZapLoop(uniqueIdOfPath + context.getResources().getString(R.string.app_name));
        // Uses the same id-plus-app-name key as LoopImageGrabTask, so the path given to onSuccess
        // there is the file written here.
        exportedLoopFilePath = GlobalUsesMethod.getInstance(context).getZapLoopPath(uniqueIdOfPath + context.getResources().getString(R.string.app_name)) + ".mp4";

        AlreVikDebug.isDebugAble("runLoopImageGrabTransCoding exportedLoopFilePath " + exportedLoopFilePath + " loopPath " + loopPath);

        // transpose=1 rotates 90 degrees clockwise and transpose=2 rotates counterclockwise,
        // matching a recorded angle of 90 or 270.
        if (rotateAngle == 90) {
            this.tranCode = "transpose=1";
        } else if (rotateAngle == 270) {
            this.tranCode = "transpose=2";
        }
        runTransGrabVideo(new FFMPEGUtils.FinishedNotify() {
            public void finished(boolean success) {
                // Only a successful encoding reaches onExport; a failed one calls no listener, as
                // a failed frame grab does.
                if (success) {
                    handlerGrabZapLoop.sendEmptyMessage(FINISHED_TRANS_CODING_MSG);
                }
            }
        });
    }

    /**
     * Bound to the Looper of the thread that creates the instance, so getInstance needs a thread
     * with a Looper; runOnUiThread then keeps the listener call on the UI thread.
     */
    private Handler handlerGrabZapLoop = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            AlreVikDebug.isDebugAble("handlerGrabZapLoop :: 1" + msg.what);

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loopImageGrabListener.onExport(uniqueIdOfPath, exportedLoopFilePath);
                        // The STOP value only adds a log line; onExport has already been called
                        // whatever the message value is.
                        if (msg.what == STOP_TRANS_CODING_MSG) {
                            AlreVikDebug.isDebugAble("handlerGrabZapLoop ::msg.what " + msg.what);
                        }

                    } catch (Exception e) {
                        AlreVikDebug.isDebugAble("handlerGrabZapLoop ::msg.what CATCH " + e);
                    }
                }
            });
        }
    };


    /**
     * Only logs in the background; onPostExecute posts the finished message, which reaches
     * onExport just as a successful encoding does.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            try {
                AlreVikDebug.isDebugAble("-------------ON BACKGROUND ");
            } catch (Exception e) {
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            AlreVikDebug.isDebugAble("-------------ON POST ");
            handlerGrabZapLoop.sendEmptyMessage(FINISHED_TRANS_CODING_MSG);
        }


        @Override
        protected void onPreExecute() {
        }
    }
}
