/*
 * Lists every stored phenomenon record from the local database and opens a detail screen for the
 * tapped row. The list is read once when the view is built and kept in a field. A tap starts a
 * background task that shows a progress dialog, takes the record at the tapped position from that
 * list, then adds the detail fragment on top of this one with a fade and a back-stack entry.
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

import com.mp.custom_components.adapter.ListaFenomenoAdapter;
import com.mp.db.action.MpFenomenoDbAction;
import com.mp.db.model.MpFenomeno;
import com.mp.denuncias.R;

import java.util.List;

public class FragmentListadoFenomenos extends Fragment {
	private ListaFenomenoAdapter listaFenomenoAdapter;

	private ListView lvFlfListadoFenomenos;
	
	private List<MpFenomeno> listaMpFenomenos;

	private ActivityMenuLateral activityMenuLateral;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setRetainInstance(true);

		activityMenuLateral = (ActivityMenuLateral)getActivity();

		View view = inflater.inflate(R.layout.fragment_listado_fenomenos, container, false);
		lvFlfListadoFenomenos = (ListView) view.findViewById(R.id.flf_lv_listado_fenomenos);

		MpFenomenoDbAction mpFenomenoDbAction = new MpFenomenoDbAction(getActivity());
		// Any exception while reading or binding is caught and dropped, so the view is still
		// returned. The database helper is closed in finally either way.
		try {
			listaMpFenomenos = mpFenomenoDbAction.getAllFenomenos();
			
			listaFenomenoAdapter = new ListaFenomenoAdapter(activityMenuLateral, listaMpFenomenos);
			lvFlfListadoFenomenos.setAdapter(listaFenomenoAdapter);
			
			lvFlfListadoFenomenos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
					cargarFragmentDetalleFenomeno(position);
				}
			});
		}catch(Exception e){
		}finally{
			mpFenomenoDbAction.closeDB();
		}
		
		return view;
	}

	public void cargarFragmentDetalleFenomeno(int position){
		// Runs on the shared thread pool rather than the serial default executor, so it does not
		// wait behind other queued AsyncTasks.
		new DetalleFenomenoAsyncTask(position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public class DetalleFenomenoAsyncTask extends AsyncTask<Object, Object, Object>{
		private int position;
		private ProgressDialog progress;
		
		public DetalleFenomenoAsyncTask(int position) {
			this.position = position;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Only indexes the list loaded in onCreateView, so the row position must match that
			// list's order.
			MpFenomeno mpFenomeno = listaMpFenomenos.get(position);
			return mpFenomeno;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			progress.dismiss();
			FragmentDetalleFenomeno fragmentDetalleFenomeno = new FragmentDetalleFenomeno((MpFenomeno) result);
			// Uses add() rather than replace(), so this list stays underneath the detail screen
			// and reappears when back pops the entry.
			activityMenuLateral.getSupportFragmentManager().beginTransaction()
					.add(R.id.aml_fl_contenedor_menu, fragmentDetalleFenomeno)
					.addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commit();
		}
		
		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the background step and dismissed first thing in
			// onPostExecute.
			progress = ProgressDialog.show(activityMenuLateral, 
					activityMenuLateral.getString(R.string.flf_label_consulta), 
					activityMenuLateral.getString(R.string.flf_label_cargando_detalle_));
		}
	}
}
