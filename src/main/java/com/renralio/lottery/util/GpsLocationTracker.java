/*
 * Reports whether GPS or network location is switched on. It checks only the provider settings and
 * asks for no location fix.
 */
package com.renralio.lottery.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device has a location provider switched on.
 */
public class GpsLocationTracker {

    private final LocationManager locationManager;

    public GpsLocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        // A device with no location service gives false, not an exception.
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
