/*
 * Builds a dialog form for reporting an electoral offence: department, municipality and party
 * pickers, a description, a location, the date and time of the event, and the reporter's contact
 * data unless the report is anonymous. Pressing send runs validarInformacion, which gathers every
 * problem into one alert. If nothing is wrong, a confirmation alert leads to enviarInformacion,
 * which builds an MpDenunciaElectoral, inserts it in the local database, reloads it by the
 * returned id, hands it to the callback registered through data() and closes the dialog. The date
 * and time pickers both write into the shared fechaHechoCalendar, which supplies the saved value,
 * while validation reads the text fields.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.action.MpDenunciaElectoralDbAction;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogFragmentEnvioReporteDelitoElectoral extends DialogFragment {

    public static final String TAG = DialogFragmentEnvioReporteDelitoElectoral.class.getSimpleName();

    /**
     * Callback that receives code 1 and the reloaded record after a successful insert. It is set
     * through data() and invoked without a null check, so it must be registered before the user
     * can send.
     */
    private Response.OnResponse response;

    // Componentes visuales
    private Button btDferdeCancelar;
    private Button btDferdeEnviar;
    /**
     * Starts at the moment the dialog is created. The date picker overwrites year, month and day,
     * and the time picker overwrites hour and minute, so after both picks it holds the full event
     * instant. Seconds and milliseconds stay as they were at creation, and clearing a text field
     * does not reset the calendar.
     */
    private Calendar fechaHechoCalendar = Calendar.getInstance();
    private SearchableSpinner spDferdeDepartamento;
    private SearchableSpinner spDferdeMunicipio;
    private SearchableSpinner spDferdePartidoPolitico;
    private EditText etDferdeDescripcion;
    private EditText etDferdeUbicacion;
    private CheckBox cbDferdeAnonimo;
    private LinearLayout llDferdeAnonimo;
    private EditText etDferdeNombre;
    private EditText etDferdeTelefono;
    private EditText etDferdeCorreo;
    private EditText etDferdeFecha;
    private ImageButton ibDferdeSeleccionarFecha;
    private ImageButton ibDferdeLimpiarFecha;
    private EditText etDferdeHora;
    private ImageButton ibDferdeSeleccionarHora;
    private ImageButton ibDferdeLimpiarHora;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is null because the view is attached later through setView on the AlertDialog.
        View layout = inflater.inflate(R.layout.dialog_fragment_envio_reporte_delito_electoral, null);

        //region Asignacion de componentes visuales
        btDferdeCancelar = (Button) layout.findViewById(R.id.dferde_bt_cancelar);
        btDferdeEnviar = (Button) layout.findViewById(R.id.dferde_bt_enviar);
        spDferdeDepartamento = (SearchableSpinner) layout.findViewById(R.id.dferde_sp_departamento);
        spDferdeMunicipio = (SearchableSpinner) layout.findViewById(R.id.dferde_sp_municipio);
        spDferdePartidoPolitico = (SearchableSpinner) layout.findViewById(R.id.dferde_sp_partido_politico);
        etDferdeDescripcion = (EditText) layout.findViewById(R.id.dferde_et_descripcion);
        etDferdeUbicacion = (EditText) layout.findViewById(R.id.dferde_et_ubicacion);
        cbDferdeAnonimo = (CheckBox) layout.findViewById(R.id.dferde_cb_anonimo);
        llDferdeAnonimo = (LinearLayout) layout.findViewById(R.id.dferde_ll_anonimo);
        etDferdeNombre = (EditText) layout.findViewById(R.id.dferde_et_nombre);
        etDferdeTelefono = (EditText) layout.findViewById(R.id.dferde_et_telefono);
        etDferdeCorreo = (EditText) layout.findViewById(R.id.dferde_et_correo);
        etDferdeFecha = (EditText) layout.findViewById(R.id.dferde_et_fecha);
        ibDferdeSeleccionarFecha = (ImageButton) layout.findViewById(R.id.dferde_ib_seleccionar_fecha);
        ibDferdeLimpiarFecha = (ImageButton) layout.findViewById(R.id.dferde_ib_limpiar_fecha);
        etDferdeHora = (EditText) layout.findViewById(R.id.dferde_et_hora);
        ibDferdeSeleccionarHora = (ImageButton) layout.findViewById(R.id.dferde_ib_seleccionar_hora);
        ibDferdeLimpiarHora = (ImageButton) layout.findViewById(R.id.dferde_ib_limpiar_hora);
        //endregion

        // Definir titulo para componentes spinner
        spDferdeDepartamento.setTitle("Seleccione");
        // Every searchable spinner gets the same search dialog title and close-button label.
        spDferdeDepartamento.setPositiveButton("Cancelar");

        spDferdeMunicipio.setTitle("Seleccione");
        spDferdeMunicipio.setPositiveButton("Cancelar");

        spDferdePartidoPolitico.setTitle("Seleccione");
        spDferdePartidoPolitico.setPositiveButton("Cancelar");

        // Realizar cargas iniciales de catalogo
        MpDescripcionCatalogoArrayAdapter adapterDepartamento =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.DEPARTAMENTO);

        // Departments and parties are loaded once here; municipalities depend on the chosen
        // department and are loaded in the listener below.
        spDferdeDepartamento.setAdapter(adapterDepartamento);

        MpDescripcionCatalogoArrayAdapter adapterPartidoPolitico =
                MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.PARTIDOS_POLITICOS);

        spDferdePartidoPolitico.setAdapter(adapterPartidoPolitico);

        // Fires on each department selection, including the initial one the spinner reports once
        // its adapter is set, so the municipality list is filled from the start.
        spDferdeDepartamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                MpDescripcionCatalogo departamentoItem = (MpDescripcionCatalogo) spDferdeDepartamento.getSelectedItem();

                // Cargar datos de spinner de municipio a partir de tipo municipio y el id de departamento
                MpDescripcionCatalogoArrayAdapter adapterMunicipio =
                        MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(),
                                IConstant.MpCatalogoTipo.MUNICIPIO,
                                departamentoItem.getId_mp_descripcion_catalogo());

                // Replacing the adapter drops any municipality chosen for the previous department,
                // which keeps the two choices consistent.
                spDferdeMunicipio.setAdapter(adapterMunicipio);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Control de fecha
        ibDferdeSeleccionarFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given the shared calendar. DatePicker months are zero-based like
                // Calendar.MONTH, so picking March gives month 2, which is stored as is and still
                // means March.
                DialogoUtil.crearDatePicker(getActivity(), fechaHechoCalendar, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        fechaHechoCalendar.set(Calendar.YEAR, year);
                        fechaHechoCalendar.set(Calendar.MONTH, month);
                        fechaHechoCalendar.set(Calendar.DAY_OF_MONTH, day);
                        etDferdeFecha.setText(DateUtil.formatearddMMYYYY(fechaHechoCalendar.getTime()));
                    }
                }).show();
            }
        });

        ibDferdeLimpiarFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared. Validation then reports the date as required, so the
                // stale calendar value cannot be saved.
                etDferdeFecha.setText(null);
            }
        });

        etDferdeFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field opens the same picker as the button.
                ibDferdeSeleccionarFecha.performClick();
            }
        });

        // Control de hora

        ibDferdeSeleccionarHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogoUtil.crearTimePicker(getActivity(), fechaHechoCalendar, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour,  int minute) {
                        fechaHechoCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        fechaHechoCalendar.set(Calendar.MINUTE, minute);
                        // Shows 24-hour time, for example hour 14 and minute 5 as "14:05".
                        // validarInformacion appends this text to the date text and parses the
                        // result.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        etDferdeHora.setText(simpleDateFormat.format(fechaHechoCalendar.getTime()));
                    }
                }).show();
            }
        });

        ibDferdeLimpiarHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDferdeHora.setText(null);
            }
        });

        etDferdeHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibDferdeSeleccionarHora.performClick();
            }
        });

        btDferdeCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // No se realiza nada, solo se cierra el dialogo
                dismiss();
            }
        });

        btDferdeEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // On failure, validarInformacion has already shown its own alert. The
                // confirmation's cancel branch does nothing, so the form stays open with its data.
                if (validarInformacion())
                {
                    DialogoUtil.mostrarAlertaConfirmacion(getActivity(),
                                                            getString(R.string.title_reporte_confirmacion),
                                                            getString(R.string.message_reporte_confirmacion),
                            new DialogoUtil.OnOkListener() {
                                @Override
                                public void onOk() {
                                    enviarInformacion();
                                }
                            }, new DialogoUtil.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                }
            }
        });

        cbDferdeAnonimo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When checked, the reporter block is hidden, validation skips name, phone and
                // email, and enviarInformacion stores empty strings for them.
                if (((CheckBox) view).isChecked())
                {
                    llDferdeAnonimo.setVisibility(View.GONE);
                }
                else
                {
                    llDferdeAnonimo.setVisibility(View.VISIBLE);
                }
            }
        });

        alertDialog.setView(layout);

        return alertDialog.create();
    }

    /**
     * Registers the callback used by enviarInformacion. It must be called before a successful
     * send.
     */
    public void data(Response.OnResponse response) {
        this.response = response;
    }

    /**
     * Checks every field and collects all problems instead of stopping at the first one. If any
     * message was added, it shows them together in one alert and returns false. It returns true
     * only when nothing was added.
     */
    private boolean validarInformacion()
    {
        DataUtil.MensajeValidacion validacion = new DataUtil.MensajeValidacion(getActivity());

        // Validar y agregar mensajes al objeto validacion

        MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spDferdeDepartamento.getSelectedItem();
        // A catalogue entry with a negative id counts as no selection and is reported as required.
        if (departamento.getLongId_mp_descripcion_catalogo() < 0)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_departamento));
        }

        MpDescripcionCatalogo municipio = (MpDescripcionCatalogo) spDferdeMunicipio.getSelectedItem();
        if (municipio.getLongId_mp_descripcion_catalogo() < 0)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_municipio));
        }

        MpDescripcionCatalogo partidoPolitico = (MpDescripcionCatalogo) spDferdePartidoPolitico.getSelectedItem();
        if (partidoPolitico.getLongId_mp_descripcion_catalogo() < 0)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_partido_politico));
        }

        // Blank input comes back as null and is reported as required. The trimmed value is used
        // only for this check.
        String ubicacion = DataUtil.ifBlankReturnNullElseTrim(etDferdeUbicacion.getText());
        if (ubicacion == null)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_ubicacion));
        }

        String descripcion = DataUtil.ifBlankReturnNullElseTrim(etDferdeDescripcion.getText());
        if (descripcion == null)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_descripcion));
        }

        // Validación y comprobación de fecha y hora (se encuentra dentro de una variable).

        String fechaValida = null;

        String fecha = DataUtil.ifBlankReturnNullElseTrim(etDferdeFecha.getText());
        if (fecha == null)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_fecha));
        }
        else
        {
            fechaValida = fecha;
            // Rejects a date whose parsed instant is later than the current time.
            Date fechaCompleta = DateUtil.parsearddMMYYYY(fechaValida);
            if (fechaCompleta.getTime() > System.currentTimeMillis())
            {
                validacion.agregarMensajeExtra(getString(R.string.dferde_error_fecha_no_valida));
            }
        }

        String horaValida = null;

        String hora = DataUtil.ifBlankReturnNullElseTrim(etDferdeHora.getText());
        if (hora == null)
        {
            validacion.agregarRequerido(getString(R.string.dferde_label_hora));
        }
        else
        {
            horaValida = hora;
        }

        // Comprobación de fecha y hora considerando un orden cronologico

        if (horaValida != null && fechaValida != null)
        {
            // Date and time are checked together because a date that passes on its own can still
            // be in the future with its time. For example, today's date with "15:30" entered at
            // 10:00 adds the time error.
            Date fechaHoraCompleta = DateUtil.parsearddMMYYYYHHmm(fechaValida + " " + horaValida);
            if (fechaHoraCompleta.getTime() > System.currentTimeMillis())
            {
                validacion.agregarMensajeExtra(getString(R.string.dferde_error_hora_no_valida));
            }

        }

        // Si no se ingresa de manera anónima entonces se valida la información del denunciante
        if (! cbDferdeAnonimo.isChecked())
        {
            String nombre = DataUtil.ifBlankReturnNullElseTrim(etDferdeNombre.getText());
            if (nombre == null)
            {
                validacion.agregarRequerido(getString(R.string.dferde_label_nombre));
            }

            String telefono = DataUtil.ifBlankReturnNullElseTrim(etDferdeTelefono.getText());
            if (telefono == null)
            {
                validacion.agregarRequerido(getString(R.string.dferde_label_telefono));
            }
            else if (telefono.length() != 8)
            {
                validacion.agregarMensajeExtra(getString(R.string.dferde_error_telefono_longitud));
            }

            String correoElectronico = DataUtil.ifBlankReturnNullElseTrim(etDferdeCorreo.getText());
            if (correoElectronico == null)
            {
                validacion.agregarRequerido(getString(R.string.dferde_label_correo_electronico));
            }
            else if (! Patterns.EMAIL_ADDRESS.matcher(correoElectronico).matches())
            {
                // Validación estándar de formato de correo provista por android
                validacion.agregarMensajeExtra(getString(R.string.dferde_error_correo_electronico_formato));
            }
        }

        // Si se encontro algún tipo de error en la información ingresada entonces se notificará al usuario
        if (validacion.tieneMensajes())
        {
            // validacion.toString() supplies the alert text built from the collected messages.
            DialogoUtil.mostrarAlertaOK(getActivity(),
                                        getString(R.string.alerta_header_informacion),
                                        validacion.toString(),
                                        new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {}
            }).show();
            return false;
        }

        return true;
    }

    /**
     * Método el cual se encarga de unificar la información y generar los objetos
     * para ser persistidos localmente.
     * */
    private void enviarInformacion()
    {
        MpDenunciaElectoral denunciaElectoral = new MpDenunciaElectoral();

        MpDescripcionCatalogo departamentoItem = (MpDescripcionCatalogo) spDferdeDepartamento.getSelectedItem();
        MpDescripcionCatalogo municipioItem = (MpDescripcionCatalogo) spDferdeMunicipio.getSelectedItem();
        MpDescripcionCatalogo partidoPoliticoItem = (MpDescripcionCatalogo) spDferdePartidoPolitico.getSelectedItem();

        denunciaElectoral.setIdDepartamento(Integer.valueOf(departamentoItem.getId_mp_descripcion_catalogo()));
        denunciaElectoral.setIdMunicipio(Integer.valueOf(municipioItem.getId_mp_descripcion_catalogo()));
        denunciaElectoral.setIdPartido(Integer.valueOf(partidoPoliticoItem.getId_mp_descripcion_catalogo()));

        // The untrimmed text is stored, not the trimmed value that validation checked.
        denunciaElectoral.setDescripcion(etDferdeDescripcion.getText().toString());
        denunciaElectoral.setUbicacion(etDferdeUbicacion.getText().toString());
        // The event instant comes from the shared calendar, not from the date and time text
        // fields.
        denunciaElectoral.setFechaHecho(DateUtil.formatearyyyy_MM_ddHHmmss(fechaHechoCalendar.getTime()));

        denunciaElectoral.setAnonima(cbDferdeAnonimo.isChecked() ? 1 : 0);

        // An anonymous report stores empty strings, not null, for the reporter fields.
        denunciaElectoral.setNombre(cbDferdeAnonimo.isChecked() ? "" : etDferdeNombre.getText().toString());
        denunciaElectoral.setTelefono(cbDferdeAnonimo.isChecked() ? "" : etDferdeTelefono.getText().toString());
        denunciaElectoral.setCorreo(cbDferdeAnonimo.isChecked() ? "" : etDferdeCorreo.getText().toString());

        // Insertar información en BD Local

        MpDenunciaElectoralDbAction denunciaElectoralDbAction = new MpDenunciaElectoralDbAction(getActivity());

        try
        {
            // insert returns the new row id. Reloading by that id means the callback gets the
            // record as it reads back from the database.
            long id = denunciaElectoralDbAction.insert(denunciaElectoral);
            denunciaElectoral = denunciaElectoralDbAction.selectWhereId(id);
        }
        catch (Exception e)
        {
            // If the insert or reload throws, the error is shown and the dialog stays open without
            // calling the callback.
            e.printStackTrace();
            DialogoUtil.mostrarAlertaOK(getActivity(),
                                        getString(R.string.alerta_header_informacion),
                                        e.toString(),
                                        new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {}
            }).show();
            // Returning here skips the callback and dismiss, so the dialog stays open and the user
            // can retry.
            return;
        }
        finally
        {
            // Runs on both the success path and the early return in the catch, so the database is
            // closed either way.
            denunciaElectoralDbAction.closeDB();
        }

        // La información se devuelve a la vista que llamo al dialogo
        response.onResponse(1, denunciaElectoral, null);

        // Closing happens only after the callback, and only on success.
        dismiss();
    }
}
