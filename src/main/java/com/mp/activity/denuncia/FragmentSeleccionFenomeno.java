/*
 * Lets the user choose the kind of report to file (robbery or loss of an object or document,
 * robbery or loss of a phone, or a complaint about an employee), then opens the matching next
 * screen. The Fenomeno comes in through the fragment arguments and is the state every handler
 * shares. Each button sets its type and a reception code, rebuilds the wrapper keeping only the
 * main person's identity data, and hands it forward. Handler order matters: tipoRecepcion must be
 * set before limpiarWrpFenomeno reads it, and that reset runs before empezarSiguienteFragment. The
 * employee-complaint path forwards a ReporteEmpleado built from the person's data instead of the
 * Fenomeno.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mp.denuncias.R;
import com.mp.util.DateUtil;
import com.mp.util.IConstant.DenunciaElectronicaVariables;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.util.IConstant.mp_tipo_fenomeno;
import com.mp.util.ViewUtil;
import com.mp.wrp.DetalleReporteEmpleado;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.ReporteEmpleado;
import com.mp.wrp.WrpFenomeno;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentSeleccionFenomeno extends Fragment implements View.OnClickListener {
	
	/**
	 * Read from the arguments in onCreateView, changed in place by every button handler, and
	 * passed on to the next fragment.
	 */
	private Fenomeno fenomeno;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A retained instance keeps fenomeno and tipoRecepcion across configuration changes
		// instead of rebuilding the fragment.
		setRetainInstance(true);
		ViewUtil.ocultarTeclando(getActivity());
		
		View view = inflater.inflate(R.layout.fragment_seleccion_fenomeno, container, false);
		
		// The caller must set arguments holding a Fenomeno under this key; getArguments() returns
		// null when none were set, and this line would then throw.
		fenomeno = (Fenomeno) getArguments().getSerializable(DenunciaElectronicaVariables.fenomeno.name());

		((LinearLayout) view.findViewById(R.id.fsf_ll_fragment_selecion_fenomeno)).setOnClickListener(this);

		((ImageButton) view.findViewById(R.id.fsf_ib_robo_objeto_documento)).setOnClickListener(
				new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						fenomeno.setMp_tipo_fenomeno(mp_tipo_fenomeno.denuncia_objeto_documento);
						// Must be assigned before limpiarWrpFenomeno, which copies it into the new
						// wrapper; both robbery choices use "E".
						tipoRecepcion = "E";
						limpiarWrpFenomeno();
						empezarSiguienteFragment(new FragmentObjetoDocumentoInformacionPersonal(), "FragmentObjetoDocumentoInformacionPersonal");
					}
				}
		);

		((ImageButton) view.findViewById(R.id.fsf_ib_robo_celular)).setOnClickListener(
				new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						fenomeno.setMp_tipo_fenomeno(mp_tipo_fenomeno.denuncia_celular);
						tipoRecepcion = "E";
						limpiarWrpFenomeno();
						empezarSiguienteFragment(new FragmentRoboCelularInformacionPersonal(), "FragmentRoboCelularInformacionPersonal");
					}
				}
		);

		((ImageButton) view.findViewById(R.id.fsf_ib_extravio_objeto_documento)).setOnClickListener(
				new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						fenomeno.setMp_tipo_fenomeno(mp_tipo_fenomeno.constancia_objeto_documento);
						// The loss choices and the complaint use "5".
						tipoRecepcion = "5";
						limpiarWrpFenomeno();
						// Same next screen as the robbery choice; only the type set above tells
						// the two flows apart.
						empezarSiguienteFragment(new FragmentObjetoDocumentoInformacionPersonal(), "FragmentObjetoDocumentoInformacionPersonal");
					}
				}
		);

		((ImageButton) view.findViewById(R.id.fsf_ib_extravio_celular)).setOnClickListener(
				new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						fenomeno.setMp_tipo_fenomeno(mp_tipo_fenomeno.constancia_celular);
						tipoRecepcion = "5";
						limpiarWrpFenomeno();
						empezarSiguienteFragment(new FragmentExtravioCelularInformacionPersonal(), "FragmentExtravioCelularInformacionPersonal");
					}
				}
		);

		((ImageButton) view.findViewById(R.id.fsf_ib_queja)).setOnClickListener(
				new ImageButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						fenomeno.setMp_tipo_fenomeno(mp_tipo_fenomeno.reporte_empleado);
						tipoRecepcion = "5";
						limpiarWrpFenomeno();
						empezarSiguienteFragment(new FragmentReporteEmpleadoInformacionPersonal(), "FragmentReporteEmpleadoInformacionPersonal");
					}
				}
		);

		return view;
	}
	
	/**
	 * Pushes fragmentNuevo with arguments chosen by its class.
	 */
	public void empezarSiguienteFragment(Fragment fragmentNuevo, String nombreNuevo){

		// The complaint screen gets a ReporteEmpleado under the key "reporteEmpleado" rather than
		// the Fenomeno.
		if (fragmentNuevo instanceof FragmentReporteEmpleadoInformacionPersonal) {
			Bundle args = new Bundle();

			WrpFenomeno.PersonaPrincipal personaPrincipal = fenomeno.getWrpFenomeno().getPersonaPrincipal();
			ReporteEmpleado reporteEmpleado = new ReporteEmpleado();
			List<DetalleReporteEmpleado> detalles = new ArrayList<DetalleReporteEmpleado>();

			DetalleReporteEmpleado detalle = new DetalleReporteEmpleado();
			detalle.setIdDetalleSolicitud("1"); // Nombre, Apellido, Apellido
			// Joined with commas, e.g. "Ana,López,Pérez"; a null part is concatenated as the text
			// "null".
			detalle.setValor(personaPrincipal.getNombre() + "," +
			personaPrincipal.getPrimerApellido() + "," +
			personaPrincipal.getSegundoApellido());
			detalles.add(detalle);

			// Without a DPI, detail "11" carries the other document number and "14" is "2"; with
			// one, "11" carries the DPI and "14" is "1".
			if (personaPrincipal.getNumeroDpi() == null) {
				detalle = new DetalleReporteEmpleado();
				detalle.setIdDetalleSolicitud("11");
				detalle.setValor(personaPrincipal.getNumeroOtroDocumento());
				detalles.add(detalle);

				detalle = new DetalleReporteEmpleado();
				detalle.setIdDetalleSolicitud("14");
				detalle.setValor("2");
				detalles.add(detalle);
			} else {
				detalle = new DetalleReporteEmpleado();
				detalle.setIdDetalleSolicitud("11");
				detalle.setValor(personaPrincipal.getNumeroDpi());
				detalles.add(detalle);

				detalle = new DetalleReporteEmpleado();
				detalle.setIdDetalleSolicitud("14");
				detalle.setValor("1");
				detalles.add(detalle);
			}

			reporteEmpleado.setDetalles(detalles);
			args.putSerializable("reporteEmpleado", reporteEmpleado);
			fragmentNuevo.setArguments(args);
			// add (not replace) plus the back stack means Back pops the new screen and shows this
			// selection view again.
			getActivity().getSupportFragmentManager().beginTransaction().add(R.id.aml_fl_contenedor_menu, fragmentNuevo, nombreNuevo).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
		} else {
			Bundle args = new Bundle();
			args.putSerializable(DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
			fragmentNuevo.setArguments(args);
			getActivity().getSupportFragmentManager().beginTransaction().add(R.id.aml_fl_contenedor_menu, fragmentNuevo, nombreNuevo).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
		}
		
		
	}
	
	/**
	 * Written by each button handler just before limpiarWrpFenomeno copies it.
	 */
	private String tipoRecepcion;
	
	/**
	 * Replaces the wrapper with a fresh one keeping only the main person's identity fields, so
	 * data typed in a flow the user backed out of does not reach the newly chosen one.
	 */
	private void limpiarWrpFenomeno() {
		WrpFenomeno wrpFenomeno = new WrpFenomeno();
		wrpFenomeno.getPersonaPrincipal().setNombre(fenomeno.getWrpFenomeno().getPersonaPrincipal().getNombre());
		wrpFenomeno.getPersonaPrincipal().setPrimerApellido(fenomeno.getWrpFenomeno().getPersonaPrincipal().getPrimerApellido());
		wrpFenomeno.getPersonaPrincipal().setSegundoApellido(fenomeno.getWrpFenomeno().getPersonaPrincipal().getSegundoApellido());
		wrpFenomeno.getPersonaPrincipal().setApellidoCasada(fenomeno.getWrpFenomeno().getPersonaPrincipal().getApellidoCasada());
		wrpFenomeno.getPersonaPrincipal().setFechaNac(fenomeno.getWrpFenomeno().getPersonaPrincipal().getFechaNac());
		wrpFenomeno.getPersonaPrincipal().setSexo(fenomeno.getWrpFenomeno().getPersonaPrincipal().getSexo());
		wrpFenomeno.getPersonaPrincipal().setEstadoCivil(fenomeno.getWrpFenomeno().getPersonaPrincipal().getEstadoCivil());
		wrpFenomeno.getPersonaPrincipal().setEdadAnos(fenomeno.getWrpFenomeno().getPersonaPrincipal().getEdadAnos());
		wrpFenomeno.getPersonaPrincipal().setNumeroDpi(fenomeno.getWrpFenomeno().getPersonaPrincipal().getNumeroDpi());
		wrpFenomeno.getPersonaPrincipal().setNumeroOtroDocumento(fenomeno.getWrpFenomeno().getPersonaPrincipal().getNumeroOtroDocumento());
		wrpFenomeno.getPersonaPrincipal().setOtroDocumento(fenomeno.getWrpFenomeno().getPersonaPrincipal().getOtroDocumento());
		// Reception date is the moment of selection, formatted by DateUtil.
		wrpFenomeno.setFechaRecepcion(DateUtil.formatearyyyy_MM_ddHHmm(new Date()));
		wrpFenomeno.setViaRecepcion(MpCatalogoTipo.ValoresDefecto.VIA_RECEPCION_APP_MOVIL.strId());
		// Only the two phone types get a catalog phenomenon id here; the other types keep whatever
		// the new WrpFenomeno holds.
		if (fenomeno.getMp_tipo_fenomeno() == mp_tipo_fenomeno.constancia_celular) {
			wrpFenomeno.setFenomeno(MpCatalogoTipo.ValoresDefecto.FENOMENO_EXTRAVIO_CELULAR.strId());
		} else if (fenomeno.getMp_tipo_fenomeno() == mp_tipo_fenomeno.denuncia_celular) {
			wrpFenomeno.setFenomeno(MpCatalogoTipo.ValoresDefecto.FENOMENO_ROBO_Y_HURTO_DE_CELULARES.strId());
		}
		wrpFenomeno.setTipoRecepcion(tipoRecepcion);
		
		fenomeno.setWrpFenomeno(wrpFenomeno);
		// Drops documents gathered for an earlier choice.
		fenomeno.setListaDocumentos(null);
	}

	@Override
	public void onClick(View view) {
		// The root layout's only case does nothing; registering the listener makes the layout
		// clickable, so taps on empty space are consumed here.
		switch (view.getId()) {
			case R.id.fsf_ll_fragment_selecion_fenomeno:
				break;
		}
	}
}
