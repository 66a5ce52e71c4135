/*
 * Sends one stored complaint to the web service from a short-lived foreground service.
 * onStartCommand goes foreground first with an ongoing notice, reads the complaint saved as JSON
 * under the "denuncia" preference, and turns it back into an MpDenuncia with Gson. It passes that
 * object to WebServicesOperations.EnviarDenunciaActual, raises a completion notice, then leaves
 * the foreground and stops. An empty preference, or JSON that Gson maps to null, skips both the
 * send and the notice.
 */
package com.mp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.mp.db.model.MpDenuncia;
import com.mp.denuncias.R;
import com.mp.util.NotificacionesUtil;
import com.mp.util.SharedPreferencesManager;
import com.mp.ws.GenericClientWS;
import com.mp.ws.WebServicesOperations;

public class UploadFileService extends Service {

	static String CHANNEL_ID = "mychannel";
	private  static int FOREGROUND_ID = 1610;
	private NotificationCompat.Builder mBuilder;
	private NotificationManager mNotifyManager;
	private MpDenuncia denuncia;
	
	private GenericClientWS clienteWebService;
	private int contador=0;
	int id=1;
	
	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Log.d("UPLOAD_SERVICE", "INICIO SERVICIO");
		
		// Going foreground before any work keeps the service allowed to run while the upload
		// starts; this notice uses id 1610.
		startForeground(FOREGROUND_ID, buildForegroundNotification());
		clienteWebService = new GenericClientWS(getApplicationContext());
		Gson gson = new Gson();
		String denunciaString = SharedPreferencesManager.getInstance(getApplicationContext()).getString("denuncia","");
		Log.d("UPLOAD_SERVICE",denunciaString);
		if (!denunciaString.isEmpty()) {
			denuncia = gson.fromJson(denunciaString, MpDenuncia.class);
			if(denuncia!=null) {
				WebServicesOperations serviceOperations = new WebServicesOperations(getApplicationContext());
				serviceOperations.EnviarDenunciaActual(denuncia);
				raiseNotification();
			}
		}
		// The send runs on its own thread, so the service leaves the foreground and stops here.
		stopForeground(true);
		stopSelf();
		
		return Service.START_STICKY;
	}

	private Notification buildForegroundNotification() {
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, NotificacionesUtil.canal(this));

        b.setOngoing(true)
                .setContentTitle("MP Reportes")
                .setContentText("Carga multimedia en progreso")
				.setSmallIcon(R.drawable.logo_dorado);

		return (b.build());
	}

	private void raiseNotification() {

		// Completion notice on the fixed "mychannel" channel, which is created just below before
		// notify; creating a channel whose id already exists only updates its name and
		// description, so repeating it on each upload adds no channels.
		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
		// setDefaults(-1) equals Notification.DEFAULT_ALL, which turns on the default sound,
		// vibration and lights.
		notiBuilder.setContentTitle("Carga Completa")
				.setContentText("")
				.setSmallIcon(R.drawable.logo_dorado)
				.setAutoCancel(true)
				.setDefaults(-1)
				.setWhen(System.currentTimeMillis());

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"mpcomchannel",NotificationManager.IMPORTANCE_DEFAULT);
		notificationChannel.setDescription("UploadFileServiceChannel for foreground service notification");
		notificationManager.createNotificationChannel(notificationChannel);
		// The fixed id 1 means each completed upload replaces the previous completion notice.
		notificationManager.notify(id,notiBuilder.build());

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("UPLOAD_SERVICE", "SERVICIO FINALIZO");
	}
}
