/*
 * Maps image names to files in the alreVik folder of primary external storage and saves bitmaps
 * there as JPEG at quality 90. checkIfImageExists builds its file through getImage by adding a
 * leading slash and a ".jpg" suffix. It counts the image as present only if BitmapFactory can
 * decode that file, so an unreadable or corrupt file counts as missing. The path helpers return
 * null when the storage root is missing or an exception is thrown.
 */
package com.alrevik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Reads and writes JPEG images in the "alreVik" folder of external storage.
 */
public class ImageStorage
{

    public static boolean checkIfImageExists(String imagePath)
    {
        Bitmap bitmap = null;
        boolean isImageExist = false;
        if (imagePath != null)
        {
            File file = getImage("/" + imagePath + ".jpg");
            if (file != null)
            {
                String path = file.getAbsolutePath();
                if (path != null)
                {
                    bitmap = BitmapFactory.decodeFile(path);
                }
                if (bitmap != null)
                {
                    isImageExist = true;
                }
            }
        }
        return isImageExist;
    }

    /**
     * Returns a File for imagePath under alreVik without touching the disk, so the file may not
     * exist.
     */
    public static File getImage(final String imagePath)
    {
        File image = null;
        try
        {
            File sdCardState = Environment.getExternalStorageDirectory();

            String strSDCardPath = sdCardState.toString();
            File root = new File(strSDCardPath);

            if (root.exists())
            {
                image = new File(root.getPath() + "/alreVik/" + imagePath);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Same as getImage, but returns the absolute path as a string.
     */
    public static String getImagePath(final String image)
    {
        String path = null;
        try
        {
            File sdCardState = Environment.getExternalStorageDirectory();

            String strSDCardPath = sdCardState.toString();
            File root = new File(strSDCardPath);

            if (root.exists())
            {
                path = new File(root.getPath() + "/alreVik/" + image).getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * Writes bitmap as <imageTitle>.jpg in alreVik and returns "success". Returns null when either
     * argument is null, when the file already exists (nothing is overwritten), or when writing
     * throws. The folder is made with mkdir, which creates one level only, and its result is
     * ignored.
     */
    public static String saveToSdCard(Bitmap bitmap, final String imageTitle)
    {
        String returnValue = null;
        if (bitmap != null && imageTitle != null)
        {
            File sdCardState = Environment.getExternalStorageDirectory();
            File sdDir = new File(sdCardState.getAbsoluteFile(), "/alreVik");
            sdDir.mkdir();
            File sdFile = new File(sdDir.getAbsoluteFile(), imageTitle + ".jpg");
            if (!sdFile.exists())
            {
                FileOutputStream fileOut = null;
                try
                {
                    fileOut = new FileOutputStream(sdFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOut);
                    fileOut.flush();
                    fileOut.close();
                    returnValue = "success";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

}
