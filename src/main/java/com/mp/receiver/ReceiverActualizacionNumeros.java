/*
 * Each broadcast holds a partial wake lock only for one extortion-number update request and lets
 * the thread do network work under a permitAll StrictMode policy. SetAlarm registers the repeating
 * alarm that fires it, first at the current time, and CancelAlarm removes it.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;

import com.mp.ws.WebServicesOperations;

/**
 * Alarm-driven receiver that, on each broadcast, brings in the extortion numbers the device does
 * not know yet.
 */
public class ReceiverActualizacionNumeros extends BroadcastReceiver {

	Context thisContext = null;
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NUMEROS");
	    // Acquired without a timeout, so the finally below is what lets the device sleep again,
	    // even when the update throws.
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		try {
			new WebServicesOperations(thisContext).ActualizarNumerosExtorsion();
		} catch (Exception ex) {
		} finally {
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverActualizacionNumeros.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverActualizacionNumeros.class);
		// The extra put by SetAlarm is absent here, but PendingIntent matching ignores extras, so
		// this intent still finds the scheduled alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
