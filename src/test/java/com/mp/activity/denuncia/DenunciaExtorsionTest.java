/*
 * Robolectric tests of the extortion report screen, the default content of ActivityMenuLateral,
 * sending reports to the local ServidorDenuncias server. Tests fill the call or message form
 * through view ids and the date/time picker dialog, then submit through the send form and its
 * confirmation AlertDialog. They check the rows read through MpDenunciaExtorsionDbAction, the JSON
 * the server wrote under target/standin-test/extorsiones, and the sent-reports list under drawer
 * entry 2. The recording tests serve a call log through the RegistroLlamadas provider, put a file
 * in FileUtil.CARPETA_GRABACIONES, check its FTP copy and play it in ActivityReproductorAudio.
 * abrirPantalla sets actividad and pantalla, which every other helper reads, so it must run first.
 */
package com.mp.activity.denuncia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mp.PruebaBase;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.denuncias.R;
import com.mp.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import standin.ServidorDenuncias;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DenunciaExtorsionTest extends PruebaBase {

	/**
	 * Folder where the server writes each extortion report as "<id>.json"; guardadoEnServidor
	 * reads from it.
	 */
	private static final File EXTORSIONES = new File("target/standin-test/extorsiones");
	/**
	 * Written as the ANDROID_ID and used as the prefix of the recording file's name.
	 */
	private static final String EQUIPO = "3f2a9c1b7d4e6a80";

	private ActivityMenuLateral actividad;
	private View pantalla;

	/** The device's call log, as the system's provider gives it. */
	public static class RegistroLlamadas extends ContentProvider {
		/**
		 * The single call-log row, shared through a static field between the test and the provider
		 * instance Robolectric creates. It must be set before setupContentProvider.
		 */
		public static Object[] llamada;

		@Override
		public Cursor query(Uri uri, String[] columnas, String seleccion, String[] argumentos, String orden) {
			// The query ignores the URI, selection and sort order, and always returns this one
			// row. Its columns are in the same order as the values in llamada.
			MatrixCursor filas = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME});
			filas.addRow(llamada);
			return filas;
		}

		/**
		 * Returning true marks the provider as successfully loaded.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues valores) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private void abrirPantalla() throws Exception {
		// The drawer's default entry shows the extortion screen, whose view becomes pantalla.
		actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		esperar(() -> true);
		pantalla = actividad.getSupportFragmentManager().findFragmentById(R.id.aml_fl_contenedor_menu).getView();
	}

	private void escribir(int id, String texto) {
		((EditText) pantalla.findViewById(id)).setText(texto);
	}

	private String texto(int id) {
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}

	/** Picks date and time in the screen's picker, as the user does. */
	private void elegirFecha(int campo, int dias) {
		Calendar fecha = Calendar.getInstance();
		fecha.add(Calendar.DAY_OF_MONTH, dias);
		pantalla.findViewById(campo).performClick();
		AlertDialog selector = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) selector.findViewById(R.id.ddtp_date_picker)).updateDate(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH));
		((TimePicker) selector.findViewById(R.id.ddtp_time_picker)).setCurrentHour(10);
		// The picker's set button writes the chosen date and time back into the field that opened
		// it.
		selector.findViewById(R.id.ddtp_date_time_set).performClick();
	}

	/**
	 * Fills a complete call report: number, yesterday at 10, and 5 minutes of duration.
	 */
	private void llenarLlamada(String numero) {
		escribir(R.id.fde_et_numero_extorsion, numero);
		elegirFecha(R.id.fde_et_fecha_llamada, -1);
		escribir(R.id.fde_et_duracion, "5");
	}

	/** Opens the send dialog, fills it (null name = anonymous) and presses its send button. */
	private void abrirEnvio(String nombre, String telefono) {
		pantalla.findViewById(R.id.fde_ib_reportar_extorsion).performClick();
		Dialog formulario = ShadowDialog.getLatestDialog();
		if (nombre == null) {
			formulario.findViewById(R.id.dfer_rb_anonima).performClick();
		} else {
			((EditText) formulario.findViewById(R.id.dfer_et_nombre_denunciante)).setText(nombre);
			((EditText) formulario.findViewById(R.id.dfer_et_telefono_denunciante)).setText(telefono);
		}
		formulario.findViewById(R.id.dfer_boton_enviar_reporte).performClick();
	}

	private void enviar(String nombre, String telefono) {
		abrirEnvio(nombre, telefono);
		// Toasts are reset before confirming, so esperarEnviados waits for the toast of this send
		// and not an earlier one.
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private ArrayList<MpDenunciaExtorsion> reportes() {
		// The DB handle is closed in finally, even if selectAll throws.
		MpDenunciaExtorsionDbAction db = new MpDenunciaExtorsionDbAction(contexto);
		try {
			return db.selectAll();
		} finally {
			db.closeDB();
		}
	}

	/** Waits for the outcome's message on screen, then checks the stored rows. */
	private void esperarEnviados(int cuantos) throws Exception {
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reporte enviado"));
		assertEquals(cuantos, reportes().size());
		assertEquals(1, reportes().get(cuantos - 1).getStatus_envio());
	}

	private JsonObject guardadoEnServidor(String id) throws Exception {
		// The file is named after the report id returned by the server; its "info" object holds
		// the report fields.
		String json = new String(Files.readAllBytes(new File(EXTORSIONES, id + ".json").toPath()), StandardCharsets.UTF_8);
		return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("info");
	}

	private String mensajeAlerta() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Drawer entry 2, tab "Extorsión": the list once loaded. */
	private ListView listaExtorsion() throws Exception {
		ListView menu = actividad.findViewById(R.id.aml_lv_list_menu_lateral);
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		esperar(() -> true);
		ViewGroup pestanas = actividad.findViewById(R.id.ltc_tabs);
		TextView pestana = (TextView) ((ViewGroup) pestanas.getChildAt(0)).getChildAt(1);
		assertEquals("Extorsión", pestana.getText().toString());
		pestana.performClick();
		// fragmentos comes from PruebaBase. The wait ends when a FragmentReportesRealizados has a
		// view and its list has an adapter, meaning the rows are loaded.
		esperar(() -> fragmentos(actividad.getSupportFragmentManager()).stream().anyMatch(f -> f instanceof FragmentReportesRealizados && f.getView() != null
				&& ((ListView) f.getView().findViewById(R.id.frr_lv_reportes_enviados)).getAdapter() != null));
		return fragmentos(actividad.getSupportFragmentManager()).stream().filter(f -> f instanceof FragmentReportesRealizados).findFirst().get()
				.getView().findViewById(R.id.frr_lv_reportes_enviados);
	}

	/** Call log with one incoming call from yesterday, its recording in the recordings folder; picks the call. */
	private File elegirLlamadaGrabada(String numero) throws Exception {
		shadowOf((Application) contexto).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// from Android 10 the app reads the ANDROID_ID, not the device id
		Settings.Secure.putString(actividad.getContentResolver(), Settings.Secure.ANDROID_ID, EQUIPO);
		Calendar cuando = Calendar.getInstance();
		cuando.add(Calendar.DAY_OF_MONTH, -1);
		// Zeroing the milliseconds makes the call's DATE a whole second, the same instant the file
		// name's yyyyMMddHHmmss stamp records.
		cuando.set(Calendar.MILLISECOND, 0);
		// The row values follow the provider's column order: number, incoming type, date in ms,
		// 125 s of duration, no cached name.
		RegistroLlamadas.llamada = new Object[] {numero, CallLog.Calls.INCOMING_TYPE, cuando.getTimeInMillis(), 125, null};
		Robolectric.setupContentProvider(RegistroLlamadas.class, CallLog.AUTHORITY);
		// The name is EQUIPO, a dash, the call time to the second, an underscore, then
		// System.nanoTime(), which keeps repeated runs from reusing a file.
		File grabacion = new File(FileUtil.CARPETA_GRABACIONES, EQUIPO + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(cuando.getTime()) + "_" + System.nanoTime() + ".encry");
		grabacion.getParentFile().mkdirs();
		Files.write(grabacion.toPath(), "audio de la llamada".getBytes(StandardCharsets.UTF_8));

		pantalla.findViewById(R.id.fde_ibtn_visualizar_llamadas).performClick();
		esperar(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dhl_lv_historial_llamadas) != null);
		ListView llamadas = ShadowDialog.getLatestDialog().findViewById(R.id.dhl_lv_historial_llamadas);
		assertEquals(1, llamadas.getAdapter().getCount());
		// Clicking the only history row copies its number into the screen and shows the
		// attach-recording block.
		llamadas.getAdapter().getView(0, null, llamadas).performClick();
		assertEquals(numero, texto(R.id.fde_tv_numero_extorsionador));
		assertEquals(View.VISIBLE, pantalla.findViewById(R.id.fde_ll_layout_check).getVisibility());
		return grabacion;
	}

	/** Plays the recording the intent names: play, seek forward and back, pause. */
	private void reproducir(Intent intent, File grabacion) throws Exception {
		assertEquals(ActivityReproductorAudio.class.getName(), intent.getComponent().getClassName());
		assertEquals(grabacion.getAbsolutePath(), intent.getData().getPath());
		// The player opens the path with .mpg in place of .encry, so the media info, 60000 ms long
		// with no preparation delay, is registered under that name.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getData().getEncodedPath().replace(".encry", ".mpg")), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<ActivityReproductorAudio> reproductor = Robolectric.buildActivity(ActivityReproductorAudio.class, intent).setup();
		ActivityReproductorAudio a = reproductor.get();
		a.findViewById(R.id.ara_ib_play).performClick();
		// After one second of playback the bar must be at 900 ms or more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		SeekBar barra = a.findViewById(R.id.ara_sb_barra_progreso);
		assertEquals(60000, barra.getMax());
		assertTrue(barra.getProgress() >= 900);
		a.findViewById(R.id.ara_ib_forward).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		int adelantado = barra.getProgress();
		// Forward plus 200 ms more must take the position to at least 3000 ms.
		assertTrue(adelantado >= 3000);
		a.findViewById(R.id.ara_ib_rewind).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Rewind must drop the position by more than 1500 ms below the forwarded point.
		assertTrue(barra.getProgress() < adelantado - 1500);
		a.findViewById(R.id.ara_ib_pause).performClick();
		int enPausa = barra.getProgress();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// While paused the position may drift by no more than 100 ms over a second.
		assertTrue(Math.abs(barra.getProgress() - enPausa) <= 100);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ara_ib_play).getVisibility());
		// The player is taken down through pause, stop and destroy, and the recording must still
		// exist under its original name.
		reproductor.pause().stop().destroy();
		assertTrue("the recording keeps its name", grabacion.exists());
	}

	@Test
	public void llamadaAnonimaYMensajeIdentificadoLleganAlServidor() throws Exception {
		abrirPantalla();
		llenarLlamada("55501234");
		enviar(null, null);
		esperarEnviados(1);
		// After a successful send the form resets: the number label shows "--" and the number,
		// date and duration fields are empty.
		assertEquals("--", texto(R.id.fde_tv_numero_extorsionador));
		assertEquals("", texto(R.id.fde_et_numero_extorsion) + texto(R.id.fde_et_fecha_llamada) + texto(R.id.fde_et_duracion));

		// Switches the form to message mode, which uses the message date field and the message
		// body.
		pantalla.findViewById(R.id.fde_rb_mensaje).performClick();
		escribir(R.id.fde_et_numero_extorsion, "44401234");
		elegirFecha(R.id.fde_et_fecha_mensaje, -2);
		escribir(R.id.fde_et_mensaje, "Deposite Q5000 o le pasará algo");
		enviar("Ana López", "55123456");
		esperarEnviados(2);
		assertEquals("", texto(R.id.fde_et_mensaje));

		// Rows come back in insertion order: the call first, the message second.
		MpDenunciaExtorsion llamada = reportes().get(0), mensaje = reportes().get(1);
		JsonObject enServidor = guardadoEnServidor(llamada.getId_denuncia_generada_mp());
		assertEquals("55501234", enServidor.getAsJsonObject("denunciaExtorsion").get("numero_extorsionador").getAsString());
		assertEquals(1, enServidor.getAsJsonObject("denunciaExtorsion").get("denuncia_anonima").getAsInt());
		// The 5 typed as duration reaches the server as "5 minutos".
		assertEquals("5 minutos", enServidor.getAsJsonArray("listLlamadas").get(0).getAsJsonObject().get("duracion").getAsString());
		enServidor = guardadoEnServidor(mensaje.getId_denuncia_generada_mp());
		assertEquals("Ana López", enServidor.getAsJsonObject("denunciaExtorsion").get("nombre_denunciante").getAsString());
		assertEquals("55123456", enServidor.getAsJsonObject("denunciaExtorsion").get("numero_denunciante").getAsString());
		assertEquals("Deposite Q5000 o le pasará algo", enServidor.getAsJsonArray("listMensajes").get(0).getAsJsonObject().get("cuerpo_mensaje").getAsString());

		ListView lista = listaExtorsion();
		assertEquals(2, lista.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View fila = lista.getAdapter().getView(i, null, lista);
			// The list shows the reports in the same order as the table, each with its server id
			// and its reported number.
			assertEquals(reportes().get(i).getId_denuncia_generada_mp(), ((TextView) fila.findViewById(R.id.lremi_tv_numero_reporte)).getText().toString());
			assertEquals(i == 0 ? "55501234" : "44401234", ((TextView) fila.findViewById(R.id.lremi_tv_numero_reportado)).getText().toString());
		}
	}

	@Test
	public void camposInvalidosMuestranSuMensajeYNoEnvian() throws Exception {
		// Counts files already on the server from earlier tests, so the last check sees only what
		// this test adds.
		int enServidor = EXTORSIONES.exists() ? EXTORSIONES.list().length : 0;
		abrirPantalla();
		pantalla.findViewById(R.id.fde_ib_reportar_extorsion).performClick();
		// With an empty call form, the message names both the date/time and the call duration.
		assertTrue(mensajeAlerta().contains("Fecha y hora"));
		assertTrue(mensajeAlerta().contains("Duración de la llamada."));

		pantalla.findViewById(R.id.fde_rb_mensaje).performClick();
		pantalla.findViewById(R.id.fde_ib_reportar_extorsion).performClick();
		assertTrue(mensajeAlerta().contains("Cuerpo del mensaje."));
		pantalla.findViewById(R.id.fde_rb_llamada).performClick();

		elegirFecha(R.id.fde_et_fecha_llamada, 1);
		escribir(R.id.fde_et_duracion, "5");
		pantalla.findViewById(R.id.fde_ib_reportar_extorsion).performClick();
		// A call dated tomorrow is rejected for not being earlier than now.
		assertTrue(mensajeAlerta().contains("debe ser menor a la fecha actual"));

		elegirFecha(R.id.fde_et_fecha_llamada, -1);
		pantalla.findViewById(R.id.fde_ib_reportar_extorsion).performClick();
		assertTrue(mensajeAlerta().contains("debe indicar un número telefónico"));
		escribir(R.id.fde_et_numero_extorsion, "5550");
		// Typing and then clearing the number leaves it empty again. The next press must show a
		// new dialog with the same error, so the check runs on every press.
		escribir(R.id.fde_et_numero_extorsion, "");
		AlertDialog sinNumero = ShadowAlertDialog.getLatestAlertDialog();
		pantalla.findViewById(R.id.fde_ib_reportar_extorsion).performClick();
		assertNotEquals(sinNumero, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(mensajeAlerta().contains("debe indicar un número telefónico"));

		escribir(R.id.fde_et_numero_extorsion, "55501234");
		AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
		// A name of only spaces counts as missing.
		abrirEnvio("  ", "55123456");
		assertNotEquals(antes, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(mensajeAlerta().contains("debe ingresar su NOMBRE"));

		esperar(() -> true);
		// Neither a local row nor a server file was created by any of the refused attempts.
		assertEquals(0, reportes().size());
		assertEquals(enServidor, EXTORSIONES.exists() ? EXTORSIONES.list().length : 0);
	}

	@Test
	public void grabacionAdjuntaSubePorFtpYSeEscuchaDesdeLaPantallaYLaLista() throws Exception {
		abrirPantalla();
		File grabacion = elegirLlamadaGrabada("55550009");
		try {
			// The listen button starts ActivityReproductorAudio; reproducir checks that intent and
			// plays it.
			pantalla.findViewById(R.id.fde_ib_escuchar_conversacion_adjunta).performClick();
			reproducir(shadowOf((Application) contexto).getNextStartedActivity(), grabacion);

			elegirFecha(R.id.fde_et_fecha_llamada, -1);
			escribir(R.id.fde_et_duracion, "2");
			// Ticking this box attaches the recording to the report.
			pantalla.findViewById(R.id.fde_chb_enviar_audio_adjunto).performClick();
			enviar(null, null);
			esperarEnviados(1);

			// The FTP copy drops .encry and adds .mpg, and must hold the same bytes as the local
			// file.
			File subido = new File("target/standin-test/ftp/mpDenuncias", grabacion.getName().replace(".encry", "") + ".mpg");
			assertArrayEquals(Files.readAllBytes(grabacion.toPath()), Files.readAllBytes(subido.toPath()));
			JsonObject enServidor = guardadoEnServidor(reportes().get(0).getId_denuncia_generada_mp());
			// The id is the file name up to the first underscore, that is EQUIPO, a dash and the
			// time stamp, and must match the multimedia path_archivo.
			String idLlamada = grabacion.getName().substring(0, grabacion.getName().indexOf('_'));
			assertEquals(idLlamada, enServidor.getAsJsonArray("listMultimedia").get(0).getAsJsonObject().get("path_archivo").getAsString());

			ListView lista = listaExtorsion();
			View fila = lista.getAdapter().getView(0, null, lista);
			// The sent report's row offers the same recording, which must play the same way.
			fila.findViewById(R.id.lremi_ib_escuchar_llamada_enviada).performClick();
			reproducir(shadowOf((Application) contexto).getNextStartedActivity(), grabacion);
		} finally {
			// Deleted in finally, so the recordings folder does not carry this file into other
			// tests.
			grabacion.delete();
		}
	}

	@Test
	public void conServidoresCaidosElReporteQuedaPendiente() throws Exception {
		abrirPantalla();
		File grabacion = elegirLlamadaGrabada("55550010");
		// The server, and with it the FTP and web service, is down for both sends below.
		ServidorDenuncias.stop();
		try {
			// with the recording: the FTP upload fails, GuardarReporteExtorsivoBD keeps it pending
			elegirFecha(R.id.fde_et_fecha_llamada, -1);
			escribir(R.id.fde_et_duracion, "2");
			pantalla.findViewById(R.id.fde_chb_enviar_audio_adjunto).performClick();
			enviar(null, null);
			esperar(() -> reportes().size() == 1);
			// A failed upload still stores the report, as pending with status 0.
			assertEquals(0, reportes().get(0).getStatus_envio());
			// The alert text says "enviara" without an accent, unlike the toast checked below, and
			// contains() needs the exact spelling.
			assertTrue(mensajeAlerta().contains("se enviara a la brevedad posible"));

			// without it: the web service doesn't answer, the report is stored pending and the form stays
			llenarLlamada("55501234");
			pantalla.findViewById(R.id.fde_chb_enviar_audio_adjunto).performClick();
			enviar(null, null);
			esperar(() -> ShadowToast.getTextOfLatestToast() != null);
			// When the web service does not answer, the toast says the report will be sent later.
			assertTrue(ShadowToast.getTextOfLatestToast().contains("se enviará a la brevedad posible"));
			assertEquals(0, reportes().get(1).getStatus_envio());
			// The number label keeps the number, which shows the form was not reset after the
			// failed send.
			assertEquals("55501234", texto(R.id.fde_tv_numero_extorsionador));
		} finally {
			ServidorDenuncias.start(new File("target/standin-test"));
			grabacion.delete();
		}
	}
}
