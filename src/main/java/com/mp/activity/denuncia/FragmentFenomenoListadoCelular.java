/*
 * Shows the cell phones attached to a cellphone report, lets the user add or edit them in a
 * dialog, and sends the whole report to a web service. onCreateView reads the Fenomeno from the
 * fragment arguments, takes its phone list and main person, builds the catalog adapters, wires the
 * buttons and adds a layout listener that keeps the empty and filled states in step with the list.
 * The dialog writes into the same list object held in telefonos, then refreshes the visibility and
 * the list adapter. Sending asks for confirmation, calls RecepcionDenuncia, and the response leads
 * to a success dialog, a server error alert or a connection error alert. Back presses go through a
 * listener installed on the host activity, and reiniciarFragments empties the back stack after a
 * success or a connection failure.
 */
package com.mp.activity.denuncia;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mp.custom_components.adapter.ListaEditarCelularesAdapter;
import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.server.db.base.EnvioFenomenoResponse;
import com.mp.util.DataUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.FragmentUtil;
import com.mp.util.IConstant;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.util.IConstant.MpCatalogoTipo.ValoresDefecto;
import com.mp.util.IConstant.mp_tipo_fenomeno;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;
import com.mp.ws.WebServicesOperations;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.List;

public class FragmentFenomenoListadoCelular extends Fragment {
    public static final String TAG = "FragmentFenomenoListadoCelular";
    private ActivityMenuLateral activityMenuLateral;
    /**
     * Report read from the arguments in onCreateView; its mp_tipo_fenomeno picks colors, icons,
     * texts and the default registration reason, and it is the object passed to RecepcionDenuncia.
     */
    private Fenomeno fenomeno;

    // Elementos de la vista //
    private ImageView ivFflcHeader;
    private TextView tvFflcTituloListaVacia;
    private ImageView ivFflcInformacionListaVacia;
    private ImageView ibFflcAgregarCelular;
    private Button bFflcRegresar;
    private Button bFflcEnviar;
    private Button bFflcRegresarPrincipal;

    private ScrollView svFflcListaVacia;
    private LinearLayout lnFflcListaConDatos;
    private ListView lvFflcListadoCelulares;

    // Objetos compartidos //
    private List<WrpFenomeno.Telefono> telefonos;
    /**
     * Used only to prefill the owner name fields when a new phone is added.
     */
    private WrpFenomeno.PersonaPrincipal personaPrincipal;
    private ListaEditarCelularesAdapter listaEditarCelularesAdapter;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Built once and shared by the list adapter (through obtenerElementos) and the dialog
     * spinners, so both look up the same catalog entries.
     */
    private MpDescripcionCatalogoArrayAdapter marcaAdapter;
    private MpDescripcionCatalogoArrayAdapter empresaAdapter;
    /**
     * Null until a response without a connection error arrives; from then on it holds the id
     * returned by the server and is passed back on the next send.
     */
    private Long idMpFenomeno;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so fields such as
        // idMpFenomeno and telefonos survive a rotation.
        setRetainInstance(true);
        // The cast requires the host to be an ActivityMenuLateral; any other activity throws
        // ClassCastException here.
        activityMenuLateral = (ActivityMenuLateral) getActivity();
        // The arguments must hold a Fenomeno under the enum constant name; a missing bundle or
        // entry ends in a NullPointerException on the next lines.
        fenomeno = (Fenomeno) getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
        ViewUtil.ocultarTeclando(activityMenuLateral);
        personaPrincipal = fenomeno.getWrpFenomeno().getPersonaPrincipal();
        telefonos = fenomeno.getWrpFenomeno().getTelefonos();

        View view = inflater.inflate(R.layout.fragment_fenomeno_listado_celular, container, false);
        ivFflcHeader = view.findViewById(R.id.fflc_iv_header);
        tvFflcTituloListaVacia = view.findViewById(R.id.fflc_tv_titulo_lista_vacia);
        ivFflcInformacionListaVacia = view.findViewById(R.id.dcef_iv_informacion_lista_vacia);
        ibFflcAgregarCelular = view.findViewById(R.id.fflc_ib_agregar_celular);
        bFflcRegresar = view.findViewById(R.id.fflc_b_regresar);
        bFflcEnviar = view.findViewById(R.id.fflc_b_enviar);
        bFflcRegresarPrincipal = view.findViewById(R.id.fflc_b_regresar_principal);
        // Runs here because it only touches the header, title, icon, + button and the two bottom
        // buttons, all of which are already looked up above.
        cargarEstilosVista();
        svFflcListaVacia = view.findViewById(R.id.fflc_sv_lista_vacia);
        lnFflcListaConDatos = view.findViewById(R.id.fflc_ln_lista_con_datos);

