/*
 * Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms.gcm), which is
 * not served here. Only the scope constant that token requests use; push is not rebuilt.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
