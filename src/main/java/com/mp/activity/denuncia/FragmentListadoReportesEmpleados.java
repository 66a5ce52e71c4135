/*
 * Lists the stored employee reports and opens a detail view when one is tapped. onCreateView loads
 * every MpReporteEmpleado on the main thread and binds them through ListaReporteEmpleadoAdapter. A
 * click passes its position to cargarFragmentDetalleReporteEmpleado, which runs
 * DetalleReporteEmpleadoAsyncTask. That task puts the selected report into a new
 * FragmentDetalleReporteEmpleado's arguments and adds it over the menu container.
 * listaMpReporteEmpleados is the shared state that the click position indexes into, so it must
 * stay in the same order as the adapter.
 */
package com.mp.activity.denuncia;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mp.custom_components.adapter.ListaReporteEmpleadoAdapter;
import com.mp.db.action.MpReporteEmpleadoDbAction;
import com.mp.db.model.MpReporteEmpleado;
import com.mp.denuncias.R;

import java.util.List;

public class FragmentListadoReportesEmpleados extends Fragment {

    private ListView lvFlreListadoEmpleados;
    private List<MpReporteEmpleado> listaMpReporteEmpleados;
    private ListaReporteEmpleadoAdapter listaReporteEmpleadoAdapter;
    private ActivityMenuLateral activityMenuLateral;

    public FragmentListadoReportesEmpleados() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this instance, including the loaded list, across configuration changes.
        setRetainInstance(true);
        activityMenuLateral = (ActivityMenuLateral) getActivity();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_listado_reportes_empleados, container, false);
        lvFlreListadoEmpleados = (ListView) view.findViewById(R.id.flre_lv_listado_reportes_empleados);

        // base de datos
        MpReporteEmpleadoDbAction mpReporteEmpleadoDbAction = new MpReporteEmpleadoDbAction(getActivity());
        try {
            listaMpReporteEmpleados = mpReporteEmpleadoDbAction.getAllReporteEmpleado();

            listaReporteEmpleadoAdapter = new ListaReporteEmpleadoAdapter(activityMenuLateral, listaMpReporteEmpleados);

            lvFlreListadoEmpleados.setAdapter(listaReporteEmpleadoAdapter);

            // Al seleccionar un item se muestra el detalle del reporte
            lvFlreListadoEmpleados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    cargarFragmentDetalleReporteEmpleado(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mpReporteEmpleadoDbAction.closeDB();
        }

        return view;
    }

    // DEFINIENDO FRAGMENT DE DETALLE DE REPORTE DE EMPLEADO
    public void cargarFragmentDetalleReporteEmpleado(int position) {
        // Runs on the thread pool, so the task does not wait behind other AsyncTasks on the
        // default serial executor.
        new DetalleReporteEmpleadoAsyncTask(position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class DetalleReporteEmpleadoAsyncTask extends AsyncTask<Object, Object, Object> {

        private ProgressDialog progress;
        private int position;

        public DetalleReporteEmpleadoAsyncTask(int position) {
             this.position = position;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(activityMenuLateral, activityMenuLateral.getString(R.string.flf_label_consulta), activityMenuLateral.getString(R.string.flf_label_cargando_detalle_));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The click position indexes the same list that was given to the adapter.
            MpReporteEmpleado mpReporteEmpleado = listaMpReporteEmpleados.get(position);

            FragmentDetalleReporteEmpleado fragmentDetalleReporteEmpleado = new FragmentDetalleReporteEmpleado();

            Bundle bundle = new Bundle();
            // putSerializable requires MpReporteEmpleado to be Serializable; the report travels
            // under the key "detalleReporteEmpleado".
            bundle.putSerializable("detalleReporteEmpleado", mpReporteEmpleado);

            fragmentDetalleReporteEmpleado.setArguments(bundle);

            return fragmentDetalleReporteEmpleado;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Closes the dialog shown in onPreExecute before switching fragments.
            progress.dismiss();

            // add keeps the list underneath in aml_fl_contenedor_menu, and the back stack entry
            // lets Back remove the detail again; the cast matches the object built in
            // doInBackground.
            activityMenuLateral.getSupportFragmentManager().beginTransaction().add(R.id.aml_fl_contenedor_menu, (FragmentDetalleReporteEmpleado) result).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }
    }
}
