/*
 * Starts ShakeService on each broadcast it receives and logs a debug line, and nothing from the
 * incoming intent is passed on.
 */
package com.mp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mp.service.ShakeService;

public class ReceiverShake extends BroadcastReceiver {

	public static final String TAG = "ReceiverShake";

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ShakeService.class));
		Log.d(TAG, "Servicio Inicio");

	}
}
