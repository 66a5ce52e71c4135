/*
 * Drives the lost-and-stolen documents complaint through the app's own screens. Each test reaches
 * the document list through the menu, identification, personal-data and incident steps of
 * PruebaDenuncia, then adds documents through the add-document dialog and checks the alert each
 * addition raises. The robbery test also sends the complaint and reads the record the test server
 * stored under the folio in the confirmation text. It then checks that the detail screen still
 * shows the documents after the activity is rebuilt from saved state. The loss test checks that a
 * short CUI and a repeated CUI are both refused before it sends.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.mp.denuncias.R;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.util.TipoDocumentoAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class FenomenoDocumentoTest extends PruebaDenuncia {

	/**
	 * Fills the fields of one document kind; agregar calls it only after both spinners are set, so
	 * it writes the fields that the chosen kind shows.
	 */
	private interface Llenado {
		void llenar(View dialogo) throws Exception;
	}

	@Test
	public void roboDeObjetosYDocumentosEnviado() throws Exception {
		View lista = hastaLaListaDeDocumentos(R.id.fsf_ib_robo_objeto_documento);
		// A 13-digit CUI is accepted, and the stored JSON checked below splits it as 8 digits of
		// number, 1 verifier, 2 of state and 2 of municipality: 2345678900101 becomes 23456789 / 0
		// / 01 / 01.
		assertEquals("", agregar(lista, MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL, "1", d -> dpi(d, "2345678900101")));
		assertEquals("", agregar(lista, MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO, "1", d -> {
			escribir(d, R.id.dfad_et_tarjeta_de_circulacion_numero_de_placa, "P123ABC");
			escribir(d, R.id.dfad_et_tarjeta_de_circulacion_ano_del_modelo, "2015");
			escribir(d, R.id.dfad_et_tarjeta_de_circulacion_nombres, "Ana María");
			escribir(d, R.id.dfad_et_tarjeta_de_circulacion_primer_apellido, "López");
		}));
		assertEquals("", agregar(lista, MpCatalogoTipo.CATEGORIA_OBJETO, "1", d -> {
			escribir(d, R.id.dfad_et_otro_objeto_cantidad, "2");
			escribir(d, R.id.dfad_et_otro_objeto_descripcion, "Mochila negra");
		}));
		// Three accepted additions give three rows; a refused one leaves the count as it was.
		assertEquals(3, ((ListView) lista.findViewById(R.id.ffld_lv_listado_documentos)).getAdapter().getCount());

		String confirmacion = enviar(lista, R.id.ffld_b_enviar);
		assertTrue(confirmacion, confirmacion.startsWith("Su denuncia fue recibida."));
		String enviado = fenomenoDelFolio(confirmacion).getAsJsonObject("info").toString();
		for (String dato : new String[] {"\"cuiNumero\":\"23456789\",\"cuiVerificador\":\"0\",\"cuiEstado\":\"01\",\"cuiMunicipio\":\"01\"", "\"numero\":\"P123ABC\"", "\"cantidad\":\"2\"", "Mochila negra"}) {
			assertTrue(dato, enviado.contains(dato));
		}
		// The detail's first group holds one child per document sent.
		assertEquals(3, detalleDeLaDenuncia().getExpandableListAdapter().getChildrenCount(0));

		// the system rebuilds the detail when the user comes back after the app was killed
		Bundle estado = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(act, estado);
		// The new activity is set up from the saved Bundle with no fresh navigation, so the detail
		// fragment must restore its three children by itself.
		act = Robolectric.buildActivity(ActivityMenuLateral.class).setup(estado).get();
		ExpandableListView detalle = fragmento(FragmentDetalleFenomeno.class).getView().findViewById(R.id.ftdf_el_info_fenomeno);
		assertEquals(3, detalle.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void extravioRechazaCuiCortoYDuplicados() throws Exception {
		View lista = hastaLaListaDeDocumentos(R.id.fsf_ib_extravio_objeto_documento);
		// Twelve digits, one fewer than the accepted CUI below, bring the length message, and
		// nothing is added.
		assertEquals(contexto.getString(R.string.dfad_error_cui_longitud), agregar(lista, MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL, "1", d -> dpi(d, "234567890010")));
		assertEquals("", agregar(lista, MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL, "1", d -> dpi(d, "2345678900101")));
		// The same CUI a second time brings the duplicate message, so the list keeps a single row.
		assertEquals(contexto.getString(R.string.dfad_error_documento_duplicado), agregar(lista, MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL, "1", d -> dpi(d, "2345678900101")));
		assertEquals(1, ((ListView) lista.findViewById(R.id.ffld_lv_listado_documentos)).getAdapter().getCount());
		// The loss flow confirms with a constancia text, where the robbery flow above gets a
		// denuncia one.
		assertTrue(enviar(lista, R.id.ffld_b_enviar).startsWith("Su constancia fue recibida."));
	}

	/**
	 * Fixed names and nationality catalogue id 1, so the callers vary only the CUI.
	 */
	private static void dpi(View d, String cui) {
		escribir(d, R.id.dfad_et_dpi_cui, cui);
		escribir(d, R.id.dfad_et_dpi_nombres, "Ana María");
		escribir(d, R.id.dfad_et_dpi_primer_apellido, "López");
		elegir(d.findViewById(R.id.dfad_sp_dpi_nacionalidad), "1");
	}

	/** Adds a document of that kind through the app's dialog; gives the alert it raised ("" when none, the dialog then closed). */
	private String agregar(View lista, MpCatalogoTipo tipo, String documento, Llenado llenado) throws Exception {
		clic(lista, R.id.ffld_ib_agregar_documento);
		View d = dialogo(R.id.dfad_b_aceptar);
		Spinner tipos = d.findViewById(R.id.dfad_sp_tipo_documento);
		// The position comes from the adapter's lookup by catalogue type, not a fixed index, so it
		// follows whatever order the adapter holds.
		tipos.setSelection(((TipoDocumentoAdapter) tipos.getAdapter()).obtenerPosicionPorMpCatalogoTipo(tipo));
		esperar(() -> true);
		elegir(d.findViewById(R.id.dfad_sp_documento), documento);
		esperar(() -> true);
		llenado.llenar(d);
		clic(d, R.id.dfad_b_aceptar);
		String mensaje = alerta();
		// A refused document leaves the dialog open; cancelling it puts the list back in front for
		// the next call.
		if (!mensaje.isEmpty()) {
			clic(d, R.id.dfad_b_cancelar);
		}
		return mensaje;
	}

	/**
	 * Starts from a fresh menu: identification through drawer entry 5 with a known DPI, then the
	 * phenomenon button the caller passes, which picks robbery or loss, then personal data and the
	 * incident.
	 */
	private View hastaLaListaDeDocumentos(int boton) throws Exception {
		abrirMenu();
		identificar(5);
		clic(fragmento(FragmentSeleccionFenomeno.class).getView(), boton);
		datosPersonales(FragmentObjetoDocumentoInformacionPersonal.class, R.id.fodip_sp_nacionalidad, R.id.fodip_et_telefono,
				R.id.fodip_ib_informacion_adicional, R.id.dobia_b_aceptar, R.id.fodip_b_siguiente);
		hecho();
		return fragmento(FragmentFenomenoListadoDocumentos.class).getView();
	}
}
