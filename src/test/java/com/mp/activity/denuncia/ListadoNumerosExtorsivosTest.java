/*
 * Checks that the extortion-number list shows the numbers the update receiver synced, and that
 * typing in the search box narrows them.
 */
package com.mp.activity.denuncia;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mp.PruebaBase;
import com.mp.denuncias.R;
import com.mp.receiver.ReceiverActualizacionNumeros;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ListadoNumerosExtorsivosTest extends PruebaBase {

	@Test
	public void muestraLosNumerosSincronizadosYLosFiltra() throws Exception {
		// The broadcast goes out before the activity is built, so the list finds the synced
		// numbers when it loads.
		contexto.sendBroadcast(new Intent(contexto, ReceiverActualizacionNumeros.class));
		esperar(() -> true);

		ActivityMenuLateral actividad = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		FragmentListadoNumerosExtorsivos listado = new FragmentListadoNumerosExtorsivos();
		actividad.getSupportFragmentManager().beginTransaction().replace(R.id.aml_fl_contenedor_menu, listado).commit();
		// The adapter may be set after the view exists, so both are awaited.
		esperar(() -> listado.getView() != null && ((ListView) listado.getView().findViewById(R.id.flne_lv_listado_numeros)).getAdapter() != null);
		ListView lista = listado.getView().findViewById(R.id.flne_lv_listado_numeros);
		assertEquals(5, lista.getAdapter().getCount());
		assertEquals("+50255550001", lista.getAdapter().getItem(0));

		((EditText) listado.getView().findViewById(R.id.flne_et_buscar_numero)).setText("+5025555");
		// The adapter is read again after the text changes; the prefix +5025555 leaves two of the
		// five numbers, the second being +50255550002.
		ListAdapter filtrada = lista.getAdapter();
		assertEquals(2, filtrada.getCount());
		assertEquals("+50255550002", filtrada.getItem(1));
	}
}
