/*
 * Collects images, videos and audio recordings for a corruption report and hands them to the
 * report form. Each kind of attachment has its own list and counter TextView. Selection, viewing
 * and removal are done by a new GallerySelectorUtil task (images, videos) or AudioManagerUtil
 * (audio) on each click, and each gets that list and counter. The report button reads all three
 * lists at the moment it is clicked. It sends them on only if there is at least one file;
 * otherwise it shows an alert.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.denuncias.R;
import com.mp.util.AudioManagerUtil;
import com.mp.util.EnvioReporteUtil;
import com.mp.util.GalleryAction;
import com.mp.util.GallerySelectorUtil;
import com.mp.util.IConstantSQLite;

import java.util.ArrayList;

public class FragmentDenunciaCorrupcion extends Fragment {

    public static final String ERROR_CLASS = "FragmentDenunciaCorrupcion";

    /**
     * Vista raiz de denuncia de corrupcion
     */
    View rootView;

    // vistas
    ImageButton ibFdcAdjuntarImagen;
    ImageButton ibFdcAdjuntarVideo;
    ImageButton ibFdcAdjuntarAudio;
    ImageButton ibFdcReportarIncidente;
    TextView tvFdcVerImagenes;
    TextView tvFdcVerVideos;
    TextView tvFdcVerAudios;


    TableLayout tlFpmTablaEstadoCuenta;

    /**
     * politica que permite operaciones bloqueantes en el hilo principal
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    /**
     * Lista de imagenes seleccionadas
     */
    ArrayList<ArchivoMultimedia> imagenesAdjuntas = new ArrayList<>();

    /**
     * Lista de videos seleccionados
     */
    ArrayList<ArchivoMultimedia> videosAdjuntos = new ArrayList<>();

    /**
     * Lista de audios grabados
     */
    ArrayList<ArchivoMultimedia> audiosAdjuntos = new ArrayList<>();

    /**
     * Inflates the layout, installs the permissive thread policy, binds seven controls and gives
     * each one its own listener. The listeners share the three list fields, so whatever one
     * listener's helper leaves in a list is what the report button finds later. If an id is
     * missing from the layout, findViewById returns null and setting its listener throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate( R.layout.fragment_denuncia_corrupcion, container, false );

        // permite operaciones bloqueantes en el hilo principal
        StrictMode.setThreadPolicy( policy );

        // inicializacion de controles
        ibFdcAdjuntarImagen = (ImageButton) rootView.findViewById(R.id.fdc_ib_adjuntar_imagen);
        ibFdcAdjuntarVideo = (ImageButton) rootView.findViewById(R.id.fdc_ib_adjuntar_video);
        ibFdcAdjuntarAudio = (ImageButton) rootView.findViewById(R.id.fdc_ib_adjuntar_audio);
        ibFdcReportarIncidente = (ImageButton) rootView.findViewById(R.id.fdc_ib_reportar_incidente);
        tvFdcVerImagenes = (TextView) rootView.findViewById(R.id.fdc_rl_tv_ver_imagenes);
        tvFdcVerVideos = (TextView) rootView.findViewById(R.id.fdc_rl_tv_ver_videos);
        tvFdcVerAudios = (TextView) rootView.findViewById(R.id.fdc_rl_tv_ver_audios);

        // inicializar eventos
        ibFdcReportarIncidente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh list on every press, so pressing the button again does not add the same
                // files twice; the order is images, then videos, then audios.
                ArrayList<ArchivoMultimedia> archivosAdjuntos = new ArrayList<ArchivoMultimedia>();

                archivosAdjuntos.addAll(imagenesAdjuntas);
                archivosAdjuntos.addAll(videosAdjuntos);
                archivosAdjuntos.addAll(audiosAdjuntos);

                // Any single attachment is enough: for example 0 images, 0 videos and 1 audio
                // gives size 1 and opens the form.
                if (archivosAdjuntos.size() > 0) {
                    // The table name constant for corruption reports tells EnvioReporteUtil which
                    // kind of report the merged files belong to; showFormulario shows the form on
                    // the current activity.
                    new EnvioReporteUtil(getActivity(), archivosAdjuntos, IConstantSQLite.mp_denuncia_corrupcion.tabla_nombre.getConstant()).showFormulario();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Reporte Invalido");
                    dialog.setMessage("Debe adjuntar por lo menos un archivo multimedia.");
                    // The button listener is empty, so pressing it only closes the dialog and the
                    // attachments stay as they were.
                    dialog.setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
            }
        });

        // Tapping the image counter opens the same image list in the removal mode, so the user can
        // drop files that were already attached.
        tvFdcVerImagenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallerySelectorUtil imagenesUtil = new GallerySelectorUtil(getActivity(),
                        imagenesAdjuntas,
                        tvFdcVerImagenes,
                        GalleryAction.SHOW_IMAGE_GALLERY_TO_REMOVE);
                // A new task is built on every click because an AsyncTask instance can be executed
                // only once. THREAD_POOL_EXECUTOR lets it run in parallel instead of queuing
                // behind other AsyncTasks.
                imagenesUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Adding images uses the plain gallery mode over the same list and counter that the
        // removal view uses.
        ibFdcAdjuntarImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallerySelectorUtil imagenesUtil = new GallerySelectorUtil(getActivity(),
                        imagenesAdjuntas,
                        tvFdcVerImagenes,
                        GalleryAction.SHOW_IMAGE_GALLERY);
                imagenesUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Videos follow the image pattern, with their own list and counter.
        ibFdcAdjuntarVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallerySelectorUtil videosUtil = new GallerySelectorUtil(getActivity(),
                        videosAdjuntos,
                        tvFdcVerVideos,
                        GalleryAction.SHOW_VIDEO_GALLERY);
                videosUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        tvFdcVerVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GallerySelectorUtil videosUtil = new GallerySelectorUtil(getActivity(),
                        videosAdjuntos,
                        tvFdcVerVideos,
                        GalleryAction.SHOW_VIDEO_GALLERY_TO_REMOVE);
                videosUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });

        // A new AudioManagerUtil per click records into audiosAdjuntos and updates the audio
        // counter, using the corruption microphone icon.
        ibFdcAdjuntarAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AudioManagerUtil audioManager = new AudioManagerUtil(getActivity());
                audioManager.showAudioRecorder(audiosAdjuntos, tvFdcVerAudios, R.drawable.icono_microfono_corrupcion);

            }
        });

        // Lists the recordings held in audiosAdjuntos, with the same counter and icon that the
        // recorder uses.
        tvFdcVerAudios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AudioManagerUtil audioManager = new AudioManagerUtil(getActivity());
                audioManager.showRecordings(audiosAdjuntos, tvFdcVerAudios, R.drawable.icono_microfono_corrupcion);

            }
        });

        // The root view is also kept in the field.
        return rootView;
    }

}
