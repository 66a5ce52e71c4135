/*
 * Runs a screen for reporting violence against women: the user attaches images, videos or audio
 * notes, fills in a report dialog and saves it; the screen also has a panic alert button and a
 * switch for the shake service. onCreateView loads the latest saved MpFormularioVcm, shows its PIN
 * and wires every button. The report button merges the three attachment lists and checks the name
 * and phone fields. It then inserts one MpDenuncia row and one MpMultimedia row per attachment,
 * each linked by the inserted id. The panic path sends a WrpBotonPanicoVcm through
 * WebServicesOperations, using mLastLocation, which the GoogleApiClient callbacks refresh between
 * onStart and onStop. The shake switch follows the static ShakeService.STATUS_INIT flag and a
 * broadcast that is registered in onResume and released in onPause.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.db.action.MpDenunciaVcmDbAction;
import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpFormularioVcm;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;
import com.mp.service.LocalizacionService;
import com.mp.service.ShakeService;
import com.mp.util.AudioManagerUtil;
import com.mp.util.GalleryAction;
import com.mp.util.GallerySelectorUtil;
import com.mp.util.LocationUtil;
import com.mp.util.NotificacionesUtil;
import com.mp.util.ServiceStatus;
import com.mp.util.SharedPreferencesManager;
import com.mp.wrp.WrpBotonPanicoVcm;
import com.mp.ws.WebServicesOperations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Clase : FragmentDenunciaVCM.java<br>
 * Descripcion: fragment que contiene el formulario de la aplicacion de violencia
 * contra la mujer
 */
