/*
 * Drives the employee complaint ("queja") flow through its fragments under test: the personal data
 * screen, the report data screen, sending, and the confirmation dialog. It then reads back the
 * JSON files the local server wrote and opens the sent complaint from the Quejas tab. The second
 * test walks the field validations on both screens. It then stops ServidorDenuncias so that a send
 * stays in the local database as pending. datosDelReporte fills the report form for both tests,
 * pendientes counts the pending rows, and leer parses one saved file by kind and number.
 */
package com.mp.activity.denuncia;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.action.MpReporteEmpleadoDbAction;
import com.mp.denuncias.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import standin.ServidorDenuncias;

import static org.junit.Assert.*;

/**
 * The UI helpers, contexto and DATOS come from PruebaDenuncia.
 */
public class ReporteEmpleadoTest extends PruebaDenuncia {

	@Test
	public void quejaPorCorrupcionDesdeLaEntrada8() throws Exception {
		abrirMenu();
		// The count is taken before sending, so the two files this send produces are numbered
		// antes + 1 and antes + 2, which is how leer finds them below.
		int antes = guardados("quejas");
		// Entry 8 is followed by no press of the queja button on FragmentSeleccionFenomeno, unlike
		// entry 5 in the next test, yet the personal data fragment is expected next.
		identificar(8);
		View p = fragmento(FragmentReporteEmpleadoInformacionPersonal.class).getView();
		escribir(p, R.id.freip_et_correo_electronico, "ana@example.com");
		escribir(p, R.id.freip_et_telefono, "55551234");
		clic(p, R.id.freip_b_siguiente);
		// Fills every required field, leaves agencia and año blank, and picks the motive by its
		// catalogue name.
		View d = datosDelReporte("Corrupción");
		clic(d, R.id.fredr_b_enviar);
		// An alert comes up before the confirmation dialog and is taken without checking its text.
		alerta();
		View confirmacion = dialogo(R.id.dcef_tv_informacion_confirmacion);
		assertEquals(contexto.getString(R.string.dcef_msg_confirmacion_reporte_empleado_enviado),
				((TextView) confirmacion.findViewById(R.id.dcef_tv_informacion_confirmacion)).getText().toString());
		// reason 4 goes twice: the second time with form 91
		esperar(() -> guardados("quejas") == antes + 2);
		// Both reads depend on the wait above, since the second file may land after the dialog
		// shows.
		JsonObject primera = leer("quejas", antes + 1), segunda = leer("quejas", antes + 2);
		// The first payload carries no idFormulario at all, while the second carries "91" as a
		// string, so the two sends differ in the info object.
		assertFalse(primera.getAsJsonObject("info").has("idFormulario"));
		assertEquals("91", segunda.getAsJsonObject("info").get("idFormulario").getAsString());
		// The office name typed in the form must reach the second payload.
		assertTrue(segunda.toString().contains("Fiscalía de Mixco"));
		// Accepting closes the dialog so the Quejas tab can be opened.
		clic(confirmacion, R.id.dcef_b_aceptar);

		abrirPestana("Quejas");
		ListView lista = fragmento(FragmentListadoReportesEmpleados.class).getView().findViewById(R.id.flre_lv_listado_reportes_empleados);
		// Row 0 must be the complaint just sent for the detail assertions below to hold.
		lista.performItemClick(fila(lista, 0), 0, 0);
		View detalle = fragmento(FragmentDetalleReporteEmpleado.class).getView();
		assertEquals("Fiscalía de Mixco", ((TextView) detalle.findViewById(R.id.ftdre_tv_fiscalia)).getText().toString());
		assertEquals("Corrupción", ((TextView) detalle.findViewById(R.id.ftdre_tv_motivo)).getText().toString());
	}

