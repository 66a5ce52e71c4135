/*
 * Exercises the DPI and birth-date identification screen. One test shows that a known person goes
 * on to phenomenon selection from drawer entry 5, and from entry 8 to the employee-complaint form
 * with the person's names already filled in. The other test starts with no catalogues, where Next
 * stays disabled until they are updated, then triggers each validation message in turn.
 */
package com.mp.activity.denuncia;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.mp.denuncias.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class IdentificacionTest extends PruebaDenuncia {

	@Test
	public void dpiConocidoLlevaALaSeleccionOALaQueja() throws Exception {
		abrirMenu();
		identificar(5);
		fragmento(FragmentSeleccionFenomeno.class);
		// Entry 8 opens the same identification screen; the names checked below come back for the
		// DPI that identificar types.
		identificar(8);
		View queja = fragmento(FragmentReporteEmpleadoInformacionPersonal.class).getView();
		assertEquals("Ana María", ((EditText) queja.findViewById(R.id.freip_et_nombres)).getText().toString());
		assertEquals("López", ((EditText) queja.findViewById(R.id.freip_et_primer_apellido)).getText().toString());
	}

	@Test
	public void habilitadaConCatalogosYMensajesDeCadaError() throws Exception {
		// Built without abrirMenu, so no catalogues are synced and Next starts disabled.
		act = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		act.displayView(5);
		View v = fragmento(FragmentSolicitudDPIFechaNacimiento.class).getView();
		assertFalse(v.findViewById(R.id.fsdfn_b_siguiente).isEnabled());
		assertEquals(View.VISIBLE, v.findViewById(R.id.fsdfn_tv_catalogos).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.fsdfn_b_actualizar_catalogos).getVisibility());
		clic(v, R.id.fsdfn_b_actualizar_catalogos);
		esperar(() -> texto(R.string.fsdfn_msg_actualizando_catalogos).equals(alerta()));
		assertTrue(v.findViewById(R.id.fsdfn_b_siguiente).isEnabled());

		abrirMenu();
		act.displayView(5);
		v = fragmento(FragmentSolicitudDPIFechaNacimiento.class).getView();
		assertTrue(v.findViewById(R.id.fsdfn_b_siguiente).isEnabled());
		clic(v, R.id.fsdfn_b_siguiente);
		// With both fields empty, both messages come in one alert, joined by a newline, with the
		// DPI message first.
		assertEquals(texto(R.string.fsdfn_error_dpi_requerido) + "\n" + texto(R.string.fsdfn_error_fecha_nacimiento_requerido), alerta());
		escribir(v, R.id.fsdfn_et_dpi, "123456789010");
		escribir(v, R.id.fsdfn_et_fecha_de_nacimiento, "04/04/1985");
		clic(v, R.id.fsdfn_b_siguiente);
		// Twelve digits fail the length check on the device before any lookup is made.
		assertEquals(texto(R.string.fsdfn_error_dpi_longitud), alerta());
		escribir(v, R.id.fsdfn_et_dpi, "1234567890101");
		escribir(v, R.id.fsdfn_et_fecha_de_nacimiento, "05/04/1985");
		clic(v, R.id.fsdfn_b_siguiente);
		// Thirteen digits pass the local checks, and the refusal comes from the web layer, so the
		// alert is waited for rather than read at once.
		assertEquals(texto(R.string.fsdfn_dpi_no_valido), esperarAlerta());
		((Switch) v.findViewById(R.id.fsdfn_sw_extranjero_seleccion)).setChecked(false);
		escribir(v, R.id.fsdfn_et_extanjero_pasaporte, "P1234567");
		clic(v, R.id.fsdfn_b_siguiente);
		// Turning the switch off and giving a passport leads to a demand for nationality.
		assertEquals(texto(R.string.fsdfn_error_nacionalidad_requerida), alerta());
	}

	private String texto(int id) {
		return contexto.getString(id);
	}
}
