/*
 * Resends electoral complaints that have not gone out yet. Each broadcast loads every stored
 * record, hands those with send status 0 to the web-service layer one at a time, then closes the
 * database and releases the wake lock. SetAlarm schedules this receiver every 12 hours on a
 * wall-clock alarm that wakes the device, and CancelAlarm removes that alarm by rebuilding a
 * matching PendingIntent. Errors are swallowed, so an exception from one record skips the records
 * after it, but the cleanup still runs.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;

import com.mp.db.action.MpDenunciaElectoralDbAction;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;

public class ReceiverEnvioDenunciaElectoral extends BroadcastReceiver {

	Context thisContext = null;
	/**
	 * onReceive runs on the main thread, and this policy lets the database and network calls made
	 * there run without StrictMode objecting.
	 */
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DENUNCIAELECTORAL");
	    // The partial wake lock keeps the CPU on while the records are sent, and it is released in
	    // the outer finally even if opening the database fails.
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		try {
			
			MpDenunciaElectoralDbAction mpenunciaDbAction = new MpDenunciaElectoralDbAction(thisContext);
			try {
				ArrayList<MpDenunciaElectoral> listDenuncia = mpenunciaDbAction.selectAll();
				for(int i = 0; i < listDenuncia.size(); i++)
				{
					MpDenunciaElectoral denuncia = listDenuncia.get(i);
					// selectAll returns every record, so unsent ones are filtered here, in memory.
					if (denuncia.getStatus_envio() == 0)
					{
						new WebServicesOperations(thisContext).EnviarDenunciaElectoral(denuncia);
					}
				}
			} catch (Exception ex) {
			} finally {
				// Closing in finally releases the database after a successful loop and after an
				// exception alike.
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
		Intent i = new Intent(context, ReceiverEnvioDenunciaElectoral.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		// 43200000 ms is 12 × 60 × 60 × 1000, and the first trigger is the current time, so a run
		// starts right away.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverEnvioDenunciaElectoral.class);
		// Request code 0 and the same component make this PendingIntent match the one from
		// SetAlarm, since extras such as "onetime" are not part of the match.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
