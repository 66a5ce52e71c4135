/*
 * Each broadcast, under a partial wake lock, loads the pending alerts, decodes each one's stored
 * JSON with Gson into the request class of its alert type, and passes it to RecepcionAlerta. Every
 * alert has its own try block, so one bad record is logged and the rest still go out. The database
 * is closed and the lock released at the end, and the alarm methods schedule and cancel the
 * twelve-hour broadcast.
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

import com.google.gson.Gson;
import com.mp.db.action.MpAlertaDbAction;
import com.mp.db.model.MpAlerta;
import com.mp.server.db.base.EnvioReporteAlertaIsabelClaudinaRequest;
import com.mp.server.db.base.EnvioReporteAlertaNinaEmbarazadaRequest;
import com.mp.util.IConstant;
import com.mp.ws.WebServicesOperations;

import java.util.List;

/**
 * Alarm-driven receiver that, on each broadcast, resends every alert not yet sent, with the
 * request stored in its info_enviada.
 */
public class ReceiverEnviarAlertasPendientes extends BroadcastReceiver {

	Context thisContext = null;
	/**
	 * Installed at every broadcast so that send work started on this thread is not stopped by
	 * StrictMode.
	 */
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ALERTAS");
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		MpAlertaDbAction mpAlertaDbAction = new MpAlertaDbAction(thisContext);
		try {
			Gson gson = new Gson();
			// An empty list leaves the loop body unrun; the finally still closes the database.
			List<MpAlerta> listAlertas = mpAlertaDbAction.pendingReportesList();
			for (MpAlerta alerta : listAlertas) {
				try {
					// tipo_alerta holds IConstant.mp_tipo_alerta codes: 1 decodes as an Isabel
					// Claudina request and 2 as a niña embarazada one. Any other code is passed
					// over without a log line.
					if (alerta.getTipo_alerta() == IConstant.mp_tipo_alerta.isabel_claudina.getConstant()) {
						EnvioReporteAlertaIsabelClaudinaRequest request = gson.fromJson(alerta.getInfo_enviada(), EnvioReporteAlertaIsabelClaudinaRequest.class);
						// The numeric arguments differ by type, 24 and 903 here against 23 and
						// 1000 below, and are passed as they stand; the alert id and type go along
						// with the request.
						new WebServicesOperations(thisContext).RecepcionAlerta(24, request, 903, alerta.getId_mp_alerta(), alerta.getTipo_alerta(), null);
					} else if (alerta.getTipo_alerta() == IConstant.mp_tipo_alerta.nina_embarazada.getConstant()) {
						EnvioReporteAlertaNinaEmbarazadaRequest request = gson.fromJson(alerta.getInfo_enviada(), EnvioReporteAlertaNinaEmbarazadaRequest.class);
						new WebServicesOperations(thisContext).RecepcionAlerta(23, request, 1000, alerta.getId_mp_alerta(), alerta.getTipo_alerta(), null);
					}
				} catch (Exception e) {
					Log.e("ReceiverEnviarAlertasPendientes", "Error al enviar alerta " + alerta.getId_mp_alerta(), e);
				}
			}
		} catch (Exception ex) {
		} finally {
			mpAlertaDbAction.closeDB();
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverEnviarAlertasPendientes.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		// The first firing is at the current time, so a broadcast follows right after scheduling.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverEnviarAlertasPendientes.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
