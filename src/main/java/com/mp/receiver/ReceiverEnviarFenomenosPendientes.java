/*
 * Each broadcast, under a partial wake lock, reads the pending mp_fenomeno rows. For each row it
 * builds a Fenomeno from the row's type and its info, converted by the model, and hands it to
 * RecepcionDenuncia with the row id. Per-row try blocks log a failure under the FENOMENOS tag and
 * move on, and the finally closes the database and releases the lock.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.Log;

import com.mp.db.action.MpFenomenoDbAction;
import com.mp.db.model.MpFenomeno;
import com.mp.server.db.base.EnvioFenomenoResponse;
import com.mp.wrp.Fenomeno;
import com.mp.ws.WebServicesOperations;

import java.util.List;

/**
 * Alarm-driven receiver that, on each broadcast, resends every phenomenon report not yet sent,
 * rebuilt from its stored payload.
 */
public class ReceiverEnviarFenomenosPendientes extends BroadcastReceiver {

	Context thisContext = null;
	/**
	 * permitAll lifts StrictMode checks for the broadcast thread, where the send calls start.
	 */
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FENOMENOS");
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		MpFenomenoDbAction mpFenomenoDbAction = new MpFenomenoDbAction(thisContext);
		try {
			List<MpFenomeno> listFenomenos = mpFenomenoDbAction.pendingFenomenosList();
			for (MpFenomeno mpFenomeno : listFenomenos) {
				try {
				Fenomeno fenomeno = new Fenomeno();
				fenomeno.setMp_tipo_fenomeno(mpFenomeno.getMpTipoFenomeno());
				// If convertirInfoAWrpFenomeno throws, the row is logged and its send is skipped.
				fenomeno.setWrpFenomeno(mpFenomeno.convertirInfoAWrpFenomeno());
				// The callback is empty, so this receiver does nothing with the response; whatever
				// RecepcionDenuncia does with the row id is all that follows a send.
				new WebServicesOperations(thisContext).RecepcionDenuncia(fenomeno, mpFenomeno.getId_mp_fenomeno(), new WebServicesOperations.RecepcionDenunciaResultado() {
					@Override
					public void procesoRecepcionDenunciaTerminado(EnvioFenomenoResponse response) {
					}
				});
				} catch (Exception ex) {
					Log.e("FENOMENOS", "Error enviando fenomeno pendiente " + mpFenomeno.getId_mp_fenomeno(), ex);
				}
			}
		} catch (Exception ex) {
		} finally {
			mpFenomenoDbAction.closeDB();
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverEnviarFenomenosPendientes.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		// RTC_WAKEUP wakes the device for each firing; the first firing is at the current time.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverEnviarFenomenosPendientes.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
