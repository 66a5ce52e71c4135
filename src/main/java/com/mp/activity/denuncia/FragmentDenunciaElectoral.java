/*
 * Builds an electoral crime report from user-attached images, videos and audio, and then queues it
 * for upload. When the view is created, validarCatalogos checks the local database for loaded
 * catalogs. Until they are loaded, the attach buttons and the report button only show an alert,
 * while viewing or removing attachments stays available. The report button merges the three lists
 * into archivosAdjuntos and opens DialogFragmentEnvioReporteDelitoElectoral with this fragment as
 * its target. Given a saved MpDenunciaElectoral, onResponse stores one MpMultimedia row per
 * attachment, starts FileUploadService with the report as JSON, and empties the lists and
 * counters.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.service.FileUploadService;
import com.mp.util.AudioManagerUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.GalleryAction;
import com.mp.util.GallerySelectorUtil;

import java.util.ArrayList;

/**
 * Clase Fragment que permite reportar una denuncia electoral de los visitantes
 */

public class FragmentDenunciaElectoral extends Fragment implements View.OnClickListener, Response.OnResponse {

    /**
     * lista de imagenes seleccionadas por el usuario
     */
    private ArrayList<ArchivoMultimedia> imagenesAdjuntas = new ArrayList<>();

    /**
     * lista de videos seleccionadas por el usuario
     */
    private ArrayList<ArchivoMultimedia> videosAdjuntos = new ArrayList<>();

    /**
     * lista de audios grabados por el usuario
     */
    private ArrayList<ArchivoMultimedia> audiosAdjuntos = new ArrayList<>();

    /**
     * Merged list built by the report button and read later by onResponse. It stays null until the
     * report button has run with catalogs loaded, so it must be filled before onResponse loops
     * over it.
     */
    private ArrayList<ArchivoMultimedia> archivosAdjuntos;

    /**
     * @see TextView
     * label advertencia de ausencia de datos de catalogos
     */
    private TextView etFdelAlerta;

    /**
     * @see TextView
     * contador para las imagenes seleccionadas
     */
    private TextView tvFdelVerImagenes;

    /**
     * @see TextView
     * contador para los videos seleccionados
     */
    private TextView tvFdelVerVideos;

    /**
     * @see TextView
     * contador para los audios grabados
     */
    private TextView tvFdelVerAudios;

    /**
     * @see RelativeLayout
     * contador para las imagenes seleccionadas
     */
    private RelativeLayout rlFdelVerImagenes;

    /**
     * @see RelativeLayout
     * contador para los videos seleccionados
     */
    private RelativeLayout rlFdelVerVideos;

    /**
     * @see RelativeLayout
     * contador para los audios grabados
     */
    private RelativeLayout rlFdelVerAudios;

    /**
     * @see ImageButton
     * boton para adjuntar imagenes al reporte
     */
    private ImageButton ibFdelAdjuntarImagen;

    /**
     * @see ImageButton
     * boton para adjuntar videos al reporte
     */
    private ImageButton ibFdelAdjuntarVideo;

    /**
     * @see ImageButton
     * boton para adjuntar audios al reporte
     */
    private ImageButton ibFdelAjuntarAudio;

    /**
     * @see ImageButton
     * boton para iniciar el diálogo de envió del reporte
     */
    private ImageButton ibFdelReportarIncidente;

    /**
     * @see ImageView
     * icono para indicar que se pueden ver imágenes adjuntas
     */
    private ImageView ivFdelVerImagenes;

    /**
     * @see ImageView
     * icono para indicar que se pueden ver videos adjuntos
     */
    private ImageView ivFdelVerVideos;

    /**
     * @see ImageView
     * icono para indicar que se pueden ver audios adjuntos
     */
    private ImageView ivFdelVerAudios;

    /**
     * bandera que controla si todos los catalogos estan cargados
     */
    private Boolean catalogosCargados = false;

