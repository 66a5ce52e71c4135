/*
 * Edits the address where the event happened for the Fenomeno passed in the fragment arguments,
 * working on the first entry of its lugares hecho list. onCreateView reads that entry and fills
 * the text fields and the apartado spinner from it. It also installs watchers that keep calle and
 * avenida mutually exclusive. ingresarInfoFenomeno writes the edited values back into the same
 * LugarHecho object, so it has to be called after onCreateView has set the views and lugarHecho.
 * cargarEstilosVista colors the title according to the fenomeno type.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class FragmentTabFenomenoHechoInfoAdicional extends Fragment {

    private TextView tvFtfhiaHechoTitulo;
    private EditText etFtfhiaHechoNumeroCalle;
    private EditText etFtfhiaHechoNumeroAvenida;
    private SearchableSpinner spFtfhiaHechoApartado;
    private EditText etFtfhiaHechoNumeroCasa;
    private EditText etFtfhiaHechoColonia;
    private EditText etFtfhiaHechoOtraDescripcionDireccion;

    private ActivityMenuLateral activityMenuLateral;
    private Fenomeno fenomeno;
    /**
     * Entry taken from the fenomeno's lugares hecho; ingresarInfoFenomeno writes the edited values
     * into it.
     */
    private WrpFenomeno.LugarHecho lugarHecho;

    public FragmentTabFenomenoHechoInfoAdicional() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activityMenuLateral = (ActivityMenuLateral) getActivity();
        Bundle args = getArguments();
        // The arguments have to contain a Fenomeno serialized under the key
        // DenunciaElectronicaVariables.fenomeno.name().
        fenomeno = (Fenomeno) args.getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        WrpFenomeno wrpFenomeno = fenomeno.getWrpFenomeno();
        // Only the first place is edited; the list must have at least one element, otherwise
        // get(0) throws.
        lugarHecho = wrpFenomeno.getLugaresHecho().get(0);

        View view = inflater.inflate(R.layout.fragment_tab_fenomeno_hecho_info_adicional, container, false);

        tvFtfhiaHechoTitulo = (TextView)view.findViewById(R.id.ftfhia_tv_hecho_titulo);
        // Runs after both fenomeno and the title view are set, since it reads the type from one
        // and colors the other.
        cargarEstilosVista();

        etFtfhiaHechoNumeroCalle = (EditText)view.findViewById(R.id.ftfhia_et_hecho_numero_calle);
        etFtfhiaHechoNumeroAvenida = (EditText)view.findViewById(R.id.ftfhia_et_hecho_numero_avenida);
        spFtfhiaHechoApartado = (SearchableSpinner)view.findViewById(R.id.ftfhia_sp_hecho_apartado);
        etFtfhiaHechoNumeroCasa = (EditText)view.findViewById(R.id.ftfhia_et_hecho_numero_casa);
        etFtfhiaHechoColonia = (EditText)view.findViewById(R.id.ftfhia_et_hecho_colonia);
        etFtfhiaHechoOtraDescripcionDireccion = (EditText)view.findViewById(R.id.ftfhia_et_hecho_otra_descripcion_direccion);

        spFtfhiaHechoApartado.setTitle("Seleccionar apartado");
        spFtfhiaHechoApartado.setPositiveButton("Cerrar");

        // Spinner options come from the APARTADO catalog; the same adapter is used below to turn
        // the stored id into a position.
        MpDescripcionCatalogoArrayAdapter mpDescripcionCatalogoArrayAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.APARTADO);
        spFtfhiaHechoApartado.setAdapter(mpDescripcionCatalogoArrayAdapter);

        // Fields are filled before the watchers are attached, so these setText calls don't run the
        // enable checks; the calle/avenida lock starts applying on the first edit of either field.
        etFtfhiaHechoNumeroCalle.setText(lugarHecho.getCalle());
        etFtfhiaHechoNumeroAvenida.setText(lugarHecho.getAvenida());
        spFtfhiaHechoApartado.setSelection(mpDescripcionCatalogoArrayAdapter.obtenerPosicionPorIdDescripcionCatalogo(lugarHecho.getApartado()));
        etFtfhiaHechoNumeroCasa.setText(lugarHecho.getCasa());
        etFtfhiaHechoColonia.setText(lugarHecho.getColonia());
        etFtfhiaHechoOtraDescripcionDireccion.setText(lugarHecho.getOtraDescripcion());

        // Each callback re-evaluates, so avenida is disabled while calle has any text; for example
        // typing "5" gives length 1 and disables avenida, and deleting it gives length 0 and
        // enables it again.
        etFtfhiaHechoNumeroCalle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                desactivarAvenida();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                desactivarAvenida();
            }

            @Override
            public void afterTextChanged(Editable s) {
                desactivarAvenida();
            }
        });
        // Mirror of the calle watcher: any text in avenida disables calle.
        etFtfhiaHechoNumeroAvenida.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                desactivarCalle();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                desactivarCalle();
            }

            @Override
            public void afterTextChanged(Editable s) {
                desactivarCalle();
            }
        });

        // Applies ViewUtil's focus handling to the spinner and its keyboard-hiding handling to the
        // five text fields.
        ViewUtil.arreglarEnfoqueSpinners(spFtfhiaHechoApartado);
        ViewUtil.ocultarTecladoEditText(etFtfhiaHechoNumeroCalle, etFtfhiaHechoNumeroAvenida, etFtfhiaHechoNumeroCasa, etFtfhiaHechoColonia, etFtfhiaHechoOtraDescripcionDireccion);

        return view;
    }

    /**
     * Enables avenida only when calle is empty; length counts whitespace, so a single space also
     * disables it.
     */
    private void desactivarAvenida() {
        boolean deshabilitar = etFtfhiaHechoNumeroCalle.getText().toString().length() > 0;
        if(deshabilitar)
            etFtfhiaHechoNumeroAvenida.setEnabled(false);
        else
            etFtfhiaHechoNumeroAvenida.setEnabled(true);
    }
    private void desactivarCalle() {
        boolean deshabilitar = etFtfhiaHechoNumeroAvenida.getText().toString().length() > 0;
        if(deshabilitar)
            etFtfhiaHechoNumeroCalle.setEnabled(false);
        else
            etFtfhiaHechoNumeroCalle.setEnabled(true);
    }

    /**
     * Copies the form back into lugarHecho, passing each text through
     * DataUtil.ifBlankReturnNullElseTrim. The apartado id comes from the spinner's selected
     * catalog item, so a selection has to exist when this runs.
     */
    public void ingresarInfoFenomeno(){
        MpDescripcionCatalogo mpDescripcionCatalogo = (MpDescripcionCatalogo)spFtfhiaHechoApartado.getSelectedItem();
        lugarHecho.setCalle(DataUtil.ifBlankReturnNullElseTrim(etFtfhiaHechoNumeroCalle.getText()));
        lugarHecho.setAvenida(DataUtil.ifBlankReturnNullElseTrim(etFtfhiaHechoNumeroAvenida.getText()));
        lugarHecho.setApartado(mpDescripcionCatalogo.getId_mp_descripcion_catalogo());
        lugarHecho.setCasa(DataUtil.ifBlankReturnNullElseTrim(etFtfhiaHechoNumeroCasa.getText()));
        lugarHecho.setColonia(DataUtil.ifBlankReturnNullElseTrim(etFtfhiaHechoColonia.getText()));
        lugarHecho.setOtraDescripcion(DataUtil.ifBlankReturnNullElseTrim(etFtfhiaHechoOtraDescripcionDireccion.getText()));
    }

    /**
     * Picks the title color by comparing the fenomeno type with four constants; any other type
     * keeps the color from the layout.
     */
    public void cargarEstilosVista(){
        if(IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()){
            tvFtfhiaHechoTitulo.setTextColor(getResources().getColor(R.color.robo_celular_color_titulo));
        } else if (IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
            tvFtfhiaHechoTitulo.setTextColor(getResources().getColor(R.color.extravio_celular_color_titulo));
        } else if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            tvFtfhiaHechoTitulo.setTextColor(getResources().getColor(R.color.robo_objeto_documento_color_titulo));
        } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            tvFtfhiaHechoTitulo.setTextColor(getResources().getColor(R.color.extravio_objeto_documento_color_titulo));
        }
    }
}
