/*
 * Lists the documents attached to the phenomenon passed in the arguments, lets the user add or
 * edit them through a dialog, and sends the whole phenomenon to the web service. The list shown is
 * the phenomenon's own list object, and a global layout listener re-checks its size on every
 * layout pass to switch between the empty state and the list. Sending goes through a confirmation
 * alert and then a web service callback, which shows either a success dialog with agency, year and
 * folio or an error alert. While shown, the screen owns the activity's back handler and hands it
 * back to the previous fact-information fragment on back.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mp.custom_components.adapter.ListaEditarDocumentosAdapter;
import com.mp.denuncias.R;
import com.mp.server.db.base.EnvioFenomenoResponse;
import com.mp.util.DialogoUtil;
import com.mp.util.FragmentUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpDocumento;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;
import java.util.List;

public class FragmentFenomenoListadoDocumentos extends Fragment {

    public final static String TAG = "FragmentFenomenoListadoDocumentos";

    private ListView lvFfldListadoDocumentos;
    private Button bFfldRegresar, bFfldEnviar, bFfldRegresarPrincipal;
    private ImageView ibFfldAgregarDocumento, ivFfldInformacionListaVacia, ivFfldHeader;
    private LinearLayout lnFfldListaConDatos;
    private TextView tvFfldTituloListaVacia;
    private ScrollView svFfldListaVacia;

    /**
     * The phenomenon being filled in, read from the arguments and passed to the adapter, the
     * add/edit dialog and the send call.
     */
    private Fenomeno fenomeno;
    private ActivityMenuLateral activityMenuLateral;
    private ListaEditarDocumentosAdapter listaEditarDocumentosAdapter;

    /**
     * Null until a response without a connection error arrives; after that it holds the server's
     * id and is passed with any later send from this screen.
     */
    private Long idMpFenomeno;

    /**
     * The same list object as fenomeno's, not a copy, so documents added to that list change the
     * empty-state check.
     */
    private List<WrpDocumento> wrpDocumentos;

    /**
     * Kept in a field so onDestroyView can unregister the exact listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained across configuration changes, so fenomeno, idMpFenomeno and the adapter survive
        // while the view is rebuilt.
        setRetainInstance(true);

        activityMenuLateral = (ActivityMenuLateral) getActivity();
        fenomeno = (Fenomeno) getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());

        ViewUtil.ocultarTeclando(activityMenuLateral);

        // Guarantees a non-null list before it is cached and handed to the adapter; the new empty
        // list is stored back on the phenomenon so both refer to it.
        if (fenomeno.getListaDocumentos() == null) {
            fenomeno.setListaDocumentos(new ArrayList<WrpDocumento>());
        }
        wrpDocumentos = fenomeno.getListaDocumentos();

        View view = inflater.inflate(R.layout.fragment_fenomeno_listado_documentos, container, false);

        ivFfldHeader = (ImageView) view.findViewById(R.id.ffld_iv_header);
        tvFfldTituloListaVacia = (TextView) view.findViewById(R.id.ffld_tv_titulo_lista_vacia);
        ivFfldInformacionListaVacia = (ImageView) view.findViewById(R.id.ffld_iv_informacion_lista_vacia);
        ibFfldAgregarDocumento = (ImageView) view.findViewById(R.id.ffld_ib_agregar_documento);
        bFfldRegresar = (Button) view.findViewById(R.id.ffld_b_regresar);
        bFfldEnviar = (Button) view.findViewById(R.id.ffld_b_enviar);
        bFfldRegresarPrincipal = (Button) view.findViewById(R.id.ffld_b_regresar_principal);
        // Must run after the header, title, info icon, add button and both action buttons are
        // looked up, because it styles exactly those six views.
        cargarEstilosVista();
        svFfldListaVacia = (ScrollView) view.findViewById(R.id.ffld_sv_lista_vacia);
        lnFfldListaConDatos = (LinearLayout) view.findViewById(R.id.ffld_ln_lista_con_datos);
        lvFfldListadoDocumentos = (ListView) view.findViewById(R.id.ffld_lv_listado_documentos);

        bFfldEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarInformacion();
            }
        });

        // Both back buttons go through the activity's onBackPressed, the same path as the system
        // back key.
        bFfldRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityMenuLateral.onBackPressed();
            }
        });

        bFfldRegresarPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityMenuLateral.onBackPressed();
            }
        });

        ibFfldAgregarDocumento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // null means a new document; a non-null index is passed on to the dialog under the
                // indexDocumento key.
                crearDialogoAgregarEditarDocumento(null);
            }
        });

        // The adapter is set before the layout listener is registered, and the listener's first
        // pass then sets visibility from the list size.
        cargarDocumentosEnLista();
        cargarOnBackPressedListenerEnActividad();

        //Se recalculan la visibilidad y los margenes cada vez que se redistribuye la vista
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mostrarElementosIndicadosEnVista();
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while getView() still returns the view; a listener left
        // registered would keep calling into this fragment's old views.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    public void mostrarElementosIndicadosEnVista() {
        // Recomputed on each layout pass rather than after each add or delete, so any change to
        // the shared list shows at the next layout.
        boolean listaVacia = wrpDocumentos.size() == 0;

        svFfldListaVacia.setVisibility(listaVacia ? View.VISIBLE : View.GONE);
        lnFfldListaConDatos.setVisibility(listaVacia ? View.GONE : View.VISIBLE);
        // The back-to-main button is shown only while the list is empty.
        bFfldRegresarPrincipal.setVisibility(listaVacia ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams paramsBIbaAgregarDocumento = (RelativeLayout.LayoutParams) ibFfldAgregarDocumento.getLayoutParams();
        //El margin debe de ser por la izquierda, arriba, derecha, abajo; solo cambia la parte de abajo del boton
        int margenAnterior = paramsBIbaAgregarDocumento.bottomMargin;
        // Margins are in pixels. An empty list gives a bottom margin of 40; otherwise the margin
        // clears the send button, e.g. a 96 px button gives 98. The right margin is always 10.
        paramsBIbaAgregarDocumento.setMargins(0, 0, 10, listaVacia ? 40 : (bFfldEnviar.getHeight() + 2));
        // A margin changed in place on the existing LayoutParams only takes effect once a new
        // layout is requested; only a changed margin asks for one, or the layout never settles.
        if (margenAnterior != paramsBIbaAgregarDocumento.bottomMargin)
        ibFfldAgregarDocumento.requestLayout();
    }

    private void cargarDocumentosEnLista() {
        // The adapter is built from the phenomenon itself, not from wrpDocumentos.
        listaEditarDocumentosAdapter = new ListaEditarDocumentosAdapter(activityMenuLateral, fenomeno);
        lvFfldListadoDocumentos.setAdapter(listaEditarDocumentosAdapter);
    }

    public void crearDialogoAgregarEditarDocumento(Integer indexATrabajar) {
        DialogFragmentAgregarDocumento dialogFragmentAgregarDocumento = new DialogFragmentAgregarDocumento();

        // A new Bundle is set first because getArguments() returns null until one has been set.
        dialogFragmentAgregarDocumento.setArguments(new Bundle());
        dialogFragmentAgregarDocumento.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
        dialogFragmentAgregarDocumento.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.indexDocumento.name(), indexATrabajar);

        // Shown through the fragment manager this fragment belongs to, under a fixed tag.
        dialogFragmentAgregarDocumento.show(getFragmentManager(), "DialogFragmentAgregarDocumento");
    }

    public void enviarInformacion() {
        // Nothing is sent until the user confirms; cancel does nothing and leaves the list as it
        // is.
        DialogoUtil.mostrarAlertaConfirmacion(getActivity(), getString(R.string.alerta_header_confirmacion), getString(R.string.ffld_msg_pregunta_enviar_informacion),
                new DialogoUtil.OnOkListener() {
                    @Override
                    public void onOk() {
                        WebServicesOperations webServicesOperations = new WebServicesOperations(getActivity());
                        // Sends the phenomenon with idMpFenomeno, which is null on the first try.
                        // The result arrives through the callback and goes straight to
                        // procesarInfoEnviadaRespuesta.
                        webServicesOperations.RecepcionDenuncia(fenomeno, idMpFenomeno, new WebServicesOperations.RecepcionDenunciaResultado() {
                            @Override
                            public void procesoRecepcionDenunciaTerminado(EnvioFenomenoResponse envioFenomenoResponse) {
                                procesarInfoEnviadaRespuesta(envioFenomenoResponse);
                            }
                        });
                    }
                },
                new DialogoUtil.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    public void procesarInfoEnviadaRespuesta(EnvioFenomenoResponse envioFenomenoResponse) {
        // There are three outcomes. A connection error shows an alert whose OK resets the back
        // stack. A server error (idError other than 0) shows the server's message with an OK that
        // does nothing, so the user stays here and can retry. Otherwise a confirmation dialog is
        // shown.
        if (!envioFenomenoResponse.isErrorConexion()) {
            // Stored even when idError is nonzero, so a retry after a server error sends the id
            // the server returned.
            idMpFenomeno = envioFenomenoResponse.getIdFenomeno();
            if (envioFenomenoResponse.getIdError() == 0) {
                // The title is the denuncia title for the denuncia type, the constancia title for
                // the constancia type, and the literal "Información" for any other type.
                final String headerAlerta = IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno() ?
                        getString(R.string.dialog_msj_titulo_denuncia) : (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno() ?
                        getString(R.string.dialog_msj_titulo_constancia) : "Información");

                final Dialog dialog = DialogoUtil.crearFenomenoDialog(getActivity(), headerAlerta, R.layout.dialog_confirmacion_envio_fenomeno);

                ImageView ivInformacion = (ImageView) dialog.findViewById(R.id.dcef_iv_informacion_lista_vacia);
                TextView tvConfirmacion = (TextView) dialog.findViewById(R.id.dcef_tv_informacion_confirmacion);
                Button bAceptar = (Button) dialog.findViewById(R.id.dcef_b_aceptar);

                // For any other type, the icon, button color and message keep the layout's
                // defaults.
                if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
                    ivInformacion.setImageResource(R.drawable.icono_informacion_verde);
                    bAceptar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_aceptar));

                    // The response's agency, year and folio fill the message's format arguments in
                    // that order, and the result is rendered as HTML.
                    tvConfirmacion.setText(Html.fromHtml(getString(R.string.dialog_msj_confirmacion_denuncia_enviada,
                            envioFenomenoResponse.getInfo().getAgencia(), envioFenomenoResponse.getInfo().getAno(), envioFenomenoResponse.getInfo().getFolio())));
                } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
                    ivInformacion.setImageResource(R.drawable.icono_informacion_mostaza);
                    bAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_aceptar));

                    tvConfirmacion.setText(Html.fromHtml(getString(R.string.dialog_msj_confirmacion_constancia_enviada,
                            envioFenomenoResponse.getInfo().getAgencia(), envioFenomenoResponse.getInfo().getAno(), envioFenomenoResponse.getInfo().getFolio())));
                }

                bAceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back stack is reset before the dialog is dismissed.
                        reiniciarFragments();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else {
                DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_error), envioFenomenoResponse.getErrorMessage(),
                        new DialogoUtil.OnOkListener() {
                            @Override
                            public void onOk() {
                            }
                        }
                ).show();
            }
        } else {
            DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_error), getString(R.string.error_fenomeno_conexion_internet),
                    new DialogoUtil.OnOkListener() {
                        @Override
                        public void onOk() {
                            reiniciarFragments();
                        }
                    }).show();
        }
    }

    public void cargarOnBackPressedListenerEnActividad() {
        // Replaces the activity's back handler for as long as this screen is on top.
        activityMenuLateral.setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public void doBack() {
                ViewUtil.ocultarTeclando(activityMenuLateral);
                // Pops this screen, then reinstalls the back handler of the fragment tagged
                // "FragmentFenomenoInformacionHecho"; without that step the activity would keep
                // this fragment's handler.
                activityMenuLateral.getSupportFragmentManager().popBackStack();

                FragmentFenomenoInformacionHecho fragmentFenomenoInformacionHecho =
                        (FragmentFenomenoInformacionHecho) activityMenuLateral.getSupportFragmentManager()
                                .findFragmentByTag("FragmentFenomenoInformacionHecho");
                fragmentFenomenoInformacionHecho.cargarOnBackPressedListenerEnActividad();
            }
        });
    }

    public void reiniciarFragments() {
        // Clears the back handler first, so no handler from the screens being popped stays
        // installed.
        activityMenuLateral.setOnBackPressedListener(null);
        FragmentManager fragmentManager = activityMenuLateral.getSupportFragmentManager();
        // popBackStack only queues a pop, so the entry count read on each pass does not drop while
        // the loop runs. One pop is queued per entry, e.g. three entries give three pops and an
        // empty stack.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    public ListaEditarDocumentosAdapter getListaEditarDocumentosAdapter() {
        return listaEditarDocumentosAdapter;
    }

    public void cargarEstilosVista() {
        // Sets the header's top margin from the action bar before any images or colors are
        // applied.
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, (LinearLayout.LayoutParams) ivFfldHeader.getLayoutParams());

        // Only the two document-phenomenon types are styled; any other type keeps the layout
        // defaults.
        if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            ivFfldHeader.setImageResource(R.drawable.header_robo_objeto_documento_parte_3);

            int colorTitulo = getResources().getColor(R.color.robo_objeto_documento_color_titulo);
            tvFfldTituloListaVacia.setTextColor(colorTitulo);

            ivFfldInformacionListaVacia.setImageResource(R.drawable.icono_informacion_verde);
            ibFfldAgregarDocumento.setImageResource(R.drawable.btn_agregar_documento_verde);
            bFfldRegresar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_regresar));
            bFfldEnviar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_aceptar));
        } else if (IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
            ivFfldHeader.setImageResource(R.drawable.header_extravio_objeto_documento_parte_3);

            int colorTitulo = getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
            tvFfldTituloListaVacia.setTextColor(colorTitulo);

            ivFfldInformacionListaVacia.setImageResource(R.drawable.icono_informacion_mostaza);
            ibFfldAgregarDocumento.setImageResource(R.drawable.btn_agregar_documento_mostaza);
            bFfldRegresar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_regresar));
            bFfldEnviar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_aceptar));
        }
    }
}
