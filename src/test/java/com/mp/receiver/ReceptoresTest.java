/*
 * Fires the app's background alarms as the alarm manager would, against the local server, and
 * checks the tables, preferences and server data that result. The first test follows the start-up
 * syncs up to the catalogue alarm, and the second refreshes a VCM registration's state. The third
 * leaves reports of every kind pending while the server is down, then resends them. alarma finds a
 * scheduled alarm by receiver class and disparar sends its PendingIntent and runs the main looper.
 * vaciarCola waits for the WebServicesOperations worker, and reenviarTodo combines these for every
 * resend receiver plus the upload service the electoral one starts.
 */
package com.mp.receiver;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.mp.PruebaBase;
import com.mp.activity.denuncia.ActivityMain;
import com.mp.db.action.MpAlertaDbAction;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.action.MpDenunciaElectoralDbAction;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.action.MpDenunciaVcmDbAction;
import com.mp.db.action.MpFenomenoDbAction;
import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.action.MpNumeroExtorsionDbAction;
import com.mp.db.action.MpPreguntaFrecuenteDbAction;
import com.mp.db.action.MpPuntoAyudaDbAction;
import com.mp.db.action.MpReporteEmpleadoDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpFormularioVcm;
import com.mp.db.model.MpMultimedia;
import com.mp.server.db.base.EnvioReporteAlertaNinaEmbarazadaRequest;
import com.mp.service.FileUploadService;
import com.mp.util.IConstant;
import com.mp.util.SharedPreferencesManager;
import com.mp.wrp.AlertaNinaEmbarazada;
import com.mp.wrp.DetalleReporteEmpleado;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.ReporteEmpleado;
import com.mp.wrp.WrpFenomeno;
import com.mp.wrp.WrpReporteExtorsion;
import com.mp.ws.WebServicesOperations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import standin.ServidorDenuncias;

import static com.mp.ws.WebServicesOperationsTest.admin;
import static com.mp.ws.WebServicesOperationsTest.fijos;
import static com.mp.ws.WebServicesOperationsTest.guardadoEnStandin;
import static com.mp.ws.WebServicesOperationsTest.reporteExtorsion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The background receivers fired as their alarms fire them, against the stand-in. */
public class ReceptoresTest extends PruebaBase {

	private static final int PENDIENTE = IConstant.mp_status_envio.pendiente.getConstant();

	/**
	 * From the start: init() schedules the receivers (the VCM resend among them); the FAQ, help-point and number
	 * syncs fill their tables; only once all three status flags hold "1" does ActivityMain schedule ActualizarCatalogos,
	 * whose alarm then fills the catalogues.
	 */
	@Test
	public void sincronizacionesDesdeElArranque() throws Exception {
		SharedPreferencesManager.getInstance(contexto).setBoolean(SharedPreferencesManager.STATUS_AVISO, false);
		shadowOf((Application) contexto).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
				Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
		Robolectric.buildActivity(ActivityMain.class).setup();
		// init() has already scheduled the resend receivers once setup returns.
		assertNotNull(alarma(ReceiverEnvioReporteVcm.class));
		assertNotNull(alarma(ReceiverEnvioReporte.class));

		disparar(alarma(ReceiverActualizacionFaqsYPuntosGPS.class));
		// One alarm fills both the FAQ and the help-point tables, and both flags are set to "1".
		esperar(() -> "1".equals(preferencia(SharedPreferencesManager.STATUS_DB_FAQ)));
		assertEquals("1", preferencia(SharedPreferencesManager.STATUS_DB_PUNTOS));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Even after 3 seconds there is still no catalogue alarm, because the number flag is not
		// yet "1".
		assertNull(alarma(ActualizarCatalogos.class));

		disparar(alarma(ReceiverActualizacionNumeros.class));
		assertEquals("1", preferencia(SharedPreferencesManager.STATUS_DB_NUMEROS));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Once the catalogue alarm is scheduled the FAQ flag reads "" again, which is also what
		// preferencia returns for a missing key.
		assertEquals("", preferencia(SharedPreferencesManager.STATUS_DB_FAQ));
		// The catalogues stay empty until their own alarm fires.
		assertFalse(new MpCatalogoDbAction(contexto).allCatalogosHaveChildren());
		disparar(alarma(ActualizarCatalogos.class));
		esperar(() -> new MpCatalogoDbAction(contexto).allCatalogosHaveChildren());

		// Each table must hold as many rows as fijos counts for that fixture file and key.
		assertEquals(fijos("faqs.json", "\"pregunta\""), new MpPreguntaFrecuenteDbAction(contexto).selectAll().size());
		assertEquals(fijos("puntos.json", "\"nombre\""), new MpPuntoAyudaDbAction(contexto).selectAll().size());
		assertEquals(fijos("numeros.json", "\"numero\""), new MpNumeroExtorsionDbAction(contexto).getCount());
	}

