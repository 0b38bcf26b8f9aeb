package com.alrevik.util;

import android.util.Log;

import com.alrevik.BuildConfig;

/**
 * Debug logging. Messages go to logcat only in debug builds; release builds log nothing.
 */
public class AlreVikDebug
{
    private static final String TAG = "AlreVik";
    private static final String MAPPER_TAG = "AlreVikMapper";

    public static void isDebugAble(String message)
    {
        if (BuildConfig.DEBUG)
        {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /**
     * For dumps of objects mapped from server answers, under their own tag.
     */
    public static void alreVikMapper(String message)
    {
        if (BuildConfig.DEBUG)
        {
            Log.d(MAPPER_TAG, String.valueOf(message));
        }
    }
}
