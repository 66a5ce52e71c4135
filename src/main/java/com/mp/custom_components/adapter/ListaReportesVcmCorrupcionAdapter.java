/*
 * Lists VCM and corruption reports as rows showing the send status, the report number, the date
 * and the number of attached images, videos and recordings. getView gets the inflater from the
 * stored context, recycles rows through a ViewHolder, and counts the current report's attachments
 * by type. It then writes those counts as labelled text. The count is the list size, so an empty
 * list shows no rows.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.custom_components.model.ListaReportesVcmCorrupcionItem;
import com.mp.denuncias.R;

import java.util.ArrayList;

public  class ListaReportesVcmCorrupcionAdapter extends BaseAdapter {
	private Context context;

	/**
	 * getView reads this list by position, so it must not shrink while the list is displayed.
	 */
	private ArrayList<ListaReportesVcmCorrupcionItem> listaDatos;
	public Resources thisResources;

	ListaReportesVcmCorrupcionItem listadoTemporalDatos = null;

	int tipoLista=0;

	private static LayoutInflater inflater=null;
	public static final String ERROR_CLASS="CustomListReporteAdapter";

	public ListaReportesVcmCorrupcionAdapter(Context context, ArrayList<ListaReportesVcmCorrupcionItem> listaDatos) {
		this.context = context;
		this.listaDatos = listaDatos;
	}

	@Override
	public int getCount() {
		return this.listaDatos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder{
		public TextView tvLriFechaReporte;

		public TextView tvLriNumeroReporte;
		public TextView tvLriImagenesAdjuntas;
		public TextView tvLriVideosAdjuntos;
		public TextView tvLriGrabacionesAdjuntas;

		public ImageView ivLriEstatusEnvio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewOreo = convertView;
		ViewHolder holder=null;
		// The inflater is fetched again on every call, so the static field always comes from this
		// adapter's context.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(viewOreo == null){
			viewOreo = inflater.inflate(R.layout.lista_reportes_item, null);
			holder = new ViewHolder();

			holder.ivLriEstatusEnvio = (ImageView)viewOreo.findViewById(R.id.lri_iv_estatus_envio);
			holder.tvLriFechaReporte = (TextView) viewOreo.findViewById(R.id.lri_tv_fecha_reporte);
			holder.tvLriNumeroReporte = (TextView) viewOreo.findViewById(R.id.lri_tv_numero_reporte);
			holder.tvLriImagenesAdjuntas = (TextView)viewOreo.findViewById(R.id.lri_tv_imagenes_adjuntas);
			holder.tvLriVideosAdjuntos = (TextView) viewOreo.findViewById(R.id.lri_tv_videos_adjuntos);
			holder.tvLriGrabacionesAdjuntas = (TextView)viewOreo.findViewById(R.id.lri_tv_grabaciones_adjuntas);

			viewOreo.setTag(holder);
		}
		else{
			holder = (ViewHolder)viewOreo.getTag();
		}

		if(this.listaDatos.size()<=0){
			holder.tvLriFechaReporte.setText("No Data");

		}
		this.listadoTemporalDatos=null;

		// The counters are local, so each row starts again at zero.
		int imagenes = 0;
		int videos = 0;
		int audios = 0;

		this.listadoTemporalDatos = (ListaReportesVcmCorrupcionItem) this.listaDatos.get(position);
		for (ArchivoMultimedia AM : this.listadoTemporalDatos.getArchivosAdjuntos()){
			// Only the IMAGEN, VIDEO and AUDIO types are counted. For example, two images and one
			// audio file produce the counts 2, 0 and 1.
			switch(AM.getTipo()){
				case IMAGEN:
						imagenes ++;
					break;
				case VIDEO:
						videos ++;
					break;
				case AUDIO:
						audios ++;
					break;
			}
		}

		// A send status of 0 shows the pending icon and "--". Any other value shows the sent icon
		// and the report id.
		if(this.listadoTemporalDatos.getStatus_envio()==0) {
			holder.ivLriEstatusEnvio.setBackgroundResource(R.drawable.img_status_reporte_pendiente);
			holder.tvLriNumeroReporte.setText("--");
		}
		else{
			holder.ivLriEstatusEnvio.setBackgroundResource(R.drawable.img_status_reporte_enviado);
			holder.tvLriNumeroReporte.setText(this.listadoTemporalDatos.getId());
		}
		holder.tvLriFechaReporte.setText(this.listadoTemporalDatos.getFecha_envio());
		// Each count is shown after a fixed label, for example "Imagenes Adjuntas: 2".
		holder.tvLriImagenesAdjuntas.setText("Imagenes Adjuntas: " + String.valueOf(imagenes));
		holder.tvLriVideosAdjuntos.setText("Videos Adjuntos: " +  String.valueOf(videos));
		holder.tvLriGrabacionesAdjuntas.setText("Grabaciones Adjuntas: " + String.valueOf(audios));

		return viewOreo;
	}
}
