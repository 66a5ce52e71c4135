/*
 * Shows employee report records as rows with a slide animation and a sent or pending state.
 * getView inflates or recycles a row and keeps the row's views in a ViewHolder. It then animates
 * the row according to the direction of scrolling tracked in lastPosition and fills the number,
 * date and status icon from the record's received info.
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

import com.mp.db.model.MpReporteEmpleado;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;

import java.util.List;

public class ListaReporteEmpleadoAdapter extends ArrayAdapter<MpReporteEmpleado> {

	/**
	 * Holds the last position drawn and starts at -1, so that position 0 counts as moving down the
	 * list.
	 */
	private int lastPosition=-1;

	public ListaReporteEmpleadoAdapter(Context context, List<MpReporteEmpleado> MpReporteEmpleados) {
		super(context, 0, MpReporteEmpleados);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MpReporteEmpleado MpReporteEmpleado = getItem(position);

		ViewHolder viewHolder;

		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.lista_reporte_empleado_fila_item, parent, false);
			viewHolder.ivLrefiIconoInformacion = (ImageView) convertView.findViewById(R.id.lrefi_iv_icono_informacion);
			viewHolder.tvLrefiNumeroReporte = (TextView) convertView.findViewById(R.id.lrefi_tv_numero_reporte);
			viewHolder.tvLrefiFechaReporte = (TextView) convertView.findViewById(R.id.lrefi_tv_fecha_reporte);
			viewHolder.ivLrefiEstado = (ImageView) convertView.findViewById(R.id.lrefi_iv_estado);
			// The holder is kept in the tag, so recycled rows skip the findViewById lookups.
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
		// Updated after every row, so the direction check always compares against the row drawn
		// just before.
		lastPosition = position;

		// A non-null value from DataUtil for getInfo_recibida marks the report as sent, and the
		// row then shows its id and getEnviado_en. Otherwise the row shows "---", an empty date
		// and the pending icon.
		if (DataUtil.ifBlankReturnNullElseTrim(MpReporteEmpleado.getInfo_recibida()) != null){
			viewHolder.tvLrefiNumeroReporte.setText(String.valueOf(MpReporteEmpleado.getId_mp_reporte_empleado()));
			viewHolder.ivLrefiEstado.setImageResource(R.drawable.img_status_reporte_enviado);
			viewHolder.tvLrefiFechaReporte.setText(MpReporteEmpleado.getEnviado_en());
		}
		else{
			viewHolder.tvLrefiNumeroReporte.setText("---");
			viewHolder.tvLrefiFechaReporte.setText("");
			viewHolder.ivLrefiEstado.setImageResource(R.drawable.img_status_reporte_pendiente);
		}

		return convertView;
	}

	private static class ViewHolder{
		ImageView ivLrefiIconoInformacion;
		TextView tvLrefiNumeroReporte;
		TextView tvLrefiFechaReporte;
		ImageView ivLrefiEstado;
	}
}
