/*
 * Each broadcast holds a partial wake lock and reads the pending employee reports. It decodes each
 * stored info_enviada as an EnvioReporteEmpleadoRequest with Gson and resends only its info part
 * through RecepcionQueja, with the report id. One try per report keeps a failure from stopping the
 * others, and the finally closes the database and releases the lock.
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
import com.mp.db.action.MpReporteEmpleadoDbAction;
import com.mp.db.model.MpReporteEmpleado;
import com.mp.server.db.base.EnvioReporteEmpleadoRequest;
import com.mp.server.db.base.EnvioReporteEmpleadoResponse;
import com.mp.ws.WebServicesOperations;

import java.util.List;

/**
 * Alarm-driven receiver that, on each broadcast, resends every employee report not yet sent, with
 * the report stored in its info_enviada.
 */
public class ReceiverEnviarReportesEmpleadosPendientes extends BroadcastReceiver {

	Context thisContext = null;
	/**
	 * Applied at every broadcast so that work started on this thread is not stopped by StrictMode.
	 */
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "REPORTES EMPLEADOS");
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		
		MpReporteEmpleadoDbAction mpReporteEmpleadoDbAction = new MpReporteEmpleadoDbAction(thisContext);
		try {
			Gson gson = new Gson();
			List<MpReporteEmpleado> listReportes = mpReporteEmpleadoDbAction.pendingReportesList();
			for (MpReporteEmpleado reporte : listReportes) {
				try {
					// Gson returns null for a null info_enviada, and request.getInfo() then
					// throws; the inner catch logs that report and continues.
					EnvioReporteEmpleadoRequest request = gson.fromJson(reporte.getInfo_enviada(), EnvioReporteEmpleadoRequest.class);
					// The empty callback drops the response, and nothing in this loop marks the
					// report as sent.
					new WebServicesOperations(thisContext).RecepcionQueja(request.getInfo(), reporte.getId_mp_reporte_empleado(), new WebServicesOperations.RecepcionReporteEmpleadoResultado() {
						@Override
						public void procesoRecepcionReporteEmpleadoTerminado(EnvioReporteEmpleadoResponse response) {
						}
					});
				} catch (Exception ex) {
					Log.e("REPORTES EMPLEADOS", "Error al reenviar reporte pendiente: " + reporte.getId_mp_reporte_empleado(), ex);
				}
			}
		} catch (Exception ex) {
		} finally {
			// Runs after every path through the try, including an exception from
			// pendingReportesList itself.
			mpReporteEmpleadoDbAction.closeDB();
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverEnviarReportesEmpleadosPendientes.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverEnviarReportesEmpleadosPendientes.class);
		// Request code 0 and the same component match SetAlarm's PendingIntent; extras play no
		// part in the match.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
