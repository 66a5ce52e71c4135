package com.mp.receiver;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;
import android.view.View;

import com.mp.PruebaBase;
import com.mp.activity.denuncia.ActivityAlertaLlamada;
import com.mp.activity.denuncia.ActivityWidget;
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
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LlamadaTest extends PruebaBase {

	/** The call state changes and the system broadcasts PHONE_STATE, as a device does. */
	private void estadoLlamada(int estado, String extraEstado, String numero) throws Exception {
		shadowOf((TelephonyManager) contexto.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(estado, numero);
		Intent aviso = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraEstado);
		if (numero != null) {
			aviso.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, numero);
		}
		contexto.sendBroadcast(aviso);
		esperar(() -> true);
	}

	private ShadowApplication sistema() {
		return shadowOf((Application) contexto);
	}

	@Test
	public void numeroConocidoMuestraAdvertenciaYDesconocidoNo() throws Exception {
		contexto.sendBroadcast(new Intent(contexto, ReceiverActualizacionNumeros.class));
		esperar(() -> true);

		estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "55550001");
		Intent alerta = sistema().getNextStartedActivity();
		assertNotNull("a known number shows the warning", alerta);
		assertEquals(ActivityAlertaLlamada.class.getName(), alerta.getComponent().getClassName());
		Robolectric.buildActivity(ActivityAlertaLlamada.class, alerta).create();
		esperar(() -> ShadowToast.getLatestToast() != null);
		assertEquals(ActivityAlertaLlamada.toastAlertaExtorsion, ShadowToast.getLatestToast());

		estadoLlamada(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
		assertNull("the call's end takes the warning down", ActivityAlertaLlamada.toastAlertaExtorsion);
		ToastExpanderUtil.threadToastExpander.join(5000);

		estadoLlamada(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "22334455");
		assertNull("an unknown number shows nothing", sistema().getNextStartedActivity());
	}

	@Test
	public void grabacionDeLlamadaEmpiezaConElBotonYTerminaAlColgar() throws Exception {
		String idLlamada = "351234567890123-" + System.currentTimeMillis();
		Robolectric.buildActivity(ActivityWidget.class, new Intent(contexto, ActivityWidget.class).putExtra("idUnicoLlamada", idLlamada)).create();
		Intent aWidget = sistema().getNextStartedService();
		assertEquals(WidgetService.class.getName(), aWidget.getComponent().getClassName());
		WidgetService widget = Robolectric.buildService(WidgetService.class, aWidget).create().startCommand(0, 1).get();

		ShadowWindowManagerImpl ventanas = Shadow.extract(widget.getSystemService(Context.WINDOW_SERVICE));
		View boton = ventanas.getViews().get(ventanas.getViews().size() - 1).findViewById(R.id.btn_widget_grabar_llamada);
		boton.performClick();
		Intent aGrabar = sistema().getNextStartedService();
		assertEquals(RecordService.class.getName(), aGrabar.getComponent().getClassName());
		ServiceController<RecordService> grabacion = Robolectric.buildService(RecordService.class, aGrabar).create().startCommand(0, 2);
		File archivo = new File(FileUtil.CARPETA_GRABACIONES, FileUtil.buscarGrabacionStr(idLlamada));
		try {
			MediaRecorder grabadora = ReflectionHelpers.getField(grabacion.get(), "mediaRecorder");
			ShadowMediaRecorder sombra = shadowOf(grabadora);
			assertEquals(ShadowMediaRecorder.STATE_RECORDING, sombra.getState());
			assertEquals(archivo.getAbsolutePath(), sombra.getOutputPath());
			assertTrue(archivo.getName().startsWith(idLlamada));
			NotificationManager avisos = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
			assertNotNull("recording notification", shadowOf(avisos).getNotification(1));

			estadoLlamada(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
			assertEquals(RecordService.class.getName(), sistema().getNextStoppedService().getComponent().getClassName());
			assertEquals(WidgetService.class.getName(), sistema().getNextStoppedService().getComponent().getClassName());
			grabacion.destroy();
			assertEquals(ShadowMediaRecorder.STATE_RELEASED, sombra.getState());
			assertNull(shadowOf(avisos).getNotification(1));
		} finally {
			archivo.delete();
		}
	}
}
