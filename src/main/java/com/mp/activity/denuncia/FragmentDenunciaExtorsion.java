/*
 * Android screen where the user reports an extortion attempt, built from either a received call or
 * a received text message. Two background loaders read up to 25 recent call-log rows or SMS rows
 * and show them in a full-width dialog. Tapping an entry fills the number label and sets the
 * selected call or selected message. Pressing report runs validarCampos, opens a sender form and
 * asks for confirmation. Then contruirReporteDenuncia packs the fragment's current state into a
 * WrpReporteExtorsion, which goes out either with an FTP upload of the recording or as JSON
 * through WebServicesOperations, and onResponse clears the form when the web call answers with
 * CODE_RESPONSE.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CallLog;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mp.custom_components.adapter.ListaDefaultAdapter;
import com.mp.custom_components.adapter.ListaMensajesEntrantesAdapter;
import com.mp.custom_components.model.ListaDefaultModelItem;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.action.MpLlamadaExtorsionDbAction;
import com.mp.db.action.MpMensajeDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpMensaje;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;
import com.mp.info.WrpReporteExtorsionInfo;
import com.mp.interfaces.Response;
import com.mp.util.APILocationUtil;
import com.mp.util.ClienteFtpUtil;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.FileUtil;
import com.mp.util.IConstant;
import com.mp.wrp.WrpItemMensaje;
import com.mp.wrp.WrpReporteExtorsion;
import com.mp.ws.WebServicesOperations;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements Response.OnResponse so the fragment can pass itself as the callback of
 * EnviarReporteExtorsion; results come back through onResponse at the end of the class.
 */
public class FragmentDenunciaExtorsion extends Fragment implements Response.OnResponse {

    public final static String ERROR_CLASS = "FragmentDenunciaExtorsion";
    /**
     * Response code that onResponse treats as a finished send; any other code leaves the form as
     * it is.
     */
    private static final int CODE_RESPONSE = 42001;
    View rootView;
    Resources res;
    Activity thisActivity;//actividad q lanza este fragmento
    FragmentDenunciaExtorsion thisFragment;//este fragmento
    /**
     * Date and time last picked in either date field. The report reads this calendar, not the text
     * of the fields, so the last pick wins whether it was made in the call field or the message
     * field; limpiarFormulario resets it to the current time.
     */
    private Calendar fechaCalendar;

    APILocationUtil location;

    TextView tvFdeNumeroExtorsionador;
    EditText etNumeroExtorsion;
    CheckBox chbFdeEnviarAudioAdjunto;
    ImageButton ibFdeEscucharConversacionAdjunta, ibFdeVerMensajeAdjunto, ibFdeReportarExtorsion;
    LinearLayout llFdeLayoutCheck;

    /**
     * Rows of the call-history dialog, replaced by a new list on each load; the positions passed
     * to onItemClickLlamada and onItemClickBotonPlayListaLlamadas index into this list.
     */
    public ArrayList<ListaDefaultModelItem> listaDatosLlamadas = new ArrayList<>();
    /**
     * Call picked from the history, null until one is picked. Its id is the key used both to look
     * up the recording file and as the multimedia path in the report.
     */
    ListaDefaultModelItem llamadaSeleccionada;
    /**
     * Message picked from the SMS dialog; verMensajeAdjunto copies it to show it again on its own.
     */
    WrpItemMensaje mensajeSeleccionado;
    ListaDefaultAdapter adapter;
    /**
     * Shared by the SMS list and the attached-message view. Each of those tasks replaces it, and
     * onItemClickMensaje reads the tapped item from whatever adapter is in this field at that
     * moment.
     */
    ListaMensajesEntrantesAdapter adapterListaMensajes;

    Dialog dialogHistorialLlamadas;
    Dialog dialogMensajesEntrantes;
    Dialog dialogFormularioEnviarReporte;
    ListView lvDhlHistorialLlamadas;
    ListView lvDmeHistorialMensajes;
    boolean isPlaying = false;
    boolean isLlamadaSeleccionada = false;

