/*
 * Shows a read-only dialog with the details of one reported document or object, taken from the
 * fragment arguments. onCreateView reads a phenomenon type and a WrpFenomeno.Documento from the
 * arguments, fills the shared document row, colors the title and accept button by type, then picks
 * one cargarElementos method by the document's runtime class. Each of those methods makes its own
 * section of the single inflated layout visible, casts the shared documento field to its subtype
 * and writes every value through setearValorTextView. Most sections also wire a row that expands
 * and collapses a hidden block of extra fields, and tint that block's heading with the same type
 * colors.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.IConstant;
import com.mp.wrp.WrpFenomeno;

public class DialogFragmentDetalleFenomenoInfoDocumento extends DialogFragment {

	/**
	 * Public constant holding the class name as text; no method in this class reads it.
	 */
	public static final String TAG = "DialogFragmentDetalleFenomenoInfoDocumento";

	// ENTIDADES VISTA
	private TextView tvDfdfidTituloPrincipal;
	/**
	 * Title and accept button are kept as fields, unlike the section views, because
	 * cargarEstilosGeneralesVista recolors them after onCreateView has looked them up.
	 */
	private Button bDfdfidAceptar;

	// VARIABLES DE NEGOCIO
	private IConstant.mp_tipo_fenomeno mpTipoFenomeno;
	/**
	 * Both values come from the fragment arguments in onCreateView and are read by the
	 * cargarElementos methods. The concrete subtype held in documento decides which section is
	 * shown, and mpTipoFenomeno decides the colors.
	 */
	private WrpFenomeno.Documento documento;

	/**
	 * Runs the whole setup in a fixed order: arguments first, then view lookups, then the shared
	 * row and colors, then the type-specific section. The color and section methods rely on the
	 * fields set by the earlier steps, so moving them ahead of the lookups or the argument reads
	 * would leave them working on null fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps this fragment instance across configuration changes such as rotation, so the
		// values read from the arguments stay with the same object.
		setRetainInstance( true );
		// The two-argument inflate attaches the layout to container when container is non-null and
		// then returns container. Every findViewById below searches whichever view this returns,
		// and it is also what the method hands back.
		final View view = inflater.inflate( R.layout.dialog_fragment_detalle_fenomeno_info_documento, container );
		// #1. Recuperar variables
		mpTipoFenomeno = (IConstant.mp_tipo_fenomeno) getArguments().getSerializable( IConstant.DenunciaElectronicaVariables.mpTipoFenomeno.name() );
		// Both values are read under the names of the DenunciaElectronicaVariables constants, so
		// the caller must store them under those same names. getArguments() must be non-null, and
		// documento must be non-null because the shared row below calls documento.getDocumento().
		// A missing mpTipoFenomeno matches no color branch, so the layout keeps its own colors.
		documento = (WrpFenomeno.Documento) getArguments().getSerializable( IConstant.DenunciaElectronicaVariables.documento.name() );
		// When the fragment is shown as a dialog, DialogFragment has built its Dialog before
		// onCreateView runs, which is what makes getDialog() usable here. The window title comes
		// from the dfdfid_titulo string.
		getDialog().getWindow().setTitle( getActivity().getText( R.string.dfdfid_titulo ) );
		// #2. Inicializar entidades
		tvDfdfidTituloPrincipal = view.findViewById( R.id.dfdfid_tv_titulo_principal );
		// Looked up before cargarEstilosGeneralesVista runs, which needs both the title and the
		// button to be non-null.
		bDfdfidAceptar = view.findViewById( R.id.dfdfid_b_aceptar );
		// #3. Setear valores en entidades
		setearValorTextView( view, R.id.dfdfid_tv_documento, documento.getDocumento() );
		bDfdfidAceptar.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The accept button has no other action: it closes the dialog and hands nothing
				// back to the caller.
				dismiss();
			}
		} );
		// Must run after the argument reads and the two view lookups above, since it reads
		// mpTipoFenomeno and recolors both fields.
		cargarEstilosGeneralesVista();
		// #4. Cargar entidades segun tipo de documento
		if( documento instanceof WrpFenomeno.DocumentoPersonal ) {
			if( documento instanceof WrpFenomeno.DocumentoPersonal.OtroDocumento ) {
				cargarElementosOtroDocumentoPersonal( view );
			} else if( documento instanceof WrpFenomeno.DocumentoPersonal.DPI ) {
				cargarElementosDPI( view );
			} else if( documento instanceof WrpFenomeno.DocumentoPersonal.LicenciaConducir ) {
				cargarElementosLicenciaDeConducir( view );
			} else if( documento instanceof WrpFenomeno.DocumentoPersonal.Pasaporte ) {
				cargarElementosPasaporte( view );
			} else if( documento instanceof WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx ) {
				cargarElementosPasaporteConVisaUsMx( view );
			} else if( documento instanceof WrpFenomeno.DocumentoPersonal.Cedula ) {
				cargarElementosCedula( view );
			}
		} else if( documento instanceof WrpFenomeno.DocumentoVehiculo ) {
			if( documento instanceof WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion ) {
				cargarElementosTarjetaDeCirculacion( view );
			} else if( documento instanceof WrpFenomeno.DocumentoVehiculo.Calcomania ) {
				cargarElementosCalcomania( view );
			} else if( documento instanceof WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad ) {
				cargarElementosCertificadoDePropiedad( view );
			}
		} else if( documento instanceof WrpFenomeno.DocumentoFinanciero ) {
			// Inside the financial family only the OtroDocumento subtype has a section. Any other
			// financial document is left with the shared row alone.
			if( documento instanceof WrpFenomeno.DocumentoFinanciero.OtroDocumento	) {
				cargarElementosDocumentoFinanciero( view );
			}
		} else if( documento instanceof WrpFenomeno.DocumentoLegal ) {
			// DocumentoLegal and OtroObjeto have a single section each, so no inner type test is
			// made for them.
			cargarElementosDocumentoLegal( view );
		} else if (documento instanceof WrpFenomeno.OtroObjeto) {
			cargarElementosOtroObjeto( view );
		}
		// #N. Retorno de vista inflada
		return view;
	}

	/**
	 * Colors the title text and the accept button by the kind of report. denuncia_objeto_documento
	 * uses the robo color resources and constancia_objeto_documento uses the extravio ones. Any
	 * other value, including null, matches neither branch and leaves the colors defined in the
	 * layout.
	 */
	public void cargarEstilosGeneralesVista() {
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno	) {
			// The value held in backgroundBotonAceptar is the title color and goes to the title
			// text; the button background is read from a separate color resource.
			int backgroundBotonAceptar = getResources().getColor( R.color.robo_objeto_documento_color_titulo );
			tvDfdfidTituloPrincipal.setTextColor( backgroundBotonAceptar );
			bDfdfidAceptar.setBackgroundColor( getResources().getColor( R.color.robo_objeto_documento_color_boton_aceptar ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			int backgroundBotonAceptar = getResources().getColor( R.color.extravio_objeto_documento_color_titulo );
			tvDfdfidTituloPrincipal.setTextColor( backgroundBotonAceptar );
			bDfdfidAceptar.setBackgroundColor( getResources().getColor( R.color.extravio_objeto_documento_color_boton_aceptar ) );
		}
	}

	/**
	 * Shows the section for a personal document of the OtroDocumento kind, with only its free-text
	 * description and no expandable block. The cast relies on onCreateView having matched this
	 * subtype first.
	 */
	public void cargarElementosOtroDocumentoPersonal( View view ) {
		LinearLayout lnDfdfidOtroDocumentoPersonalContenedor = view.findViewById( R.id.dfdfid_ln_otro_documento_personal_contenedor );
		lnDfdfidOtroDocumentoPersonalContenedor.setVisibility( View.VISIBLE );
		WrpFenomeno.DocumentoPersonal.OtroDocumento otroDocumentoPersonal = (WrpFenomeno.DocumentoPersonal.OtroDocumento) documento;
		setearValorTextView( view, R.id.dfdfid_tv_otro_documento_personal_descripcion, otroDocumentoPersonal.getDescripcion() );
	}

	/**
	 * Shows the DPI section: generic fields, a collapsible extra-information block that starts
	 * hidden, and its heading tinted by report type. The block's visibility is the only state the
	 * toggle uses. It lives in the view, not in a field, so each click reads it back.
	 */
	public void cargarElementosDPI( View view ) {
		LinearLayout lnDfdfidDpiContenedor = view.findViewById( R.id.dfdfid_ln_dpi_contenedor );
		LinearLayout lnDfdfidDpiBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ln_dpi_boton_informacion_adicional );
		final ImageView ivDfdfidDpiVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_dpi_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_dpi_informacion_adicional );
		final LinearLayout lnDfdfidDpiInformacionAdicional = view.findViewById( R.id.dfdfid_ln_dpi_informacion_adicional );
		// #2. Setear visibilidad
		lnDfdfidDpiContenedor.setVisibility( View.VISIBLE );
		// Starts collapsed, so the first click on the toggle row expands the block; the toggle
		// decides its next state from this visibility.
		lnDfdfidDpiInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar bean y setear valores en entidades visuales
		WrpFenomeno.DocumentoPersonal.DPI dpi = (WrpFenomeno.DocumentoPersonal.DPI) documento;
		// #3.1. Recuperar valores genericos
		setearValorTextView( view, R.id.dfdfid_tv_dpi_cui, ! Boolean.valueOf( ( dpi.getSinCui() ) ) ? dpi.getCuiCompleto() : null );
		// Only a flag that Boolean.valueOf turns into true selects dfdfid_label_si. With a text
		// flag, null or anything other than "true" in any case selects dfdfid_label_no.
		setearValorTextView( view, R.id.dfdfid_tv_dpi_a_nombre_del_denunciante,
				getActivity().getString( Boolean.valueOf( dpi.getaNombreDelDenunciante() ) ? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_nombres, dpi.getNombreTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_primer_apellido, dpi.getApellidoPaternoTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_segundo_apellido, dpi.getApellidoMaternoTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_sexo, dpi.getSexo() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_estado_civil, dpi.getEstadoCivil() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_nacionalidad, dpi.getNumero3() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_numero_de_serie, dpi.getNumero2() );
		setearValorTextView( view, R.id.dfdfid_tv_dpi_fecha_vencimiento, dpi.getFechaVencimiento() );
		// #4. Setear acciones para funcionalidades
		lnDfdfidDpiBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// Reads the block's current visibility to pick the next state. VISIBLE becomes
				// GONE with the info-adicional icon, and GONE or INVISIBLE becomes VISIBLE with
				// the minus icon. With the block starting GONE, click one shows it and swaps to
				// the minus icon, and click two hides it and restores the info icon.
				if( lnDfdfidDpiInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				// Icon and visibility are set together so the icon keeps matching the block's
				// state.
				ivDfdfidDpiVerOcultarInformacionAdicional.setImageResource( imgId );
				lnDfdfidDpiInformacionAdicional.setVisibility( visibility );
			}
		} );
		// #5. Setear estilos
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Driving licence section, built like the DPI one: show the container, start the extra block
	 * hidden, fill the fields from the cast LicenciaConducir, wire the toggle and tint the
	 * heading. Each section looks its views up inside the view passed in, so every id used must
	 * exist in the one inflated layout.
	 */
	public void cargarElementosLicenciaDeConducir( View view ) {
		LinearLayout lnDfdfidLicenciaContenedor = view.findViewById( R.id.dfdfid_ln_licencia_contenedor );
		LinearLayout lnDfdfidLicenciaBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ln_licencia_boton_informacion_adicional );
		final ImageView ivDfdfidLicenciaVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_licencia_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_licencia_informacion_adicional );
		final LinearLayout lnDfdfidLicenciaInformacionAdicional = view.findViewById( R.id.dfdfid_ln_licencia_informacion_adicional );
		// #2. Setear visibilidad de entidades visuales
		lnDfdfidLicenciaContenedor.setVisibility( View.VISIBLE );
		// Hidden on load; the toggle below flips it starting from this state.
		lnDfdfidLicenciaInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.DocumentoPersonal.LicenciaConducir licenciaConducir = (WrpFenomeno.DocumentoPersonal.LicenciaConducir) documento;
		setearValorTextView( view, R.id.dfdfid_tv_licencia_descripcion, licenciaConducir.getDescripcion() );
		// Same yes/no rule as the DPI section: only a flag that Boolean.valueOf turns into true
		// shows the "si" label.
		setearValorTextView( view, R.id.dfdfid_tv_licencia_a_nombre_del_denunciante,
				getActivity().getString( Boolean.valueOf( licenciaConducir.getaNombreDelDenunciante() ) ? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_nombres, licenciaConducir.getNombreTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_primer_apellido, licenciaConducir.getApellidoPaternoTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_segundo_apellido, licenciaConducir.getApellidoMaternoTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_licencia, licenciaConducir.getNumero2() );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_numero_licencia, licenciaConducir.getNumero() );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_extendida_en, licenciaConducir.getExtendida() );
		setearValorTextView( view, R.id.dfdfid_tv_licencia_fecha_vencimiento, licenciaConducir.getFechaVencimiento() );
		// #4. Setear acciones para entidades visuales
		lnDfdfidLicenciaBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// Same toggle rule as the DPI block: a visible block collapses, any other
				// visibility expands, and the icon follows.
				if( lnDfdfidLicenciaInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				ivDfdfidLicenciaVerOcultarInformacionAdicional.setImageResource( imgId );
				lnDfdfidLicenciaInformacionAdicional.setVisibility( visibility );
			}
		} );
		// #5. Setear estilos
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Passport section with the same container, hidden block, toggle and tint pattern. The visa
	 * country and number rows are filled from getDescripcion and getNumero3 of the same Pasaporte.
	 */
	public void cargarElementosPasaporte( View view ) {
		LinearLayout lnDfdfidPasaporteContenedor = view.findViewById( R.id.dfdfid_ln_pasaporte_contenedor );
		LinearLayout lnDfdfidPasaporteBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ln_pasaporte_boton_informacion_adicional );
		final ImageView ivDfdfidPasaporteVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_pasaporte_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_pasaporte_informacion_adicional );
		final LinearLayout lnDfdfidPasaporteInformacionAdicional = view.findViewById( R.id.dfdfid_ln_pasaporte_informacion_adicional );
		// #2. Setear visibilidad de entidades visuales
		lnDfdfidPasaporteContenedor.setVisibility( View.VISIBLE );
		// Starts collapsed so the first toggle click expands the block.
		lnDfdfidPasaporteInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.DocumentoPersonal.Pasaporte pasaporte = (WrpFenomeno.DocumentoPersonal.Pasaporte) documento;
		// Only a flag that Boolean.valueOf turns into true shows the "si" label; anything else
		// shows "no".
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_a_nombre_del_denunciante,
				getActivity().getString( Boolean.valueOf( pasaporte.getaNombreDelDenunciante() ) ? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_nombres, pasaporte.getNombreTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_primer_apellido, pasaporte.getApellidoPaternoTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_segundo_apellido, pasaporte.getApellidoMaternoTitular() );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_numero_pasaporte, pasaporte.getNumero() );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_extendido_en, pasaporte.getExtendida() );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_pais_visa, pasaporte.getDescripcion() );
		setearValorTextView( view, R.id.dfdfid_tv_pasaporte_numero_visa, pasaporte.getNumero3() );
		// #4. Setear esucha de acciones para entidades visuales
		lnDfdfidPasaporteBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// A visible block collapses; GONE or INVISIBLE expands, and the icon is switched
				// to match.
				if( lnDfdfidPasaporteInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				ivDfdfidPasaporteVerOcultarInformacionAdicional.setImageResource( imgId );
				lnDfdfidPasaporteInformacionAdicional.setVisibility( visibility );
			}
		} );
		// #5. Setear estilos
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Passport-with-visa section. It has no expandable block and no tinted heading: it only shows
	 * its container and three values from the cast PasaporteConVisaUsMx.
	 */
	public void cargarElementosPasaporteConVisaUsMx( View view ) {
			LinearLayout llDfdfidPasaporteConVisaUsMxContenedor = view.findViewById( R.id.dfdfid_ll_pasaporte_con_visa_us_mx_contenedor );
			llDfdfidPasaporteConVisaUsMxContenedor.setVisibility( View.VISIBLE );
			// #2. Recuperar info especifica y setear valores en entidades visuales
			WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx pasaporteConVisaUsMx = (WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx) documento;
			setearValorTextView( view, R.id.dfdfid_tv_pasaporte_con_visa_us_mx_numero_pasaporte, pasaporteConVisaUsMx.getNumero() );
			setearValorTextView( view, R.id.dfdfid_tv_pasaporte_con_visa_us_mx_extendido_en, pasaporteConVisaUsMx.getExtendida() );
			setearValorTextView( view, R.id.dfdfid_tv_pasaporte_con_visa_us_mx_descripcion, pasaporteConVisaUsMx.getDescripcion() );
	}
	 
	/**
	 * Cedula section, also without an expandable block: order number, place of issue and registry
	 * number.
	 */
	public void cargarElementosCedula( View view ) {
		LinearLayout llDfdfidCedulaContenedor = view.findViewById( R.id.dfdfid_ll_cedula_contenedor );
		llDfdfidCedulaContenedor.setVisibility( View.VISIBLE );
		// #2. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.DocumentoPersonal.Cedula cedula = (WrpFenomeno.DocumentoPersonal.Cedula) documento;
		setearValorTextView( view, R.id.dfdfid_tv_cedula_numero_de_orden, cedula.getNumero() );
		setearValorTextView( view, R.id.dfdfid_tv_cedula_extendida_en, cedula.getExtendida() );
		setearValorTextView( view, R.id.dfdfid_tv_cedula_numero_registro, cedula.getNumero2() );
	}

	/**
	 * Vehicle circulation card section: vehicle data, owner data and identifiers, plus the usual
	 * hidden extra block and tinted heading. The owner names come from the Propietario getters,
	 * not the Titular ones used by personal documents.
	 */
	public void cargarElementosTarjetaDeCirculacion( View view ) {
		LinearLayout llDfdfidTarjetaDeCirculacionContenedor = view.findViewById( R.id.dfdfid_ll_tarjeta_de_circulacion_contenedor );
		LinearLayout llDfdfidTarjetaDeCirculacionBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ll_tarjeta_de_circulacion_boton_informacion_adicional );
		final ImageView ivDfdfidTarjetaDeCirculacionVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_tarjeta_de_circulacion_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_tarjeta_de_circulacion_informacion_adicional );
		final LinearLayout llDfdfidTarjetaDeCirculacionInformacionAdicional = view.findViewById( R.id.dfdfid_ll_tarjeta_de_circulacion_informacion_adicional );
		// #2. Setear visibilidad de entidades visuales
		llDfdfidTarjetaDeCirculacionContenedor.setVisibility( View.VISIBLE );
		// Starts collapsed so the first toggle click expands the block.
		llDfdfidTarjetaDeCirculacionInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion tarjetaCirculacion = (WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion) documento;
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_categoria, tarjetaCirculacion.getCategoriaVehiculo() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_tipo, tarjetaCirculacion.getTipoVehiculo() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_marca, tarjetaCirculacion.getMarca() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_color, tarjetaCirculacion.getColor() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_tipo_de_placa, tarjetaCirculacion.getTipoPlaca() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_numero_de_placa, tarjetaCirculacion.getNumero() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_ano_del_modelo, tarjetaCirculacion.getModelo() );
		// The yes/no label follows the same Boolean.valueOf rule as the personal documents.
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_a_nombre_del_denunciante,
				getActivity().getString( Boolean.valueOf( tarjetaCirculacion.getaNombreDelDenunciante() ) 
						? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_nombres, tarjetaCirculacion.getNombrePropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_primer_apellido, tarjetaCirculacion.getApellidoPaternoPropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_segundo_apellido, tarjetaCirculacion.getApellidoMaternoPropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_numero_de_tarjeta_de_circulacion, tarjetaCirculacion.getNumero2() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_numero_de_serie, tarjetaCirculacion.getSerie() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_numero_de_motor, tarjetaCirculacion.getMotor() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_numero_de_chasis, tarjetaCirculacion.getChasis() );
		setearValorTextView( view, R.id.dfdfid_tv_tarjeta_de_circulacion_descripcion, tarjetaCirculacion.getDescripcion() );
		// #4. Setear esucha de acciones para entidades visuales
		llDfdfidTarjetaDeCirculacionBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// Same toggle rule: a visible block collapses, any other visibility expands, and
				// the icon changes with it.
				if( llDfdfidTarjetaDeCirculacionInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				ivDfdfidTarjetaDeCirculacionVerOcultarInformacionAdicional.setImageResource( imgId );
				llDfdfidTarjetaDeCirculacionInformacionAdicional.setVisibility( visibility );
			}
		} );
		// Tints the heading by report type; types other than the two listed keep the layout color.
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Sticker section, laid out like the circulation card section with the same vehicle and owner
	 * rows, and its own number from getNumero2.
	 */
	public void cargarElementosCalcomania( View view ) {
		LinearLayout llDfdfidCalcomaniaContenedor = view.findViewById( R.id.dfdfid_ll_calcomania_contenedor );
		LinearLayout llDfdfidCalcomaniaBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ll_calcomania_boton_informacion_adicional );
		final ImageView ivDfdfidCalcomaniaVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_calcomania_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_calcomania_informacion_adicional );
		final LinearLayout llDfdfidCalcomaniaInformacionAdicional = view.findViewById( R.id.dfdfid_ll_calcomania_informacion_adicional );
		// #2. Setear visibilidad de entidades visuales
		llDfdfidCalcomaniaContenedor.setVisibility( View.VISIBLE );
		// Hidden on load; the toggle reads this state on its first click.
		llDfdfidCalcomaniaInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.DocumentoVehiculo.Calcomania calcomania = (WrpFenomeno.DocumentoVehiculo.Calcomania) documento;
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_categoria, calcomania.getCategoriaVehiculo() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_tipo, calcomania.getTipoVehiculo() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_marca, calcomania.getMarca() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_color, calcomania.getColor() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_tipo_de_placa, calcomania.getTipoPlaca() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_numero_de_placa, calcomania.getNumero() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_ano_del_modelo, calcomania.getModelo() );
		// The label is "si" only when Boolean.valueOf turns the flag into true.
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_a_nombre_del_denunciante,
				getActivity().getString( Boolean.valueOf( calcomania.getaNombreDelDenunciante() ) 
						? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_nombres, calcomania.getNombrePropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_primer_apellido, calcomania.getApellidoPaternoPropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_segundo_apellido, calcomania.getApellidoMaternoPropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_numero_de_calcomania, calcomania.getNumero2() );
		setearValorTextView( view, R.id.dfdfid_tv_calcomania_descripcion, calcomania.getDescripcion() );
		// #4. Setear eviento para acciones de las entidades visuales
		llDfdfidCalcomaniaBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// A visible block collapses and any other visibility expands, with the icon
				// switched to match.
				if( llDfdfidCalcomaniaInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				ivDfdfidCalcomaniaVerOcultarInformacionAdicional.setImageResource( imgId );
				llDfdfidCalcomaniaInformacionAdicional.setVisibility( visibility );
			}
		} );
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Ownership certificate section, with the same vehicle and owner rows as the other vehicle
	 * documents, its certificate number from getNumero2, and the hidden block and tinted heading.
	 */
	public void cargarElementosCertificadoDePropiedad( View view ) {
		LinearLayout llDfdfidCertificadoDePropiedadContenedor = view.findViewById( R.id.dfdfid_ll_certificado_de_propiedad_contenedor );
		LinearLayout llDfdfidCertificadoDePropiedadBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ll_certificado_de_propiedad_boton_informacion_adicional );
		final ImageView ivDfdfidCertificadoDePropiedadVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_certificado_de_propiedad_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_certificado_de_propiedad_informacion_adicional );
		final LinearLayout llDfdfidCertificadoDePropiedadInformacionAdicional = view.findViewById( R.id.dfdfid_ll_certificado_de_propiedad_informacion_adicional );
		// #2. Setear visibilidad de entidades visuales
		llDfdfidCertificadoDePropiedadContenedor.setVisibility( View.VISIBLE );
		// Starts collapsed so the first toggle click expands it.
		llDfdfidCertificadoDePropiedadInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad certificadoDePropiedad = (WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad) documento;
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_categoria, certificadoDePropiedad.getCategoriaVehiculo() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_tipo, certificadoDePropiedad.getTipoVehiculo() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_marca, certificadoDePropiedad.getMarca() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_color, certificadoDePropiedad.getColor() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_tipo_de_placa, certificadoDePropiedad.getTipoPlaca() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_numero_de_placa, certificadoDePropiedad.getNumero() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_ano_del_modelo, certificadoDePropiedad.getModelo() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_a_nombre_del_denunciante,
				getActivity().getString( Boolean.valueOf( certificadoDePropiedad.getaNombreDelDenunciante() ) 
						? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_nombres, certificadoDePropiedad.getNombrePropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_primer_apellido, certificadoDePropiedad.getApellidoPaternoPropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_segundo_apellido, certificadoDePropiedad.getApellidoMaternoPropietario() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_numero_de_certificado_de_propiedad, certificadoDePropiedad.getNumero2() );
		setearValorTextView( view, R.id.dfdfid_tv_certificado_de_propiedad_descripcion, certificadoDePropiedad.getDescripcion() );
		// #4. Setear eviento para acciones de las entidades visuales
		llDfdfidCertificadoDePropiedadBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// Same toggle rule as the other vehicle sections.
				if( llDfdfidCertificadoDePropiedadInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				ivDfdfidCertificadoDePropiedadVerOcultarInformacionAdicional.setImageResource( imgId );
				llDfdfidCertificadoDePropiedadInformacionAdicional.setVisibility( visibility );
			}
		} );
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Financial document section for the OtroDocumento kind: only a description, with no toggle
	 * and no tint.
	 */
	public void cargarElementosDocumentoFinanciero( View view ) {
		LinearLayout llDfdfidDocumentoFinancieroContenedor = view.findViewById( R.id.dfdfid_ln_documento_financiero_contenedor );
		llDfdfidDocumentoFinancieroContenedor.setVisibility( View.VISIBLE );
		WrpFenomeno.DocumentoFinanciero.OtroDocumento otroDocumentoFinanciero = (WrpFenomeno.DocumentoFinanciero.OtroDocumento) documento;
		setearValorTextView( view, R.id.dfdfid_tv_documento_financiero_descripcion, otroDocumentoFinanciero.getDescripcion() );
	}

	/**
	 * Legal document section. It writes getTipoDocumento into the shared dfdfid_tv_documento row,
	 * which replaces the text set from getDocumento in onCreateView because this method runs
	 * later.
	 */
	public void cargarElementosDocumentoLegal( View view ) {
		LinearLayout llDfdfidDocumentoLegalContenedor = view.findViewById( R.id.dfdfid_ll_documento_legal_contenedor );
		llDfdfidDocumentoLegalContenedor.setVisibility( View.VISIBLE );
		WrpFenomeno.DocumentoLegal documentoLegal = (WrpFenomeno.DocumentoLegal) documento;
		setearValorTextView( view, R.id.dfdfid_tv_documento, documentoLegal.getTipoDocumento() );
		setearValorTextView( view, R.id.dfdfid_tv_documento_legal_numero_de_escritura, documentoLegal.getEscritura() );
		setearValorTextView( view, R.id.dfdfid_tv_documento_legal_numero_de_folios, documentoLegal.getNumeroFolios() );
	}

	/**
	 * Other-object section. Like the legal section, it overwrites the shared document row, here
	 * with the object category. It adds quantity, description, an evidence yes/no and a value,
	 * plus the hidden extra block and tinted heading.
	 */
	public void cargarElementosOtroObjeto( View view ) {
		LinearLayout llDfdfidOtroObjetoContenedor = view.findViewById( R.id.dfdfid_ll_otro_objeto_contenedor );
		LinearLayout llDfdfidOtroObjetoBotonInformacionAdicional = view.findViewById( R.id.dfdfid_ll_otro_objeto_boton_informacion_adicional );
		final ImageView ivDfdfidOtroObjetoVerOcultarInformacionAdicional = view.findViewById( R.id.dfdfid_iv_otro_objeto_ver_ocultar_informacion_adicional );
		TextView tvInformacionAdicional = view.findViewById( R.id.dfdfid_tv_otro_objeto_informacion_adicional );
		final LinearLayout llDfdfidOtroObjetoInformacionAdicional = view.findViewById( R.id.dfdfid_ll_otro_objeto_informacion_adicional );
		// #2. Setear visibilidad de entidades visuales
		llDfdfidOtroObjetoContenedor.setVisibility( View.VISIBLE );
		// Starts collapsed so the first toggle click expands the block.
		llDfdfidOtroObjetoInformacionAdicional.setVisibility( View.GONE );
		// #3. Recuperar info especifica y setear valores en entidades visuales
		WrpFenomeno.OtroObjeto otroObjeto = (WrpFenomeno.OtroObjeto) documento;
		setearValorTextView( view, R.id.dfdfid_tv_documento, otroObjeto.getCategoriaObjeto() );
		setearValorTextView( view, R.id.dfdfid_tv_otro_objeto_cantidad, otroObjeto.getCantidad() );
		setearValorTextView( view, R.id.dfdfid_tv_otro_objeto_descripcion, otroObjeto.getDescripcion() );
		// Evidence shows "si" only when Boolean.valueOf turns getEvidencia into true; a null or
		// other text flag shows "no".
		setearValorTextView( view, R.id.dfdfid_tv_otro_objeto_evidencia, 
				getActivity().getString( Boolean.valueOf( otroObjeto.getEvidencia() ) ? R.string.dfdfid_label_si : R.string.dfdfid_label_no ) );
		setearValorTextView( view, R.id.dfdfid_tv_otro_objeto_valor, otroObjeto.getValor() );
		// #4. Setear para acciones de las entidades visuales
		llDfdfidOtroObjetoBotonInformacionAdicional.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				int imgId;
				int visibility;
				// Same toggle rule as the other sections: a visible block collapses, any other
				// visibility expands.
				if( llDfdfidOtroObjetoInformacionAdicional.getVisibility() == View.VISIBLE ) {
					imgId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					imgId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				ivDfdfidOtroObjetoVerOcultarInformacionAdicional.setImageResource( imgId );
				llDfdfidOtroObjetoInformacionAdicional.setVisibility( visibility );
			}
		} );
		// Same report-type tint as the title; other types keep the layout color.
		if( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.robo_objeto_documento_color_titulo ) );
		} else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno ) {
			tvInformacionAdicional.setTextColor( getResources().getColor( R.color.extravio_objeto_documento_color_titulo ) );
		}
	}

	/**
	 * Single path for writing text in every section. It finds the TextView by id inside the given
	 * view and passes the value through DataUtil.getValorDefectoStringVacio before setText, so
	 * null values such as the hidden CUI reach that helper instead of setText directly. The id
	 * must exist in the inflated layout; otherwise findViewById returns null and the setText call
	 * throws.
	 */
	private void setearValorTextView( View view, int id, String valor ) {
		TextView tv = view.findViewById( id );
		tv.setText( DataUtil.getValorDefectoStringVacio( valor ) );
	}

}
