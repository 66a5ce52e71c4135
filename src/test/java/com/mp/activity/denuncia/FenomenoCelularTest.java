/*
 * Tests the robbery and loss reports for mobile phones, using the PruebaDenuncia steps.
 * hastaLaListaDeCelulares goes from the menu through identification, the phenomenon choice,
 * personal data and the incident step to the phone list. There agregarCelular adds or edits
 * numbers and reports any alert. After sending, the confirmation text and the JSON stored for that
 * folio are checked, and then the denuncia's detail view.
 */
package com.mp.activity.denuncia;

import android.app.NotificationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mp.denuncias.R;
import com.mp.util.Base64Converter;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FenomenoCelularTest extends PruebaDenuncia {

	@Test
	public void roboDeCelularEnviadoListadoYDetalle() throws Exception {
		// Adds two phones, edits the first to 55550003, and deletes the second, so one phone
		// remains.
		View lista = hastaLaListaDeCelulares(R.id.fsf_ib_robo_celular);
		agregarCelular(lista, null, "55550001");
		agregarCelular(lista, null, "55550002");
		ListView celulares = lista.findViewById(R.id.fflc_lv_listado_celulares);
		// Clicking a row's container opens the same number dialog, editing that row instead of
		// adding one.
		agregarCelular(lista, fila(celulares, 0).findViewById(R.id.flec_ln_contenedor), "55550003");
		clic(fila(celulares, 1), R.id.flec_ib_eliminar_celular);
		// The delete goes through an alert, answered here, before the count drops to 1.
		alerta();
		assertEquals(1, celulares.getAdapter().getCount());
		clic(fila(celulares, 0), R.id.flec_ib_agregar_info_adicional_celular);
		View masInfo = dialogo(R.id.dfcia_b_aceptar);
		((CheckBox) masInfo.findViewById(R.id.ftciat_cb_sin_imei)).setChecked(false);
		escribir(masInfo, R.id.ftciat_et_imei, "356938035643809");
		escribir(masInfo, R.id.ftciat_et_modelo, "Galaxy A10");
		clic(masInfo, R.id.dfcia_b_aceptar);

		String confirmacion = enviar(lista, R.id.fflc_b_enviar);
		JsonObject info = fenomenoDelFolio(confirmacion).getAsJsonObject("info");
		JsonObject registro = fenomenoDelFolio(confirmacion).getAsJsonObject("registro");
		// The confirmation lists the agency, the current year and the folio the server assigned.
		assertEquals("Su denuncia fue recibida.\nAgencia: " + registro.get("agencia").getAsString() + "\nAño: " + Year.now() + "\nFolio: "
				+ registro.get("folio").getAsString(), confirmacion);
		assertEquals(1, info.getAsJsonArray("telefonos").size());
		JsonObject telefono = info.getAsJsonArray("telefonos").get(0).getAsJsonObject();
		assertEquals("55550003", telefono.get("numero").getAsString());
		assertEquals("356938035643809", telefono.get("imei").getAsString());
		// Yesterday is now minus 86,400,000 ms (24 h), formatted dd/MM/yyyy. The incident is
		// expected to run from 08:00 to 09:30 on that day.
		String ayer = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals(ayer + " 08:00", info.getAsJsonObject("fechasHecho").get("fechaInicioHecho").getAsString());
		assertEquals("the end is on the incident's day", ayer + " 09:30", info.getAsJsonObject("fechasHecho").get("fechaFinHecho").getAsString());
		assertEquals("1234567890101", info.getAsJsonObject("personaPrincipal").get("numeroDpi").getAsString());

		ExpandableListView detalle = detalleDeLaDenuncia();
		ExpandableListAdapter grupos = detalle.getExpandableListAdapter();
		View fila = grupos.getChildView(0, 0, true, null, detalle);
		// The detail row starts with the number, followed by the "  |  " separator.
		assertTrue(((TextView) fila.findViewById(R.id.tidfc_tv_descripcion)).getText().toString().startsWith("55550003  |  "));
		clic(fila, R.id.tidfc_ib_ver_toda_info_celular);
		assertEquals("356938035643809", ((TextView) dialogo(R.id.dfdfic_tv_imei).findViewById(R.id.dfdfic_tv_imei)).getText().toString());
		assertEquals("Galaxy A10", ((TextView) dialogo(R.id.dfdfic_tv_imei).findViewById(R.id.dfdfic_tv_modelo)).getText().toString());
	}

	@Test
	public void extravioDeCelularYSuConstancia() throws Exception {
		View lista = hastaLaListaDeCelulares(R.id.fsf_ib_extravio_celular);
		agregarCelular(lista, null, "55550004");
		String confirmacion = enviar(lista, R.id.fflc_b_enviar);
		assertTrue(confirmacion, confirmacion.startsWith("Su constancia fue recibida."));
		JsonObject registro = fenomenoDelFolio(confirmacion).getAsJsonObject("registro");

		ExpandableListView detalle = detalleDeLaDenuncia();
		ExpandableListAdapter grupos = detalle.getExpandableListAdapter();
		// The download button sits in the first child of the last group.
		clic(grupos.getChildView(grupos.getGroupCount() - 1, 0, true, null, detalle), R.id.tidfdc_iv_descargar);
		// Expected path: constancia_<agencia>_<year>_<folio>.pdf in the default download folder.
		File pdf = new File(Base64Converter.DEFAULT_DOWNLOAD_FOLDER, "constancia_" + registro.get("agencia").getAsString() + "_" + Year.now() + "_" + registro.get("folio").getAsString() + ".pdf");
		esperar(pdf::isFile);
		esperar(() -> shadowOf(contexto.getSystemService(NotificationManager.class)).size() == 1);
		// Decoded as ISO-8859-1 so each byte maps to one character, then the "%PDF" header is
		// checked.
		assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		assertEquals("Constancia descargada", shadowOf(shadowOf(contexto.getSystemService(NotificationManager.class)).getAllNotifications().get(0))
				.getContentTitle().toString());
	}

	@Test
	public void reglasDelTelefono() throws Exception {
		View lista = hastaLaListaDeCelulares(R.id.fsf_ib_robo_celular);
		// Seven digits fail the length rule while eight are accepted; adding the same number twice
		// fails as a duplicate, which leaves one row.
		assertTrue(agregarCelular(lista, null, "5555000").contains(contexto.getString(R.string.drcac_error_numero_longitud)));
		agregarCelular(lista, null, "55550001");
		assertTrue(agregarCelular(lista, null, "55550001").contains(contexto.getString(R.string.drcac_error_telefono_duplicado)));
		ListView celulares = lista.findViewById(R.id.fflc_lv_listado_celulares);
		assertEquals(1, celulares.getAdapter().getCount());
		clic(fila(celulares, 0), R.id.flec_ib_agregar_info_adicional_celular);
		View masInfo = dialogo(R.id.dfcia_b_aceptar);
		((CheckBox) masInfo.findViewById(R.id.ftciat_cb_sin_imei)).setChecked(false);
		// A ten-digit IMEI is rejected with the length error.
		escribir(masInfo, R.id.ftciat_et_imei, "3569380356");
		clic(masInfo, R.id.dfcia_b_aceptar);
		assertEquals(contexto.getString(R.string.ftciat_error_imei_longitud), alerta());
	}

	/** From the start to the phone list of a robbery or a loss. */
	private View hastaLaListaDeCelulares(int boton) throws Exception {
		// Robbery and loss use separate personal-data screens with their own view ids, chosen by
		// which button was pressed.
		abrirMenu();
		identificar(5);
		clic(fragmento(FragmentSeleccionFenomeno.class).getView(), boton);
		if (boton == R.id.fsf_ib_robo_celular) {
			datosPersonales(FragmentRoboCelularInformacionPersonal.class, R.id.frcip_sp_nacionalidad, R.id.frcip_et_telefono,
					R.id.frcip_ib_informacion_adicional, R.id.drcia_b_aceptar, R.id.frcip_b_siguiente);
		} else {
			datosPersonales(FragmentExtravioCelularInformacionPersonal.class, R.id.fecip_sp_nacionalidad, R.id.fecip_et_telefono,
					R.id.fecip_ib_informacion_adicional, R.id.decia_b_aceptar, R.id.fecip_b_siguiente);
		}
		hecho();
		return fragmento(FragmentFenomenoListadoCelular.class).getView();
	}

	/** Adds (or edits, from a row) a phone with that number; gives the alert it raised, "" when none. */
	private String agregarCelular(View lista, View boton, String numero) throws Exception {
		(boton == null ? lista.findViewById(R.id.fflc_ib_agregar_celular) : boton).performClick();
		// Both adding and editing open the same number dialog.
		View d = dialogo(R.id.drcac_b_aceptar);
		escribir(d, R.id.drcac_et_numero, numero);
		clic(d, R.id.drcac_b_aceptar);
		String mensaje = alerta();
		// After an error alert the dialog stays open, so cancel closes it before the next call.
		if (!mensaje.isEmpty()) {
			clic(d, R.id.drcac_b_cancelar);
		}
		return mensaje;
	}
}
