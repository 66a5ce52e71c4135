/*
 * Tests screens that are placed straight into ActivityMenuLateral's container rather than reached
 * through the drawer. They cover corruption and electoral complaints with a gallery picture
 * attached, and the pregnant-girl alert, including a send that fails while the test server is
 * stopped. They also cover the FAQ, chat and prior-information screens and the background upload
 * service. alojar places each fragment, and adjuntarFoto writes a file, serves it through a
 * one-row gallery provider and ticks it. Each test then checks, through recibido, what the test
 * server recorded, and where it applies what the app's lists show.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mp.PruebaBase;
import com.mp.db.action.MpDenunciaElectoralDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.denuncias.R;
import com.mp.service.FileUploadService;
import com.mp.service.UploadFileService;
import com.mp.util.DateUtil;
import com.mp.util.SharedPreferencesManager;
import com.mp.ws.WebServicesOperations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import standin.ServidorDenuncias;

import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.abrir;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.catalogos;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.confirmar;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.cuadros;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.elegir;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.mensaje;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.recibido;
import static com.mp.activity.denuncia.FaqsYMapaTest.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PantallasSinMenuTest extends PruebaBase {

	/** The device's gallery: one picture, foto.jpg in the app's files. */
	public static class Galeria extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider instance; adjuntarFoto sets it before
		 * registering the provider, so query returns the file just written.
		 */
		static String ruta;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor fotos = new MatrixCursor(new String[] {"_data", "_id", "datetaken"});
			// A single row whose _data column is that path, so the gallery grid has exactly one
			// cell.
			fotos.addRow(new Object[] {ruta, 7, 0});
			return fotos;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** ActivityMenuLateral hosting the fragment in its container, as the host's part. */
	private ActivityMenuLateral alojar(Fragment fragmento) {
		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		// commitNow rather than commit, so the fragment's view exists when alojar returns; every
		// call builds a new activity.
		actividad.getSupportFragmentManager().beginTransaction().replace(R.id.aml_fl_contenedor_menu, fragmento).commitNow();
		cuadros();
		return actividad;
	}

	/** Ticks the gallery's one picture and attaches it. */
	private void adjuntarFoto(ActivityMenuLateral actividad, int boton) throws Exception {
		File foto = new File(contexto.getFilesDir(), "foto.jpg");
		try (FileOutputStream salida = new FileOutputStream(foto)) {
			salida.write("JPEG de prueba".getBytes("UTF-8"));
		}
		Galeria.ruta = foto.getAbsolutePath();
		// Registered under the authority media, so the app's gallery queries reach Galeria.
		Robolectric.buildContentProvider(Galeria.class).create("media");
		actividad.findViewById(boton).performClick();
		// The gallery dialog shows only after the click's work has run, so the wait lasts until it
		// is on screen with its grid.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lgs_gv_gallery) != null);
		AlertDialog galeria = ShadowAlertDialog.getLatestAlertDialog();
		GridView rejilla = galeria.findViewById(R.id.lgs_gv_gallery);
		// the cell's views carry its position as id
		ViewGroup celda = (ViewGroup) rejilla.getAdapter().getView(0, null, rejilla);
		// Ticks every checkbox in the first cell; with one row, that selects the only picture.
		for (int i = 0; i < celda.getChildCount(); i++) {
			if (celda.getChildAt(i) instanceof CheckBox) {
				celda.getChildAt(i).performClick();
			}
		}
		// The positive button attaches the ticked pictures and closes the gallery.
		galeria.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		cuadros();
	}

	private static void escribir(Dialog dialogo, int id, String texto) {
		((EditText) dialogo.findViewById(id)).setText(texto);
	}

	@Test
	public void denunciaCorrupcionYSuListado() throws Exception {
		ActivityMenuLateral actividad = alojar(new FragmentDenunciaCorrupcion());
		actividad.findViewById(R.id.fdc_ib_reportar_incidente).performClick();
		// Reporting with nothing attached is refused before any form opens.
		assertEquals("Debe adjuntar por lo menos un archivo multimedia.", mensaje());

		adjuntarFoto(actividad, R.id.fdc_ib_adjuntar_imagen);
		// The counter beside the image button reads 1 after one picture is attached.
		assertEquals("1", ((TextView) actividad.findViewById(R.id.fdc_rl_tv_ver_imagenes)).getText().toString());
		actividad.findViewById(R.id.fdc_ib_reportar_incidente).performClick();
		Dialog formulario = ShadowDialog.getLatestDialog();
		escribir(formulario, R.id.dfercm_et_direccion_hecho, "Municipalidad, ventanilla 3");
		escribir(formulario, R.id.dfercm_et_observaciones, "Cobro indebido por una licencia");
		formulario.findViewById(R.id.dfercm_boton_enviar_reporte).performClick();
		// Address and observations alone are not enough; the name is asked for next.
		assertTrue(mensaje().startsWith("Para enviar el reporte , debe ingresar su NOMBRE"));
		escribir(formulario, R.id.dfercm_et_nombre_denunciante, "Ana López");
		escribir(formulario, R.id.dfercm_et_telefono_denunciante, "55551234");
		formulario.findViewById(R.id.dfercm_boton_enviar_reporte).performClick();
		confirmar();
		// The send is asynchronous, so the record is waited for; the next line checks the exact
		// encoded contenido of the attached picture in the same record.
		esperar(() -> recibido("denuncias", "Cobro indebido por una licencia"));
		assertTrue(recibido("denuncias", "\"contenido\": \"SlBFRyBkZSBwcnVlYmE\\u003d\""));

		// the corruption list shows it, sent, with its picture
		alojar(new FragmentTabReportesCorrupcion());
		ListView lista = ActivityMenuLateral.thisActivity.findViewById(R.id.frr_lv_reportes_enviados);
		// The list fills after it is placed, so its single row is awaited.
		esperar(() -> lista.getAdapter().getCount() == 1);
		assertEquals("Imagenes Adjuntas: 1", ((TextView) lista.getAdapter().getView(0, null, lista)
				.findViewById(R.id.lri_tv_imagenes_adjuntas)).getText().toString());
	}

	@Test
	public void denunciaElectoralPorFtpYSuPestana() throws Exception {
		// The department, municipality and party spinners below need these catalogues loaded
		// first.
		catalogos(contexto);
		ActivityMenuLateral actividad = alojar(new FragmentDenunciaElectoral());
		adjuntarFoto(actividad, R.id.fdel_ib_adjuntar_imagen);
		actividad.findViewById(R.id.fdel_ib_reportar_incidente).performClick();
		cuadros();
		Dialog dialogo = ((DialogFragment) actividad.getSupportFragmentManager()
				.findFragmentByTag(DialogFragmentEnvioReporteDelitoElectoral.TAG)).getDialog();
		dialogo.findViewById(R.id.dferde_bt_enviar).performClick();
		// Sending an empty form names the description among the missing fields.
		assertTrue(mensaje().contains(actividad.getString(R.string.dferde_label_descripcion)));

		elegir(dialogo.findViewById(R.id.dferde_sp_departamento), "Guatemala");
		elegir(dialogo.findViewById(R.id.dferde_sp_municipio), "Mixco");
		elegir(dialogo.findViewById(R.id.dferde_sp_partido_politico), "Partido Dos");
		escribir(dialogo, R.id.dferde_et_descripcion, "Reparto de víveres a cambio del voto");
		escribir(dialogo, R.id.dferde_et_ubicacion, "Salón comunal");
		// Today's date in the app's own format, with the hour 00:00, so the moment is never later
		// than now.
		escribir(dialogo, R.id.dferde_et_fecha, DateUtil.formatearddMMYYYY(new Date()));
		escribir(dialogo, R.id.dferde_et_hora, "00:00");
		dialogo.findViewById(R.id.dferde_cb_anonimo).performClick();
		dialogo.findViewById(R.id.dferde_bt_enviar).performClick();
		confirmar();

		// the host runs the service the fragment started: files by FTP, then operation 20
		Intent servicio = shadowOf((Application) contexto).getNextStartedService();
		assertEquals(FileUploadService.class.getName(), servicio.getComponent().getClassName());
		// The captured intent is run through a built IntentService, which calls its handler with
		// that intent.
		Robolectric.buildIntentService(FileUploadService.class, servicio).create().startCommand(0, 1);
		esperar(() -> recibido("electorales", "Reparto de víveres a cambio del voto"));
		boolean subido = false;
		// The test server's FTP folder for electoral uploads; the check passes if any .jpg stored
		// there is named in the electoral record.
		for (File archivo : new File("target/standin-test/ftp/mpDenuncias/electoral/app_movil").listFiles()) {
			subido |= archivo.getName().endsWith(".jpg") && recibido("electorales", archivo.getName());
		}
		assertTrue(subido);
		// the service's thread marks the row sent only after the stand-in's reply
		esperar(() -> new MpDenunciaElectoralDbAction(contexto).selectAll().get(0).getId_denuncia_generada_mp() != null);

		// Menu position 2 opens the tabbed sent-reports screen, and pager page 4 holds the
		// electoral list checked below.
		shadowOf((ListView) actividad.findViewById(R.id.aml_lv_list_menu_lateral)).performItemClick(2);
		cuadros();
		((ViewPager) actividad.findViewById(R.id.ltc_pager)).setCurrentItem(4);
		cuadros();
		ListView pestana = actividad.findViewById(R.id.flrde_lv_reportes_enviados);
		TextView numero = pestana.getAdapter().getView(0, null, pestana).findViewById(R.id.lri_tv_numero_reporte);
		// The sent row shows the number the service stored, which starts with ELE-.
		assertTrue(numero.getText().toString(), numero.getText().toString().startsWith("ELE-"));
	}

	@Test
	public void alertaNinaEmbarazada() throws Exception {
		catalogos(contexto);
		ActivityMenuLateral actividad = alojar(new FragmentAlertaNinaEmbarazada());
		actividad.findViewById(R.id.fane_bt_enviar).performClick();
		String faltan = mensaje();
		// Description and name are both reported missing in one message.
		assertTrue(faltan, faltan.contains(actividad.getString(R.string.fane_label_descripcion))
				&& faltan.contains(actividad.getString(R.string.fane_label_nombre)));

		elegir(actividad.findViewById(R.id.fane_sp_departamento), "Guatemala");
		((EditText) actividad.findViewById(R.id.fane_et_direccion)).setText("Colonia El Milagro");
		((EditText) actividad.findViewById(R.id.fane_et_descripcion)).setText("Niña de 13 años embarazada, vecina");
		((EditText) actividad.findViewById(R.id.fane_et_fecha)).setText(DateUtil.formatearddMMYYYY(new Date()));
		((EditText) actividad.findViewById(R.id.fane_et_hora)).setText("00:00");
		actividad.findViewById(R.id.fane_cb_anonimo).performClick();
		// with the stand-in down the connection error shows and the report stays for a retry
		ServidorDenuncias.stop();
		// The finally block starts the server again on the same data folder, so the later sends
		// and the following tests reach it even if the wait fails.
		try {
			actividad.findViewById(R.id.fane_bt_enviar).performClick();
			confirmar();
			esperar(() -> actividad.getString(R.string.message_connection_error).equals(mensaje()));
		} finally {
			ServidorDenuncias.start(new File("target/standin-test"));
		}
		EditText descripcion = actividad.findViewById(R.id.fane_et_descripcion);
		// The form keeps its text after the failure, so the same click sends it again.
		assertEquals("Niña de 13 años embarazada, vecina", descripcion.getText().toString());
		actividad.findViewById(R.id.fane_bt_enviar).performClick();
		confirmar();
		esperar(() -> recibido("alertas", "Niña de 13 años embarazada, vecina"));
		// Alerts arrive as operation 23.
		assertTrue(recibido("alertas", "\"operacion\": 23"));
		esperar(() -> actividad.getString(R.string.message_reporte_alerta_envio).equals(mensaje()));
		// A successful send clears the form.
		assertEquals("", descripcion.getText().toString());
	}

	@Test
	public void faqsCorrupcionChatEInformacionPrevia() throws Exception {
		// FAQs are fetched in the background; the wait ends when STATUS_DB_FAQ reads "1".
		new WebServicesOperations(contexto).ActualizarFaqs();
		esperar(() -> "1".equals(SharedPreferencesManager.getInstance(contexto).getString(SharedPreferencesManager.STATUS_DB_FAQ, "")));
		ActivityMenuLateral actividad = alojar(new FragmentTabFaqsCorrupcion());
		// The two stored questions in order, each followed by a bar.
		assertEquals("¿Qué puedo reportar como corrupción?|¿Puedo reportar de forma anónima?|",
				textos(actividad.findViewById(R.id.list_view)));

		// These screens are only checked to build a view once placed.
		for (Fragment pantalla : new Fragment[] {new FragmentMensajesChat(), new FragmentInformacionPrevia()}) {
			alojar(pantalla);
			assertNotNull(pantalla.getView());
		}
	}

	@Test
	public void uploadFileServiceEnviaLaDenunciaGuardada() throws Exception {
		MpDenuncia denuncia = new MpDenuncia();
		denuncia.setId_mp_denuncia_corrupcion(900);
		denuncia.setObservaciones("Denuncia guardada para el servicio");
		// The service takes its complaint as JSON from the DENUNCIA preference, so it is stored
		// there before the start.
		SharedPreferencesManager.getInstance(contexto).setString(SharedPreferencesManager.DENUNCIA, new Gson().toJson(denuncia));
		UploadFileService servicio = Robolectric.buildService(UploadFileService.class).create().startCommand(0, 1).get();
		esperar(() -> recibido("denuncias", "Denuncia guardada para el servicio"));
		// After the send, the service has stopped itself and left the foreground.
		assertTrue(shadowOf(servicio).isStoppedBySelf());
		assertTrue(shadowOf(servicio).isForegroundStopped());
	}
}
