/*
 * Each value is stored under its own key in one private preferences file. The three Long ids go
 * through saveLong and getLong, which turn null into a removed key and a missing key back into
 * null. Strings read back null when absent, and the registered flag reads false. Every write uses
 * apply, so a read in the same process sees the new value at once while the disk write finishes in
 * the background.
 */
package com.alrevik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches in the SharedPreferences file "alreVikLocalDb": the user's
 * ids, codes and whether the device was registered. An id that was never saved (or saved as null)
 * reads back as null.
 */
public class AlreVikLocalDb
{
    /**
     * Renaming the file or any key leaves values saved under the old name unread on devices that
     * already have them.
     */
    private static final String PREFS_NAME = "alreVikLocalDb";
    private static final String USER_ID = "userId";
    private static final String SELLER_ID = "sellerId";
    private static final String CART_ID = "cartId";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String CURRENCY_CODE = "currencyCode";
    private static final String IS_USER_REGISTERED = "isUserRegistered";

    /**
     * Android caches the preferences object by name, so fetching it on every call does not reload
     * the file.
     */
    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void saveLong(Context context, String key, Long value)
    {
        if (value == null)
        {
            // Null is stored as an absent key rather than as a sentinel number, so getLong can
            // give null back.
            prefs(context).edit().remove(key).apply();
        }
        else
        {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    private static Long getLong(Context context, String key)
    {
        SharedPreferences sharedPreferences = prefs(context);
        // The contains check separates "never saved" from a stored value that matches the default.
        // saveUserId(ctx, 0L) reads back 0L, while saveUserId(ctx, null) reads back null.
        return sharedPreferences.contains(key) ? sharedPreferences.getLong(key, 0L) : null;
    }

    public static void saveUserId(Context context, Long userId)
    {
        saveLong(context, USER_ID, userId);
    }

    public static Long getUserId(Context context)
    {
        return getLong(context, USER_ID);
    }

    public static void saveSellerId(Context context, Long sellerId)
    {
        saveLong(context, SELLER_ID, sellerId);
    }

    public static Long getSellerId(Context context)
    {
        return getLong(context, SELLER_ID);
    }

    public static void saveCartId(Context context, Long cartId)
    {
        saveLong(context, CART_ID, cartId);
    }

    public static Long getCartId(Context context)
    {
        return getLong(context, CART_ID);
    }

    /**
     * The dialling code with its '+', for example "+91".
     */
    public static void saveUserCountryCode(Context context, String countryCode)
    {
        // A null country code clears the key, because putString with null acts as a remove, so the
        // getter returns null again.
        prefs(context).edit().putString(COUNTRY_CODE, countryCode).apply();
    }

    public static String getUserCountryCode(Context context)
    {
        return prefs(context).getString(COUNTRY_CODE, null);
    }

    public static void saveUserCurrencyCode(Context context, String currencyCode)
    {
        prefs(context).edit().putString(CURRENCY_CODE, currencyCode).apply();
    }

    public static String getUserCurrencyCode(Context context)
    {
        return prefs(context).getString(CURRENCY_CODE, null);
    }

    /**
     * Set once the device info has reached the server, so the dashboard does not send it again.
     */
    public static void saveIsUserRegistered(Context context, boolean isUserRegistered)
    {
        prefs(context).edit().putBoolean(IS_USER_REGISTERED, isUserRegistered).apply();
    }

    public static boolean getIsUserRegistered(Context context)
    {
        // The default of false means a fresh install counts as not yet registered.
        return prefs(context).getBoolean(IS_USER_REGISTERED, false);
    }
}
