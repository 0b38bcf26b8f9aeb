package com.alrevik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils
{
    /**
     * Opens the share chooser for a GIF file, with the text as subject and message. Does nothing
     * when the file is missing, for example when the GIF export failed.
     */
    public static void shareGif(Activity activity, String text, File gifFile)
    {
        if (!gifFile.exists())
        {
            AlreVikDebug.isDebugAble("shareGif no file " + gifFile);
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/gif");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gifFile));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
