/*
 * Runs as a sticky background service that listens to the accelerometer through ShakeDetector and
 * turns shakes into either test broadcasts or a panic alert sent to a web service. onStartCommand
 * sets everything up: it rebuilds the Google API client, records the start time in shared
 * preferences, may schedule StopService to end the run after a number of minutes, and registers a
 * fresh ShakeDetector. onShake reads the "esPrueba" preference on every shake to choose between
 * broadcasting the count and, on the eighth shake, calling enviarAlertaShake. enviarAlertaShake
 * loads the latest stored form and hands its PIN and mLastLocation to enviarAlerta. The location
 * callbacks keep mLastLocation filled, and onTaskRemoved saves the remaining minutes and schedules
 * a restart.
 */
package com.mp.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.mp.activity.denuncia.ActivityMain;
import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.model.MpFormularioVcm;
import com.mp.util.LocationUtil;
import com.mp.util.NotificacionesUtil;
import com.mp.util.ServiceStatus;
import com.mp.util.ShakeDetector;
import com.mp.util.SharedPreferencesManager;
import com.mp.wrp.WrpBotonPanicoVcm;
import com.mp.ws.WebServicesOperations;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShakeService extends Service implements ShakeDetector.OnShakeListener,
											GoogleApiClient.ConnectionCallbacks,
											GoogleApiClient.OnConnectionFailedListener,
											LocationListener{

	private static final String TAG = ShakeService.class.getSimpleName();
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	
	public static final String SHAKE_COUNT = "SHAKE_COUNT";
	public static final String NOTIFICATION = "com.mp.activity.denuncia.receiverPruebaShake";
	public static final String NOTIFICATION_ALERTA_SHAKE = "com.mp.activity.denuncia.receiverAlertaShake";
	public static final String ENVIAR_ALERTA ="ENVIAR_ALERTA";

	/**
	 * Static flag shared with StopService, which checks it before stopping this service and clears
	 * it afterwards; set on each start and cleared in onDestroy.
	 */
	public static boolean STATUS_INIT = false;
	
	MpFormularioVcmDbAction formularioDbAction;
	private MpFormularioVcm form;
	
	/**
	 * Most recent fix used when an alert is built; may be null, in which case the alert carries
	 * "0" coordinates.
	 */
	private Location mLastLocation;

	// Google client to interact with Google API
	private GoogleApiClient mGoogleApiClient;

	private LocationRequest mLocationRequest;

	// Location updates intervals in ms
	private static int UPDATE_INTERVAL = 5000; // 5 sec
	private static int FATEST_INTERVAL = 3000; // 3 sec
	private static int DISPLACEMENT = 10; // 10 meters
	
	/**
	 * Can run several times for one instance, through sticky restarts or repeated start requests,
	 * so the previous API client and shake listener are disconnected or unregistered before new
	 * ones are made; the intent is never read, so a null intent from a sticky restart does not
	 * matter.
	 */
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		//Objetc Google
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		buildGoogleApiClient();
		
		//Request location
		createLocationRequest();

        if (mGoogleApiClient!=null) {
            mGoogleApiClient.connect();
        }
	
		STATUS_INIT = true;
		// tiempoInicio is the wall-clock start in ms, with 0 meaning no run is recorded;
		// tiempoRestante is the run length in minutes, 10 unless onTaskRemoved saved a smaller
		// value.
		Long tiempoInicio = SharedPreferencesManager.getInstance(getApplicationContext()).getLong("tiempoInicio",0);
		int tiempoRestante  = SharedPreferencesManager.getInstance(getApplicationContext()).getInt("tiempoRestante",10);
		Log.d(TAG, " - -  TIEMPO RESTANTE - -  " + tiempoRestante);
        // Only the first start writes the start time, so a restart keeps measuring from the
        // original start, which onTaskRemoved relies on.
        if(tiempoInicio<=0) {
			SharedPreferencesManager.getInstance(getApplicationContext()).setLong("tiempoInicio", System.currentTimeMillis());
		}
        int iniciado = SharedPreferencesManager.getInstance(getApplicationContext()).getInt("iniciadoPor",100);
        // The time limit is scheduled only when "iniciadoPor" holds 100, which is also its default
        // when unset; any other stored value leaves the service running until it is stopped
        // elsewhere.
        if(iniciado==100)
			tiempoEjecucionServicio(tiempoRestante);
		
		// ShakeDetector initialization
	    mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	    mAccelerometer = mSensorManager
	        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    if (mShakeDetector != null) {
	        mSensorManager.unregisterListener(mShakeDetector);
	    }
	    mShakeDetector = new ShakeDetector();
	    mShakeDetector.setOnShakeListener(this);
	
	    // Start listening for shakes
	    mSensorManager.registerListener(mShakeDetector, mAccelerometer,	SensorManager.SENSOR_DELAY_UI);

	    // Asks the system to recreate the service after it is killed, which runs this method
	    // again.
	    return Service.START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onShake(int count) {
		boolean pruebaShake = SharedPreferencesManager.getInstance(getApplicationContext()).getBoolean(
				"esPrueba", false);
		Log.d(TAG, "Shake! " + count);
		Log.d(TAG, ">>>>" + pruebaShake);
		if (pruebaShake)
			enviarResultado(count);
		else
		{
			if (count==8)
			{
			    boolean isActive = ServiceStatus.isServiceRunning(getApplicationContext(), LocalizacionService.class);
				if (!isActive)
				{
					enviarAlertaShake();
				}
				else
				{
					NotificacionesUtil notificacionesUtil = new NotificacionesUtil(getApplicationContext());
					notificacionesUtil.mostrarNotificacion(new String[]{"Atencion", "Una alerta ya ha sido enviada.", null});
				}
			}
	    
		}
	}

	/**
	 * Puts the timer preferences back to a full 10-minute window with no start time, so the next
	 * start schedules a fresh limit.
	 */
	public void onDestroy() {
		if (mGoogleApiClient != null){
			mGoogleApiClient.disconnect();
		}
		Log.d(TAG, "Servicio detenido");
		STATUS_INIT = false;
		SharedPreferencesManager.getInstance(getApplicationContext()).setInt("tiempoRestante", 10);
		
		SharedPreferencesManager.getInstance(getApplicationContext()).setLong("tiempoInicio", 0);
	    // Stop listening for shakes
	    mSensorManager.unregisterListener(mShakeDetector);
		super.onDestroy();
	}
	
	/**
	 * Called when the user removes the app's task. Remaining time is 600000 ms (10 minutes) minus
	 * the time since tiempoInicio, cut down to whole minutes: a run started 3.5 minutes ago gives
	 * 600000 - 210000 = 390000 ms, stored as 6. Only when iniciadoPor is 100 does it set an alarm
	 * that starts this service again; that restart reads the saved minutes and passes them to
	 * tiempoEjecucionServicio.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		//Guardamos el tiempo restante del servicio para volver a inicializarlo si el servicio es eliminado
		Long tiempoInicio = SharedPreferencesManager.getInstance(getApplicationContext()).getLong("tiempoInicio",0);
		Long tiempoTranscurrido = System.currentTimeMillis()- tiempoInicio;
		tiempoTranscurrido = 600000 - tiempoTranscurrido;
		int minutos = (int) (tiempoTranscurrido/60/1000);
		Log.d(TAG,"REMOVE TIEMPO " + tiempoTranscurrido + " MIN " + minutos );
		SharedPreferencesManager.getInstance(getApplicationContext()).setInt("tiempoRestante", minutos);
		int iniciado = SharedPreferencesManager.getInstance(getApplicationContext()).getInt("iniciadoPor",100);
		if(iniciado==100) {
			Log.d(TAG, "Servicio Removido 2");
			Intent restartServiceIntent = new Intent(getApplicationContext(), ShakeService.class);
			PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, restartServicePendingIntent);
		}
		super.onTaskRemoved(rootIntent);
	}
  
  /**
   * Posts notification id 0, the same id StopService uses, so either notice replaces the other;
   * tapping it opens ActivityMain.
   */
  private void mostrarNotificacion()
  {
	  NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NotificacionesUtil.canal(this))
      .setSmallIcon(android.R.drawable.ic_dialog_alert)
      .setContentTitle("Reportes MP")
      .setContentText("Enviando Alerta")
      .setVibrate(new long[]{1000,1000,1000,1000,1000})
      .setDefaults(Notification.DEFAULT_SOUND);
	 
	// Creates an explicit intent for an Activity in your app
	Intent resultIntent = new Intent(this, ActivityMain.class);

	PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
	mBuilder.setContentIntent(resultPendingIntent);
	NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	mNotificationManager.notify(0, mBuilder.build());
  }
  
  
  /**
   * Test-mode broadcast carrying the current shake count under SHAKE_COUNT on the NOTIFICATION
   * action.
   */
  private void enviarResultado(int shakeCount)
  {

	    Intent intent = new Intent(NOTIFICATION);
	    intent.putExtra(SHAKE_COUNT, shakeCount);
	    sendBroadcast(intent);
  }

  
  /**
   * Overload that broadcasts a boolean under ENVIAR_ALERTA on the NOTIFICATION_ALERTA_SHAKE
   * action.
   */
  private void enviarResultado(boolean enviarAlerta)
  {

	    Intent intent = new Intent(NOTIFICATION_ALERTA_SHAKE);
	    intent.putExtra(ENVIAR_ALERTA, enviarAlerta);
	    sendBroadcast(intent);
}
  
  /**
   * Loads the most recent registration form from the local database and, if one exists, sends a
   * type 2 alert with an empty note; without a form nothing is sent. Any exception is logged and
   * swallowed, and the database is closed in finally.
   */
  public void enviarAlertaShake() {
		try {
			WebServicesOperations webService = new WebServicesOperations(
					getApplicationContext());
			TelephonyManager tel = (TelephonyManager) getApplicationContext()
					.getSystemService(TELEPHONY_SERVICE);

			formularioDbAction = new MpFormularioVcmDbAction(getApplicationContext());
			form = formularioDbAction.selectWhereLastest();
			if (form!=null)
				enviarAlerta("", 2);
			else
				Log.d(TAG, "No existe formulario, usuario no registrado");
			
			Log.d(TAG, "ENVIO DE ALERTA");

		} catch (Exception e) {
			Log.d(TAG, "ERROR ENVIO DE ALERTA");
		}
		finally
		{
			formularioDbAction.closeDB();
		}
	}
  
  
  /**
   * Builds a WrpBotonPanicoVcm from the form field set by enviarAlertaShake, so form must be
   * non-null before this runs. The send time is formatted as day-month-year with 24-hour time, the
   * alert type is sent as its decimal string, and any failure while building or sending is dropped
   * without a log.
   */
  private void enviarAlerta(String mensaje, int tipoAlerta){
		SimpleDateFormat formatFecha = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		try {
			WrpBotonPanicoVcm botonPanicoVcm = new WrpBotonPanicoVcm();
			botonPanicoVcm.setHoraEnvio(formatFecha.format(new Date()));
			botonPanicoVcm.setPin(form.getPin());
			botonPanicoVcm.setNotaAdicional(mensaje);
			botonPanicoVcm.setTipoAlerta(String.valueOf(tipoAlerta));
			try {
				
			    // Coordinates are sent as strings; with no fix yet both become "0".
			    if (mLastLocation!=null)
			    {
				    String latitud = String.valueOf(mLastLocation.getLatitude());
					String longitud = String.valueOf(mLastLocation.getLongitude());
					botonPanicoVcm.setLatitud(latitud);
					botonPanicoVcm.setLongitud(longitud);
				}
				else
				{
					botonPanicoVcm.setLatitud("0");
					botonPanicoVcm.setLongitud("0");
				}
			      
			} catch (Exception e) {
			}

			WebServicesOperations webService = new WebServicesOperations(
					getApplicationContext());
			webService.EnviarAlertaBotonPanico(botonPanicoVcm);
		} catch (Exception e) {
		}
	}
  
	/**
	 * Schedules StopService to run iTiempo minutes from now; for example 10 gives 10*60*1000 =
	 * 600000 ms. The PendingIntent is equal on every call, so setting it again replaces the
	 * earlier alarm instead of adding a second one. ELAPSED_REALTIME does not wake the device, so
	 * the stop may arrive only when the device next wakes.
	 */
	private void tiempoEjecucionServicio(int iTiempo){
		Intent intent = new Intent(getApplicationContext(), StopService.class);
    	PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1,
				intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + iTiempo*60*1000, pendingIntent);

	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	/**
	 * The stored location is then replaced by displayLocation with the last known fix from
	 * LocationUtil.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Assign the new location
		mLastLocation = location;
		// Refresh and log the last known location
		displayLocation();
	}

	/**
	 * Takes an initial fix as soon as the client connects, so an alert sent shortly after start
	 * can carry coordinates.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		// Once connected with google api, get the location
		displayLocation();

		startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Reconnects the same client after a suspension.
		mGoogleApiClient.connect();
	}

	/**
	 * Stores the last known location and logs it
	 * */
	private void displayLocation() {
		// Overwrites mLastLocation with whatever LocationUtil returns, null included.
		mLastLocation = LocationUtil.getLastKnownLocation(getApplicationContext());
		if (mLastLocation != null) {
			Log.d("LOCALIZACION", mLastLocation.getLatitude() + " / " + mLastLocation.getLongitude());
		} else {
			Log.d("LOCALIZACION", "Couldn't get the location. Make sure location is enable on the device");
		}
	}

	private void startLocationUpdates() {

	}

	private void stopLocationUpdates() {

	}

	/**
	 * Creating google api client object
	 * */
	private synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

		mGoogleApiClient.connect();
	}

	/**
	 * Creating location request object
	 * */
	private void createLocationRequest() {
		// Request settings: updates every 5 s, never faster than 3 s, high accuracy, and only
		// after 10 m of movement.
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(UPDATE_INTERVAL);
		mLocationRequest.setFastestInterval(FATEST_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
	}
}
