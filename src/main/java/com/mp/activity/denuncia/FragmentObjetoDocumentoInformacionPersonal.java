/*
 * Lets the user review and edit the main person's personal details for a report: names, age, sex,
 * marital status, nationality, language, community, profession or trade, phone and email.
 * onCreateView reads a serialized Fenomeno from the fragment arguments, takes its
 * PersonaPrincipal, fills catalog spinners and text fields from it, and styles the screen by the
 * Fenomeno's type. Pressing Siguiente runs validarInformacion, then ingresarInfo writes every
 * field back into the PersonaPrincipal, then empezarSiguienteFragment hands the Fenomeno to
 * FragmentFenomenoInformacionHecho. A separate dialog edits extra fields on the same
 * PersonaPrincipal as soon as it is accepted. Back presses go through a listener registered in the
 * host activity, which asks for confirmation before popping the back stack.
 */
package com.mp.activity.denuncia;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.FragmentUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * All view fields are assigned in onCreateView, so every other method here assumes onCreateView
 * has already run on the current view.
 */
public class FragmentObjetoDocumentoInformacionPersonal extends Fragment {
    //region Elementos
    public static final String TAG = "FragmentObjetoDocumentoInformacionPersonal";
    private ActivityMenuLateral activityMenuLateral;
    /**
     * The whole report object; it is read from the arguments and later passed unchanged in the
     * arguments of the next fragment.
     */
    private Fenomeno fenomeno;
    /**
     * The person being edited, taken from fenomeno's wrapper; onCreateView reads from it, and both
     * ingresarInfo and the additional-information dialog write into it.
     */
    private WrpFenomeno.PersonaPrincipal personaPrincipal;

    private ImageView ivFodipHeader, ivFodipInformacion;
    private EditText etFodipEdad, etFodipNombres, etFodipPrimerApellido, etFodipSegundoApellido,
            etFodipApellidoDeCasada, etFodipTelefono, etFodipCorreoElectronico;
    private Spinner spFodipSexo, spFodipEstadoCivil;
    private SearchableSpinner spFodipNacionalidad, spFodipIdioma, spFodipPueblo, spFecipProfesionOficio;
    private Button bFodipSiguiente, bFodipRegresar;
    private TextView tvFodipInformacionResidencia, tvFodipOtraInformacion;
    private ImageButton ibFodipInformacionAdicional;