        lvFflcListadoCelulares = view.findViewById(R.id.fflc_lv_listado_celulares);
        // Both catalog adapters must exist before cargarTelefonosEnLista, which reads their
        // element lists.
        marcaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, MpCatalogoTipo.MARCA_TELEFONO);
        empresaAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, MpCatalogoTipo.EMPRESA_SERVICIO_TELEFONO);

        // Escuchadores //
        bFflcEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarInformacion();
            }
        });
        bFflcRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityMenuLateral.onBackPressed();
            }
        });
        ibFflcAgregarCelular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crearDialogoAgregarEditarCelular(null);
            }
        });
        bFflcRegresarPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityMenuLateral.onBackPressed();
            }
        });

        // Finalizacion //
        cargarTelefonosEnLista();
        // Replaces the activity's back handling with this fragment's own, which pops back to
        // FragmentFenomenoInformacionHecho.
        cargarOnBackPressedListenerEnActividad();
        // This listener runs on every layout pass until the view is destroyed. That is needed
        // because bFflcEnviar.getHeight() is 0 until the view has been measured, and the + button
        // margin depends on it.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mostrarElementosIndicadosEnVista();
            }
        };
        // Kept in a field so onDestroyView can remove this exact instance.
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops layout callbacks from reaching views of a destroyed layout.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    /**
     * An empty list shows the scroll placeholder and the return-to-main button and hides the list
     * with its bottom bar; a non-empty list shows the reverse. Called from every layout pass and
     * after each accepted dialog.
     */
    public void mostrarElementosIndicadosEnVista() {
        boolean listaVacia = telefonos.size() == 0;

        svFflcListaVacia.setVisibility(listaVacia ? View.VISIBLE : View.GONE);
        lnFflcListaConDatos.setVisibility(listaVacia ? View.GONE : View.VISIBLE);
        bFflcRegresarPrincipal.setVisibility(listaVacia ? View.VISIBLE : View.GONE);

        // Modificar la posicion del signo + //
        int margenAnterior = ((RelativeLayout.LayoutParams) ibFflcAgregarCelular.getLayoutParams()).bottomMargin;
        ((RelativeLayout.LayoutParams) ibFflcAgregarCelular.getLayoutParams()).setMargins(0, 0, 10, (listaVacia) ? 40 : (bFflcEnviar.getHeight() + 2));
        // Only a changed margin asks for a new layout: asking on every pass never lets the layout settle.
        if (margenAnterior != ((RelativeLayout.LayoutParams) ibFflcAgregarCelular.getLayoutParams()).bottomMargin)
        ibFflcAgregarCelular.requestLayout();
    }

    private void cargarTelefonosEnLista() {
        // The adapter receives the report and the brand and company catalog lists; the fragment
        // manager is handed on for its own use.
        listaEditarCelularesAdapter = new ListaEditarCelularesAdapter(activityMenuLateral, getFragmentManager(), fenomeno, marcaAdapter.obtenerElementos(), empresaAdapter.obtenerElementos());
        lvFflcListadoCelulares.setAdapter(listaEditarCelularesAdapter);
    }

    /**
     * A null index means adding a new phone; otherwise it is a position in telefonos whose entry
     * is loaded into the fields and replaced on accept.
     */
    public void crearDialogoAgregarEditarCelular(final Integer indexTelefono) {

        final Dialog dialogo = DialogoUtil.crearFenomenoDialog(activityMenuLateral, getString(R.string.drcac_titulo), R.layout.dialog_robo_celular_agregar_celular);

        final TextView tvTituloPrincipal = dialogo.findViewById(R.id.drcac_tv_titulo_principal);
        final TextView tvTituloDenunciante = dialogo.findViewById(R.id.drcac_tv_titulo_denunciante);
        final Button bAceptar = dialogo.findViewById(R.id.drcac_b_aceptar);
        final Button bCancelar = dialogo.findViewById(R.id.drcac_b_cancelar);

        // Pintar el dialogo segun el tipo de fenomeno //
        if (mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
            int color = getResources().getColor(R.color.robo_celular_color_titulo);
            tvTituloPrincipal.setTextColor(color);
            tvTituloDenunciante.setTextColor(color);
            bCancelar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_regresar));
            bAceptar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_aceptar));
        } else if (mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
            int color = getResources().getColor(R.color.extravio_celular_color_titulo);
            tvTituloPrincipal.setTextColor(color);
            tvTituloDenunciante.setTextColor(color);
            bCancelar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_regresar));
            bAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
        }

        // Elementos que contiene el layout //
        final SearchableSpinner spDrcacMarca = dialogo.findViewById(R.id.drcac_sp_marca);
        final SearchableSpinner spDrcacEmpresa = dialogo.findViewById(R.id.drcac_sp_empresa);
        final SearchableSpinner spDrcacTipoTelefono = dialogo.findViewById(R.id.drcac_sp_tipo_telefono);
        final SearchableSpinner spDrcacTipoDeServicio = dialogo.findViewById(R.id.drcac_sp_tipo_de_servicio);
        final EditText etDrcacNumero = dialogo.findViewById(R.id.drcac_et_numero);
        final CheckBox cbDrcacNoRecuerdaNumero = dialogo.findViewById(R.id.drcac_cb_no_recuerda_numero);
        final EditText etDrcacNombres = dialogo.findViewById(R.id.drcac_et_nombres);
        final EditText etDrcacPrimerApellido = dialogo.findViewById(R.id.drcac_et_primer_apellido);
        final EditText etDrcacSegundoApellido = dialogo.findViewById(R.id.drcac_et_segundo_apellido);

        // Crear elementos de la vista //
        spDrcacMarca.setTitle("Seleccionar marca");
        spDrcacMarca.setPositiveButton("Cerrar");
        spDrcacEmpresa.setTitle("Seleccionar empresa");
        spDrcacEmpresa.setPositiveButton("Cerrar");
        spDrcacTipoTelefono.setTitle("Seleccionar tipo de teléfono");
        spDrcacTipoTelefono.setPositiveButton("Cerrar");
        spDrcacTipoDeServicio.setTitle("Seleccionar tipo de servicio");
        spDrcacTipoDeServicio.setPositiveButton("Cerrar");

        // Setear listas predeterminadas //
        spDrcacMarca.setAdapter(marcaAdapter);
        spDrcacEmpresa.setAdapter(empresaAdapter);
        // Type and service adapters are built anew for each dialog, unlike the brand and company
        // adapters kept in fields.
        MpDescripcionCatalogoArrayAdapter adapterTipoTelefono = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, MpCatalogoTipo.TIPO_TELEFONO);
        spDrcacTipoTelefono.setAdapter(adapterTipoTelefono);
        MpDescripcionCatalogoArrayAdapter adapterTipoServicio = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, MpCatalogoTipo.TIPO_SERVICIO_TELEFONO);
        spDrcacTipoDeServicio.setAdapter(adapterTipoServicio);

        // Setear listeners especiales //
        cbDrcacNoRecuerdaNumero.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etDrcacNumero.setEnabled(!isChecked);
            }
        });

        // Cargar valores del objeto relacionado con el dialogo //
        final WrpFenomeno.Telefono telefono;
        // New phone: owner fields start with the main person's name, and the registration reason
        // is the crime one for denuncia_celular and the lost-phone one for any other type.
        if (indexTelefono == null) {
            etDrcacNombres.setText(personaPrincipal.getNombre());
            etDrcacPrimerApellido.setText(personaPrincipal.getPrimerApellido());
            etDrcacSegundoApellido.setText(personaPrincipal.getSegundoApellido());
            telefono = new WrpFenomeno.Telefono();
            telefono.setMotivoRegistro(((fenomeno.getMp_tipo_fenomeno() == mp_tipo_fenomeno.denuncia_celular) ? ValoresDefecto.MOTIVO_REGISTRO_DOCUMENTO_TELEFONO_SOBRE_EL_QUE_RECAE_EL_DELITO : ValoresDefecto.MOTIVO_REGISTRO_DOCUMENTO_TELEFONO_TELEFONO_EXTRAVIADO).strId());
        } else {
            telefono = telefonos.get(indexTelefono);
            // Spinner positions are found by catalog id, so a stored id is mapped back to the
            // entry shown.
            spDrcacMarca.setSelection(marcaAdapter.obtenerPosicionPorIdDescripcionCatalogo(telefono.getMarca()));
            spDrcacEmpresa.setSelection(empresaAdapter.obtenerPosicionPorIdDescripcionCatalogo(telefono.getEmpresa()));
            spDrcacTipoTelefono.setSelection(adapterTipoTelefono.obtenerPosicionPorIdDescripcionCatalogo(telefono.getTipoTelefono()));
            spDrcacTipoDeServicio.setSelection(adapterTipoServicio.obtenerPosicionPorIdDescripcionCatalogo(telefono.getTipoServicio()));
            etDrcacNumero.setText(telefono.getNumero());
            // The flag is stored as a string; Boolean.valueOf gives true only for "true" in any
            // case, and false for null or anything else. Setting it fires the listener above,
            // which disables the number field.
            cbDrcacNoRecuerdaNumero.setChecked(Boolean.valueOf(telefono.getNoRecuerdaNumero()));
            etDrcacNombres.setText(telefono.getNombrePropietario());
            etDrcacPrimerApellido.setText(telefono.getPrimerApellidoPropietario());
            etDrcacSegundoApellido.setText(telefono.getSegundoApellidoPropietario());
        }

        // Escuchadores generales //
        bAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vista) {
                ViewUtil.ocultarTeclando(vista);
                DataUtil.MensajeValidacion validacion = new DataUtil.MensajeValidacion(activityMenuLateral);

                // Validacion de los campos requeridos //
                if (((MpDescripcionCatalogo) spDrcacMarca.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                    validacion.agregarRequerido(getString(R.string.drcac_label_marca_celular));
                }
                if (((MpDescripcionCatalogo) spDrcacEmpresa.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                    validacion.agregarRequerido(getString(R.string.drcac_label_empresa_telefonica));
                }
                if (((MpDescripcionCatalogo) spDrcacTipoTelefono.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                    validacion.agregarRequerido(getString(R.string.drcac_label_tipo_de_telefono));
                }
                if (((MpDescripcionCatalogo) spDrcacTipoDeServicio.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
                    validacion.agregarRequerido(getString(R.string.drcac_label_tipo_de_servicio));
                }
                if (DataUtil.ifBlankReturnNullElseTrim(etDrcacNombres.getText()) == null) {
                    validacion.agregarRequerido(getString(R.string.drcac_label_nombres));
                }
                if (DataUtil.ifBlankReturnNullElseTrim(etDrcacPrimerApellido.getText()) == null) {
                    validacion.agregarRequerido(getString(R.string.drcac_label_primer_apellido));
                }

                // Validacion del numero, salvo que no se recuerde //
                String numero = DataUtil.ifBlankReturnNullElseTrim(etDrcacNumero.getText());
                if (!cbDrcacNoRecuerdaNumero.isChecked()) {
                    if (numero == null) {
                        validacion.agregarMensajeExtra(getString(R.string.drcac_error_numero_requerido));
                    } else if (numero.length() != 8) {
                        validacion.agregarMensajeExtra(getString(R.string.drcac_error_numero_longitud));
                    }
                }

                // Crear el objeto dentro del dialogo //
                final WrpFenomeno.Telefono telefonoNuevo = new WrpFenomeno.Telefono();
                if (!validacion.tieneMensajes()) {
                    // The registration reason is carried over from the new or edited entry rather
                    // than entered in the dialog.
                    telefonoNuevo.setMotivoRegistro(telefono.getMotivoRegistro());
                    telefonoNuevo.setMarca(((MpDescripcionCatalogo) spDrcacMarca.getSelectedItem()).getId_mp_descripcion_catalogo());
                    telefonoNuevo.setEmpresa(((MpDescripcionCatalogo) spDrcacEmpresa.getSelectedItem()).getId_mp_descripcion_catalogo());
                    telefonoNuevo.setTipoTelefono(((MpDescripcionCatalogo) spDrcacTipoTelefono.getSelectedItem()).getId_mp_descripcion_catalogo());
                    telefonoNuevo.setTipoServicio(((MpDescripcionCatalogo) spDrcacTipoDeServicio.getSelectedItem()).getId_mp_descripcion_catalogo());
                    // Written as "true" or "false" so that Boolean.valueOf reads it back when the
                    // phone is edited.
                    telefonoNuevo.setNoRecuerdaNumero(Boolean.toString(cbDrcacNoRecuerdaNumero.isChecked()));
                    // The number is left unset when the box is checked, so editing a phone and
                    // checking the box drops its earlier number.
                    if (!cbDrcacNoRecuerdaNumero.isChecked()) {
                        telefonoNuevo.setNumero(numero);
                    }
                    telefonoNuevo.setNombrePropietario(DataUtil.ifBlankReturnNullElseTrim(etDrcacNombres.getText()));
                    telefonoNuevo.setPrimerApellidoPropietario(DataUtil.ifBlankReturnNullElseTrim(etDrcacPrimerApellido.getText()));
                    telefonoNuevo.setSegundoApellidoPropietario(DataUtil.ifBlankReturnNullElseTrim(etDrcacSegundoApellido.getText()));

                    // Datos no visibles en la vista
                    telefonoNuevo.setSinImei(Boolean.TRUE.toString());
                    telefonoNuevo.setRegalado(Boolean.FALSE.toString());
                    telefonoNuevo.setaNombreDelDenunciante(Boolean.FALSE.toString());
                    telefonoNuevo.setaNombreDelDenuncianteFactura(Boolean.FALSE.toString());
                    telefonoNuevo.setCopiaFactura(Boolean.FALSE.toString());
                }

                // Verificar duplicados //
                Integer indiceDuplicado = null;
                boolean hayDuplicado = false;
                for (int indice = 0; indice < telefonos.size(); indice++) {
                    if (telefonoNuevo.equals(telefonos.get(indice))) {
                        indiceDuplicado = indice;
                        break;
                    }
                }
                if (indiceDuplicado != null) {
                    if (indexTelefono == null || !indexTelefono.equals(indiceDuplicado)) {
                        hayDuplicado = true;
                    }
                }
                if (hayDuplicado) {
                    validacion.agregarMensajeExtra(getString(R.string.drcac_error_telefono_duplicado));
                }

                // Resultado final //
                if (validacion.tieneMensajes()) {
                    DialogoUtil.mostrarAlertaOK(activityMenuLateral, getString(R.string.alerta_header_informacion), validacion.toString(), new DialogoUtil.OnOkListener() {
                        @Override
                        public void onOk() {

                        }
                    }).show();
                } else {
                    // Adds at the end for a new phone or replaces in place when editing, then
                    // updates visibility, redraws the list and closes the dialog.
                    if (indexTelefono == null) {
                        telefonos.add(telefonoNuevo);
                    } else {
                        telefonos.set(indexTelefono, telefonoNuevo);
                    }
                    mostrarElementosIndicadosEnVista();
                    listaEditarCelularesAdapter.notifyDataSetChanged();
                    dialogo.dismiss();
                }
            }
        });
        bCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vista) {
                ViewUtil.ocultarTeclando(vista);
                dialogo.dismiss();
            }
        });
        // Applied after all fields are filled and just before the dialog is shown.
        ViewUtil.arreglarEnfoqueSpinners(spDrcacMarca, spDrcacEmpresa, spDrcacTipoTelefono, spDrcacTipoDeServicio);
        ViewUtil.ocultarTecladoEditText(etDrcacNumero, etDrcacNombres, etDrcacPrimerApellido, etDrcacSegundoApellido);
        dialogo.show();
    }

    /**
     * Nothing is sent unless the user confirms; the request carries the report and idMpFenomeno,
     * which is null on the first send, and the result comes back through the callback.
     */
    public void enviarInformacion() {
        DialogoUtil.mostrarAlertaConfirmacion(getActivity(), getString(R.string.alerta_header_confirmacion), getString(R.string.fflc_msg_pregunta_enviar_informacion), new DialogoUtil.OnOkListener() {
            @Override
            public void onOk() {
                WebServicesOperations webs = new WebServicesOperations(getActivity());
                webs.RecepcionDenuncia(fenomeno, idMpFenomeno, new WebServicesOperations.RecepcionDenunciaResultado() {
                    @Override
                    public void procesoRecepcionDenunciaTerminado(EnvioFenomenoResponse response) {
                        procesarInfoEnviadaRespuesta(response);
                    }
                });
            }
        }, new DialogoUtil.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }).show();
    }

    public void procesarInfoEnviadaRespuesta(EnvioFenomenoResponse response) {
        // Three outcomes: connection error, server error (non-zero idError) and success. The id is
        // stored for both server answers, so a retry after a server error sends it back.
        if (!response.isErrorConexion()) {
            idMpFenomeno = response.getIdFenomeno();
            if (response.getIdError() == 0) {
                // Fallback title for a type other than the two cellphone types, which also gets no
                // icon, color or message below.
                String titulo = "Información";
                if (mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
                    titulo = getString(R.string.dialog_msj_titulo_denuncia);
                } else if (mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
                    titulo = getString(R.string.dialog_msj_titulo_constancia);
                }

                final Dialog dialogo = DialogoUtil.crearFenomenoDialog(getActivity(), titulo, R.layout.dialog_confirmacion_envio_fenomeno);

                ImageView ivIcono = dialogo.findViewById(R.id.dcef_iv_informacion_lista_vacia);
                TextView tvConfirmacion = dialogo.findViewById(R.id.dcef_tv_informacion_confirmacion);
                Button bAceptar = dialogo.findViewById(R.id.dcef_b_aceptar);

                if (mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
                    ivIcono.setImageResource(R.drawable.icono_informacion_turquesa);
                    bAceptar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_aceptar));
                    // The confirmation text is filled with the agency, year and folio from the
                    // response and rendered as HTML.
                    tvConfirmacion.setText(Html.fromHtml(getString(R.string.dialog_msj_confirmacion_denuncia_enviada, response.getInfo().getAgencia(), response.getInfo().getAno(), response.getInfo().getFolio())));
                } else if (mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
                    ivIcono.setImageResource(R.drawable.icono_informacion_morado);
                    bAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
                    tvConfirmacion.setText(Html.fromHtml(getString(R.string.dialog_msj_confirmacion_constancia_enviada, response.getInfo().getAgencia(), response.getInfo().getAno(), response.getInfo().getFolio())));
                }

                bAceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vista) {
                        // Accepting empties the back stack before closing the dialog, leaving the
                        // report flow.
                        reiniciarFragments();
                        dialogo.dismiss();
                    }
                });
                dialogo.show();
            } else {
                DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_error), response.getErrorMessage(), new DialogoUtil.OnOkListener() {
                    @Override
                    public void onOk() {
                    }
                }).show();
            }
        } else {
            // After a connection failure, pressing OK also empties the back stack, so the user
            // leaves this flow.
            DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_error), getString(R.string.error_fenomeno_conexion_internet), new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {
                    reiniciarFragments();
                }
            }).show();
        }
    }

    public void cargarOnBackPressedListenerEnActividad() {
        // Back hides the keyboard, pops this fragment, then finds the previous fragment by its tag
        // and reinstalls its back handler; that fragment must be in the manager, or the cast
        // result is null and the call fails.
        activityMenuLateral.setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public void doBack() {
                ViewUtil.ocultarTeclando(activityMenuLateral);
                activityMenuLateral.getSupportFragmentManager().popBackStack();
                FragmentFenomenoInformacionHecho fragmentFenomenoInformacionHecho = (FragmentFenomenoInformacionHecho) activityMenuLateral.getSupportFragmentManager().findFragmentByTag("FragmentFenomenoInformacionHecho");
                fragmentFenomenoInformacionHecho.cargarOnBackPressedListenerEnActividad();
            }
        });
    }

    public void reiniciarFragments() {
        // Clears the activity's back handler so no handler of a popped fragment stays in place.
        activityMenuLateral.setOnBackPressedListener(null);
        FragmentManager fm = activityMenuLateral.getSupportFragmentManager();
        // popBackStack is asynchronous, so the count does not fall inside the loop; one pop is
        // queued per entry, for example 3 entries queue 3 pops and empty the stack.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    /**
     * Sets the header's top margin for the action bar, then applies the robbery or loss colors and
     * images to the fixed views; other types keep the layout's defaults.
     */
    public void cargarEstilosVista() {
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, (LinearLayout.LayoutParams) ivFflcHeader.getLayoutParams());
        if (mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
            ivFflcHeader.setImageResource(R.drawable.header_robo_celular_parte_3);
            int color = getResources().getColor(R.color.robo_celular_color_titulo);
            tvFflcTituloListaVacia.setTextColor(color);
            ivFflcInformacionListaVacia.setImageResource(R.drawable.icono_informacion_turquesa);
            ibFflcAgregarCelular.setImageResource(R.drawable.btn_agregar_telefono_turquesa);
            bFflcRegresar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_regresar));
            bFflcEnviar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_aceptar));
        } else if (mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
            ivFflcHeader.setImageResource(R.drawable.header_extravio_celular_parte_3);
            int color = getResources().getColor(R.color.extravio_celular_color_titulo);
            tvFflcTituloListaVacia.setTextColor(color);
            ivFflcInformacionListaVacia.setImageResource(R.drawable.icono_informacion_morado);
            ibFflcAgregarCelular.setImageResource(R.drawable.btn_agregar_telefono_morado);
            bFflcRegresar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_regresar));
            bFflcEnviar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
        }
    }
}
