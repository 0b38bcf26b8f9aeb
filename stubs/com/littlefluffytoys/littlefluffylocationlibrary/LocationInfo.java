/*
 * Stand-in for the Little Fluffy Location Library's LocationInfo, which is not served here.
 * refresh reads the newest last known location of the host's enabled providers
 * (android.location.LocationManager; under Robolectric a test sets it with ShadowLocationManager).
 * With no known location lastLat/lastLong stay 0, as the app's own fallback is 0,0.
 */
package com.littlefluffytoys.littlefluffylocationlibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    public float lastLat;
    public float lastLong;

    public LocationInfo(Context context) {
        refresh(context);
    }

    public void refresh(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest != null) {
            lastLat = (float) newest.getLatitude();
            lastLong = (float) newest.getLongitude();
        }
    }
}
