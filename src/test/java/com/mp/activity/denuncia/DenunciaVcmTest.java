/*
 * Drives the VCM flow end to end under Robolectric. A registration is made through the form dialog
 * that drawer entry 1 opens, and its state is set over HTTP at the admin URL. Reopening entry 1
 * then shows the VCM screen or an alert. On that screen the tests attach media, send a report,
 * deliver it through the receiver, and list it again. Server results are read back as JSON files
 * under STANDIN, and local results come from the DB action classes, each opened and closed within
 * one helper call. registrar has to run before estado, because estado needs the PIN that the saved
 * registration holds.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mp.PruebaBase;
import com.mp.db.action.MpDenunciaVcmDbAction;
import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpFormularioVcm;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;
import com.mp.receiver.ReceiverEnvioReporteVcm;
import com.mp.util.IConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DenunciaVcmTest extends PruebaBase {

	/**
	 * Root folder with one subfolder per kind ("vcm", "denuncias") and one JSON file per record in
	 * each; json reads these files and cuenta counts them.
	 */
	public static final File STANDIN = new File("target/standin-test");

	@Test
	public void registroPendienteYAceptadoAbreLaPantallaVcm() throws Exception {
		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		MpFormularioVcm registro = registrar(actividad, "Ana López", "1234567890101", "55551234", "Zona 1, Guatemala");
		assertEquals("PENDIENTE", registro.getBoton_habilitado());
		JsonObject enServidor = json("vcm", registro.getPin());
		assertEquals("Ana López", enServidor.get("nombre_completo").getAsString());
		assertEquals("1234567890101", enServidor.get("numero_dpi").getAsString());

		// While the registration is PENDIENTE, entry 1 raises an alert mentioning "Pendiente" and
		// the main container does not hold FragmentDenunciaVCM.
		actividad.displayView(1);
		esperar(() -> true);
		assertTrue(mensaje().contains("Pendiente"));
		assertFalse(pantalla(actividad) instanceof FragmentDenunciaVCM);

		// Once the state is set to ACEPTADO, the same drawer entry opens the VCM screen, which
		// shows "PIN: " followed by the registration's PIN.
		estado(registro.getPin(), "ACEPTADO");
		actividad.displayView(1);
		esperar(() -> true);
		Fragment vcm = pantalla(actividad);
		assertTrue(vcm instanceof FragmentDenunciaVCM);
		assertEquals("PIN: " + registro.getPin(), ((TextView) vcm.getView().findViewById(R.id.fdvcm_tv_pin)).getText().toString());
		assertEquals("the state the office gave is stored", "ACEPTADO", ultimoRegistro(actividad).getBoton_habilitado());

		// Setting the state back to RECHAZADO blocks the screen again, and the local row takes the
		// new state when entry 1 is reopened.
		estado(registro.getPin(), "RECHAZADO");
		actividad.displayView(1);
		esperar(() -> true);
		assertTrue(mensaje().contains("Rechazada"));
		assertEquals("RECHAZADO", ultimoRegistro(actividad).getBoton_habilitado());
	}

	@Test
	public void registroIncompletoNoSeEnviaYElRechazadoLoDice() throws Exception {
		// Counted before any submission, so the equality check after the loop proves that none of
		// the invalid forms reached the server.
		int enServidor = cuenta("vcm");
		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		actividad.displayView(1);
		Dialog formulario = ShadowDialog.getLatestDialog();
		formulario.findViewById(R.id.dfvcm_b_acepto_informacion).performClick();
		// Each case leaves exactly one required field blank: a name of spaces only, an empty
		// phone, or an address of a single space. DPI is empty in every case and also in the valid
		// submission that is saved afterwards, so DPI is not required.
		String[][] casos = {{"  ", "55551234", "Zona 1"}, {"Ana", "", "Zona 1"}, {"Ana", "55551234", " "}};
		for (String[] caso : casos) {
			llenar(formulario, caso[0], "", caso[1], caso[2]);
			formulario.findViewById(R.id.dfvcm_b_enviar).performClick();
			esperar(() -> true);
			assertEquals("Registro invalido", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			// Closes the error alert only; the form dialog stays open, which lets the next case
			// reuse it, as checked after the loop.
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		assertTrue(formulario.isShowing());
		assertNull(ultimoRegistro(actividad));
		assertEquals(enServidor, cuenta("vcm"));

		llenar(formulario, "Ana", "", "55551234", "Zona 1");
		formulario.findViewById(R.id.dfvcm_b_enviar).performClick();
		// Waits until a local registration exists, because the PIN that estado needs comes from
		// that row.
		esperar(() -> ultimoRegistro(actividad) != null);
		estado(ultimoRegistro(actividad).getPin(), "RECHAZADO");
		actividad.displayView(1);
		esperar(() -> true);
		assertTrue(mensaje().contains("Rechazada"));
		assertFalse(pantalla(actividad) instanceof FragmentDenunciaVCM);
	}

	@Test
	public void reporteConImagenVideoYAudioLlegaAlServidorYSeLista() throws Exception {
		// Writes the files into carpeta, where Medios looks for them; Medios returns a row only
		// for a file that exists.
		File foto = archivo("foto_vcm.jpg", "imagen del hecho");
		File video = archivo("video_vcm.mp4", "video del hecho");
		// Registers Medios under the "media" authority before the activity is built, so the
		// gallery picker's queries are answered by it.
		Robolectric.setupContentProvider(Medios.class, "media");
		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		Fragment vcm = pantallaVcm(actividad);

		adjuntar(vcm, R.id.fdvcm_ib_adjuntar_imagen);
		adjuntar(vcm, R.id.fdvcm_ib_adjuntar_video);
		// Audio goes through the recorder dialog: record, stop, then attach. After that the
		// screen's audio counter reads "1".
		vcm.getView().findViewById(R.id.fdvcm_ib_adjuntar_audio).performClick();
		AlertDialog grabadora = ShadowAlertDialog.getLatestAlertDialog();
		grabadora.findViewById(R.id.dga_ib_grabar_audio).performClick();
		grabadora.findViewById(R.id.dga_ib_detener_audio).performClick();
		grabadora.findViewById(R.id.dga_ib_adjuntar_audio).performClick();
		grabadora.dismiss();
		assertEquals("1", ((TextView) vcm.getView().findViewById(R.id.fdvcm_rl_tv_ver_audios)).getText().toString());

		Dialog reporte = abrirReporte(vcm);
		((EditText) reporte.findViewById(R.id.dfercm_et_direccion_hecho)).setText("5a avenida 3-20 zona 1");
		((EditText) reporte.findViewById(R.id.dfercm_et_observaciones)).setText("Agresión en la vía pública");
		reporte.findViewById(R.id.dfercm_boton_enviar_reporte).performClick();
		aceptar(ShadowAlertDialog.getLatestAlertDialog());

		// The report is saved locally as pending. The reporter's name was never typed into the
		// report dialog, so it comes from the registration and is stored uppercased ("Ana López"
		// becomes "ANA LÓPEZ").
		MpDenuncia guardada = pendientes().get(0);
		assertEquals("ANA LÓPEZ", guardada.getNombre_denunciante());
		assertEquals("5a avenida 3-20 zona 1", guardada.getDireccion_hecho());
		// Attachments come back in the order they were attached: image, video, audio.
		List<MpMultimedia> adjuntos = multimedia(guardada.getId_mp_denuncia_vcm());
		assertEquals(3, adjuntos.size());
		assertEquals(foto.getPath(), adjuntos.get(0).getPath_archivo());
		assertEquals(video.getPath(), adjuntos.get(1).getPath_archivo());
		// The microphone's part: what Robolectric's recorder would have written to its output file.
		Files.writeString(new File(adjuntos.get(2).getPath_archivo()).toPath(), "nota de voz");

		// The receiver is called directly with an explicit intent; it sends the pending reports,
		// after which pendientes is empty.
		new ReceiverEnvioReporteVcm().onReceive(contexto, new Intent(contexto, ReceiverEnvioReporteVcm.class));
		esperar(() -> pendientes().isEmpty());
		// The id the server generated names the JSON file under "denuncias".
		String id = todas().get(0).getId_denuncia_generada_mp();
		JsonObject enServidor = json("denuncias", id);
		assertEquals("Agresión en la vía pública", enServidor.getAsJsonObject("denuncia").get("observaciones").getAsString());
		String[] esperados = {"imagen del hecho", "video del hecho", "nota de voz"};
		// In the server payload, attachments keep the attach order with tipo codes 3 (image), 2
		// (video) and 1 (audio). Each "contenido" is the file bytes in Base64, which decodes back
		// to the text written earlier.
		int[] tipos = {3, 2, 1};
		for (int i = 0; i < 3; i++) {
			JsonObject item = enServidor.getAsJsonArray("multimedia").get(i).getAsJsonObject();
			assertEquals(tipos[i], item.get("tipo").getAsInt());
			assertEquals(esperados[i], new String(Base64.getDecoder().decode(item.get("contenido").getAsString()), "UTF-8"));
		}

		// The app started again (leaving the VCM screen would stop its Play-services client, which never connects here).
		ActivityMenuLateral otra = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		// Drawer entry 2 shows the sent reports; the tab is found by type among the fragments that
		// fragmentos returns, once it is attached.
		otra.displayView(2);
		esperar(() -> fragmentos(otra.getSupportFragmentManager()).stream().anyMatch(f -> f instanceof FragmentTabReportesVcm));
		FragmentTabReportesVcm tab = (FragmentTabReportesVcm) fragmentos(otra.getSupportFragmentManager()).stream()
				.filter(f -> f instanceof FragmentTabReportesVcm).findFirst().get();
		ListView lista = tab.getView().findViewById(R.id.frr_lv_reportes_enviados);
		assertEquals(1, lista.getAdapter().getCount());
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals(id, ((TextView) fila.findViewById(R.id.lri_tv_numero_reporte)).getText().toString());
		// The row counts the one audio note as "Grabaciones Adjuntas: 1".
		assertEquals("Grabaciones Adjuntas: 1", ((TextView) fila.findViewById(R.id.lri_tv_grabaciones_adjuntas)).getText().toString());
	}

	@Test
	public void reporteSinAdjuntoOSinNombreOTelefonoNoSeGuarda() throws Exception {
		archivo("foto_vcm.jpg", "imagen del hecho");
		Robolectric.setupContentProvider(Medios.class, "media");
		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		Fragment vcm = pantallaVcm(actividad);

		// Without any attachment, the report button raises an alert instead of opening the report
		// form.
		vcm.getView().findViewById(R.id.fdvcm_ib_reportar_incidente).performClick();
		assertEquals("Debe adjuntar al menos una fotografia, video o nota de audio.", mensaje());

		adjuntar(vcm, R.id.fdvcm_ib_adjuntar_imagen);
		// Blanks one field per pass, so each alert is caused by that field alone; the other field
		// keeps the value the dialog filled in.
		for (int campo : new int[]{R.id.dfercm_et_nombre_denunciante, R.id.dfercm_et_telefono_denunciante}) {
			Dialog reporte = abrirReporte(vcm);
			((EditText) reporte.findViewById(campo)).setText(" ");
			reporte.findViewById(R.id.dfercm_boton_enviar_reporte).performClick();
			assertTrue(mensaje().startsWith("Para enviar el reporte , debe ingresar su NOMBRE, NÚMERO TELEFONICO"));
			// Dismisses the alert; the next pass opens a fresh report dialog, and at the end no
			// report has been stored.
			aceptar(ShadowAlertDialog.getLatestAlertDialog());
		}
		assertTrue(todas().isEmpty());
	}

	/** The device's media store (the host's part): one image and one video, files made by the test. */
	public static class Medios extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override
		public Cursor query(Uri uri, String[] proyeccion, String seleccion, String[] argumentos, String orden) {
			// The row assumes a three-column projection: absolute path, media type (2 for video, 1
			// otherwise), and 0L.
			MatrixCursor cursor = new MatrixCursor(proyeccion);
			// A URI path containing "/video/" selects the video file, and any other path selects
			// the image.
			String nombre = uri.getPath().contains("/video/") ? "video_vcm.mp4" : "foto_vcm.jpg";
			File archivo = new File(carpeta(), nombre);
			// A missing file yields an empty cursor. The attachment-rule test writes only the
			// photo, so a video query there finds nothing.
			if (archivo.exists()) {
				cursor.addRow(new Object[]{archivo.getAbsolutePath(), nombre.startsWith("video") ? 2 : 1, 0L});
			}
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues valores) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** From the start to the VCM screen: a registration the stand-in accepts, then drawer entry 1. */
	public static FragmentDenunciaVCM pantallaVcm(ActivityMenuLateral actividad) throws Exception {
		// DPI is left empty. The state is set to ACEPTADO before the drawer entry is reopened,
		// otherwise the screen would not open and the cast would fail.
		MpFormularioVcm registro = registrar(actividad, "Ana López", "", "55551234", "Zona 1, Guatemala");
		estado(registro.getPin(), "ACEPTADO");
		actividad.displayView(1);
		esperar(() -> true);
		return (FragmentDenunciaVCM) pantalla(actividad);
	}

	/**
	 * Opens drawer entry 1, which with no accepted registration shows the form as the latest
	 * dialog. The acceptance button is clicked before the fields are filled and sent; the new
	 * local row is returned.
	 */
	static MpFormularioVcm registrar(ActivityMenuLateral actividad, String nombre, String dpi, String telefono, String direccion) throws Exception {
		actividad.displayView(1);
		Dialog formulario = ShadowDialog.getLatestDialog();
		formulario.findViewById(R.id.dfvcm_b_acepto_informacion).performClick();
		llenar(formulario, nombre, dpi, telefono, direccion);
		formulario.findViewById(R.id.dfvcm_b_enviar).performClick();
		esperar(() -> ultimoRegistro(actividad) != null);
		return ultimoRegistro(actividad);
	}

	static void llenar(Dialog formulario, String nombre, String dpi, String telefono, String direccion) {
		((EditText) formulario.findViewById(R.id.dfvcm_et_nombre_victima)).setText(nombre);
		((EditText) formulario.findViewById(R.id.dfvcm_et_dpi)).setText(dpi);
		((EditText) formulario.findViewById(R.id.dfvcm_et_telefono)).setText(telefono);
		((EditText) formulario.findViewById(R.id.dfvcm_et_direccion)).setText(direccion);
	}

	/**
	 * Returns the newest registration, or null when there is none, as the incomplete-form test
	 * expects; finally closes the DB even if the select throws.
	 */
	static MpFormularioVcm ultimoRegistro(ActivityMenuLateral actividad) {
		MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(actividad);
		try {
			return db.selectWhereLastest();
		} finally {
			db.closeDB();
		}
	}

	/** What the office does with a registration: the stand-in's admin URL. */
	static void estado(String pin, String estado) throws Exception {
		// Builds WS_URL + "admin/vcm/<pin>/<estado>", for example .../admin/vcm/<pin>/ACEPTADO;
		// any response other than 200 fails the test.
		HttpURLConnection conexion = (HttpURLConnection) new URL(IConstant.WS_URL + "admin/vcm/" + pin + "/" + estado).openConnection();
		assertEquals(200, conexion.getResponseCode());
		conexion.disconnect();
	}

	static Fragment pantalla(ActivityMenuLateral actividad) {
		// The fragment currently in the main container, which displayView replaces.
		return actividad.getSupportFragmentManager().findFragmentById(R.id.aml_fl_contenedor_menu);
	}

	static String mensaje() {
		// Message text of the most recent alert, whether it is still showing or already dismissed.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	public static JsonObject json(String tipo, Object id) throws Exception {
		// For example, json("vcm", pin) reads STANDIN/vcm/<pin>.json; id is joined by string
		// concatenation, so any object can be passed.
		return JsonParser.parseString(Files.readString(new File(new File(STANDIN, tipo), id + ".json").toPath())).getAsJsonObject();
	}

	public static int cuenta(String tipo) {
		String[] archivos = new File(STANDIN, tipo).list();
		// File.list returns null when the folder does not exist yet, which counts as 0.
		return archivos == null ? 0 : archivos.length;
	}

	static File carpeta() {
		// Shared by archivo and Medios so both use the same folder; mkdirs lets the first write
		// succeed on a clean build.
		File carpeta = new File("target/medios-prueba");
		carpeta.mkdirs();
		return carpeta;
	}

	static File archivo(String nombre, String contenido) throws Exception {
		// Made absolute so getPath equals the getAbsolutePath value that Medios reports, which the
		// attachment assertions compare.
		File archivo = new File(carpeta(), nombre).getAbsoluteFile();
		Files.writeString(archivo.toPath(), contenido);
		return archivo;
	}

	/** Picks the first item of the screen's own gallery picker and attaches it. */
	void adjuntar(Fragment vcm, int boton) throws Exception {
		// Keeps the alert that was latest before the click, so the wait can tell when the picker's
		// own dialog has appeared.
		AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
		vcm.getView().findViewById(boton).performClick();
		// The picker's progress dialog comes first, then its gallery.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != antes && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lgs_gv_gallery) != null);
		AlertDialog galeria = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = galeria.findViewById(R.id.lgs_gv_gallery);
		((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1).performClick();
		aceptar(galeria);
	}

	/** The dialog's positive button; its listener runs from the main looper. */
	public static void aceptar(AlertDialog dialogo) {
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the listener finishes before the caller checks
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Dialog abrirReporte(Fragment vcm) {
		vcm.getView().findViewById(R.id.fdvcm_ib_reportar_incidente).performClick();
		// After the click, the latest dialog is the report form.
		return ShadowDialog.getLatestDialog();
	}

	ArrayList<MpDenuncia> pendientes() {
		MpDenunciaVcmDbAction db = new MpDenunciaVcmDbAction(contexto);
		try {
			// Rows with envio status 0; the media test sees this list empty once the receiver has
			// run.
			return db.selectWhereStatusEnvio(0L);
		} finally {
			db.closeDB();
		}
	}

	/**
	 * Every stored report, sent or not; the attachment-rule test expects it to be empty.
	 */
	ArrayList<MpDenuncia> todas() {
		MpDenunciaVcmDbAction db = new MpDenunciaVcmDbAction(contexto);
		try {
			return db.selectAll();
		} finally {
			db.closeDB();
		}
	}

	List<MpMultimedia> multimedia(long idDenuncia) {
		MpMultimediaDbAction db = new MpMultimediaDbAction(contexto);
		try {
			// Attachments of one report, in the order that the media test asserts.
			return db.selectWhereIdDenunciaVcm(idDenuncia);
		} finally {
			db.closeDB();
		}
	}
}
