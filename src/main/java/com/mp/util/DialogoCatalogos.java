/*
 * Shows a searchable catalog picker in a dialog built by DialogoUtil.crearFenomenoDialog. The
 * dialog's layout must contain the list R.id.dls_lv_catalogos and the search field
 * R.id.dls_et_busqueda. Typing filters the adapter. Tapping an entry passes its position and item
 * to the listener, closes the dialog, clears the search and hides the keyboard.
 */
package com.mp.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;

public class DialogoCatalogos {
	public static void dialogoCatalogos(Activity activity, String nombreCatalogo, int layoutId, final MpDescripcionCatalogoArrayAdapter adapter, final OnItemSelectedListener onItemSelectedListener) {
		final Dialog dialogo = DialogoUtil.crearFenomenoDialog(activity, "Seleccione " + nombreCatalogo, layoutId);
		ListView listaCatalogos = (ListView) dialogo.findViewById(R.id.dls_lv_catalogos);
		final EditText tvDlsaBusqueda = (EditText) dialogo.findViewById(R.id.dls_et_busqueda);
		listaCatalogos.setAdapter(adapter);
		listaCatalogos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// position and item refer to the currently filtered contents, not the full
				// catalog.
				MpDescripcionCatalogo catalogoItemSelected = (MpDescripcionCatalogo) parent.getItemAtPosition(position);
				onItemSelectedListener.OnItemSelected(position, catalogoItemSelected);
				dialogo.dismiss();
				// Clearing the text fires onTextChanged with empty text, so the same adapter is
				// filtered again with no search.
				tvDlsaBusqueda.setText(null);
				ViewUtil.ocultarTecladoEditText(tvDlsaBusqueda);
			}
		});

		tvDlsaBusqueda.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Filter.filter runs asynchronously and updates the list when done.
				adapter.getFilter().filter(cs);
			}
			@Override
			public void afterTextChanged(Editable s) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }
		});

		dialogo.show();
	}

	public interface OnItemSelectedListener {
		void OnItemSelected(int position, MpDescripcionCatalogo selectedItem);
	}
}
