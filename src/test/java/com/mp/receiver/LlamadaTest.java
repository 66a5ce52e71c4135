/*
 * Simulates phone calls under Robolectric by setting the TelephonyManager shadow's state and
 * broadcasting PHONE_STATE. It then follows what the app starts: a warning for a number in the
 * synced extortion list, and for an answered unknown caller the widget, the recording service and
 * the recording file. That file is found again from the extortion screen's call history. Calls
 * from contacts are skipped, and repeated broadcasts must not open the widget twice. estadoLlamada
 * produces each state change, sistema exposes the started and stopped intents, and Contactos
 * serves the device's contacts.
 */
package com.mp.receiver;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Settings;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.mp.PruebaBase;
import com.mp.activity.denuncia.ActivityAlertaLlamada;
import com.mp.activity.denuncia.ActivityMenuLateral;
import com.mp.activity.denuncia.ActivityWidget;
import com.mp.activity.denuncia.DenunciaExtorsionTest;
import com.mp.denuncias.R;
import com.mp.service.RecordService;
import com.mp.service.WidgetService;
import com.mp.util.FileUtil;
import com.mp.util.ToastExpanderUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LlamadaTest extends PruebaBase {

	/**
	 * Used as the ANDROID_ID, which starts every call id followed by "-".
	 */
	private static final String EQUIPO = "3f2a9c1b7d4e6a80";

	/** The call state changes and the system broadcasts PHONE_STATE, as a device does. */
	private void estadoLlamada(int estado, String extraEstado, String numero) throws Exception {
		// The shadow state is set before the broadcast, so a receiver that queries
		// TelephonyManager sees the same state the intent carries.
		shadowOf((TelephonyManager) contexto.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(estado, numero);
		Intent aviso = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraEstado);
		// Idle broadcasts pass null and carry no number extra.
		if (numero != null) {
			aviso.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, numero);
		}
		contexto.sendBroadcast(aviso);
		esperar(() -> true);
	}

	/**
	 * getNextStartedActivity and getNextStartedService pop from queues, so each intent can be read
	 * once.
	 */
	private ShadowApplication sistema() {
		return shadowOf((Application) contexto);
	}

	@Test
	public void numeroConocidoMuestraAdvertenciaYDesconocidoNo() throws Exception {
		// The number sync runs first so the ringing number below is in the extortion list.
		contexto.sendBroadcast(new Intent(contexto, ReceiverActualizacionNumeros.class));
		esperar(() -> true);

		estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "55550001");
		Intent alerta = sistema().getNextStartedActivity();
		assertNotNull("a known number shows the warning", alerta);
		assertEquals(ActivityAlertaLlamada.class.getName(), alerta.getComponent().getClassName());
		// Creating the activity shows the toast kept in the static toastAlertaExtorsion field,
		// which the assertion compares by identity.
		Robolectric.buildActivity(ActivityAlertaLlamada.class, alerta).create();
		esperar(() -> ShadowToast.getLatestToast() != null);
		assertEquals(ActivityAlertaLlamada.toastAlertaExtorsion, ShadowToast.getLatestToast());

		estadoLlamada(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
		assertNull("the call's end takes the warning down", ActivityAlertaLlamada.toastAlertaExtorsion);
		// Waits up to 5 seconds for the toast expander thread so it does not run into the next
		// call.
		ToastExpanderUtil.threadToastExpander.join(5000);

		estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "22334455");
		// Ringing alone from an unknown number starts nothing; the widget appears only once the
		// call is answered, as the next test shows.
		assertNull("an unknown number shows nothing", sistema().getNextStartedActivity());
	}

	/** The device's contacts: one phone number, written as people write it. */
	public static class Contactos extends DenunciaExtorsionTest.RegistroLlamadas {
		@Override
		public Cursor query(Uri uri, String[] columnas, String seleccion, String[] argumentos, String orden) {
			MatrixCursor filas = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
			filas.addRow(new Object[] {"+502 5555-0002"});
			return filas;
		}
	}

	@Test
	public void llamadaContestadaDeDesconocidoSeGrabaYSeHallaEnElRegistro() throws Exception {
		shadowOf((Application) contexto).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// from Android 10 the app reads the ANDROID_ID, not the device id
		Settings.Secure.putString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID, EQUIPO);
		Robolectric.setupContentProvider(Contactos.class, ContactsContract.AUTHORITY);
		// Truncated to whole seconds because the call id keeps only seconds; for example,
		// 1700000000987 ms becomes 1700000000000, so a time parsed from the id cannot fall below
		// it.
		long antes = System.currentTimeMillis() / 1000 * 1000;
		estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "22334455");
		estadoLlamada(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, "22334455");
		Intent aActividad = sistema().getNextStartedActivity();
		assertEquals(ActivityWidget.class.getName(), aActividad.getComponent().getClassName());
		String idLlamada = aActividad.getStringExtra("idUnicoLlamada");
		assertTrue(idLlamada.startsWith(EQUIPO + "-"));
		// Everything after the device id and its dash is a yyyyMMddHHmmss time, and it must lie
		// between the truncated start and now.
		long sono = new SimpleDateFormat("yyyyMMddHHmmss").parse(idLlamada.substring(EQUIPO.length() + 1)).getTime();
		assertTrue(sono >= antes && sono <= System.currentTimeMillis());

		Robolectric.buildActivity(ActivityWidget.class, aActividad).create();
		Intent aWidget = sistema().getNextStartedService();
		assertEquals(WidgetService.class.getName(), aWidget.getComponent().getClassName());
		// startCommand runs onStartCommand, which adds the widget's view to the window manager;
		// the last view added holds the record button.
		WidgetService widget = Robolectric.buildService(WidgetService.class, aWidget).create().startCommand(0, 1).get();
		ShadowWindowManagerImpl ventanas = Shadow.extract(widget.getSystemService(Context.WINDOW_SERVICE));
		View boton = ventanas.getViews().get(ventanas.getViews().size() - 1).findViewById(R.id.btn_widget_grabar_llamada);
		boton.performClick();
		Intent aGrabar = sistema().getNextStartedService();
		assertEquals(RecordService.class.getName(), aGrabar.getComponent().getClassName());
		ServiceController<RecordService> grabacion = Robolectric.buildService(RecordService.class, aGrabar).create().startCommand(0, 2);
		// The expected file is the name FileUtil derives from the call id, inside the recordings
		// folder.
		File archivo = new File(FileUtil.CARPETA_GRABACIONES, FileUtil.buscarGrabacionStr(idLlamada));
		try {
			// The recorder is a private field, read by reflection to reach its shadow.
			MediaRecorder grabadora = ReflectionHelpers.getField(grabacion.get(), "mediaRecorder");
			ShadowMediaRecorder sombra = shadowOf(grabadora);
			assertEquals(ShadowMediaRecorder.STATE_RECORDING, sombra.getState());
			assertEquals(archivo.getAbsolutePath(), sombra.getOutputPath());
			NotificationManager avisos = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
			assertNotNull("recording notification", shadowOf(avisos).getNotification(1));

			estadoLlamada(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
			// The call's end stops the recording service first, then the widget.
			assertEquals(RecordService.class.getName(), sistema().getNextStoppedService().getComponent().getClassName());
			assertEquals(WidgetService.class.getName(), sistema().getNextStoppedService().getComponent().getClassName());
			// Destroying the service releases the recorder and removes notification 1.
			grabacion.destroy();
			assertEquals(ShadowMediaRecorder.STATE_RELEASED, sombra.getState());
			assertNull(shadowOf(avisos).getNotification(1));

			// The call log holds the call: the extortion screen's call list finds its recording.
			DenunciaExtorsionTest.RegistroLlamadas.llamada = new Object[] {"22334455", CallLog.Calls.INCOMING_TYPE, sono, 125, null};
			Robolectric.setupContentProvider(DenunciaExtorsionTest.RegistroLlamadas.class, CallLog.AUTHORITY);
			ActivityMenuLateral menu = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
			esperar(() -> true);
			View pantalla = menu.getSupportFragmentManager().findFragmentById(R.id.aml_fl_contenedor_menu).getView();
			pantalla.findViewById(R.id.fde_ibtn_visualizar_llamadas).performClick();
			esperar(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dhl_lv_historial_llamadas) != null);
			ListView llamadas = ShadowDialog.getLatestDialog().findViewById(R.id.dhl_lv_historial_llamadas);
			// Clicking the first history row selects the call and shows the attachment layout.
			llamadas.getAdapter().getView(0, null, llamadas).performClick();
			assertEquals(View.VISIBLE, pantalla.findViewById(R.id.fde_ll_layout_check).getVisibility());
			// Earlier started activities are cleared so the next one popped is the player's.
			sistema().clearNextStartedActivities();
			pantalla.findViewById(R.id.fde_ib_escuchar_conversacion_adjunta).performClick();
			// The view intent opened by the listen button must point at the recording file.
			assertEquals(archivo.getAbsolutePath(), sistema().getNextStartedActivity().getData().getPath());

			// A caller in the contacts is not offered the recording.
			estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "55550002");
			estadoLlamada(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, "55550002");
			// An answered call from a contact starts no widget.
			assertNull(sistema().getNextStartedActivity());

			// A later unknown caller opens the recording button once, not once per earlier broadcast.
			estadoLlamada(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
			estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "22334466");
			estadoLlamada(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, "22334466");
			assertEquals(ActivityWidget.class.getName(), sistema().getNextStartedActivity().getComponent().getClassName());
			// A second pop is null, so only one widget activity was started for this call.
			assertNull(sistema().getNextStartedActivity());
		} finally {
			// The recording file is removed even when an assertion fails.
			archivo.delete();
		}
	}
}
