/*
 * Robolectric tests drive the Isabel Claudina alert screen, drawer entry 7 of ActivityMenuLateral,
 * against the local ServidorDenuncias server. They cover the bulletin list with its photos and
 * text filter, search by name or department, the offline state and its retry, the sighting dialog
 * with its validations, the image download notification and the sent-reports tab. Each test first
 * syncs catalogues with catalogos, opens the screen with abrir, then acts on views and waits on
 * conditions through esperar from PruebaBase. recibido checks what the server stored under
 * target/standin-test, so a report counts as sent only once its text is on disk. Tests that stop
 * the server restart it in a finally block on the same folder, so later tests find it running.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mp.PruebaBase;
import com.mp.denuncias.R;
import com.mp.util.Base64Converter;
import com.mp.util.DateUtil;
import com.mp.ws.WebServicesOperations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

import standin.ServidorDenuncias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertaIsabelClaudinaTest extends PruebaBase {

	/** The catalogues synced from the stand-in, as the app's receiver does. */
	static void catalogos(Context contexto) throws Exception {
		// A one-element array lets the callback lambda write a result, because a captured local
		// must be effectively final. The flag only turns true when the callback reports success,
		// so the wait below ends only on a successful sync.
		final boolean[] listo = {false};
		new WebServicesOperations(contexto).ActualizarCatalogos(exito -> listo[0] = exito);
		esperar(() -> listo[0]);
	}

	/** ActivityMenuLateral with drawer entry `entrada` tapped. */
	static ActivityMenuLateral abrir(int entrada) throws Exception {
		// setup() takes the activity through create, start and resume, so its drawer list is laid
		// out before the click.
		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		// The shadow's performItemClick fires the drawer's item listener for position entrada, as
		// a tap on that row would.
		shadowOf((ListView) actividad.findViewById(R.id.aml_lv_list_menu_lateral)).performItemClick(entrada);
		// Waits so the opened screen's spinners get their first selection and fire their listeners
		// before the caller touches them.
		cuadros();
		return actividad;
	}

	/** Lets a few frames pass: spinners select, and fire their listeners, at layout. */
	static void cuadros() {
		// Each pass advances the main looper 50 ms, 150 ms in all. Work posted by a task that ran
		// in one pass then gets its own pass, which a single idle would not give it.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** True when a file the stand-in stored under `carpeta` holds `texto`. */
	static boolean recibido(String carpeta, String texto) throws Exception {
		// listFiles returns null when the folder does not exist yet, for example before the server
		// has stored any report there.
		File[] archivos = new File("target/standin-test", carpeta).listFiles();
		// A null listing is treated as empty, so the method returns false instead of throwing.
		for (File archivo : archivos == null ? new File[0] : archivos) {
			// Each file is read whole and decoded as UTF-8, so accented texts such as "vestía"
			// match byte for byte. The check is a plain substring test.
			if (new String(Files.readAllBytes(archivo.toPath()), "UTF-8").contains(texto)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the entry whose toString equals nombre. If several entries match, the last one wins.
	 * If none matches, the selection stays as it was and the assertion below fails with both
	 * names.
	 */
	static void elegir(Spinner spinner, String nombre) throws Exception {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).toString().equals(nombre)) {
				spinner.setSelection(i);
			}
		}
		// Lets the selection listener run, so the check and any later use of the form see the
		// settled state.
		cuadros();
		assertEquals(nombre, spinner.getSelectedItem().toString());
	}

	/**
	 * Reads the message of the most recently shown AlertDialog; it throws if no AlertDialog has
	 * been shown in the test.
	 */
	static String mensaje() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirmar() throws Exception {
		// Presses the positive button of the latest AlertDialog, the confirmation shown before a
		// send, then lets the resulting work start.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(() -> true);
	}

	private static int cuenta(RecyclerView rv) {
		// The adapter's item count; the wait conditions compare it to 3, 2 or 1 bulletins.
		return rv.getAdapter().getItemCount();
	}

	@Test
	public void boletinesConFotosYFiltro() throws Exception {
		catalogos(contexto);
		ActivityMenuLateral actividad = abrir(7);
		RecyclerView rv = actividad.findViewById(R.id.faic_rv_boletines);
		// The server's catalogue holds three bulletins, so the list is complete when the adapter
		// reaches 3.
		esperar(() -> cuenta(rv) == 3);
		// the first card's photo comes from the stand-in (Glide), replacing the placeholder
		esperar(() -> {
			// The RecyclerView needs a measure and layout pass to create view holders. Without it,
			// findViewHolderForAdapterPosition returns null. The pass is repeated on every check
			// because the image arrives asynchronously.
			rv.measure(0, 0);
			rv.layout(0, 0, 480, 800);
			ImageView foto = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbic_iv_foto);
			// The photo counts as loaded once a drawable is set and was not created from the
			// no_image_ic resource. A null drawable or the placeholder keeps the wait going.
			return foto.getDrawable() != null && shadowOf(foto.getDrawable()).getCreatedFromResId() != R.drawable.no_image_ic;
		});

		((EditText) actividad.findViewById(R.id.faic_et_buscar_boletin)).setText("sofía");
		// The text "sofía" filters the list down to the single matching bulletin.
		esperar(() -> cuenta(rv) == 1);
		((EditText) actividad.findViewById(R.id.faic_et_buscar_boletin)).setText("");
		// Clearing the filter brings back all three bulletins.
		esperar(() -> cuenta(rv) == 3);
	}

	@Test
	public void busquedaYSinConexion() throws Exception {
		catalogos(contexto);
		ActivityMenuLateral actividad = abrir(7);
		RecyclerView rv = actividad.findViewById(R.id.faic_rv_boletines);
		esperar(() -> cuenta(rv) == 3);

		// Opens the search panel so its fields and buttons can be used.
		actividad.findViewById(R.id.faic_iv_mostrar_busqueda).performClick();
		cuadros();
		actividad.findViewById(R.id.faic_bt_buscar).performClick();
		// Searching with no criteria is refused with the faic_error_busqueda message.
		assertEquals(actividad.getString(R.string.faic_error_busqueda), mensaje());

		// a name alone finds the bulletin in whatever department it is (Karla's is the third)
		((EditText) actividad.findViewById(R.id.faic_et_busqueda)).setText("karla");
		actividad.findViewById(R.id.faic_bt_buscar).performClick();
		// The name alone narrows the list to Karla's bulletin, whatever its department.
		esperar(() -> cuenta(rv) == 1);

		actividad.findViewById(R.id.faic_iv_mostrar_busqueda).performClick();
		((EditText) actividad.findViewById(R.id.faic_et_busqueda)).setText("");
		// The department spinner is set with the name field emptied, so only the department
		// filters; two bulletins are in Guatemala.
		elegir(actividad.findViewById(R.id.faic_sp_departamento), "Guatemala");
		actividad.findViewById(R.id.faic_bt_buscar).performClick();
		esperar(() -> cuenta(rv) == 2);

		// With the server down, the reload started by the clear button cannot reach it.
		ServidorDenuncias.stop();
		try {
			actividad.findViewById(R.id.faic_bt_limpiar).performClick();
			TextView sinDatos = actividad.findViewById(R.id.faic_tv_no_data);
			// The screen swaps the list for the no-data text, which must carry the no-connection
			// label, and shows the retry button.
			esperar(() -> sinDatos.getVisibility() == View.VISIBLE);
			assertEquals(actividad.getString(R.string.faic_label_no_connection), sinDatos.getText().toString());
			assertEquals(View.VISIBLE, actividad.findViewById(R.id.faic_bt_tap_to_retry).getVisibility());
		} finally {
			// The restart sits in finally, so a failed assertion above does not leave the server
			// down for later tests.
			ServidorDenuncias.start(new File("target/standin-test"));
		}
		// With the server back, retry reloads all three bulletins and shows the list again.
		actividad.findViewById(R.id.faic_bt_tap_to_retry).performClick();
		esperar(() -> cuenta(rv) == 3 && rv.getVisibility() == View.VISIBLE);
	}

	/** The detail of the second bulletin, with the sighting dialog open. */
	private Dialog abrirAvistamiento(ActivityMenuLateral actividad) throws Exception {
		RecyclerView rv = actividad.findViewById(R.id.faic_rv_boletines);
		esperar(() -> cuenta(rv) == 3);
		// Layout first so the view holder at position 1, the second bulletin, exists to be
		// clicked.
		rv.measure(0, 0);
		rv.layout(0, 0, 480, 800);
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		esperar(() -> true);
		// The "visto" button of the detail opens the sighting DialogFragment, found below by its
		// TAG.
		actividad.findViewById(R.id.cbicd_bt_visto).performClick();
		esperar(() -> true);
		Dialog dialogo = ((DialogFragment) actividad.getSupportFragmentManager()
				.findFragmentByTag(DialogFragmentAlertaIsabelClaudinaDetalle.TAG)).getDialog();
		// The dialog must carry the second bulletin's victim name, which confirms the right card
		// was opened.
		assertEquals("Sofía Alejandra Ramírez Pop", ((TextView) dialogo.findViewById(R.id.dfaicd_tv_nombre_victima)).getText().toString());
		return dialogo;
	}

	private static void escribir(Dialog dialogo, int id, String texto) {
		((EditText) dialogo.findViewById(id)).setText(texto);
	}

	@Test
	public void detalleDescargaYAvistamiento() throws Exception {
		catalogos(contexto);
		ActivityMenuLateral actividad = abrir(7);
		Dialog dialogo = abrirAvistamiento(actividad);
		elegir(dialogo.findViewById(R.id.dfaicd_sp_departamento), "Guatemala");
		elegir(dialogo.findViewById(R.id.dfaicd_sp_municipio), "Mixco");
		escribir(dialogo, R.id.dfaicd_et_direccion, "Mercado de Mixco");
		escribir(dialogo, R.id.dfaicd_et_observaciones, "La vi comprando, vestía suéter rojo");
		// Today's date with time 00:00 is never later than the current moment, so the date and
		// time pass the future check.
		escribir(dialogo, R.id.dfaicd_et_fecha, DateUtil.formatearddMMYYYY(new Date()));
		escribir(dialogo, R.id.dfaicd_et_hora, "00:00");
		// Clicking the anonymous checkbox removes the need for the reporter's name, phone and
		// mail.
		dialogo.findViewById(R.id.dfaicd_cb_anonimo).performClick();
		dialogo.findViewById(R.id.dfaicd_bt_enviar).performClick();
		confirmar();
		// The report has reached the server once a file in its alertas folder holds the
		// observation text.
		esperar(() -> recibido("alertas", "La vi comprando, vestía suéter rojo"));
		esperar(() -> actividad.getString(R.string.message_reporte_alerta_envio).equals(mensaje()));
		// recibido compares raw text, so the stored JSON must match this exact spacing,
		// "idInformacionAlerta": 2.
		assertTrue(recibido("alertas", "\"idInformacionAlerta\": 2"));

		// the bulletin image goes to the downloads folder with a notification
		dialogo.dismiss();
		// as on a device, the downloads folder lies inside the external storage the FileProvider serves
		ShadowEnvironment.setExternalStorageDirectory(new File(Base64Converter.DEFAULT_DOWNLOAD_FOLDER).getParentFile().toPath());
		actividad.findViewById(R.id.cbicd_bt_descargar).performClick();
		NotificationManager avisos = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download is done when notification id 10 exists with the success title.
		esperar(() -> shadowOf(avisos).getAllNotifications().size() > 0 && actividad.getString(R.string.msj_descarga_titulo_exito)
				.equals(shadowOf(shadowOf(avisos).getNotification(10)).getContentTitle().toString()));
		// its tap opens the saved image through the app's FileProvider
		Intent ver = shadowOf(shadowOf(avisos).getNotification(10).contentIntent).getSavedIntent();
		// The image is offered as a content URI rather than a file path.
		assertEquals("content", ver.getData().getScheme());
		// read() returns -1 on an empty stream, so a value of 0 or more proves the provider serves
		// at least one byte.
		assertTrue(contexto.getContentResolver().openInputStream(ver.getData()).read() >= 0);

		// the "Isabel Claudina" tab of the sent reports lists it
		shadowOf((ListView) actividad.findViewById(R.id.aml_lv_list_menu_lateral)).performItemClick(2);
		esperar(() -> true);
		((ViewPager) actividad.findViewById(R.id.ltc_pager)).setCurrentItem(5);
		esperar(() -> actividad.findViewById(R.id.flra_lv_listado_reportes_alertas) != null);
		// Only the sighting sent earlier in this test is listed.
		assertEquals(1, ((ListView) actividad.findViewById(R.id.flra_lv_listado_reportes_alertas)).getAdapter().getCount());
	}

	@Test
	public void avistamientoValidaciones() throws Exception {
		catalogos(contexto);
		ActivityMenuLateral actividad = abrir(7);
		Dialog dialogo = abrirAvistamiento(actividad);
		// Sending the empty form shows one message that names every missing field.
		dialogo.findViewById(R.id.dfaicd_bt_enviar).performClick();
		String faltan = mensaje();
		// All nine labels must appear, including name, phone and mail, which are required while
		// the report is not anonymous.
		for (int campo : new int[] {R.string.dfaicd_label_departamento, R.string.dfaicd_label_municipio, R.string.dfaicd_label_direccion, R.string.dfaicd_label_observaciones, R.string.dfaicd_label_fecha,
				R.string.dfaicd_label_hora, R.string.dfaicd_label_nombre, R.string.dfaicd_label_telefono, R.string.dfaicd_label_correo_electronico}) {
			assertTrue(faltan, faltan.contains(actividad.getString(campo)));
		}

		// 86,400,000 ms is 24 hours, so the date field gets tomorrow's date.
		Date manana = new Date(System.currentTimeMillis() + 86400000L);
		escribir(dialogo, R.id.dfaicd_et_fecha, DateUtil.formatearddMMYYYY(manana));
		escribir(dialogo, R.id.dfaicd_et_hora, "00:00");
		// The four-digit phone "5555" triggers the length error, and "sin-arroba" has no @ for the
		// mail format error.
		escribir(dialogo, R.id.dfaicd_et_telefono, "5555");
		escribir(dialogo, R.id.dfaicd_et_correo, "sin-arroba");
		dialogo.findViewById(R.id.dfaicd_bt_enviar).performClick();
		String errores = mensaje();
		assertTrue(errores, errores.contains(actividad.getString(R.string.dfaicd_error_fecha_no_valida)));
		assertTrue(errores, errores.contains(actividad.getString(R.string.dfaicd_error_telefono_longitud)));
		assertTrue(errores, errores.contains(actividad.getString(R.string.dfaicd_error_correo_electronico_formato)));

		// today, one minute ahead: only the time is in the future
		escribir(dialogo, R.id.dfaicd_et_fecha, DateUtil.formatearddMMYYYY(new Date()));
		// The date stays today while the time moves one minute ahead. For example, at 14:30 the
		// field gets 14:31, so only the hour check fails.
		escribir(dialogo, R.id.dfaicd_et_hora, DateUtil.formatearHHmm(new Date(System.currentTimeMillis() + 60000)));
		dialogo.findViewById(R.id.dfaicd_bt_enviar).performClick();
		assertTrue(mensaje().contains(actividad.getString(R.string.dfaicd_error_hora_no_valida)));

		// a valid report with the stand-in down: the connection error, and the form is kept for a retry
		elegir(dialogo.findViewById(R.id.dfaicd_sp_departamento), "Guatemala");
		elegir(dialogo.findViewById(R.id.dfaicd_sp_municipio), "Mixco");
		escribir(dialogo, R.id.dfaicd_et_hora, "00:00");
		escribir(dialogo, R.id.dfaicd_et_direccion, "Parque central");
		escribir(dialogo, R.id.dfaicd_et_observaciones, "Sin conexión");
		dialogo.findViewById(R.id.dfaicd_cb_anonimo).performClick();
		// Checking anonymous hides the identity block. The invalid phone and mail written above
		// then no longer block the send, which is why the next error is the connection one.
		assertEquals(View.GONE, dialogo.findViewById(R.id.dfaicd_ll_anonimo).getVisibility());
		ServidorDenuncias.stop();
		try {
			dialogo.findViewById(R.id.dfaicd_bt_enviar).performClick();
			confirmar();
			// With the server down, the confirmed send ends in the message_connection_error
			// dialog.
			esperar(() -> actividad.getString(R.string.message_connection_error).equals(mensaje()));
		} finally {
			ServidorDenuncias.start(new File("target/standin-test"));
		}
		// The observations text and the checked anonymous box survive the failed send, so the user
		// can retry without retyping.
		assertEquals("Sin conexión", ((EditText) dialogo.findViewById(R.id.dfaicd_et_observaciones)).getText().toString());
		assertTrue(((CheckBox) dialogo.findViewById(R.id.dfaicd_cb_anonimo)).isChecked());
	}
}
