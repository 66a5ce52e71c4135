/*
 * Shows the last screen of an employee report, where the user enters the prosecutor's office, the
 * employee, the reason, the complaint detail and an optional file number made of agency, year and
 * folio, then sends the report. onCreateView fills the fields from the ReporteEmpleado passed in
 * the arguments. The send button runs validarInformacion, then ingresarInfo to rebuild the detail
 * list, then enviarInformacion to confirm and send. The response handler may send a second time,
 * depending on the flags notify, sent and isCorrupcion. The back listener and reiniciarFragments
 * keep the activity's single back listener in step with the fragment back stack.
 */
package com.mp.activity.denuncia;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.server.db.base.EnvioReporteEmpleadoResponse;
import com.mp.util.DataUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.FragmentUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.DetalleReporteEmpleado;
import com.mp.wrp.ReporteEmpleado;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;
import java.util.List;

public class FragmentReporteEmpleadoDatosReporte extends Fragment
{
    
    public static final String TAG = "FragmentReporteEmpleadoDatosReporte";
    private ActivityMenuLateral activityMenuLateral;
    private EditText etFredrpNombreFiscalia;
    private EditText etFredrpNombreEmpleado;
    private EditText etFredrpPuestoEmpleado;
    private Spinner spFredrpMotivo;
    private EditText etFredrpDetalleDenuncia;
    private EditText etFredrpAgencia;
    private EditText etFredrpAno;
    private EditText etFredrpFolio;
    private ImageView ivFredrHeader;
    /**
     * The report received in the arguments; ingresarInfo replaces its detail list, and the second
     * send changes its form id.
     */
    private ReporteEmpleado reporteEmpleado;
    /**
     * Entries keyed by detail-request id; ingresarInfo rebuilds it, so it holds only the ids this
     * screen writes.
     */
    private List<DetalleReporteEmpleado> detalles;
    private Long idMpReporteEmpleado;
    /**
     * Set by ingresarInfo when the chosen reason's catalog id is "4"; such a report is sent twice.
     */
    private boolean isCorrupcion;
    /**
     * Whether the next successful response shows the confirmation dialog. It is false only for the
     * first of the two sends of a report flagged isCorrupcion.
     */
    private boolean notify = true;
    /**
     * Stays true until the first of the two sends succeeds. After that,
     * procesarInfoEnviadaRespuesta starts no further send.
     */
    private boolean sent = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        
        // A retained fragment keeps these fields, including sent and notify, when the activity is
        // recreated, so a pending second send keeps its state.
        setRetainInstance(true);
        activityMenuLateral = (ActivityMenuLateral) getActivity();
        ViewUtil.ocultarTeclando(activityMenuLateral);
        // The arguments must hold a ReporteEmpleado under "reporteEmpleado"; detalles aliases its
        // list until ingresarInfo replaces it.
        reporteEmpleado = (ReporteEmpleado) getArguments().getSerializable("reporteEmpleado");
        detalles = reporteEmpleado.getDetalles();
        View rootView = inflater.inflate(R.layout.fragment_reporte_empleado_datos_reporte, container, false);
        