	/** A PENDIENTE registration takes the state the stand-in gives its PIN. */
	@Test
	public void estadoDelRegistroVcm() throws Exception {
		MpFormularioVcm formulario = new MpFormularioVcm();
		formulario.setNombre_completo("Ana López");
		// The registration is sent, then saved locally in the PENDIENTE state once the call
		// returns.
		new WebServicesOperations(contexto).EnviarFormularioVcm(formulario, new android.widget.TextView(contexto));
		esperar(() -> new MpFormularioVcmDbAction(contexto).selectWhereLastest() != null);
		MpFormularioVcm guardado = new MpFormularioVcmDbAction(contexto).selectWhereLastest();
		assertEquals("PENDIENTE", guardado.getBoton_habilitado());
		// Sets the server's state for this PIN, so the next refresh must pick it up.
		admin("vcm/" + guardado.getPin() + "/ACEPTADO");

		// SetAlarm has to run here so alarma can find the refresh alarm.
		new ReceiverActualizacionFormularioRegistroVCM().SetAlarm(contexto);
		disparar(alarma(ReceiverActualizacionFormularioRegistroVCM.class));
		esperar(() -> "ACEPTADO".equals(new MpFormularioVcmDbAction(contexto).selectWhereLastest().getBoton_habilitado()));
	}

