/*
 * Runs a dialog in which the user picks a document or object category, then a specific item from
 * that category, fills a form chosen for that item, and saves the result into the document list of
 * the Fenomeno passed in the arguments. The outer fragment owns the two main spinners, the working
 * WrpDocumento and the list index, and each selection in the second spinner swaps which nested
 * DocumentoVista is visible. Each nested view binds its widgets on first use, fills them from the
 * working document, builds a fresh copy from the widgets and validates them. On accept, validation
 * runs first, and the duplicate check swaps the working document for the form's copy. Only then is
 * the list changed and the listing fragment refreshed.
 */
package com.mp.activity.denuncia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.DataUtil.MensajeValidacion;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.util.TipoDocumentoAdapter;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.TipoDocumento;
import com.mp.wrp.WrpDocumento;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.Calendar;
import java.util.List;

/**
 * Dialog that adds a new entry when no indexDocumento argument is given, and edits the entry at
 * that index otherwise. The nested form classes read and write its private fields directly
 * (spinners, fenomeno, wrpDocumento, indexDocumento, gson, activityMenuLateral), so renaming or
 * retyping any of those affects every form below.
 */
public class DialogFragmentAgregarDocumento extends DialogFragment {

    /**
     * Public tag constant for callers that show this dialog; the class itself does not read it,
     * and the listing fragment is looked up under its own literal tag instead.
     */
    public static final String TAG = "DialogFragmentAgregarDocumento";

    /**
     * Form now chosen for the selected item, or sinDocumentoVista when the item's id is zero or
     * less. Validation, the form copy and the save step all go through it, so it must be non-null
     * by the time Aceptar is pressed.
     */
    private DocumentoVista documentoVistaActual;

    /**
     * Listing fragment found by its tag in onCreateView; it is refreshed after every successful
     * save.
     */
    private FragmentFenomenoListadoDocumentos fenomenoListadoDocumentos;
    private ActivityMenuLateral activityMenuLateral;
    /**
     * The list returned by fenomeno.getListaDocumentos(); saving appends to it or replaces an
     * element in place, so the Fenomeno object sees the change.
     */
    private List<WrpDocumento> wrpDocumentos;
    /**
     * Null while adding; otherwise the position of the entry being edited. It is used to fetch
     * that entry, to decide between append and replace, and to let the duplicate check ignore the
     * entry itself.
     */
    private Integer indexDocumento;
    /**
     * Working document. It starts as the stored entry when editing, or a blank WrpDocumento when
     * adding. Forms replace it with a blank of their own subtype when adding or when the stored
     * type differs, and the duplicate check replaces it with the copy built from the widgets.
     */
    private WrpDocumento wrpDocumento;
    private Fenomeno fenomeno;
    /**
     * Used only by clonarDocumento, which turns a base WrpDocumento into a subclass instance
     * through a JSON round trip.
     */
    private Gson gson;

    /**
     * Main widgets bound once in cargarElementosDocumento; the nested forms read the two spinners'
     * selections directly.
     */
    private TextView tvDfadTituloPrincipal;
    private SearchableSpinner spDfadTipoDocumento;
    private SearchableSpinner spDfadDocumento;
    private Button bDfadAceptar;
    private Button bDfadCancelar;

    /**
     * Label above the second spinner, switched between "Objetos" and "Documentos" by the type
     * listener.
     */
    private TextView tvDfadDocumento;

    /**
     * One instance per form type, created the first time its item is chosen and then kept.
     * Switching back to a form reuses its bound widgets, adapters and listeners, and for most
     * forms also keeps whatever the user typed.
     */
    private DPIVista dPIVista;
    private LicenciaVista licenciaVista;
    private PasaporteVista pasaporteVista;
    private PasaporteConVisaUsMxVista pasaporteConVisaUsMxVista;
    private CedulaVista cedulaVista;
    private OtroDocumentoVista otroDocumentoVista;
    private TarjetaDeCirculacionVista tarjetaDeCirculacionVista;
    private CalcomaniaVista calcomaniaVista;
    private CertificadoDePropiedadVista certificadoDePropiedadVista;
    private DocumentoLegalVista documentoLegalVista;
    private DocumentoFinancieroVista documentoFinancieroVista;
    private OtroObjetoVista otroObjetoVista;
    /**
     * Placeholder used when the selected item has a non-positive id; a new instance is made in
     * onStart.
     */
    private SinDocumentoVista sinDocumentoVista;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps this fragment instance across configuration changes, so fields such as the cached
        // form instances and indexDocumento outlive an activity recreation.
        this.setRetainInstance(true);
        // Opens with the soft keyboard hidden so it does not cover the form before the user taps a
        // field.
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getDialog().setTitle(R.string.dfad_titulo);
        // Tapping outside does not dismiss the dialog; only Aceptar and Cancelar close it, so a
        // half-filled form is not lost by accident.
        this.getDialog().setCanceledOnTouchOutside(false);

        // The layout holds the main spinners and every form container; each form shows or hides
        // its own container inside this one view.
        View v = inflater.inflate(R.layout.dialog_fragment_agregar_documento, container);

