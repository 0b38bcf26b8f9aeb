/*
 * Stand-in for the Little Fluffy Location Library's LocationLibrary, which is not served here.
 * No background polling is set up: LocationInfo asks the host's LocationManager directly.
 * initialiseLibrary only checks, as the app expects, that the device has location providers.
 */
package com.littlefluffytoys.littlefluffylocationlibrary;

import android.content.Context;
import android.location.LocationManager;

public final class LocationLibrary {

    private LocationLibrary() {
    }

    public static void initialiseLibrary(Context context, String packageName) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || manager.getAllProviders().isEmpty()) {
            throw new UnsupportedOperationException("The device has no location providers");
        }
    }
}
