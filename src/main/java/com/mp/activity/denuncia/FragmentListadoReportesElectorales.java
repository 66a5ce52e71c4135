/*
 * Builds the list of sent electoral reports. For each stored MpDenunciaElectoral it queries that
 * report's MpMultimedia rows and converts them to ArchivoMultimedia entries. It then wraps the
 * report and its files in a ListaReportesElectoralesItem tagged ELECTORAL. All of this runs
 * synchronously in onCreateView. Both database actions are closed in finally, and the adapter is
 * set even after a failure, showing only the items built before it.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.ListReportesElectoralesAdapter;
import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.custom_components.model.ListaReportesElectoralesItem;
import com.mp.custom_components.model.TipoDenuncia;
import com.mp.custom_components.model.TipoMultimedia;
import com.mp.db.action.MpDenunciaElectoralDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentListadoReportesElectorales extends Fragment {
    ListView lvFlreReportesEnviados;
    ArrayList<ListaReportesElectoralesItem> listaReportesElectorales;
    ListReportesElectoralesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_listado_reportes_electorales, container, false);
        lvFlreReportesEnviados = (ListView) view.findViewById(R.id.flrde_lv_reportes_enviados);

        // A new list on every view creation, so items do not pile up when the view is recreated.
        listaReportesElectorales = new ArrayList<>();

        MpDenunciaElectoralDbAction mpDenunciaElectoralDbAction = new MpDenunciaElectoralDbAction(getActivity());
        MpMultimediaDbAction mpMultimediaDbAction = new MpMultimediaDbAction(getActivity());

        try {
            List<MpDenunciaElectoral> listaMpDenunciasElectorales = mpDenunciaElectoralDbAction.selectAll();

            for (MpDenunciaElectoral mpDenunciaElectoral : listaMpDenunciasElectorales) {
                ListaReportesElectoralesItem electoral = new ListaReportesElectoralesItem();

                //creando ArchivoMultimedia
                ArrayList<ArchivoMultimedia> archivoList = new ArrayList<>();

                //Consultando archivos multimedia de la denuncia
                List<MpMultimedia> listaMultimedia = mpMultimediaDbAction.selectWhereIdDenunciaElectoral(mpDenunciaElectoral.getId_mp_denuncia_electoral());

                for (MpMultimedia multimedia: listaMultimedia) {
                    ArchivoMultimedia am = new ArchivoMultimedia();
                    am.setPath(multimedia.getPath_archivo());
                    // Type id 1 maps to audio, 2 to video and 3 to image; any other id skips
                    // setTipo and leaves the type as ArchivoMultimedia holds it.
                    switch (multimedia.getId_mp_tipo_multimedia()){
                        case 1:
                            am.setTipo(TipoMultimedia.AUDIO);
                            break;
                        case 2:
                            am.setTipo(TipoMultimedia.VIDEO);
                            break;
                        case 3:
                            am.setTipo(TipoMultimedia.IMAGEN);
                            break;
                    }
                    // Every attachment built here gets storage id 0.
                    am.setIdAlmacenamiento(0);

                    archivoList.add(am);
                    //Seteando en lista de archivos adjuntos al objeto
                    electoral.setArchivosAdjuntos(archivoList);
                }

                // The visible id is the one generated by MP, while the local row id is kept as
                // text in the secondary id below.
                electoral.setId(mpDenunciaElectoral.getId_denuncia_generada_mp());
                electoral.setFecha_envio(mpDenunciaElectoral.getFechaEnvio());
                electoral.setStatus_envio(mpDenunciaElectoral.getStatus_envio());
                electoral.setId_secuendario(String.valueOf(mpDenunciaElectoral.getId_mp_denuncia_electoral()));
                electoral.setTipoDenuncia(TipoDenuncia.ELECTORAL);

                listaReportesElectorales.add(electoral);
            }
        } catch (Exception e) {
            Log.e("FragmentListadoReportes", "Error al cargar reportes electorales", e);
        }
        finally {
            mpDenunciaElectoralDbAction.closeDB();
            mpMultimediaDbAction.closeDB();
        }

        // Placed after finally so the ListView always receives an adapter, even an empty one.
        adapter = new ListReportesElectoralesAdapter(getActivity(), listaReportesElectorales);

        lvFlreReportesEnviados.setAdapter(adapter);

        return view;
    }
}
