/*
 * Shows and edits the main person's personal data for a report: the Fenomeno comes in through the
 * fragment arguments, and its PersonaPrincipal is the only object the form reads from and writes
 * to. onCreateView binds the views, fills the catalog spinners and preloads them from
 * personaPrincipal. The "siguiente" button runs validarInformacion, then ingresarInfo, then
 * empezarSiguienteFragment, which pushes FragmentFenomenoInformacionHecho with the same Fenomeno.
 * An optional dialog edits extra fields and writes them straight into personaPrincipal. Back
 * presses go through a listener registered on ActivityMenuLateral, which asks for confirmation
 * before popping the back stack.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
 * The view fields are bound once in onCreateView and later read by validarInformacion and
 * ingresarInfo, so those methods must only run while this fragment's view exists.
 */
public class FragmentRoboCelularInformacionPersonal extends Fragment {

    public static final String TAG = "FragmentRoboCelularInformacionPersonal";

    /**
     * Set by casting the host activity, so this fragment can only be attached to an
     * ActivityMenuLateral; any other host throws ClassCastException in onCreateView.
     */
    private ActivityMenuLateral activityMenuLateral;
    /**
     * The object handed on unchanged to the next fragment as its argument.
     */
    private Fenomeno fenomeno;
    /**
     * Taken from fenomeno's wrapper; every preload, validation result and write in this class
     * targets this object.
     */
    private WrpFenomeno.PersonaPrincipal personaPrincipal;
    private ImageView ivFrcipHeader;
    private EditText etFrcipNombres;
    private EditText etFrcipPrimerApellido;
    private EditText etFrcipSegundoApellido;
    private EditText etFrcipApellidoDeCasada;
    private EditText etFrcipEdad;
    private Spinner spFrcipEstadoCivil;
    private Spinner spFrcipSexo;
    private SearchableSpinner spFrcipNacionalidad;
    private SearchableSpinner spFrcipIdioma;
    private SearchableSpinner spFrcipPueblo;
    private SearchableSpinner spFecipProfesionOficio;

    /**
     * Optional fields. When filled, validarInformacion checks the phone for exactly 8 characters
     * and the mail for a valid address format.
     */
    private EditText etFrciTelefono;
    private EditText etFrciCorreoElectronico;

    /**
     * Public no-argument constructor that the fragment framework needs to re-create the fragment;
     * all input arrives through setArguments instead.
     */
    public FragmentRoboCelularInformacionPersonal() { /*Default*/ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained instances survive configuration changes, so fenomeno and personaPrincipal keep
        // their values while the view is inflated again.
        this.setRetainInstance(true);

        activityMenuLateral = (ActivityMenuLateral) this.getActivity();
        ViewUtil.ocultarTeclando(activityMenuLateral);

        // The arguments are required. If they are missing, or the key under the enum's name is
        // absent, params or fenomeno is null and the next lines throw.
        Bundle params = this.getArguments();
        fenomeno = (Fenomeno) params.getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        personaPrincipal = fenomeno.getWrpFenomeno().getPersonaPrincipal();

        /*Relacionar con XML*/
        View fragmentView = inflater.inflate(R.layout.fragment_robo_celular_informacion_personal, container, false);
        // Every lookup casts to the concrete widget type, so the layout's ids must match these
        // types, including SearchableSpinner for the four catalogs that support searching.
        ivFrcipHeader           = (ImageView) fragmentView.findViewById(R.id.frcip_iv_header);
        etFrcipNombres          = (EditText)  fragmentView.findViewById(R.id.frcip_et_nombres);
        etFrcipPrimerApellido   = (EditText)  fragmentView.findViewById(R.id.frcip_et_primer_apellido);
        etFrcipSegundoApellido  = (EditText)  fragmentView.findViewById(R.id.frcip_et_segundo_apellido);
        etFrcipApellidoDeCasada = (EditText)  fragmentView.findViewById(R.id.frcip_et_apellido_de_casada);
        etFrcipEdad             = (EditText)  fragmentView.findViewById(R.id.frcip_et_edad);
        spFrcipSexo             = (Spinner)   fragmentView.findViewById(R.id.frcip_sp_sexo);
        spFrcipEstadoCivil      = (Spinner)   fragmentView.findViewById(R.id.frcip_sp_estado_civil);
        spFrcipNacionalidad     = (SearchableSpinner)   fragmentView.findViewById(R.id.frcip_sp_nacionalidad);
        spFrcipIdioma           = (SearchableSpinner)   fragmentView.findViewById(R.id.frcip_sp_idioma);
        spFrcipPueblo           = (SearchableSpinner)   fragmentView.findViewById(R.id.frcip_sp_pueblo);
        spFecipProfesionOficio  = (SearchableSpinner)   fragmentView.findViewById(R.id.frcip_sp_profesion_oficio);

        // Each searchable spinner opens a search dialog with this title and a "Cerrar" button.
        spFrcipNacionalidad.setTitle("Seleccionar nacionalidad");
        spFrcipNacionalidad.setPositiveButton("Cerrar");
        spFrcipIdioma.setTitle("Seleccionar idioma");
        spFrcipIdioma.setPositiveButton("Cerrar");
        spFrcipPueblo.setTitle("Seleccionar pueblo");
        spFrcipPueblo.setPositiveButton("Cerrar");
        spFecipProfesionOficio.setTitle("Seleccionar");
        spFecipProfesionOficio.setPositiveButton("Cerrar");

        etFrciTelefono             = (EditText)  fragmentView.findViewById(R.id.frcip_et_telefono);
        etFrciCorreoElectronico    = (EditText)  fragmentView.findViewById(R.id.frcip_et_correo_electronico);

        /*Setear header*/
        ivFrcipHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The cast requires the header's parent to be a LinearLayout. FragmentUtil receives both
        // the activity and these params to set the header's top margin.
        LinearLayout.LayoutParams layoutParamsHeader = (LinearLayout.LayoutParams) ivFrcipHeader.getLayoutParams();
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, layoutParamsHeader);