    //endregion
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contenedor, Bundle savedInstanceState) {
        // Keeps the fragment instance across configuration changes, but onCreateView still runs
        // again for each new view and rereads the arguments.
        setRetainInstance(true);
        // The host activity must be an ActivityMenuLateral, or this cast throws
        // ClassCastException.
        activityMenuLateral = (ActivityMenuLateral) getActivity();
        // The fragment must be created with arguments holding a Fenomeno under the fenomeno key,
        // as empezarSiguienteFragment does for the next screen; without them the following lines
        // throw NullPointerException.
        Bundle arg = getArguments();
        fenomeno = ((Fenomeno) arg.getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name()));
        WrpFenomeno wrpFenomeno = fenomeno.getWrpFenomeno();
        personaPrincipal = wrpFenomeno.getPersonaPrincipal();

        //region Elementos
        View view = inflater.inflate(R.layout.fragment_objeto_documento_informacion_personal, contenedor, false);
        ivFodipHeader = view.findViewById(R.id.fodip_iv_header);
        ivFodipInformacion = view.findViewById(R.id.fodip_iv_informacion);
        tvFodipInformacionResidencia = view.findViewById(R.id.fodip_tv_informacion_residencia);
        tvFodipOtraInformacion = view.findViewById(R.id.fodip_tv_otra_informacion);
        etFodipNombres = view.findViewById(R.id.fodip_et_nombres);
        etFodipPrimerApellido = view.findViewById(R.id.fodip_et_primer_apellido);
        etFodipSegundoApellido = view.findViewById(R.id.fodip_et_segundo_apellido);
        etFodipApellidoDeCasada = view.findViewById(R.id.fodip_et_apellido_de_casada);
        etFodipEdad = view.findViewById(R.id.fodip_et_edad);
        spFodipSexo = view.findViewById(R.id.fodip_sp_sexo);
        spFodipEstadoCivil = view.findViewById(R.id.fodip_sp_estado_civil);
        spFodipNacionalidad = view.findViewById(R.id.fodip_sp_nacionalidad);
        spFodipIdioma = view.findViewById(R.id.fodip_sp_idioma);
        spFodipPueblo = view.findViewById(R.id.fodip_sp_pueblo);
        bFodipSiguiente = view.findViewById(R.id.fodip_b_siguiente);
        bFodipRegresar = view.findViewById(R.id.fodip_b_regresar);
        ibFodipInformacionAdicional = view.findViewById(R.id.fodip_ib_informacion_adicional);

        spFecipProfesionOficio = view.findViewById(R.id.fodip_sp_profesion_oficio);

        //endregion
        //region Titulos Searchable Spinner
        spFodipNacionalidad.setTitle("Seleccionar nacionalidad");
        spFodipNacionalidad.setPositiveButton("Cerrar");
        spFodipIdioma.setTitle("Seleccionar idioma");
        spFodipIdioma.setPositiveButton("Cerrar");
        spFodipPueblo.setTitle("Seleccionar pueblo");
        spFodipPueblo.setPositiveButton("Cerrar");
        spFecipProfesionOficio.setTitle("Seleccionar");
        spFecipProfesionOficio.setPositiveButton("Cerrar");
        //endregion
        //region Listeners
        etFodipTelefono = view.findViewById(R.id.fodip_et_telefono);
        etFodipCorreoElectronico = view.findViewById(R.id.fodip_et_correo_electronico);

        ivFodipHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //endregion

        cargarEstilosVista();
        // Each catalog spinner gets its own adapter built from one catalog type; that same adapter
        // is then used below to turn the stored catalog id into a list position.
        MpDescripcionCatalogoArrayAdapter spFodipSexoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(
                activityMenuLateral, IConstant.MpCatalogoTipo.SEXO);
        spFodipSexo.setAdapter(spFodipSexoAdapter);

        MpDescripcionCatalogoArrayAdapter spFodipEstadoCivilAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(
                activityMenuLateral, IConstant.MpCatalogoTipo.ESTADO_CIVIL);
        spFodipEstadoCivil.setAdapter(spFodipEstadoCivilAdapter);

        MpDescripcionCatalogoArrayAdapter spFodipNacionalidadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(
                activityMenuLateral, IConstant.MpCatalogoTipo.NACIONALIDAD);
        spFodipNacionalidad.setAdapter(spFodipNacionalidadAdapter);

        MpDescripcionCatalogoArrayAdapter spFodipIdiomaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(
                activityMenuLateral, IConstant.MpCatalogoTipo.IDIOMA);
        spFodipIdioma.setAdapter(spFodipIdiomaAdapter);

        MpDescripcionCatalogoArrayAdapter spFodipPuebloAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(
                activityMenuLateral, IConstant.MpCatalogoTipo.POBLACION);
        spFodipPueblo.setAdapter(spFodipPuebloAdapter);

        // Profession and trade share one spinner whose adapter mixes rows from both catalogs, so
        // its position is found from both stored ids at once.
        MpDescripcionCatalogoArrayAdapter spProfesionOficioAdapter =
                MpDescripcionCatalogoArrayAdapter.crearAdapterProfesionOficio(activityMenuLateral);
        spFecipProfesionOficio.setAdapter(spProfesionOficioAdapter);

        //region Set Data
        etFodipNombres.setText(personaPrincipal.getNombre());
        etFodipPrimerApellido.setText(personaPrincipal.getPrimerApellido());
        etFodipSegundoApellido.setText(personaPrincipal.getSegundoApellido());
        etFodipApellidoDeCasada.setText(personaPrincipal.getApellidoCasada());

        // Selections are restored by mapping the stored catalog id string to its position in the
        // matching adapter.
        spFodipSexo.setSelection(spFodipSexoAdapter.obtenerPosicionPorIdDescripcionCatalogo(
                personaPrincipal.getSexo()));
        spFodipEstadoCivil.setSelection(spFodipEstadoCivilAdapter.obtenerPosicionPorIdDescripcionCatalogo(
                personaPrincipal.getEstadoCivil()));
        // Age is kept as a string in personaPrincipal and shown as-is.
        etFodipEdad.setText(personaPrincipal.getEdadAnos());
        spFodipNacionalidad.setSelection(spFodipNacionalidadAdapter.obtenerPosicionPorIdDescripcionCatalogo(
                personaPrincipal.getNacionalidad()));
        spFodipIdioma.setSelection(spFodipIdiomaAdapter.obtenerPosicionPorIdDescripcionCatalogo(
                personaPrincipal.getIdioma()));
        spFodipPueblo.setSelection(spFodipPuebloAdapter.obtenerPosicionPorIdDescripcionCatalogo(
                personaPrincipal.getPoblacion()));
        etFodipTelefono.setText(personaPrincipal.getTelefono());
        etFodipCorreoElectronico.setText(personaPrincipal.getCorreo());
        // The position is looked up from the stored profession and trade together, since
        // ingresarInfo leaves at most one of them set.
        spFecipProfesionOficio.setSelection(spProfesionOficioAdapter.obtenerPosicionProfesionOficio(
                personaPrincipal.getProfesion(), personaPrincipal.getOficio()));
        //endregion
        bFodipSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarInformacion()) {
                    ingresarInfo();
                    empezarSiguienteFragment();
                }
            }
        });
        // Regresar goes through the activity's back handling, the same path as the system back
        // key.
        bFodipRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMenuLateral.onBackPressed();
            }
        });
        // Opens the additional-information dialog, which saves its own fields directly without
        // going through Siguiente.
        ibFodipInformacionAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoInformacionAdicional();
            }
        });
        // Registered on every view creation so the activity routes back presses to regresar while
        // this screen is shown.
        cargarOnBackPressedListenerEnActividad();
        ViewUtil.arreglarEnfoqueSpinners(spFodipNacionalidad, spFodipIdioma, spFodipPueblo);
        ViewUtil.ocultarTecladoEditText(etFodipTelefono, etFodipCorreoElectronico);
        return view;
    }

    /**
     * Collects every problem into one MensajeValidacion instead of stopping at the first, shows
     * them all in a single alert, and returns false if there was any; true means nothing was
     * collected. Each spinner read here must have a selected item, since the result is cast and
     * used without a null check.
     */
    public boolean validarInformacion() {
        DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);
        //region Validar

        //region Reglas
        String telefono = DataUtil.ifBlankReturnNullElseTrim(etFodipTelefono.getText());
        if (telefono != null && telefono.length() != 8) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_telefono_longitud));
        }
        // Email is optional; when entered, the trimmed text must fully match Android's
        // Patterns.EMAIL_ADDRESS.
        String correoElectronicoValidar = DataUtil.ifBlankReturnNullElseTrim(etFodipCorreoElectronico.getText());
        if (correoElectronicoValidar != null && !Patterns.EMAIL_ADDRESS.matcher(correoElectronicoValidar).matches()) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_correo_electronico_formato));
        }
        //endregion
        //region Nacionalidad, Idioma, Pueblo y Estado Civil
        MpDescripcionCatalogo spFodipNacionalidadMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipNacionalidad
                .getSelectedItem();
        if (spFodipNacionalidadMpDescripcionCatalogo.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_nacionalidad));
        }
        MpDescripcionCatalogo spFodipIdiomaMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipIdioma
                .getSelectedItem();
        if (spFodipIdiomaMpDescripcionCatalogo.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_idioma));
        }
        MpDescripcionCatalogo spFodipPuebloMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipPueblo
                .getSelectedItem();
        if (spFodipPuebloMpDescripcionCatalogo.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_pueblo));
        }
        // Marital status is judged by its string id instead: a row whose id is "-", in any case,
        // counts as not chosen.
        MpDescripcionCatalogo spFodipEstadoCivilMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipEstadoCivil
                .getSelectedItem();
        if (spFodipEstadoCivilMpDescripcionCatalogo.getId_mp_descripcion_catalogo().equalsIgnoreCase("-")) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_estado_civil));
        }
        //endregion
        //region Nombres, Apellidos y Edad
        String etFodipNombresValidar = DataUtil.ifBlankReturnNullElseTrim(etFodipNombres
                .getText());
        if (etFodipNombresValidar == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_nombres));
        }
        String etFodipPrimerApellidoValidar = DataUtil.ifBlankReturnNullElseTrim(etFodipPrimerApellido
                .getText());
        if (etFodipPrimerApellidoValidar == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_primer_apellido));
        }
        String etFodipEdadValidar = DataUtil.ifBlankReturnNullElseTrim(etFodipEdad
                .getText());
        if (etFodipEdadValidar == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.fodip_label_edad));
        }

        //endregion

        if (mensajeValidacion.tieneMensajes()) {
            DialogoUtil.mostrarAlertaOK(activityMenuLateral, getString(R.string.alerta_header_informacion),
                    mensajeValidacion.toString(), new DialogoUtil.OnOkListener() {
                        @Override
                        public void onOk() {
                        }
                    }).show();
            return false;
        }
        //endregion
        return true;
    }

    /**
     * Copies every field into personaPrincipal. Blank text fields are stored as null, and catalog
     * selections are stored as their string id, placeholder rows included, since sex is never
     * validated. In this file it is only called after validarInformacion has returned true.
     */
    public void ingresarInfo() {
        MpDescripcionCatalogo spFodipNacionalidadMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipNacionalidad
                .getSelectedItem();
        MpDescripcionCatalogo spFodipIdiomaMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipIdioma
                .getSelectedItem();
        MpDescripcionCatalogo spFodipPuebloMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipPueblo
                .getSelectedItem();
        MpDescripcionCatalogo spProfesionOficioMpDescripcionCatalogo = (MpDescripcionCatalogo)
                spFecipProfesionOficio.getSelectedItem();
        MpDescripcionCatalogo spFodipSexoMpDescripcionCatalogo = (MpDescripcionCatalogo) spFodipSexo
                .getSelectedItem();
        MpDescripcionCatalogo spFodipEstadoCivilMpDescripcionCatalogo = (MpDescripcionCatalogo)
                spFodipEstadoCivil.getSelectedItem();

        personaPrincipal.setNacionalidad(spFodipNacionalidadMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo());
        personaPrincipal.setIdioma(spFodipIdiomaMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo());
        personaPrincipal.setPoblacion(spFodipPuebloMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo());

        personaPrincipal.setSexo(spFodipSexoMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo());
        personaPrincipal.setEstadoCivil(spFodipEstadoCivilMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo());

        personaPrincipal.setNombre(DataUtil.ifBlankReturnNullElseTrim(etFodipNombres
                .getText()));
        personaPrincipal.setPrimerApellido(DataUtil.ifBlankReturnNullElseTrim(etFodipPrimerApellido
                .getText()));
        personaPrincipal.setSegundoApellido(DataUtil.ifBlankReturnNullElseTrim(etFodipSegundoApellido
                .getText()));
        personaPrincipal.setApellidoCasada(DataUtil.ifBlankReturnNullElseTrim(etFodipApellidoDeCasada
                .getText()));
        personaPrincipal.setEdadAnos(DataUtil.ifBlankReturnNullElseTrim(etFodipEdad
                .getText()));

        personaPrincipal.setNacionalidad(spFodipNacionalidadMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo());

        // Catalogo 6 = profesiones, catalogo 7 = oficios
        personaPrincipal.setProfesion(null);
        personaPrincipal.setOficio(null);
        // The "-1" row stands for no selection, so both fields stay null.
        if (spProfesionOficioMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo().equalsIgnoreCase("-1")) {
            personaPrincipal.setProfesion(null);
            personaPrincipal.setOficio(null);
        } else if (spProfesionOficioMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo().equalsIgnoreCase("999")) {
            // Id "999" is stored in the profession field when the row comes from catalog 6, and in
            // the trade field for any other catalog. The other field stays cleared.
            if (spProfesionOficioMpDescripcionCatalogo.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                personaPrincipal.setProfesion("999");
            } else {
                personaPrincipal.setOficio("999");
            }
        } else if (spProfesionOficioMpDescripcionCatalogo
                .getId_mp_descripcion_catalogo().equalsIgnoreCase("134")) {
            if (spProfesionOficioMpDescripcionCatalogo.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                personaPrincipal.setProfesion("134");
            } else {
                personaPrincipal.setOficio("173");
            }
        } else {
            // Ordinary rows are written only when the catalog is 6 or 7. A row from any other
            // catalog leaves both fields cleared.
            if (spProfesionOficioMpDescripcionCatalogo.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                personaPrincipal.setProfesion(spProfesionOficioMpDescripcionCatalogo
                        .getId_mp_descripcion_catalogo());
            } else if (spProfesionOficioMpDescripcionCatalogo.getId_mp_catalogo() == IConstant.MpCatalogoTipo.OFICIO.id) {
                personaPrincipal.setOficio(spProfesionOficioMpDescripcionCatalogo
                        .getId_mp_descripcion_catalogo());
            }
        }

        // Phone and email are stored trimmed, or as null when empty, matching the form checked in
        // validarInformacion.
        personaPrincipal.setTelefono(DataUtil.ifBlankReturnNullElseTrim(etFodipTelefono.getText()));
        personaPrincipal.setCorreo(DataUtil.ifBlankReturnNullElseTrim(etFodipCorreoElectronico.getText()));
    }

    /**
     * Builds the next screen and passes it fenomeno under the same argument key this fragment
     * reads. The transaction adds instead of replacing, so this fragment stays underneath, and
     * addToBackStack lets a later popBackStack remove the new screen and show this one again.
     */
    public void empezarSiguienteFragment() {
        FragmentFenomenoInformacionHecho fragmentFenomenoInformacionHecho =
                new FragmentFenomenoInformacionHecho();
        Bundle args = new Bundle();
        args.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
        fragmentFenomenoInformacionHecho.setArguments(args);

        activityMenuLateral.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.aml_fl_contenedor_menu, fragmentFenomenoInformacionHecho,
                        "FragmentFenomenoInformacionHecho")
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Builds and shows the additional-information dialog, pre-filled from personaPrincipal.
     * Aceptar checks only the work phone and then writes every dialog field straight into
     * personaPrincipal; Cancelar closes the dialog without writing anything. These values are
     * saved even if the main form is never submitted.
     */
    private void crearDialogoInformacionAdicional() {
        final Dialog dialogo = DialogoUtil.crearFenomenoDialog(activityMenuLateral,
                getString(R.string.dobia_titulo),
                R.layout.dialog_objeto_documento_informacion_adicional);

        final SearchableSpinner spDobiaOrientacionSexual = dialogo.findViewById(R.id.dobia_sp_orientacion_sexual);
        final SearchableSpinner spDobiaReligion = dialogo.findViewById(R.id.dobia_sp_religion);
        final SearchableSpinner spDobiaIdiomaNacional = dialogo.findViewById(R.id.dobia_sp_idioma_nacional);
        final SearchableSpinner spDobiaEscolaridad = dialogo.findViewById(R.id.dobia_sp_escolaridad);
        final SearchableSpinner spDobiaCargo = dialogo.findViewById(R.id.dobia_sp_cargo);
        final EditText etDobiaLugarDeTrabajo = dialogo.findViewById(R.id.dobia_et_lugar_de_trabajo);
        final EditText etDobiaTelefonoDeTrabajo = dialogo.findViewById(R.id.dobia_et_telefono_de_trabajo);
        final EditText etDobiaDireccionDeTrabajo = dialogo.findViewById(R.id.dobia_et_direccion_de_trabajo);
        Button bDobiaAceptar = dialogo.findViewById(R.id.dobia_b_aceptar);
        Button bDobiaCancelar = dialogo.findViewById(R.id.dobia_b_cancelar);

        //Titulos Searchable Spinner
        spDobiaOrientacionSexual.setTitle("Seleccionar orientación sexual");
        spDobiaOrientacionSexual.setPositiveButton("Cerrar");
        spDobiaReligion.setTitle("Seleccionar religión");
        spDobiaReligion.setPositiveButton("Cerrar");
        spDobiaIdiomaNacional.setTitle("Seleccionar idioma nacional");
        spDobiaIdiomaNacional.setPositiveButton("Cerrar");
        spDobiaEscolaridad.setTitle("Seleccionar escolaridad");
        spDobiaEscolaridad.setPositiveButton("Cerrar");
        spDobiaCargo.setTitle("Seleccionar cargo");
        spDobiaCargo.setPositiveButton("Cerrar");

        // The checkbox only shows or hides the orientation spinner and its label; the checkbox
        // state itself is neither loaded from nor saved to personaPrincipal, and the initial
        // visibility comes from the layout.
        final CheckBox cbDobiaLgbti = dialogo.findViewById(R.id.dobia_cb_lgbti);
        final TextView tvDobiaOrientacionSexual = dialogo.findViewById(R.id.dobia_tv_orientacion_sexual);
        cbDobiaLgbti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((CheckBox) view).isChecked()) {
                    spDobiaOrientacionSexual.setVisibility(View.VISIBLE);
                    tvDobiaOrientacionSexual.setVisibility(View.VISIBLE);
                } else {
                    spDobiaOrientacionSexual.setVisibility(View.GONE);
                    tvDobiaOrientacionSexual.setVisibility(View.GONE);
                }
            }
        });

        // Button colors follow the Fenomeno type the same way as cargarEstilosVista; any other
        // type keeps the colors from the layout.
        if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            bDobiaCancelar.setBackgroundColor(getResources().getColor(
                    R.color.robo_objeto_documento_color_boton_regresar));
            bDobiaAceptar.setBackgroundColor(getResources().getColor(
                    R.color.robo_objeto_documento_color_boton_aceptar));
        } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            bDobiaCancelar.setBackgroundColor(getResources().getColor(
                    R.color.extravio_objeto_documento_color_boton_regresar));
            bDobiaAceptar.setBackgroundColor(getResources().getColor(
                    R.color.extravio_objeto_documento_color_boton_aceptar));
        }

        //region Adapters
        MpDescripcionCatalogoArrayAdapter spDobiaOrientacionSexualAdapter =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral,
                        IConstant.MpCatalogoTipo.LGBTI);
        spDobiaOrientacionSexual.setAdapter(spDobiaOrientacionSexualAdapter);

        MpDescripcionCatalogoArrayAdapter spDobiaReligionAdapter =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral,
                        IConstant.MpCatalogoTipo.RELIGION);
        spDobiaReligion.setAdapter(spDobiaReligionAdapter);

        MpDescripcionCatalogoArrayAdapter spDobiaIdiomaNacionalAdapter =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral,
                        IConstant.MpCatalogoTipo.IDIOMA_NACIONAL);
        spDobiaIdiomaNacional.setAdapter(spDobiaIdiomaNacionalAdapter);

        MpDescripcionCatalogoArrayAdapter spDobiaEscolaridadAdapter =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral,
                        IConstant.MpCatalogoTipo.ESCOLARIDAD);
        spDobiaEscolaridad.setAdapter(spDobiaEscolaridadAdapter);

        MpDescripcionCatalogoArrayAdapter spDobiaCargoAdapter =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral,
                        IConstant.MpCatalogoTipo.CARGO);
        spDobiaCargo.setAdapter(spDobiaCargoAdapter);


        spDobiaOrientacionSexual.setSelection(spDobiaOrientacionSexualAdapter
                .obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getLgbtiCb()));
        spDobiaReligion.setSelection(spDobiaReligionAdapter
                .obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getReligion()));
        spDobiaIdiomaNacional.setSelection(spDobiaIdiomaNacionalAdapter
                .obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEtnia()));
        spDobiaEscolaridad.setSelection(spDobiaEscolaridadAdapter
                .obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEscolaridad()));
        spDobiaCargo.setSelection(spDobiaCargoAdapter
                .obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getCargo()));

        etDobiaLugarDeTrabajo.setText(personaPrincipal.getLugarTrabajo());
        etDobiaTelefonoDeTrabajo.setText(personaPrincipal.getTelefonoTrabajo());
        etDobiaDireccionDeTrabajo.setText(personaPrincipal.getDireccionTrabajo());

        // Applies the same focus and keyboard handling to the dialog's spinners and text fields as
        // onCreateView applies to the main form.
        ViewUtil.arreglarEnfoqueSpinners(spDobiaOrientacionSexual, spDobiaReligion, spDobiaIdiomaNacional,
                spDobiaEscolaridad, spDobiaCargo);
        ViewUtil.ocultarTecladoEditText(etDobiaLugarDeTrabajo, etDobiaTelefonoDeTrabajo, etDobiaDireccionDeTrabajo);

        //endregion
        bDobiaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before validating, so the alert or the screen below is not
                // covered by it.
                ViewUtil.ocultarTeclando(view);
                String telefonoDeTrabajoValidar = DataUtil.ifBlankReturnNullElseTrim(etDobiaTelefonoDeTrabajo
                        .getText());
                // Work phone follows the same rule as the main phone: empty is allowed, otherwise
                // exactly 8 characters after trimming. For example "12345678" is saved, while
                // "1234567" shows the alert and the dialog stays open.
                if (telefonoDeTrabajoValidar == null || telefonoDeTrabajoValidar.length() == 8) {

                    //region Guardar informacion adicional
                    MpDescripcionCatalogo spDobiaOrientacionSexualMpDescripcionCatalogo =
                            (MpDescripcionCatalogo) spDobiaOrientacionSexual.getSelectedItem();
                    // Orientation is the only selection checked for null; the other spinners below
                    // must have a selected item. Its selection is saved even when the spinner is
                    // hidden because the checkbox is unchecked.
                    if (spDobiaOrientacionSexualMpDescripcionCatalogo != null) {
                        personaPrincipal.setLgbtiCb(spDobiaOrientacionSexualMpDescripcionCatalogo
                                .getId_mp_descripcion_catalogo());
                    }

                    MpDescripcionCatalogo spDobiaReligionMpDescripcionCatalogo =
                            (MpDescripcionCatalogo) spDobiaReligion.getSelectedItem();
                    personaPrincipal.setReligion(spDobiaReligionMpDescripcionCatalogo
                            .getId_mp_descripcion_catalogo());

                    MpDescripcionCatalogo spDobiaIdiomaNacionalMpDescripcionCatalogo =
                            (MpDescripcionCatalogo) spDobiaIdiomaNacional.getSelectedItem();
                    personaPrincipal.setEtnia(spDobiaIdiomaNacionalMpDescripcionCatalogo
                            .getId_mp_descripcion_catalogo());

                    MpDescripcionCatalogo spDobiaEscolaridadMpDescripcionCatalogo =
                            (MpDescripcionCatalogo) spDobiaEscolaridad.getSelectedItem();
                    personaPrincipal.setEscolaridad(spDobiaEscolaridadMpDescripcionCatalogo
                            .getId_mp_descripcion_catalogo());

                    MpDescripcionCatalogo spDobiaCargoMpDescripcionCatalogo =
                            (MpDescripcionCatalogo) spDobiaCargo.getSelectedItem();
                    personaPrincipal.setCargo(spDobiaCargoMpDescripcionCatalogo
                            .getId_mp_descripcion_catalogo());

                    personaPrincipal.setLugarTrabajo(DataUtil.ifBlankReturnNullElseTrim(
                            etDobiaLugarDeTrabajo.getText()));
                    // Saves the value already trimmed for the check, which is null when the field
                    // was empty.
                    personaPrincipal.setTelefonoTrabajo(telefonoDeTrabajoValidar);
                    personaPrincipal.setDireccionTrabajo(DataUtil.ifBlankReturnNullElseTrim(
                            etDobiaDireccionDeTrabajo.getText()));
                    //endregion

                    dialogo.dismiss();
                } else {
                    // On a wrong length nothing is saved and the dialog stays open behind the
                    // alert, so the user can correct the number.
                    DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(
                            activityMenuLateral);
                    mensajeValidacion.agregarMensajeExtra(
                            getString(R.string.dobia_telefono_de_trabajo_longitud));
                    DialogoUtil.mostrarAlertaOK(activityMenuLateral,
                            getString(R.string.alerta_header_informacion),
                            mensajeValidacion.toString(), new DialogoUtil.OnOkListener() {
                                @Override
                                public void onOk() {
                                }
                            }).show();
                }
            }
        });
        // Cancel only hides the keyboard and closes the dialog; changes made in it are not written
        // to personaPrincipal.
        bDobiaCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.ocultarTeclando(view);
                dialogo.dismiss();
            }
        });
        dialogo.show();
    }

    /**
     * Installs a back listener in the host activity that sends each back press to regresar instead
     * of leaving the screen directly.
     */
    public void cargarOnBackPressedListenerEnActividad() {
        activityMenuLateral.setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public void doBack() {
                regresar();
            }
        });
    }

    /**
     * Asks before leaving. On OK it hides the keyboard, pops the top back-stack entry and clears
     * the activity listener so later back presses are no longer routed here. On cancel it
     * registers the listener again, so the next back press asks once more.
     */
    private void regresar() {
        DialogoUtil.mostrarAlertaConfirmacion(activityMenuLateral, getString(R.string.alerta_header_mensaje),
                getString(R.string.fsdfn_msg_pregunta_regresar_pantalla), new DialogoUtil.OnOkListener() {
                    @Override
                    public void onOk() {
                        ViewUtil.ocultarTeclando(activityMenuLateral);
                        // popBackStack is asynchronous; the pop happens on the next pass of the
                        // fragment manager, after this callback returns.
                        activityMenuLateral.getSupportFragmentManager().popBackStack();
                        activityMenuLateral.setOnBackPressedListener(null);
                    }
                }, new DialogoUtil.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        cargarOnBackPressedListenerEnActividad();
                    }
                }).show();
    }

    /**
     * Carga estilos de las vistas, se usa el fenomeno de la aplicación.
     */
    public void cargarEstilosVista() {
        // The header's layout params are cast to LinearLayout.LayoutParams, so the header must sit
        // directly inside a LinearLayout; the top margin is set from the action bar.
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral,
                (LinearLayout.LayoutParams) ivFodipHeader.getLayoutParams());

        //region Otras Acciones
        if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            ivFodipHeader.setImageResource(R.drawable.header_robo_objeto_documento);
            ivFodipInformacion.setImageResource(R.drawable.icono_informacion_verde);

            // Both section titles share one color read from resources, so they always match within
            // a given type.
            int colorTitulos = getResources().getColor(R.color.robo_objeto_documento_color_titulo);
            tvFodipInformacionResidencia.setTextColor(colorTitulos);
            tvFodipOtraInformacion.setTextColor(colorTitulos);

            bFodipRegresar.setBackgroundColor(getResources().getColor(
                    R.color.robo_objeto_documento_color_boton_regresar));
            bFodipSiguiente.setBackgroundColor(getResources().getColor(
                    R.color.robo_objeto_documento_color_boton_aceptar));

            ibFodipInformacionAdicional.setImageResource(R.drawable.btn_mas_verde);

        } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            ivFodipHeader.setImageResource(R.drawable.header_extravio_objeto_documento);
            ivFodipInformacion.setImageResource(R.drawable.icono_informacion_mostaza);

            int colorTitulos = getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
            tvFodipInformacionResidencia.setTextColor(colorTitulos);
            tvFodipOtraInformacion.setTextColor(colorTitulos);

            bFodipRegresar.setBackgroundColor(getResources().getColor(
                    R.color.extravio_objeto_documento_color_boton_regresar));
            bFodipSiguiente.setBackgroundColor(getResources().getColor(
                    R.color.extravio_objeto_documento_color_boton_aceptar));

            ibFodipInformacionAdicional.setImageResource(R.drawable.btn_mas_mostaza);
        }
        //endregion
    }
}