        // The host must be an ActivityMenuLateral, or the cast throws. It also serves as the
        // Context for every catalog adapter and alert created here and in the forms.
        activityMenuLateral = (ActivityMenuLateral)getActivity();
        // Found by the literal tag "FragmentFenomenoListadoDocumentos" in the activity's fragment
        // manager; if no fragment has that tag this stays null and the save step throws when it
        // refreshes the listing.
        fenomenoListadoDocumentos = (FragmentFenomenoListadoDocumentos)activityMenuLateral.getSupportFragmentManager().findFragmentByTag("FragmentFenomenoListadoDocumentos");
        // The Fenomeno argument is required: if it is missing, fenomeno is null and the next line
        // throws.
        fenomeno = (Fenomeno)getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        wrpDocumentos = fenomeno.getListaDocumentos();
        // indexDocumento stays null when the argument is absent, which selects add mode here and
        // in every form's prepararVistaAgregarEditarDocumento.
        if (getArguments().containsKey(IConstant.DenunciaElectronicaVariables.indexDocumento.name())) {
            indexDocumento = (Integer)getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.indexDocumento.name());
        }
        // In edit mode the entry is taken from the list by reference; the forms read it to fill
        // the widgets but write their changes into a separate copy, so the list entry is untouched
        // until the save replaces it.
        if (indexDocumento != null) {
            wrpDocumento = wrpDocumentos.get(indexDocumento);
        } else {
            wrpDocumento = new WrpDocumento();
        }
        // A default Gson instance; it has no custom adapters, so cloning relies on plain field
        // serialization of the WrpDocumento classes.
        gson = new GsonBuilder().create();

        // Must follow the assignments above: binding uses activityMenuLateral for the type adapter
        // and wrpDocumento to preselect the stored type.
        cargarElementosDocumento(v);
        // First dispatch of the form choice; later calls come from the document spinner's
        // selection listener each time a new item is chosen.
        prepararVistaAgregarEditarDocumento();
        // Recolors only the title and the two buttons; each form recolors its own labels when it
        // is bound.
        cargarEstilosVista();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Built in onStart rather than onCreateView because the DocumentoVista constructor calls
        // fragment.getView(), which only returns the view after onCreateView has finished. Each
        // start creates a new instance.
        sinDocumentoVista = new SinDocumentoVista(this);
    }

    /**
     * Binds the fixed widgets and wires a chain: choosing a type fills the document spinner,
     * choosing a document switches the visible form, and Aceptar validates before saving. In edit
     * mode it ends by selecting the stored type, which starts that chain with the stored values.
     */
    public void cargarElementosDocumento(View v) {
        tvDfadTituloPrincipal = (TextView)v.findViewById(R.id.dfad_tv_titulo_principal);
        bDfadAceptar = (Button)v.findViewById(R.id.dfad_b_aceptar);
        bDfadCancelar = (Button)v.findViewById(R.id.dfad_b_cancelar);
        spDfadTipoDocumento = (SearchableSpinner)v.findViewById(R.id.dfad_sp_tipo_documento);
        spDfadDocumento = (SearchableSpinner)v.findViewById(R.id.dfad_sp_documento);
        tvDfadDocumento = (TextView)v.findViewById(R.id.dfad_tv_documento);

        // SearchableSpinner shows a search dialog when opened; these calls set that dialog's title
        // and close-button text.
        spDfadTipoDocumento.setTitle("Seleccionar ");
        spDfadTipoDocumento.setPositiveButton("Cerrar");

        spDfadDocumento.setTitle("Seleccionar ");
        spDfadDocumento.setPositiveButton("Cerrar");

        // Every selection in the document spinner rebuilds the form choice, so changing the item
        // hides the previous form and shows the matching one.
        spDfadDocumento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                prepararVistaAgregarEditarDocumento();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Adapter over the document types; kept in a local because the stored type's position is
        // looked up in it at the end of this method.
        TipoDocumentoAdapter adapter = TipoDocumentoAdapter.crearInstancia(activityMenuLateral);
        spDfadTipoDocumento.setAdapter(adapter);

        spDfadTipoDocumento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // True only for the first type selection, while the document spinner still has no
                // adapter. This limits restoring the stored document to the initial load, so later
                // type changes start from the new adapter's default item.
                boolean primeraCarga = spDfadDocumento.getAdapter() == null;
                TipoDocumento tipoDocumento = (TipoDocumento)spDfadTipoDocumento.getSelectedItem();
                // A new catalog adapter for the chosen type replaces the previous one on every
                // type selection, so the document list always matches the current type.
                MpDescripcionCatalogoArrayAdapter compSexoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, tipoDocumento.getMpCatalogoTipo());
                spDfadDocumento.setAdapter(compSexoAdapter);

                // Restores the stored document only on the first load, and only when the working
                // document already carries a document, as in edit mode; the position is found by
                // matching its catalog id in the new adapter.
                if (primeraCarga && compSexoAdapter != null && wrpDocumento != null && wrpDocumento.getDocumento() != null) {
                    spDfadDocumento.setSelection(compSexoAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getDocumento().getId_mp_descripcion_catalogo()));
                }

                // Label text follows the chosen catalog type: a type whose id is 44 shows
                // "Objetos", any other non-null type shows "Documentos", and a type with no
                // catalog type leaves the label as it was.
                if (tipoDocumento.getMpCatalogoTipo() != null) {
                    if (tipoDocumento.getMpCatalogoTipo().id == 44) {
                        tvDfadDocumento.setText("Objetos");
                    } else {
                        tvDfadDocumento.setText("Documentos");
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        // Order matters here. validarDocumento also swaps wrpDocumento for the form's copy, which
        // agregarActualizarDocumento then stores. If validation produced any message, the alert is
        // shown, nothing is saved and the dialog stays open.
        bDfadAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarDocumento()) {
                    ViewUtil.ocultarTeclando(v);
                    agregarActualizarDocumento();
                    DialogFragmentAgregarDocumento.this.dismiss();
                }
            }
        });

        // Cancel closes without touching the list or the stored entry; edits made in the form are
        // discarded.
        bDfadCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.ocultarTeclando(v);
                DialogFragmentAgregarDocumento.this.dismiss();
            }
        });

        // Edit mode: selecting the stored type makes the type listener fill the document spinner
        // and restore the stored document, which in turn picks the matching form.
        if (wrpDocumento.getTipoDocumento() != null) {
            spDfadTipoDocumento.setSelection(adapter.obtenerPosicionPorMpCatalogoTipo(wrpDocumento.getTipoDocumento().getMpCatalogoTipo()));
        }

        // Passed to the shared ViewUtil helper, the same one the forms reach through
        // arreglarEnfoqueSpinners.
        ViewUtil.arreglarEnfoqueSpinners(spDfadTipoDocumento, spDfadDocumento);
    }

    /**
     * Hides the current form, then chooses and shows the form for the selected type and item,
     * creating its instance on first use. Example: a personal-document type with the DPI item id
     * gives dPIVista, shown and filled; a vehicle type whose item id is none of the three vehicle
     * ids shows no form.
     */
    public void prepararVistaAgregarEditarDocumento() {
        if (documentoVistaActual != null) {
            documentoVistaActual.ocultarVista();
        }

        // getSelectedItem returns null when the spinner has no adapter or no items; then nothing
        // below runs and documentoVistaActual keeps its previous, now hidden, value.
        MpDescripcionCatalogo mpDescripcionCatalogo = null;
        if (spDfadDocumento.getSelectedItem() != null) {
            mpDescripcionCatalogo = (MpDescripcionCatalogo) spDfadDocumento.getSelectedItem();
        }

        if (mpDescripcionCatalogo != null) {
            TipoDocumento tipoDocumento = (TipoDocumento)spDfadTipoDocumento.getSelectedItem();
            boolean mostrarVista = false;
            long mp_descripcion_catalogo = mpDescripcionCatalogo.getLongId_mp_descripcion_catalogo();
            // Ids of zero or less mark placeholder items. They map to sinDocumentoVista, which has
            // nothing to display and which the save step skips.
            if (mp_descripcion_catalogo > 0) {
                mostrarVista = true;
                // Personal documents are split by item id into five dedicated forms; any other
                // personal item id falls through to the generic description form.
                if (tipoDocumento.getMpCatalogoTipo() == IConstant.MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL) {
                    if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_DPI.id) {
                        if (dPIVista == null) {
                            dPIVista = new DPIVista(this);
                        }
                        documentoVistaActual = dPIVista;
                    } else if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_LICENCIA_DE_CONDUCIR.id) {
                        if (licenciaVista == null) {
                            licenciaVista = new LicenciaVista(this);
                        }
                        documentoVistaActual = licenciaVista;
                    } else if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_PASAPORTE.id) {
                        if (pasaporteVista == null) {
                            pasaporteVista = new PasaporteVista(this);
                        }
                        documentoVistaActual = pasaporteVista;
                    } else if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_PASAPORTE_CON_VISA_AMERICANA.id
                            || mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_PASAPORTE_CON_VISA_MEXICANA.id) {
                        if (pasaporteConVisaUsMxVista == null) {
                            pasaporteConVisaUsMxVista = new PasaporteConVisaUsMxVista(this);
                        }
                        documentoVistaActual = pasaporteConVisaUsMxVista;
                    } else if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_CEDULA_DE_VECINDAD.id) {
                        if (cedulaVista == null) {
                            cedulaVista = new CedulaVista(this);
                        }
                        documentoVistaActual = cedulaVista;
                    } else {
                        if (otroDocumentoVista == null) {
                            otroDocumentoVista = new OtroDocumentoVista(this);
                        }
                        documentoVistaActual = otroDocumentoVista;
                    }
                } else if (tipoDocumento.getMpCatalogoTipo() == IConstant.MpCatalogoTipo.TIPO_DOCUMENTO_FINANCIERO) {
                    if (documentoFinancieroVista == null) {
                        documentoFinancieroVista = new DocumentoFinancieroVista(this);
                    }
                    documentoVistaActual = documentoFinancieroVista;
                } else if (tipoDocumento.getMpCatalogoTipo() == IConstant.MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO) {
                    // Vehicle documents are split by item id into three forms that share the same
                    // vehicle fields but build different WrpDocumento subtypes.
                    if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_TARJETA_DE_CIRCULACION.id) {
                        if (tarjetaDeCirculacionVista == null) {
                            tarjetaDeCirculacionVista = new TarjetaDeCirculacionVista(this);
                        }
                        documentoVistaActual = tarjetaDeCirculacionVista;
                    } else if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_CALCOMANIA.id) {
                        if (calcomaniaVista == null) {
                            calcomaniaVista = new CalcomaniaVista(this);
                        }
                        documentoVistaActual = calcomaniaVista;
                    } else if (mp_descripcion_catalogo == IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_TITULO_DE_PROPIEDAD.id) {
                        if (certificadoDePropiedadVista == null) {
                            certificadoDePropiedadVista = new CertificadoDePropiedadVista(this);
                        }
                        documentoVistaActual = certificadoDePropiedadVista;
                    } else {
                        // Vehicle item ids other than the three above show no form, and
                        // documentoVistaActual is not reassigned.
                        mostrarVista = false;
                    }
                } else if (tipoDocumento.getMpCatalogoTipo() == IConstant.MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL) {
                    if (documentoLegalVista == null) {
                        documentoLegalVista = new DocumentoLegalVista(this);
                    }
                    documentoVistaActual = documentoLegalVista;
                } else if (tipoDocumento.getMpCatalogoTipo() == IConstant.MpCatalogoTipo.CATEGORIA_OBJETO) {
                    if (otroObjetoVista == null) {
                        otroObjetoVista = new OtroObjetoVista(this);
                    }
                    documentoVistaActual = otroObjetoVista;
                } else {
                    // A catalog type outside those handled above shows no form.
                    mostrarVista = false;
                }

                // mostrarVista is false exactly in the branches that assigned no form, so only a
                // form chosen in this call is made visible. Showing binds the widgets, makes the
                // container visible and fills the fields.
                if (mostrarVista) {
                    documentoVistaActual.mostrarVista();
                }
            } else {
                // Placeholder path: nothing is shown, and validation and saving are routed to the
                // placeholder.
                documentoVistaActual = sinDocumentoVista;
            }
        }
    }

    /**
     * Collects the current form's messages and adds a duplicate message when an equal entry exists
     * at another index. All messages are shown in one alert, and the method returns true only when
     * there are none. It must run before agregarActualizarDocumento, because the duplicate check
     * called with true is what moves the form's data into wrpDocumento.
     */
    public boolean validarDocumento() {
        // Requires documentoVistaActual to be set; with no item ever chosen it is null and this
        // call throws.
        MensajeValidacion mensajeValidacion = documentoVistaActual.getMensajeValidacion();
        // Called with true, so when no duplicate is found wrpDocumento is replaced by the form's
        // copy as a side effect, even if the form reported other problems.
        if (!validarDocumentoRepetido(true)) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.dfad_error_documento_duplicado));
        }
        if (mensajeValidacion.tieneMensajes()) {
            // The OK callback is empty: the alert only informs, and the dialog stays open so the
            // user can correct the form.
            DialogoUtil.mostrarAlertaOK(activityMenuLateral, getString(R.string.alerta_header_informacion), mensajeValidacion.toString(), new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {

                }
            }).show();
        }
        return !mensajeValidacion.tieneMensajes();
    }

    /**
     * Builds a copy from the widgets and looks for the first equal entry in the list using
     * WrpDocumento.equals. A match at the index being edited is not a duplicate. Example: while
     * editing index 2, a match at 2 is not repeated, but a match at 0 is. With actualizarDocumento
     * true and no duplicate, the copy becomes wrpDocumento. Returns true when the entry is not
     * repeated.
     */
    public boolean validarDocumentoRepetido(boolean actualizarDocumento) {
        WrpDocumento wrpDocumentoValidar = documentoVistaActual.ingresarInfoEnCopiaDeDocumento();
        boolean repetido = false;

        Integer indexDocumentoRepetido = null;
        // Linear scan in list order that stops at the first match; an empty list never matches, so
        // in add mode a first entry is never a duplicate.
        for (int i = 0; i < wrpDocumentos.size(); i++) {
            if (wrpDocumentoValidar.equals(wrpDocumentos.get(i))) {
                indexDocumentoRepetido = i;
                break;
            }
        }

        if (indexDocumentoRepetido != null) {
            // In add mode any match counts as repeated, since there is no own index to excuse it.
            if (indexDocumento == null || !indexDocumento.equals(indexDocumentoRepetido)) {
                repetido = true;
            }
        }

        // The working document is replaced even when the form has other validation messages; those
        // keep the dialog open, and the next Aceptar builds and checks a new copy anyway.
        if (!repetido) {
            if (actualizarDocumento) {
                wrpDocumento = wrpDocumentoValidar;
            }
        }

        return !repetido;
    }

    /**
     * Stores the working document, appending it in add mode and overwriting the same position in
     * edit mode. When the placeholder form is current, nothing is saved and the listing is not
     * refreshed.
     */
    public void agregarActualizarDocumento() {
        if (!(documentoVistaActual instanceof SinDocumentoVista)) {
            // Relies on validarDocumento having just run, so wrpDocumento is the copy built from
            // the widgets rather than the object that filled them.
            if (indexDocumento == null) {
                wrpDocumentos.add(wrpDocumento);
            } else {
                wrpDocumentos.set(indexDocumento, wrpDocumento);
            }

            // Refreshes the listing after the list changed; both calls need
            // fenomenoListadoDocumentos to have been found by tag in onCreateView.
            fenomenoListadoDocumentos.mostrarElementosIndicadosEnVista();
            fenomenoListadoDocumentos.getListaEditarDocumentosAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Colors the title and buttons by phenomenon type. The denuncia type colors the title and the
     * cancel button; the constancia type colors the title and both buttons. Any other type keeps
     * the colors from the layout.
     */
    public void cargarEstilosVista() {
        if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            int color = getResources().getColor(R.color.robo_objeto_documento_color_titulo);
            tvDfadTituloPrincipal.setTextColor(color);
            bDfadCancelar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_regresar));
        } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            int color = getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
            tvDfadTituloPrincipal.setTextColor(color);
            bDfadCancelar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_regresar));
            bDfadAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_aceptar));
        }
    }

    /**
     * Base for one form section of the dialog layout. The constructor finds the container.
     * mostrarVista binds the widgets, shows the container and fills the fields. On Aceptar,
     * ingresarInfoEnCopiaDeDocumento and getMensajeValidacion read the widgets. Subclasses read
     * and write the fragment's fields directly instead of receiving values as arguments.
     */
    abstract static class DocumentoVista {
        /**
         * Owning dialog, used for its view, its two main spinners, its working document and its
         * Context.
         */
        protected final DialogFragmentAgregarDocumento fragment;
        protected LinearLayout llContenedor;

        /**
         * Must be constructed after onCreateView has returned, since fragment.getView() is null
         * before that and the lookup would throw.
         */
        public DocumentoVista(DialogFragmentAgregarDocumento fragment, int idLayoutContenedor) {
            this.fragment = fragment;
            this.llContenedor = (LinearLayout) fragment.getView().findViewById(idLayoutContenedor);
        }

        public abstract void cargarElementos();

        public abstract void prepararVistaAgregarEditarDocumento();

        /**
         * Binding must come first because filling uses the widgets. Every subclass's binding is
         * guarded so it runs once, and most subclasses also guard the filling, so showing a form
         * again does not reset what the user typed.
         */
        public void mostrarVista() {
            cargarElementos();
            llContenedor.setVisibility(View.VISIBLE);
            prepararVistaAgregarEditarDocumento();
        }

        /**
         * GONE rather than INVISIBLE, so a hidden form takes no space in the dialog's layout.
         */
        public void ocultarVista() {
            llContenedor.setVisibility(View.GONE);
        }

        /**
         * Base copy carrying only the two main spinner selections. Subclasses add their own
         * fields, usually after clonarDocumento has turned this base object into their subtype.
         * The working document is never written here.
         */
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = new WrpDocumento();
            MpDescripcionCatalogo mpDescripcionCatalogo = (MpDescripcionCatalogo) fragment.spDfadDocumento.getSelectedItem();
            wrpDocumentoIngresar.setTipoDocumento((TipoDocumento) fragment.spDfadTipoDocumento.getSelectedItem());
            wrpDocumentoIngresar.setDocumento(mpDescripcionCatalogo);
            return wrpDocumentoIngresar;
        }

        /**
         * Base rules shared by every form: the chosen type must have a catalog type, and the
         * chosen item must exist with an id that is not negative. Subclasses start from this
         * result and append their own messages.
         */
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = new MensajeValidacion(fragment.activityMenuLateral);
            TipoDocumento tipoDocumento = (TipoDocumento) fragment.spDfadTipoDocumento.getSelectedItem();
            // Requires a selected TipoDocumento; with no type selected, getSelectedItem is null
            // and this call throws.
            if (tipoDocumento.getMpCatalogoTipo() == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo_documento));
            }
            MpDescripcionCatalogo mpDescripcionCatalogo = (MpDescripcionCatalogo) fragment.spDfadDocumento.getSelectedItem();
            if (mpDescripcionCatalogo == null || mpDescripcionCatalogo.getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_documento));
            }
            return mensajeValidacion;
        }

        /**
         * Chooses the title color from the phenomenon type and applies it to the title and
         * extra-information labels of the forms that have them. When neither type matches, color
         * stays 0. Forms without those labels get no change here.
         */
        public void cargarEstilosVista() {
            int color = 0;
            if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fragment.fenomeno.getMp_tipo_fenomeno()) {
                color = fragment.getResources().getColor(R.color.robo_objeto_documento_color_titulo);
            } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fragment.fenomeno.getMp_tipo_fenomeno()) {
                color = fragment.getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
            }

            // Subclasses must call this after binding, because it dereferences their label fields;
            // each form's cargarElementos calls it last for that reason.
            if (this instanceof DPIVista) {
                DPIVista vista = (DPIVista)this;
                vista.tvDfadDpiTitulo.setTextColor(color);
                vista.tvDfadDpiInformacionAdicionalDpi.setTextColor(color);
            } else if (this instanceof LicenciaVista) {
                LicenciaVista vista = (LicenciaVista)this;
                vista.tvDfadLicenciaTitulo.setTextColor(color);
                vista.tvDfadLicenciaInformacionAdicionalLicencia.setTextColor(color);
            } else if (this instanceof PasaporteVista) {
                PasaporteVista vista = (PasaporteVista)this;
                vista.tvDfadPasaporteTitulo.setTextColor(color);
                vista.tvDfadPasaporteInformacionAdicionalPasaporte.setTextColor(color);
            } else if (this instanceof TarjetaDeCirculacionVista) {
                TarjetaDeCirculacionVista vista = (TarjetaDeCirculacionVista)this;
                vista.tvDfadTarjetaDeCirculacionTitulo.setTextColor(color);
                vista.tvDfadTarjetaDeCirculacionInformacionAdicional.setTextColor(color);
            } else if (this instanceof CalcomaniaVista) {
                CalcomaniaVista vista = (CalcomaniaVista)this;
                vista.tvDfadCalcomaniaTitulo.setTextColor(color);
                vista.tvDfadCalcomaniaInformacionAdicional.setTextColor(color);
            } else if (this instanceof CertificadoDePropiedadVista) {
                CertificadoDePropiedadVista vista = (CertificadoDePropiedadVista)this;
                vista.tvDfadCertificadoDePropiedadTitulo.setTextColor(color);
                vista.tvDfadCertificadoDePropiedadInformacionAdicional.setTextColor(color);
            } else if (this instanceof OtroObjetoVista) {
                OtroObjetoVista vista = (OtroObjetoVista)this;
                vista.tvDfadOtroObjetoTitulo.setTextColor(color);
                vista.tvDfadOtroObjetoInformacionAdicional.setTextColor(color);
            }
        }

        /**
         * Thin wrapper so forms can reach the shared ViewUtil helper without naming it.
         */
        public void arreglarEnfoqueSpinners(Spinner ...spinners) {
            ViewUtil.arreglarEnfoqueSpinners(spinners);
        }

        /**
         * JSON round trip through Gson: fields present in the base object carry over, and fields
         * that exist only in the target subclass keep whatever defaults that class gives them. The
         * result is a new object; the argument is only serialized.
         */
        public <T extends WrpDocumento> T clonarDocumento(WrpDocumento wrpDocumento, Class<T> clase) {
            return fragment.gson.fromJson(fragment.gson.toJson(wrpDocumento), clase);
        }

        /**
         * Thin wrapper over ViewUtil, applied by forms to their text fields when they are first
         * filled.
         */
        public void ocultarTecladoEditText(EditText ...editTexts) {
            ViewUtil.ocultarTecladoEditText(editTexts);
        }

    }

    /**
     * Placeholder for items with a non-positive id. Showing and hiding do nothing, validation uses
     * only the base rules, and agregarActualizarDocumento skips saving while it is current. Its
     * constructor still looks up its own container id in the layout.
     */
    static class SinDocumentoVista extends DocumentoVista {
        protected EditText etDfadOtroDocumentoPersonalDescripcion;

        public SinDocumentoVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_sin_documento_seleccionado);
        }

        /**
         * Nothing to bind: the placeholder has no input widgets of its own.
         */
        public void cargarElementos() {

        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {

        }
        /**
         * Overridden so the base does not touch a container for the placeholder; the fragment
         * never calls this for it anyway.
         */
        @Override
        public void mostrarVista() {
            //Do nothing
        }
        @Override
        public void ocultarVista() {
            //Do nothing
        }

        /**
         * Only the base rules apply: a negative item id is reported as a missing document and
         * blocks the accept, while an id of 0 passes and is then skipped by the save.
         */
        public MensajeValidacion getMensajeValidacion() {
            return super.getMensajeValidacion();
        }
    }

    /**
     * Generic personal-document form for any personal item without a dedicated form; a single
     * required description stored on a plain WrpDocumento.
     */
    static class OtroDocumentoVista extends DocumentoVista {
        protected EditText etDfadOtroDocumentoPersonalDescripcion;

        public OtroDocumentoVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_otro_documento_personal);
        }

        @Override
        public void cargarElementos() {
            // The field doubles as the "already bound" flag, so lookups and styling happen once
            // per instance.
            if (etDfadOtroDocumentoPersonalDescripcion == null) {
                View view = fragment.getView();
                etDfadOtroDocumentoPersonalDescripcion = (EditText) view.findViewById(R.id.dfad_et_otro_documento_personal_descripcion);
                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // In add mode a blank WrpDocumento replaces the working one before the field is
            // filled.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento)) {
                fragment.wrpDocumento = new WrpDocumento();
            }

            // This form has no fill guard, so the text is reset from the working document each
            // time it is shown; in add mode that clears what was typed before switching away.
            etDfadOtroDocumentoPersonalDescripcion.setText(fragment.wrpDocumento.getDescripcion());

            ocultarTecladoEditText(etDfadOtroDocumentoPersonalDescripcion);
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            // No cloning is needed here because this form stores the base WrpDocumento type
            // itself.
            WrpDocumento wrpDocumento = super.ingresarInfoEnCopiaDeDocumento();
            // The same DataUtil helper is used when storing and when validating, so the saved
            // value is exactly the one that was checked.
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadOtroDocumentoPersonalDescripcion.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            // The description is required; a value the helper maps to null yields the required
            // message.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadOtroDocumentoPersonalDescripcion.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_descripcion));
            }
            return mensajeValidacion;
        }
    }

    /**
     * DPI form: CUI with an "ignore" option, holder names that can be copied from the main person,
     * three catalog spinners, serial number and an expiry date chosen with a picker.
     */
    static class DPIVista extends DocumentoVista {
        protected TextView tvDfadDpiTitulo;
        protected TextView tvDfadDpiInformacionAdicionalDpi;

        protected CheckBox cbDfadDpiIgnoraCui;
        protected EditText etDfadDpiCui;
        protected CheckBox cbDfadDpiANombreDelDenunciante;
        protected EditText etDfadDpiNombres;
        protected EditText etDfadDpiPrimerApellido;
        protected EditText etDfadDpiSegundoApellido;
        protected SearchableSpinner spDfadDpiSexo;
        protected SearchableSpinner spDfadDpiEstadoCivil;
        protected SearchableSpinner spDfadDpiNacionalidad;
        protected EditText etDfadDpiNumeroDeSerie;
        protected EditText etDfadDpiFechaVencimiento;
        protected ImageButton ibDfadDpiSeleccionarFechaVencimiento;
        protected ImageButton ibDfadIbDpiLimpiarFechaVencimiento;

        /**
         * Date the picker opens on; it starts at the current time and follows the stored date and
         * each picked date.
         */
        protected Calendar dpiFechaVencimientoCalendar;

        public DPIVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_dpi);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag, so lookups, spinner titles and
            // styling happen once per instance.
            if (tvDfadDpiTitulo == null) {
                View view = fragment.getView();
                tvDfadDpiTitulo = (TextView) view.findViewById(R.id.dfad_tv_dpi_titulo);
                tvDfadDpiInformacionAdicionalDpi = (TextView) view.findViewById(R.id.dfad_tv_dpi_informacion_adicional_dpi);

                cbDfadDpiIgnoraCui = (CheckBox) view.findViewById(R.id.dfad_cb_dpi_ignora_cui);
                etDfadDpiCui = (EditText) view.findViewById(R.id.dfad_et_dpi_cui);
                cbDfadDpiANombreDelDenunciante = (CheckBox) view.findViewById(R.id.dfad_cb_dpi_a_nombre_del_denunciante);
                etDfadDpiNombres = (EditText) view.findViewById(R.id.dfad_et_dpi_nombres);
                etDfadDpiPrimerApellido = (EditText) view.findViewById(R.id.dfad_et_dpi_primer_apellido);
                etDfadDpiSegundoApellido = (EditText) view.findViewById(R.id.dfad_et_dpi_segundo_apellido);
                spDfadDpiSexo = (SearchableSpinner) view.findViewById(R.id.dfad_sp_dpi_sexo);
                spDfadDpiEstadoCivil = (SearchableSpinner) view.findViewById(R.id.dfad_sp_dpi_estado_civil);
                spDfadDpiNacionalidad = (SearchableSpinner) view.findViewById(R.id.dfad_sp_dpi_nacionalidad);
                etDfadDpiNumeroDeSerie = (EditText) view.findViewById(R.id.dfad_et_dpi_numero_de_serie);
                etDfadDpiFechaVencimiento = (EditText) view.findViewById(R.id.dfad_et_dpi_fecha_vencimiento);
                ibDfadDpiSeleccionarFechaVencimiento = (ImageButton) view.findViewById(R.id.dfad_ib_dpi_seleccionar_fecha_vencimiento);
                ibDfadIbDpiLimpiarFechaVencimiento = (ImageButton) view.findViewById(R.id.dfad_ib_dpi_limpiar_fecha_vencimiento);

                spDfadDpiSexo.setTitle("Seleccionar ");
                spDfadDpiSexo.setPositiveButton("Cerrar");

                spDfadDpiEstadoCivil.setTitle("Seleccionar ");
                spDfadDpiEstadoCivil.setPositiveButton("Cerrar");

                spDfadDpiNacionalidad.setTitle("Seleccionar ");
                spDfadDpiNacionalidad.setPositiveButton("Cerrar");

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // In edit mode the stored entry is kept only if it already is a DPI; in add mode, or
            // when the stored type differs, a blank DPI becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.DPI)) {
                fragment.wrpDocumento = new WrpDocumento.DPI();
            }

            // A null adapter means this is the first fill for this instance. Adapters, listeners
            // and field values are set only then, so switching to another item and back keeps what
            // the user typed.
            if (spDfadDpiSexo.getAdapter() == null) {
                MpDescripcionCatalogoArrayAdapter compSexoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.SEXO);
                spDfadDpiSexo.setAdapter(compSexoAdapter);
                MpDescripcionCatalogoArrayAdapter compEstadoCivilAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.ESTADO_CIVIL);
                spDfadDpiEstadoCivil.setAdapter(compEstadoCivilAdapter);
                MpDescripcionCatalogoArrayAdapter compNacionalidadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.NACIONALIDAD);
                spDfadDpiNacionalidad.setAdapter(compNacionalidadAdapter);

                // Checking "ignore CUI" disables the CUI field. The text is still copied on save;
                // validation simply skips it.
                cbDfadDpiIgnoraCui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        etDfadDpiCui.setEnabled(!isChecked);
                    }
                });

                // When checked, copies the main person's names from the phenomenon and locks the
                // three name fields; unchecking unlocks them and keeps the copied text. Checking
                // requires getWrpFenomeno and getPersonaPrincipal to be non-null.
                cbDfadDpiANombreDelDenunciante.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            etDfadDpiNombres.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
                            etDfadDpiPrimerApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
                            etDfadDpiSegundoApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
                        }

                        etDfadDpiNombres.setEnabled(!isChecked);
                        etDfadDpiPrimerApellido.setEnabled(etDfadDpiNombres.isEnabled());
                        etDfadDpiSegundoApellido.setEnabled(etDfadDpiNombres.isEnabled());
                    }
                });

                // Created once with the current time; the stored date, if any, overrides it at the
                // end of this block.
                dpiFechaVencimientoCalendar = Calendar.getInstance();

                ibDfadDpiSeleccionarFechaVencimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the calendar's current date, so it reopens on the
                        // last chosen or stored date.
                        DialogoUtil.crearDatePicker(fragment.activityMenuLateral, dpiFechaVencimientoCalendar, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Only year, month and day are set; the time fields keep the
                                // values from Calendar.getInstance. The month arrives zero-based
                                // from DatePicker, as Calendar expects.
                                dpiFechaVencimientoCalendar.set(Calendar.YEAR, year);
                                dpiFechaVencimientoCalendar.set(Calendar.MONTH, monthOfYear);
                                dpiFechaVencimientoCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                etDfadDpiFechaVencimiento.setText(DateUtil.formatearddMMYYYY(dpiFechaVencimientoCalendar.getTime()));
                            }
                        }).show();
                    }
                });

                // Tapping the date text opens the same picker as the button, so the date is always
                // entered through the picker.
                etDfadDpiFechaVencimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ibDfadDpiSeleccionarFechaVencimiento.performClick();
                    }
                });

                // Clearing empties only the text; the calendar keeps the last date, so the picker
                // reopens there.
                ibDfadIbDpiLimpiarFechaVencimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etDfadDpiFechaVencimiento.setText(null);
                    }
                });

                // Spinner and keyboard helpers are applied once, together with the listeners,
                // inside the first-fill guard.
                arreglarEnfoqueSpinners(spDfadDpiSexo, spDfadDpiEstadoCivil, spDfadDpiNacionalidad);
                ocultarTecladoEditText(etDfadDpiCui, etDfadDpiNombres, etDfadDpiPrimerApellido, etDfadDpiSegundoApellido, etDfadDpiNumeroDeSerie);

                // The cast holds because the working document was made a DPI at the top of this
                // method.
                WrpDocumento.DPI wrpDocumento = (WrpDocumento.DPI)fragment.wrpDocumento;

                // Listeners are attached before values are restored. Restoring a checked "ignore
                // CUI" box disables the field. Restoring a checked name box fills the names from
                // the main person, and the stored names written right after replace them while the
                // fields stay locked.
                cbDfadDpiIgnoraCui.setChecked(wrpDocumento.isIgnoraCui());
                etDfadDpiCui.setText(wrpDocumento.getCui());
                cbDfadDpiANombreDelDenunciante.setChecked(wrpDocumento.isaNombreDelDenunciante());
                etDfadDpiNombres.setText(wrpDocumento.getDenuncianteNombres());
                etDfadDpiPrimerApellido.setText(wrpDocumento.getDenunciantePrimerApellido());
                etDfadDpiSegundoApellido.setText(wrpDocumento.getDenuncianteSegundoApellido());
                // Each catalog selection is restored by matching its stored id in the adapter; a
                // null value leaves the adapter's default item.
                if (wrpDocumento.getSexo() != null) {
                    spDfadDpiSexo.setSelection(compSexoAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getSexo().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getEstadoCivil() != null) {
                    spDfadDpiEstadoCivil.setSelection(compEstadoCivilAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getEstadoCivil().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getNacionalidad() != null) {
                    spDfadDpiNacionalidad.setSelection(compNacionalidadAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getNacionalidad().getId_mp_descripcion_catalogo()));
                }
                etDfadDpiNumeroDeSerie.setText(wrpDocumento.getNumeroDeSerie());
                etDfadDpiFechaVencimiento.setText(wrpDocumento.getVencimiento());
                // Points the calendar at the stored date so the picker opens there; the stored
                // text goes through DateUtil's matching parser.
                if (wrpDocumento.getVencimiento() != null) {
                    dpiFechaVencimientoCalendar.setTime(DateUtil.parsearddMMYYYY(wrpDocumento.getVencimiento()));
                }
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            // Starts from the base copy, clones it into a DPI, then writes every DPI field from
            // the widgets, including the CUI text even when "ignore CUI" is checked.
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            WrpDocumento.DPI wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.DPI.class);
            wrpDocumento.setIgnoraCui(cbDfadDpiIgnoraCui.isChecked());
            wrpDocumento.setCui(DataUtil.ifBlankReturnNullElseTrim(etDfadDpiCui.getText()));
            wrpDocumento.setaNombreDelDenunciante(cbDfadDpiANombreDelDenunciante.isChecked());
            wrpDocumento.setDenuncianteNombres(DataUtil.ifBlankReturnNullElseTrim(etDfadDpiNombres.getText()));
            wrpDocumento.setDenunciantePrimerApellido(DataUtil.ifBlankReturnNullElseTrim(etDfadDpiPrimerApellido.getText()));
            wrpDocumento.setDenuncianteSegundoApellido(DataUtil.ifBlankReturnNullElseTrim(etDfadDpiSegundoApellido.getText()));
            // Spinner items are stored as they are, placeholders included; validation is what
            // rejects placeholder selections.
            wrpDocumento.setSexo((MpDescripcionCatalogo)spDfadDpiSexo.getSelectedItem());
            wrpDocumento.setEstadoCivil((MpDescripcionCatalogo)spDfadDpiEstadoCivil.getSelectedItem());
            wrpDocumento.setNacionalidad((MpDescripcionCatalogo)spDfadDpiNacionalidad.getSelectedItem());
            wrpDocumento.setNumeroDeSerie(DataUtil.ifBlankReturnNullElseTrim(etDfadDpiNumeroDeSerie.getText()));
            wrpDocumento.setVencimiento(DataUtil.ifBlankReturnNullElseTrim(etDfadDpiFechaVencimiento.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            // The CUI is checked only when it is not ignored. Empty gives the "required" message,
            // and fewer than 13 characters gives the length message. For example, 12 characters
            // fail and 13 pass; longer values are not rejected here.
            if (!cbDfadDpiIgnoraCui.isChecked()) {
                String cui = DataUtil.ifBlankReturnNullElseTrim(etDfadDpiCui.getText());
                if (cui == null) {
                    mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_cui_requerido));
                } else if (cui.length() < 13) {
                    mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_cui_longitud));
                }
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadDpiNombres.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nombres));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadDpiPrimerApellido.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_primer_apellido));
            }

            // Sexo is treated as missing when the selected item's string id is blank or "-". The
            // selected item is dereferenced without a null check, so the spinner must have an item
            // selected.
            String id_mp_sexo = DataUtil.ifBlankReturnNullElseTrim(((MpDescripcionCatalogo)spDfadDpiSexo.getSelectedItem()).getId_mp_descripcion_catalogo());
            if (id_mp_sexo == null || id_mp_sexo.equals("-")) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_sexo));
            }

            // Same "-" placeholder rule as sexo, for the marital-status spinner.
            String id_mp_estadocivil = DataUtil.ifBlankReturnNullElseTrim(((MpDescripcionCatalogo)spDfadDpiEstadoCivil.getSelectedItem()).getId_mp_descripcion_catalogo());
            if (id_mp_estadocivil == null || id_mp_estadocivil.equals("-")) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_estado_civil));
            }

            // Nationality uses the numeric id instead: any negative id counts as not chosen.
            if (((MpDescripcionCatalogo)spDfadDpiNacionalidad.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nacionalidad));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Driver's-license form: description, holder names that can be copied from the main person,
     * license type, number, issuing country and an expiry date chosen with a picker.
     */
    static class LicenciaVista extends DocumentoVista {
        protected TextView tvDfadLicenciaTitulo;
        protected TextView tvDfadLicenciaInformacionAdicionalLicencia;

        protected EditText etDfadLicenciaDescripcion;
        protected CheckBox cbDfadLicenciaANombreDelDenunciante;
        protected EditText etDfadLicenciaNombres;
        protected EditText etDfadLicenciaPrimerApellido;
        protected EditText etDfadLicenciaSegundoApellido;
        /**
         * Plain Spinner rather than SearchableSpinner, which is why no search title is set for it
         * or for the country spinner.
         */
        protected Spinner spDfadLicenciaLicencia;
        protected EditText etDfadLicenciaNumeroLicencia;
        protected Spinner spDfadLicenciaExtendidaEn;
        protected EditText etDfadLicenciaFechaVencimiento;
        protected ImageButton ibDfadLicenciaSeleccionarFechaVencimiento;
        protected ImageButton ibDfadIbLicenciaLimpiarFechaVencimiento;

        /**
         * Date the license picker opens on; kept in step with the stored and picked dates.
         */
        protected Calendar licenciaFechaVencimientoCalendar;

        public LicenciaVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_licencia);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag.
            if (tvDfadLicenciaTitulo == null) {
                View view = fragment.getView();
                tvDfadLicenciaTitulo = (TextView) view.findViewById(R.id.dfad_tv_licencia_titulo);
                tvDfadLicenciaInformacionAdicionalLicencia = (TextView) view.findViewById(R.id.dfad_tv_licencia_informacion_adicional_licencia);

                etDfadLicenciaDescripcion = (EditText) view.findViewById(R.id.dfad_et_licencia_descripcion);
                cbDfadLicenciaANombreDelDenunciante = (CheckBox) view.findViewById(R.id.dfad_cb_licencia_a_nombre_del_denunciante);
                etDfadLicenciaNombres = (EditText) view.findViewById(R.id.dfad_et_licencia_nombres);
                etDfadLicenciaPrimerApellido = (EditText) view.findViewById(R.id.dfad_et_licencia_primer_apellido);
                etDfadLicenciaSegundoApellido = (EditText) view.findViewById(R.id.dfad_et_licencia_segundo_apellido);
                spDfadLicenciaLicencia = (Spinner) view.findViewById(R.id.dfad_sp_licencia_licencia);
                etDfadLicenciaNumeroLicencia = (EditText) view.findViewById(R.id.dfad_et_licencia_numero_licencia);
                spDfadLicenciaExtendidaEn = (Spinner) view.findViewById(R.id.dfad_sp_licencia_extendida_en);
                etDfadLicenciaFechaVencimiento = (EditText) view.findViewById(R.id.dfad_et_licencia_fecha_vencimiento);
                ibDfadLicenciaSeleccionarFechaVencimiento = (ImageButton) view.findViewById(R.id.dfad_ib_licencia_seleccionar_fecha_vencimiento);
                ibDfadIbLicenciaLimpiarFechaVencimiento = (ImageButton) view.findViewById(R.id.dfad_ib_licencia_limpiar_fecha_vencimiento);

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already a license; otherwise a blank
            // license becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.LicenciaDeConducir)) {
                fragment.wrpDocumento = new WrpDocumento.LicenciaDeConducir();
            }

            // First-fill guard: adapters, listeners and field values are set once per instance, so
            // returning to this form keeps the user's input.
            if (spDfadLicenciaLicencia.getAdapter() == null) {
                MpDescripcionCatalogoArrayAdapter compTipoLicenciaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_LICENCIA);
                spDfadLicenciaLicencia.setAdapter(compTipoLicenciaAdapter);
                MpDescripcionCatalogoArrayAdapter compPaisAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.PAIS);
                spDfadLicenciaExtendidaEn.setAdapter(compPaisAdapter);

                // Same name-copy behavior as the DPI form: checked copies and locks, unchecked
                // unlocks and keeps the text.
                cbDfadLicenciaANombreDelDenunciante.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            etDfadLicenciaNombres.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
                            etDfadLicenciaPrimerApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
                            etDfadLicenciaSegundoApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
                        }
                        etDfadLicenciaNombres.setEnabled(!isChecked);
                        etDfadLicenciaPrimerApellido.setEnabled(etDfadLicenciaNombres.isEnabled());
                        etDfadLicenciaSegundoApellido.setEnabled(etDfadLicenciaNombres.isEnabled());
                    }
                });

                licenciaFechaVencimientoCalendar = Calendar.getInstance();

                ibDfadLicenciaSeleccionarFechaVencimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogoUtil.crearDatePicker(fragment.activityMenuLateral, licenciaFechaVencimientoCalendar, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Stores only the date part and shows it with DateUtil's
                                // formatter; the text field is what gets saved.
                                licenciaFechaVencimientoCalendar.set(Calendar.YEAR, year);
                                licenciaFechaVencimientoCalendar.set(Calendar.MONTH, monthOfYear);
                                licenciaFechaVencimientoCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                etDfadLicenciaFechaVencimiento.setText(DateUtil.formatearddMMYYYY(licenciaFechaVencimientoCalendar.getTime()));
                            }
                        }).show();
                    }
                });

                etDfadLicenciaFechaVencimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ibDfadLicenciaSeleccionarFechaVencimiento.performClick();
                    }
                });

                ibDfadIbLicenciaLimpiarFechaVencimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears only the text; the calendar remains on the last date.
                        etDfadLicenciaFechaVencimiento.setText(null);
                    }
                });

                arreglarEnfoqueSpinners(spDfadLicenciaLicencia, spDfadLicenciaExtendidaEn);
                ocultarTecladoEditText(etDfadLicenciaDescripcion, etDfadLicenciaNombres, etDfadLicenciaPrimerApellido, etDfadLicenciaSegundoApellido, etDfadLicenciaNumeroLicencia);

                WrpDocumento.LicenciaDeConducir wrpDocumento = (WrpDocumento.LicenciaDeConducir)fragment.wrpDocumento;

                etDfadLicenciaDescripcion.setText(wrpDocumento.getDescripcion());
                // Restoring the checked state runs the listener, which copies the main person's
                // names; the stored names set on the following lines replace them.
                cbDfadLicenciaANombreDelDenunciante.setChecked(wrpDocumento.isaNombreDelDenunciante());
                etDfadLicenciaNombres.setText(wrpDocumento.getDenuncianteNombres());
                etDfadLicenciaPrimerApellido.setText(wrpDocumento.getDenunciantePrimerApellido());
                etDfadLicenciaSegundoApellido.setText(wrpDocumento.getDenuncianteSegundoApellido());
                // The license type and issuing country are restored by catalog id when stored;
                // otherwise the adapters' default items remain.
                if (wrpDocumento.getLicencia() != null) {
                    spDfadLicenciaLicencia.setSelection(compTipoLicenciaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getLicencia().getId_mp_descripcion_catalogo()));

                }
                etDfadLicenciaNumeroLicencia.setText(wrpDocumento.getNoDeLicencia());
                if (wrpDocumento.getExtendidaEn() != null) {
                    spDfadLicenciaExtendidaEn.setSelection(compPaisAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getExtendidaEn().getId_mp_descripcion_catalogo()));

                }
                etDfadLicenciaFechaVencimiento.setText(wrpDocumento.getFechaDeVencimiento());
                // Keeps the picker's start date in step with the stored expiry date.
                if (wrpDocumento.getFechaDeVencimiento() != null) {
                    licenciaFechaVencimientoCalendar.setTime(DateUtil.parsearddMMYYYY(wrpDocumento.getFechaDeVencimiento()));
                }
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a license, then writes every license field from the
            // widgets.
            WrpDocumento.LicenciaDeConducir wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.LicenciaDeConducir.class);
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaDescripcion.getText()));
            wrpDocumento.setaNombreDelDenunciante(cbDfadLicenciaANombreDelDenunciante.isChecked());
            wrpDocumento.setDenuncianteNombres(DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaNombres.getText()));
            wrpDocumento.setDenunciantePrimerApellido(DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaPrimerApellido.getText()));
            wrpDocumento.setDenuncianteSegundoApellido(DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaSegundoApellido.getText()));
            wrpDocumento.setLicencia((MpDescripcionCatalogo)spDfadLicenciaLicencia.getSelectedItem());
            wrpDocumento.setNoDeLicencia(DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaNumeroLicencia.getText()));
            wrpDocumento.setExtendidaEn((MpDescripcionCatalogo)spDfadLicenciaExtendidaEn.getSelectedItem());
            wrpDocumento.setFechaDeVencimiento(DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaFechaVencimiento.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaDescripcion.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_descripcion));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaNombres.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nombres));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaPrimerApellido.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_primer_apellido));
            }

            // The license type counts as missing when its string id equals "-1" or "-". A null id
            // passes this check, and the selected item must not be null because it is
            // dereferenced.
            String mp_descripcion_catalogo = ((MpDescripcionCatalogo)spDfadLicenciaLicencia.getSelectedItem()).getId_mp_descripcion_catalogo();
            if (mp_descripcion_catalogo != null && (mp_descripcion_catalogo.equals("-1") || mp_descripcion_catalogo.equals("-"))) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_licencia));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadLicenciaNumeroLicencia.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_no_licencia));
            }

            // Issuing country uses the numeric id: a negative id means not chosen.
            if (((MpDescripcionCatalogo)spDfadLicenciaExtendidaEn.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_extendida_en));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Passport form: holder names that can be copied from the main person, passport number,
     * issuing country, and an optional visa country with its number.
     */
    static class PasaporteVista extends DocumentoVista {
        protected TextView tvDfadPasaporteTitulo;
        protected TextView tvDfadPasaporteInformacionAdicionalPasaporte;

        protected CheckBox cbDfadPasaporteANombreDelDenunciante;
        protected EditText etDfadPasaporteNombres;
        protected EditText etDfadPasaportePrimerApellido;
        protected EditText etDfadPasaporteSegundoApellido;
        protected EditText etDfadPasaporteNumeroPasaporte;
        protected SearchableSpinner spDfadPasaporteExtendidoEn;
        protected SearchableSpinner spDfadPasaportePaisVisa;
        protected EditText etDfadPasaporteNumeroVisa;

        public PasaporteVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_pasaporte);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag.
            if (tvDfadPasaporteTitulo == null) {
                View view = fragment.getView();
                tvDfadPasaporteTitulo = (TextView) view.findViewById(R.id.dfad_tv_pasaporte_titulo);
                tvDfadPasaporteInformacionAdicionalPasaporte = (TextView) view.findViewById(R.id.dfad_tv_pasaporte_informacion_adicional_pasaporte);

                cbDfadPasaporteANombreDelDenunciante = (CheckBox) view.findViewById(R.id.dfad_cb_pasaporte_a_nombre_del_denunciante);
                etDfadPasaporteNombres = (EditText) view.findViewById(R.id.dfad_et_pasaporte_nombres);
                etDfadPasaportePrimerApellido = (EditText) view.findViewById(R.id.dfad_et_pasaporte_primer_apellido);
                etDfadPasaporteSegundoApellido = (EditText) view.findViewById(R.id.dfad_et_pasaporte_segundo_apellido);
                etDfadPasaporteNumeroPasaporte = (EditText) view.findViewById(R.id.dfad_et_pasaporte_numero_pasaporte);
                spDfadPasaporteExtendidoEn = (SearchableSpinner) view.findViewById(R.id.dfad_sp_pasaporte_extendido_en);
                spDfadPasaportePaisVisa = (SearchableSpinner) view.findViewById(R.id.dfad_sp_pasaporte_pais_visa);
                etDfadPasaporteNumeroVisa = (EditText) view.findViewById(R.id.dfad_et_pasaporte_numero_visa);

                spDfadPasaporteExtendidoEn.setTitle("Seleccionar ");
                spDfadPasaporteExtendidoEn.setPositiveButton("Cerrar");

                spDfadPasaportePaisVisa.setTitle("Seleccionar ");
                spDfadPasaportePaisVisa.setPositiveButton("Cerrar");

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it already is a passport; otherwise a blank
            // passport becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.Pasaporte)) {
                fragment.wrpDocumento = new WrpDocumento.Pasaporte();
            }

            // First-fill guard on the issuing-country adapter; everything inside runs once per
            // instance.
            if (spDfadPasaporteExtendidoEn.getAdapter() == null) {
                MpDescripcionCatalogoArrayAdapter compPaisAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.PAIS);
                spDfadPasaporteExtendidoEn.setAdapter(compPaisAdapter);
                // The visa spinner is filled from the NACIONALIDAD catalog, not PAIS, so stored
                // visa values are matched against that catalog's ids.
                MpDescripcionCatalogoArrayAdapter compNacionalidadAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.NACIONALIDAD);
                spDfadPasaportePaisVisa.setAdapter(compNacionalidadAdapter);

                // Same name-copy behavior as the other forms: checked copies from the main person
                // and locks, unchecked unlocks and keeps the text.
                cbDfadPasaporteANombreDelDenunciante.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            etDfadPasaporteNombres.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
                            etDfadPasaportePrimerApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
                            etDfadPasaporteSegundoApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
                        }

                        etDfadPasaporteNombres.setEnabled(!isChecked);
                        etDfadPasaportePrimerApellido.setEnabled(etDfadPasaporteNombres.isEnabled());
                        etDfadPasaporteSegundoApellido.setEnabled(etDfadPasaporteNombres.isEnabled());
                    }
                });

                arreglarEnfoqueSpinners(spDfadPasaporteExtendidoEn, spDfadPasaportePaisVisa);
                ocultarTecladoEditText(etDfadPasaporteNombres, etDfadPasaportePrimerApellido, etDfadPasaporteSegundoApellido, etDfadPasaporteNumeroPasaporte, etDfadPasaporteNumeroVisa);

                WrpDocumento.Pasaporte wrpDocumento = (WrpDocumento.Pasaporte)fragment.wrpDocumento;

                // Restoring a checked state copies the main person's names first; the stored names
                // set next replace them.
                cbDfadPasaporteANombreDelDenunciante.setChecked(wrpDocumento.isaNombreDelDenunciante());
                etDfadPasaporteNombres.setText(wrpDocumento.getDenuncianteNombres());
                etDfadPasaportePrimerApellido.setText(wrpDocumento.getDenunciantePrimerApellido());
                etDfadPasaporteSegundoApellido.setText(wrpDocumento.getDenuncianteSegundoApellido());
                etDfadPasaporteNumeroPasaporte.setText(wrpDocumento.getNoDePasaporte());
                // Issuing country and visa country are restored by catalog id when stored.
                if (wrpDocumento.getExtendidoEn() != null) {
                    spDfadPasaporteExtendidoEn.setSelection(compPaisAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getExtendidoEn().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getPaisVisa() != null) {
                    spDfadPasaportePaisVisa.setSelection(compNacionalidadAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getPaisVisa().getId_mp_descripcion_catalogo()));
                }
                etDfadPasaporteNumeroVisa.setText(wrpDocumento.getNoVisa());
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a passport and writes its fields; the visa number is saved
            // even when no visa country is chosen.
            WrpDocumento.Pasaporte wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.Pasaporte.class);
            wrpDocumento.setaNombreDelDenunciante(cbDfadPasaporteANombreDelDenunciante.isChecked());
            wrpDocumento.setDenuncianteNombres(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteNombres.getText()));
            wrpDocumento.setDenunciantePrimerApellido(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaportePrimerApellido.getText()));
            wrpDocumento.setDenuncianteSegundoApellido(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteSegundoApellido.getText()));
            wrpDocumento.setNoDePasaporte(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteNumeroPasaporte.getText()));
            wrpDocumento.setExtendidoEn((MpDescripcionCatalogo)spDfadPasaporteExtendidoEn.getSelectedItem());
            wrpDocumento.setPaisVisa((MpDescripcionCatalogo)spDfadPasaportePaisVisa.getSelectedItem());
            wrpDocumento.setNoVisa(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteNumeroVisa.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteNombres.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nombres));
            }
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadPasaportePrimerApellido.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_primer_apellido));
            }
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteNumeroPasaporte.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_no_pasaporte));
            }
            // Issuing country: a negative id means not chosen.
            if (((MpDescripcionCatalogo)spDfadPasaporteExtendidoEn.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_extendido_en));
            }
            // Choosing a visa country (id 0 or more) makes the visa number required. With a
            // placeholder id of -1 or below, the visa number is optional, and any typed number is
            // still saved.
            if (((MpDescripcionCatalogo)spDfadPasaportePaisVisa.getSelectedItem()).getLongId_mp_descripcion_catalogo() > -1) {
                if (DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteNumeroVisa.getText()) == null) {
                    mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_seleccion_visa));
                }
            }

            return mensajeValidacion;
        }
    }

    /**
     * Passport-with-visa form used for both the American and Mexican visa items: passport number,
     * issuing country and description. It has no title labels, so the shared styling step changes
     * nothing here.
     */
    static class PasaporteConVisaUsMxVista extends DocumentoVista {
        protected EditText etDfadPasaporteConVisaUsMxNumeroPasaporte;
        protected SearchableSpinner spDfadPasaporteConVisaUsMxExtendidoEn;
        protected EditText etDfadPasaporteConVisaUsMXDescripcion;

        public PasaporteConVisaUsMxVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_pasaporte_con_visa_us_mx);
        }

        @Override
        public void cargarElementos() {
            // The number field doubles as the "already bound" flag.
            if (etDfadPasaporteConVisaUsMxNumeroPasaporte == null) {
                View view = fragment.getView();
                etDfadPasaporteConVisaUsMxNumeroPasaporte = (EditText) view.findViewById(R.id.dfad_et_pasaporte_con_visa_us_mx_numero_pasaporte);
                spDfadPasaporteConVisaUsMxExtendidoEn = (SearchableSpinner) view.findViewById(R.id.dfad_sp_pasaporte_con_visa_us_mx_extendido_en);
                etDfadPasaporteConVisaUsMXDescripcion = (EditText) view.findViewById(R.id.dfad_et_pasaporte_con_visa_us_mx_descripcion);

                spDfadPasaporteConVisaUsMxExtendidoEn.setTitle("Seleccionar ");
                spDfadPasaporteConVisaUsMxExtendidoEn.setPositiveButton("Cerrar");

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already this passport subtype;
            // otherwise a blank one becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.PasaporteConVisaUsMx)) {
                fragment.wrpDocumento = new WrpDocumento.PasaporteConVisaUsMx();
            }

            // First-fill guard on the country adapter; the fields are filled only once per
            // instance.
            if (spDfadPasaporteConVisaUsMxExtendidoEn.getAdapter() == null) {
                MpDescripcionCatalogoArrayAdapter compPaisAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.PAIS);
                spDfadPasaporteConVisaUsMxExtendidoEn.setAdapter(compPaisAdapter);

                arreglarEnfoqueSpinners(spDfadPasaporteConVisaUsMxExtendidoEn);
                ocultarTecladoEditText(etDfadPasaporteConVisaUsMxNumeroPasaporte, etDfadPasaporteConVisaUsMXDescripcion);

                WrpDocumento.PasaporteConVisaUsMx wrpDocumento = (WrpDocumento.PasaporteConVisaUsMx)fragment.wrpDocumento;

                etDfadPasaporteConVisaUsMxNumeroPasaporte.setText(wrpDocumento.getNoDePasaporte());
                if (wrpDocumento.getExtendidoEn() != null) {
                    spDfadPasaporteConVisaUsMxExtendidoEn.setSelection(compPaisAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getExtendidoEn().getId_mp_descripcion_catalogo()));
                }
                etDfadPasaporteConVisaUsMXDescripcion.setText(wrpDocumento.getDescripcion());
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into this passport subtype and writes the three form fields.
            WrpDocumento.PasaporteConVisaUsMx wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.PasaporteConVisaUsMx.class);
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteConVisaUsMXDescripcion.getText()));
            wrpDocumento.setNoDePasaporte(DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteConVisaUsMxNumeroPasaporte.getText()));
            wrpDocumento.setExtendidoEn((MpDescripcionCatalogo)spDfadPasaporteConVisaUsMxExtendidoEn.getSelectedItem());
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();

            // All three fields are required: the passport number, an issuing country with a
            // non-negative id, and the description.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteConVisaUsMxNumeroPasaporte.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_no_pasaporte));
            }

            if (((MpDescripcionCatalogo)spDfadPasaporteConVisaUsMxExtendidoEn.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_extendido_en));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadPasaporteConVisaUsMXDescripcion.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_descripcion));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Cédula form: an order number whose choice filters the municipality list, the municipality
     * itself, and a registration number.
     */
    static class CedulaVista extends DocumentoVista {
        protected SearchableSpinner spDfadCedulaNumeroDeOrden;
        protected EditText etDfadCedulaNumeroRegistro;
        protected SearchableSpinner spDfadCedulaExtendidaEn;

        public CedulaVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_cedula);
        }

        @Override
        public void cargarElementos() {
            // The order spinner doubles as the "already bound" flag.
            if (spDfadCedulaNumeroDeOrden == null) {
                View view = fragment.getView();
                spDfadCedulaNumeroDeOrden = (SearchableSpinner) view.findViewById(R.id.dfad_sp_cedula_numero_de_orden);
                etDfadCedulaNumeroRegistro = (EditText) view.findViewById(R.id.dfad_et_cedula_numero_registro);
                spDfadCedulaExtendidaEn = (SearchableSpinner) view.findViewById(R.id.dfad_sp_cedula_extendida_en);

                spDfadCedulaNumeroDeOrden.setTitle("Seleccionar ");
                spDfadCedulaNumeroDeOrden.setPositiveButton("Cerrar");

                spDfadCedulaExtendidaEn.setTitle("Seleccionar ");
                spDfadCedulaExtendidaEn.setPositiveButton("Cerrar");

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already a cédula; otherwise a blank
            // cédula becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.Cedula)) {
                fragment.wrpDocumento = new WrpDocumento.Cedula();
            }

            // First-fill guard: the adapters, the listener and the restored values are set once
            // per instance.
            if (spDfadCedulaNumeroDeOrden.getAdapter() == null) {
                // Captured by the listener below, so the listener keeps referring to the document
                // that was current at first fill.
                WrpDocumento.Cedula wrpDocumento = (WrpDocumento.Cedula)fragment.wrpDocumento;

                // Order numbers come from a dedicated adapter factory rather than a catalog type.
                MpDescripcionCatalogoArrayAdapter compOrdenCedulaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapterOrdenCedula(fragment.activityMenuLateral);
                spDfadCedulaNumeroDeOrden.setAdapter(compOrdenCedulaAdapter);
                // Each order selection rebuilds the municipality list from the MUNICIPIO catalog,
                // filtered by the selected order's id. The stored municipality is restored only on
                // the first event, while the municipality spinner still has no adapter; later
                // order changes start from the new list's default item.
                spDfadCedulaNumeroDeOrden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        boolean primeraCarga = spDfadCedulaExtendidaEn.getAdapter() == null;

                        MpDescripcionCatalogo mpDescripcionCatalogoSeleccionado = (MpDescripcionCatalogo)spDfadCedulaNumeroDeOrden.getSelectedItem();
                        // The selected order item is dereferenced for its id, so this listener
                        // requires a selected item.
                        MpDescripcionCatalogoArrayAdapter compCedulaExtendidaEnAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.MUNICIPIO, mpDescripcionCatalogoSeleccionado.getId_mp_descripcion_catalogo());
                        spDfadCedulaExtendidaEn.setAdapter(compCedulaExtendidaEnAdapter);
                        if (primeraCarga && wrpDocumento.getExtendidaEn() != null) {
                            spDfadCedulaExtendidaEn.setSelection(compCedulaExtendidaEnAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getExtendidaEn().getId_mp_descripcion_catalogo()));
                        }

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                arreglarEnfoqueSpinners(spDfadCedulaNumeroDeOrden, spDfadCedulaExtendidaEn);
                ocultarTecladoEditText(etDfadCedulaNumeroRegistro);

                // Restoring the stored order makes the listener above rebuild the municipality
                // list for that order and restore the stored municipality.
                if (wrpDocumento.getNumeroDeOrden() != null) {
                    spDfadCedulaNumeroDeOrden.setSelection(compOrdenCedulaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getNumeroDeOrden().getId_mp_descripcion_catalogo()));
                }
                etDfadCedulaNumeroRegistro.setText(wrpDocumento.getNumeroDeRegistro());
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a cédula and writes the order, municipality and
            // registration number.
            WrpDocumento.Cedula wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.Cedula.class);
            wrpDocumento.setNumeroDeOrden((MpDescripcionCatalogo)spDfadCedulaNumeroDeOrden.getSelectedItem());
            wrpDocumento.setExtendidaEn((MpDescripcionCatalogo)spDfadCedulaExtendidaEn.getSelectedItem());
            wrpDocumento.setNumeroDeRegistro(DataUtil.ifBlankReturnNullElseTrim(etDfadCedulaNumeroRegistro.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            // Order and municipality are each missing when nothing is selected or the id is
            // negative; unlike most spinner checks in this class, these tolerate a null selection.
            MpDescripcionCatalogo mpDescripcionCatalogo = (MpDescripcionCatalogo)spDfadCedulaNumeroDeOrden.getSelectedItem();
            if (mpDescripcionCatalogo == null || mpDescripcionCatalogo.getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_orden));
            }

            mpDescripcionCatalogo = (MpDescripcionCatalogo)spDfadCedulaExtendidaEn.getSelectedItem();
            if (mpDescripcionCatalogo == null || mpDescripcionCatalogo.getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_extendida_en_el_municipio));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCedulaNumeroRegistro.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_registro));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Vehicle circulation-card form: brand, category and the type that depends on it, color, plate
     * type and number, model year, owner names that can be copied from the main person, card,
     * serial, engine and chassis numbers, and a description.
     */
    static class TarjetaDeCirculacionVista extends DocumentoVista {
        protected TextView tvDfadTarjetaDeCirculacionTitulo;
        protected TextView tvDfadTarjetaDeCirculacionInformacionAdicional;

        protected SearchableSpinner spDfadTarjetaDeCirculacionMarca;
        protected SearchableSpinner spDfadTarjetaDeCirculacionTipo;
        protected SearchableSpinner spDfadTarjetaDeCirculacionCategoria;
        protected SearchableSpinner spDfadTarjetaDeCirculacionColor;
        protected SearchableSpinner spDfadTarjetaDeCirculacionTipoDePlaca;
        protected EditText etDfadTarjetaDeCirculacionNumeroDePlaca;
        protected EditText etDfadTarjetaDeCirculacionAnoDelModelo;
        protected CheckBox cbDfadTarjetaDeCirculacionANombreDelDenunciante;
        protected EditText etDfadTarjetaDeCirculacionNombres;
        protected EditText etDfadTarjetaDeCirculacionPrimerApellido;
        protected EditText etDfadTarjetaDeCirculacionSegundoApellido;
        protected EditText etDfadTarjetaDeCirculacionNumeroDeTarjetaDeCirculacion;
        protected EditText etDfadTarjetaDeCirculacionNumeroDeSerie;
        protected EditText etDfadTarjetaDeCirculacionNumeroDeMotor;
        protected EditText etDfadTarjetaDeCirculacionNumeroDeChasis;
        protected EditText etDfadTarjetaDeCirculacionDescripcion;

        /**
         * Lower bound of the accepted model year; the upper bound is set when the form is bound.
         */
        protected int anoModeloValidacionInicio = 1900;
        protected int anoModeloValidacionFin;

        public TarjetaDeCirculacionVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_tarjeta_de_circulacion);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag.
            if (tvDfadTarjetaDeCirculacionTitulo == null) {
                View view = fragment.getView();
                tvDfadTarjetaDeCirculacionTitulo = (TextView) view.findViewById(R.id.dfad_tv_tarjeta_de_circulacion_titulo);
                tvDfadTarjetaDeCirculacionInformacionAdicional = (TextView) view.findViewById(R.id.dfad_tv_tarjeta_de_circulacion_informacion_adicional);

                spDfadTarjetaDeCirculacionMarca = (SearchableSpinner) view.findViewById(R.id.dfad_sp_tarjeta_de_circulacion_marca);
                spDfadTarjetaDeCirculacionTipo = (SearchableSpinner) view.findViewById(R.id.dfad_sp_tarjeta_de_circulacion_tipo);
                spDfadTarjetaDeCirculacionCategoria = (SearchableSpinner) view.findViewById(R.id.dfad_sp_tarjeta_de_circulacion_categoria);
                spDfadTarjetaDeCirculacionColor = (SearchableSpinner) view.findViewById(R.id.dfad_sp_tarjeta_de_circulacion_color);
                spDfadTarjetaDeCirculacionTipoDePlaca = (SearchableSpinner) view.findViewById(R.id.dfad_sp_tarjeta_de_circulacion_tipo_de_placa);
                etDfadTarjetaDeCirculacionNumeroDePlaca = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_numero_de_placa);
                etDfadTarjetaDeCirculacionAnoDelModelo = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_ano_del_modelo);
                cbDfadTarjetaDeCirculacionANombreDelDenunciante = (CheckBox) view.findViewById(R.id.dfad_cb_tarjeta_de_circulacion_a_nombre_del_denunciante);
                etDfadTarjetaDeCirculacionNombres = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_nombres);
                etDfadTarjetaDeCirculacionPrimerApellido = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_primer_apellido);
                etDfadTarjetaDeCirculacionSegundoApellido = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_segundo_apellido);
                etDfadTarjetaDeCirculacionNumeroDeTarjetaDeCirculacion = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_numero_de_tarjeta_de_circulacion);
                etDfadTarjetaDeCirculacionNumeroDeSerie = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_numero_de_serie);
                etDfadTarjetaDeCirculacionNumeroDeMotor = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_numero_de_motor);
                etDfadTarjetaDeCirculacionNumeroDeChasis = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_numero_de_chasis);
                etDfadTarjetaDeCirculacionDescripcion = (EditText) view.findViewById(R.id.dfad_et_tarjeta_de_circulacion_descripcion);

                Calendar calendar = Calendar.getInstance();
                // Upper bound is one year past the device's current year. With a current year of
                // N, years 1900 to N+1 pass, and both 1899 and N+2 fail.
                anoModeloValidacionFin = calendar.get(Calendar.YEAR) + 1;

                spDfadTarjetaDeCirculacionMarca.setTitle("Seleccionar ");
                spDfadTarjetaDeCirculacionMarca.setPositiveButton("Cerrar");

                spDfadTarjetaDeCirculacionTipo.setTitle("Seleccionar ");
                spDfadTarjetaDeCirculacionTipo.setPositiveButton("Cerrar");

                spDfadTarjetaDeCirculacionCategoria.setTitle("Seleccionar ");
                spDfadTarjetaDeCirculacionCategoria.setPositiveButton("Cerrar");

                spDfadTarjetaDeCirculacionColor.setTitle("Seleccionar ");
                spDfadTarjetaDeCirculacionColor.setPositiveButton("Cerrar");

                spDfadTarjetaDeCirculacionTipoDePlaca.setTitle("Seleccionar ");
                spDfadTarjetaDeCirculacionTipoDePlaca.setPositiveButton("Cerrar");

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already a circulation card; otherwise
            // a blank one becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.TarjetaDeCirculacion)) {
                fragment.wrpDocumento = new WrpDocumento.TarjetaDeCirculacion();
            }

            // First-fill guard on the brand adapter. The type spinner gets no adapter here; it is
            // filled by the category listener.
            if (spDfadTarjetaDeCirculacionMarca.getAdapter() == null) {
                // Captured by the category listener, which restores the stored type from this
                // object on the first category event.
                WrpDocumento.TarjetaDeCirculacion wrpDocumento = (WrpDocumento.TarjetaDeCirculacion)fragment.wrpDocumento;

                MpDescripcionCatalogoArrayAdapter compMarcaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.MARCA_VEHICULO);
                spDfadTarjetaDeCirculacionMarca.setAdapter(compMarcaAdapter);
                MpDescripcionCatalogoArrayAdapter compCategoriaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.CATEGORIA_VEHICULO);
                spDfadTarjetaDeCirculacionCategoria.setAdapter(compCategoriaAdapter);
                MpDescripcionCatalogoArrayAdapter compColorAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.COLOR);
                spDfadTarjetaDeCirculacionColor.setAdapter(compColorAdapter);
                MpDescripcionCatalogoArrayAdapter compTipoDePlacaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_PLACA);
                spDfadTarjetaDeCirculacionTipoDePlaca.setAdapter(compTipoDePlacaAdapter);

                // Each category selection rebuilds the type list from the TIPO_VEHICULO catalog,
                // filtered by the category's id. The stored type is restored only on the first
                // event, while the type spinner has no adapter; later category changes start from
                // the new default.
                spDfadTarjetaDeCirculacionCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        boolean primeraCarga = spDfadTarjetaDeCirculacionTipo.getAdapter() == null;

                        MpDescripcionCatalogo mpDescripcionCatalogoSeleccionado = (MpDescripcionCatalogo)spDfadTarjetaDeCirculacionCategoria.getSelectedItem();
                        MpDescripcionCatalogoArrayAdapter compTipoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_VEHICULO, mpDescripcionCatalogoSeleccionado.getId_mp_descripcion_catalogo());
                        spDfadTarjetaDeCirculacionTipo.setAdapter(compTipoAdapter);
                        if (primeraCarga && wrpDocumento.getTipo() != null) {
                            spDfadTarjetaDeCirculacionTipo.setSelection(compTipoAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getTipo().getId_mp_descripcion_catalogo()));
                        }

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Same owner-name copy behavior as the other forms; here the fields feed the owner
                // names, not holder names.
                cbDfadTarjetaDeCirculacionANombreDelDenunciante.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            etDfadTarjetaDeCirculacionNombres.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
                            etDfadTarjetaDeCirculacionPrimerApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
                            etDfadTarjetaDeCirculacionSegundoApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
                        }

                        etDfadTarjetaDeCirculacionNombres.setEnabled(!isChecked);
                        etDfadTarjetaDeCirculacionPrimerApellido.setEnabled(etDfadTarjetaDeCirculacionNombres.isEnabled());
                        etDfadTarjetaDeCirculacionSegundoApellido.setEnabled(etDfadTarjetaDeCirculacionNombres.isEnabled());
                    }
                });

                arreglarEnfoqueSpinners(spDfadTarjetaDeCirculacionMarca, spDfadTarjetaDeCirculacionTipo, spDfadTarjetaDeCirculacionCategoria, spDfadTarjetaDeCirculacionColor, spDfadTarjetaDeCirculacionTipoDePlaca);
                ocultarTecladoEditText(etDfadTarjetaDeCirculacionNumeroDePlaca, etDfadTarjetaDeCirculacionAnoDelModelo,
                        etDfadTarjetaDeCirculacionNombres, etDfadTarjetaDeCirculacionPrimerApellido, etDfadTarjetaDeCirculacionSegundoApellido,
                        etDfadTarjetaDeCirculacionNumeroDeTarjetaDeCirculacion, etDfadTarjetaDeCirculacionNumeroDeSerie,
                        etDfadTarjetaDeCirculacionNumeroDeMotor, etDfadTarjetaDeCirculacionNumeroDeChasis, etDfadTarjetaDeCirculacionDescripcion);

                if (wrpDocumento.getMarca() != null) {
                    spDfadTarjetaDeCirculacionMarca.setSelection(compMarcaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getMarca().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getCategoria() != null) {
                    // Restoring the stored category makes the category listener fill the type list
                    // and restore the stored type.
                    spDfadTarjetaDeCirculacionCategoria.setSelection(compCategoriaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getCategoria().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getColor() != null) {
                    spDfadTarjetaDeCirculacionColor.setSelection(compColorAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getColor().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getTipoDePlaca() != null) {
                    spDfadTarjetaDeCirculacionTipoDePlaca.setSelection(compTipoDePlacaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getTipoDePlaca().getId_mp_descripcion_catalogo()));
                }
                etDfadTarjetaDeCirculacionNumeroDePlaca.setText(wrpDocumento.getNumeroDePlaca());
                etDfadTarjetaDeCirculacionAnoDelModelo.setText(wrpDocumento.getAnoDelModelo());
                // Restoring a checked state first copies the main person's names; the stored owner
                // names set next replace them.
                cbDfadTarjetaDeCirculacionANombreDelDenunciante.setChecked(wrpDocumento.isaNombreDelDenunciante());
                etDfadTarjetaDeCirculacionNombres.setText(wrpDocumento.getPropietarioNombre());
                etDfadTarjetaDeCirculacionPrimerApellido.setText(wrpDocumento.getPropietarioApellidoPaterno());
                etDfadTarjetaDeCirculacionSegundoApellido.setText(wrpDocumento.getPropietarioApellidoMaterno());
                etDfadTarjetaDeCirculacionNumeroDeTarjetaDeCirculacion.setText(wrpDocumento.getNumeroTarjetaDeCirculacion());
                etDfadTarjetaDeCirculacionNumeroDeSerie.setText(wrpDocumento.getNumeroDeSerie());
                etDfadTarjetaDeCirculacionNumeroDeMotor.setText(wrpDocumento.getNumeroDeMotor());
                etDfadTarjetaDeCirculacionNumeroDeChasis.setText(wrpDocumento.getNumeroDeChasis());
                etDfadTarjetaDeCirculacionDescripcion.setText(wrpDocumento.getDescripcion());

            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a circulation card, then writes every vehicle field from
            // the widgets. The year is stored as text.
            WrpDocumento.TarjetaDeCirculacion wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.TarjetaDeCirculacion.class);
            wrpDocumento.setMarca((MpDescripcionCatalogo) spDfadTarjetaDeCirculacionMarca.getSelectedItem());
            wrpDocumento.setCategoria((MpDescripcionCatalogo) spDfadTarjetaDeCirculacionCategoria.getSelectedItem());
            wrpDocumento.setTipo((MpDescripcionCatalogo) spDfadTarjetaDeCirculacionTipo.getSelectedItem());
            wrpDocumento.setColor((MpDescripcionCatalogo) spDfadTarjetaDeCirculacionColor.getSelectedItem());
            wrpDocumento.setTipoDePlaca((MpDescripcionCatalogo) spDfadTarjetaDeCirculacionTipoDePlaca.getSelectedItem());
            wrpDocumento.setNumeroDePlaca(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNumeroDePlaca.getText()));
            wrpDocumento.setAnoDelModelo(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionAnoDelModelo.getText()));
            wrpDocumento.setaNombreDelDenunciante(cbDfadTarjetaDeCirculacionANombreDelDenunciante.isChecked());
            wrpDocumento.setPropietarioNombre(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNombres.getText()));
            wrpDocumento.setPropietarioApellidoPaterno(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionPrimerApellido.getText()));
            wrpDocumento.setPropietarioApellidoMaterno(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionSegundoApellido.getText()));
            wrpDocumento.setNumeroTarjetaDeCirculacion(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNumeroDeTarjetaDeCirculacion.getText()));
            wrpDocumento.setNumeroDeSerie(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNumeroDeSerie.getText()));
            wrpDocumento.setNumeroDeMotor(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNumeroDeMotor.getText()));
            wrpDocumento.setNumeroDeChasis(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNumeroDeChasis.getText()));
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionDescripcion.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();

            // Category, type, brand and color each count as missing when the selected id is
            // negative; each selected item is dereferenced, so every spinner needs an item
            // selected.
            if (((MpDescripcionCatalogo)spDfadTarjetaDeCirculacionCategoria.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_categoria));
            }

            if (((MpDescripcionCatalogo)spDfadTarjetaDeCirculacionTipo.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo));
            }

            if (((MpDescripcionCatalogo)spDfadTarjetaDeCirculacionMarca.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_marca));
            }

            if (((MpDescripcionCatalogo)spDfadTarjetaDeCirculacionColor.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_color));
            }

            // Plate type uses the string id: blank or "-" counts as not chosen.
            String id_mp_tipo_placa = DataUtil.ifBlankReturnNullElseTrim(((MpDescripcionCatalogo)spDfadTarjetaDeCirculacionTipoDePlaca.getSelectedItem()).getId_mp_descripcion_catalogo());
            if (id_mp_tipo_placa == null || id_mp_tipo_placa.equals("-")) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo_de_placa));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNumeroDePlaca.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_placa));
            }

            // A year is required. A typed year is parsed with Integer.parseInt and must fall
            // within the inclusive range 1900 to the bound set at binding; the range message
            // receives both limits as format arguments.
            String ano = DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionAnoDelModelo.getText());
            if (ano == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_ano_del_modelo));
            } else {
                int anoInt = Integer.parseInt(ano);
                if (anoInt < anoModeloValidacionInicio || anoInt > anoModeloValidacionFin) {
                    mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_validacion_ano_del_modelo, anoModeloValidacionInicio, anoModeloValidacionFin));
                }
            }

            // Owner first name and first surname are required; the second surname is optional.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionNombres.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nombres_propietario));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadTarjetaDeCirculacionPrimerApellido.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_primer_apellido_propietario));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Sticker (calcomanía) form: the same vehicle and owner fields as the circulation card, plus a
     * sticker number and a description.
     */
    static class CalcomaniaVista extends DocumentoVista {
        protected TextView tvDfadCalcomaniaTitulo;
        protected TextView tvDfadCalcomaniaInformacionAdicional;

        protected SearchableSpinner spDfadCalcomaniaCategoria;
        protected SearchableSpinner spDfadCalcomaniaTipo;
        protected SearchableSpinner spDfadCalcomaniaMarca;
        protected SearchableSpinner spDfadCalcomaniaColor;
        protected SearchableSpinner spDfadCalcomaniaTipoDePlaca;
        protected EditText etDfadCalcomaniaNumeroDePlaca;
        protected EditText etDfadCalcomaniaAnoDelModelo;
        protected CheckBox cbDfadCalcomaniaANombreDelDenunciante;
        protected EditText etDfadCalcomaniaNombres;
        protected EditText etDfadCalcomaniaPrimerApellido;
        protected EditText etDfadCalcomaniaSegundoApellido;
        protected EditText etDfadCalcomaniaNumeroDeLaCalcomania;
        protected EditText etDfadCalcomaniaDescripcion;

        /**
         * Same model-year range rule as the circulation-card form: 1900 up to one year past the
         * current year.
         */
        protected int anoModeloValidacionInicio = 1900;
        protected int anoModeloValidacionFin;

        public CalcomaniaVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_calcomania);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag.
            if (tvDfadCalcomaniaTitulo == null) {
                View view = fragment.getView();
                tvDfadCalcomaniaTitulo = (TextView) view.findViewById(R.id.dfad_tv_calcomania_titulo);
                tvDfadCalcomaniaInformacionAdicional = (TextView) view.findViewById(R.id.dfad_tv_calcomania_informacion_adicional);

                spDfadCalcomaniaCategoria = (SearchableSpinner) view.findViewById(R.id.dfad_sp_calcomania_categoria);
                spDfadCalcomaniaTipo = (SearchableSpinner) view.findViewById(R.id.dfad_sp_calcomania_tipo);
                spDfadCalcomaniaMarca = (SearchableSpinner) view.findViewById(R.id.dfad_sp_calcomania_marca);
                spDfadCalcomaniaColor = (SearchableSpinner) view.findViewById(R.id.dfad_sp_calcomania_color);
                spDfadCalcomaniaTipoDePlaca = (SearchableSpinner) view.findViewById(R.id.dfad_sp_calcomania_tipo_de_placa);
                etDfadCalcomaniaNumeroDePlaca = (EditText) view.findViewById(R.id.dfad_et_calcomania_numero_de_placa);
                etDfadCalcomaniaAnoDelModelo = (EditText) view.findViewById(R.id.dfad_et_calcomania_ano_del_modelo);
                cbDfadCalcomaniaANombreDelDenunciante = (CheckBox) view.findViewById(R.id.dfad_cb_calcomania_a_nombre_del_denunciante);
                etDfadCalcomaniaNombres = (EditText) view.findViewById(R.id.dfad_et_calcomania_nombres);
                etDfadCalcomaniaPrimerApellido = (EditText) view.findViewById(R.id.dfad_et_calcomania_primer_apellido);
                etDfadCalcomaniaSegundoApellido = (EditText) view.findViewById(R.id.dfad_et_calcomania_segundo_apellido);
                etDfadCalcomaniaNumeroDeLaCalcomania = (EditText) view.findViewById(R.id.dfad_et_calcomania_numero_de_la_calcomania);
                etDfadCalcomaniaDescripcion = (EditText) view.findViewById(R.id.dfad_et_calcomania_descripcion);

                spDfadCalcomaniaCategoria.setTitle("Seleccionar ");
                spDfadCalcomaniaCategoria.setPositiveButton("Cerrar");

                spDfadCalcomaniaTipo.setTitle("Seleccionar ");
                spDfadCalcomaniaTipo.setPositiveButton("Cerrar");

                spDfadCalcomaniaMarca.setTitle("Seleccionar ");
                spDfadCalcomaniaMarca.setPositiveButton("Cerrar");

                spDfadCalcomaniaColor.setTitle("Seleccionar ");
                spDfadCalcomaniaColor.setPositiveButton("Cerrar");

                spDfadCalcomaniaTipoDePlaca.setTitle("Seleccionar ");
                spDfadCalcomaniaTipoDePlaca.setPositiveButton("Cerrar");

                Calendar calendar = Calendar.getInstance();
                // Computed at binding, so the bound follows the device clock at the time the form
                // is first shown.
                anoModeloValidacionFin = calendar.get(Calendar.YEAR) + 1;

                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already a sticker; otherwise a blank
            // one becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.Calcomania)) {
                fragment.wrpDocumento = new WrpDocumento.Calcomania();
            }

            // First-fill guard on the brand adapter; the type spinner is filled only through the
            // category listener.
            if (spDfadCalcomaniaMarca.getAdapter() == null) {
                WrpDocumento.Calcomania wrpDocumento = (WrpDocumento.Calcomania)fragment.wrpDocumento;

                MpDescripcionCatalogoArrayAdapter compCategoriaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.CATEGORIA_VEHICULO);
                spDfadCalcomaniaCategoria.setAdapter(compCategoriaAdapter);
                MpDescripcionCatalogoArrayAdapter compMarcaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.MARCA_VEHICULO);
                spDfadCalcomaniaMarca.setAdapter(compMarcaAdapter);
                MpDescripcionCatalogoArrayAdapter compColorAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.COLOR);
                spDfadCalcomaniaColor.setAdapter(compColorAdapter);
                MpDescripcionCatalogoArrayAdapter compTipoDePlacaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_PLACA);
                spDfadCalcomaniaTipoDePlaca.setAdapter(compTipoDePlacaAdapter);

                // Category drives the type list as in the circulation-card form; the stored type
                // is restored only on the first event.
                spDfadCalcomaniaCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        boolean primeraCarga = spDfadCalcomaniaTipo.getAdapter() == null;

                        MpDescripcionCatalogo mpDescripcionCatalogoSeleccionado = (MpDescripcionCatalogo)spDfadCalcomaniaCategoria.getSelectedItem();
                        MpDescripcionCatalogoArrayAdapter compTipoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_VEHICULO, mpDescripcionCatalogoSeleccionado.getId_mp_descripcion_catalogo());
                        spDfadCalcomaniaTipo.setAdapter(compTipoAdapter);
                        if (primeraCarga && wrpDocumento.getTipo() != null) {
                            spDfadCalcomaniaTipo.setSelection(compTipoAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getTipo().getId_mp_descripcion_catalogo()));
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Owner-name copy behavior: checked copies and locks, unchecked unlocks and keeps
                // the text.
                cbDfadCalcomaniaANombreDelDenunciante.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            etDfadCalcomaniaNombres.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
                            etDfadCalcomaniaPrimerApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
                            etDfadCalcomaniaSegundoApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
                        }

                        etDfadCalcomaniaNombres.setEnabled(!isChecked);
                        etDfadCalcomaniaPrimerApellido.setEnabled(etDfadCalcomaniaNombres.isEnabled());
                        etDfadCalcomaniaSegundoApellido.setEnabled(etDfadCalcomaniaNombres.isEnabled());
                    }
                });

                arreglarEnfoqueSpinners(spDfadCalcomaniaCategoria, spDfadCalcomaniaTipo, spDfadCalcomaniaMarca, spDfadCalcomaniaColor, spDfadCalcomaniaTipoDePlaca);
                ocultarTecladoEditText(etDfadCalcomaniaNumeroDePlaca, etDfadCalcomaniaAnoDelModelo,
                        etDfadCalcomaniaNombres, etDfadCalcomaniaPrimerApellido, etDfadCalcomaniaSegundoApellido,
                        etDfadCalcomaniaNumeroDeLaCalcomania, etDfadCalcomaniaDescripcion);

                // Restoring the stored category triggers the listener that fills the type list.
                if (wrpDocumento.getCategoria() != null) {
                    spDfadCalcomaniaCategoria.setSelection(compCategoriaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getCategoria().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getMarca() != null) {
                    spDfadCalcomaniaMarca.setSelection(compMarcaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getMarca().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getColor() != null) {
                    spDfadCalcomaniaColor.setSelection(compColorAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getColor().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getTipoDePlaca() != null) {
                    spDfadCalcomaniaTipoDePlaca.setSelection(compTipoDePlacaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getTipoDePlaca().getId_mp_descripcion_catalogo()));
                }
                etDfadCalcomaniaNumeroDePlaca.setText(wrpDocumento.getNumeroDePlaca());
                etDfadCalcomaniaAnoDelModelo.setText(wrpDocumento.getAnoDelModelo());
                // Restoring a checked owner box copies the main person's names; the stored owner
                // names written next replace them.
                cbDfadCalcomaniaANombreDelDenunciante.setChecked(wrpDocumento.isaNombreDelDenunciante());
                etDfadCalcomaniaNombres.setText(wrpDocumento.getPropietarioNombre());
                etDfadCalcomaniaPrimerApellido.setText(wrpDocumento.getPropietarioApellidoPaterno());
                etDfadCalcomaniaSegundoApellido.setText(wrpDocumento.getPropietarioApellidoMaterno());
                etDfadCalcomaniaNumeroDeLaCalcomania.setText(wrpDocumento.getNumeroDeLaCalcomania());
                etDfadCalcomaniaDescripcion.setText(wrpDocumento.getDescripcion());
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a sticker and writes every field, including the sticker
            // number and description.
            WrpDocumento.Calcomania wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.Calcomania.class);
            wrpDocumento.setCategoria((MpDescripcionCatalogo) spDfadCalcomaniaCategoria.getSelectedItem());
            wrpDocumento.setTipo((MpDescripcionCatalogo) spDfadCalcomaniaTipo.getSelectedItem());
            wrpDocumento.setMarca((MpDescripcionCatalogo) spDfadCalcomaniaMarca.getSelectedItem());
            wrpDocumento.setColor((MpDescripcionCatalogo) spDfadCalcomaniaColor.getSelectedItem());
            wrpDocumento.setTipoDePlaca((MpDescripcionCatalogo) spDfadCalcomaniaTipoDePlaca.getSelectedItem());
            wrpDocumento.setNumeroDePlaca(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaNumeroDePlaca.getText()));
            wrpDocumento.setAnoDelModelo(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaAnoDelModelo.getText()));
            wrpDocumento.setaNombreDelDenunciante(cbDfadCalcomaniaANombreDelDenunciante.isChecked());
            wrpDocumento.setPropietarioNombre(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaNombres.getText()));
            wrpDocumento.setPropietarioApellidoPaterno(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaPrimerApellido.getText()));
            wrpDocumento.setPropietarioApellidoMaterno(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaSegundoApellido.getText()));
            wrpDocumento.setNumeroDeLaCalcomania(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaNumeroDeLaCalcomania.getText()));
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaDescripcion.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();

            // Vehicle spinners use the numeric id: a negative id means not chosen.
            if (((MpDescripcionCatalogo)spDfadCalcomaniaCategoria.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_categoria));
            }

            if (((MpDescripcionCatalogo)spDfadCalcomaniaTipo.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo));
            }

            if (((MpDescripcionCatalogo)spDfadCalcomaniaMarca.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_marca));
            }

            if (((MpDescripcionCatalogo)spDfadCalcomaniaColor.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_color));
            }

            // Plate type is not chosen when its string id is blank or "-".
            String id_mp_tipo_placa = DataUtil.ifBlankReturnNullElseTrim(((MpDescripcionCatalogo)spDfadCalcomaniaTipoDePlaca.getSelectedItem()).getId_mp_descripcion_catalogo());
            if (id_mp_tipo_placa == null || id_mp_tipo_placa.equals("-")) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo_de_placa));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaNumeroDePlaca.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_placa));
            }

            // The year is required and must parse as an int within the inclusive range computed at
            // binding.
            String ano = DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaAnoDelModelo.getText());
            if (ano == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_ano_del_modelo));
            } else {
                int anoInt = Integer.parseInt(ano);
                if (anoInt < anoModeloValidacionInicio || anoInt > anoModeloValidacionFin) {
                    mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_validacion_ano_del_modelo, anoModeloValidacionInicio, anoModeloValidacionFin));
                }
            }

            // Owner first name and first surname are required; the sticker number and description
            // are not checked.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaNombres.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nombres_propietario));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCalcomaniaPrimerApellido.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_primer_apellido_propietario));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Property-title form: the same vehicle and owner fields as the circulation card, plus a
     * certificate number and a description.
     */
    static class CertificadoDePropiedadVista extends DocumentoVista {
        protected TextView tvDfadCertificadoDePropiedadTitulo;
        protected TextView tvDfadCertificadoDePropiedadInformacionAdicional;

        protected SearchableSpinner spDfadCertificadoDePropiedadCategoria;
        protected SearchableSpinner spDfadCertificadoDePropiedadTipo;
        protected SearchableSpinner spDfadCertificadoDePropiedadMarca;
        protected SearchableSpinner spDfadCertificadoDePropiedadColor;
        protected SearchableSpinner spDfadCertificadoDePropiedadTipoDePlaca;
        protected EditText etDfadCertificadoDePropiedadNumeroDePlaca;
        protected EditText etDfadCertificadoDePropiedadAnoDelModelo;
        protected CheckBox cbDfadCertificadoDePropiedadANombreDelDenunciante;
        protected EditText etDfadCertificadoDePropiedadNombres;
        protected EditText etDfadCertificadoDePropiedadPrimerApellido;
        protected EditText etDfadCertificadoDePropiedadSegundoApellido;
        protected EditText etDfadCertificadoDePropiedadNumeroDeCertificado;
        protected EditText etDfadCertificadoDePropiedadDescripcion;

        /**
         * Same model-year range as the other vehicle forms.
         */
        protected int anoModeloValidacionInicio = 1900;
        protected int anoModeloValidacionFin;

        public CertificadoDePropiedadVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_certificado_de_propiedad);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag.
            if (tvDfadCertificadoDePropiedadTitulo == null) {
                View view = fragment.getView();
                tvDfadCertificadoDePropiedadTitulo = (TextView) view.findViewById(R.id.dfad_tv_certificado_de_propiedad_titulo);
                tvDfadCertificadoDePropiedadInformacionAdicional = (TextView) view.findViewById(R.id.dfad_tv_certificado_de_propiedad_informacion_adicional);

                spDfadCertificadoDePropiedadCategoria = (SearchableSpinner) view.findViewById(R.id.dfad_sp_certificado_de_propiedad_categoria);
                spDfadCertificadoDePropiedadTipo = (SearchableSpinner) view.findViewById(R.id.dfad_sp_certificado_de_propiedad_tipo);
                spDfadCertificadoDePropiedadMarca = (SearchableSpinner) view.findViewById(R.id.dfad_sp_certificado_de_propiedad_marca);
                spDfadCertificadoDePropiedadColor = (SearchableSpinner) view.findViewById(R.id.dfad_sp_certificado_de_propiedad_color);
                spDfadCertificadoDePropiedadTipoDePlaca = (SearchableSpinner) view.findViewById(R.id.dfad_sp_certificado_de_propiedad_tipo_de_placa);
                etDfadCertificadoDePropiedadNumeroDePlaca = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_numero_de_placa);
                etDfadCertificadoDePropiedadAnoDelModelo = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_ano_del_modelo);
                cbDfadCertificadoDePropiedadANombreDelDenunciante = (CheckBox) view.findViewById(R.id.dfad_cb_certificado_de_propiedad_a_nombre_del_denunciante);
                etDfadCertificadoDePropiedadNombres = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_nombres);
                etDfadCertificadoDePropiedadPrimerApellido = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_primer_apellido);
                etDfadCertificadoDePropiedadSegundoApellido = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_segundo_apellido);
                etDfadCertificadoDePropiedadNumeroDeCertificado = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_numero_de_certificado);
                etDfadCertificadoDePropiedadDescripcion = (EditText) view.findViewById(R.id.dfad_et_certificado_de_propiedad_descripcion);

                Calendar calendar = Calendar.getInstance();
                // The upper year bound is set to one past the current year when the form is first
                // bound.
                anoModeloValidacionFin = calendar.get(Calendar.YEAR) + 1;

                cargarEstilosVista();
            }
        }


        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already a property title; otherwise a
            // blank one becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.CertificadoDePropiedad)) {
                fragment.wrpDocumento = new WrpDocumento.CertificadoDePropiedad();
            }

            // First-fill guard on the brand adapter; the type list comes from the category
            // listener.
            if (spDfadCertificadoDePropiedadMarca.getAdapter() == null) {
                WrpDocumento.CertificadoDePropiedad wrpDocumento = (WrpDocumento.CertificadoDePropiedad)fragment.wrpDocumento;

                MpDescripcionCatalogoArrayAdapter compCategoriaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.CATEGORIA_VEHICULO);
                spDfadCertificadoDePropiedadCategoria.setAdapter(compCategoriaAdapter);
                MpDescripcionCatalogoArrayAdapter compMarcaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.MARCA_VEHICULO);
                spDfadCertificadoDePropiedadMarca.setAdapter(compMarcaAdapter);
                MpDescripcionCatalogoArrayAdapter compColorAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.COLOR);
                spDfadCertificadoDePropiedadColor.setAdapter(compColorAdapter);
                MpDescripcionCatalogoArrayAdapter compTipoDePlacaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_PLACA);
                spDfadCertificadoDePropiedadTipoDePlaca.setAdapter(compTipoDePlacaAdapter);

                // Category drives the type list, with the stored type restored only on the first
                // event, as in the other vehicle forms.
                spDfadCertificadoDePropiedadCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        boolean primeraCarga = spDfadCertificadoDePropiedadTipo.getAdapter() == null;

                        MpDescripcionCatalogo mpDescripcionCatalogoSeleccionado = (MpDescripcionCatalogo)spDfadCertificadoDePropiedadCategoria.getSelectedItem();
                        MpDescripcionCatalogoArrayAdapter compTipoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(fragment.activityMenuLateral, IConstant.MpCatalogoTipo.TIPO_VEHICULO, mpDescripcionCatalogoSeleccionado.getId_mp_descripcion_catalogo());
                        spDfadCertificadoDePropiedadTipo.setAdapter(compTipoAdapter);
                        if (primeraCarga && wrpDocumento.getTipo() != null) {
                            spDfadCertificadoDePropiedadTipo.setSelection(compTipoAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getTipo().getId_mp_descripcion_catalogo()));
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Owner-name copy behavior, identical to the other forms.
                cbDfadCertificadoDePropiedadANombreDelDenunciante.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        if (isChecked) {
                            etDfadCertificadoDePropiedadNombres.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
                            etDfadCertificadoDePropiedadPrimerApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
                            etDfadCertificadoDePropiedadSegundoApellido.setText(fragment.fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
                        }

                        etDfadCertificadoDePropiedadNombres.setEnabled(!isChecked);
                        etDfadCertificadoDePropiedadPrimerApellido.setEnabled(etDfadCertificadoDePropiedadNombres.isEnabled());
                        etDfadCertificadoDePropiedadSegundoApellido.setEnabled(etDfadCertificadoDePropiedadNombres.isEnabled());
                    }
                });

                arreglarEnfoqueSpinners(spDfadCertificadoDePropiedadCategoria, spDfadCertificadoDePropiedadTipo, spDfadCertificadoDePropiedadMarca, spDfadCertificadoDePropiedadColor, spDfadCertificadoDePropiedadTipoDePlaca);
                ocultarTecladoEditText(etDfadCertificadoDePropiedadNumeroDePlaca, etDfadCertificadoDePropiedadAnoDelModelo,
                        etDfadCertificadoDePropiedadNombres, etDfadCertificadoDePropiedadPrimerApellido, etDfadCertificadoDePropiedadSegundoApellido,
                        etDfadCertificadoDePropiedadNumeroDeCertificado,
                        etDfadCertificadoDePropiedadDescripcion);

                // Restoring the category triggers the listener that fills and restores the type.
                if (wrpDocumento.getCategoria() != null) {
                    spDfadCertificadoDePropiedadCategoria.setSelection(compCategoriaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getCategoria().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getMarca() != null) {
                    spDfadCertificadoDePropiedadMarca.setSelection(compMarcaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getMarca().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getColor() != null) {
                    spDfadCertificadoDePropiedadColor.setSelection(compColorAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getColor().getId_mp_descripcion_catalogo()));
                }
                if (wrpDocumento.getTipoDePlaca() != null) {
                    spDfadCertificadoDePropiedadTipoDePlaca.setSelection(compTipoDePlacaAdapter.obtenerPosicionPorIdDescripcionCatalogo(wrpDocumento.getTipoDePlaca().getId_mp_descripcion_catalogo()));
                }
                etDfadCertificadoDePropiedadNumeroDePlaca.setText(wrpDocumento.getNumeroDePlaca());
                etDfadCertificadoDePropiedadAnoDelModelo.setText(wrpDocumento.getAnoDelModelo());
                // A checked restore copies the main person's names first; the stored owner names
                // then replace them.
                cbDfadCertificadoDePropiedadANombreDelDenunciante.setChecked(wrpDocumento.isaNombreDelDenunciante());
                etDfadCertificadoDePropiedadNombres.setText(wrpDocumento.getPropietarioNombre());
                etDfadCertificadoDePropiedadPrimerApellido.setText(wrpDocumento.getPropietarioApellidoPaterno());
                etDfadCertificadoDePropiedadSegundoApellido.setText(wrpDocumento.getPropietarioApellidoMaterno());
                etDfadCertificadoDePropiedadNumeroDeCertificado.setText(wrpDocumento.getNumeroDeCertificado());
                etDfadCertificadoDePropiedadDescripcion.setText(wrpDocumento.getDescripcion());
            }
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a property title and writes every field from the widgets.
            WrpDocumento.CertificadoDePropiedad wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.CertificadoDePropiedad.class);
            wrpDocumento.setCategoria((MpDescripcionCatalogo) spDfadCertificadoDePropiedadCategoria.getSelectedItem());
            wrpDocumento.setTipo((MpDescripcionCatalogo) spDfadCertificadoDePropiedadTipo.getSelectedItem());
            wrpDocumento.setMarca((MpDescripcionCatalogo) spDfadCertificadoDePropiedadMarca.getSelectedItem());
            wrpDocumento.setColor((MpDescripcionCatalogo) spDfadCertificadoDePropiedadColor.getSelectedItem());
            wrpDocumento.setTipoDePlaca((MpDescripcionCatalogo) spDfadCertificadoDePropiedadTipoDePlaca.getSelectedItem());
            wrpDocumento.setNumeroDePlaca(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadNumeroDePlaca.getText()));
            wrpDocumento.setAnoDelModelo(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadAnoDelModelo.getText()));
            wrpDocumento.setaNombreDelDenunciante(cbDfadCertificadoDePropiedadANombreDelDenunciante.isChecked());
            wrpDocumento.setPropietarioNombre(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadNombres.getText()));
            wrpDocumento.setPropietarioApellidoPaterno(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadPrimerApellido.getText()));
            wrpDocumento.setPropietarioApellidoMaterno(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadSegundoApellido.getText()));
            wrpDocumento.setNumeroDeCertificado(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadNumeroDeCertificado.getText()));
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadDescripcion.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();

            // Category, type, brand and color must each have a non-negative id, and each spinner
            // must have a selected item.
            if (((MpDescripcionCatalogo) spDfadCertificadoDePropiedadCategoria.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_categoria));
            }

            if (((MpDescripcionCatalogo) spDfadCertificadoDePropiedadTipo.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo));
            }

            if (((MpDescripcionCatalogo) spDfadCertificadoDePropiedadMarca.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_marca));
            }

            if (((MpDescripcionCatalogo) spDfadCertificadoDePropiedadColor.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_color));
            }

            // Plate type is not chosen when its string id is blank or "-".
            String id_mp_tipo_placa = DataUtil.ifBlankReturnNullElseTrim(((MpDescripcionCatalogo) spDfadCertificadoDePropiedadTipoDePlaca.getSelectedItem()).getId_mp_descripcion_catalogo());
            if (id_mp_tipo_placa == null || id_mp_tipo_placa.equals("-")) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_tipo_de_placa));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadNumeroDePlaca.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_placa));
            }

            // The year is required, parsed as an int and checked against the inclusive range from
            // binding.
            String ano = DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadAnoDelModelo.getText());
            if (ano == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_ano_del_modelo));
            } else {
                int anoInt = Integer.parseInt(ano);
                if (anoInt < anoModeloValidacionInicio || anoInt > anoModeloValidacionFin) {
                    mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_validacion_ano_del_modelo, anoModeloValidacionInicio, anoModeloValidacionFin));
                }
            }

            // Owner first name and first surname are required; the certificate number and
            // description are optional.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadNombres.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_nombres_propietario));
            }

            if (DataUtil.ifBlankReturnNullElseTrim(etDfadCertificadoDePropiedadPrimerApellido.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_primer_apellido_propietario));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Legal-document form with two required fields: deed number and number of folios.
     */
    static class DocumentoLegalVista extends DocumentoVista {
        protected EditText etDfadDocumentoLegalNumeroDeEscritura;
        protected EditText etDfadDocumentoLegalNumeroDeFolios;

        public DocumentoLegalVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_documento_legal);
        }

        @Override
        public void cargarElementos() {
            // The deed field doubles as the "already bound" flag.
            if (etDfadDocumentoLegalNumeroDeEscritura == null) {
                View view = fragment.getView();
                etDfadDocumentoLegalNumeroDeEscritura = (EditText) view.findViewById(R.id.dfad_et_documento_legal_numero_de_escritura);
                etDfadDocumentoLegalNumeroDeFolios = (EditText) view.findViewById(R.id.dfad_et_documento_legal_numero_de_folios);
                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already a legal document; otherwise a
            // blank one becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.DocumentoLegal)) {
                fragment.wrpDocumento = new WrpDocumento.DocumentoLegal();
            }

            ocultarTecladoEditText(etDfadDocumentoLegalNumeroDeEscritura, etDfadDocumentoLegalNumeroDeFolios);

            // There is no fill guard, so both fields are reset from the working document every
            // time the form is shown; in add mode that clears earlier typing.
            WrpDocumento.DocumentoLegal wrpDocumento = (WrpDocumento.DocumentoLegal)fragment.wrpDocumento;
            etDfadDocumentoLegalNumeroDeEscritura.setText(wrpDocumento.getNumeroEscritura());
            etDfadDocumentoLegalNumeroDeFolios.setText(wrpDocumento.getNumeroDeFolios());
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into a legal document and writes both numbers as text.
            WrpDocumento.DocumentoLegal wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.DocumentoLegal.class);
            wrpDocumento.setNumeroEscritura(DataUtil.ifBlankReturnNullElseTrim(etDfadDocumentoLegalNumeroDeEscritura.getText()));
            wrpDocumento.setNumeroDeFolios(DataUtil.ifBlankReturnNullElseTrim(etDfadDocumentoLegalNumeroDeFolios.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            // Both numbers are required; their content is not checked beyond being non-blank.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadDocumentoLegalNumeroDeEscritura.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_escritura));
            }
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadDocumentoLegalNumeroDeFolios.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_numero_de_folios));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Financial-document form: a single required description stored on a plain WrpDocumento.
     */
    static class DocumentoFinancieroVista extends DocumentoVista {
        protected EditText etDfadDocumentoFinancieroDescripcion;

        public DocumentoFinancieroVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_documento_financiero);
        }

        @Override
        public void cargarElementos() {
            // The description field doubles as the "already bound" flag.
            if (etDfadDocumentoFinancieroDescripcion == null) {
                View view = fragment.getView();
                etDfadDocumentoFinancieroDescripcion = (EditText) view.findViewById(R.id.dfad_et_documento_financiero_descripcion);
                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // In add mode a blank WrpDocumento replaces the working one.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento)) {
                fragment.wrpDocumento = new WrpDocumento();
            }

            ocultarTecladoEditText(etDfadDocumentoFinancieroDescripcion);

            // No fill guard: the description is reset from the working document each time the form
            // is shown.
            etDfadDocumentoFinancieroDescripcion.setText(fragment.wrpDocumento.getDescripcion());
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            // No cloning is needed because the base type is what this form stores.
            WrpDocumento wrpDocumento = super.ingresarInfoEnCopiaDeDocumento();
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadDocumentoFinancieroDescripcion.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadDocumentoFinancieroDescripcion.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_descripcion));
            }

            return mensajeValidacion;
        }
    }

    /**
     * Object form used for the object category: quantity, description and value, stored on an
     * OtroObjeto.
     */
    static class OtroObjetoVista extends DocumentoVista {
        protected TextView tvDfadOtroObjetoTitulo;
        protected TextView tvDfadOtroObjetoInformacionAdicional;

        protected EditText etDfadOtroObjetoCantidad;
        protected EditText etDfadOtroObjetoDescripcion;
        protected EditText etDfadOtroObjetoValor;

        public OtroObjetoVista(DialogFragmentAgregarDocumento fragment) {
            super(fragment, R.id.dfad_ll_mantenimiento_otro_objeto);
        }

        @Override
        public void cargarElementos() {
            // The title field doubles as the "already bound" flag.
            if (tvDfadOtroObjetoTitulo == null) {
                View view = fragment.getView();
                tvDfadOtroObjetoTitulo = (TextView) view.findViewById(R.id.dfad_tv_otro_objeto_titulo);
                tvDfadOtroObjetoInformacionAdicional = (TextView) view.findViewById(R.id.dfad_tv_otro_objeto_informacion_adicional);
                etDfadOtroObjetoCantidad = (EditText) view.findViewById(R.id.dfad_et_otro_objeto_cantidad);
                etDfadOtroObjetoDescripcion = (EditText) view.findViewById(R.id.dfad_et_otro_objeto_descripcion);
                etDfadOtroObjetoValor = (EditText) view.findViewById(R.id.dfad_et_otro_objeto_valor);
                cargarEstilosVista();
            }
        }

        @Override
        public void prepararVistaAgregarEditarDocumento() {
            // Edit mode keeps the stored entry only if it is already an OtroObjeto; otherwise a
            // blank one becomes the working document.
            if (fragment.indexDocumento == null || !(fragment.wrpDocumento instanceof WrpDocumento.OtroObjeto)) {
                fragment.wrpDocumento = new WrpDocumento.OtroObjeto();
            }

            ocultarTecladoEditText(etDfadOtroObjetoCantidad, etDfadOtroObjetoDescripcion, etDfadOtroObjetoValor);

            // No fill guard: the three fields are reset from the working document each time the
            // form is shown.
            WrpDocumento.OtroObjeto wrpDocumento = (WrpDocumento.OtroObjeto) fragment.wrpDocumento;
            etDfadOtroObjetoCantidad.setText(wrpDocumento.getCantidad());
            etDfadOtroObjetoDescripcion.setText(wrpDocumento.getDescripcion());
            etDfadOtroObjetoValor.setText(wrpDocumento.getValor());
        }

        @Override
        public WrpDocumento ingresarInfoEnCopiaDeDocumento() {
            WrpDocumento wrpDocumentoIngresar = super.ingresarInfoEnCopiaDeDocumento();
            // Clones the base copy into an OtroObjeto; the quantity and value are stored as text,
            // not numbers.
            WrpDocumento.OtroObjeto wrpDocumento = clonarDocumento(wrpDocumentoIngresar, WrpDocumento.OtroObjeto.class);
            wrpDocumento.setCantidad(DataUtil.ifBlankReturnNullElseTrim(etDfadOtroObjetoCantidad.getText()));
            wrpDocumento.setDescripcion(DataUtil.ifBlankReturnNullElseTrim(etDfadOtroObjetoDescripcion.getText()));
            wrpDocumento.setValor(DataUtil.ifBlankReturnNullElseTrim(etDfadOtroObjetoValor.getText()));
            return wrpDocumento;
        }

        @Override
        public MensajeValidacion getMensajeValidacion() {
            MensajeValidacion mensajeValidacion = super.getMensajeValidacion();
            // A quantity is required and, once parsed with Long.valueOf, must be greater than
            // zero: "0" gives the quantity message and "3" passes. The value field is not
            // validated.
            String cantidad = DataUtil.ifBlankReturnNullElseTrim(etDfadOtroObjetoCantidad.getText());
            if (cantidad == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_cantidad));
            } else if (Long.valueOf(cantidad) <= 0) {
                mensajeValidacion.agregarMensajeExtra(fragment.getString(R.string.dfad_error_validacion_cantidad));
            }
            // The description is required as well.
            if (DataUtil.ifBlankReturnNullElseTrim(etDfadOtroObjetoDescripcion.getText()) == null) {
                mensajeValidacion.agregarRequerido(fragment.getString(R.string.dfad_label_descripcion));
            }

            return mensajeValidacion;
        }
    }

}