    /**
     * Because the instance is retained, the attachment lists and catalogosCargados survive
     * recreation, while the views are looked up and the listeners rebound each time this method
     * runs. validarCatalogos is called last because it may need etFdelAlerta to be bound already.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // prevenir el reinicio del fragmento por cambios de configuracion
        setRetainInstance( true );

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_denuncia_electoral, container, false);

        // inicializar componentes de la vista
        tvFdelVerImagenes = (TextView) rootView.findViewById( R.id.fdel_rl_tv_ver_imagenes );
        tvFdelVerVideos = (TextView) rootView.findViewById( R.id.fdel_rl_tv_ver_videos );
        tvFdelVerAudios = (TextView) rootView.findViewById( R.id.fdel_rl_tv_ver_audios );
        ivFdelVerImagenes = (ImageView) rootView.findViewById( R.id.fdel_rl_iv_ver_imagenes );
        ivFdelVerVideos = (ImageView) rootView.findViewById( R.id.fdel_rl_iv_ver_videos );
        ivFdelVerAudios = (ImageView) rootView.findViewById( R.id.fdel_rl_iv_ver_audios );
        ibFdelAdjuntarImagen = (ImageButton) rootView.findViewById( R.id.fdel_ib_adjuntar_imagen );
        ibFdelAdjuntarVideo = (ImageButton) rootView.findViewById( R.id.fdel_ib_adjuntar_video );
        ibFdelAjuntarAudio = (ImageButton) rootView.findViewById( R.id.fdel_ib_adjuntar_audio );
        ibFdelReportarIncidente = (ImageButton) rootView.findViewById( R.id.fdel_ib_reportar_incidente );
        rlFdelVerImagenes = (RelativeLayout) rootView.findViewById( R.id.fdel_rl_ver_imagenes );
        rlFdelVerVideos = (RelativeLayout) rootView.findViewById( R.id.fdel_rl_ver_videos );
        rlFdelVerAudios = (RelativeLayout) rootView.findViewById( R.id.fdel_rl_ver_audios );
        etFdelAlerta = (TextView) rootView.findViewById( R.id.fdel_tv_alerta );

        // Clicks on the root layout go to this fragment's onClick, whose switch has only a default
        // branch, so such a tap does nothing.
        rootView.findViewById(R.id.fdel_rl_fragment_denuncia_electoral).setOnClickListener(this);

        // inicializar eventos clic

        ibFdelAdjuntarImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Attaching is allowed only once the catalogs are confirmed loaded; otherwise the
                // user is told why.
                if(catalogosCargados) {
                    GallerySelectorUtil selectorUtil = new GallerySelectorUtil(getActivity(),
                            imagenesAdjuntas,
                            tvFdelVerImagenes,
                            GalleryAction.SHOW_IMAGE_GALLERY);
                    selectorUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else {
                    alerta();
                }

            }
        });

        ibFdelAdjuntarVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (catalogosCargados){
                    GallerySelectorUtil videosUtil = new GallerySelectorUtil(getActivity(),
                            videosAdjuntos,
                            tvFdelVerVideos,
                            GalleryAction.SHOW_VIDEO_GALLERY);
                    videosUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else {
                    alerta();
                }
            }
        });

        ibFdelAjuntarAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (catalogosCargados){
                    AudioManagerUtil audioManager = new AudioManagerUtil(getActivity());
                    audioManager.showAudioRecorder(audiosAdjuntos, tvFdelVerAudios, R.drawable.icono_microfono_mujer);
                }else {
                    alerta();
                }
            }
        });

        // The view and remove actions are not gated on catalogosCargados, so they work even when
        // the catalogs are missing.
        rlFdelVerImagenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GallerySelectorUtil selectorUtil = new GallerySelectorUtil(getActivity(),
                        imagenesAdjuntas,
                        tvFdelVerImagenes,
                        GalleryAction.SHOW_IMAGE_GALLERY_TO_REMOVE);
                selectorUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });

        rlFdelVerVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GallerySelectorUtil videosUtil = new GallerySelectorUtil(getActivity(),
                        videosAdjuntos,
                        tvFdelVerVideos,
                        GalleryAction.SHOW_VIDEO_GALLERY_TO_REMOVE);
                videosUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });

        rlFdelVerAudios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AudioManagerUtil audioManager = new AudioManagerUtil(getActivity());
                // The electoral screen uses the icono_microfono_mujer icon for both recording and
                // listing audio.
                audioManager.showRecordings(audiosAdjuntos, tvFdelVerAudios, R.drawable.icono_microfono_mujer);

            }
        });

        ibFdelReportarIncidente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (catalogosCargados) {
                    // Replaced on every press instead of cleared, so the list that onResponse
                    // later reads holds exactly the files present at this press, in image, video,
                    // audio order.
                    archivosAdjuntos = new ArrayList<>();
                    // se agregan las imagenes, videos y audios adjuntos a reporte
                    archivosAdjuntos.addAll(imagenesAdjuntas);
                    archivosAdjuntos.addAll(videosAdjuntos);
                    archivosAdjuntos.addAll(audiosAdjuntos);

                    // An empty merge, for example with every counter at 0, shows the invalid
                    // report dialog built from string resources instead of the send dialog.
                    if (archivosAdjuntos.size() > 0) {

                        DialogFragmentEnvioReporteDelitoElectoral dialogEnvioReporte = new DialogFragmentEnvioReporteDelitoElectoral();
                        // The fragment passes itself through data() so that the send dialog has
                        // this Response.OnResponse to deliver its result to.
                        dialogEnvioReporte.data(FragmentDenunciaElectoral.this);
                        dialogEnvioReporte.show(getFragmentManager(), DialogFragmentEnvioReporteDelitoElectoral.TAG);

                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle(getResources().getString(R.string.title_reporte_invalido));
                        dialog.setMessage(getResources().getString(R.string.message_reporte_invalido));
                        dialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    }

                } else {
                    alerta();
                }

            }
        });

        // verificamos si los catalogos estan precargados en la base
        validarCatalogos();

        return rootView;
    }


    /**
     * metodo que muestra dialogo informativo sobre catalogos
     */
    private void alerta(){
        // Informs the user that the catalogs are missing; the OK callback does nothing beyond the
        // dialog's own handling.
        DialogoUtil.mostrarAlertaOK(getActivity(),
                        getString(R.string.title_reporte_alerta_catalogos),
                        getString(R.string.message_reporte_alerta_catalogos),
                        new DialogoUtil.OnOkListener() {
                            @Override
                            public void onOk() {

                            }
                        }).show();
    }