        ivFredrHeader = (ImageView) rootView.findViewById(R.id.fredr_iv_header);
        etFredrpNombreFiscalia = (EditText) rootView.findViewById(R.id.fredr_et_nombre_fiscalia);
        etFredrpNombreEmpleado = (EditText) rootView.findViewById(R.id.fredr_et_nombre_empleado);
        etFredrpPuestoEmpleado = (EditText) rootView.findViewById(R.id.fredr_et_puesto_empleado);
        spFredrpMotivo = (Spinner) rootView.findViewById(R.id.fredr_sp_motivo);
        etFredrpDetalleDenuncia = (EditText) rootView.findViewById(R.id.fredr_et_detalle_denuncia);
        etFredrpAgencia = (EditText) rootView.findViewById(R.id.fredr_et_agencia);
        etFredrpAno = (EditText) rootView.findViewById(R.id.fredr_et_ano);
        etFredrpFolio = (EditText) rootView.findViewById(R.id.fredr_et_folio);
        
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, (LinearLayout.LayoutParams) ivFredrHeader.getLayoutParams());
        
        //Listener para boton go back.
        Button bFredrRegresar = (Button) rootView.findViewById(R.id.fredr_b_regresar);
        // The button goes through the activity's back handling, so it runs the listener that
        // cargarOnBackPressedListenerEnActividad registers.
        bFredrRegresar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activityMenuLateral.onBackPressed();
            }
        });
        
        //Listener para boton Enviar
        Button bFredrEnviar = (Button) rootView.findViewById(R.id.fredr_b_enviar);
        bFredrEnviar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ingresarInfo must run before enviarInformacion: it sets notify and isCorrupcion
                // and rebuilds the list that procesarNombre and the request read.
                if (validarInformacion())
                {
                    ingresarInfo();
                    enviarInformacion();
                }
            }
        });
        
        MpDescripcionCatalogoArrayAdapter adapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.MOTIVO);
        spFredrpMotivo.setAdapter(adapter);
        
        // Presentacion de información resumida
        String[] expediente = null;
        String nombreFiscalia = "";
        String nombreEmpleado = "";
        String puestoEmpleado = "";
        String motivo = "";
        String detalleDenuncia = "";
        // Restores values written by an earlier ingresarInfo, for example after the user goes back
        // and returns. Ids 6 to 10 map to the visible fields and 13 to the file number; a missing
        // id leaves its field empty.
        for (DetalleReporteEmpleado detalle : detalles)
        {
            if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("6"))
            {
                nombreFiscalia = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("7"))
            {
                nombreEmpleado = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("8"))
            {
                puestoEmpleado = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("9"))
            {
                motivo = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("10"))
            {
                detalleDenuncia = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("13"))
            {
                if (!detalle.getValor().equalsIgnoreCase(""))
                {
                    // Conserva las partes vacias para que agencia, año y folio sigan en su posicion
                    expediente = detalle.getValor().split("-", -1);
                }
            }
        }
        etFredrpNombreFiscalia.setText(nombreFiscalia);
        etFredrpNombreEmpleado.setText(nombreEmpleado);
        etFredrpPuestoEmpleado.setText(puestoEmpleado);
        
        // The reason is stored by catalog name, so the spinner position is looked up by name and
        // not by id.
        int position = adapter.obtenerPosicionPorNombreCatalogo(motivo);
        spFredrpMotivo.setSelection(position);
        
        etFredrpDetalleDenuncia.setText(detalleDenuncia);
        
        // A value without dashes splits into one part and leaves the three fields empty. A value
        // such as "12--7" gives three parts, "12", "" and "7", in order.
        if (expediente != null && expediente.length >= 3)
        {
            etFredrpAgencia.setText(expediente[0]);
            etFredrpAno.setText(expediente[1]);
            etFredrpFolio.setText(expediente[2]);
        }
        // Registered last, so this fragment takes over back presses once its views exist.
        cargarOnBackPressedListenerEnActividad();
        
        return rootView;
    }

    /**
     * The office name and the complaint detail are required; the employee name and post are
     * optional. The file number is all or nothing: if any of agency, year or folio is filled, the
     * blank ones are reported. For example, only the year filled reports agency and folio. A null
     * from the trimming helper counts as blank.
     */
    public boolean validarInformacion()
    {
        DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);
        
        String nombreFiscalia = DataUtil.ifBlankReturnNullElseTrim(etFredrpNombreFiscalia.getText());
        String detalleDenuncia = DataUtil.ifBlankReturnNullElseTrim(etFredrpDetalleDenuncia.getText());
        String agencia = DataUtil.ifBlankReturnNullElseTrim(etFredrpAgencia.getText());
        String ano = DataUtil.ifBlankReturnNullElseTrim(etFredrpAno.getText());
        String folio = DataUtil.ifBlankReturnNullElseTrim(etFredrpFolio.getText());
        
        if (nombreFiscalia == null)
        {
            mensajeValidacion.agregarRequerido(getString(R.string.fredrp_label_nombre_fiscalia));
        }
        if (detalleDenuncia == null)
        {
            mensajeValidacion.agregarRequerido(getString(R.string.fredrp_label_detalle_denuncia));
        }
        if (agencia != null || ano != null || folio != null)
        {
            if (agencia == null)
            {
                mensajeValidacion.agregarRequerido(getString(R.string.fredrp_label_agencia));
            }
            if (ano == null)
            {
                mensajeValidacion.agregarRequerido(getString(R.string.fredrp_label_ano));
            }
            if (folio == null)
            {
                mensajeValidacion.agregarRequerido(getString(R.string.fredrp_label_folio));
            }
        }
        
        // All missing labels are gathered first and shown in one alert. The user stays on the
        // screen to correct them.
        if (mensajeValidacion.tieneMensajes())
        {
            DialogoUtil.mostrarAlertaOK(activityMenuLateral,
                    getString(R.string.alerta_header_informacion),
                    mensajeValidacion.toString(),
                    new DialogoUtil.OnOkListener()
                    {
                        @Override
                        public void onOk()
                        {
                        }
                    }
            ).show();
            return false;
        }
        return true;
    }

    /**
     * Keeps only the previous screen's entries (ids 1, 11, 14, 4, 5 and 12) and drops every other
     * entry. It then appends this screen's current values under ids 6 to 10 and 13. Because the
     * list is rebuilt and not edited, repeated calls from back presses or repeated sends leave no
     * duplicates.
     */
    public void ingresarInfo()
    {
        String nombreFiscalia = "";
        String nombreEmpleado = "";
        String puestoEmpleado = "";
        String fechaHora = "";
        String lugarHecho = "";
        String descripcionHecho = "";
        for (DetalleReporteEmpleado detalle : detalles)
        {
            if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("1"))
            {
                nombreFiscalia = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("11"))
            {
                nombreEmpleado = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("14"))
            {
                puestoEmpleado = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("4"))
            {
                fechaHora = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("5"))
            {
                lugarHecho = detalle.getValor();
            }
            else if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("12"))
            {
                descripcionHecho = detalle.getValor();
            }
        }
        // A new list is built, so the loop above reads the old entries before they are replaced.
        detalles = new ArrayList<DetalleReporteEmpleado>();
        DetalleReporteEmpleado detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("1");
        detalle.setValor(nombreFiscalia);
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("11");
        detalle.setValor(nombreEmpleado);
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("14");
        detalle.setValor(puestoEmpleado);
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("4");
        detalle.setValor(fechaHora);
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("5");
        detalle.setValor(lugarHecho);
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setValor(descripcionHecho);
        detalle.setIdDetalleSolicitud("12");
        detalles.add(detalle);
        
        // The spinner's adapter holds MpDescripcionCatalogo items; both the name and the id of the
        // selected item are used below.
        MpDescripcionCatalogo mdcSeleccionada = (MpDescripcionCatalogo) spFredrpMotivo.getSelectedItem();
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("6");
        detalle.setValor(DataUtil.ifBlankReturnNullElseTrim(etFredrpNombreFiscalia.getText()));
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("7");
        detalle.setValor(DataUtil.ifBlankReturnNullElseTrim(etFredrpNombreEmpleado.getText()));
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("8");
        detalle.setValor(DataUtil.ifBlankReturnNullElseTrim(etFredrpPuestoEmpleado.getText()));
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("9");
        detalle.setValor(DataUtil.ifBlankReturnNullElseTrim(mdcSeleccionada.getNombre()));
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("10");
        detalle.setValor(DataUtil.ifBlankReturnNullElseTrim(etFredrpDetalleDenuncia.getText()));
        detalles.add(detalle);
        detalle = new DetalleReporteEmpleado();
        detalle.setIdDetalleSolicitud("13");
        // Joins the raw texts without trimming. For example, "12", "" and "7" give "12--7", and
        // three empty fields give "--", which onCreateView treats as three empty parts.
        detalle.setValor(etFredrpAgencia.getText()+"-"+etFredrpAno.getText()+"-"+etFredrpFolio.getText());
        detalles.add(detalle);
        reporteEmpleado.setDetalles(detalles);
        
        // The catalog id, not the name, decides whether the report is sent twice.
        if (mdcSeleccionada.getId_mp_descripcion_catalogo().equalsIgnoreCase("4"))
        {
            isCorrupcion = true;
            // Once the first send has succeeded (sent is false), a new press only repeats the
            // second send, so its success shows the confirmation.
            notify = !sent;
        }
        else
        {
            isCorrupcion = false;
            notify = true;
        }
    }

    /**
     * procesarNombre runs before the confirmation dialog, so cancelling still leaves its change in
     * the list. Sending again does not change it further, since no commas remain.
     */
    public void enviarInformacion()
    {
        procesarNombre();
        DialogoUtil.mostrarAlertaConfirmacion(getActivity(),
                getString(R.string.alerta_header_confirmacion),
                getString(R.string.fflc_msg_pregunta_enviar_informacion),
                new DialogoUtil.OnOkListener()
                {
                    @Override
                    public void onOk()
                    {
                        doRequest();
                    }
                },
                new DialogoUtil.OnCancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                    }
                }
        ).show();
    }
    
    /**
     * Each call builds a new WebServicesOperations and sends the whole reporteEmpleado, so the
     * second send carries the same details under another form id. The result arrives through the
     * callback, not as a return value.
     */
    private void doRequest()
    {
        WebServicesOperations webServicesOperations = new WebServicesOperations(getActivity());
        webServicesOperations.RecepcionQueja(reporteEmpleado, 0l,
            new WebServicesOperations.RecepcionReporteEmpleadoResultado()
            {
                @Override
                public void procesoRecepcionReporteEmpleadoTerminado(EnvioReporteEmpleadoResponse resp)
                {
                    procesarInfoEnviadaRespuesta(resp);
                }
            }
        );
    }
    
    /**
     * Turns commas in entry "1" into spaces and trims only the ends. For example, "Perez, Juan"
     * becomes "Perez  Juan", with two inner spaces.
     */
    public void procesarNombre()
    {
        for (DetalleReporteEmpleado detalle : detalles)
        {
            if (detalle.getIdDetalleSolicitud().equalsIgnoreCase("1"))
            {
                detalle.setValor(detalle.getValor().replace(",", " ").trim());
            }
        }
    }

    /**
     * A connection error shows an alert whose OK resets the whole flow. A server error (idError
     * other than 0) shows the server's message and keeps the screen, so the user can press send
     * again.
     */
    public void procesarInfoEnviadaRespuesta(EnvioReporteEmpleadoResponse resp)
    {
        if (!resp.isErrorConexion())
        {
            if (resp.getIdError() == 0)
            {
                // Trace for a reason with catalog id 4 on the first press: notify is false, so no
                // dialog appears. The block below then sets sent to false and notify to true, and
                // sends again. When that second send succeeds, the dialog appears, and because
                // sent is now false no third send starts.
                if (notify == true)
                {
                    final Dialog dialogo = DialogoUtil.crearFenomenoDialog(getActivity(), getString(R.string.dcef_msg_titulo_reporte_empleado), R.layout.dialog_confirmacion_envio_fenomeno);
                    ImageView ivInformacion = (ImageView) dialogo.findViewById(R.id.dcef_iv_informacion_lista_vacia);
                    TextView tvConfirmacion = (TextView) dialogo.findViewById(R.id.dcef_tv_informacion_confirmacion);
                    Button btnAceptar = (Button) dialogo.findViewById(R.id.dcef_b_aceptar);

                    ivInformacion.setImageResource(R.drawable.icono_informacion_azul);
                    tvConfirmacion.setText(R.string.dcef_msg_confirmacion_reporte_empleado_enviado);
                    btnAceptar.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Resetting the back stack before dismissing returns the user to the
                            // start of the flow once the report is accepted.
                            reiniciarFragments();
                            dialogo.dismiss();
                        }
                    });
                    dialogo.show();
                }
                // The form id is changed before the second request; ingresarInfo does not restore
                // it, so any later press sends under "91" again.
                if (isCorrupcion && sent)
                {
                    sent = false;
                    notify = true;
                    reporteEmpleado.setIdFormulario("91");
                    doRequest();
                }
            }
            else
            {
                DialogoUtil.mostrarAlertaOK(getActivity(),
                        getString(R.string.alerta_header_error),
                        resp.getErrorMessage(),
                        new DialogoUtil.OnOkListener()
                        {
                            @Override
                            public void onOk()
                            {
                            }
                        }
                ).show();
            }
        }
        else
        {
            DialogoUtil.mostrarAlertaOK(getActivity(),
                    getString(R.string.alerta_header_error),
                    getString(R.string.error_fenomeno_conexion_internet),
                    new DialogoUtil.OnOkListener()
                    {
                        @Override
                        public void onOk()
                        {
                            reiniciarFragments();
                        }
                    }
            ).show();
        }
    }
    
    /**
     * The activity holds one back listener. Going back therefore saves this screen's edits with
     * ingresarInfo, so the previous screen and any later return see them. It then pops this
     * fragment and hands the listener back to the fragment found by tag
     * "FragmentReporteEmpleadoInformacionPersonal".
     */
    public void cargarOnBackPressedListenerEnActividad()
    {
        activityMenuLateral.setOnBackPressedListener(new OnBackPressedListener()
        {
            @Override
            public void doBack()
            {
                ingresarInfo();
                ViewUtil.ocultarTeclando(activityMenuLateral);
                FragmentManager fmActividad = activityMenuLateral.getSupportFragmentManager();
                fmActividad.popBackStack();
                
                // The lookup expects that fragment to be in the manager under that tag; the cast
                // and the call assume it is there.
                FragmentReporteEmpleadoInformacionPersonal fragmentReporteEmpleadoInformacionPersonal = (FragmentReporteEmpleadoInformacionPersonal) activityMenuLateral.getSupportFragmentManager().findFragmentByTag("FragmentReporteEmpleadoInformacionPersonal");
                fragmentReporteEmpleadoInformacionPersonal.cargarOnBackPressedListenerEnActividad();
            }
        });
    }
    
    /**
     * The listener is cleared first, so a back press during or after the reset no longer runs this
     * fragment's doBack. popBackStack is asynchronous, so the count stays the same during the loop
     * and one pop is queued for each back stack entry, which empties the stack.
     */
    public void reiniciarFragments()
    {
        activityMenuLateral.setOnBackPressedListener(null);
        FragmentManager fmActividad = activityMenuLateral.getSupportFragmentManager();
        for (int i = 0; i < fmActividad.getBackStackEntryCount(); i++)
        {
            fmActividad.popBackStack();
        }
    }
}
