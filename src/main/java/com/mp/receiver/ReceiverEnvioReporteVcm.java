/*
 * Resends pending complaints of the Vcm kind. Each broadcast queries the records whose send status
 * is 0, passes each one to WebServicesOperations.EnviarDenuncia, closes the database and releases
 * the wake lock. Exceptions are swallowed, so one failure skips the remaining records but cleanup
 * still runs. SetAlarm repeats this receiver every 12 hours from now, and CancelAlarm removes that
 * alarm by rebuilding the same PendingIntent.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;

import com.mp.db.action.MpDenunciaVcmDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;

public class ReceiverEnvioReporteVcm extends BroadcastReceiver {

	Context thisContext = null;
	/**
	 * This permissive policy lets the database and network work run from onReceive, which runs on
	 * the main thread.
	 */
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ENVIO DE REPORTES2");
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		try {
			
			MpDenunciaVcmDbAction mpenunciaDbAction = new MpDenunciaVcmDbAction(thisContext);
			try {
				
				// The query already selects status 0, so the check inside the loop only repeats
				// that filter.
				ArrayList<MpDenuncia> listDenuncia = mpenunciaDbAction.selectWhereStatusEnvio(0L);
				for(int i = 0; i < listDenuncia.size(); i++)
				{
					MpDenuncia denuncia = listDenuncia.get(i);
					if (denuncia.getStatus_envio() == 0)
					{
						new WebServicesOperations(thisContext).EnviarDenuncia(denuncia);
					}
				}
			} catch (Exception ex) {
				 
			} finally {
				// The database is closed whether the loop finishes or throws.
				mpenunciaDbAction.closeDB();
			} 
		} catch (Exception ex1) {
			 
		} finally {
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverEnvioReporteVcm.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		// The interval 43200000 ms equals 12 hours, and RTC_WAKEUP wakes the device when the alarm
		// fires.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverEnvioReporteVcm.class);
		// With the same component and request code 0, this matches the alarm set in SetAlarm, and
		// cancel removes it.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}
	
}
