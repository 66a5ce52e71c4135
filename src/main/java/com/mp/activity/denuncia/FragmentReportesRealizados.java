/*
 * Lists the reports stored in the local database and lets the user view an attached message or
 * play a recorded call. onCreateView starts cargarReportesEnviados, which reads every
 * MpDenunciaExtorsion row and attaches to each either the multimedia path of its first call or its
 * first message as a WrpItemMensaje. It then binds the list to ListaReportesEnviadosAdapter, which
 * receives this fragment. The two click methods index listaReportesEnviados by position.
 * onClikVerMensajeReporte stores the message in mensajeSeleccionado and then runs
 * verMensajeAdjunto to show it in a dialog.
 */
package com.mp.activity.denuncia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.ListaMensajesEntrantesAdapter;
import com.mp.custom_components.adapter.ListaReportesEnviadosAdapter;
import com.mp.custom_components.model.ListaReportesEnviadosModelItem;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.action.MpLlamadaExtorsionDbAction;
import com.mp.db.action.MpMensajeDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpMensaje;
import com.mp.denuncias.R;
import com.mp.util.FileUtil;
import com.mp.util.IConstant;
import com.mp.wrp.WrpItemMensaje;

import java.io.File;
import java.util.ArrayList;

public class FragmentReportesRealizados extends Fragment {

    public static final String ERROR_CLASS = "FragmentReportesRealizados";

    /**
     * Thread policy that permits all operations; onCreateView applies it to the thread it runs on.
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    TableLayout tlFpmTablaEstadoCuenta;
    /**
     * Adapter for the message dialog; each verMensajeAdjunto constructor creates it anew, and that
     * task's background step fills it.
     */
    ListaMensajesEntrantesAdapter adapterListaMensajes;
    ListView listViewMensajes;
    Dialog dialogBandejaMensajes;
    /**
     * Message of the report last chosen for viewing; set before verMensajeAdjunto starts and read
     * in its doInBackground.
     */
    WrpItemMensaje mensajeSeleccionado;
    /**
     * Rows shown in the list, replaced by a new list at the start of each load; the click handlers
     * index it by position, so positions match the adapter built from this same list.
     */
    public ArrayList<ListaReportesEnviadosModelItem> listaReportesEnviados = new ArrayList<ListaReportesEnviadosModelItem>();
    ListView frrLvReportesEnviados;
    Resources res;
    View rootView;
    Activity thisActivity;
    FragmentReportesRealizados thisFragment;

    /**
     * metodo principal para el llenado de ciertos datos en el fragment_reportes_realizados
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {

            rootView = inflater.inflate(R.layout.fragment_reportes_realizados,
                    container, false);

            StrictMode.setThreadPolicy(policy);

            thisFragment = this;
            res = getResources();
            thisActivity = this.getActivity();
            // THREAD_POOL_EXECUTOR lets this load run in parallel instead of queueing behind other
            // tasks on AsyncTask's serial default executor.
            new cargarReportesEnviados(thisActivity, thisFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});

        } catch (Exception ex) {

        }

        return rootView;
    }

    /**
     * metodo utilizado cuando se quiere reproducir un audio
     *
     * @param audio nombre del archivo de audio
     */
    public void ReproducirAudio(String audio) {

        Intent i = new Intent(thisActivity.getApplicationContext(), ActivityReproductorAudio.class);

        // The recording is looked up under mpDenuncias at the fixed /sdcard path, and its file Uri
        // is handed to ActivityReproductorAudio as the intent data.
        File ruta_archivo = new File("/sdcard/mpDenuncias/" + audio);
        Uri file_uri = Uri.fromFile(ruta_archivo);
        i.setData(file_uri);
        startActivity(i);
    }

    /**
     * metodo que se llama cuando el usuario da clic sobre un elemento de una lista
     * de reportes enviados para reproducir su audio grabado.
     *
     * @param position posición del reporte en la lista
     */
    public void onClikReproducirAudioReporte(int position) {

        // cargarReportesEnviados sets a path only for call reports whose first call has a
        // multimedia id other than -1.
        String fileName = listaReportesEnviados.get(position).getPath_multimedia();
        ReproducirAudio(FileUtil.buscarGrabacionStr(fileName));

    }