	@Test
	public void validacionesYQuejaPendienteSinServidor() throws Exception {
		abrirMenu();
		identificar(5);
		// Here the queja button must be pressed to reach the personal data screen.
		clic(fragmento(FragmentSeleccionFenomeno.class).getView(), R.id.fsf_ib_queja);
		View p = fragmento(FragmentReporteEmpleadoInformacionPersonal.class).getView();
		// With both fields empty, a single alert names both missing labels.
		clic(p, R.id.freip_b_siguiente);
		String mensaje = alerta();
		assertTrue(mensaje, mensaje.contains(contexto.getString(R.string.freip_label_correo_electronico))
				&& mensaje.contains(contexto.getString(R.string.freip_label_telefono)));
		// An address with nothing after the @ and a 7-digit phone trip the format error and the
		// length error; the 8-digit phone used later passes.
		escribir(p, R.id.freip_et_correo_electronico, "ana@");
		escribir(p, R.id.freip_et_telefono, "5555123");
		clic(p, R.id.freip_b_siguiente);
		mensaje = alerta();
		assertTrue(mensaje, mensaje.contains(contexto.getString(R.string.freip_error_correo_electronico_formato))
				&& mensaje.contains(contexto.getString(R.string.freip_error_telefono_longitud)));
		escribir(p, R.id.freip_et_correo_electronico, "ana@example.com");
		escribir(p, R.id.freip_et_telefono, "55551234");
		clic(p, R.id.freip_b_siguiente);

		View d = fragmento(FragmentReporteEmpleadoDatosReporte.class).getView();
		// Filling only the year makes agencia and folio required along with the other fields,
		// while the year itself is not reported. With a blank year, as datosDelReporte leaves it,
		// the first test sends without agencia or folio.
		escribir(d, R.id.fredr_et_ano, "2026");
		clic(d, R.id.fredr_b_enviar);
		mensaje = alerta();
		for (int etiqueta : new int[] {R.string.fredrp_label_nombre_fiscalia, R.string.fredrp_label_detalle_denuncia, R.string.fredrp_label_agencia, R.string.fredrp_label_folio}) {
			assertTrue(mensaje, mensaje.contains(contexto.getString(etiqueta)));
		}
		assertFalse(mensaje, mensaje.contains(contexto.getString(R.string.fredrp_label_ano)));

		// Counted while the server is still up, so the expected count is one above it.
		int pendientes = pendientes();
		ServidorDenuncias.stop();
		// The server is restarted in finally so the following tests find it running even when an
		// assertion here fails.
		try {
			// Refills the fragment still held in d, including blanking the year typed above, so
			// this send passes validation.
			datosDelReporte("Mala atención");
			clic(d, R.id.fredr_b_enviar);
			alerta();
			// The pending row appears only after the send fails, and the connection error alert
			// follows it.
			esperar(() -> pendientes() == pendientes + 1);
			assertEquals(contexto.getString(R.string.error_fenomeno_conexion_internet), esperarAlerta());
		} finally {
			ServidorDenuncias.start(DATOS);
		}
	}

	/**
	 * Clears agencia and año as well as filling the required fields, so a value left there by an
	 * earlier step cannot make agencia and folio required.
	 */
	private View datosDelReporte(String motivo) throws Exception {
		View d = fragmento(FragmentReporteEmpleadoDatosReporte.class).getView();
		escribir(d, R.id.fredr_et_nombre_fiscalia, "Fiscalía de Mixco");
		escribir(d, R.id.fredr_et_nombre_empleado, "Juan Pérez");
		escribir(d, R.id.fredr_et_puesto_empleado, "Auxiliar fiscal");
		escribir(d, R.id.fredr_et_detalle_denuncia, "Me pidió dinero para recibir la denuncia.");
		escribir(d, R.id.fredr_et_agencia, "");
		escribir(d, R.id.fredr_et_ano, "");
		Spinner motivos = d.findViewById(R.id.fredr_sp_motivo);
		// The spinner position is looked up by catalogue name through the adapter, so the test
		// does not depend on the order of the motive catalogue.
		motivos.setSelection(((MpDescripcionCatalogoArrayAdapter) motivos.getAdapter()).obtenerPosicionPorNombreCatalogo(motivo));
		return d;
	}

	/**
	 * Opens its own DbAction and closes it in finally, even if the query throws.
	 */
	private int pendientes() {
		MpReporteEmpleadoDbAction db = new MpReporteEmpleadoDbAction(contexto);
		try {
			return db.pendingReportesList().size();
		} finally {
			db.closeDB();
		}
	}

	/**
	 * Reads DATOS/<tipo>/<id>.json; for example, leer("quejas", 7) parses quejas/7.json under
	 * DATOS.
	 */
	private static JsonObject leer(String tipo, int id) throws Exception {
		return JsonParser.parseString(Files.readString(new File(new File(DATOS, tipo), id + ".json").toPath())).getAsJsonObject();
	}
}
