/*
 * Each broadcast takes a partial wake lock, relaxes StrictMode for its thread and reads the newest
 * mp_formulario_vcm row. When that row qualifies, it calls the web service with the row's pin,
 * then closes the database and drops the lock. SetAlarm and CancelAlarm each build an intent for
 * this component with request code 0, so CancelAlarm finds the alarm that SetAlarm set.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;

import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.model.MpFormularioVcm;
import com.mp.ws.WebServicesOperations;

/**
 * Alarm-driven receiver that, on each broadcast, asks for the state of the latest VCM registration
 * while it is still PENDIENTE.
 */
public class ReceiverActualizacionFormularioRegistroVCM extends BroadcastReceiver {

	Context thisContext = null;
	/**
	 * Shared by every broadcast on this instance; permitAll lets network or disk work done on the
	 * broadcast thread run without StrictMode penalties.
	 */
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FORMULARIO VCM");
	    // Acquired without a timeout, so only the release in the finally lets the device sleep
	    // again.
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(thisContext);
		try {
			MpFormularioVcm model = db.selectWhereLastest();
			// A null model means no form is stored. A null boton_habilitado would make equals
			// throw, and the catch then skips the query.
			if (model != null && model.getBoton_habilitado().equals("PENDIENTE")) {
				new WebServicesOperations(thisContext).ConsultarStatusFormularioVcm(model.getPin());
			}
		} catch (Exception ex) {
		} finally {
			db.closeDB();
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverActualizacionFormularioRegistroVCM.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverActualizacionFormularioRegistroVCM.class);
		// The extra that SetAlarm adds is absent here, but PendingIntent matching ignores extras,
		// so this still matches the scheduled alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