        /*Spinners*/
        MpDescripcionCatalogoArrayAdapter mpSexoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.SEXO);
        spFrcipSexo.setAdapter(mpSexoAdapter);
        MpDescripcionCatalogoArrayAdapter mpEstadoCivilAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.ESTADO_CIVIL);
        spFrcipEstadoCivil.setAdapter(mpEstadoCivilAdapter);
        MpDescripcionCatalogoArrayAdapter mpNacionalidadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.NACIONALIDAD);
        spFrcipNacionalidad.setAdapter(mpNacionalidadAdapter);
        MpDescripcionCatalogoArrayAdapter mpIdiomaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.IDIOMA);
        spFrcipIdioma.setAdapter(mpIdiomaAdapter);
        MpDescripcionCatalogoArrayAdapter mpPuebloAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.POBLACION);
        spFrcipPueblo.setAdapter(mpPuebloAdapter);
        /*Profesion y Oficio*/
        MpDescripcionCatalogoArrayAdapter mpProfesionOficioAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapterProfesionOficio(activityMenuLateral);
        spFecipProfesionOficio.setAdapter(mpProfesionOficioAdapter);

        /*Llenar interfaz*/
        etFrcipNombres.setText(personaPrincipal.getNombre());
        etFrcipPrimerApellido.setText(personaPrincipal.getPrimerApellido());
        etFrcipSegundoApellido.setText(personaPrincipal.getSegundoApellido());
        etFrcipApellidoDeCasada.setText(personaPrincipal.getApellidoCasada());
        spFrcipSexo.setSelection(mpSexoAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getSexo()));
        spFrcipEstadoCivil.setSelection(mpEstadoCivilAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEstadoCivil()));
        etFrcipEdad.setText(personaPrincipal.getEdadAnos());
        spFrcipNacionalidad.setSelection(mpNacionalidadAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getNacionalidad()));
        spFrcipIdioma.setSelection(mpIdiomaAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getIdioma()));
        spFrcipPueblo.setSelection(mpPuebloAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getPoblacion()));
        // Both stored fields are passed because one spinner stands for both profesion and oficio.
        spFecipProfesionOficio.setSelection(mpProfesionOficioAdapter.obtenerPosicionProfesionOficio(personaPrincipal.getProfesion(), personaPrincipal.getOficio()));
        etFrciTelefono.setText(personaPrincipal.getTelefono());
        etFrciCorreoElectronico.setText(personaPrincipal.getCorreo());

        /*Cargar eventos para button y imageButtons*/
        /*Button  b_frcip_siguiente*/
        Button b_frcip_siguiente = (Button) fragmentView.findViewById(R.id.frcip_b_siguiente);
        // The order matters: nothing is written to personaPrincipal unless validation passes, and
        // navigation comes after the write, so the next fragment receives the updated data.
        b_frcip_siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarInformacion()) {
                    ingresarInfo();
                    empezarSiguienteFragment();
                }
            }
        });

        /*Button  b_frcip_regresar*/
        Button b_frcip_regresar = (Button) fragmentView.findViewById(R.id.frcip_b_regresar);
        // Goes through the activity's onBackPressed instead of popping the back stack directly, so
        // this button and the system back key share one path.
        b_frcip_regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMenuLateral.onBackPressed();
            }
        });

        /*ImageButton b_informacion_adicional*/
        ImageButton ib_frcip_informacion_adicional = (ImageButton) fragmentView.findViewById(R.id.frcip_ib_informacion_adicional);
        // Opens the additional-information dialog, whose "Aceptar" writes its own fields
        // immediately, separately from the "siguiente" flow.
        ib_frcip_informacion_adicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoInformacionAdicional();
            }
        });

        /*Agregar Listener para Regresar*/
        cargarOnBackPressedListenerEnActividad();

        // Only the three searchable spinners shown here get this treatment; the sexo, estado civil
        // and profesión spinners are not passed.
        ViewUtil.arreglarEnfoqueSpinners(spFrcipNacionalidad, spFrcipIdioma, spFrcipPueblo);
        ViewUtil.ocultarTecladoEditText(etFrciTelefono, etFrciCorreoElectronico);

        return fragmentView;
    }

    /**
     * Valida la información referente a Información Personal
     * @return true si la información es válida
     */
    public boolean validarInformacion() {

        // Every check below adds its message to this collector instead of returning early, so one
        // alert lists all the problems at once.
        DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);

        /*Telefono (no obligatorio)*/
        String telefono = DataUtil.ifBlankReturnNullElseTrim(etFrciTelefono.getText());
        if (telefono != null && telefono.length() != 8) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_telefono_longitud));
        }

        /*Correo (no obligatorio)*/
        String mail = DataUtil.ifBlankReturnNullElseTrim(etFrciCorreoElectronico.getText());
        if (mail != null && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_correo_electronico_formato));
        }

        /*Nacionalidad - Obligatorio*/
        MpDescripcionCatalogo mpNacionalidad = (MpDescripcionCatalogo) spFrcipNacionalidad.getSelectedItem();
        if (mpNacionalidad.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_nacionalidad));
        }
        /*Idioma - Obligatorio*/
        MpDescripcionCatalogo mpIdioma = (MpDescripcionCatalogo) spFrcipIdioma.getSelectedItem();
        if (mpIdioma.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_idioma));
        }
        /*Pueblo - Obligatorio*/
        MpDescripcionCatalogo mpPueblo = (MpDescripcionCatalogo) spFrcipPueblo.getSelectedItem();
        if (mpPueblo.getLongId_mp_descripcion_catalogo() < 0 ) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_pueblo));
        }
        /*Estado Civil - Obligatorio*/
        MpDescripcionCatalogo mpEstadoCivil = (MpDescripcionCatalogo) spFrcipEstadoCivil.getSelectedItem();
        // Estado civil marks its "not chosen" entry with the text id "-", compared without regard
        // to case, not with a negative number.
        if (mpEstadoCivil.getId_mp_descripcion_catalogo().equalsIgnoreCase("-")) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_estado_civil));
        }
        /*Nombre - Obligatorio*/
        String nombre = DataUtil.ifBlankReturnNullElseTrim(etFrcipNombres.getText());
        if (nombre == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_nombres));
        }
        /*Primer Apellido - Obligatorio*/
        String primerApellido = DataUtil.ifBlankReturnNullElseTrim(etFrcipPrimerApellido.getText());
        if (primerApellido == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_primer_apellido));
        }
        /*Edad - Obligatorio*/
        String edad = DataUtil.ifBlankReturnNullElseTrim(etFrcipEdad.getText());
        if (edad == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.frcip_label_edad));
        }

        /*Mostrar si hay mensajes de error*/
        if (mensajeValidacion.tieneMensajes()) {
            DialogoUtil.mostrarAlertaOK(activityMenuLateral,
                    getString(R.string.alerta_header_informacion),
                    mensajeValidacion.toString(),
                    new DialogoUtil.OnOkListener() {
                        @Override
                        public void onOk() { }
                    }).show();
            return false;
        }

        return true;
    }

    /**
     * Ingresa la información validada en el objeto personaPrincipal
     */
    public void ingresarInfo() {
        /*Elementos seleccionados*/
        MpDescripcionCatalogo mpNacionalidad = (MpDescripcionCatalogo) spFrcipNacionalidad.getSelectedItem();
        MpDescripcionCatalogo mpIdioma = (MpDescripcionCatalogo) spFrcipIdioma.getSelectedItem();
        MpDescripcionCatalogo mpPueblo = (MpDescripcionCatalogo) spFrcipPueblo.getSelectedItem();
        MpDescripcionCatalogo mpProfesionOficio = (MpDescripcionCatalogo) spFecipProfesionOficio.getSelectedItem();
        MpDescripcionCatalogo mpSexo = (MpDescripcionCatalogo) spFrcipSexo.getSelectedItem();
        MpDescripcionCatalogo mpEstadoCivil = (MpDescripcionCatalogo) spFrcipEstadoCivil.getSelectedItem();
        /*Setear dentro del DTO*/
        personaPrincipal.setNacionalidad(mpNacionalidad.getId_mp_descripcion_catalogo());
        personaPrincipal.setIdioma(mpIdioma.getId_mp_descripcion_catalogo());
        personaPrincipal.setPoblacion(mpPueblo.getId_mp_descripcion_catalogo());
        personaPrincipal.setSexo(mpSexo.getId_mp_descripcion_catalogo());
        personaPrincipal.setEstadoCivil(mpEstadoCivil.getId_mp_descripcion_catalogo());
        // Both fields are cleared first, so at most one of them ends up set. A profession saved
        // earlier is dropped when the user picks a trade, and the other way round.
        personaPrincipal.setProfesion(null);
        personaPrincipal.setOficio(null);
        /*El id especial con id "-1" significa que no seleccionó nada*/
        if (mpProfesionOficio.getId_mp_descripcion_catalogo().equalsIgnoreCase("-1")) {
            personaPrincipal.setProfesion(null);
            personaPrincipal.setOficio(null);
        /*Id especial "999"*/
        } else if (mpProfesionOficio.getId_mp_descripcion_catalogo().equalsIgnoreCase("999")) {
            /*Validar a que dato pertenece (catalogo 6 = profesion)*/
            if (mpProfesionOficio.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                personaPrincipal.setProfesion("999");
            } else {
                personaPrincipal.setOficio("999");
            }
        /*Id especial "134": para oficio se guarda "173"*/
        } else if (mpProfesionOficio.getId_mp_descripcion_catalogo().equalsIgnoreCase("134")) {
                /*Validar a que dato pertenece*/
            if (mpProfesionOficio.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                personaPrincipal.setProfesion("134");
            } else {
                personaPrincipal.setOficio("173");
            }
        } else {
            /*Validar a que dato pertenece (6 = profesion, 7 = oficio)*/
            if (mpProfesionOficio.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                personaPrincipal.setProfesion(mpProfesionOficio.getId_mp_descripcion_catalogo());
            } else  if (mpProfesionOficio.getId_mp_catalogo() == IConstant.MpCatalogoTipo.OFICIO.id){
                personaPrincipal.setOficio(mpProfesionOficio.getId_mp_descripcion_catalogo());
            }
        }
        /*Interfaz*/
        personaPrincipal.setNombre(DataUtil.ifBlankReturnNullElseTrim(etFrcipNombres.getText()));
        personaPrincipal.setPrimerApellido(DataUtil.ifBlankReturnNullElseTrim(etFrcipPrimerApellido.getText()));
        personaPrincipal.setSegundoApellido(DataUtil.ifBlankReturnNullElseTrim(etFrcipSegundoApellido.getText()));
        personaPrincipal.setApellidoCasada(DataUtil.ifBlankReturnNullElseTrim(etFrcipApellidoDeCasada.getText()));
        personaPrincipal.setEdadAnos(DataUtil.ifBlankReturnNullElseTrim(etFrcipEdad.getText()));
        personaPrincipal.setTelefono(DataUtil.ifBlankReturnNullElseTrim(etFrciTelefono.getText()));
        personaPrincipal.setCorreo(DataUtil.ifBlankReturnNullElseTrim(etFrciCorreoElectronico.getText()));
    }

    /**
     * Cargar siguiente fragment
     */
    public void empezarSiguienteFragment() {
        FragmentFenomenoInformacionHecho fragment = new FragmentFenomenoInformacionHecho();

        /*Paso de valores entre FRAGMENTS*/
        Bundle params = new Bundle();
        params.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
        fragment.setArguments(params);

        // add keeps this fragment underneath instead of replacing it, and addToBackStack lets a
        // later pop bring this form back.
        activityMenuLateral.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.aml_fl_contenedor_menu, fragment, "FragmentFenomenoInformacionHecho")
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Crear dialogo para informacion adicional
     */
    private void crearDialogoInformacionAdicional() {
        // The dialog reads from and writes to personaPrincipal directly, so values accepted here
        // are kept even if the main form is never submitted.
        Dialog dialogo = DialogoUtil.crearFenomenoDialog(activityMenuLateral, getString(R.string.drcia_titulo), R.layout.dialog_robo_celular_informacion_adicional);

        /*Relacionar con XML*/
        SearchableSpinner spDrciaOrientacionSexual  = (SearchableSpinner)   dialogo.findViewById(R.id.drcia_sp_orientacion_sexual);
        SearchableSpinner spDrciaReligion           = (SearchableSpinner)   dialogo.findViewById(R.id.drcia_sp_religion);
        SearchableSpinner spDrciaEscolaridad        = (SearchableSpinner)   dialogo.findViewById(R.id.drcia_sp_escolaridad);
        SearchableSpinner spDrciaCargo              = (SearchableSpinner)   dialogo.findViewById(R.id.drcia_sp_cargo);
        EditText etDrciaLugarDeTrabajo              = (EditText)            dialogo.findViewById(R.id.drcia_et_lugar_de_trabajo);
        EditText etDrciaTelefonoDeTrabajo           = (EditText)            dialogo.findViewById(R.id.drcia_et_telefono_de_trabajo);
        EditText etDrciaDireccionDeTrabajo          = (EditText)            dialogo.findViewById(R.id.drcia_et_direccion_de_trabajo);
        /*Para LGBTI mostrar u ocultar con CheckBox*/
        CheckBox cbDrciaLgbti = (CheckBox) dialogo.findViewById(R.id.drcia_cb_lgbti);
        TextView tvDrciaOrientacionSexual = (TextView) dialogo.findViewById(R.id.drcia_tv_orientacion_sexual);

        spDrciaOrientacionSexual.setTitle("Seleccionar orientacion sexual");
        spDrciaOrientacionSexual.setPositiveButton("Cerrar");
        spDrciaReligion.setTitle("Seleccionar religión");
        spDrciaReligion.setPositiveButton("Cerrar");
        spDrciaEscolaridad.setTitle("Seleccionar escolaridad");
        spDrciaEscolaridad.setPositiveButton("Cerrar");
        spDrciaCargo.setTitle("Seleccionar cargo");
        spDrciaCargo.setPositiveButton("Cerrar");

        // Casts the clicked view to CheckBox, which holds because the listener is only attached to
        // cbDrciaLgbti.
        View.OnClickListener drciaOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    spDrciaOrientacionSexual.setVisibility(View.VISIBLE);
                    tvDrciaOrientacionSexual.setVisibility(View.VISIBLE);
                } else {
                    spDrciaOrientacionSexual.setVisibility(View.GONE);
                    tvDrciaOrientacionSexual.setVisibility(View.GONE);
                }
            }
        };
        cbDrciaLgbti.setOnClickListener(drciaOnClickListener);

        /*Setear valores catalogos*/
        MpDescripcionCatalogoArrayAdapter mpLgbtiAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.LGBTI);
        spDrciaOrientacionSexual.setAdapter(mpLgbtiAdapter);
        MpDescripcionCatalogoArrayAdapter mpReligionAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.RELIGION);
        spDrciaReligion.setAdapter(mpReligionAdapter);
        MpDescripcionCatalogoArrayAdapter mpEscolaridadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.ESCOLARIDAD);
        spDrciaEscolaridad.setAdapter(mpEscolaridadAdapter);
        MpDescripcionCatalogoArrayAdapter mpCargoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.CARGO);
        spDrciaCargo.setAdapter(mpCargoAdapter);

        /*Setear resultados previos existentes*/
        spDrciaOrientacionSexual.setSelection(mpLgbtiAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getLgbtiCb()));
        spDrciaReligion.setSelection(mpReligionAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getReligion()));
        spDrciaEscolaridad.setSelection(mpEscolaridadAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEscolaridad()));
        spDrciaCargo.setSelection(mpCargoAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getCargo()));
        etDrciaLugarDeTrabajo.setText(personaPrincipal.getLugarTrabajo());
        etDrciaTelefonoDeTrabajo.setText(personaPrincipal.getTelefonoTrabajo());
        etDrciaDireccionDeTrabajo.setText(personaPrincipal.getDireccionTrabajo());

        /*Acciones para Botones Button*/
        Button b_drcia_aceptar = (Button) dialogo.findViewById(R.id.drcia_b_aceptar);
        // If the work phone is filled in but is not 8 characters, only an alert is shown and the
        // dialog stays open with the input kept. Otherwise every field is written and the dialog
        // closes.
        b_drcia_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.ocultarTeclando(v);

                String telefonoTrabajo = DataUtil.ifBlankReturnNullElseTrim(etDrciaTelefonoDeTrabajo.getText());
                if (telefonoTrabajo != null && telefonoTrabajo.length() != 8) {
                    DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);
                    mensajeValidacion.agregarMensajeExtra(getString(R.string.drcia_telefono_de_trabajo_longitud));
                    DialogoUtil.mostrarAlertaOK(activityMenuLateral,
                            getString(R.string.alerta_header_informacion),
                            mensajeValidacion.toString(),
                            new DialogoUtil.OnOkListener() {
                                @Override
                                public void onOk() { }
                            }).show();
                } else {
                    /*Ingresar información*/
                    MpDescripcionCatalogo mpLgbti = (MpDescripcionCatalogo) spDrciaOrientacionSexual.getSelectedItem();
                    if (mpLgbti != null) {
                        personaPrincipal.setLgbtiCb(mpLgbti.getId_mp_descripcion_catalogo());
                    }
                    // Religion, escolaridad and cargo are stored with whatever entry is selected,
                    // and each needs a non-null selection.
                    MpDescripcionCatalogo mpReligion = (MpDescripcionCatalogo) spDrciaReligion.getSelectedItem();
                    personaPrincipal.setReligion(mpReligion.getId_mp_descripcion_catalogo());
                    MpDescripcionCatalogo mpEscolaridad = (MpDescripcionCatalogo) spDrciaEscolaridad.getSelectedItem();
                    personaPrincipal.setEscolaridad(mpEscolaridad.getId_mp_descripcion_catalogo());
                    MpDescripcionCatalogo mpCargo = (MpDescripcionCatalogo) spDrciaCargo.getSelectedItem();
                    personaPrincipal.setCargo(mpCargo.getId_mp_descripcion_catalogo());
                    personaPrincipal.setLugarTrabajo(DataUtil.ifBlankReturnNullElseTrim(etDrciaLugarDeTrabajo.getText()));
                    // Reuses the trimmed value already checked above, so the stored phone is null
                    // or exactly 8 characters.
                    personaPrincipal.setTelefonoTrabajo(telefonoTrabajo);
                    personaPrincipal.setDireccionTrabajo(DataUtil.ifBlankReturnNullElseTrim(etDrciaDireccionDeTrabajo.getText()));
                    /*Cerrar*/
                    dialogo.dismiss();
                }
            }
        });
        Button b_drcia_cancelar = (Button) dialogo.findViewById(R.id.drcia_b_cancelar);
        // Closing without saving discards every edit made in the dialog, because nothing is
        // written before "Aceptar".
        b_drcia_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.ocultarTeclando(v);
                dialogo.dismiss();
            }
        });

        ViewUtil.arreglarEnfoqueSpinners(spDrciaOrientacionSexual, spDrciaReligion, spDrciaEscolaridad, spDrciaCargo);
        ViewUtil.ocultarTecladoEditText(etDrciaLugarDeTrabajo, etDrciaTelefonoDeTrabajo, etDrciaDireccionDeTrabajo);

        /*Mostrar Dialogo*/
        dialogo.show();
    }

    /**
     * Crea un listener de OnBackPressedListener para implementar el metodo onBackPressed de la Activity
     */
    public void cargarOnBackPressedListenerEnActividad() {
        activityMenuLateral.setOnBackPressedListener(
                new OnBackPressedListener() {
                    @Override
                    public void doBack() {
                        regresar();
                    }
                });
    }

    /**
     * Mostrar dialogo de confirmacion para regresar a la pantalla anterior
     */
    private void regresar() {
        DialogoUtil.mostrarAlertaConfirmacion(activityMenuLateral,
                getString(R.string.alerta_header_mensaje),
                getString(R.string.fsdfn_msg_pregunta_regresar_pantalla),
                new DialogoUtil.OnOkListener() {
                    @Override
                    public void onOk() {
                        /*Remover el oir cambios*/
                        ViewUtil.ocultarTeclando(activityMenuLateral);
                        // Pops the top back-stack entry, then unregisters the handler so this
                        // fragment no longer intercepts later back presses.
                        activityMenuLateral.getSupportFragmentManager().popBackStack();
                        activityMenuLateral.setOnBackPressedListener(null);
                    }
                },
                new DialogoUtil.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        /*Ponerlo otra vez desde cero para escuchar cambios*/
                        cargarOnBackPressedListenerEnActividad();
                    }
                }).show();
    }

    /**
     * Para catalogos que cargan una lista grande, puede utilizarse este dialogo con una caja de texto
     * para busqueda.
     * @param activity actividad donde se muestra el dialogo
     * @param tituloDialogo titulo del dialogo
     * @param layoutDialogo layout del dialogo
     * @param mpDescripcionCatalogoArrayAdapter adapter con los elementos del catalogo
     */
    private void dialogoCatalogos(Activity activity, String tituloDialogo, int layoutDialogo, final MpDescripcionCatalogoArrayAdapter mpDescripcionCatalogoArrayAdapter) {
        Dialog dialogo = DialogoUtil.crearFenomenoDialog(activity, tituloDialogo, layoutDialogo);

        /*Lista de catalogos y caja de busqueda*/
        ListView listViewCatalogos = (ListView) dialogo.findViewById(R.id.dls_lv_catalogos);
        final EditText tvDlsaBusqueda = (EditText) dialogo.findViewById(R.id.dls_et_busqueda);

        /*Cargar Adapter con los elementos del catalogo*/
        listViewCatalogos.setAdapter(mpDescripcionCatalogoArrayAdapter);

        /*Logica para Click en Items*/
        listViewCatalogos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the AdapterView at the tapped position, so it comes from
                // whatever list the adapter currently holds.
                MpDescripcionCatalogo mpDescripcionCatalogo = (MpDescripcionCatalogo) parent.getItemAtPosition(position);
                Toast.makeText(getActivity(), "Click " + mpDescripcionCatalogo.getId_mp_descripcion_catalogo(), Toast.LENGTH_SHORT).show();
                dialogo.dismiss();

                // Clearing the box fires the text watcher with empty text, so the adapter is
                // filtered again with an empty query.
                tvDlsaBusqueda.setText(null);
                ViewUtil.ocultarTecladoEditText(tvDlsaBusqueda);
            }
        });

        /*Caja de texto*/
        tvDlsaBusqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters with the whole current text; Filter.filter runs
                // asynchronously, so the list may update a little after the keystroke.
                mpDescripcionCatalogoArrayAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*Mostrar Dialogo*/
        dialogo.show();

    }

}
