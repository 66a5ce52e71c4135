/*
 * Lists the corruption reports stored locally, each with its attached multimedia files.
 * onCreateView reads every report and looks up its multimedia records by report id. It converts
 * those records into ArchivoMultimedia entries with a media type and wraps the result in list
 * items typed CORRUPCION. All building happens inside one try block before the adapter is created.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.ListaReportesVcmCorrupcionAdapter;
import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.custom_components.model.ListaReportesVcmCorrupcionItem;
import com.mp.custom_components.model.TipoDenuncia;
import com.mp.custom_components.model.TipoMultimedia;
import com.mp.db.action.MpDenunciaCorrupcionDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpMultimedia;
import com.mp.denuncias.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabReportesCorrupcion extends Fragment {

    ListView frrLvReportesEnviados;
    ListaReportesVcmCorrupcionAdapter adapter;
    /**
     * Items handed to the adapter, one per report, in the order selectAll returns them.
     */
    ArrayList<ListaReportesVcmCorrupcionItem> listaReportesCorrupcion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reportes_realizados, container, false);

        frrLvReportesEnviados = (ListView)view.findViewById(R.id.frr_lv_reportes_enviados);

        listaReportesCorrupcion = new ArrayList<>();

        // Both DbActions stay open for the whole loop, so each report's multimedia query reuses
        // the same one.
        MpDenunciaCorrupcionDbAction mpDenunciaCorrupcionDbAction = new MpDenunciaCorrupcionDbAction(getActivity());
        MpMultimediaDbAction mpMultimediaDbAction = new MpMultimediaDbAction(getActivity());
        // Errors are logged and reported to the user; the list shows only the reports built before a failure. Both
        // DbActions are still closed in finally.
        try{
            List<MpDenuncia> selectAll = mpDenunciaCorrupcionDbAction.selectAll();
            for(MpDenuncia mpDenuncia : selectAll){
                ListaReportesVcmCorrupcionItem corrupcionItem = new ListaReportesVcmCorrupcionItem();
                // A new list per report, so attachments are never shared between items.
                ArrayList<ArchivoMultimedia> archivosMultimedia = new ArrayList<>();
                List<MpMultimedia> lstMultimedia = mpMultimediaDbAction.selectWhereIdDenunciaCorrupcion(mpDenuncia.getId_mp_denuncia_corrupcion());
                for (MpMultimedia multimedia : lstMultimedia) {

                    ArchivoMultimedia archivo = new ArchivoMultimedia();

                    archivo.setPath(multimedia.getPath_archivo());

                    // 3 = imagen, 2 = video, 1 = audio
                    switch (multimedia.getId_mp_tipo_multimedia())
                    {
                        case 3:
                            archivo.setTipo(TipoMultimedia.IMAGEN);
                            break;
                        case 2:
                            archivo.setTipo(TipoMultimedia.VIDEO);
                            break;
                        case 1:
                            archivo.setTipo(TipoMultimedia.AUDIO);
                            break;
                    }
                    // Every file built here gets storage id 0.
                    archivo.setIdAlmacenamiento(0);

                    archivosMultimedia.add(archivo);
                    // Set inside the loop, so a report with no multimedia records never gets
                    // setArchivosAdjuntos called; for a report with files, the same list is set
                    // again after each add.
                    corrupcionItem.setArchivosAdjuntos(archivosMultimedia);
                }

                // The database id is used, as text, for both id and id_secuendario; for example id
                // 42 gives "42" in both.
                corrupcionItem.setId(String.valueOf(mpDenuncia.getId_mp_denuncia_corrupcion()));
                corrupcionItem.setFecha_envio(mpDenuncia.getFecha_envio());
                corrupcionItem.setStatus_envio(mpDenuncia.getStatus_envio());
                corrupcionItem.setId_secuendario(String.valueOf(mpDenuncia.getId_mp_denuncia_corrupcion()));
                corrupcionItem.setTipoDenuncia(TipoDenuncia.CORRUPCION);

                listaReportesCorrupcion.add(corrupcionItem);
            }
        } catch(Exception e){
            Log.e("FragmentTabReportesCorrupcion", "Error al cargar los reportes", e);
            Toast.makeText(getActivity(), "No se pudieron cargar todos los reportes", Toast.LENGTH_LONG).show();
        } finally {
            mpDenunciaCorrupcionDbAction.closeDB();
            mpMultimediaDbAction.closeDB();
        }

        // Built after finally, so the adapter receives the list even when loading stopped early.
        adapter = new ListaReportesVcmCorrupcionAdapter(getActivity(), listaReportesCorrupcion);

        frrLvReportesEnviados.setAdapter(adapter);

        return view;
    }
}
