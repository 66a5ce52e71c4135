/*
 * Resends extortion reports whose send status is pending. For each report it loads the linked
 * calls and messages, marks the report as sent with the current time, and looks up the multimedia
 * record of the first call. If that record exists, the recording file is uploaded by FTP through
 * ClienteFtpUtil with the wrapped report; otherwise the wrapper is turned into JSON with Gson and
 * sent through WebServicesOperations. Both paths pass the resend send type. All four database
 * helpers are closed and the wake lock is released in one finally block, and SetAlarm and
 * CancelAlarm add or remove a 12-hour repeating alarm.
 */
package com.mp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.action.MpLlamadaExtorsionDbAction;
import com.mp.db.action.MpMensajeDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpMensaje;
import com.mp.db.model.MpMultimedia;
import com.mp.info.WrpReporteExtorsionInfo;
import com.mp.util.ClienteFtpUtil;
import com.mp.util.FileUtil;
import com.mp.util.IConstant;
import com.mp.wrp.WrpReporteExtorsion;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;

public class ReceiverEnvioReporte extends BroadcastReceiver {

	Context thisContext = null;
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	public void onReceive(Context context, Intent intent) {
		thisContext = context;
		PowerManager pm = (PowerManager) thisContext.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ENVIO DE REPORTES");
	    wakeLock.acquire();
		StrictMode.setThreadPolicy(policy);
		// All four helpers are created before the try so the finally block can close each of them
		// whatever fails in the loop.
		MpDenunciaExtorsionDbAction mpdenuncia = new MpDenunciaExtorsionDbAction(thisContext);
		MpLlamadaExtorsionDbAction mpllamada = new MpLlamadaExtorsionDbAction(thisContext);
		MpMensajeDbAction mpmensaje = new MpMensajeDbAction(thisContext);
		MpMultimediaDbAction mpmultimedia = new MpMultimediaDbAction(thisContext);
		
		try {
			// The status filter is applied by the query, so every report in this list is pending.
			ArrayList<MpDenunciaExtorsion> listDenuncia = mpdenuncia.selectWhereStatusEnvio(IConstant.mp_status_envio.pendiente.getConstant());
			for(int i = 0; i < listDenuncia.size(); i++)
			{
				WrpReporteExtorsion wrpDenunciaExtorsion = new WrpReporteExtorsion();
				WrpReporteExtorsionInfo wrpDenunciaExtorsionInfo =  new WrpReporteExtorsionInfo();
				MpDenunciaExtorsion denunciaExtorsion = listDenuncia.get(i);
				// The report id is turned into a string because these lookups take the id as a
				// String.
				ArrayList<MpLlamadaExtorsion> listLlamadas = mpllamada.selectWhereIdMpDenunciaExtorsionId(Long.toString(denunciaExtorsion.getId_mp_denuncia_extorsion()));
				ArrayList<MpMensaje> listMensajes = mpmensaje.selectWhereIdMpDenunciaExtorsionId(Long.toString(denunciaExtorsion.getId_mp_denuncia_extorsion()));
				// The multimedia list holds at most the first call's recording, and it stays empty
				// on the JSON path.
				ArrayList<MpMultimedia> listMultimedia = new ArrayList<MpMultimedia>();
				
				
				// Status and send time are set on the in-memory report before it is wrapped, so
				// either path sends a payload that already says it was sent.
				denunciaExtorsion.setStatus_envio(IConstant.mp_status_envio.enviada.getConstant());
				denunciaExtorsion.setFecha_envio(mpdenuncia.getDateTimeNow());
				
				MpMultimedia mpmultimediaLlamada = null;
				if(listLlamadas.size()>0){
					try{
						// Only the first call's multimedia id is looked up, and a failed lookup
						// leaves null, which sends the report down the JSON path with no file.
						mpmultimediaLlamada = mpmultimedia.selectWhereId(listLlamadas.get(0).getId_mp_multimedia()); 
					}catch(Exception ex){ }
				}
				if(mpmultimediaLlamada != null){
					listMultimedia.add(mpmultimediaLlamada);
					String strGrabacion = FileUtil.buscarGrabacionStr(mpmultimediaLlamada.getPath_archivo());
					
					wrpDenunciaExtorsionInfo.setDenunciaExtorsion(denunciaExtorsion);
					wrpDenunciaExtorsionInfo.setListLlamadas(listLlamadas);
					wrpDenunciaExtorsionInfo.setListMensajes(listMensajes);
					wrpDenunciaExtorsionInfo.setListMultimedia(listMultimedia);
					wrpDenunciaExtorsion.setInfo(wrpDenunciaExtorsionInfo);
					
					ClienteFtpUtil clienteFtpUtil = new ClienteFtpUtil(thisContext, wrpDenunciaExtorsion);
					// The local file is read from /sdcard/mpDenuncias, and the remote name drops
					// ".encry", so "x.encry" is uploaded as "x".
					clienteFtpUtil.uploadFileFTP("/sdcard/mpDenuncias/"+strGrabacion, strGrabacion.replace(".encry", ""), IConstant.tipo_envio.reenvio.getConstant());
				} else {
					wrpDenunciaExtorsionInfo.setDenunciaExtorsion(denunciaExtorsion);
					wrpDenunciaExtorsionInfo.setListLlamadas(listLlamadas);
					wrpDenunciaExtorsionInfo.setListMensajes(listMensajes);
					wrpDenunciaExtorsionInfo.setListMultimedia(listMultimedia);
					wrpDenunciaExtorsion.setInfo(wrpDenunciaExtorsionInfo);
					
					Gson gson = new Gson();
					String strWrpDenunciaExtorsion = gson.toJson(wrpDenunciaExtorsion);
					// The JSON string and the wrapper object are both passed, along with the
					// resend type.
					new WebServicesOperations(thisContext).EnviarReporteExtorsion(strWrpDenunciaExtorsion, wrpDenunciaExtorsion, IConstant.tipo_envio.reenvio.getConstant(), null); 
				}								
			}
		} catch (Exception ex) {
		} finally {
			// An exception from any report ends the loop, so the reports after it wait for the
			// next alarm.
			mpdenuncia.closeDB();
			mpllamada.closeDB();
			mpmensaje.closeDB();
			mpmultimedia.closeDB();
			wakeLock.release();
		}
	}
	
	public void SetAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ReceiverEnvioReporte.class);
		i.putExtra("onetime", Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 43200000, pi); // 12 horas
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, ReceiverEnvioReporte.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}	
}