	/**
	 * Reports of every kind left pending while the stand-in was down: a resend that fails leaves them pending; once it
	 * is back each resend receiver sends them, the rows are marked sent and the stand-in holds them.
	 */
	@Test
	public void reenviosDeLoPendiente() throws Exception {
		// A nanoTime mark keeps this run's data apart from earlier files on the server, so the
		// searches at the end find only these reports.
		final String marca = "m" + System.nanoTime();
		// A 3-byte file is enough to stand as the multimedia the VCM and electoral uploads carry.
		File foto = new File(contexto.getFilesDir(), "foto.jpg");
		try (FileOutputStream salida = new FileOutputStream(foto)) {
			salida.write(new byte[] {1, 2, 3});
		}
		// With the server stopped, every send below fails and leaves its row pending.
		ServidorDenuncias.stop();
		try {
			WrpReporteExtorsion extorsion = reporteExtorsion(contexto, "5555" + marca);
			new WebServicesOperations(contexto).EnviarReporteExtorsion(new Gson().toJson(extorsion), extorsion, IConstant.tipo_envio.nuevo_envio.getConstant(), null);

			MpDenuncia vcm = new MpDenuncia();
			vcm.setNombre_denunciante("Ana");
			vcm.setTelefono_denunciante("tel" + marca);
			// Linked to the VCM report only; electoral id 0.
			multimedia(foto, new MpDenunciaVcmDbAction(contexto).insert(vcm), 0);

			MpDenunciaElectoral electoral = new MpDenunciaElectoral();
			electoral.setDescripcion("Compra de votos " + marca);
			// Linked to the electoral report only; VCM id 0.
			multimedia(foto, 0, new MpDenunciaElectoralDbAction(contexto).insert(electoral));

			Fenomeno fenomeno = new Fenomeno();
			fenomeno.setMp_tipo_fenomeno(IConstant.mp_tipo_fenomeno.denuncia_celular);
			fenomeno.setWrpFenomeno(new WrpFenomeno());
			fenomeno.getWrpFenomeno().getPersonaPrincipal().setNombre("Rosa " + marca);
			new WebServicesOperations(contexto).RecepcionDenuncia(fenomeno, null, r -> { });

			DetalleReporteEmpleado detalle = new DetalleReporteEmpleado();
			detalle.setIdDetalleSolicitud("4");
			detalle.setValor("Cobro indebido " + marca);
			ReporteEmpleado queja = new ReporteEmpleado();
			queja.setIdFormulario("90");
			queja.setDetalles(Collections.singletonList(detalle));
			new WebServicesOperations(contexto).RecepcionQueja(queja, 0L, r -> { });

			AlertaNinaEmbarazada nina = new AlertaNinaEmbarazada();
			nina.setDescripcion("Niña de 13 años " + marca);
			EnvioReporteAlertaNinaEmbarazadaRequest alerta = new EnvioReporteAlertaNinaEmbarazadaRequest();
			alerta.setInfo(nina);
			new WebServicesOperations(contexto).RecepcionAlerta(23, alerta, 1000, 0L, IConstant.mp_tipo_alerta.nina_embarazada.getConstant(), null);
			// The failed sends must end before resending, or a late failure could leave a row
			// pending after the resend.
			vaciarCola();

			reenviarTodo();
			assertEquals(1, new MpDenunciaExtorsionDbAction(contexto).selectWhereStatusEnvio(PENDIENTE).size());
			assertEquals(1, new MpDenunciaVcmDbAction(contexto).selectWhereStatusEnvio(PENDIENTE).size());
			// The electoral row is checked through selectAll; it is the only one and must still be
			// pending.
			assertEquals(PENDIENTE, new MpDenunciaElectoralDbAction(contexto).selectAll().get(0).getStatus_envio());
			assertEquals(1, new MpFenomenoDbAction(contexto).pendingFenomenosList().size());
			assertEquals(1, new MpReporteEmpleadoDbAction(contexto).pendingReportesList().size());
			assertEquals(1, new MpAlertaDbAction(contexto).pendingReportesList().size());
		} finally {
			// Restarted in finally so the rest of this test and later tests have a server, even if
			// an assertion above fails.
			ServidorDenuncias.start(new File("target/standin-test"));
		}

		reenviarTodo();
		assertTrue(new MpDenunciaExtorsionDbAction(contexto).selectWhereStatusEnvio(PENDIENTE).isEmpty());
		// Each sent row gets the generated id the server returns, with a prefix per kind.
		assertTrue(new MpDenunciaExtorsionDbAction(contexto).selectAll().get(0).getId_denuncia_generada_mp().startsWith("EXT-"));
		assertTrue(new MpDenunciaVcmDbAction(contexto).selectWhereStatusEnvio(PENDIENTE).isEmpty());
		assertTrue(new MpDenunciaVcmDbAction(contexto).selectAll().get(0).getId_denuncia_generada_mp().startsWith("VCM-"));
		assertTrue(new MpDenunciaElectoralDbAction(contexto).selectAll().get(0).getId_denuncia_generada_mp().startsWith("ELE-"));
		assertTrue(new MpFenomenoDbAction(contexto).pendingFenomenosList().isEmpty());
		assertTrue(new MpReporteEmpleadoDbAction(contexto).pendingReportesList().isEmpty());
		assertTrue(new MpAlertaDbAction(contexto).pendingReportesList().isEmpty());
		// Each kind is searched on the server by the marked value sent with it.
		assertTrue(guardadoEnStandin("extorsiones", "5555" + marca));
		assertTrue(guardadoEnStandin("denuncias", "tel" + marca));
		assertTrue(guardadoEnStandin("electorales", "Compra de votos " + marca));
		assertTrue(guardadoEnStandin("fenomenos", "Rosa " + marca));
		assertTrue(guardadoEnStandin("quejas", "Cobro indebido " + marca));
		assertTrue(guardadoEnStandin("alertas", "Niña de 13 años " + marca));
	}

