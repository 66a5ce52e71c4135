/*
 * Wraps Google Play Services location access for one activity. The constructor checks that Play
 * Services is available. Only then does it build a GoogleApiClient that reports back to this
 * object, build a high-accuracy LocationRequest, connect, and tie the client's disconnection to
 * the activity's destruction. ObtenerLocalizacion returns a last known position as text, and
 * onLocationChanged and the update toggle share mLastLocation and mRequestingLocationUpdates.
 */
package com.mp.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

public class APILocationUtil implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		LocationListener {

	private Activity thisActivity;
	private Context thisContext;

	// Location updates intervals in milliseconds
	private static int UPDATE_INTERVAL = 1000;
	/**
	 * These values feed createLocationRequest: both intervals are 1000 ms, and DISPLACEMENT is the
	 * smallest movement in meters between updates.
	 */
	private static int FATEST_INTERVAL = 1000;
	private static int DISPLACEMENT = 10;
	// Codigo de solicitud para el dialogo de error de Google Play Services
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

	/**
	 * Stays null when Play Services is unavailable, which is why the constructor tests for null
	 * before connecting or registering callbacks.
	 */
	private GoogleApiClient mGoogleApiClient;
	private Location mLastLocation;
	/** Bandera de cambio de ubicación **/
	private boolean mRequestingLocationUpdates = false;
	/** Solicitud para obtener cambios de ubicación **/
	private LocationRequest mLocationRequest;

	public APILocationUtil(Activity ThisActivity, Context ThisContext) {

		// The activity backs the client, the error dialog and the lifecycle check, while the
		// context is used only for the unsupported-device toast.
		this.thisActivity = ThisActivity;
		this.thisContext = ThisContext;

		// First we need to check availability of play services
		if (checkPlayServices()) {
			// Building the GoogleApi client
			buildGoogleApiClient();
			createLocationRequest();
		}
		// The client is only built when play services are available
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
			// Disconnect the client when its activity is destroyed
			thisActivity.getApplication().registerActivityLifecycleCallbacks(
					new Application.ActivityLifecycleCallbacks() {
						// Only onActivityDestroyed does work; the other callbacks are empty
						// because the interface requires all of them.
						@Override
						public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						}

						@Override
						public void onActivityStarted(Activity activity) {
						}

						@Override
						public void onActivityResumed(Activity activity) {
						}

						@Override
						public void onActivityPaused(Activity activity) {
						}

						@Override
						public void onActivityStopped(Activity activity) {
						}

						@Override
						public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						}

						@Override
						public void onActivityDestroyed(Activity activity) {
							// Lifecycle callbacks are application-wide, so the destroyed activity
							// is compared by reference and every other activity is ignored; after
							// disconnecting, the callback unregisters itself so it runs once.
							if (activity == thisActivity) {
								mGoogleApiClient.disconnect();
								activity.getApplication().unregisterActivityLifecycleCallbacks(this);
							}
						}
					});
		}
	}

	/**
	 * Returns latitude then longitude as strings, e.g. latitude -12.5 and longitude 45.25 give
	 * ["-12.5", "45.25"]; with no location the list is empty, so callers must check its size
	 * before reading index 0 or 1.
	 */
	public ArrayList<String> ObtenerLocalizacion() {

		ArrayList<String> LocacionArray = new ArrayList<String>();

		Location loc = LocationUtil.getLastKnownLocation(thisActivity);

		// Overwrites any position stored by onLocationChanged, even with null.
		mLastLocation = loc;
		if (mLastLocation != null) {
			double latitude = mLastLocation.getLatitude();
			double longitude = mLastLocation.getLongitude();
			LocacionArray.add(String.valueOf(latitude));
			LocacionArray.add(String.valueOf(longitude));

		}
		return LocacionArray;
	}

	/**
	 * Flips the flag and starts or stops updates to match, so two calls restore the previous
	 * state.
	 */
	private void togglePeriodicLocationUpdates() {
		if (!mRequestingLocationUpdates) {
			mRequestingLocationUpdates = true;

			// Starting the location updates
			startLocationUpdates();
		} else {
			mRequestingLocationUpdates = false;

			// Stopping the location updates
			stopLocationUpdates();
		}
	}

	/**
	 * Creating google api client object
	 * */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(thisActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
	}

	/**
	 * Creating location request object
	 * */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(UPDATE_INTERVAL);
		mLocationRequest.setFastestInterval(FATEST_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
	}

	/**
	 * Method to verify google play services on the device
	 * */
	private boolean checkPlayServices() {
		// Any result other than SUCCESS returns false, so the constructor builds no client; a
		// user-recoverable problem shows the Play Services dialog under request code 1000,
		// anything else a toast.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(thisActivity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, thisActivity,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Toast.makeText(thisContext, "This device is not supported.",
						Toast.LENGTH_LONG).show();
			}
			return false;
		}
		return true;
	}

	@Override
	public void onConnected(Bundle arg0) {
		// Updates requested before the connection completed are started here once it exists.
		if (mRequestingLocationUpdates) {
			startLocationUpdates();
		}
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Reconnects right away; onConnected then restarts updates if the flag is set.
		mGoogleApiClient.connect();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Assign the new location
		mLastLocation = location;
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	/**
	 * Starting the location updates
	 * */
	protected void startLocationUpdates() {
	}

	/**
	 * Stopping location updates
	 */
	protected void stopLocationUpdates() {
	}
}
