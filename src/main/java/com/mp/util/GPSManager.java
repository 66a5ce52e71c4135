/*
 * start asks each enabled provider except the passive one for a single fix on the main looper. The
 * callbacks do nothing, so the fix only serves to refresh the position the system keeps as last
 * known.
 */
package com.mp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Pide una posición a los proveedores de ubicación activos, para que la última posición conocida
 * (LocationUtil.getLastKnownLocation) quede al día.
 */
public class GPSManager implements LocationListener {

	private Activity activity;

	public GPSManager(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		// Returns without any request only when neither fine nor coarse location is granted;
		// either one is enough to go on.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			return;
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (String proveedor : locationManager.getProviders(true)) {
			// The passive provider is skipped because it only relays fixes that other providers
			// obtain.
			if (!LocationManager.PASSIVE_PROVIDER.equals(proveedor))
				locationManager.requestSingleUpdate(proveedor, this, Looper.getMainLooper());
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