	/** Fires every resend alarm, runs the upload service the electoral one starts, and waits for the sends to end. */
	private void reenviarTodo() throws Exception {
		// Six receivers, each scheduled through its own SetAlarm and then fired, so none depends
		// on an alarm left by an earlier step.
		for (Class<?> receptor : new Class<?>[] {ReceiverEnvioReporte.class, ReceiverEnvioReporteVcm.class, ReceiverEnvioDenunciaElectoral.class,
				ReceiverEnviarFenomenosPendientes.class, ReceiverEnviarReportesEmpleadosPendientes.class, ReceiverEnviarAlertasPendientes.class}) {
			// Reflection needs a public no-argument constructor and a public SetAlarm(Context) on
			// each receiver.
			receptor.getMethod("SetAlarm", Context.class).invoke(receptor.newInstance(), contexto);
			disparar(alarma(receptor));
		}
		Intent servicio = shadowOf((Application) contexto).getNextStartedService();
		// The next started service must be the upload service; it is the only service this
		// sequence expects.
		assertEquals(FileUploadService.class.getName(), servicio.getComponent().getClassName());
		// What the IntentService's worker does with the intent.
		Method trabajo = FileUploadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		trabajo.setAccessible(true);
		// The worker method runs on this thread, so the upload is done when invoke returns.
		trabajo.invoke(Robolectric.buildService(FileUploadService.class, servicio).create().get(), servicio);
		vaciarCola();
	}

	private void multimedia(File archivo, long idVcm, long idElectoral) {
		MpMultimedia multimedia = new MpMultimedia();
		multimedia.setPath_archivo(archivo.getAbsolutePath());
		// Same multimedia type as the VCM photo in CapaDatosTest.
		multimedia.setId_mp_tipo_multimedia(3);
		multimedia.setId_mp_denuncia_vcm(idVcm);
		multimedia.setId_mp_denuncia_electoral(idElectoral);
		new MpMultimediaDbAction(contexto).insert(multimedia);
	}

	/** Waits until WebServicesOperations' worker has served every call made so far (it serves them in order). */
	private void vaciarCola() throws Exception {
		// A one-element array because the lambda cannot assign a local variable.
		final boolean[] listo = {false};
		// ConsultaDPI is queued after every earlier call, so its callback running means they are
		// finished.
		new WebServicesOperations(contexto).ConsultaDPI("0", r -> listo[0] = true);
		esperar(() -> listo[0]);
	}

	private ShadowAlarmManager.ScheduledAlarm alarma(Class<?> receptor) {
		for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf((AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Matched by the class name of the PendingIntent's saved intent; the first match wins,
			// and null means no alarm, which disparar turns into a failure.
			if (receptor.getName().equals(shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName())) {
				return alarma;
			}
		}
		return null;
	}

	/** What the alarm manager does when the alarm goes off: it sends the PendingIntent, delivered on the main looper. */
	private void disparar(ShadowAlarmManager.ScheduledAlarm alarma) throws Exception {
		if (alarma == null) {
			fail("alarm not scheduled");
		}
		// send() delivers the broadcast and idle() runs it on the main looper before the caller
		// asserts.
		alarma.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String preferencia(String clave) {
		// Missing keys read as "", so a cleared flag and a never-set flag look the same to the
		// assertions.
		return SharedPreferencesManager.getInstance(contexto).getString(clave, "");
	}
}
