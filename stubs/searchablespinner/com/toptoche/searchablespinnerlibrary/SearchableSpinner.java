/*
 * Stand-in for the SearchableSpinner of the searchablespinner library
 * (com.toptoche.searchablespinnerlibrary, not served by any registry), written from its callers in
 * com.mp.activity.denuncia: a Spinner whose tap opens a dialog with a search box over the adapter's
 * items (shown and filtered by toString); picking one selects it. setTitle / setPositiveButton set
 * the dialog's title and closing button.
 */
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * Extends Spinner so that a tap opens an AlertDialog holding a search box above a list of the
 * adapter's items, each shown as its toString text. Typing refilters that list by case-insensitive
 * substring. Picking an entry maps the filtered row back to its adapter position, selects it and
 * dismisses the dialog. The positive button only closes the dialog.
 */
public class SearchableSpinner extends Spinner {

    private String titulo;
    private String textoBotonPositivo = "Cerrar";

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String titulo) {
        this.titulo = titulo;
    }

    public void setPositiveButton(String texto) {
        textoBotonPositivo = texto;
    }

    @Override
    public boolean performClick() {
        final SpinnerAdapter adapter = getAdapter();
        final ArrayList<String> textos = new ArrayList<>();
        final ArrayList<Integer> posiciones = new ArrayList<>();
        final ArrayAdapter<String> visibles = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, textos);
        final EditText etBuscar = new EditText(getContext());
        etBuscar.setHint("Buscar");
        ListView lvElementos = new ListView(getContext());
        lvElementos.setAdapter(visibles);
        LinearLayout contenido = new LinearLayout(getContext());
        contenido.setOrientation(LinearLayout.VERTICAL);
        contenido.addView(etBuscar);
        contenido.addView(lvElementos);

        final AlertDialog dialogo = new AlertDialog.Builder(getContext())
                .setTitle(titulo)
                .setView(contenido)
                .setPositiveButton(textoBotonPositivo, null)
                .create();

        final Runnable filtrar = new Runnable() {
            @Override
            public void run() {
                String buscado = etBuscar.getText().toString().trim().toLowerCase();
                textos.clear();
                posiciones.clear();
                for (int i = 0; i < adapter.getCount(); i++) {
                    String texto = String.valueOf(adapter.getItem(i));
                    if (texto.toLowerCase().contains(buscado)) {
                        textos.add(texto);
                        posiciones.add(i);
                    }
                }
                visibles.notifyDataSetChanged();
            }
        };
        filtrar.run();
        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filtrar.run();
            }
        });
        lvElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(posiciones.get(position));
                dialogo.dismiss();
            }
        });
        dialogo.show();
        return true;
    }
}
