/*
 * Lists sent reports from an untyped list of ListaReportesEnviadosModelItem, with one row per
 * report showing date, reported number, report number and send status. A call report shows a play
 * button when its recording is found, and any other report shows a view-message button. Both
 * buttons pass the row position back to the FragmentReportesRealizados given to the constructor.
 * An empty list still produces one row, which shows "No Data".
 */
package com.mp.custom_components.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.activity.denuncia.FragmentReportesRealizados;
import com.mp.custom_components.model.ListaReportesEnviadosModelItem;
import com.mp.denuncias.R;
import com.mp.util.FileUtil;

import java.util.ArrayList;

public class ListaReportesEnviadosAdapter extends BaseAdapter implements View.OnClickListener {
	private Activity thisActivity;

	/**
	 * Elements are cast to ListaReportesEnviadosModelItem in getView, so the list must hold only
	 * that type.
	 */
	private ArrayList listaDatos;
	public Resources thisResources;

	ListaReportesEnviadosModelItem listadoTemporalDatos = null;

	int tipoLista;

	private FragmentReportesRealizados fragmentReportesRealizados;

	/**
	 * This field is static, so each constructor call replaces the inflater for every instance.
	 */
	private static LayoutInflater inflater=null;
	public static final String ERROR_CLASS="CustomListReporteAdapter";

	public ListaReportesEnviadosAdapter(Activity thisActivity, ArrayList listaDatos, Resources thisResources,
										FragmentReportesRealizados p_fragmentReportesRealizados, int tipoLista) {

		this.thisActivity = thisActivity;
		this.listaDatos = listaDatos;
		this.thisResources = thisResources;

		this.fragmentReportesRealizados = p_fragmentReportesRealizados;
		this.tipoLista = tipoLista;

		inflater = (LayoutInflater) this.thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// An empty list reports one row so that the list can show the "No Data" placeholder
		// instead of staying blank.
		if(this.listaDatos.size()<=0){
			return 1;
		}
		return this.listaDatos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder{
		public TextView tvLremiFechaReporte;
		public TextView tvLremiNumeroReportado;
		public TextView tvLremiNumeroReporte;

		public ImageView ivLremiEstatusEnvio;
		public ImageButton ibLremiEscucharLlamadaEnviada;
		public ImageButton ibLremiVerMensajeEnviado;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewOreo = null;
		ViewHolder holder=null;
		try{
			if(convertView == null){
				viewOreo = inflater.inflate(R.layout.lista_reportes_enviados_model_item, null);
				holder = new ViewHolder();

				holder.ivLremiEstatusEnvio = (ImageView) viewOreo.findViewById(R.id.lremi_iv_estatus_envio);
				holder.tvLremiFechaReporte = (TextView) viewOreo.findViewById(R.id.lremi_tv_fecha_reporte);
				holder.tvLremiNumeroReportado = (TextView) viewOreo.findViewById(R.id.lremi_tv_numero_reportado);
				holder.ibLremiEscucharLlamadaEnviada = (ImageButton) viewOreo.findViewById(R.id.lremi_ib_escuchar_llamada_enviada);
				holder.ibLremiVerMensajeEnviado = (ImageButton) viewOreo.findViewById(R.id.lremi_ib_ver_mensaje_enviado);
				holder.tvLremiNumeroReporte = (TextView) viewOreo.findViewById(R.id.lremi_tv_numero_reporte);

				viewOreo.setTag(holder);
			}
			else{
				viewOreo = convertView;
				holder = (ViewHolder)viewOreo.getTag();
			}

			// The placeholder row sets only its date text to "No Data", and its other views keep
			// whatever they held before.
			if(this.listaDatos.size()<=0){
				holder.tvLremiFechaReporte.setText("No Data");

			}else{
				this.listadoTemporalDatos=null;
				this.listadoTemporalDatos=(ListaReportesEnviadosModelItem) this.listaDatos.get(position);

				holder.tvLremiFechaReporte.setText(this.listadoTemporalDatos.getFecha_envio());
				holder.tvLremiNumeroReportado.setText(this.listadoTemporalDatos.getNumero_reportado());

				// A send status of 0 shows the pending icon and "--". Any other value shows the
				// sent icon and the report id.
				if(this.listadoTemporalDatos.getStatus_envio() == 0){
					holder.ivLremiEstatusEnvio.setBackgroundResource(R.drawable.img_status_reporte_pendiente);
					holder.tvLremiNumeroReporte.setText("--");
				}
				else{
					holder.ivLremiEstatusEnvio.setBackgroundResource(R.drawable.img_status_reporte_enviado);
					holder.tvLremiNumeroReporte.setText(this.listadoTemporalDatos.getId());
				}

				// Both buttons are hidden first because rows are reused, so a row never keeps a
				// button that belonged to a previous report.
				holder.ibLremiEscucharLlamadaEnviada.setVisibility(View.INVISIBLE);
				holder.ibLremiVerMensajeEnviado.setVisibility(View.INVISIBLE);

				if(this.listadoTemporalDatos.isReporte_llamada()){
					// The play button appears only for call reports whose recording FileUtil finds
					// at getPath_multimedia.
					if(FileUtil.buscarGrabacion(this.listadoTemporalDatos.getPath_multimedia())){
						holder.ibLremiEscucharLlamadaEnviada.setVisibility(View.VISIBLE);
					}
				}
				else{
					holder.ibLremiVerMensajeEnviado.setVisibility(View.VISIBLE);
				}

				viewOreo.setOnClickListener(new OnItemClickListener(position));

				holder.ibLremiEscucharLlamadaEnviada.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position captured when the row was bound is passed back to the
						// fragment to play that report's audio.
						fragmentReportesRealizados.onClikReproducirAudioReporte(position);
					}
				});

				holder.ibLremiVerMensajeEnviado.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the bound position back to the fragment to show that report's
						// message.
						fragmentReportesRealizados.onClikVerMensajeReporte(position);
					}
				});
			}
		}catch(Exception e){
		}
		// Returns the inflated or recycled row.
		return viewOreo;
	}

	private class OnItemClickListener implements View.OnClickListener{
		private int mPosition;

		OnItemClickListener(int position){
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
		}
	}

	@Override
	public void onClick(View view) {
	}
}
