/*
 * Robolectric tests that drive the VCM screen's panic button and shake detection from the tap or
 * the accelerometer event through to the alert and GPS records the server stores. Robolectric only
 * records service start requests, so each test starts by hand, through arrancar, the service the
 * app asked for. Alerts are read back with DenunciaVcmTest's cuenta and json, and through the
 * alert id kept in shared preferences; GPS points are counted from the files in the STANDIN gps
 * folder. arrancar saves its start time in inicio, and alarma checks the stop alarms against it,
 * so a service must be started before its alarm is checked. enEjecucion sets the activity
 * manager's list of running services, and with no arguments empties it.
 */
package com.mp.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.mp.PruebaBase;
import com.mp.activity.denuncia.ActivityMenuLateral;
import com.mp.activity.denuncia.ActivityPruebaShake;
import com.mp.activity.denuncia.DenunciaVcmTest;
import com.mp.activity.denuncia.FragmentDenunciaVCM;
import com.mp.denuncias.R;
import com.mp.util.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.mp.activity.denuncia.DenunciaVcmTest.cuenta;
import static com.mp.activity.denuncia.DenunciaVcmTest.json;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShakeYPanicoTest extends PruebaBase {

	@Test
	public void botonDePanicoEnviaLaAlertaConLaPosicionYLuegoPuntosHastaQueSeDetiene() throws Exception {
		// The permission, an enabled GPS provider and a last known fix let the screen read
		// 14.6349, -90.5069 once onConnected runs.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager ubicacion = contexto.getSystemService(LocationManager.class);
		shadowOf(ubicacion).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(ubicacion).setLastKnownLocation(LocationManager.GPS_PROVIDER, posicion(14.6349, -90.5069));
		FragmentDenunciaVCM vcm = pantallaVcm();
		// Play services' part: the client connects and the screen reads the position.
		vcm.onConnected(null);
		// The count is taken before the send, so the check at the end shows that exactly one alert
		// was added across both presses.
		int alertas = cuenta("alertas_vcm");

		panico(vcm, "Me sigue un hombre");
		// idAlerta reads preferences with a default of 0, so a non-zero value means the send has
		// finished and stored its id.
		esperar(() -> idAlerta() != 0);
		int id = idAlerta();
		JsonObject alerta = json("alertas_vcm", id).getAsJsonObject("info");
		assertEquals("1", alerta.get("tipoAlerta").getAsString());
		assertEquals("Me sigue un hombre", alerta.get("notaAdicional").getAsString());
		// The coordinates are compared as strings, so the stored text must match the given digits
		// exactly.
		assertEquals("14.6349", alerta.get("latitud").getAsString());
		assertEquals("-90.5069", alerta.get("longitud").getAsString());

		// The panic send is expected to have asked for LocalizacionService; arrancar takes that
		// request and also lists the service as running.
		ServiceController<LocalizacionService> localizacion = arrancar(LocalizacionService.class);
		localizacion.get().onLocationChanged(posicion(14.64, -90.51));
		localizacion.get().onConnected(null);
		esperar(() -> puntos(id) == 1);
		// Moving the main looper's clock on by 60 s is expected to produce the second point for
		// the same alert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		esperar(() -> puntos(id) == 2);

		// With LocalizacionService still listed as running, a second press should only post the
		// "already sent" notification and store no new alert.
		panico(vcm, "Otra vez");
		esperar(() -> notificado("Una alerta ya ha sido enviada."));
		assertEquals(alertas + 1, cuenta("alertas_vcm"));

		// The stop alarm must fall 20 minutes after LocalizacionService was started; running its
		// intent must ask to stop that service.
		Robolectric.buildService(StopLocalizationService.class, alarma(StopLocalizationService.class, 20)).create().startCommand(0, 1);
		assertEquals(LocalizacionService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		localizacion.destroy();
		// With no arguments the running list is emptied, so nothing is shown as running after the
		// destroy.
		enEjecucion();
		// Destroying the service drops the run already due, so no point follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		esperar(() -> true);
		assertEquals(2, puntos(id));
	}

	@Test
	public void ochoSacudidasEnvianAlertaTipo2YStopServiceTerminaElServicio() throws Exception {
		Sensor acelerometro = acelerometro();
		FragmentDenunciaVCM vcm = pantallaVcm();
		// Turning the switch on is expected to ask for ShakeService, which arrancar then starts.
		Switch shake = vcm.getView().findViewById(R.id.fdvcm_sw_iniciar_shake);
		shake.performClick();
		ServiceController<ShakeService> servicio = arrancar(ShakeService.class);
		assertTrue(ShakeService.STATUS_INIT);

		// Eight events 250 ms apart give one shake alert, stored as type "2", while the panic
		// button gives type "1".
		sacudir(acelerometro, 8);
		esperar(() -> idAlerta() != 0);
		assertEquals("2", json("alertas_vcm", idAlerta()).getAsJsonObject("info").get("tipoAlerta").getAsString());

		// ShakeService's stop alarm must fall 10 minutes after its start.
		Robolectric.buildService(StopService.class, alarma(StopService.class, 10)).create().startCommand(0, 1);
		assertEquals(ShakeService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		servicio.destroy();
		esperar(() -> true);
		// After the destroy, both the static flag and the screen's switch must show shaking as
		// off.
		assertFalse(ShakeService.STATUS_INIT);
		assertFalse(shake.isChecked());
	}

	@Test
	public void sieteSacudidasNoAlertanYConUnaAlertaEnCursoSoloSeNotifica() throws Exception {
		Sensor acelerometro = acelerometro();
		FragmentDenunciaVCM vcm = pantallaVcm();
		((Switch) vcm.getView().findViewById(R.id.fdvcm_sw_iniciar_shake)).performClick();
		arrancar(ShakeService.class);
		int alertas = cuenta("alertas_vcm");

		// Seven shakes are one short of the eight needed, so no alert is expected from this round.
		sacudir(acelerometro, 7);
		// More than 1.5 s without shaking starts the count again.
		Thread.sleep(1600);
		sacudir(acelerometro, 8);
		esperar(() -> idAlerta() != 0);

		// Listing LocalizacionService as running stands for an alert in progress, so the next
		// eight shakes should only notify.
		enEjecucion(LocalizacionService.class);
		sacudir(acelerometro, 8);
		assertTrue(notificado("Una alerta ya ha sido enviada."));
		esperar(() -> true);
		// Only the eighth shake of the second round sent one (any send from the first seven ended long ago).
		assertEquals(alertas + 1, cuenta("alertas_vcm"));
	}

	@Test
	public void pruebaShakeMuestraSuAlertaYNoEnviaNada() throws Exception {
		Sensor acelerometro = acelerometro();
		FragmentDenunciaVCM vcm = pantallaVcm();
		// The test button opens ActivityPruebaShake; the test builds it from the intent the
		// fragment started.
		vcm.getView().findViewById(R.id.fdvcm_ib_probar_shake).performClick();
		Intent abrir = shadowOf(vcm.getActivity()).getNextStartedActivity();
		ActivityPruebaShake prueba = Robolectric.buildActivity(ActivityPruebaShake.class, abrir).setup().get();
		arrancar(ShakeService.class);
		int alertas = cuenta("alertas_vcm");

		// In test mode the eight shakes only show the test image and vibrate; no alert is stored
		// and the preferences id stays 0.
		sacudir(acelerometro, 8);
		esperar(() -> true);
		ImageView alerta = prueba.findViewById(R.id.aps_ll_iv_alerta_shake);
		assertEquals(R.drawable.img_alerta_prueba_shake, shadowOf(alerta.getDrawable()).getCreatedFromResId());
		assertTrue(shadowOf(contexto.getSystemService(Vibrator.class)).isVibrating());
		assertEquals(alertas, cuenta("alertas_vcm"));
		assertEquals(0, idAlerta());

		// Ending the test must stop ShakeService.
		prueba.findViewById(R.id.aps_ll_bt_finalizar_prueba).performClick();
		assertEquals(ShakeService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	FragmentDenunciaVCM pantallaVcm() throws Exception {
		// Builds the side-menu activity and leaves it to DenunciaVcmTest to bring up the VCM
		// fragment inside it.
		return DenunciaVcmTest.pantallaVcm(Robolectric.buildActivity(ActivityMenuLateral.class).setup().get());
	}

	Sensor acelerometro() {
		// The shadow sensor manager does not list an accelerometer until this sensor is added, so
		// it must be added before ShakeService registers.
		Sensor acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(contexto.getSystemService(SensorManager.class)).addSensor(acelerometro);
		return acelerometro;
	}

	/** Shakes of 3 g, 250 ms apart (ShakeDetector times them by the wall clock). */
	void sacudir(Sensor acelerometro, int veces) throws InterruptedException {
		for (int i = 0; i < veces; i++) {
			// The sleep comes before each event, so events are 250 ms apart and eight of them take
			// about 2 s of wall-clock time.
			Thread.sleep(250);
			// 29.4 m/s² on x alone is 3 × 9.8, that is 3 g; y and z are 0.
			shadowOf(contexto.getSystemService(SensorManager.class)).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(acelerometro).setValues(new float[]{29.4f, 0f, 0f}).build());
		}
	}

	void panico(FragmentDenunciaVCM vcm, String nota) {
		vcm.getView().findViewById(R.id.fdvcm_ib_boton_panico).performClick();
		// Takes the most recently shown dialog, which is the confirmation the click is expected to
		// open.
		android.app.AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) confirmacion.findViewById(R.id.dcbp_et_observaciones_boton_panico)).setText(nota);
		DenunciaVcmTest.aceptar(confirmacion);
	}

	/** The host starts the service the app asked for; the activity manager then lists it as running. */
	<T extends Service> ServiceController<T> arrancar(Class<T> clase) {
		// Set before the service is built, so alarma measures each stop alarm from this start.
		inicio = SystemClock.elapsedRealtime();
		Intent pedido = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Start requests for other services are skipped in order. If the class was never
		// requested, the queue runs out and the loop ends in an exception instead of spinning.
		while (!pedido.getComponent().getClassName().equals(clase.getName())) {
			pedido = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Flags 0 and start id 1, as for a first start.
		ServiceController<T> servicio = Robolectric.buildService(clase, pedido).create().startCommand(0, 1);
		// Only LocalizacionService is listed as running here; the shake tests call enEjecucion
		// themselves where they need it.
		if (clase == LocalizacionService.class) {
			enEjecucion(LocalizacionService.class);
		}
		return servicio;
	}

	void enEjecucion(Class<?>... clases) {
		List<ActivityManager.RunningServiceInfo> lista = new ArrayList<>();
		for (Class<?> clase : clases) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(contexto, clase);
			lista.add(info);
		}
		// Replaces the whole list on each call, so earlier entries are not kept.
		shadowOf(contexto.getSystemService(ActivityManager.class)).setServices(lista);
	}

	/**
	 * SystemClock.elapsedRealtime in ms at the last arrancar call.
	 */
	long inicio;

	/** The intent of the alarm the app set for this service, checked to be due these minutes after the last start. */
	Intent alarma(Class<?> clase, int minutos) {
		// The first scheduled alarm whose saved intent names the class is the one that is checked.
		for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf(contexto.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms()) {
			Intent intent = shadowOf(alarma.operation).getSavedIntent();
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(clase.getName())) {
				// For example, 20 minutes expects inicio + 1,200,000 ms, give or take 5,000 ms;
				// the comparison uses elapsedRealtime, so it holds for alarms set on that clock.
				assertEquals(inicio + minutos * 60000L, alarma.triggerAtTime, 5000);
				return intent;
			}
		}
		throw new AssertionError("no alarm for " + clase.getSimpleName());
	}

	static Location posicion(double latitud, double longitud) {
		Location lugar = new Location(LocationManager.GPS_PROVIDER);
		lugar.setLatitude(latitud);
		lugar.setLongitude(longitud);
		// An accuracy of 5 m and the current time make the fix look fresh and precise.
		lugar.setAccuracy(5);
		lugar.setTime(System.currentTimeMillis());
		return lugar;
	}

	int idAlerta() {
		// 0 means that no alert id has been stored.
		return SharedPreferencesManager.getInstance(contexto).getInt(SharedPreferencesManager.ID_ALERTA_SHAKE_VCM, 0);
	}

	boolean notificado(String texto) {
		for (Notification n : shadowOf(contexto.getSystemService(NotificationManager.class)).getAllNotifications()) {
			// String.valueOf turns a missing text into "null", so a notification without text does
			// not match the texts these tests look for.
			if (texto.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
				return true;
			}
		}
		return false;
	}

	/** GPS points the stand-in holds for this alert. */
	int puntos(int idAlerta) throws Exception {
		int total = 0;
		String[] archivos = new File(DenunciaVcmTest.STANDIN, "gps").list();
		// A gps folder that does not exist yet lists as null and counts as no points.
		for (String archivo : archivos == null ? new String[0] : archivos) {
			// a file the stand-in has created but not yet written is not a point yet
			if (new File(new File(DenunciaVcmTest.STANDIN, "gps"), archivo).length() > 0
					&& json("gps", archivo.replace(".json", "")).getAsJsonObject("info").get("idAlerta").getAsInt() == idAlerta) {
				total++;
			}
		}
		return total;
	}
}
