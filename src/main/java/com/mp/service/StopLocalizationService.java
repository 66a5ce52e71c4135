/*
 * Stops LocalizacionService when its static STATUS_INIT flag says it is running, records
 * "finalizoLocalizacion" as true in shared preferences, clears the flag, and then stops itself at
 * once. With the flag already false it only stops itself.
 */
package com.mp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mp.util.SharedPreferencesManager;

public class StopLocalizationService extends Service {

	private static final String TAG = StopLocalizationService.class.getSimpleName();


	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(TAG, "Servicion auxiliar Localizacion inicio");
		stopLocalizationService();
		this.stopSelf();
	
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	private void stopLocalizationService()
	{
		
		if (LocalizacionService.STATUS_INIT)
		{
			
			Intent stopIntent = new Intent(this, LocalizacionService.class);
			stopService(stopIntent);
			SharedPreferencesManager.getInstance(getApplicationContext()).setBoolean("finalizoLocalizacion", true);
			LocalizacionService.STATUS_INIT = false;
			
		}
	}
	
	
	public void onDestroy() {
		
		Log.d(TAG,"Servicio auxiliar finalizo");
		super.onDestroy();
		
	}

}
