package com.alrevik.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;
import com.alrevik.listener.BitmapListener;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.GlobalUsesMethod;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a product media bitmap off the main thread: an Instagram thumbnail from its URL, a frame
 * of a local video, or a local image. The result is turned by rotateAngle and reported to the
 * BitmapListener on the main thread; a bitmap that cannot be made is reported through onError.
 */
public class GetImageBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    private Activity activity;
    private Source source;
    private String filePath;
    private MediaType mediaType;
    private int rotateAngle;
    private CircleProgressBar progressBar;
    private BitmapListener bitmapListener;

    /**
     * filePath is a URL when source is INSTAGRAM, otherwise a local file path.
     */
    public GetImageBitmapTask(Activity activity, Source source, String filePath, MediaType mediaType,
                              int rotateAngle, CircleProgressBar progressBar, BitmapListener bitmapListener) {
        this.activity = activity;
        this.source = source;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.rotateAngle = rotateAngle;
        this.progressBar = progressBar;
        this.bitmapListener = bitmapListener;
    }

    /**
     * Turns the bitmap clockwise by angle degrees; 0 and 360 give it back unchanged.
     */
    public static Bitmap rotate(Bitmap bitmap, int angle) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            Bitmap bitmap;
            if (source == Source.INSTAGRAM) {
                InputStream inputStream = new URL(filePath).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } else if (mediaType == MediaType.VIDEO) {
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
            } else {
                bitmap = GlobalUsesMethod.getInstance(activity).getBitmap(new File(filePath));
            }
            return rotate(bitmap, rotateAngle);
        } catch (Exception e) {
            AlreVikDebug.isDebugAble("GetImageBitmapTask Exception " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (bitmap != null) {
            bitmapListener.fileBitmap(bitmap);
        } else {
            bitmapListener.onError();
        }
    }
}