    /**
     * metodo que se llama cuando el usuario da clic sobre un elemento de una lista
     * de reportes enviados para ver el mensaje adjunto.
     *
     * @param position posición del reporte en la lista
     */
    public void onClikVerMensajeReporte(int position) {

        // cargarReportesEnviados attaches a message item only to message reports that have at
        // least one stored message.
        this.mensajeSeleccionado = listaReportesEnviados.get(position).getItem_mensaje();
        // Runs on AsyncTask's default executor, unlike the list load.
        new verMensajeAdjunto(thisActivity, thisFragment).execute(new String[]{""});

    }

    /**
     * tarea asincrona para mostrar el mensaje del reporte seleccionado en un dialogo.
     */
    private class verMensajeAdjunto extends AsyncTask<String, Void, String> {
        Activity activity;
        FragmentReportesRealizados fragment;
        ProgressDialog progress;

        public verMensajeAdjunto(Activity activity_tmp, FragmentReportesRealizados fragment_tmp) {
            activity = activity_tmp;
            fragment = fragment_tmp;
            // Building a new adapter here, on the calling thread with null as its data, drops the
            // entries of any earlier view.
            adapterListaMensajes = new ListaMensajesEntrantesAdapter(rootView.getContext(), null, thisFragment, 0);
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(activity, "Cargando", "Cargando historial de mensajes");


        }


