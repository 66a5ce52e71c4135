/*
 * Shows alert records as report rows, reusing the employee-report row layout, with a slide
 * animation and a sent or pending state. getView builds or recycles a row through a ViewHolder,
 * picks an animation by comparing the position with the last one drawn, and then fills the row
 * according to the alert's received info.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.db.model.MpAlerta;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;

import java.util.List;

public class ListaReporteAlertaAdapter extends ArrayAdapter<MpAlerta> {

	/**
	 * Starts at -1 so that the first row drawn, position 0, counts as moving down the list.
	 */
	private int lastPosition=-1;

	public ListaReporteAlertaAdapter(Context context, List<MpAlerta> MpAlertas) {
		super(context, 0, MpAlertas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MpAlerta MpAlerta = getItem(position);

		ViewHolder viewHolder;

		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.lista_reporte_empleado_fila_item, parent, false);
			viewHolder.ivLraiIconoInformacion = (ImageView) convertView.findViewById(R.id.lrefi_iv_icono_informacion);
			viewHolder.tvLraiNumeroReporte = (TextView) convertView.findViewById(R.id.lrefi_tv_numero_reporte);
			viewHolder.tvLraiFechaReporte = (TextView) convertView.findViewById(R.id.lrefi_tv_fecha_reporte);
			viewHolder.ivLraiEstado = (ImageView) convertView.findViewById(R.id.lrefi_iv_estado);
			// The information icon is the same for every row, so it is set once when the row is
			// inflated.
			viewHolder.ivLraiIconoInformacion.setImageResource(R.drawable.icono_ic_reporte);

			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Animation animation = null;
		//Cargar animación según la posición anterior
		if(position > lastPosition){
			animation = AnimationUtils.loadAnimation(
									getContext(), R.anim.abc_slide_out_bottom);
		}
		else{
			animation = AnimationUtils.loadAnimation(
											getContext(), R.anim.abc_slide_in_top);
		}
		convertView.startAnimation(animation);
		lastPosition = position;

		// When DataUtil returns a non-null value for getInfo_recibida, the row shows the alert id,
		// the sent icon and getEnviado_en. Otherwise it shows "---", the pending icon and an empty
		// date.
		if (DataUtil.ifBlankReturnNullElseTrim(MpAlerta.getInfo_recibida()) != null){
			viewHolder.tvLraiNumeroReporte.setText(String.valueOf(MpAlerta.getId_mp_alerta()));
			viewHolder.ivLraiEstado.setImageResource(R.drawable.img_status_reporte_enviado);
			viewHolder.tvLraiFechaReporte.setText(MpAlerta.getEnviado_en());
		}
		else{
			viewHolder.tvLraiNumeroReporte.setText("---");
			viewHolder.ivLraiEstado.setImageResource(R.drawable.img_status_reporte_pendiente);
			viewHolder.tvLraiFechaReporte.setText("");
		}

		return convertView;
	}

	private static class ViewHolder{
		ImageView ivLraiIconoInformacion;
		TextView tvLraiNumeroReporte;
		TextView tvLraiFechaReporte;
		ImageView ivLraiEstado;
	}
}
