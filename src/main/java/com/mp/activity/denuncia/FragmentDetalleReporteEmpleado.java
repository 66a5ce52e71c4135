/*
 * Shows one stored employee report, read-only. The report's stored JSON is parsed back into the
 * request object it was sent as, and its numbered detail entries are sorted into ten display
 * strings. The reason code is turned into its catalog name through a local database lookup, and
 * all ten values are written into the text views. The report comes from the fragment arguments
 * under "detalleReporteEmpleado", and the screen keeps no other state after the view is built.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mp.db.action.MpDescripcionCatalogoDbAction;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.db.model.MpReporteEmpleado;
import com.mp.denuncias.R;
import com.mp.server.db.base.EnvioReporteEmpleadoRequest;
import com.mp.wrp.DetalleReporteEmpleado;

public class FragmentDetalleReporteEmpleado extends Fragment implements View.OnClickListener {
	
	private TextView tvFtdreiNombres, tvFtdreiPrimerApellido, tvFtdreiSegundoApellido, tvFtdreiCorreoElectronico, tvFtdreiTelefono,
	tvFtdreiFiscalia, tvFtdreiNombreEmpleado, tvFtdreiUbicacionEmpleado, tvFtdreiMotivo, tvFtdreiDetalleDenuncia;
	
	private MpReporteEmpleado mpReporteEmpleado;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the instance and its fields alive across configuration changes, while the view
		// itself is still rebuilt from the arguments each time.
		setRetainInstance(true);
		View view = inflater.inflate(R.layout.fragment_tab_detalle_reporte_empleado, container, false);
		
		((LinearLayout)view.findViewById(R.id.ftdre_ll_fragment_tab_detalle_reporte_empleado)).setOnClickListener(this);
		
		// Read without a check: the argument must be present, because the whole screen is built
		// from its info_enviada JSON.
		mpReporteEmpleado = (MpReporteEmpleado)getArguments().getSerializable("detalleReporteEmpleado");
		
		// Each field defaults to an empty string, so a detail id missing from the report leaves
		// its text view blank.
		String nombres = "";
		String primerApellido = "";
		String segundoApellido = "";
		String correoElectronico = "";
		String telefono = "";
		String fiscalia = "";
		String nombreEmpleado = "";
		String ubicacionEmpleado = "";
		// The reason defaults to "0" rather than empty, so the catalog lookup below still receives
		// a code when detail 9 is absent.
		String strMotivo = "0";
		String denunciaEmpleado = "";
		
		Gson gson = new Gson();
		EnvioReporteEmpleadoRequest envioReporteEmpleado = gson.fromJson(mpReporteEmpleado.getInfo_enviada(), EnvioReporteEmpleadoRequest.class);
		
		// Detail ids "1" to "10" each map to one field and are compared ignoring case; any other
		// id is skipped. If an id repeats, the entry that comes last wins, e.g. two "5" entries
		// leave the second phone value.
		for(DetalleReporteEmpleado detalle : envioReporteEmpleado.getInfo().getDetalles()){
			if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("1")){
				nombres = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("2")){
				primerApellido = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("3")){
				segundoApellido = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("4")){
				correoElectronico = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("5")){
				telefono = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("6")){
				fiscalia = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("7")){
				nombreEmpleado = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("8")){
				ubicacionEmpleado = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("9")){
				strMotivo = detalle.getValor();
			}else if(detalle.getIdDetalleSolicitud().equalsIgnoreCase("10")){
				denunciaEmpleado = detalle.getValor();
			}
		}
		// The reason is looked up in catalog 100 by its code with an empty parent id, and the
		// screen shows that catalog entry's name instead of the raw code from detail 9.
		long identificador = 100;
		MpDescripcionCatalogoDbAction mpDescripcionCatalogoDbAction = new MpDescripcionCatalogoDbAction(getActivity());
		MpDescripcionCatalogo motivo = mpDescripcionCatalogoDbAction.obtainByCatalogoIdAndDescripcionIdAndDescripcionIdPadre(identificador, strMotivo, "");
		
		tvFtdreiNombres = (TextView)view.findViewById(R.id.ftdre_tv_nombres);
		tvFtdreiPrimerApellido = (TextView)view.findViewById(R.id.ftdre_tv_primer_apellido);
		tvFtdreiSegundoApellido = (TextView)view.findViewById(R.id.ftdre_tv_segundo_apellido);
		tvFtdreiCorreoElectronico = (TextView)view.findViewById(R.id.ftdre_tv_correo_electronico);
		tvFtdreiTelefono = (TextView)view.findViewById(R.id.ftdre_tv_telefono);
		tvFtdreiFiscalia = (TextView)view.findViewById(R.id.ftdre_tv_fiscalia);
		tvFtdreiNombreEmpleado = (TextView)view.findViewById(R.id.ftdre_tv_nombre_empleado);
		tvFtdreiUbicacionEmpleado = (TextView)view.findViewById(R.id.ftdre_tv_ubicacion_empleado);
		tvFtdreiMotivo = (TextView)view.findViewById(R.id.ftdre_tv_motivo);
		tvFtdreiDetalleDenuncia = (TextView)view.findViewById(R.id.ftdre_tv_detalle_denuncia);
		
		tvFtdreiNombres.setText(nombres);
		tvFtdreiPrimerApellido.setText(primerApellido);
		tvFtdreiSegundoApellido.setText(segundoApellido);
		tvFtdreiCorreoElectronico.setText(correoElectronico);
		tvFtdreiTelefono.setText(telefono);
		tvFtdreiFiscalia.setText(fiscalia);
		tvFtdreiNombreEmpleado.setText(nombreEmpleado);
		tvFtdreiUbicacionEmpleado.setText(ubicacionEmpleado);
		tvFtdreiMotivo.setText(motivo.getNombre());
		tvFtdreiDetalleDenuncia.setText(denunciaEmpleado);
		
		return view;
	}

	/**
	 * Registered as the root layout's click listener, which makes that layout clickable so it
	 * takes taps itself. The switch has no cases, so a tap has no further effect.
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		}
	}
}