    /**
     * metodo que ejecuta tarea de validaccion de catalogos
     */
    private void validarCatalogos(){

        // Sets catalogosCargados to true only when allCatalogosHaveChildren returns true;
        // otherwise it shows the warning label. Any exception is swallowed, which leaves the flag
        // false and the label hidden. The finally block closes the database in every case. The
        // flag is never set back to false here, so on a retained instance it stays true once it
        // has been set.
        MpCatalogoDbAction mpCatalogoDbAction = new MpCatalogoDbAction(getActivity());

        try{

            if(mpCatalogoDbAction.allCatalogosHaveChildren()){
                catalogosCargados = true;
            }else{
                etFdelAlerta.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){

        }finally {
            mpCatalogoDbAction.closeDB();
        }

    }

    @Override
    public void onClick(View v) {

        // There are no case branches, so every click that reaches here, including the root
        // layout's, is ignored.
        switch (v.getId()){

            default: break;

        }

    }

    @Override
    public void onResponse(int requestCode, Object result, Object data) {
        // Nothing happens if the result is null or its id is 0L, so the lists and counters keep
        // their files and the user can try again.
        if (result!=null) {

            MpDenunciaElectoral mpDenunciaElectoral= (MpDenunciaElectoral) result;
            if(mpDenunciaElectoral.getId_mp_denuncia_electoral() != 0L){

                ArrayList<String> imagenes = new ArrayList<String>();

                for(ArchivoMultimedia archivoMultimedia : archivosAdjuntos){

                    MpMultimedia mpMultimedia = new MpMultimedia();

                    mpMultimedia.setPath_archivo(archivoMultimedia.getPath());
                    imagenes.add(archivoMultimedia.getPath());
                    
                    // Maps each attachment type to a numeric multimedia type id: IMAGEN to 3,
                    // VIDEO to 2, AUDIO to 1. Any other type leaves that id as MpMultimedia set
                    // it.
                    switch (archivoMultimedia.getTipo()){
                        case IMAGEN:
                        	mpMultimedia.setId_mp_tipo_multimedia(3);
                            break;
                        case VIDEO:
                        	mpMultimedia.setId_mp_tipo_multimedia(2);
                            break;
                        case AUDIO:
                        	mpMultimedia.setId_mp_tipo_multimedia(1);
                            break;
                        default:
                            break;
                    }

                    // Each row is linked to the report through the report's id, so every file in
                    // the loop points to the same report.
                    mpMultimedia.setId_mp_denuncia_electoral(mpDenunciaElectoral.getId_mp_denuncia_electoral());

                    // A separate database action is opened and closed for each file. A failed
                    // insert is printed and the loop moves on, so with 2 images and 1 audio, three
                    // inserts are attempted even if one fails.
                    MpMultimediaDbAction mpMultimediaDbAction = new MpMultimediaDbAction(getActivity());

                    try{
                        mpMultimediaDbAction.insert(mpMultimedia);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        mpMultimediaDbAction.closeDB();
                    }

                }// archivos multimedia guardados en la BDD

                // se envia el reporte al servicio de carga de archivos
                String json = new Gson().toJson(mpDenunciaElectoral, MpDenunciaElectoral.class);
                // The service is started only after the insert loop has finished, and it receives
                // the whole report as Gson JSON under the REPORTE_DELITO_ELECTORAL extra.
                Intent intent = new Intent(getActivity(), FileUploadService.class);
                intent.putExtra("REPORTE_DELITO_ELECTORAL", json);
                getActivity().startService(intent);

                // The source lists are cleared and their counters reset to "0" so the next report
                // starts empty. archivosAdjuntos is not cleared here, but it is replaced on the
                // next report press.
                imagenesAdjuntas.clear();
                tvFdelVerImagenes.setText("0");

                audiosAdjuntos.clear();
                tvFdelVerAudios.setText("0");

                videosAdjuntos.clear();
                tvFdelVerVideos.setText("0");

                // A long toast tells the user that the multimedia upload has started.
                Toast.makeText(getActivity(), "Cargando Multimedia...", Toast.LENGTH_LONG).show();

            }

        }

    }
}