public class FragmentDenunciaVCM extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String ERROR_CLASS = "FragmentDenunciaViolenciaCMujer";
    public static boolean BOTON_PRESIONADO = false;

    /**
     * Log tag used by the shake service start method.
     */
    private static final String TAG = "FragmentDenunciaVCM";
    /**
     * Passed to setInterval in createLocationRequest, in milliseconds: 500 asks for an update
     * every half second.
     */
    private static int UPDATE_INTERVAL = 500; // DE MEDIO SEGUNDO
    /**
     * Has no initializer, so it holds the int default 0 when createLocationRequest passes it to
     * setFastestInterval.
     */
    private static int FATEST_INTERVAL;
    /**
     * Passed to setSmallestDisplacement, so a new fix is reported only after the device moves
     * about 30 m. MAX_WAIT (100 ms) goes to setMaxWaitTime in the same request.
     */
    private static int DISPLACEMENT = 30; // A LA DISTANCIA DE 30
    // METROS,NOTIFICA LA
    // ACTUALIZACION
    private static int MAX_WAIT = 100;

    /**
     * Referencia hacia el menu al cual está vinculado el activity
     */
    private ActivityMenuLateral activityMenuLateral;
    /**
     * Kept as a field so the nested confirm, cancel and validation handlers can all dismiss it.
     * Each press of the report button replaces it with a new Dialog.
     */
    Dialog dialogEnvioReporteVCM;
    Activity thisActivity;
    Resources res;
    FragmentDenunciaVCM thisFragment;
    /**
     * Latest saved form, loaded in onCreateView. enviarAlerta reads its PIN. If the query throws,
     * this is never assigned and stays null.
     */
    MpFormularioVcm form;
    View rootView;
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();

    /*Componentes del layout*/
    ImageButton ibFdvcmAdjuntarImagen, ibFdvcmAdjuntarVideo,
            ibFdvcmAjuntarAudio, ibFdvcmReportarIncidente, ibFdvcmProbarShake;
    /**
     * The three "ver" labels are handed to the gallery and audio helpers along with the list they
     * represent. Tapping a label, or its icon, opens that same list in remove mode.
     */
    TextView tvRlFdvcmVerImagenes, tvRlFdvcmVerVideos, tvRlFdvcmVerAudios,tvFdvcmVictimaPropensa,tvFdvcmPin;
    ImageView ivRlFdvcmVerImagenes, ivRlFdvcmVerVideos, ivRlFdvcmVerAudios;
    /**
     * Its checked state follows ShakeService.STATUS_INIT. Toggling it starts or stops ShakeService
     * through its change listener.
     */
    Switch swFDvcmFuncionShake;

    /**
     * ArrayList fisicos para su uso
     */
    private ArrayList<ArchivoMultimedia> imagenesAdjuntas = new ArrayList<ArchivoMultimedia>();
    /**
     * Each attachment list is owned by this fragment. The same list object is handed to the helper
     * on every tap, so whatever it holds when the report button is pressed is what gets saved.
     */
    private ArrayList<ArchivoMultimedia> videosAdjuntos = new ArrayList<ArchivoMultimedia>();
    private ArrayList<ArchivoMultimedia> audiosAdjuntos = new ArrayList<ArchivoMultimedia>();
    /**
     * Rebuilt on each report press. The ENVIAR handler iterates it to insert one MpMultimedia row
     * per file.
     */
    ArrayList<ArchivoMultimedia> archivosAdjuntos;

    /**
     * Variables empleadas para el contador de selecciones de archivos
     * multimedia
     */
    int countQueryImagenes = -1;
    int countQueryVideos = -1;

    /**
     * Built in buildGoogleApiClient, connected in onStart and disconnected in onStop. The fragment
     * itself is registered for its connection callbacks.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Filled by createLocationRequest with the interval, wait and displacement constants above.
     */
    private LocationRequest mLocationRequest;
    /**
     * Last known fix, refreshed by displayLocation on connect and on each location change.
     * enviarAlerta sends it, or "0"/"0" while it is null.
     */
    private Location mLastLocation;
    private LocationManager mLocationManager;
    /**
     * Instancia para la sharedpreferences
     */
    private SharedPreferences pref;
    /**
     * Instancia para el editor de la sharedpreferences
     */
    private SharedPreferences.Editor editor;

    /********
     * Metodos de ciclo de vida del fragment
     ***********************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.fragment_denuncia_violencia_c_mujer, container, false);
        pref = getContext().getSharedPreferences("Pref",
                Context.MODE_PRIVATE);

        /**
         * Componentes del layout
         */
        ibFdvcmAdjuntarImagen = (ImageButton) rootView
                .findViewById(R.id.fdvcm_ib_adjuntar_imagen);
        ibFdvcmAdjuntarVideo = (ImageButton) rootView
                .findViewById(R.id.fdvcm_ib_adjuntar_video);
        ibFdvcmAjuntarAudio = (ImageButton) rootView
                .findViewById(R.id.fdvcm_ib_adjuntar_audio);
        ibFdvcmReportarIncidente = (ImageButton) rootView
                .findViewById(R.id.fdvcm_ib_reportar_incidente);
        ibFdvcmProbarShake = (ImageButton) rootView
                .findViewById(R.id.fdvcm_ib_probar_shake);

        tvRlFdvcmVerImagenes = (TextView) rootView
                .findViewById(R.id.fdvcm_rl_tv_ver_imagenes);
        tvRlFdvcmVerVideos = (TextView) rootView
                .findViewById(R.id.fdvcm_rl_tv_ver_videos);
        tvRlFdvcmVerAudios = (TextView) rootView
                .findViewById(R.id.fdvcm_rl_tv_ver_audios);

        ivRlFdvcmVerImagenes = (ImageView) rootView
                .findViewById(R.id.fdvcm_rl_iv_ver_imagenes);
        ivRlFdvcmVerVideos = (ImageView) rootView
                .findViewById(R.id.fdvcm_rl_iv_ver_videos);
        ivRlFdvcmVerAudios = (ImageView) rootView
                .findViewById(R.id.fdvcm_rl_iv_ver_audios);

        tvFdvcmPin = (TextView) rootView.findViewById(R.id.fdvcm_tv_pin);
        swFDvcmFuncionShake = (Switch) rootView.findViewById(R.id.fdvcm_sw_iniciar_shake);
        // The initial state is set before the change listener is attached further down. Because of
        // that, this setChecked does not call iniciarServicioShake.
        if (ShakeService.STATUS_INIT) {
            swFDvcmFuncionShake.setChecked(true);
            swFDvcmFuncionShake.setTrackResource(R.drawable.switch_track_select);
        }
        /*Rellenamos el numero pin escrito por el usuario*/
        MpFormularioVcmDbAction formularioAction = new MpFormularioVcmDbAction(getActivity());
        // If no form is stored or the query throws, the PIN label keeps its layout text and form
        // stays null. A null result makes getPin throw here, and the empty catch absorbs it.
        try {
            form = formularioAction.selectWhereLastest();
            tvFdvcmPin.setText("PIN: " + form.getPin());
        } catch (Exception e) {
            //ocurrio  error
        } finally {
            // Runs in finally, so the database is closed whether or not the query succeeded.
            formularioAction.closeDB();
        }
        /* Evento On Click en el boton para reportar el incidente */
        ibFdvcmReportarIncidente.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // A fresh list is built on every press, in the order images, videos, audios.
                // Attachments removed since the last press are left out, and repeated presses do
                // not add duplicates.
                archivosAdjuntos = new ArrayList<>();
                archivosAdjuntos.addAll(imagenesAdjuntas);
                archivosAdjuntos.addAll(videosAdjuntos);
                archivosAdjuntos.addAll(audiosAdjuntos);

                // At least one attachment of any kind is required. With all three lists empty, the
                // "Reporte Invalido" alert is shown instead of the report dialog.
                if(archivosAdjuntos.size() > 0){

                    dialogEnvioReporteVCM = new Dialog(
                            getActivity());
                    dialogEnvioReporteVCM
                            .setContentView(R.layout.dialog_formulario_envio_reporte_vcm);
                    dialogEnvioReporteVCM.setTitle("Reportar al MP");

                /* Tomamos el tamaño de la ventana */
                    Rect displayRectangle = new Rect();
                    Window window = getActivity().getWindow();

                    // Fills displayRectangle with the visible part of the activity window. Its
                    // width is then given to the dialog, so the dialog spans the visible screen
                    // width while its height wraps its content.
                    window.getDecorView().getWindowVisibleDisplayFrame(
                            displayRectangle);

                /* De Acuerdo al tamaño agregamos el ancho de la ventana al dialog */
                    dialogEnvioReporteVCM.getWindow().setLayout(
                            displayRectangle.width(),
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    ImageButton ibDfercmBotonEnviarReporte = (ImageButton) dialogEnvioReporteVCM
                            .findViewById(R.id.dfercm_boton_enviar_reporte);
                    final EditText etDfercmDireccionHecho =  (EditText) dialogEnvioReporteVCM
                            .findViewById(R.id.dfercm_et_direccion_hecho);
                    final EditText etDfecmObservaciones =  (EditText) dialogEnvioReporteVCM
                            .findViewById(R.id.dfercm_et_observaciones);

                    final EditText etDfecmNombreDenunciante =  (EditText) dialogEnvioReporteVCM
                            .findViewById(R.id.dfercm_et_nombre_denunciante);
                    final EditText etDfercmTelefonoDenunciante =  (EditText) dialogEnvioReporteVCM
                            .findViewById(R.id.dfercm_et_telefono_denunciante);
                    final EditText etDfercmDireccionDenunciante =  (EditText) dialogEnvioReporteVCM
                            .findViewById(R.id.dfercm_et_direccion_denunciante);

                    //rellenar datos del que llena el formulario
                    MpFormularioVcmDbAction formularioAction = new MpFormularioVcmDbAction(getActivity());
                    // Prefills the reporter fields from the latest saved form. Name and address
                    // are trimmed and upper-cased, and the phone is only trimmed. A null form
                    // leaves all three empty. An exception stops filling at the field that failed,
                    // and the fields after it stay empty.
                    try {
                        MpFormularioVcm formularioDenunciante = formularioAction.selectWhereLastest();
                        if(formularioDenunciante!= null){
                            etDfecmNombreDenunciante.setText(formularioDenunciante.getNombre_completo().toUpperCase().trim());
                            etDfercmTelefonoDenunciante.setText(formularioDenunciante.getTelefono().trim());
                            etDfercmDireccionDenunciante.setText(formularioDenunciante.getDireccion().trim().toUpperCase());
                        }
                    } catch (Exception e) {
                        //ocurrio  error
                    } finally {
                        formularioAction.closeDB();
                    }

                    ibDfercmBotonEnviarReporte
                            .setOnClickListener(new View.OnClickListener() {

                                @SuppressWarnings("deprecation")
                                @Override
                                public void onClick(View v) {

                                    String direccionHecho = etDfercmDireccionHecho
                                            .getText().toString();

                                    // A report is valid only if both name and phone are non-blank
                                    // after trimming. For example, a name of "   " trims to length
                                    // 0 and fails. Event address and observations may be empty.
                                    boolean denunciaValida = false;
                                    denunciaValida = (etDfecmNombreDenunciante
                                            .getText().toString().trim().length() > 0 ) ? true : false;
                                    denunciaValida = ( denunciaValida &&  etDfercmTelefonoDenunciante
                                            .getText().toString().trim().length() > 0 ) ? true : false;


                                    if (denunciaValida == true) {

                                        // Not cancelable, so only ENVIAR or CANCELAR closes this
                                        // confirmation.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("Confirmación");
                                        builder.setMessage("El falso reporte será sancionado según los artéculos 453 y 454 del Código Penal\n\n" +
                                                "Lo desea enviar?");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("ENVIAR", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                                // Fields are copied from the raw EditText text, not
                                                // trimmed; the trim above only serves the validity
                                                // check. Denuncia_anonima is set to 0 for every
                                                // report sent from this form.
                                                MpDenuncia mpDenuncia = new MpDenuncia();
                                                mpDenuncia
                                                        .setDireccion_hecho(etDfercmDireccionHecho
                                                                .getText()
                                                                .toString());
                                                mpDenuncia
                                                        .setObservaciones(etDfecmObservaciones
                                                                .getText()
                                                                .toString());
                                                mpDenuncia.setDenuncia_anonima(0);
                                                mpDenuncia
                                                        .setNombre_denunciante(etDfecmNombreDenunciante
                                                                .getText()
                                                                .toString());
                                                mpDenuncia
                                                        .setTelefono_denunciante(etDfercmTelefonoDenunciante
                                                                .getText()
                                                                .toString());
                                                mpDenuncia
                                                        .setDireccion_denunciante(etDfercmDireccionDenunciante
                                                                .getText()
                                                                .toString());

                                                MpDenunciaVcmDbAction denunciaVCMAction = new MpDenunciaVcmDbAction(
                                                        getActivity());

                                                // Stays 0 until the insert returns the new row id.
                                                // That id links each multimedia row to this report.
                                                long idInsertedDenuncia = 0;

                                                // If the insert or re-select throws, the action is
                                                // closed, an error alert is shown and the handler
                                                // returns. No multimedia rows are written, and the
                                                // report dialog stays open so the user can retry.
                                                try {

                                                    idInsertedDenuncia = denunciaVCMAction
                                                            .insert(mpDenuncia);
                                                    denunciaVCMAction
                                                            .selectWhereId(idInsertedDenuncia);

                                                } catch (Exception e) {
                                                    denunciaVCMAction.close();
                                                    mostrarAlerta("Error", "No se pudo guardar el reporte. Intente nuevamente.");
                                                    return;
                                                }

                                                MpMultimedia multimedia = null;

                                                ArrayList<String> pathsMedia = new ArrayList<>();
                                                // One database action serves every attachment insert
                                                // and is closed once after the loop.
                                                MpMultimediaDbAction multimediaDbAction = new MpMultimediaDbAction(getActivity());
                                                for (ArchivoMultimedia archivo : archivosAdjuntos){
                                                    multimedia = new MpMultimedia();
                                                    multimedia.setPath_archivo(archivo.getPath());
                                                    pathsMedia.add(archivo.getPath());

                                                    // Type ids by kind: IMAGEN gets 3, VIDEO gets 2,
                                                    // AUDIO gets 1. Any other kind leaves the id at
                                                    // whatever MpMultimedia holds by default.
                                                    switch (archivo.getTipo()) {
                                                        case IMAGEN:
                                                            multimedia.setId_mp_tipo_multimedia(3);
                                                            break;
                                                        case VIDEO:
                                                            multimedia.setId_mp_tipo_multimedia(2);
                                                            break;
                                                        case AUDIO:
                                                            multimedia.setId_mp_tipo_multimedia(1);
                                                            break;

                                                        default:
                                                            break;
                                                    }

                                                    multimedia.setId_mp_denuncia_vcm(idInsertedDenuncia);
                                                    // Each attachment insert has its own try, so one
                                                    // failing file does not stop the rest. The report
                                                    // row already saved is kept.
                                                    try {
                                                        multimediaDbAction
                                                                .insert(multimedia);
                                                    } catch (Exception e) {
                                                    }
                                                } // endfor

                                                // Both database actions are closed before the dialog
                                                // goes away. This handler writes only to the local
                                                // database.
                                                multimediaDbAction.close();
                                                denunciaVCMAction.close();

                                                dialogEnvioReporteVCM.dismiss();
                                            }
                                        });

                                        // Closes the report dialog as well as this alert, so the
                                        // typed data is discarded. The attachment lists are left
                                        // as they were.
                                        builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {
                                                dialogEnvioReporteVCM.dismiss();
                                            }
                                        });

                                        AlertDialog alert11 = builder.show();
                                    } else {
                                        // Shown when name or phone is blank. ACEPTAR also closes
                                        // the report dialog, so the user reopens it with the
                                        // button; the reporter fields are prefilled again from the
                                        // saved form.
                                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                        builder.setTitle("Alerta");
                                        builder.setMessage("Para enviar el reporte , debe ingresar su NOMBRE, NÚMERO TELEFONICO y si gusta alguna OBSERVACIÓN.");
                                        builder.setPositiveButton("ACEPTAR",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialogInterface,
                                                            int i) {
                                                        dialogInterface.dismiss();
                                                        dialogEnvioReporteVCM.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                }
                            });
                    // Shown only after every listener on its views has been attached.
                    dialogEnvioReporteVCM.show();

                }
                else {
                    //show mensaje deben seleccionar al menos un archivo multimedia
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    // ACEPTAR has an empty handler; pressing an AlertDialog button closes the
                    // dialog on its own.
                    builder.setTitle("Reporte Invalido");
                    builder.setMessage("Debe adjuntar al menos una fotografia, video o nota de audio.");
                    builder.setPositiveButton("ACEPTAR",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {

                                }
                            });

                    builder.show();

                }



            }
        });
        /* Evento On Click en el boton para adjuntar imagen */
        ibFdvcmAdjuntarImagen.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Runs the gallery helper on AsyncTask.THREAD_POOL_EXECUTOR, so it can run
                // alongside other AsyncTasks rather than waiting on the default serial executor.
                // It gets the image list and its label.
                new GallerySelectorUtil(getActivity(),
                        imagenesAdjuntas, tvRlFdvcmVerImagenes,
                        GalleryAction.SHOW_IMAGE_GALLERY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        /* Evento On Click en el boton para adjuntar video */
        ibFdvcmAdjuntarVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the image picker, but for the video list and its label.
                new GallerySelectorUtil(getActivity(), videosAdjuntos,
                        tvRlFdvcmVerVideos, GalleryAction.SHOW_VIDEO_GALLERY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    /* Evento On Click en el boton para adjuntar audio */
        ibFdvcmAjuntarAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper per tap. It records into audiosAdjuntos and updates the audio label
                // with the given icon.
                AudioManagerUtil audioManagerUtil = new AudioManagerUtil(
                        getActivity());
                audioManagerUtil.showAudioRecorder(audiosAdjuntos,tvRlFdvcmVerAudios,R.drawable.icono_microfono_mujer);
            }
        });

        tvRlFdvcmVerImagenes.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The _TO_REMOVE action opens the already attached images so the user can drop
                // some from imagenesAdjuntas.
                new GallerySelectorUtil(getActivity(),
                        imagenesAdjuntas, tvRlFdvcmVerImagenes,
                        GalleryAction.SHOW_IMAGE_GALLERY_TO_REMOVE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        tvRlFdvcmVerVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the attached videos in remove mode.
                new GallerySelectorUtil(getActivity(), videosAdjuntos,
                        tvRlFdvcmVerVideos, GalleryAction.SHOW_VIDEO_GALLERY_TO_REMOVE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        tvRlFdvcmVerAudios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManagerUtil audioManagerUtil = new AudioManagerUtil(
                        getActivity());
                // Lists the recordings already in audiosAdjuntos.
                audioManagerUtil.showRecordings(audiosAdjuntos,tvRlFdvcmVerAudios,R.drawable.icono_microfono_mujer);

            }
        });

        // The icons repeat the behaviour of their labels, so either view opens the same list.
        ivRlFdvcmVerImagenes.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                new GallerySelectorUtil(getActivity(),
                        imagenesAdjuntas, tvRlFdvcmVerImagenes,
                        GalleryAction.SHOW_IMAGE_GALLERY_TO_REMOVE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        ivRlFdvcmVerVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GallerySelectorUtil(getActivity(), videosAdjuntos,
                        tvRlFdvcmVerVideos, GalleryAction.SHOW_VIDEO_GALLERY_TO_REMOVE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        ivRlFdvcmVerAudios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManagerUtil audioManagerUtil = new AudioManagerUtil(
                        getActivity());
                audioManagerUtil.showRecordings(audiosAdjuntos,tvRlFdvcmVerAudios,R.drawable.icono_microfono_mujer);
            }
        });

        //Funcionalidades iniciadas junto con la actividad
        //********************************************************//


        // BOTON DE PANICO
        ImageButton botonDePanico = (ImageButton) rootView.findViewById(R.id.fdvcm_ib_boton_panico);
        // The panic button first asks for confirmation and an optional note. Sending happens in
        // the dialog's ENVIAR handler.
        botonDePanico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarAlertaDeConfirmacion();
            }
        });

        //SHAKE
        ibFdvcmProbarShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate screen for trying out the shake gesture. It does not touch the
                // switch or the service flag.
                Intent i = new Intent(getContext(), ActivityPruebaShake.class);
                startActivity(i);
            }
        });

        // Also fires when onResume or receiverFinalizaShake call setChecked with a new value.
        // Those paths therefore start or stop the service too. The guard in iniciarServicioShake
        // keeps a re-check from starting it twice.
        swFDvcmFuncionShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // check state of switch button
                if(isChecked){

                    Log.d("SELECCIONADO", ""+isChecked);
                    swFDvcmFuncionShake.setTrackResource(R.drawable.switch_track_select);
                    iniciarServicioShake();

                }else{

                    Log.d("SELECCIONADO", ""+isChecked);
                    swFDvcmFuncionShake.setTrackResource(R.drawable.switch_track_unselect);
                    detenerServicioShake();
                }
            }
        });

        //***** FIN - FUNCIONALIDADES INICIADAS CON LA ACTIVIDAD **********//
        //************************************************************************//

        //***** SHAKE Y BOTON DE PANICO *****//
        buildGoogleApiClient();

        // The client is built and connect is called before the request is created. Both run in
        // onCreateView, before onStart, so mGoogleApiClient is non-null by the time onStart
        // reconnects it.
        createLocationRequest();

        return rootView;
    }

    /**
     * Starts ShakeService only while STATUS_INIT is false. The two preferences are written before
     * startService, so they are in place when the service starts; on a repeat call it only logs.
     */
    private void iniciarServicioShake(){
        if (!ShakeService.STATUS_INIT) {
            Log.d(TAG, "Servicio Iniciado");
            SharedPreferencesManager.getInstance(getActivity()).setBoolean("esPrueba", false);
            SharedPreferencesManager.getInstance(getActivity()).setInt("iniciadoPor", 100);
            getActivity().startService(new Intent(getActivity(), ShakeService.class));
        } else {
            Log.d(TAG, "Servicio YA iniciado");
        }
    }

    /**
     * The flag is cleared here rather than waiting on the service, so the next onResume shows the
     * switch off.
     */
    private void detenerServicioShake(){
        getActivity().stopService(new Intent(getActivity(), ShakeService.class));
        ShakeService.STATUS_INIT = false;
    }

    /**
     * Builds a cancelable alert whose "SI" button only closes it. Note the argument order: message
     * first, then title.
     */
    private void showMessage(String mensaje, String titulo){
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(mensaje)
                .setTitle(titulo)
                .setCancelable(true)
                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //******* INICIO - MANEJO DEL BOTON DE PANICO ********//
    private String etAlertaBotonPanico = "";

    /**
     * Builds the panic alert and sends it through WebServicesOperations. tipoAlerta is 1 from the
     * panic button and 2 from the shake receiver. Every exception is caught, logged and shown to
     * the user in an alert, so a failure is not silent.
     */
    private void enviarAlerta(String notaAdicional, int tipoAlerta){
        // Pattern gives day-month-year and 24-hour time. For example, 5 March at 14:07:09 becomes
        // "05-03-20xx 14:07:09".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // If form is null, form.getPin throws inside this try. The outer catch then logs it and
        // shows the error alert, and nothing is sent.
        try {
            WrpBotonPanicoVcm wrp = new WrpBotonPanicoVcm();
            wrp.setHoraEnvio(simpleDateFormat.format(new Date()));
            wrp.setPin(this.form.getPin());
            wrp.setNotaAdicional(notaAdicional);
            wrp.setTipoAlerta(String.valueOf(tipoAlerta));

            try {
                // Without a fix yet, the alert still goes out with latitude and longitude "0". The
                // inner catch means a location problem never blocks sending.
                if(mLastLocation != null){

                    String latitud = String.valueOf(mLastLocation.getLatitude());
                    String longitud = String.valueOf(mLastLocation.getLongitude());

                    wrp.setLatitud(latitud);
                    wrp.setLongitud(longitud);
                }else{
                    wrp.setLatitud("0");
                    wrp.setLongitud("0");
                }
            }catch(Exception e){
                Log.e("ERROR PANICO lat" , e.toString());
            }

            Log.d("BOTON DE PANICO" , String.valueOf(wrp));

            // A new WebServicesOperations per alert. The wrapper is handed over fully built,
            // including type, PIN, time and note.
            WebServicesOperations servicesOperations = new WebServicesOperations(getActivity());
            servicesOperations.EnviarAlertaBotonPanico(wrp);
        } catch (Exception e){
            Log.e("ERROR PANICO Gen" , e.toString());
            mostrarAlerta("Error", "No se pudo enviar la alerta. Intente nuevamente.");
        }
    }

    /**
     * Inflates the confirmation layout so the user can add a note, which becomes notaAdicional of
     * a type-1 alert.
     */
    private void mostrarAlertaDeConfirmacion(){

        LayoutInflater layoutInflaterAlerta = LayoutInflater.from(getActivity());
        View view = layoutInflaterAlerta.inflate(R.layout.dialog_confirmacion_boton_panico , null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(view);

        final EditText etDcbpObservacionesBotonPanico = (EditText)view.findViewById(R.id.dcbp_et_observaciones_boton_panico);

        // Not cancelable, so a tap outside cannot dismiss it; only ENVIAR or CANCELAR close it.
        alert.setCancelable(false)
                .setPositiveButton("ENVIAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        etAlertaBotonPanico = etDcbpObservacionesBotonPanico.getText().toString();

                        // When LocalizacionService is already running, no new alert is sent; a
                        // notification says one was already sent. The array is title, message and
                        // a null third entry for NotificacionesUtil.
                        if(!ServiceStatus.isServiceRunning(getContext() , LocalizacionService.class)){
                            enviarAlerta(etAlertaBotonPanico , 1);
                        }else{

                            String []infoNotificacion = {new String( "Atencion" ),
                                    new String( "Una alerta ya ha sido enviada." ), null};

                            new NotificacionesUtil( getContext() ).mostrarNotificacion(infoNotificacion);
                        }
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });


        AlertDialog alertDialogConfirmacion = alert.create();
        alertDialogConfirmacion.show();

    }

    /**
     * Asked from onResume when both GPS and network location are off. Not cancelable, so the user
     * must choose one of its two buttons.
     */
    private void mostrarAlertaDeGPS(){
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage("Para el envio de alertas es necesario que el GPS este activo. ¿Desea activarlo?")
                .setCancelable(false)
                .setPositiveButton("Activar GPS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the system location settings screen; the fragment resumes on
                        // return, and onResume checks the providers again.
                        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivity(callGPSSettingIntent);
                    }
                });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Declining only warns that alerts may not be sent correctly; nothing is blocked.
                mostrarAlerta("Aviso" ,
                        "Si el GPS no esta activo, las alertas no seran enviadas correctamente.");
            }
        });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //*******  FIN - MANEJO DEL BOTON DE PANICO *******//

    @Override
    public void onResume() {
        super.onResume();

        // verificarGps returns 1, 2 or 3. Only 3 (GPS and network both off) passes the > 2 test.
        // For example, GPS off with network on gives 2, and no dialog appears.
        int resGPS = verificarGps();

        if(resGPS > 2) {
            Log.d("FRAGMENT" , "RESULTADO" + resGPS);
            mostrarAlertaDeGPS();
        } else {
            Log.d("FRAGMENT" , "RESULTADO" + resGPS);
        }

        Log.d("FRAGMENT" , "INICIO");
        // Register receiverFinalizaShake to receive messages.
        getActivity().registerReceiver(receiverFinalizaShake,
                new IntentFilter("com.mp.activity.denuncia.receiverFinalizaShake"));

        // Syncs the switch with the static flag on every resume, since the service may have
        // stopped while the fragment was hidden. The track drawable is set in both branches to
        // match.
        if (ShakeService.STATUS_INIT) {
            Log.d("FRAGMENT" , "1 " + ShakeService.STATUS_INIT);
            swFDvcmFuncionShake.setChecked(true);
            swFDvcmFuncionShake.setTrackResource(R.drawable.switch_track_select);
        } else { //apagado
            Log.d("FRAGMENT" , "2 " + ShakeService.STATUS_INIT);
            swFDvcmFuncionShake.setChecked(false);
            swFDvcmFuncionShake.setTrackResource(R.drawable.switch_track_unselect);
        }

    }

    @Override
    public void onPause() {
        // Pairs with the registerReceiver in onResume, so the receiver is only active while the
        // fragment is resumed.
        super.onPause();
        // Unregister since the activity is not visible
        getActivity().unregisterReceiver(receiverFinalizaShake);
    }

    /**********************
     * Fin de metodos de ciclo de vida del fragment
     ***********************/

    /******************** METODOS EMPLEADOS ************************/


    private BroadcastReceiver receiverFinalizaShake = new BroadcastReceiver() {
        // getBoolean returns false when the extra is missing, so only an explicit true unchecks
        // the switch. Unchecking goes through the change listener, which calls
        // detenerServicioShake and clears STATUS_INIT.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if (b != null) {
                boolean receivedMessage = b.getBoolean("FINALIZO_SERVICIO_SHAKE");
                Log.d("FRAGMENT", "" + receivedMessage);

                if (receivedMessage) {
                    swFDvcmFuncionShake.setChecked(false);
                    swFDvcmFuncionShake.setTrackResource(R.drawable.switch_track_unselect);
                }
            }
        }
    };

    /**
     * On an ENVIAR_ALERTA extra of true, sends a type-2 alert with an empty note and the current
     * mLastLocation.
     */
    private BroadcastReceiver receiverAlertaShake = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if (b != null) {
                boolean receivedMessage = b.getBoolean("ENVIAR_ALERTA");
                Log.d("FRAGMENT", "" + receivedMessage);

                if (receivedMessage) {

                    Log.d("FRAGMENT", "SE ENVIARA ALERTA" + mLastLocation.getLongitude());
                    enviarAlerta("", 2);
                }
            }
        }
    };

    /**
     * Not cancelable, with one "Aceptar" button that just closes it. Used for the save, send and
     * GPS warnings; takes title first, then message.
     */
    private void mostrarAlerta(String titulo, String mensaje){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mensaje)
                .setTitle(titulo)
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Checks GPS first, then network. GPS on gives 1 whatever the network state, network only
     * gives 2, and neither gives 3.
     */
    private int verificarGps(){
        int res = 0;
        LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            res = 1;
        }else{
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                res = 2;
            }else{
                res = 3;
            }
        }
        return res;
    }

    //************** GPS Method ***************//

    private void displayLocation() {
        // Check Permissions Now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, if neither fine nor coarse location is granted it returns early
            // and mLastLocation keeps its previous value. Below API 23 the permissions come with
            // the install, so it reads directly.
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLastLocation = LocationUtil.getLastKnownLocation(getActivity());

        } else {
            mLastLocation = LocationUtil.getLastKnownLocation(getActivity());
        }
        // Only logs the result. A null fix just leaves mLastLocation null, and enviarAlerta then
        // sends "0"/"0".
        if (mLastLocation != null) {

            double latitud = mLastLocation.getLatitude();
            double longitud = mLastLocation.getLongitude();

            Log.d("LOCALIZACION", latitud + " / " + longitud);

        } else {
            Log.d("LOCALIZACION",
                    "Couldn't get the location. Make sure location is enable on the device");

        }


    }

    /**
     * Request values: 500 ms interval, 0 fastest interval, 100 ms max wait, high accuracy priority
     * and a 30 m smallest displacement.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        //tipo de interval
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setMaxWaitTime(MAX_WAIT);
        // PROIORIDAD ES LA MAS ALTA
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        //distancia por actualizar
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);

    }

    private synchronized void buildGoogleApiClient() {

        // The fragment is both connection and failure listener, so onConnected,
        // onConnectionSuspended and onConnectionFailed below are called by this client.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

    }

    /**
     * On API 23 and above, returns early when neither location permission is granted.
     */
    private void startLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;

            }
        }

    }

    /**
     * Detaches this fragment as a location listener from mGoogleApiClient.
     */
    private void stopLocationUpdates() {

        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

    }

    /**
     * Ignores the given location and calls displayLocation, which reads the last known location
     * again through LocationUtil.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Displaying the new location
        displayLocation();
    }

    /**
     * Reads a fix as soon as the client connects, so mLastLocation can be filled before the first
     * change callback.
     */
    @Override
    public void onConnected(Bundle bundle) {

        displayLocation();
        startLocationUpdates();
    }

    /**
     * Asks the client to connect again after a suspension.
     */
    @Override
    public void onConnectionSuspended(int i) {

        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Reconnects after the disconnect in onStop. The null check covers any start before
     * onCreateView has built the client.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // Updates are removed only while the client is connected. The client is then disconnected
        // before super.onStop.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                    this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }
}
