/*
 * Ends a shake-detection run and is the target of the alarm ShakeService schedules. On start it
 * stops ShakeService if that service's STATUS_INIT flag is set, zeroes the stored start and
 * elapsed times, broadcasts FINALIZO_SERVICIO_SHAKE as true, posts a notice and stops itself.
 * Stopping ShakeService triggers its onDestroy, which also restores the 10-minute default.
 */
package com.mp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mp.activity.denuncia.ActivityMain;
import com.mp.util.NotificacionesUtil;
import com.mp.util.SharedPreferencesManager;

public class StopService extends Service {
	
	private static final String TAG = StopService.class.getSimpleName();

	/**
	 * Action of the end-of-run broadcast; receivers read the boolean extra
	 * FINALIZO_SERVICIO_SHAKE.
	 */
	public static final String NOTIFICATION_FINALIZACION = "com.mp.activity.denuncia.receiverFinalizaShake";
	
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(TAG, "Servicion auxiliar inicio");
		stopShakeService();
		SharedPreferencesManager.getInstance(getApplicationContext()).setLong("tiempoInicio", 0);
		SharedPreferencesManager.getInstance(getApplicationContext()).setLong("tiempoTranscurrido", 0);

		enviarFinalizoServicio(true);
		
		mostrarNotificacion();
		this.stopSelf();
	
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	private void stopShakeService()
	{
		
		if (ShakeService.STATUS_INIT)
		{
			Intent stopIntent = new Intent(this, ShakeService.class);
			stopService(stopIntent);
			// Cleared here too, so a later start of this service finds it false and skips the
			// stop.
			ShakeService.STATUS_INIT = false;
			
		}
	}
	
	
	public void onDestroy() {
		Log.d(TAG,"Servicio auxiliar finalizo");
		super.onDestroy();
	}
	
	  /**
	   * Uses notification id 0, the same id as ShakeService's alert notice, so it replaces that
	   * one.
	   */
	  private void mostrarNotificacion()
	  {
		  NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificacionesUtil.canal(this))
	      .setSmallIcon(android.R.drawable.ic_dialog_alert)
	      .setContentTitle("Reportes MP")
	      .setContentText("La funcion Shake ha finalizado.")
	      .setVibrate(new long[]{1000,1000,1000,1000,1000})
	      .setDefaults(Notification.DEFAULT_SOUND);
		 
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(this, ActivityMain.class);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, mBuilder.build());
	  }
	  
	  private void enviarFinalizoServicio(boolean finalizoServicio)
	  {
		  Intent intent = new Intent(NOTIFICATION_FINALIZACION);
		  intent.putExtra("FINALIZO_SERVICIO_SHAKE", finalizoServicio);
		  sendBroadcast(intent);
	  }
}
