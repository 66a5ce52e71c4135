/*
 * Started service that tracks the device location through the Google Play location API and posts
 * the last known point for the alert id stored in shared preferences, repeating every 60 seconds.
 * Each start stores a start time if none is set and schedules an alarm that starts
 * StopLocalizationService after the remaining minutes, which default to 20. Once the
 * GoogleApiClient connects, location updates and the repeating send loop begin. onDestroy resets
 * the stored keys, stops the loop and disconnects. onTaskRemoved stores how much of the 20-minute
 * window is left, so a later start schedules only that.
 */
package com.mp.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.mp.info.MpAlertaShakeUbicacionGpsInfo;
import com.mp.util.SharedPreferencesManager;
import com.mp.ws.WebServicesOperations;

public class LocalizacionService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "LocalizacionService";
    /**
     * Minimum movement, in meters, before a new location is delivered.
     */
    private final static int DESPLAZAMIENTO = 5;
    /**
     * Both intervals are in milliseconds, so updates come about once per second.
     */
    private final static int INTERVALO_ACTUALIZACION = 1000;
    private final static int FASTEST_INTERVALO = 1000;

    /**
     * Pause between GPS posts, in milliseconds, which is one minute.
     */
    private static final Long DELAY = Long.valueOf(60000);

    /**
     * Null until the first fix arrives. The send loop skips sending while it is null.
     */
    private Location mLastLocation;

    /**
     * Set true on every start command and not cleared in onDestroy.
     */
    public static boolean STATUS_INIT = false;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created at field initialization, so it posts to the looper of the thread that constructs the
     * service.
     */
    private final Handler mHandler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        STATUS_INIT = true;
        // Clears the stop flag so the send loop keeps rescheduling itself.
        SharedPreferencesManager.getInstance(getApplicationContext()).setBoolean("finalizoLocalizacion", false);

        Long tiempoInicio = SharedPreferencesManager.getInstance(getApplicationContext()).getLong("tiempoInicioLocalizacion", 0);
        Log.d(TAG, " - -  TIEMPO INICIO LOCALIZACION- -  " + (int) (tiempoInicio / 60 / 1000));

        // Defaults to 20 minutes when the key is absent. onDestroy writes 20 back.
        int tiempo = SharedPreferencesManager.getInstance(getApplicationContext()).getInt("tiempoRestanteLocalizacion", 20);
        Log.d(TAG, " - -  TIEMPO RESTANTE LOCALIZACION- -  " + tiempo);


        // Only the first start of a run records the start time. A restart keeps the original time,
        // so onTaskRemoved measures the window from the real beginning.
        if (tiempoInicio <= 0) {
            SharedPreferencesManager.getInstance(getApplicationContext()).setLong("tiempoInicioLocalizacion", System.currentTimeMillis());
        }

        // The PendingIntent uses the same request code and intent each time, so a repeated start
        // replaces the earlier alarm instead of adding one.
        tiempoEjecucionServicio(tiempo); //tiempo de nuestro servicio
        // Any previous client is disconnected first, so a second start command does not leave two
        // clients delivering updates.
        buildGoogleApiClient();
        // connect() is asynchronous and onConnected runs later, so the request is already built
        // when startLocationUpdates uses it.
        createLocationRequest();

        Log.d(TAG, "start service");

        // The system recreates the service after killing it, with a null intent. onStartCommand
        // never reads the intent, so that case works the same.
        return START_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Location services connected.");
        startLocationUpdates();

        // Runs even when startLocationUpdates returned early, so the loop may only log nulls.
        startTracking();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Location services suspended. Please reconnect.");
        // Reconnecting calls onConnected again, which requests updates and restarts the loop.
        // startTracking clears pending callbacks, so loops do not pile up.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Servicio destruido");
        // Resets the window to a full 20 minutes, clears the start time and alert id, and resets
        // the sent flag so the next run starts fresh.
        SharedPreferencesManager.getInstance(getApplicationContext()).setInt("tiempoRestanteLocalizacion", 20);
        SharedPreferencesManager.getInstance(getApplicationContext()).setLong("tiempoInicioLocalizacion", 0);
        SharedPreferencesManager.getInstance(getApplicationContext()).setInt("idAlertaShakeVcm", 0);
        SharedPreferencesManager.getInstance(getApplicationContext()).setBoolean("alertaEnviada", false);

        // Dropping all pending callbacks ends the repeating send loop.
        mHandler.removeCallbacksAndMessages(null);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * A failed connection is ignored: no updates are requested and the send loop never starts, but
     * the stop alarm still fires.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "Servicio removido");
        Long tiempoInicio = SharedPreferencesManager.getInstance(getApplicationContext()).getLong("tiempoInicioLocalizacion", 0);
        Log.d(TAG, ">>>>> TIEMPO INICIO " + tiempoInicio);
        Log.d(TAG, ">>>>> TIEMPO ACTUAL " + System.currentTimeMillis());
        // Remaining time is start plus a fixed 20 minutes minus now. For example, a start 5
        // minutes ago gives 900000 ms, which is 15 minutes. Integer division truncates, so 14.9
        // minutes is stored as 14.
        long diferencia = (tiempoInicio + (1000 * 60 * 20)) - System.currentTimeMillis();
        int minutos = (int) (diferencia / 60 / 1000);
        Log.d(TAG, "REMOVE TIEMPO " + diferencia + " MIN " + minutos);
        SharedPreferencesManager.getInstance(getApplicationContext()).setInt("tiempoRestanteLocalizacion", minutos);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Synchronized so two calls cannot build and connect clients at the same time.
     */
    public synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVALO_ACTUALIZACION);
        mLocationRequest.setFastestInterval(FASTEST_INTERVALO);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DESPLAZAMIENTO);
    }

    private void startLocationUpdates() {

        if (mGoogleApiClient.isConnected()) {
            // Returns silently only when neither fine nor coarse location is granted. Either
            // permission alone lets updates start.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    public void startTracking() {
        // Read once per tracking start and captured by the runnable. A value of 0 means no alert,
        // and no loop is started.
        int idAlertaShakeVcm = SharedPreferencesManager.getInstance(getApplicationContext()).getInt("idAlertaShakeVcm", 0);
        mHandler.removeCallbacksAndMessages(null);

        if (idAlertaShakeVcm != 0) {
            // post runs the first tick right away. Each later tick reposts itself after DELAY.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Checked on every tick. Once true, the tick still sends the current point if
                    // there is one but does not reschedule.
                    boolean finalizo = SharedPreferencesManager.getInstance(getApplicationContext()).getBoolean("finalizoLocalizacion", false);

                    if (mLastLocation != null) {
                        Log.i(TAG, " >>> " + "Lat: " + mLastLocation.getLatitude() + " Lng: " + mLastLocation.getLongitude());

                        enviarPuntoGps(idAlertaShakeVcm, String.valueOf(mLastLocation.getLatitude()), String.valueOf(mLastLocation.getLongitude()));

                    } else {
                        Log.i(TAG, "NULO");
                    }

                    if (!finalizo) {
                        mHandler.postDelayed(this, DELAY);
                    }
                }
            });
        } else {
            Log.d(TAG, "NO PUEDEN SER ENVIADOS LOS PUNTOS GPS");
        }
    }

    /**
     * Converts minutes to milliseconds, so 20 gives 1200000 ms from now on the elapsed-time clock.
     * ELAPSED_REALTIME does not wake the device, so a sleeping device receives the alarm when it
     * next wakes.
     */
    private void tiempoEjecucionServicio(int tiempoAlarma) {
        Intent intent = new Intent(getApplicationContext(), StopLocalizationService.class); //MandarLlamar el servicio que creamos
        PendingIntent p = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_IMMUTABLE); //ejecuta la instancia
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (tiempoAlarma * 60 * 1000), p); //tiempo de ejecucion del servicio
    }

    /**
     * Builds a new WebServicesOperations for each point and sends the coordinates as decimal
     * strings.
     */
    public void enviarPuntoGps(int idAlertaShakeVcm, String latitud, String longitud) {

        Log.d(TAG, "ENVIO DE PUNTO");
        WebServicesOperations wsOperations = null;
        wsOperations = new WebServicesOperations(this.getApplicationContext());

        MpAlertaShakeUbicacionGpsInfo mpAlertaShakeUbicacionGpsInfo = new MpAlertaShakeUbicacionGpsInfo();

        mpAlertaShakeUbicacionGpsInfo.setIdAlerta(idAlertaShakeVcm);
        mpAlertaShakeUbicacionGpsInfo.setLatitud(latitud);
        mpAlertaShakeUbicacionGpsInfo.setLongitud(longitud);

        wsOperations.EnviarPuntoGPS(mpAlertaShakeUbicacionGpsInfo);
    }

}
