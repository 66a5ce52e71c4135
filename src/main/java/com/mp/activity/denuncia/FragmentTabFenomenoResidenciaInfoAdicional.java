/*
 * Edits the residence address of the main person in the Fenomeno passed in the fragment arguments.
 * onCreateView takes personaPrincipal from the wrapped WrpFenomeno and fills the text fields and
 * the apartado spinner from it. It also attaches watchers that keep calle and avenida mutually
 * exclusive. ingresarInfoFenomeno later writes the values back into that same PersonaPrincipal
 * object, so it depends on onCreateView having run. cargarEstilosVista colors the title according
 * to the fenomeno type.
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

public class FragmentTabFenomenoResidenciaInfoAdicional extends Fragment {

    private TextView tvFtfriaResidenciaTitulo;
    private EditText etFtfriaResidenciaNumeroCalle;
    private EditText etFtfriaResidenciaNumeroAvenida;
    private SearchableSpinner spFtfriaResidenciaApartado;
    private EditText etFtfriaResidenciaNumeroCasa;
    private EditText etFtfriaResidenciaColonia;
    private EditText etFtfriaResidenciaOtraDescripcionDireccion;

    private ActivityMenuLateral activityMenuLateral;
    private Fenomeno fenomeno;
    /**
     * Person whose residence is edited; it is read for the prefill and written by
     * ingresarInfoFenomeno.
     */
    private WrpFenomeno.PersonaPrincipal personaPrincipal;

    public FragmentTabFenomenoResidenciaInfoAdicional() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activityMenuLateral = (ActivityMenuLateral) getActivity();
        Bundle args = getArguments();
        // The Fenomeno must be in the arguments under
        // DenunciaElectronicaVariables.fenomeno.name(); the whole view is built from it.
        fenomeno = (Fenomeno) args.getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        WrpFenomeno wrpFenomeno = fenomeno.getWrpFenomeno();
        personaPrincipal = wrpFenomeno.getPersonaPrincipal();

        View view = inflater.inflate(R.layout.fragment_tab_fenomeno_residencia_info_adicional, container, false);

        tvFtfriaResidenciaTitulo = (TextView)view.findViewById(R.id.ftfria_tv_residencia_titulo);
        // Called only after fenomeno and the title view are assigned, since it uses both.
        cargarEstilosVista();

        etFtfriaResidenciaNumeroCalle = (EditText)view.findViewById(R.id.ftfria_et_residencia_numero_calle);
        etFtfriaResidenciaNumeroAvenida = (EditText)view.findViewById(R.id.ftfria_et_residencia_numero_avenida);
        spFtfriaResidenciaApartado = (SearchableSpinner)view.findViewById(R.id.ftfria_sp_residencia_apartado);
        etFtfriaResidenciaNumeroCasa = (EditText)view.findViewById(R.id.ftfria_et_residencia_numero_casa);
        etFtfriaResidenciaColonia = (EditText)view.findViewById(R.id.ftfria_et_residencia_colonia);
        etFtfriaResidenciaOtraDescripcionDireccion = (EditText)view.findViewById(R.id.ftfria_et_residencia_otra_descripcion_direccion);

        spFtfriaResidenciaApartado.setTitle("Seleccionar apartado");
        spFtfriaResidenciaApartado.setPositiveButton("Cerrar");

        // Catalog of APARTADO options; the adapter also maps the saved apartado id back to a
        // spinner position.
        MpDescripcionCatalogoArrayAdapter mpDescripcionCatalogoArrayAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.APARTADO);
        spFtfriaResidenciaApartado.setAdapter(mpDescripcionCatalogoArrayAdapter);

        // Prefill happens before the watchers exist, so loading saved values does not toggle the
        // calle/avenida fields; the lock applies once the user edits one of them.
        etFtfriaResidenciaNumeroCalle.setText(personaPrincipal.getCalle());
        etFtfriaResidenciaNumeroAvenida.setText(personaPrincipal.getAvenida());
        spFtfriaResidenciaApartado.setSelection(mpDescripcionCatalogoArrayAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getApartado()));
        // The form's casa and otra descripcion fields map to the person's noCasa and direccion
        // properties, here and in ingresarInfoFenomeno.
        etFtfriaResidenciaNumeroCasa.setText(personaPrincipal.getNoCasa());
        etFtfriaResidenciaColonia.setText(personaPrincipal.getColonia());
        etFtfriaResidenciaOtraDescripcionDireccion.setText(personaPrincipal.getDireccion());

        // All three callbacks recheck calle, so avenida stays disabled exactly while calle holds
        // at least one character; clearing calle back to "" re-enables it.
        etFtfriaResidenciaNumeroCalle.addTextChangedListener(new TextWatcher() {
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
        // Same rule in the other direction: text in avenida disables calle.
        etFtfriaResidenciaNumeroAvenida.addTextChangedListener(new TextWatcher() {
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

        ViewUtil.arreglarEnfoqueSpinners(spFtfriaResidenciaApartado);
        // Only the five EditTexts get ViewUtil's keyboard handling; the spinner was passed to the
        // focus handling above.
        ViewUtil.ocultarTecladoEditText(etFtfriaResidenciaNumeroCalle, etFtfriaResidenciaNumeroAvenida, etFtfriaResidenciaNumeroCasa, etFtfriaResidenciaColonia, etFtfriaResidenciaOtraDescripcionDireccion);

        return view;
    }

    /**
     * Disables avenida when calle's text length is above zero; whitespace counts, so "  " also
     * disables it.
     */
    private void desactivarAvenida() {
        boolean deshabilitar = etFtfriaResidenciaNumeroCalle.getText().toString().length() > 0;
        if(deshabilitar)
            etFtfriaResidenciaNumeroAvenida.setEnabled(false);
        else
            etFtfriaResidenciaNumeroAvenida.setEnabled(true);
    }
    /**
     * Disables calle whenever avenida is not empty, and re-enables it at length 0.
     */
    private void desactivarCalle() {
        boolean deshabilitar = etFtfriaResidenciaNumeroAvenida.getText().toString().length() > 0;
        if(deshabilitar)
            etFtfriaResidenciaNumeroCalle.setEnabled(false);
        else
            etFtfriaResidenciaNumeroCalle.setEnabled(true);
    }

    /**
     * Writes the form into personaPrincipal, each text normalized by
     * DataUtil.ifBlankReturnNullElseTrim. It needs the views from onCreateView and a selected
     * spinner item, whose catalog id becomes apartado; without a selection the cast value is null
     * and getId_mp_descripcion_catalogo throws.
     */
    public void ingresarInfoFenomeno(){
        MpDescripcionCatalogo mpDescripcionCatalogo = (MpDescripcionCatalogo)spFtfriaResidenciaApartado.getSelectedItem();
        personaPrincipal.setCalle(DataUtil.ifBlankReturnNullElseTrim(etFtfriaResidenciaNumeroCalle.getText()));
        personaPrincipal.setAvenida(DataUtil.ifBlankReturnNullElseTrim(etFtfriaResidenciaNumeroAvenida.getText()));
        personaPrincipal.setApartado(mpDescripcionCatalogo.getId_mp_descripcion_catalogo());
        personaPrincipal.setNoCasa(DataUtil.ifBlankReturnNullElseTrim(etFtfriaResidenciaNumeroCasa.getText()));
        personaPrincipal.setColonia(DataUtil.ifBlankReturnNullElseTrim(etFtfriaResidenciaColonia.getText()));
        personaPrincipal.setDireccion(DataUtil.ifBlankReturnNullElseTrim(etFtfriaResidenciaOtraDescripcionDireccion.getText()));
    }

    /**
     * Sets the title color for the four known fenomeno types; any other type leaves the layout's
     * color unchanged.
     */
    public void cargarEstilosVista(){
        if(IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()){
            tvFtfriaResidenciaTitulo.setTextColor(getResources().getColor(R.color.robo_celular_color_titulo));
        } else if (IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
            tvFtfriaResidenciaTitulo.setTextColor(getResources().getColor(R.color.extravio_celular_color_titulo));
        } else if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            tvFtfriaResidenciaTitulo.setTextColor(getResources().getColor(R.color.robo_objeto_documento_color_titulo));
        } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            tvFtfriaResidenciaTitulo.setTextColor(getResources().getColor(R.color.extravio_objeto_documento_color_titulo));
        }
    }
}
