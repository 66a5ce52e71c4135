/*
 * Keeps a Google Play services location client that starts connecting as soon as the object is
 * built and, once connected, receives high-accuracy fused location updates. onConnected reads the
 * last known fix and requests updates, and each later update arrives in onLocationChanged; both
 * paths store the current fix in mLastLocation, which getmLastLocation exposes. connect() lets a
 * caller request updates and read a fix, and disconnect() stops updates and closes the client.
 */
package com.mp.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocalizacionUtil implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    // LogCat tag
    private static final String TAG = "LOCALIZACION";
    /**
     * The update interval is 5000 ms, and updates are accepted no faster than every 3000 ms;
     * DISPLACEMENT is the smallest movement, 10 meters, that yields an update.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;

    //lugar
    private Location mLastLocation;
    //google
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Context context;

    public LocalizacionUtil(Context context) {
    	this.context=context;
    	buildGoogleApiClient();
        createLocationRequest();
    }

    /**
     * Returns the fused provider's last known fix right away, which may be null, without waiting
     * for the updates it has just requested.
     */
    public Location connect(){
    	startLocationUpdates();
    	return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }
    
    /**
     * Updates are removed before the client is disconnected, because the removal goes through that
     * same client.
     */
    public void disconnect(){
    	 LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, (com.google.android.gms.location.LocationListener) this);
         mGoogleApiClient.disconnect();
    }
    /**
     * Stores and logs the last known location
     * */
    private void displayLocation() {

        // This local variable shadows the field, and the field is then set from the fused
        // provider's answer. So in onLocationChanged the freshly delivered location is replaced by
        // this value, which may be null.
        Location mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);

        this.mLastLocation=mLastLocation;

        if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();
            
            Log.d(TAG, latitude+" / "+longitude);

        } else {
            Log.d(TAG, "Couldn't get the location. Make sure location is enable on the device");
        }
    }

    /**
     * Creating the periodic location request
     * */
    private void createLocationRequest() {

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Creating google api client object
     * */
    
    private synchronized void buildGoogleApiClient() {
    	mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Starting the location updates
     * */
    private void startLocationUpdates() {

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);

    }

    /**
     * Stopping location updates
     */
    private void stopLocationUpdates() {
    	LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, (com.google.android.gms.location.LocationListener) this);
    }

    /**
     * Google api callback methods
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnected(Bundle arg0) {

        // Once connected with google api, get the location
        displayLocation();

        startLocationUpdates();
    }

    /**
     * After a suspension the client reconnects, and onConnected runs again, reading the location
     * and requesting updates anew.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Assign the new location
        mLastLocation = location;

        displayLocation();
    }

	public Location getmLastLocation() {
		return mLastLocation;
	}

	public void setmLastLocation(Location mLastLocation) {
		this.mLastLocation = mLastLocation;
	}

}