    /**
     * Thread policy with every check turned off. It is installed on the calling thread in
     * onCreateView, so disk or network work done later on the main thread is not flagged by
     * StrictMode.
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    RadioGroup rgFdeTipoReporte, rgDferTipoEnvio;
    RadioButton rbFdeLlamada, rbFdeMensaje, radioSexButton;
    LinearLayout llFdeLlamada, llFdeMensaje;

    EditText etDuracion, etFechaLlamada, etFechaMensaje, etMensaje;
    Spinner spDuracion;
    MediaPlayer player;
    /**
     * 0 for a named report, 1 for an anonymous one; set by the sender form's radio group and
     * copied into the report as denuncia_anonima.
     */
    int reporteAnonimo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_denuncia_extorsion, container, false);
            // Installed here on the main thread, before any click handler of this screen can run.
            StrictMode.setThreadPolicy(policy);
            res = getResources();
            thisActivity = getActivity();
            thisFragment = this;
            fechaCalendar = Calendar.getInstance();
            // The location helper is kept for the fragment's life and read only when a report is
            // built.
            location = new APILocationUtil(thisActivity, thisActivity.getApplicationContext());

            tvFdeNumeroExtorsionador = rootView.findViewById(R.id.fde_tv_numero_extorsionador);
            ibFdeEscucharConversacionAdjunta = rootView.findViewById(R.id.fde_ib_escuchar_conversacion_adjunta);
            ibFdeVerMensajeAdjunto = rootView.findViewById(R.id.fde_ib_ver_mensaje_adjunto);
            ibFdeReportarExtorsion = rootView.findViewById(R.id.fde_ib_reportar_extorsion);
            llFdeLayoutCheck = rootView.findViewById(R.id.fde_ll_layout_check);
            chbFdeEnviarAudioAdjunto = rootView.findViewById(R.id.fde_chb_enviar_audio_adjunto);
            rgFdeTipoReporte = rootView.findViewById(R.id.fde_rg_tipo_reporte);
            rbFdeLlamada = rootView.findViewById(R.id.fde_rb_llamada);
            rbFdeMensaje = rootView.findViewById(R.id.fde_rb_mensaje);
            llFdeLlamada = rootView.findViewById(R.id.fde_ll_llamada);
            llFdeMensaje = rootView.findViewById(R.id.fde_ll_mensaje);
            etNumeroExtorsion = rootView.findViewById(R.id.fde_et_numero_extorsion);
            etDuracion = rootView.findViewById(R.id.fde_et_duracion);
            spDuracion = rootView.findViewById(R.id.fde_sp_duracion);
            etFechaLlamada = rootView.findViewById(R.id.fde_et_fecha_llamada);
            etFechaMensaje = rootView.findViewById(R.id.fde_et_fecha_mensaje);
            etMensaje = rootView.findViewById(R.id.fde_et_mensaje);

            final  ImageButton ibVerLlamadas = rootView.findViewById(R.id.fde_ibtn_visualizar_llamadas);
            ibVerLlamadas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecked before every list load, so an audio attachment is sent only if the
                    // user picks a call with a recording and ticks the box again.
                    chbFdeEnviarAudioAdjunto.setChecked(false);
                    // Runs on the thread pool executor rather than the serial one, so it does not
                    // wait behind other AsyncTasks; the fragment is passed so the list adapter can
                    // hold it.
                    new FragmentDenunciaExtorsion.cargarListadoLlamadas(thisActivity, thisFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            });

            final  ImageButton ibVerMensajes = rootView.findViewById(R.id.fde_ibtn_visualizar_mensajes);
            ibVerMensajes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chbFdeEnviarAudioAdjunto.setChecked(false);
                    // The message loader swaps adapterListaMensajes for a new empty one in its
                    // constructor, on the main thread, before any SMS row is read.
                    new FragmentDenunciaExtorsion.cargarListadoMensajes(thisActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            });

            ibFdeEscucharConversacionAdjunta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This button is made visible only by onItemClickLlamada when a recording
                    // exists, so llamadaSeleccionada is already set whenever it can be tapped.
                    String archivo = FileUtil.buscarGrabacionStr(llamadaSeleccionada.getId());
                    ReproducirAudio(archivo);
                }
            });

            ibFdeVerMensajeAdjunto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button becomes visible only after a message is picked, which is when
                    // mensajeSeleccionado holds something to show.
                    new verMensajeAdjunto(thisActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            });

            // Report flow: field validation first, then a check of the number label, then the
            // sender form, then a confirmation dialog, and only after that the report is built and
            // sent.
            ibFdeReportarExtorsion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // validarCampos shows its own alert listing every problem, so nothing more
                        // is done here when it returns false.
                        if(validarCampos()){
                            // Reset to match the form's starting state below, where the sender
                            // detail fields are visible and a named report is assumed until the
                            // anonymous option is chosen.
                            reporteAnonimo = 0;
                            // "--" is the label's empty value, restored by onResponse after a
                            // send. The label is filled by typing a number, picking a call or
                            // picking a message. While it reads "--" or nothing, the send form is not
                            // opened.
                            String numeroExtorsionador = String.valueOf(tvFdeNumeroExtorsionador.getText()).trim();
                            if(!numeroExtorsionador.equals("--") && numeroExtorsionador.length() > 0) {

                                // A new form dialog is built on every press, so values typed in an
                                // earlier form are not kept.
                                dialogFormularioEnviarReporte = new Dialog(thisActivity);
                                dialogFormularioEnviarReporte.setContentView(R.layout.dialog_formulario_envio_reporte);
                                dialogFormularioEnviarReporte.setTitle("Reportar Extorsion");

                                final LinearLayout llDferLayoutDetalleTipoEnvio = dialogFormularioEnviarReporte.findViewById(R.id.dfer_ll_layout_detalle_tipo_envio);
                                final TextView etDferNombreDenunciante = dialogFormularioEnviarReporte.findViewById(R.id.dfer_et_nombre_denunciante);
                                final TextView etDferTelefonoDenunciante = dialogFormularioEnviarReporte.findViewById(R.id.dfer_et_telefono_denunciante);
                                final TextView etDferObservacionesDenunciante = dialogFormularioEnviarReporte.findViewById(R.id.dfer_et_observaciones_denunciante);

                                final ImageButton button = dialogFormularioEnviarReporte.findViewById(R.id.dfer_boton_enviar_reporte);
                                rgDferTipoEnvio = dialogFormularioEnviarReporte.findViewById(R.id.dfer_rg_tipo_envio);

                                // Any checked id other than the named option counts as anonymous
                                // and hides the name, phone and observation fields.
                                rgDferTipoEnvio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        if (checkedId == R.id.dfer_rb_no_anomina) {
                                            llDferLayoutDetalleTipoEnvio.setVisibility(View.VISIBLE);
                                            reporteAnonimo = 0;
                                        } else {
                                            llDferLayoutDetalleTipoEnvio.setVisibility(View.GONE);
                                            reporteAnonimo = 1;
                                        }
                                    }
                                });

                                // Shown from the start so the layout matches reporteAnonimo = 0
                                // before the radio group ever changes.
                                llDferLayoutDetalleTipoEnvio.setVisibility(View.VISIBLE);

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // A named report needs a non-blank name and phone, while
                                        // the observation stays optional. An anonymous report
                                        // passes with every field empty.
                                        boolean validacion = (reporteAnonimo != 0 || (etDferNombreDenunciante.getText().toString().trim().length() > 0 && etDferTelefonoDenunciante.getText().toString().trim().length() > 0));

                                        if (validacion) {
                                            // A second confirmation is required before anything is
                                            // built or sent; cancelling it also closes the sender
                                            // form.
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(thisActivity);
                                            dialog.setTitle("Confirmación");
                                            dialog.setMessage("El falso reporte de un número sera sancionado según los artículos 453 y 454 del Código Penal\n" +
                                                    "\nLo desea enviar?");
                                            dialog.setPositiveButton("ENVIAR", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();

                                                    dialogFormularioEnviarReporte.dismiss();

                                                    WrpReporteExtorsion wrp = new WrpReporteExtorsion();
                                                    // The report is built from the fragment's current
                                                    // state: the number label, the checked mode, the
                                                    // picked date, the selected call and the three
                                                    // sender texts.
                                                    wrp = contruirReporteDenuncia(String.valueOf(etDferNombreDenunciante.getText()), String.valueOf(etDferTelefonoDenunciante.getText()),String.valueOf(etDferObservacionesDenunciante.getText()));

                                                    // With the box ticked, the report goes along with
                                                    // the recording to ClienteFtpUtil; the JSON web call
                                                    // below is used only when no audio is attached.
                                                    if(chbFdeEnviarAudioAdjunto.isChecked()){
                                                        String archivo = FileUtil.buscarGrabacionStr(llamadaSeleccionada.getId());
                                                        subirArchivoGrabacionExtorsion(archivo, wrp);
                                                    } else {
                                                        Gson gson = new Gson();
                                                        String jsonObj = gson.toJson(wrp);
                                                        Log.d("JSON",jsonObj);
                                                        // The fragment is the callback, so the send result
                                                        // comes back through onResponse.
                                                        new WebServicesOperations(thisActivity).EnviarReporteExtorsion(jsonObj, wrp, IConstant.tipo_envio.nuevo_envio.getConstant(), FragmentDenunciaExtorsion.this);
                                                    }

                                                    dialogFormularioEnviarReporte.dismiss();
                                                }
                                            });
                                            dialog.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    dialogFormularioEnviarReporte.dismiss();
                                                }
                                            });
                                            dialog.create().show();
                                        } else {
                                            // Shown when the named option is active but name or
                                            // phone is blank; the sender form stays open so the
                                            // user can complete it or switch to anonymous.
                                            AlertDialog dialog = new AlertDialog.Builder(thisActivity)
                                                    .setTitle("Alerta")
                                                    .setMessage("Para enviar el reporte de extorsión, debe ingresar su NOMBRE, NÚMERO TELEFONICO y si gusta alguna OBSERVACIÓN. \nSi no desea ingresarlos, por favor seleccione enviar como denuncia anonima.")
                                                    .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .create();
                                            dialog.show();
                                        }
                                    }
                                });

                                // Stretches the dialog to the width of the area the activity
                                // window can currently show, with its height following the
                                // content.
                                Rect displayRectangle = new Rect();
                                Window window = thisActivity.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                dialogFormularioEnviarReporte.getWindow().setLayout(displayRectangle.width(), ViewGroup.LayoutParams.WRAP_CONTENT);

                                dialogFormularioEnviarReporte.show();
                            }else {
                                AlertDialog dialog = new AlertDialog.Builder(thisActivity)
                                        .setTitle("Alerta")
                                        .setMessage("Para enviar un reporte de extorsión, debe indicar un número telefónico, seleccionando una llamada o un mensaje.")
                                        .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            rgFdeTipoReporte.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching mode shows only that mode's inputs and then clears both sets,
                    // including the picked date.
                    if(checkedId == R.id.fde_rb_llamada) {
                        llFdeLlamada.setVisibility(View.VISIBLE);
                        llFdeMensaje.setVisibility(View.GONE);
                    } else if(checkedId == R.id.fde_rb_mensaje) {
                        llFdeMensaje.setVisibility(View.VISIBLE);
                        llFdeLlamada.setVisibility(View.GONE);
                    }

                    limpiarFormulario();
                }
            });

            etNumeroExtorsion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mirrors the typed number into the label that the report reads. Picking a
                    // call or message later overwrites the label, and typing again overwrites that
                    // in turn.
                    tvFdeNumeroExtorsionador.setText(etNumeroExtorsion.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            etFechaLlamada.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both date fields open the same picker and share fechaCalendar, so only the
                    // target text field differs.
                    mostrarDatePicker(etFechaLlamada);
                }
            });

            etFechaMensaje.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarDatePicker(etFechaMensaje);
                }
            });

        } catch (Exception ex) {

        }
        return rootView;
    }

    /**
     * Opens a date-and-time picker seeded with fechaCalendar. On confirm it writes the five picked
     * fields into fechaCalendar, leaving seconds and milliseconds as they were, and puts the text
     * from DateUtil.formatearddMMYYYYHHmm into etTarget.
     */
    private void mostrarDatePicker(EditText etTarget) {
        Activity activity = getActivity();

        Dialog dialog = DialogoUtil.crearDateTimePicker(
                activity, fechaCalendar, new DialogoUtil.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(int year, int monthOfYear,
                                              int dayOfMonth, int hourOfDay,
                                              int minute) {
                        fechaCalendar.set(Calendar.YEAR, year);
                        fechaCalendar.set(Calendar.MONTH, monthOfYear);
                        fechaCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        fechaCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        fechaCalendar.set(Calendar.MINUTE, minute);

                        String fechaString = DateUtil.formatearddMMYYYYHHmm(fechaCalendar.getTime());
                        etTarget.setText(fechaString);
                    }
                });

        dialog.show();
    }

    /**
     * Checks only the inputs of the checked mode: for a call the date and the duration, for a
     * message the date and the body. Blank values count as missing, and a date that
     * DateUtil.parsearddMMYYYY reads as later than now adds an extra message. All problems are
     * gathered in one MensajeValidacion and shown in a single alert, and the method returns false
     * if there was at least one.
     */
    private boolean validarCampos() {
        DataUtil.MensajeValidacion mensajesError = new DataUtil.MensajeValidacion(getActivity());
        if (rbFdeLlamada.isChecked()) {
            String valor = DataUtil.ifBlankReturnNullElseTrim(etFechaLlamada.getText());
            if (valor == null) {
                mensajesError.agregarRequerido("Fecha y hora");
            } else {
                if (DateUtil.parsearddMMYYYY(valor).getTime() > System.currentTimeMillis()) {
                    mensajesError.agregarMensajeExtra(
                            "El valor seleccionado en \"Fecha y hora\" debe ser menor a la fecha actual.");
                }
            }

            valor = DataUtil.ifBlankReturnNullElseTrim(etDuracion.getText());
            if (valor == null) {
                mensajesError.agregarRequerido("Duración de la llamada.");
            }
        } else {
            String valor = DataUtil.ifBlankReturnNullElseTrim(etFechaMensaje.getText());
            if (valor == null) {
                mensajesError.agregarRequerido("Fecha y hora");
            } else {
                if (DateUtil.parsearddMMYYYY(valor).getTime() > System.currentTimeMillis()) {
                    mensajesError.agregarMensajeExtra(
                            "El valor seleccionado en \"Fecha y hora\" debe ser menor a la fecha actual.");
                }
            }

            valor = DataUtil.ifBlankReturnNullElseTrim(etMensaje.getText());
            if (valor == null) {
                mensajesError.agregarRequerido("Cuerpo del mensaje.");
            }
        }

        // The alert's OK does nothing further; the user fixes the fields and presses report again.
        if (mensajesError.tieneMensajes()) {
            DialogoUtil.mostrarAlertaOK(getActivity(),
                    getString(R.string.alerta_header_informacion),
                    mensajesError.toString(),
                    new DialogoUtil.OnOkListener() {
                        @Override
                        public void onOk() {
                            // nada
                        }
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the inputs of both modes and resets the picked date to now; the spinner goes back to
     * its first entry. The number label and the typed number are left alone, which is why
     * onResponse clears them itself.
     */
    private void limpiarFormulario() {
        fechaCalendar  = Calendar.getInstance();

        etFechaLlamada.setText(null);
        etDuracion.setText(null);
        spDuracion.setSelection(0);

        etFechaMensaje.setText(null);
        etMensaje.setText(null);
    }

    /**
     * Uploads the selected recording through ClienteFtpUtil, which also receives the report. The
     * local path keeps the file's full name while the remote name drops .encry: for example
     * x.encry is read from /sdcard/mpDenuncias/x.encry and sent under the name x.
     */
    public void subirArchivoGrabacionExtorsion(String nombreArchivoGrabacion, WrpReporteExtorsion wrp){
        //path de origen del archivo
        String path_origen = "/sdcard/mpDenuncias/"+nombreArchivoGrabacion;
        try {
            nombreArchivoGrabacion = nombreArchivoGrabacion.replace(".encry", "");

            ClienteFtpUtil cliente = new ClienteFtpUtil(thisActivity, wrp);
            // Passes the same nuevo_envio send type that the JSON path gives to
            // EnviarReporteExtorsion.
            cliente.uploadFileFTP(path_origen, nombreArchivoGrabacion, IConstant.tipo_envio.nuevo_envio.getConstant());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the report from the fragment's state. Each record gets its id from nextValueId of its
     * own DB action, and the call, message and multimedia records carry the complaint's id. The
     * checked mode decides whether the call list or the message list gets the one entry. An
     * exception stops the filling, but the info built so far is still wrapped and returned, and
     * the finally block closes all four DB actions either way.
     */
    public WrpReporteExtorsion contruirReporteDenuncia(String dferNombre, String dferTelefono, String dferObservacion){
        MpDenunciaExtorsionDbAction mpDenunciaExtorsionDbAction = new MpDenunciaExtorsionDbAction(thisActivity);
        MpLlamadaExtorsionDbAction mpLlamadaExtorsionDbAction = new MpLlamadaExtorsionDbAction(thisActivity);
        MpMensajeDbAction mpMensajeDbAction = new MpMensajeDbAction(thisActivity);
        MpMultimediaDbAction mpMultimediaDbAction = new MpMultimediaDbAction(thisActivity);

        WrpReporteExtorsion wrpReporteExtorsion = new WrpReporteExtorsion();
        WrpReporteExtorsionInfo wrpReporteExtorsionInfo = new WrpReporteExtorsionInfo();

        try {

            //DENUNCIA EXTORSION
            MpDenunciaExtorsion mpDenunciaExtorsion = new MpDenunciaExtorsion();

            ArrayList<MpLlamadaExtorsion> listLlamadas = new ArrayList<MpLlamadaExtorsion>();
            ArrayList<MpMensaje> listMensajes = new ArrayList<MpMensaje>();
            ArrayList<MpMultimedia> listMultimedia = new ArrayList<MpMultimedia>();
            //Localizacion del telefono
            //****************************************************************************
            ArrayList<String> wrpLocalizacion = location.ObtenerLocalizacion();

            try {
                mpDenunciaExtorsion.setLatitud(wrpLocalizacion.get(0));
                mpDenunciaExtorsion.setLongitud(wrpLocalizacion.get(1));
            } catch (Exception e){

            }
            //****************************************************************************
            mpDenunciaExtorsion.setDenuncia_anonima(reporteAnonimo);
            mpDenunciaExtorsion.setFecha_denuncia(mpDenunciaExtorsionDbAction.getDateTimeNow());
            // Left empty when the report is built; both status fields below start as pending.
            mpDenunciaExtorsion.setFecha_envio("");
            long mp_denuncias_id = mpDenunciaExtorsionDbAction.nextValueId();
            mpDenunciaExtorsion.setId_mp_denuncia_extorsion(mp_denuncias_id);
            mpDenunciaExtorsion.setId_tipo_denuncia(IConstant.mp_tipo_denuncia.extorsion.getConstant());

            // An anonymous report blanks all three sender fields even if the user typed them
            // before switching to anonymous.
            if(reporteAnonimo == 0) {
                mpDenunciaExtorsion.setNombre_denunciante(dferNombre);
                mpDenunciaExtorsion.setNumero_denunciante(dferTelefono);
                mpDenunciaExtorsion.setObservacion_denuncia(dferObservacion);
            } else {
                mpDenunciaExtorsion.setNombre_denunciante("");
                mpDenunciaExtorsion.setNumero_denunciante("");
                mpDenunciaExtorsion.setObservacion_denuncia("");
            }

            // Taken from the label, which holds the typed number or the one taken from the picked
            // call or message.
            mpDenunciaExtorsion.setNumero_extorsionador(String.valueOf(tvFdeNumeroExtorsionador.getText()));
            mpDenunciaExtorsion.setStatus_denuncia(IConstant.mp_status_denuncia.pendiente.getConstant());
            mpDenunciaExtorsion.setStatus_envio(IConstant.mp_status_envio.pendiente.getConstant());

            MpLlamadaExtorsion mpLlamadaExtorsion = new MpLlamadaExtorsion();
            MpMensaje mpMensaje = new MpMensaje();

            if(rbFdeLlamada.isChecked()){
                // The call branch follows the radio button, not which kind of item was last picked
                // in a dialog.
                mpLlamadaExtorsion.setId_mp_llamada_extorsion(mpLlamadaExtorsionDbAction.nextValueId());
                mpLlamadaExtorsion.setId_mp_denuncia_extorsion(mp_denuncias_id);
                // Both call and message dates come from fechaCalendar, the last picked value, not
                // from the text field.
                mpLlamadaExtorsion.setFecha_hora_llamada(DateUtil.formatearddMMYYYYHHmm(fechaCalendar.getTime()));
                // -1 marks a call with no attached audio; it is replaced below when the audio box
                // is ticked.
                mpLlamadaExtorsion.setId_mp_multimedia(-1L);
                // Joins the typed amount and the spinner's selected entry with a single space.
                mpLlamadaExtorsion.setDuracion(etDuracion.getText().toString()+" "+spDuracion.getSelectedItem().toString());
                listLlamadas.add(mpLlamadaExtorsion);
            } else {
                mpMensaje.setId_mp_mensaje(mpMensajeDbAction.nextValueId());
                mpMensaje.setId_mp_denuncia_extorsion(mp_denuncias_id);
                mpMensaje.setFecha_hora_mensaje(DateUtil.formatearddMMYYYYHHmm(fechaCalendar.getTime()));
                mpMensaje.setCuerpo_mensaje(etMensaje.getText().toString());
                listMensajes.add(mpMensaje);
            }

            wrpReporteExtorsionInfo.setDenunciaExtorsion(mpDenunciaExtorsion);
            wrpReporteExtorsionInfo.setListLlamadas(listLlamadas);
            wrpReporteExtorsionInfo.setListMensajes(listMensajes);

            MpMultimedia mpMultimedia = new MpMultimedia();
            if (chbFdeEnviarAudioAdjunto.isChecked()) {
                mpMultimedia.setId_mp_tipo_multimedia(IConstant.mp_tipo_multimedia.audio.getConstant());
                long mp_multimedia_id = mpMultimediaDbAction.nextValueId();
                mpMultimedia.setId_mp_multimedia(mp_multimedia_id);
                // The path holds the call's id, the same key FileUtil.buscarGrabacionStr uses to
                // find the recording, not the file name itself.
                mpMultimedia.setPath_archivo(llamadaSeleccionada.getId());
                // The call object already sits in listLlamadas, so setting its multimedia id here
                // is seen through the list.
                mpLlamadaExtorsion.setId_mp_multimedia(mp_multimedia_id);

                listMultimedia.add(mpMultimedia);
            }

            wrpReporteExtorsionInfo.setListMultimedia(listMultimedia);
        } catch (Exception ex) {
            
        }finally {
            mpDenunciaExtorsionDbAction.closeDB();
            mpLlamadaExtorsionDbAction.closeDB();
            mpMensajeDbAction.closeDB();
            mpMultimediaDbAction.closeDB();

        }

        wrpReporteExtorsion.setInfo(wrpReporteExtorsionInfo);

        return wrpReporteExtorsion;
    }

    /**
     * Makes the call at position the selected one. The label gets the text before the first hyphen
     * of the upper line, so "12345 - [2 min]" gives "12345". The play button and the audio check
     * box appear only when FileUtil.buscarGrabacionStr returns a non-empty name, and the
     * attached-message button is hidden because the selection is now a call.
     */
    public void onItemClickLlamada(int position) {
        llamadaSeleccionada = listaDatosLlamadas.get(position);
        String superior = llamadaSeleccionada.getTextoSuperior();
        tvFdeNumeroExtorsionador.setText(superior.split("-")[0].trim());
        isLlamadaSeleccionada = true;
        ibFdeVerMensajeAdjunto.setVisibility(View.INVISIBLE);

        String archivo = FileUtil.buscarGrabacionStr(llamadaSeleccionada.getId());
        if (archivo.equals("")) {
            ibFdeEscucharConversacionAdjunta.setVisibility(View.INVISIBLE);
            llFdeLayoutCheck.setVisibility(View.INVISIBLE);
        } else {
            ibFdeEscucharConversacionAdjunta.setVisibility(View.VISIBLE);
            llFdeLayoutCheck.setVisibility(View.VISIBLE);
        }

        // The dialog is dismissed. Each new load creates a fresh one anyway.
        dialogHistorialLlamadas.dismiss();
    }

    /**
     * Takes the message from adapterListaMensajes, so position must match the list that was shown.
     * The label gets the sender address, and the audio controls are hidden because a message has
     * no recording.
     */
    public void onItemClickMensaje(int position) {
        mensajeSeleccionado = adapterListaMensajes.getItem(position);
        String nombre = mensajeSeleccionado.getAsunto();
        tvFdeNumeroExtorsionador.setText(nombre);

        ibFdeEscucharConversacionAdjunta.setVisibility(View.INVISIBLE);
        llFdeLayoutCheck.setVisibility(View.INVISIBLE);
        ibFdeVerMensajeAdjunto.setVisibility(View.VISIBLE);

        isLlamadaSeleccionada = false;

        dialogMensajesEntrantes.dismiss();
    }

    /**
     * Starts ActivityReproductorAudio with a file URI under /sdcard/mpDenuncias/ built from data,
     * the name returned by FileUtil.buscarGrabacionStr; a failure to start it is dropped silently.
     */
    public void ReproducirAudio(String data) {

        try {
            Intent intent = new Intent(thisActivity.getApplicationContext(), ActivityReproductorAudio.class);
            File file = new File("/sdcard/mpDenuncias/"+data);

            intent.setData(Uri.fromFile(file));
            startActivity(intent);

        } catch (Exception ex) {

        }
    }

    /**
     * Plays a call's recording straight from the list. This also makes it the selected call and
     * shows its number in the label, but the buttons are not updated.
     */
    public void onItemClickBotonPlayListaLlamadas(int position) {

        ListaDefaultModelItem llamada = listaDatosLlamadas.get(position);
        llamadaSeleccionada = llamada;
        tvFdeNumeroExtorsionador.setText(llamada.getTextoSuperior().split("-")[0].trim());
        String archivo = FileUtil.buscarGrabacionStr(llamada.getId());

        ReproducirAudio(archivo);
    }

    /**
     * Loads recent incoming and missed calls on a worker thread into listaDatosLlamadas, then
     * shows them in a new history dialog on the main thread. The progress dialog opens in
     * onPreExecute and closes in onPostExecute.
     */
    private class cargarListadoLlamadas extends AsyncTask<String, Void, String> {

        ProgressDialog progress;
        Activity activity;
        FragmentDenunciaExtorsion fragment;

        public cargarListadoLlamadas(Activity activity, FragmentDenunciaExtorsion fragment){
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        protected String doInBackground(String... params) {

            // A fresh list on each load, so positions from an earlier dialog no longer apply.
            listaDatosLlamadas = new ArrayList<ListaDefaultModelItem>();
            Cursor cur = null;
            try {
                String[] tipoLlamada = { String.valueOf(CallLog.Calls.INCOMING_TYPE),  String.valueOf(CallLog.Calls.MISSED_TYPE)};

                String[] cols = {CallLog.Calls.DATE};

                Bundle b = new Bundle();
                // The bundle asks for at most 25 rows of incoming or missed type, newest first by
                // call date.
                b.putInt(ContentResolver.QUERY_ARG_LIMIT, 25);
                b.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,cols);
                b.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                b.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,CallLog.Calls.TYPE + " IN (?,?)");
                b.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,tipoLlamada);

                // Reading CallLog.Calls.CONTENT_URI needs the READ_CALL_LOG permission; a refused
                // or failed query is caught below and leaves the list empty.
                cur = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI,null,b,null);

                int number = cur.getColumnIndex( CallLog.Calls.NUMBER ),
                        tipoDrLLamada = cur.getColumnIndex( CallLog.Calls.TYPE ),
                        date = cur.getColumnIndex( CallLog.Calls.DATE ),
                        duration = cur.getColumnIndex( CallLog.Calls.DURATION ),
                        nombreContacto = cur.getColumnIndex(CallLog.Calls.CACHED_NAME);

                while ( cur.moveToNext() ) {
                    String phNumber = cur.getString( number );
                    String callType = cur.getString( tipoDrLLamada );
                    String callDate = cur.getString( date );
                    // The call log stores call dates as epoch milliseconds, parsed here from their
                    // text form.
                    Date  callDayTime = new Date(Long.valueOf(callDate));
                    String callDuration = cur.getString( duration );
                    String nombre = cur.getString( nombreContacto );

                    int callTypeValue = Integer.parseInt(callType);

                    ListaDefaultModelItem objTemp = new ListaDefaultModelItem();

                    String callDateValue = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(callDayTime);
                    // Second-precision stamp of the call; together with the device id it forms
                    // each row's id as device id, a hyphen, then yyyyMMddHHmmss, the key later
                    // used to find the recording.
                    String idReporteValue = new SimpleDateFormat("yyyyMMddHHmmss").format(callDayTime);

                    String uId = FileUtil.idEquipo(thisActivity);

                    switch (callTypeValue) {
                        case CallLog.Calls.INCOMING_TYPE:
                            String detalle = phNumber+" - ";

                            // A missing or blank cached contact name is shown as Desconocido.
                            if(nombre == null){
                                nombre = "";
                            }

                            if(nombre.trim().length() <= 0){
                                nombre = "Desconocido";
                            }
                            // Under a minute the duration is shown in seconds, otherwise in whole
                            // minutes rounded down: 45 gives [45 seg] and 125 gives [2 min].
                            detalle = Integer.parseInt(callDuration) < 60 ? detalle + "[" + callDuration + " seg]" : detalle + "[" + Integer.parseInt(callDuration) / 60 + " min]";

                            objTemp.setId(uId+"-"+idReporteValue);
                            objTemp.setTextoSuperior(detalle);
                            objTemp.setTextoInferior(nombre);
                            objTemp.setTextoInferiorDos(callDateValue);
                            objTemp.setImagen("img_item_llamada");

                            listaDatosLlamadas.add(objTemp);

                            break;
                        // Missed calls are built exactly like incoming ones and differ only in the
                        // icon.
                        case CallLog.Calls.MISSED_TYPE:
                            String detalle2 = phNumber + " - ";

                            if (nombre == null) {
                                nombre = "";
                            }

                            if(nombre.trim().length() <= 0){
                                nombre = "Desconocido";
                            }
                            detalle2 = Integer.parseInt(callDuration) < 60 ? detalle2 + "[" + callDuration + " seg]" : detalle2 + "[" + Integer.parseInt(callDuration) / 60 + " min]";

                            objTemp.setId(uId+"-"+idReporteValue);
                            objTemp.setTextoSuperior(detalle2);
                            objTemp.setTextoInferior(nombre);
                            objTemp.setTextoInferiorDos(callDateValue);
                            objTemp.setImagen("img_item_llamada_perdida");

                            listaDatosLlamadas.add(objTemp);

                            break;
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the background load, also when the load threw and left
            // the list empty, so an empty dialog is shown then.
            progress.dismiss();

            // A new dialog per load; onItemClickLlamada dismisses the one held in this field.
            dialogHistorialLlamadas = new Dialog(activity);
            dialogHistorialLlamadas.setContentView(R.layout.dialog_historial_llamadas);
            dialogHistorialLlamadas.setTitle("Llamadas entrantes");

            lvDhlHistorialLlamadas = (ListView) dialogHistorialLlamadas.findViewById(R.id.dhl_lv_historial_llamadas);

            // The adapter receives the call list built above and the fragment.
            ListaDefaultAdapter adapter = new ListaDefaultAdapter(activity, listaDatosLlamadas, res, fragment, 0,0);
            lvDhlHistorialLlamadas.setAdapter(adapter);

            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            dialogHistorialLlamadas.getWindow().setLayout(displayRectangle.width(), WindowManager.LayoutParams.WRAP_CONTENT);

            dialogHistorialLlamadas.show();
        }

        @Override
        protected void onPreExecute(){
            progress = ProgressDialog.show(activity,"Cargando","Cargando historial de llamadas");
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Reads the 25 newest SMS rows of any type, sorted by date, and keeps only those whose type is
     * 1, the inbox value of Telephony's message type column; the dialog can therefore list fewer
     * than 25 messages. Each kept row becomes a WrpItemMensaje whose subject is the sender
     * address.
     */
    private class cargarListadoMensajes extends AsyncTask<String, Void, String> {

        ProgressDialog progress;
        Activity activity;
        FragmentDenunciaExtorsion fragment;

        public cargarListadoMensajes(Activity activity){
            this.activity = activity;
            adapterListaMensajes = new ListaMensajesEntrantesAdapter(rootView.getContext(), thisFragment, null, 0);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Replaced again on the worker thread, so each load starts from an empty adapter.
                adapterListaMensajes = new ListaMensajesEntrantesAdapter(rootView.getContext(), thisFragment, null, 0);
                Uri message = Uri.parse("content://sms/");
                ContentResolver cr = activity.getContentResolver();

                String[] cols = {Telephony.TextBasedSmsColumns.DATE};

                Bundle b = new Bundle();
                b.putInt(ContentResolver.QUERY_ARG_LIMIT, 25);
                b.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,cols);
                b.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

                Cursor c = cr.query(message, null, b, null);

                int totalSMS = c.getCount();

                // moveToFirst followed by a counted loop visits each row once, with moveToNext at
                // the end of each pass advancing the cursor.
                if (c.moveToFirst()) {
                    for (int i = 0; i < totalSMS; i++) {

                        // The date column holds epoch milliseconds stored as text.
                        Long timestamp = Long.parseLong(c.getString(c.getColumnIndexOrThrow("date")));

                        Calendar fecha = Calendar.getInstance();
                        fecha.setTimeInMillis(timestamp);

                        Date date = fecha.getTime();


                        // Only inbox rows are kept; sent or draft rows are skipped but still count
                        // toward the limit of 25.
                        if (c.getString(c.getColumnIndexOrThrow("type")).equals("1")) {

                            WrpItemMensaje objTemp = new WrpItemMensaje();

                            objTemp.setAsunto(c.getString(c.getColumnIndexOrThrow("address")));
                            objTemp.setMensaje(c.getString(c.getColumnIndexOrThrow("body")));
                            objTemp.setFechaMensaje(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date));
                            objTemp.setMensajeDeEntrada(true);

                            adapterListaMensajes.add(objTemp);
                        }

                        c.moveToNext();
                    }
                }

                c.close();
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the load; the dialog is shown even if reading threw
            // and the adapter stayed empty.
            progress.dismiss();

            dialogMensajesEntrantes = new Dialog(activity);
            dialogMensajesEntrantes.setContentView(R.layout.dialog_mensajes_entrantes);
            dialogMensajesEntrantes.setTitle("Mensajes entrantes");

            lvDmeHistorialMensajes = (ListView) dialogMensajesEntrantes.findViewById(R.id.dme_lv_historial_mensajes);

            lvDmeHistorialMensajes.setAdapter(adapterListaMensajes);
            // Always-scroll transcript mode moves the list to its end whenever the adapter's data
            // changes.
            lvDmeHistorialMensajes.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            lvDmeHistorialMensajes.setStackFromBottom(false);

            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            dialogMensajesEntrantes.getWindow().setLayout(displayRectangle.width(), WindowManager.LayoutParams.WRAP_CONTENT);

            dialogMensajesEntrantes.show();
        }

        @Override
        protected void onPreExecute(){
            progress = ProgressDialog.show(activity,"Cargando","Cargando historial de mensajes");
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Shows the picked message alone in the message dialog. It replaces adapterListaMensajes with
     * a one-item adapter, so afterwards the shared adapter no longer holds the SMS list.
     */
    private class verMensajeAdjunto extends AsyncTask<String, Void, String> {

        ProgressDialog progress;
        Activity activity;

        public verMensajeAdjunto(Activity activity){
            this.activity = activity;
            adapterListaMensajes = new ListaMensajesEntrantesAdapter(rootView.getContext(), thisFragment, null, 0);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                adapterListaMensajes.clear();

                WrpItemMensaje objTemp = new WrpItemMensaje();

                // Copies the picked message's subject, body and date into a new item marked as
                // incoming.
                objTemp.setAsunto(mensajeSeleccionado.getAsunto());
                objTemp.setMensaje(mensajeSeleccionado.getMensaje());
                objTemp.setFechaMensaje(mensajeSeleccionado.getFechaMensaje());
                objTemp.setMensajeDeEntrada(true);

                adapterListaMensajes.add(objTemp);
                
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            // Replaces the dialog held in dialogMensajesEntrantes, the same field the SMS list
            // uses.
            dialogMensajesEntrantes = new Dialog(activity);
            dialogMensajesEntrantes.setContentView(R.layout.dialog_mensajes_entrantes);
            dialogMensajesEntrantes.setTitle("Mensaje Adjunto");

            lvDmeHistorialMensajes = (ListView) dialogMensajesEntrantes.findViewById(R.id.dme_lv_historial_mensajes);

            lvDmeHistorialMensajes.setAdapter(adapterListaMensajes);
            lvDmeHistorialMensajes.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            lvDmeHistorialMensajes.setStackFromBottom(false);

            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            dialogMensajesEntrantes.getWindow().setLayout(displayRectangle.width(), WindowManager.LayoutParams.WRAP_CONTENT);

            dialogMensajesEntrantes.show();
        }

        @Override
        protected void onPreExecute(){
            progress = ProgressDialog.show(activity,"Cargando","Cargando mensaje adjunto");
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Callback from WebServicesOperations. On CODE_RESPONSE it clears the mode inputs and the
     * typed number and puts the label back to --, so the next press of report asks for a number
     * again; other codes change nothing.
     */
    @Override
    public void onResponse(int responseCode, Object wrpResponse, Object requestCode) {
        if (responseCode == CODE_RESPONSE) {
            limpiarFormulario();
            etNumeroExtorsion.setText("");
            tvFdeNumeroExtorsionador.setText("--");
        }
    }
}
