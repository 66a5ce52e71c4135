/*
 * Shows a step of the employee report form. It reads the ReporteEmpleado passed in the arguments
 * under "reporteEmpleado", fills the name fields from its detail with id "1", and hides the
 * lawyer-registration rows when detail "14" holds "2". Pressing next runs validarInformacion. Only
 * if that passes does ingresarInfo rebuild the report's detail list from the screen, and then
 * empezarSiguienteFragment adds FragmentReporteEmpleadoDatosReporte with the same report object.
 * The listener installed by cargarOnBackPressedListenerEnActividad sends the activity's back
 * action to regresar, which asks for confirmation, clears the listener on confirm and installs it
 * again on cancel.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.FragmentUtil;
import com.mp.util.ViewUtil;
import com.mp.wrp.DetalleReporteEmpleado;
import com.mp.wrp.ReporteEmpleado;
import com.mp.wrp.WrpFenomeno;

import java.util.ArrayList;
import java.util.List;

public class FragmentReporteEmpleadoInformacionPersonal extends Fragment {

    public static final String TAG = "FragmentReporteEmpleadoInformacionPersonal";

    /**
     * Working list of the report's details: first the list from reporteEmpleado.getDetalles(),
     * then replaced by the new list built in ingresarInfo, which is stored back into the report.
     */
    private List<DetalleReporteEmpleado> detalles;
    private ReporteEmpleado reporteEmpleado;
    private WrpFenomeno.PersonaPrincipal personaPrincipal;

    /**
     * Host activity, cast in onCreateView; attaching this fragment to any other activity type
     * makes that cast throw ClassCastException. It supplies dialogs, the fragment manager and the
     * back listener.
     */
    private ActivityMenuLateral activityMenuLateral;

    private ImageView ivFreipHeader;
    private EditText etFreipNombres;
    private EditText etFreipPrimerApellido;
    private EditText etFreipSegundoApellido;
    private EditText etFreipCorreoElectronico;
    private EditText etFreipTelefono;
    private CheckBox cbFreipAbogado;
    private EditText etFreipColegiado;
    private LinearLayout llFreipColegiado;
    private LinearLayout llFreipSeleccionColegiado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this same fragment instance and its fields across configuration changes such as
        // rotation, instead of recreating it.
        setRetainInstance(true);

        activityMenuLateral = (ActivityMenuLateral) getActivity();
        ViewUtil.ocultarTeclando(activityMenuLateral);

        Bundle argumentos = getArguments();
        // Requires arguments holding a serializable ReporteEmpleado under "reporteEmpleado"; with
        // no arguments getArguments returns null and this line throws. empezarSiguienteFragment
        // uses the same key to pass the report on.
        reporteEmpleado = (ReporteEmpleado) argumentos.getSerializable("reporteEmpleado");
        detalles = reporteEmpleado.getDetalles();

        View rootView = inflater.inflate(R.layout.fragment_reporte_empleado_informacion_personal, container, false);

        ivFreipHeader = (ImageView) rootView.findViewById(R.id.freip_iv_header);
        etFreipNombres = (EditText) rootView.findViewById(R.id.freip_et_nombres);
        etFreipPrimerApellido = (EditText) rootView.findViewById(R.id.freip_et_primer_apellido);
        etFreipSegundoApellido = (EditText) rootView.findViewById(R.id.freip_et_segundo_apellido);
        etFreipCorreoElectronico = (EditText) rootView.findViewById(R.id.freip_et_correo_electronico);
        etFreipTelefono = (EditText) rootView.findViewById(R.id.freip_et_telefono);

        cbFreipAbogado = (CheckBox) rootView.findViewById(R.id.freip_cb_abogado);

        etFreipColegiado = (EditText) rootView.findViewById(R.id.freip_et_colegiado);
        llFreipColegiado = (LinearLayout) rootView.findViewById(R.id.freip_ll_colegiado);
        llFreipSeleccionColegiado = (LinearLayout) rootView.findViewById(R.id.freip_ll_seleccion_abogado);

        ivFreipHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The cast assumes the header sits inside a LinearLayout; FragmentUtil then adjusts its
        // top margin for the action bar.
        FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, (LinearLayout.LayoutParams) ivFreipHeader.getLayoutParams());

        // Detail id "1" holds the names as one comma-joined string in the format ingresarInfo
        // writes; for example "Ana,López," splits into ["Ana","López",""], so the second surname
        // field is set empty.
        for (DetalleReporteEmpleado detalleReporteEmpleado : detalles) {
            if (detalleReporteEmpleado.getIdDetalleSolicitud().equalsIgnoreCase("1")) {
                // Se conservan las partes vacías para que el segundo apellido opcional no reduzca el arreglo
                String[] nombres = detalleReporteEmpleado.getValor().split(",", -1);
                if (nombres.length > 0) {
                    etFreipNombres.setText(nombres[0]);
                    etFreipPrimerApellido.setText(nombres[1]);
                    etFreipSegundoApellido.setText(nombres[2]);
                }
            }
        }
        // Only the value "2" in detail "14" hides both the registration-number row and the
        // lawyer-choice row; any other value leaves the layout as inflated.
        for (DetalleReporteEmpleado detalleReporteEmpleado : detalles) {
            if (detalleReporteEmpleado.getIdDetalleSolicitud().equalsIgnoreCase("14")) {
                if (detalleReporteEmpleado.getValor().equalsIgnoreCase("2")) {
                    llFreipColegiado.setVisibility(View.GONE);
                    llFreipSeleccionColegiado.setVisibility(View.GONE);

                }
            }
        }

        // The checkbox toggles only the registration-number row, and validarInformacion requires
        // that number only while the box is checked.
        cbFreipAbogado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cbFreipAbogado = (CheckBox) v;

                if (cbFreipAbogado.isChecked()) {
                    llFreipColegiado.setVisibility(View.VISIBLE);
                } else {
                    llFreipColegiado.setVisibility(View.GONE);
                }

            }
        });

        ((Button) rootView.findViewById(R.id.freip_b_siguiente)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are rebuilt and the next screen opened only after validation passes; on
                // failure validarInformacion has already shown its dialog and nothing is saved.
                if (validarInformacion()) {
                    ingresarInfo();
                    empezarSiguienteFragment();

                }
            }
        });

        ((Button) rootView.findViewById(R.id.freip_b_regresar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the back button to the activity's back handling rather than calling
                // regresar directly.
                activityMenuLateral.onBackPressed();
            }
        });

        // Registered on every view creation, so while this screen is shown the activity's back
        // action goes to this fragment's confirmation.
        cargarOnBackPressedListenerEnActividad();

        return rootView;
    }

    /**
     * Método que se debe de llamar cuando se presiona el botón siguiente.
     * Como su nombre lo indica, valida la información ingresada por el usuario, en caso de presentarse errores,
     * muestra un mensaje indicándole el usuario que campos no han sido llenados
     */
    public boolean validarInformacion() {

        // Gathers every missing field and format error into one message, so the user sees all
        // problems in a single dialog instead of one per press.
        DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);

        // The checks below treat a null result from DataUtil.ifBlankReturnNullElseTrim as a
        // missing field.
        String correoElectronico = DataUtil.ifBlankReturnNullElseTrim(etFreipCorreoElectronico.getText());
        String telefono = DataUtil.ifBlankReturnNullElseTrim(etFreipTelefono.getText());
        String nombres = DataUtil.ifBlankReturnNullElseTrim(etFreipNombres.getText());
        String primerApellido = DataUtil.ifBlankReturnNullElseTrim(etFreipPrimerApellido.getText());
        String colegiado = DataUtil.ifBlankReturnNullElseTrim(etFreipColegiado.getText());

        if (nombres == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.freip_label_nombres));
        }

        if (primerApellido == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.freip_label_primer_apellido));
        }

        // The format is checked only when an email is present, so an empty email produces one
        // "required" entry and no format error.
        if (correoElectronico == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.freip_label_correo_electronico));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(correoElectronico).matches()) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.freip_error_correo_electronico_formato));
        }

        // The phone must be exactly 8 characters long: "12345678" passes, while "1234567" or
        // "123456789" adds the length error.
        if (telefono == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.freip_label_telefono));
        } else if (telefono.length() != 8) {
            mensajeValidacion.agregarMensajeExtra(getString(R.string.freip_error_telefono_longitud));
        }

        // The registration number is required only while the lawyer box is checked; when the box
        // is unchecked, any typed value is still saved by ingresarInfo.
        if (cbFreipAbogado.isChecked() && colegiado == null) {
            mensajeValidacion.agregarRequerido(getString(R.string.freip_label_colegiado));
        }

        // The OK listener does nothing because the dialog only informs; returning false keeps the
        // next-button handler from saving or navigating.
        if (mensajeValidacion.tieneMensajes()) {

            DialogoUtil.mostrarAlertaOK(activityMenuLateral, getString(R.string.alerta_header_informacion), mensajeValidacion.toString(), new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {
                }
            }).show();

            return false;

        }

        return true;

    }

    /**
     * Método que se debe de llamar cuando las validaciones de la pantalla hayan sido satisfactorias, en este caso, es cuando el usuario ha ingresado correctamente
     * su información. Procede a ingresar los datos de la pantalla al reporteEmpleado.
     */
    public void ingresarInfo() {

        // Category (id "11") and result (id "14") are read before the list is replaced; if either
        // is absent, it is written back as an empty string.
        String categoria_id = "";
        String resultado_denuncia = "";

        for (DetalleReporteEmpleado detalleReporteEmpleado : detalles) {
            if (detalleReporteEmpleado.getIdDetalleSolicitud().equalsIgnoreCase("11")) {
                categoria_id = detalleReporteEmpleado.getValor();
            } else if (detalleReporteEmpleado.getIdDetalleSolicitud().equalsIgnoreCase("14")) {
                resultado_denuncia = detalleReporteEmpleado.getValor();
            }
        }

        // The old list is set aside and a new one built, so only details with ids 1 and 4 through
        // 14 survive, and any other id is dropped from the report.
        List<DetalleReporteEmpleado> detallesAnteriores = detalles;
        detalles = new ArrayList<>();

        String numero_reportado = "";
        String tipo_telefono = "";
        String numero_telefono_fijo= "";
        String numero_telefono_celular= "";
        String extension = "";
        String descripcion = "";

        // Carries over the phone and description details from earlier steps. If an id appears more
        // than once, the last occurrence wins; if one is missing, it becomes "".
        for (DetalleReporteEmpleado detalleReporteEmpleado2 : detallesAnteriores) {
            if (detalleReporteEmpleado2.getIdDetalleSolicitud().equalsIgnoreCase("6")) {
                numero_reportado = detalleReporteEmpleado2.getValor();
            } else  if (detalleReporteEmpleado2.getIdDetalleSolicitud().equalsIgnoreCase("7")) {
                tipo_telefono = detalleReporteEmpleado2.getValor();
            }else  if (detalleReporteEmpleado2.getIdDetalleSolicitud().equalsIgnoreCase("8")) {
                numero_telefono_fijo = detalleReporteEmpleado2.getValor();
            }else  if (detalleReporteEmpleado2.getIdDetalleSolicitud().equalsIgnoreCase("9")) {
                numero_telefono_celular = detalleReporteEmpleado2.getValor();
            }else  if (detalleReporteEmpleado2.getIdDetalleSolicitud().equalsIgnoreCase("10")) {
                extension = detalleReporteEmpleado2.getValor();
            }else  if (detalleReporteEmpleado2.getIdDetalleSolicitud().equalsIgnoreCase("13")) {
                descripcion = detalleReporteEmpleado2.getValor();
            }
        }

        // Each carried id is added once, in the fixed order 6, 7, 8, 9, 10, 13, followed by the
        // screen values 1, 11, 14, 4, 5, 12.
        DetalleReporteEmpleado detalleReporteEmpleado7 = new DetalleReporteEmpleado();
        detalleReporteEmpleado7.setIdDetalleSolicitud("6");
        detalleReporteEmpleado7.setValor(numero_reportado);
        detalles.add(detalleReporteEmpleado7);

        DetalleReporteEmpleado detalleReporteEmpleado12 = new DetalleReporteEmpleado();
        detalleReporteEmpleado12.setIdDetalleSolicitud("7");
        detalleReporteEmpleado12.setValor(tipo_telefono);
        detalles.add(detalleReporteEmpleado12);

        DetalleReporteEmpleado detalleReporteEmpleado8 = new DetalleReporteEmpleado();
        detalleReporteEmpleado8.setIdDetalleSolicitud("8");
        detalleReporteEmpleado8.setValor(numero_telefono_fijo);
        detalles.add(detalleReporteEmpleado8);

        DetalleReporteEmpleado detalleReporteEmpleado9 = new DetalleReporteEmpleado();
        detalleReporteEmpleado9.setIdDetalleSolicitud("9");
        detalleReporteEmpleado9.setValor(numero_telefono_celular);
        detalles.add(detalleReporteEmpleado9);

        DetalleReporteEmpleado detalleReporteEmpleado10 = new DetalleReporteEmpleado();
        detalleReporteEmpleado10.setIdDetalleSolicitud("10");
        detalleReporteEmpleado10.setValor(extension);
        detalles.add(detalleReporteEmpleado10);

        DetalleReporteEmpleado detalleReporteEmpleado13 = new DetalleReporteEmpleado();
        detalleReporteEmpleado13.setIdDetalleSolicitud("13");
        detalleReporteEmpleado13.setValor(descripcion);
        detalles.add(detalleReporteEmpleado13);



        DetalleReporteEmpleado detalleReporteEmpleado = new DetalleReporteEmpleado();
        detalleReporteEmpleado.setIdDetalleSolicitud("1");
        // Uses the same comma format that onCreateView splits, with the raw untrimmed text; "Ana",
        // "López" and an empty second surname give "Ana,López,".
        String nombres = etFreipNombres.getText() + "," + etFreipPrimerApellido.getText() + "," + etFreipSegundoApellido.getText();
        detalleReporteEmpleado.setValor(nombres);
        detalles.add(detalleReporteEmpleado);

        DetalleReporteEmpleado detalleReporteEmpleado5 = new DetalleReporteEmpleado();
        detalleReporteEmpleado5.setIdDetalleSolicitud("11");
        detalleReporteEmpleado5.setValor(categoria_id);
        detalles.add(detalleReporteEmpleado5);

        DetalleReporteEmpleado detalleReporteEmpleado4 = new DetalleReporteEmpleado();
        detalleReporteEmpleado4.setIdDetalleSolicitud("14");
        detalleReporteEmpleado4.setValor(resultado_denuncia);
        detalles.add(detalleReporteEmpleado4);

        DetalleReporteEmpleado detalleReporteEmpleado2 = new DetalleReporteEmpleado();
        detalleReporteEmpleado2.setIdDetalleSolicitud("4");
        // Unlike the names, email and phone pass through DataUtil.ifBlankReturnNullElseTrim before
        // being stored.
        detalleReporteEmpleado2.setValor(DataUtil.ifBlankReturnNullElseTrim(etFreipCorreoElectronico.getText()));
        detalles.add(detalleReporteEmpleado2);

        DetalleReporteEmpleado detalleReporteEmpleado3 = new DetalleReporteEmpleado();
        detalleReporteEmpleado3.setIdDetalleSolicitud("5");
        detalleReporteEmpleado3.setValor(DataUtil.ifBlankReturnNullElseTrim(etFreipTelefono.getText()));
        detalles.add(detalleReporteEmpleado3);

        DetalleReporteEmpleado detalleReporteEmpleado6 = new DetalleReporteEmpleado();

        // A registration number that DataUtil reports as blank is stored as ""; otherwise the
        // untrimmed text is stored.
        if (DataUtil.ifBlankReturnNullElseTrim(etFreipColegiado.getText()) == null) {
            detalleReporteEmpleado6.setValor("");
        } else {
            detalleReporteEmpleado6.setValor(etFreipColegiado.getText().toString());
        }

        detalleReporteEmpleado6.setIdDetalleSolicitud("12");
        detalles.add(detalleReporteEmpleado6);

        // Stores the new list in the same report object that empezarSiguienteFragment passes to
        // the next screen.
        reporteEmpleado.setDetalles(detalles);


    }

    /**
     * Método privado que se debe de llamar cuando todas las validaciones fueron satisfactorias; abre la siguiente pantalla
     * enviándole como parámetro el serializable reporteEmpleado.
     */
    private void empezarSiguienteFragment() {
        FragmentReporteEmpleadoDatosReporte fragmentReporteEmpleadoDatosReporte = new FragmentReporteEmpleadoDatosReporte();
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("reporteEmpleado", reporteEmpleado);
        fragmentReporteEmpleadoDatosReporte.setArguments(argumentos);

        // Uses add rather than replace, so this fragment stays underneath in the container, and
        // the back-stack entry lets popBackStack return to it.
        activityMenuLateral.getSupportFragmentManager().beginTransaction()
                .add(R.id.aml_fl_contenedor_menu, fragmentReporteEmpleadoDatosReporte, "FragmentReporteEmpleadoDatosReporte")
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Método para seterar el listener de OnBackPressed en el contexto de la actividad.
     */
    public void cargarOnBackPressedListenerEnActividad() {
        // The listener's doBack only opens the confirmation in regresar; navigation happens only
        // if the user confirms.
        activityMenuLateral.setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public void doBack() {
                regresar();
            }
        });
    }

    /**
     * Método utilizado para regresar a la pantalla anterior, previa confirmación del usuario
     */
    private void regresar() {

        // On confirm, the top back-stack entry is popped and the activity's listener cleared, so
        // the previous screen does not keep this fragment's handler. On cancel, the listener is
        // registered again so that a later back press still reaches regresar.
        DialogoUtil.mostrarAlertaConfirmacion(activityMenuLateral, getString(R.string.alerta_header_mensaje), getString(R.string.fsdfn_msg_pregunta_regresar_pantalla),
                new DialogoUtil.OnOkListener() {
                    @Override
                    public void onOk() {
                        ViewUtil.ocultarTeclando(activityMenuLateral);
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
