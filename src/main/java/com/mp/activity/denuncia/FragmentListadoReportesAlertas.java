/*
 * Lists the stored alerts of one type. The type comes from the fragment arguments under
 * "TIPO_ALERTA" and is queried through MpAlertaDbAction on the main thread inside onCreateView.
 * The result is shown through ListaReporteAlertaAdapter, and the hosting activity must be an
 * ActivityMenuLateral.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.ListaReporteAlertaAdapter;
import com.mp.db.action.MpAlertaDbAction;
import com.mp.db.model.MpAlerta;
import com.mp.denuncias.R;

import java.util.List;

public class FragmentListadoReportesAlertas extends Fragment {

    private ListView lvFlraListadoAlertas;
    private List<MpAlerta> listaMpAlerta;
    private ListaReporteAlertaAdapter listaReporteAlertaAdapter;
    private ActivityMenuLateral activityMenuLateral;
    private int tipoAlerta = 0;

    public FragmentListadoReportesAlertas() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to have been set; getInt returns 0 when the key is absent.
        tipoAlerta = getArguments().getInt("TIPO_ALERTA");
        // Keeps this fragment instance, and its fields, across configuration changes.
        setRetainInstance(true);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activityMenuLateral = (ActivityMenuLateral) getActivity();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_listado_reportes_alertas, container, false);
        lvFlraListadoAlertas = view.findViewById(R.id.flra_lv_listado_reportes_alertas);

        // base de datos
        MpAlertaDbAction mpAlertaDbAction = new MpAlertaDbAction(getActivity());
        try {
            listaMpAlerta = mpAlertaDbAction.getAllAlertasByTipo(tipoAlerta);

            listaReporteAlertaAdapter = new ListaReporteAlertaAdapter(activityMenuLateral, listaMpAlerta);

            lvFlraListadoAlertas.setAdapter(listaReporteAlertaAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure; if the query fails, no adapter is set and the list
            // stays empty.
            mpAlertaDbAction.closeDB();
        }

        return view;
    }
}
