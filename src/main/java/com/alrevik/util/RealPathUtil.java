package com.alrevik.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked media Uri into a file path.
 */
public class RealPathUtil
{
    /**
     * Reads the DATA column of a content Uri from the media store. When the provider gives no
     * path (or the Uri is a file Uri), the Uri's own path is returned.
     */
    public static String getPath(Context context, Uri uri)
    {
        String path = null;
        if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try
            {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            }
            catch (Exception e)
            {
                AlreVikDebug.isDebugAble("RealPathUtil " + e);
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return path != null ? path : uri.getPath();
    }
}
