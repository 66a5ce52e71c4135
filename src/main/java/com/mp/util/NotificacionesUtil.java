package com.mp.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mp.activity.denuncia.ActivityMain;
import com.mp.denuncias.R;

public class NotificacionesUtil {

	Context thisContext;
	/**
	 * The builder must use the same id as the channel. Changing it registers a separate channel.
	 */
	static String CHANNEL_ID = "mychannel";

	public NotificacionesUtil(Context context) {
		this.thisContext = context;
	}

	/**
	 * Registers the app's channel where the system has channels (registering it again changes
	 * nothing) and gives its id, for a builder.
	 */
	public static String canal(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "mpcomchannel", NotificationManager.IMPORTANCE_DEFAULT));
		}
		return CHANNEL_ID;
	}

	/**
	 * Needs at least two entries: [0] is the title and [1] is the text. NotificationChannel
	 * requires API 26 or later.
	 */
	public void mostrarNotificacion(String[] nombreNotificacion) {

		////////////////////////canal//////////////////
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "mpcomchannel", NotificationManager.IMPORTANCE_DEFAULT);
		channel.setDescription("NotificacionesUtilChannel for foreground service notification");

		// Register channel with system. You can't change the importance
		// or other notification behaviors after this.
		NotificationManager notificationManager = thisContext.getSystemService(NotificationManager.class);
		// Creating a channel that already exists under this id is allowed, so this runs on every
		// call.
		notificationManager.createNotificationChannel(channel);
		////////////////////////////////////////////

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(thisContext, CHANNEL_ID);
		//titulo:
		mBuilder.setContentTitle(nombreNotificacion[0]);
		//renglon:
		mBuilder.setContentText(nombreNotificacion[1]);
		//ticker:
		String notificacionString = "Notificación Ministerio Público";
		mBuilder.setTicker(notificacionString);
		//icono:
		mBuilder.setSmallIcon(R.drawable.ic_launcher);

		// Easy way to add multiple lines of notification text
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

		inboxStyle.setBigContentTitle("Ministerio Público");
		// Every entry, including title and text, becomes a line in the expanded view.
		int total = nombreNotificacion.length ;

		for (int i = 0; i < total; i++) {
			inboxStyle.addLine(nombreNotificacion[i]);
		}

		mBuilder.setStyle(inboxStyle);
		// Creates an Intent for the Activity
		Intent notifyIntent = new Intent(thisContext, ActivityMain.class);

		// Puts the PendingIntent, with the activity's parent stack, into the notification builder
		mBuilder.setContentIntent(TaskStackBuilder.create(thisContext).addParentStack(ActivityMain.class).addNextIntent(notifyIntent).getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE));

		// Because the ID remains unchanged, the existing notification is updated.
		int notificationId = 001;

		// notificationId is 1, so each call replaces the notification currently shown.
		NotificationManager notifyMgr = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping the notification opens ActivityMain with its parent stack. FLAG_IMMUTABLE is
		// needed on newer Android versions.
		notifyMgr.notify(notificationId, mBuilder.build());

	}
}
