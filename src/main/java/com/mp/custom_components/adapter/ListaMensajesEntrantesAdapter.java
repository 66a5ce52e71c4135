/*
 * Binds message items to chat-style rows, placing system messages centred, incoming ones on the
 * left and outgoing ones on the right, each with its own background. The constructor's
 * tipoFragment chooses which of the two fragments is kept, and that same value later decides
 * whether a row tap is forwarded. getView obtains a row from createOrReuseView, reads the
 * ViewHolder stored in its tag, and then sets every field the message type controls, so that a
 * recycled row never keeps the previous item's look.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp.activity.denuncia.FragmentDenunciaExtorsion;
import com.mp.activity.denuncia.FragmentReportesRealizados;
import com.mp.denuncias.R;
import com.mp.wrp.WrpItemMensaje;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ListaMensajesEntrantesAdapter extends ArrayAdapter<WrpItemMensaje> {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
															"yyyy-MM-dd HH:mm", Locale.US);
	private FragmentDenunciaExtorsion fragmentDenunciaExtorsion;
	private FragmentReportesRealizados fragmentReportesRealizados;
	private int tipoFragment;

	public ListaMensajesEntrantesAdapter(Context context,
										 FragmentDenunciaExtorsion p_fragmentDenunciaExtorsion,
										 FragmentReportesRealizados p_fragmentReportesRealizados,
										 int tipoFragment) {

		// Only the row layout is passed to the superclass, so the adapter starts with no items.
		super(context, R.layout.lista_mensajes_entrantes_adapter_item);
		this.tipoFragment = tipoFragment;

		// Only the fragment that matches tipoFragment is stored, and the other stays null: 0 keeps
		// the extortion fragment and 1 keeps the completed-reports fragment.
		switch (this.tipoFragment) {
			case 0:
				this.fragmentDenunciaExtorsion = p_fragmentDenunciaExtorsion;
				break;
			case 1:
				this.fragmentReportesRealizados = p_fragmentReportesRealizados;
				break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = createOrReuseView(convertView, parent);
		ViewHolder holder = (ViewHolder) row.getTag();

		LinearLayout.LayoutParams paramsMensaje;

		WrpItemMensaje item = getItem(position);

		//Asignamos el cuerpo o contenido del mensaje
		holder.tvLmeaiCuerpoMensaje.setText(item.getMensaje());
		//Identificamos el layout que contiene todo el item
		paramsMensaje = (LinearLayout.LayoutParams) holder.llLmeaiContenedorMensaje.getLayoutParams();

		//Identificamos si es mensaje del sistema o no
		if(item.isSystemMessage()){
			//Identificamos que es un mensaje del sistema y lo configuramos
			paramsMensaje.gravity = Gravity.CENTER;
			// Gravity is changed on the existing LayoutParams object in every branch, so a reused
			// row is re-aligned each time instead of keeping its old gravity.
			holder.llLmeaiContenedorMensaje.setBackgroundResource(R.drawable.background_system_message);
			//Escondemos la parte donde termina el mensaje
			holder.llLmeaiContenedorEnvio.setVisibility(View.GONE);
		}
		else{
			//Cargamos el contenido del envio
			holder.llLmeaiContenedorEnvio.setVisibility(View.VISIBLE);
			// Shows the subject followed by a colon, so the subject "Alerta" is shown as
			// "Alerta:".
			holder.tvLmeaiNumeroMensaje.setText(item.getAsunto() + ":");
			holder.tvLmeaiFechaMensaje.setText(item.getFechaMensaje());

			//Identificamos si el mensaje es recibido del aplicativo o
			//enviado del telefono
			if(item.isMensajeDeEntrada()){
				// Incoming messages sit on the left and outgoing messages on the right, each with
				// a different background drawable.
				paramsMensaje.gravity = Gravity.LEFT;
				holder.llLmeaiContenedorMensaje.setBackgroundResource(R.drawable.fondo_mensaje_entrante);
			}
			else{
				paramsMensaje.gravity = Gravity.RIGHT;
				holder.llLmeaiContenedorMensaje.setBackgroundResource(R.drawable.background_outgoing_message);
			}
		}

		//Asignamos funcion al hacer click sobre cada item
		row.setOnClickListener(new OnItemClickListener(position));

		return row;
	}

	/**
	 * Creates a new view for this list element or reuses an old convertView.
	 */
	private View createOrReuseView(View convertView, ViewGroup parent){
		View view = convertView;
		ViewHolder holder;
		if(view == null){
			// The row is inflated against the parent without being attached, so the root layout
			// attributes apply and the list can still add the row itself.
			view = LayoutInflater.from(getContext()).inflate(
										R.layout.lista_mensajes_entrantes_adapter_item, parent, false);

			holder = new ViewHolder();
			holder.tvLmeaiNumeroMensaje = (TextView)view.findViewById(R.id.lmeai_tv_numero_mensaje);
			holder.tvLmeaiCuerpoMensaje = (TextView)view.findViewById(R.id.lmeai_tv_cuerpo_mensaje);
			holder.tvLmeaiFechaMensaje = (TextView)view.findViewById(R.id.lmeai_tv_fecha_mensaje);
			holder.llLmeaiContenedorEnvio = view.findViewById(R.id.lmeai_ll_contenedor_envio);
			holder.llLmeaiContenedorMensaje = view.findViewById(R.id.lmeai_ll_contenedor_mensaje);

			// The holder is kept in the tag so that getView can read it back from any recycled
			// row.
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder)view.getTag();
		}

		return view;
	}

	private class OnItemClickListener implements View.OnClickListener{
		private int mPosition;

		OnItemClickListener(int position){
			this.mPosition = position;
		}

		@Override
		public void onClick(View view){
			// Only tipoFragment 0 forwards the tapped position to the extortion fragment; for any
			// other value a tap does nothing.
			switch(tipoFragment){
				case 0:
					fragmentDenunciaExtorsion.onItemClickMensaje(this.mPosition);
					break;
			}
		}
	}

	private class ViewHolder {
		View llLmeaiContenedorMensaje;
		View llLmeaiContenedorEnvio;
		TextView tvLmeaiNumeroMensaje;
		TextView tvLmeaiCuerpoMensaje;
		TextView tvLmeaiFechaMensaje;
	}
}
