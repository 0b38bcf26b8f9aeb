/*
 * Stand-in for the CleverTap SDK's ActivityLifecycleCallback, which is not served here.
 * Analytics are not rebuilt: register only notes that the application asked for tracking.
 */
package com.clevertap.android.sdk;

import android.app.Application;

public final class ActivityLifecycleCallback {

    static Application registered;

    private ActivityLifecycleCallback() {
    }

    public static synchronized void register(Application application) {
        registered = application;
    }
}
