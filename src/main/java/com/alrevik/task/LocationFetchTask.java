/*
 * Reads the last known latitude and longitude through the location library's LocationInfo and
 * wraps them in a UserCurrentLocation, using a lazily created, synchronized singleton.
 */
package com.alrevik.task;

import android.content.Context;

import com.littlefluffytoys.littlefluffylocationlibrary.LocationInfo;
import com.alrevik.model.UserCurrentLocation;
import com.alrevik.util.AlreVikDebug;

/**
 * This is for fetching user current location
 **/
public class LocationFetchTask {
    public static LocationFetchTask locationFetchTask;

    public static synchronized LocationFetchTask getInstance() {
        if (locationFetchTask == null) {
            locationFetchTask = new LocationFetchTask();
        }
        return locationFetchTask;
    }


    /**
     * For fetching User current location.
     */
    public UserCurrentLocation fetchLocation(Context context) {
        double latitude = 0;
        double logitude = 0;
        UserCurrentLocation userCurrentLocation = new UserCurrentLocation();
        // Any failure while creating or refreshing LocationInfo leaves both coordinates at 0.
        // Callers then receive 0,0 rather than an exception, so they cannot tell a failure from a
        // real reading at 0,0.
        try {
            LocationInfo locationHelper = new LocationInfo(context);
            locationHelper.refresh(context);
            latitude = locationHelper.lastLat;
            logitude = locationHelper.lastLong;
        } catch (Exception e) {
        }

        userCurrentLocation.setLatitude(latitude);
        userCurrentLocation.setLongitude(logitude);

        AlreVikDebug.isDebugAble("UserCurrentLocation  : " + userCurrentLocation);
        return userCurrentLocation;
    }
}
