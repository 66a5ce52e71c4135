/*
 * Shows and edits the personal data of the principal person carried inside a Fenomeno that arrives
 * in the fragment arguments. onCreateView reads that person, fills text fields and catalog
 * spinners from it, and wires the buttons. "Siguiente" runs validarInformacion, then ingresarInfo
 * writes the form back into the same person object, then empezarSiguienteFragment stacks
 * FragmentFenomenoInformacionHecho with the same Fenomeno. A separate dialog edits further fields
 * of that person and saves them only on accept. Back presses go through a listener registered on
 * the activity, which asks for confirmation before popping this screen.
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
 * Form fragment; its state lives in the view fields plus personaPrincipal and fenomeno, which are
 * both read in onCreateView and used by every later handler.
 */
public class FragmentExtravioCelularInformacionPersonal extends Fragment {
    public static final String TAG = "FragmentExtravioCelularInformacionPersonal";
    private ActivityMenuLateral activityMenuLateral;
    /**
     * The person object that the form reads from and writes into; it is fetched from fenomeno in
     * onCreateView, and both ingresarInfo and the extra-info dialog mutate it in place.
     */
    private WrpFenomeno.PersonaPrincipal personaPrincipal;
    private ImageView ivFecipHeader;
    private EditText etFecipNombres, etFecipPrimerApellido, etFecipSegundoApellido, etFecipApellidoDeCasada, etFecipEdad,
            etFecipTelefono, etFecipCorreoElectronico;
    private Spinner spFecipSexo, spFecipEstadoCivil;
    private SearchableSpinner spFecipNacionalidad, spFecipProfesionOficio, spFecipIdioma, spFecipPueblo;
    /**
     * Received from the arguments and handed unchanged, as the same reference, to the next
     * fragment, so edits made through personaPrincipal travel with it.
     */
    private Fenomeno fenomeno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps fenomeno and personaPrincipal in the same fragment object
        // across configuration changes instead of rebuilding them.
        this.setRetainInstance(true);
        // The host must be an ActivityMenuLateral; any other activity makes this cast throw
        // ClassCastException.
        activityMenuLateral = (ActivityMenuLateral) getActivity();
        ViewUtil.ocultarTeclando(activityMenuLateral);
        final Bundle bundle = getArguments();
        // Requires arguments holding a Fenomeno under this key; without arguments getArguments
        // returns null and the call throws, and a missing key leaves fenomeno null so the next
        // line throws.
        fenomeno = (Fenomeno) bundle.getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        personaPrincipal = fenomeno.getWrpFenomeno().getPersonaPrincipal();
        View view = inflater.inflate(R.layout.fragment_extravio_celular_informacion_personal, container, false);
        ivFecipHeader = view.findViewById(R.id.fecip_iv_header);
        etFecipNombres = view.findViewById(R.id.fecip_et_nombres);
        etFecipPrimerApellido = view.findViewById(R.id.fecip_et_primer_apellido);
        etFecipSegundoApellido = view.findViewById(R.id.fecip_et_segundo_apellido);
        etFecipApellidoDeCasada = view.findViewById(R.id.fecip_et_apellido_de_casada);
        etFecipEdad = view.findViewById(R.id.fecip_et_edad);
        spFecipSexo = view.findViewById(R.id.fecip_sp_sexo);
        spFecipEstadoCivil = view.findViewById(R.id.fecip_sp_estado_civil);
        spFecipNacionalidad = view.findViewById(R.id.fecip_sp_nacionalidad);
        spFecipIdioma = view.findViewById(R.id.fecip_sp_idioma);
        spFecipPueblo = view.findViewById(R.id.fecip_sp_pueblo);
        spFecipProfesionOficio = view.findViewById(R.id.fecip_sp_profesion_oficio);
        // Each searchable spinner opens a search dialog; these calls set that dialog's title and
        // the label of its close button.
        spFecipNacionalidad.setTitle("Seleccionar nacionalidad");
        spFecipNacionalidad.setPositiveButton("Cerrar");
        spFecipIdioma.setTitle("Seleccionar idioma");
        spFecipIdioma.setPositiveButton("Cerrar");
        spFecipPueblo.setTitle("Seleccionar pueblo");
        spFecipPueblo.setPositiveButton("Cerrar");
        spFecipProfesionOficio.setTitle("Seleccionar");
        spFecipProfesionOficio.setPositiveButton("Cerrar");
        etFecipTelefono = view.findViewById(R.id.fecip_et_telefono);
        etFecipCorreoElectronico = view.findViewById(R.id.fecip_et_correo_electronico);
        ivFecipHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The cast requires the header to sit in a LinearLayout; its top margin is adjusted to the
        // action bar so the header is not hidden under it.
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, (LinearLayout.LayoutParams) ivFecipHeader.getLayoutParams());

        //CARGAR CATALOGOS Y DATOS
        MpDescripcionCatalogoArrayAdapter spSexoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.SEXO);
        spFecipSexo.setAdapter(spSexoAdapter);
        MpDescripcionCatalogoArrayAdapter spEstadoCivilAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.ESTADO_CIVIL);
        spFecipEstadoCivil.setAdapter(spEstadoCivilAdapter);
        MpDescripcionCatalogoArrayAdapter spNacionalidadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.NACIONALIDAD);
        spFecipNacionalidad.setAdapter(spNacionalidadAdapter);
        MpDescripcionCatalogoArrayAdapter spIdiomaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.IDIOMA);
        spFecipIdioma.setAdapter(spIdiomaAdapter);
        MpDescripcionCatalogoArrayAdapter spPuebloAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.POBLACION);
        spFecipPueblo.setAdapter(spPuebloAdapter);
        MpDescripcionCatalogoArrayAdapter spProfesionOficioAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapterProfesionOficio(activityMenuLateral);
        spFecipProfesionOficio.setAdapter(spProfesionOficioAdapter);
        //RELLENAR INFORMACION PERSONAL
        etFecipNombres.setText(personaPrincipal.getNombre());
        etFecipPrimerApellido.setText(personaPrincipal.getPrimerApellido());
        etFecipSegundoApellido.setText(personaPrincipal.getSegundoApellido());
        etFecipApellidoDeCasada.setText(personaPrincipal.getApellidoCasada());
        spFecipSexo.setSelection(spSexoAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getSexo()));
        spFecipEstadoCivil.setSelection(spEstadoCivilAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEstadoCivil()));
        // Age is kept as text: setText receives the stored value, and ingresarInfo writes it back
        // as a trimmed string.
        etFecipEdad.setText(personaPrincipal.getEdadAnos());
        spFecipNacionalidad.setSelection(spNacionalidadAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getNacionalidad()));
        spFecipIdioma.setSelection(spIdiomaAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getIdioma()));
        spFecipPueblo.setSelection(spPuebloAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getPoblacion()));
        // Profession and occupation share one spinner, so its position is looked up from both
        // stored values at once.
        spFecipProfesionOficio.setSelection(spProfesionOficioAdapter.obtenerPosicionProfesionOficio(personaPrincipal.getProfesion(), personaPrincipal.getOficio()));
        etFecipTelefono.setText(personaPrincipal.getTelefono());
        etFecipCorreoElectronico.setText(personaPrincipal.getCorreo());

        final Button bFecipSiguiente = view.findViewById(R.id.fecip_b_siguiente);
        final Button bFecipRegresar = view.findViewById(R.id.fecip_b_regresar);
        final ImageButton ibFecipInformacionAdicional = view.findViewById(R.id.fecip_ib_informacion_adicional);
        // Order matters: nothing is written to personaPrincipal and no navigation happens unless
        // validation passes, and the person is updated before the next fragment receives fenomeno.
        bFecipSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarInformacion()) {
                    ingresarInfo();
                    empezarSiguienteFragment();
                }
            }
        });
        // Goes through the activity's back handling rather than popping the stack here.
        bFecipRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityMenuLateral.onBackPressed();
            }
        });
        ibFecipInformacionAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crearDialogoInformacionAdicional();
            }
        });

        // Registers this fragment's back handler on the activity so a back press asks for
        // confirmation via regresar.
        cargarOnBackPressedListenerEnActividad();
        ViewUtil.arreglarEnfoqueSpinners(spFecipNacionalidad);
        ViewUtil.ocultarTecladoEditText(etFecipTelefono, etFecipCorreoElectronico);
        return view;
    }

    /**
     * Collects every problem into one MensajeValidacion and shows them together in a single alert,
     * returning true only when none were added. Telephone and email are optional but checked when
     * present; nationality, language, pueblo, marital status, first name, first surname and age
     * are required. Sex, profession, second surname and married surname are not checked, and age
     * is not checked to be numeric.
     */
    public boolean validarInformacion() {
        final DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);
        // Blank input becomes null, so an empty field skips the check; otherwise the trimmed text
        // must be exactly 8 characters, e.g. " 12345678 " passes and "1234567" fails.
        final String fecipTelefonoStr = DataUtil.ifBlankReturnNullElseTrim(etFecipTelefono.getText());
        if (fecipTelefonoStr != null && fecipTelefonoStr.length() != 8) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_telefono_longitud));
        }
        final String fecipCorreoElectronicoStr = DataUtil.ifBlankReturnNullElseTrim(etFecipCorreoElectronico.getText());
        // Uses Android's built-in email pattern, and only when something was typed.
        if (fecipCorreoElectronicoStr != null && !Patterns.EMAIL_ADDRESS.matcher(fecipCorreoElectronicoStr).matches()) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_correo_electronico_formato));
        }
        // A negative catalog id marks the placeholder entry, which counts as nothing chosen; the
        // cast and the call assume the adapter has a selected item, because an empty spinner
        // returns null here.
        final MpDescripcionCatalogo spNacionalidadSelected = (MpDescripcionCatalogo) spFecipNacionalidad.getSelectedItem();
        if (spNacionalidadSelected.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_nacionalidad));
        }
        final MpDescripcionCatalogo spIdiomaSelected = (MpDescripcionCatalogo) spFecipIdioma.getSelectedItem();
        if (spIdiomaSelected.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_idioma));
        }
        final MpDescripcionCatalogo spPuebloSelected = (MpDescripcionCatalogo) spFecipPueblo.getSelectedItem();
        if (spPuebloSelected.getLongId_mp_descripcion_catalogo() < 0) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_pueblo));
        }
        final MpDescripcionCatalogo spEstadoCivilSelected = (MpDescripcionCatalogo) spFecipEstadoCivil.getSelectedItem();
        // Marital status uses a different placeholder marker: its text id is "-" rather than a
        // negative numeric id.
        if (spEstadoCivilSelected.getId_mp_descripcion_catalogo().equalsIgnoreCase("-")) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_estado_civil));
        }
        final String fecipNombres = DataUtil.ifBlankReturnNullElseTrim(etFecipNombres.getText());
        if (fecipNombres == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_nombres));
        }
        final String fecipPrimerApellido = DataUtil.ifBlankReturnNullElseTrim(etFecipPrimerApellido.getText());
        if (fecipPrimerApellido == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_primer_apellido));
        }
        final String fecipEdadAnos = DataUtil.ifBlankReturnNullElseTrim(etFecipEdad.getText());
        if (fecipEdadAnos == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_edad));
        }

        // On failure the alert's OK handler does nothing; the user stays on the form to correct
        // it.
        if (mensajeValidacion.tieneMensajes()) {
            DialogoUtil.mostrarAlertaOK(activityMenuLateral, getString(R.string.alerta_header_informacion), mensajeValidacion.toString(), new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {
                }
            }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the form into personaPrincipal and is called only after validarInformacion succeeds.
     * Text fields are trimmed and stored as null when blank, and spinners store the text id of the
     * selected catalog entry.
     */
    public void ingresarInfo() {
        final MpDescripcionCatalogo spNacionalidadSelected = (MpDescripcionCatalogo) spFecipNacionalidad.getSelectedItem();
        final MpDescripcionCatalogo spIdiomaSelected = (MpDescripcionCatalogo) spFecipIdioma.getSelectedItem();
        final MpDescripcionCatalogo spPuebloSelected = (MpDescripcionCatalogo) spFecipPueblo.getSelectedItem();
        final MpDescripcionCatalogo spProfesionOficioSelected = (MpDescripcionCatalogo) spFecipProfesionOficio.getSelectedItem();

        final MpDescripcionCatalogo spSexoSelected = (MpDescripcionCatalogo) spFecipSexo.getSelectedItem();
        final MpDescripcionCatalogo spEstadoCivilSelected = (MpDescripcionCatalogo) spFecipEstadoCivil.getSelectedItem();
        //update wrp con ingresos
        personaPrincipal.setNacionalidad(spNacionalidadSelected.getId_mp_descripcion_catalogo());
        // Both are cleared first, so each branch below sets at most one of the two.
        personaPrincipal.setProfesion(null);
        personaPrincipal.setOficio(null);
        // "-1" is the no-selection entry of the combined list, so both fields stay null.
        if (spProfesionOficioSelected.getId_mp_descripcion_catalogo().equalsIgnoreCase("-1")) {
            personaPrincipal.setProfesion(null);
            personaPrincipal.setOficio(null);
        } else if (spProfesionOficioSelected.getId_mp_descripcion_catalogo().equalsIgnoreCase("999")) {
            if (spProfesionOficioSelected.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                //Profesion
                personaPrincipal.setProfesion("999");
            } else {
                //Oficio
                personaPrincipal.setOficio("999");
            }
        } else if (spProfesionOficioSelected.getId_mp_descripcion_catalogo().equalsIgnoreCase("134")) {
            if (spProfesionOficioSelected.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                //Profesion
                personaPrincipal.setProfesion("134");
            } else {
                //Oficio
                personaPrincipal.setOficio("173");
            }
        } else {
            // General case: the selected id goes into whichever field matches its catalog; an
            // entry from neither PROFESION nor OFICIO leaves both null.
            if (spProfesionOficioSelected.getId_mp_catalogo() == IConstant.MpCatalogoTipo.PROFESION.id) {
                //Profesion
                personaPrincipal.setProfesion(spProfesionOficioSelected.getId_mp_descripcion_catalogo());
            } else if (spProfesionOficioSelected.getId_mp_catalogo() == IConstant.MpCatalogoTipo.OFICIO.id) {
                //Oficio
                personaPrincipal.setOficio(spProfesionOficioSelected.getId_mp_descripcion_catalogo());
            }
        }

        personaPrincipal.setIdioma(spIdiomaSelected.getId_mp_descripcion_catalogo());
        personaPrincipal.setPoblacion(spPuebloSelected.getId_mp_descripcion_catalogo());

        // Sex and marital status are stored as selected with no extra checks; marital status was
        // already validated as not being the placeholder.
        personaPrincipal.setSexo(spSexoSelected.getId_mp_descripcion_catalogo());
        personaPrincipal.setEstadoCivil(spEstadoCivilSelected.getId_mp_descripcion_catalogo());

        // Same blank-to-null trimming used by validation, so a required field that passed
        // validation is stored non-null.
        personaPrincipal.setNombre(DataUtil.ifBlankReturnNullElseTrim(etFecipNombres.getText()));
        personaPrincipal.setPrimerApellido(DataUtil.ifBlankReturnNullElseTrim(etFecipPrimerApellido.getText()));
        personaPrincipal.setSegundoApellido(DataUtil.ifBlankReturnNullElseTrim(etFecipSegundoApellido.getText()));
        personaPrincipal.setApellidoCasada(DataUtil.ifBlankReturnNullElseTrim(etFecipApellidoDeCasada.getText()));
        personaPrincipal.setEdadAnos(DataUtil.ifBlankReturnNullElseTrim(etFecipEdad.getText()));
        personaPrincipal.setTelefono(DataUtil.ifBlankReturnNullElseTrim(etFecipTelefono.getText()));
        personaPrincipal.setCorreo(DataUtil.ifBlankReturnNullElseTrim(etFecipCorreoElectronico.getText()));
    }

    /**
     * Adds rather than replaces, so this fragment stays underneath in the container. Putting the
     * transaction on the back stack lets a pop return here. The next fragment receives the same
     * Fenomeno object under the same argument key.
     */
    public void empezarSiguienteFragment() {
        final FragmentTransaction ft = activityMenuLateral.getSupportFragmentManager().beginTransaction();
        final FragmentFenomenoInformacionHecho siguienteFragment = new FragmentFenomenoInformacionHecho();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
        siguienteFragment.setArguments(bundle);
        ft.add(R.id.aml_fl_contenedor_menu, siguienteFragment, "FragmentFenomenoInformacionHecho").addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * Builds a fresh dialog on each open, loading its catalogs and prefilling from
     * personaPrincipal. Its values reach personaPrincipal only when "Aceptar" passes the
     * work-phone check; "Cancelar" or closing the dialog discards them.
     */
    private void crearDialogoInformacionAdicional() {
        final Dialog dialogo = DialogoUtil.crearFenomenoDialog(activityMenuLateral, getString(R.string.decia_titulo), R.layout.dialog_extravio_celular_informacion_adicional);
        final SearchableSpinner spDeciaIdioma = dialogo.findViewById(R.id.decia_sp_idioma);
        final SearchableSpinner spDeciaPueblo = dialogo.findViewById(R.id.decia_sp_pueblo);
        final SearchableSpinner spDeciaIdiomaNacional = dialogo.findViewById(R.id.decia_sp_idioma_nacional);
        final SearchableSpinner spDeciaOrientacionSexual = dialogo.findViewById(R.id.decia_sp_orientacion_sexual);
        final SearchableSpinner spDeciaReligion = dialogo.findViewById(R.id.decia_sp_religion);
        final SearchableSpinner spDeciaEscolaridad = dialogo.findViewById(R.id.decia_sp_escolaridad);
        final SearchableSpinner spDeciaCargo = dialogo.findViewById(R.id.decia_sp_cargo);
        final EditText etDeciaLugarDeTrabajo = dialogo.findViewById(R.id.decia_et_lugar_de_trabajo);
        final EditText etDeciaTelefonoDeTrabajo = dialogo.findViewById(R.id.decia_et_telefono_de_trabajo);
        final EditText etDeciaDireccionDeTrabajo = dialogo.findViewById(R.id.decia_et_direccion_de_trabajo);
        spDeciaIdioma.setTitle("Seleccionar idioma");
        spDeciaIdioma.setPositiveButton("Cerrar");
        spDeciaPueblo.setTitle("Seleccionar pueblo");
        spDeciaPueblo.setPositiveButton("Cerrar");
        spDeciaIdiomaNacional.setTitle("Seleccionar idioma nacional");
        spDeciaIdiomaNacional.setPositiveButton("Cerrar");
        spDeciaCargo.setTitle("Seleccionar cargo");
        spDeciaCargo.setPositiveButton("Cerrar");
        spDeciaOrientacionSexual.setTitle("Seleccionar orientacion sexual");
        spDeciaOrientacionSexual.setPositiveButton("Cerrar");
        spDeciaReligion.setTitle("Seleccionar religi\u00f3n");
        spDeciaReligion.setPositiveButton("Cerrar");
        spDeciaEscolaridad.setTitle("Seleccionar escolaridad");
        spDeciaEscolaridad.setPositiveButton("Cerrar");
        final CheckBox cbDeciaLgbti = dialogo.findViewById(R.id.decia_cb_lgbti);
        final TextView tvDeciaOrientacionSexual = dialogo.findViewById(R.id.decia_tv_orientacion_sexual);
        // Shows the orientation spinner and its label only while the box is checked; the checkbox
        // state itself is not saved anywhere.
        cbDeciaLgbti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    spDeciaOrientacionSexual.setVisibility(View.VISIBLE);
                    tvDeciaOrientacionSexual.setVisibility(View.VISIBLE);
                } else {
                    spDeciaOrientacionSexual.setVisibility(View.GONE);
                    tvDeciaOrientacionSexual.setVisibility(View.GONE);
                }
            }
        });

        //CARGAR CATALOGOS Y DATOS
        final MpDescripcionCatalogoArrayAdapter spDeciaIdiomaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.IDIOMA);
        spDeciaIdioma.setAdapter(spDeciaIdiomaAdapter);
        final MpDescripcionCatalogoArrayAdapter spDeciaPuebloAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.POBLACION);
        spDeciaPueblo.setAdapter(spDeciaPuebloAdapter);
        final MpDescripcionCatalogoArrayAdapter spDeciaIdiomaNacionalAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.IDIOMA_NACIONAL);
        spDeciaIdiomaNacional.setAdapter(spDeciaIdiomaNacionalAdapter);
        final MpDescripcionCatalogoArrayAdapter spDeciaOrientacionSexualAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.LGBTI);
        spDeciaOrientacionSexual.setAdapter(spDeciaOrientacionSexualAdapter);
        final MpDescripcionCatalogoArrayAdapter spDeciaReligionAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.RELIGION);
        spDeciaReligion.setAdapter(spDeciaReligionAdapter);
        final MpDescripcionCatalogoArrayAdapter spDeciaEscolaridadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.ESCOLARIDAD);
        spDeciaEscolaridad.setAdapter(spDeciaEscolaridadAdapter);
        final MpDescripcionCatalogoArrayAdapter spDeciaCargoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.CARGO);
        spDeciaCargo.setAdapter(spDeciaCargoAdapter);
        //RELLENAR INFORMACION PERSONAL
        spDeciaIdioma.setSelection(spDeciaIdiomaAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getIdioma()));
        spDeciaPueblo.setSelection(spDeciaPuebloAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getPoblacion()));
        // The national-language spinner reads and writes the person's etnia field, and the
        // orientation spinner uses lgbtiCb.
        spDeciaIdiomaNacional.setSelection(spDeciaIdiomaNacionalAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEtnia()));
        spDeciaOrientacionSexual.setSelection(spDeciaOrientacionSexualAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getLgbtiCb()));
        spDeciaReligion.setSelection(spDeciaReligionAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getReligion()));
        spDeciaEscolaridad.setSelection(spDeciaEscolaridadAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getEscolaridad()));
        spDeciaCargo.setSelection(spDeciaCargoAdapter.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getCargo()));
        etDeciaLugarDeTrabajo.setText(personaPrincipal.getLugarTrabajo());
        etDeciaTelefonoDeTrabajo.setText(personaPrincipal.getTelefonoTrabajo());
        etDeciaDireccionDeTrabajo.setText(personaPrincipal.getDireccionTrabajo());
        dialogo.findViewById(R.id.decia_b_aceptar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before validation so an alert or the dismissal is not covered
                // by it.
                ViewUtil.ocultarTeclando(v);
                final String etDeciaTelefonoDeTrabajoStr = DataUtil.ifBlankReturnNullElseTrim(etDeciaTelefonoDeTrabajo.getText());
                // The work phone is optional, but if given its trimmed text must be exactly 8
                // characters; otherwise nothing is saved and the dialog stays open behind an
                // alert.
                if (etDeciaTelefonoDeTrabajoStr == null || etDeciaTelefonoDeTrabajoStr.length() == 8) {
                    final MpDescripcionCatalogo spDeciaIdiomaNacionalSelected = (MpDescripcionCatalogo) spDeciaIdiomaNacional.getSelectedItem();
                    personaPrincipal.setEtnia(spDeciaIdiomaNacionalSelected.getId_mp_descripcion_catalogo());
                    final MpDescripcionCatalogo spDeciaOrientacionSexualSelected = (MpDescripcionCatalogo) spDeciaOrientacionSexual.getSelectedItem();
                    // Only this selection is checked for null before use; the other spinners here
                    // assume an item is selected.
                    if (spDeciaOrientacionSexualSelected != null) {
                        personaPrincipal.setLgbtiCb(spDeciaOrientacionSexualSelected.getId_mp_descripcion_catalogo());
                    }
                    final MpDescripcionCatalogo spDeciaReligionSelected = (MpDescripcionCatalogo) spDeciaReligion.getSelectedItem();
                    personaPrincipal.setReligion(spDeciaReligionSelected.getId_mp_descripcion_catalogo());
                    final MpDescripcionCatalogo spDeciaEscolaridadSelected = (MpDescripcionCatalogo) spDeciaEscolaridad.getSelectedItem();
                    personaPrincipal.setEscolaridad(spDeciaEscolaridadSelected.getId_mp_descripcion_catalogo());
                    final MpDescripcionCatalogo spDeciaCargoSelected = (MpDescripcionCatalogo) spDeciaCargo.getSelectedItem();
                    personaPrincipal.setCargo(spDeciaCargoSelected.getId_mp_descripcion_catalogo());
                    personaPrincipal.setLugarTrabajo(DataUtil.ifBlankReturnNullElseTrim(etDeciaLugarDeTrabajo.getText()));
                    // Uses the already trimmed value computed for the length check, so a blank
                    // phone is stored as null.
                    personaPrincipal.setTelefonoTrabajo(etDeciaTelefonoDeTrabajoStr);
                    personaPrincipal.setDireccionTrabajo(DataUtil.ifBlankReturnNullElseTrim(etDeciaDireccionDeTrabajo.getText()));
                    // Dismissed only after every field has been written, so a partly saved dialog
                    // cannot be closed this way.
                    dialogo.dismiss();
                } else {
                    DialogoUtil.mostrarAlertaOK(activityMenuLateral, getString(R.string.alerta_header_informacion), getString(R.string.decia_telefono_de_trabajo_longitud), new DialogoUtil.OnOkListener() {
                        @Override
                        public void onOk() {
                        }
                    }).show();
                }
            }
        });
        // Closes without writing anything, so edits made in the dialog are lost.
        dialogo.findViewById(R.id.decia_b_cancelar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.ocultarTeclando(v);
                dialogo.dismiss();
            }
        });
        // Applied to every searchable spinner in the dialog, and the text fields get the same
        // keyboard handling as the main form.
        ViewUtil.arreglarEnfoqueSpinners(spDeciaIdioma, spDeciaPueblo, spDeciaIdiomaNacional, spDeciaOrientacionSexual, spDeciaReligion, spDeciaEscolaridad, spDeciaCargo);
        ViewUtil.ocultarTecladoEditText(etDeciaLugarDeTrabajo, etDeciaTelefonoDeTrabajo, etDeciaDireccionDeTrabajo);
        dialogo.show();
    }

    /**
     * Replaces whatever back listener the activity holds with one that routes to regresar; called
     * from onCreateView and again after a cancelled confirmation.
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
     * Asks before leaving because the form's unsaved input would be lost. On confirm it hides the
     * keyboard, pops the top back-stack entry and clears the activity's listener so later back
     * presses are not sent to this fragment. On cancel it registers the listener again so the next
     * back press asks again.
     */
    private void regresar() {
        //Se pregunta si realmente se quiere regresar
        DialogoUtil.mostrarAlertaConfirmacion(activityMenuLateral, getString(R.string.alerta_header_mensaje), getString(R.string.fsdfn_msg_pregunta_regresar_pantalla), new DialogoUtil.OnOkListener() {
            @Override
            public void onOk() {
                ViewUtil.ocultarTeclando(activityMenuLateral);
                // popBackStack is asynchronous; the listener is cleared right after the request,
                // before the pop has run.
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
}
