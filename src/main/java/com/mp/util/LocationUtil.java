/*
 * Picks the most accurate last known fix among the enabled location providers. It returns null
 * when no provider has a fix, when no provider is enabled, or when neither location permission is
 * granted.
 */
package com.mp.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class LocationUtil {

    public static Location getLastKnownLocation(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return bestLocation;

            Location l = mLocationManager.getLastKnownLocation(provider);

            if (l == null)
                continue;

            // A lower accuracy value means a smaller error radius: a GPS fix at 12 m beats a
            // network fix at 40 m, and a tie keeps the earlier provider's fix.
            if (bestLocation == null || (l.getAccuracy() < bestLocation.getAccuracy())) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }
}
