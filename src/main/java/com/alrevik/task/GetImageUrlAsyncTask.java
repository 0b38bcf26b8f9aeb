package com.alrevik.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.alrevik.di.module.ApplicationModule;
import com.alrevik.listener.ImageUploadedResponseListener;
import com.alrevik.util.AlreVikDebug;

import java.io.File;
import java.io.IOException;

/**
 * Uploads a picture, and a video when one is given, to the media store (upload-media) and hands
 * the URLs they are served at to the listener on the main thread: (imageUrl, videoUrl). A URL is
 * null when its upload failed or there was no file.
 */
public class GetImageUrlAsyncTask extends AsyncTask<Void, Void, String[]> {

    private File imageFile;
    private CircleProgressBar progressBar;
    private File videoFile;
    private ImageUploadedResponseListener imageUploadedResponseListener;

    public GetImageUrlAsyncTask(Activity activity, File imageFile, CircleProgressBar progressBar, File videoFile,
                                ImageUploadedResponseListener imageUploadedResponseListener) {
        this.imageFile = imageFile;
        this.progressBar = progressBar;
        this.videoFile = videoFile;
        this.imageUploadedResponseListener = imageUploadedResponseListener;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        return new String[]{upload(imageFile), videoFile != null ? upload(videoFile) : null};
    }

    @Override
    protected void onPostExecute(String[] urls) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        imageUploadedResponseListener.onImageUploadedResponse(urls[0], urls[1]);
    }

    private String upload(File file) {
        try {
            return uploadMedia(file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        } catch (IOException e) {
            AlreVikDebug.isDebugAble("upload-media failed " + e);
            return null;
        }
    }

    /**
     * Sends body to the media store (upload-media) under fileName and answers the URL it is then
     * served at; the answer is {"url": "..."}. Runs on the caller's (background) thread.
     */
    public static String uploadMedia(String fileName, RequestBody body) throws IOException {
        Request request = new Request.Builder()
                .url(ApplicationModule.serverUrl() + "/upload-media/1/" + fileName)
                .post(body)
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("upload-media answered " + response.code() + " for " + fileName);
        }
        return ApplicationModule.gsonWithDate().fromJson(response.body().charStream(), JsonObject.class).get("url").getAsString();
    }
}
