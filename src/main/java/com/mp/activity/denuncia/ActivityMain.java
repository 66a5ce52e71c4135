/*
 * Serves as the launch screen: it plays a logo fade animation, then either shows ActivityAviso or
 * moves on to the runtime permission check. ActivityAviso reports back through onResponse with
 * code 1, which calls permisos; when permissions are missing they are requested and, if all are
 * granted, the activity restarts itself so that permisos runs again and reaches init. init
 * schedules the background receivers' alarms, seeds parameter and media-type rows and, after one
 * second, opens ActivityMenuLateral and finishes. Catalog progress is shared with other code
 * through string flags kept by SharedPreferencesManager.
 */
package com.mp.activity.denuncia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mp.custom_components.model.TipoMultimedia;
import com.mp.db.action.MpParametroDbAction;
import com.mp.db.action.MpTipoMultimediaDbAction;
import com.mp.db.model.MpParametro;
import com.mp.db.model.MpTipoMultimedia;
import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.receiver.ActualizarCatalogos;
import com.mp.receiver.ReceiverActualizacionFaqsYPuntosGPS;
import com.mp.receiver.ReceiverActualizacionFormularioRegistroVCM;
import com.mp.receiver.ReceiverActualizacionNumeros;
import com.mp.receiver.ReceiverEnviarAlertasPendientes;
import com.mp.receiver.ReceiverEnviarFenomenosPendientes;
import com.mp.receiver.ReceiverEnviarReportesEmpleadosPendientes;
import com.mp.receiver.ReceiverEnvioDenunciaElectoral;
import com.mp.receiver.ReceiverEnvioReporte;
import com.mp.receiver.ReceiverEnvioReporteVcm;
import com.mp.util.SharedPreferencesManager;

public class ActivityMain extends Activity implements Animation.AnimationListener,Response.OnResponse {
	
	public static final String	ERROR_CLASS					= "ActivityMain";
	
	Activity thisActivity ;
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult handles only results
	 * carrying this code.
	 */
	public final static int REQUEST_MULTIPLE_PERMISSIONS = 1091;
	private ReceiverActualizacionNumeros alarmSincronizador;
	private ReceiverEnvioReporte alarmReenvioReportes ;
	private ReceiverActualizacionFaqsYPuntosGPS alarmActualizacionFaqsPuntosGPS;
	private ReceiverEnviarFenomenosPendientes alarmReenvioFenomenos;
	private ReceiverEnviarReportesEmpleadosPendientes alarmReenvioReportesEmpleados;
	private ReceiverActualizacionFormularioRegistroVCM alarmActualizacionFormularioRegistroVCM;
	private ActualizarCatalogos alarmCatalogos;
	private ReceiverEnvioDenunciaElectoral alarmReenvioDenunciaElectoral;
	private ReceiverEnviarAlertasPendientes alarmReenvioAlertas;
	private ReceiverEnvioReporteVcm alarmReenvioReportesVcm;
	/**
	 * permitAll lifts every StrictMode thread check, so disk and network calls made on the main
	 * thread are not flagged.
	 */
	StrictMode.ThreadPolicy policy = 
			new StrictMode.ThreadPolicy.Builder().permitAll().build();
	
	Animation animFadein;

	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	
	private String aviso = "false";
	
	public static final String TAG = ActivityMain.class.getSimpleName();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // The policy is applied before super.onCreate so it already covers everything that runs
        // during creation.
        StrictMode.setThreadPolicy(policy);

        pref = getApplicationContext().getSharedPreferences("Pref", 0);
        editor = pref.edit();

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			this.thisActivity= this;

			animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.animacion_inicio);
			animFadein.setAnimationListener(this);
			((ImageView) findViewById(R.id.logo_animacion_inicial)).startAnimation(animFadein);

			// statusAviso defaults to true, so the notice is shown until some other code stores
			// false; otherwise the flow goes straight to the permission check.
			if (Boolean.valueOf(SharedPreferencesManager.getInstance(getApplicationContext()).getBoolean("statusAviso", true))) {
				// ActivityAviso calls back through this static field; onResponse with code 1 then
				// continues to permisos.
				ActivityAviso.response = this;
				startActivity(new Intent(getApplicationContext(), ActivityAviso.class));
			}else{
				permisos();
			}




		} catch (Exception e) {
		}
	}

	public void permisos(){
        // API 33 replaced the storage permissions with the per-type media permissions and added
        // POST_NOTIFICATIONS, so each branch asks for its own set.
        if (Build.VERSION.SDK_INT < 33) {
            // tienePermiso returns true when a permission is missing, so this condition holds if
            // at least one is not granted; the whole set is then requested again, granted ones
            // included.
            if (tienePermiso(Manifest.permission.ACCESS_FINE_LOCATION) || tienePermiso(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || tienePermiso(Manifest.permission.RECORD_AUDIO) || tienePermiso(Manifest.permission.READ_EXTERNAL_STORAGE) || tienePermiso(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(thisActivity, new String[]

                        {Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.RECORD_AUDIO
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_MULTIPLE_PERMISSIONS);
            }else{
                init();
            }
        }else {
            if (tienePermiso(Manifest.permission.ACCESS_FINE_LOCATION) || tienePermiso(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || tienePermiso(Manifest.permission.RECORD_AUDIO) || tienePermiso(Manifest.permission.READ_MEDIA_IMAGES)
                    || tienePermiso(Manifest.permission.READ_MEDIA_VIDEO) || tienePermiso(Manifest.permission.READ_MEDIA_AUDIO)
                    || tienePermiso(Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(thisActivity, new String[]

                        {Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.RECORD_AUDIO
                                , Manifest.permission.READ_MEDIA_IMAGES
                                , Manifest.permission.READ_MEDIA_VIDEO
                                , Manifest.permission.READ_MEDIA_AUDIO
                                , Manifest.permission.POST_NOTIFICATIONS}, REQUEST_MULTIPLE_PERMISSIONS);
            } else {
                init();
            }
        }
	}

	public void init(){
		
		// Polls on the main looper every 2000 ms until the FAQ, points and numbers sync flags are
		// all "1"; only then is the catalog alarm set, and the run stops posting itself.
		Handler handlerStatusCatalogos = new Handler();
		handlerStatusCatalogos.post(new Runnable(){
			@Override
			public void run() {

				Log.d("HANDLER", "CHECK STATUS");

				String statusFaq = SharedPreferencesManager.getInstance(getApplicationContext()).getString("statusDBFAQ", "");
				String statusPuntos = SharedPreferencesManager.getInstance(getApplicationContext()).getString("statusDBPuntos", "");
				String statusNumeros = SharedPreferencesManager.getInstance(getApplicationContext()).getString("statusDBNumeros", "");

				if(statusFaq.equalsIgnoreCase("1") && statusNumeros.equalsIgnoreCase("1") && statusPuntos.equalsIgnoreCase("1")) {
					Log.d("HANDLER", "SINCRONIZACION COMPLETA, LLENAR DB...");
					alarmCatalogos = new ActualizarCatalogos();
					alarmCatalogos.CancelAlarm(getApplicationContext());
					alarmCatalogos.SetAlarm(getApplicationContext());

					// Clearing the flags to "" means a later init waits for a fresh set of "1"
					// values before setting the catalog alarm again.
					SharedPreferencesManager.getInstance(getApplicationContext()).setString("statusDBFAQ", "");
					SharedPreferencesManager.getInstance(getApplicationContext()).setString("statusDBPuntos", "");
					SharedPreferencesManager.getInstance(getApplicationContext()).setString("statusDBNumeros", "");
					SharedPreferencesManager.getInstance(getApplicationContext()).setString("statusCatalogoDenuncias", "");

				}else{
					handlerStatusCatalogos.postDelayed(this, 2000);
				}
			}});


		
		alarmSincronizador = new ReceiverActualizacionNumeros();
		
		alarmReenvioReportes = new ReceiverEnvioReporte();
		
		alarmActualizacionFaqsPuntosGPS = new ReceiverActualizacionFaqsYPuntosGPS();
		
		alarmActualizacionFormularioRegistroVCM = new ReceiverActualizacionFormularioRegistroVCM();
		
		alarmReenvioFenomenos = new ReceiverEnviarFenomenosPendientes();
		
		alarmReenvioReportesEmpleados = new ReceiverEnviarReportesEmpleadosPendientes();
		
		alarmReenvioDenunciaElectoral = new ReceiverEnvioDenunciaElectoral();
		
		alarmReenvioAlertas = new ReceiverEnviarAlertasPendientes();
		
		alarmReenvioReportesVcm = new ReceiverEnvioReporteVcm();
		
		// Every alarm is cancelled before it is set, so calling init again does not leave an older
		// schedule registered next to the new one.
		alarmSincronizador.CancelAlarm(getApplicationContext());
		alarmSincronizador.SetAlarm(getApplicationContext());
		
		alarmReenvioReportes.CancelAlarm(getApplicationContext());
		alarmReenvioReportes.SetAlarm(getApplicationContext());
		
		alarmActualizacionFaqsPuntosGPS.CancelAlarm(getApplicationContext());
		alarmActualizacionFaqsPuntosGPS.SetAlarm(getApplicationContext());
		
		alarmActualizacionFormularioRegistroVCM.CancelAlarm(getApplicationContext());
		alarmActualizacionFormularioRegistroVCM.SetAlarm(getApplicationContext());

		alarmReenvioFenomenos.CancelAlarm(getApplicationContext());
		alarmReenvioFenomenos.SetAlarm(getApplicationContext());
		
		alarmReenvioReportesEmpleados.CancelAlarm(getApplicationContext());
		alarmReenvioReportesEmpleados.SetAlarm(getApplicationContext());
		
		alarmReenvioDenunciaElectoral.CancelAlarm(getApplicationContext());
		alarmReenvioDenunciaElectoral.SetAlarm(getApplicationContext());
		
		alarmReenvioAlertas.CancelAlarm(getApplicationContext());
		alarmReenvioAlertas.SetAlarm(getApplicationContext());
		
		alarmReenvioReportesVcm.CancelAlarm(getApplicationContext());
		alarmReenvioReportesVcm.SetAlarm(getApplicationContext());
		
		// Runs on the main thread, which the permitAll policy set in onCreate permits.
		setParametrosAplicacion();

		
		// Espera 1seg. Y luego Lanza el ActivityMenu
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This fires while the catalog poll may still be rescheduling itself; the two
				// handlers do not depend on each other.
				Intent intent = new Intent(getApplicationContext(), ActivityMenuLateral.class);
				startActivity(intent);
				ActivityMain.this.thisActivity.finish();
			}
		}, 1000);





	}
	
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	//****************** PERMISOS ***************//

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults array skips both branches, so the activity stays open without
		// starting init.
		switch (requestCode) {
			case REQUEST_MULTIPLE_PERMISSIONS:
				if (grantResults.length > 0) {
					boolean permisos = true;
					for(int i=0; i < grantResults.length; i++){
						// Zero is PackageManager.PERMISSION_GRANTED; the loop stops at the first
						// denied entry. For example, results {0, 0, -1} give permisos = false
						// after the third entry.
						if(grantResults[i] == 0){
							continue;
						}else {
							permisos = false;
							break;
						}
					}
					
					if (permisos == true) {
						// The new instance runs onCreate again; with every permission granted,
						// permisos then goes straight to init, unless statusAviso is still true
						// and the notice is shown first.
						startActivity(new Intent(getApplicationContext(), ActivityMain.class));
						this.thisActivity.finish();
						break;
					}else{
						// A single denial is enough to show the dialog, even when the rest were
						// granted.
						dialogoPermisos();
						break;
					}
					
				}
		}
	}

	/**
	 * Inverted test: returns true when the permission is not granted, which is why permisos
	 * requests when any call returns true.
	 */
	public boolean tienePermiso(String permission) {
	    return ContextCompat.checkSelfPermission(this.thisActivity, permission) != PackageManager.PERMISSION_GRANTED;
	}

	
	public void dialogoPermisos() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.thisActivity);
 
		alertDialogBuilder.setTitle("Permisos de la aplicacion");
		alertDialogBuilder.setMessage("Todos los permisos son necesario para el uso de la aplicación.");
		// Aceptar restarts this activity, so the permission request is made again from onCreate.
		alertDialogBuilder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
				Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
				startActivity(intent);
				ActivityMain.this.thisActivity.finish();
			}
		});
 
		// Cancelar closes the launch screen without running init, so no alarms are scheduled.
		alertDialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.dismiss();
				ActivityMain.this.thisActivity.finish();
			}
		});
 
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
	
	/**
	 * Writes the fixed parameter and media-type rows through insertOrUpdate, keyed by id, so
	 * running it on every launch rewrites the same rows instead of adding new ones.
	 */
	public void setParametrosAplicacion(){
		MpParametroDbAction dbParametros =  new MpParametroDbAction(this);
		MpTipoMultimediaDbAction dbTiposMultimedia =  new MpTipoMultimediaDbAction(this);
		try{
			// Parameter id 2 is stored as max_numero_excluido with the value "0".
			dbParametros.insertOrUpdate(new MpParametro(2,"max_numero_excluido","0"));
			dbTiposMultimedia.insertOrUpdate(new MpTipoMultimedia(1L, TipoMultimedia.AUDIO.toString()));
			dbTiposMultimedia.insertOrUpdate(new MpTipoMultimedia(2L, TipoMultimedia.VIDEO.toString()));
			dbTiposMultimedia.insertOrUpdate(new MpTipoMultimedia(3L, TipoMultimedia.IMAGEN.toString()));
			dbTiposMultimedia.insertOrUpdate(new MpTipoMultimedia(3L, TipoMultimedia.IMAGEN.toString()));
		}catch (Exception e) {
		}finally{
			// Both handles are closed even when an insert throws.
			dbTiposMultimedia.closeDB();
			dbParametros.closeDB();
		}
		
	}

	/**
	 * Receives callbacks from ActivityAviso; code 1 continues to the permission check, and every
	 * other code is only logged.
	 */
	@Override
	public void onResponse(int code, Object param2, Object param3) {
		Log.d("handler", Integer.toString(code));

		// PERMISOS

		if(code == 1) {
			permisos();
		}

	}
}