        @Override
        protected String doInBackground(String... parametros) {
            try {


                // The selected message is copied into a new item flagged as incoming, so the
                // dialog holds exactly one entry; the adapter is attached to a list only in
                // onPostExecute.
                adapterListaMensajes.clear();
                WrpItemMensaje item_mensaje = new WrpItemMensaje();
                item_mensaje.setAsunto(mensajeSeleccionado.getAsunto());
                item_mensaje.setMensaje(mensajeSeleccionado.getMensaje());
                item_mensaje.setFechaMensaje(mensajeSeleccionado.getFechaMensaje());
                item_mensaje.setMensajeDeEntrada(true);
                adapterListaMensajes.add(item_mensaje);

            } catch (Exception ex) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {
            // The dialog is rebuilt for every view and sized to the full width of the activity's
            // visible window, with its height wrapping the content.
            progress.dismiss();
            dialogBandejaMensajes = new Dialog(activity);
            dialogBandejaMensajes.setContentView(R.layout.dialog_mensajes_entrantes);
            dialogBandejaMensajes.setTitle("Mensaje Adjunto");
            listViewMensajes = (ListView) dialogBandejaMensajes.findViewById(R.id.dme_lv_historial_mensajes);
            listViewMensajes.setAdapter(adapterListaMensajes);
            // Transcript mode keeps the list scrolled to its last item as items are added.
            listViewMensajes.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            listViewMensajes.setStackFromBottom(false);
            Rect displayRectangle = new Rect();
            Window window_list_contatos_telefonicos = activity.getWindow();
            window_list_contatos_telefonicos.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            dialogBandejaMensajes.getWindow().setLayout(displayRectangle.width(), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogBandejaMensajes.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * clase asincrona para cargar todos los reportes guardados en la base de datos local.
     */
    private class cargarReportesEnviados extends AsyncTask<String, Void, String> {
        Activity activity;
        FragmentReportesRealizados fragment;
        ProgressDialog progress;

        public cargarReportesEnviados(Activity activity_tmp, FragmentReportesRealizados fragment_tmp) {
            activity = activity_tmp;
            fragment = fragment_tmp;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(activity, "Cargando", "Cargando historial de reportes");


        }

        @Override
        protected String doInBackground(String... parametros) {
            // A new list is assigned before filling, so the list bound by an earlier load is never
            // changed in place; onPostExecute binds whichever list this field holds.
            listaReportesEnviados = new ArrayList<ListaReportesEnviadosModelItem>();
            MpDenunciaExtorsionDbAction db_denuncia_action = new MpDenunciaExtorsionDbAction(thisActivity);
            MpLlamadaExtorsionDbAction db_llamada_extorsion_action = new MpLlamadaExtorsionDbAction(thisActivity);
            MpMensajeDbAction db_mensage_action = new MpMensajeDbAction(thisActivity);
            MpMultimediaDbAction db_multimedia_action = new MpMultimediaDbAction(thisActivity);
            // A report with at least one call record is treated as a call report and uses only its
            // first call; otherwise it is a message report and uses only its first message.
            try {
                ArrayList<MpDenunciaExtorsion> liMpDenunciaExtorsion = db_denuncia_action.selectAll();
                for (MpDenunciaExtorsion itemDenuncia : liMpDenunciaExtorsion) {
                    ListaReportesEnviadosModelItem item = new ListaReportesEnviadosModelItem();
                    item.setId(itemDenuncia.getId_denuncia_generada_mp());
                    // Every row built here gets an empty secondary id and the extortion type
                    // constant.
                    item.setId_secuendario("");
                    item.setFecha_envio(itemDenuncia.getFecha_envio());
                    item.setNumero_reportado(itemDenuncia.getNumero_extorsionador());
                    item.setStatus_envio(itemDenuncia.getStatus_envio());
                    item.setTipo_reporte(IConstant.mp_tipo_denuncia.extorsion.getConstant());
                    ArrayList<MpLlamadaExtorsion> llamadas = db_llamada_extorsion_action.selectWhereIdMpDenunciaExtorsionId(String.valueOf(itemDenuncia.getId_mp_denuncia_extorsion()));
                    if (llamadas.size() > 0) {
                        item.setReporte_llamada(true);
                        MpLlamadaExtorsion itemDenunciaLlamada = llamadas.get(0);
                        // -1 marks a call without multimedia, and the path is left unset; a first
                        // call with multimedia id 5 takes the path of multimedia row 5.
                        if (itemDenunciaLlamada.getId_mp_multimedia() != -1) {
                            item.setPath_multimedia(db_multimedia_action.selectWhereId(itemDenunciaLlamada.getId_mp_multimedia()).getPath_archivo());
                        }

                    } else {
                        ArrayList<MpMensaje> mensajes = db_mensage_action.selectWhereIdMpDenunciaExtorsionId(String.valueOf(itemDenuncia.getId_mp_denuncia_extorsion()));
                        item.setReporte_llamada(false);
                        if (mensajes.size() > 0) {
                            MpMensaje itemDenunciaMensaje = mensajes.get(0);
                            WrpItemMensaje item_mensaje = new WrpItemMensaje();
                            // The reported number is used as the message subject.
                            item_mensaje.setAsunto(itemDenuncia.getNumero_extorsionador());
                            item_mensaje.setFechaMensaje(itemDenunciaMensaje.getFecha_hora_mensaje());
                            item_mensaje.setMensaje(itemDenunciaMensaje.getCuerpo_mensaje());
                            item_mensaje.setMensajeDeEntrada(true);
                            item.setItem_mensaje(item_mensaje);
                        }
                    }

                    listaReportesEnviados.add(item);
                }


            } catch (Exception ex) {

            } finally {
                // All four database actions are closed whether the loop finishes or throws; after
                // an exception, the rows added so far are still shown.
                db_denuncia_action.closeDB();
                db_llamada_extorsion_action.closeDB();
                db_mensage_action.closeDB();
                db_multimedia_action.closeDB();
            }
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {
            progress.dismiss();
            // Looked up and bound here because the adapter needs the filled list; the adapter also
            // receives this fragment and the resources.
            frrLvReportesEnviados = (ListView) rootView.findViewById(R.id.frr_lv_reportes_enviados);
            ListaReportesEnviadosAdapter adapter = new ListaReportesEnviadosAdapter(activity, listaReportesEnviados, res, fragment, 0);

            frrLvReportesEnviados.setAdapter(adapter);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
