package com.mp.activity.denuncia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.util.SharedPreferencesManager;

/**
 * Aviso de la primera ejecución. Aceptarlo guarda statusAviso = false (ActivityMain ya no lo
 * vuelve a abrir) y avisa con el código 1 a quien lo abrió (ActivityMain pide entonces los
 * permisos).
 */
public class ActivityAviso extends Activity {

	/**
	 * Recibe onResponse(1, null, null) al aceptar; lo asigna ActivityMain al abrir el aviso.
	 */
	public static Response.OnResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aviso);

		findViewById(R.id.aav_b_aceptar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferencesManager.getInstance(getApplicationContext()).setBoolean(SharedPreferencesManager.STATUS_AVISO, false);
				finish();
				if (response != null) {
					response.onResponse(1, null, null);
					response = null;
				}
			}
		});
	}
}
