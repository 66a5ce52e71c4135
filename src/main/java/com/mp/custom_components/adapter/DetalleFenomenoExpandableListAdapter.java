/*
 * Feeds an Android ExpandableListView with the read-only detail of one stored report. The
 * constructor loads the report's full wrapper from the database, and prepararVistas turns the
 * report type into an ordered list of Vista groups. Each group header is drawn by getGroupView
 * with a background that depends on the type. Each child is inflated fresh in getChildView and
 * filled by a loader method that llamarVista finds by name through reflection. The loaders read
 * the shared wrpFenomeno, and for document reports the documentos list, and wire listeners that
 * open detail dialogs, expand or collapse extra sections, or start a certificate download. Child
 * positions index the phone or document lists, so a group's child count must match its list size.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mp.activity.denuncia.DialogFragmentDetalleFenomenoInfoCelular;
import com.mp.activity.denuncia.DialogFragmentDetalleFenomenoInfoDocumento;
import com.mp.db.action.MpFenomenoDbAction;
import com.mp.db.model.MpFenomeno;
import com.mp.denuncias.R;
import com.mp.info.ConstanciaInfo;
import com.mp.util.DataUtil;
import com.mp.util.IConstant;
import com.mp.util.IConstant.mp_tipo_fenomeno;
import com.mp.wrp.WrpFenomeno;
import com.mp.wrp.WrpFenomeno.CasoHecho;
import com.mp.wrp.WrpFenomeno.Documento;
import com.mp.wrp.WrpFenomeno.DocumentoFinanciero;
import com.mp.wrp.WrpFenomeno.DocumentoLegal;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.Cedula;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.DPI;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.LicenciaConducir;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.Pasaporte;
import com.mp.wrp.WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx;
import com.mp.wrp.WrpFenomeno.DocumentoVehiculo;
import com.mp.wrp.WrpFenomeno.LugarHecho;
import com.mp.wrp.WrpFenomeno.OtroObjeto;
import com.mp.wrp.WrpFenomeno.Telefono;
import com.mp.wrp.WrpRegistroFenomeno;
import com.mp.ws.WebServicesOperations;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each group corresponds to one Vista. getChild ignores childPosition and returns that group's
 * Vista, so all children of a group share one layout and one loader and differ only by the
 * position passed to the loader.
 */
public class DetalleFenomenoExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Describes one group: its header text, the layout each child is inflated from, the loader run
	 * on each child, and how many children to show. All fields are final and are set only by
	 * prepararVistas.
	 */
	public static class Vista {
		public final String titulo;
		public final int layoutViewCode;
		/**
		 * Must name a public method of this class, or of a subclass, that takes (View, int).
		 * llamarVista looks it up by this exact string, so renaming a loader without updating the
		 * matching string leaves those children unfilled.
		 */
		public final String metodo;

		/**
		 * For the phones and documents groups this is the list size, and each child position from
		 * 0 to n-1 becomes an index into that list. Every other group uses 1.
		 */
		public final int cantidadHijos;

		public Vista(String titulo, int layoutViewCode, String metodo, int cantidadHijos) {
			this.titulo = titulo;
			this.layoutViewCode = layoutViewCode;
			this.metodo = metodo;
			this.cantidadHijos = cantidadHijos;
		}
	}

	/**
	 * Supplies strings, colors, the layout inflater and the fragment manager used to show the
	 * detail dialogs.
	 */
	protected FragmentActivity fragmentActivity;
	protected MpFenomeno mpFenomeno;
	/**
	 * Enum form of the report type. The view code compares it by identity to pick icons and
	 * colors, while prepararVistas compares the integer returned by getTipo_fenomeno().
	 */
	protected mp_tipo_fenomeno mpTipoFenomeno;
	/**
	 * Full report content, loaded once in the constructor and then read by every loader without
	 * being changed.
	 */
	protected WrpFenomeno wrpFenomeno;
	protected List<Vista> listaVistas;
	/**
	 * Assigned only in the non-phone branch of prepararVistas, so it stays null for phone reports.
	 * cargarInfoDocumentos, its only reader, is registered only in that same branch.
	 */
	protected List<Documento> documentos;

	public DetalleFenomenoExpandableListAdapter(FragmentActivity fragmentActivity, MpFenomeno mpFenomeno) {
		this.fragmentActivity = fragmentActivity;
		this.mpFenomeno = mpFenomeno;
		this.mpTipoFenomeno = mpFenomeno.getMpTipoFenomeno();
		long id_mp_fenomeno = mpFenomeno.getId_mp_fenomeno();
		MpFenomenoDbAction mpFenomenoDbAction = new MpFenomenoDbAction(fragmentActivity);
		// The wrapper must be loaded before prepararVistas runs, because the child counts of the
		// groups are read from it.
		this.wrpFenomeno = mpFenomenoDbAction.createWrpFenomenoById(id_mp_fenomeno);
		prepararVistas();
	}

	/**
	 * Rebuilds listaVistas from scratch in this order: items (phones or documents), personal
	 * information, event information, and a download group for the two constancia types only. A
	 * denuncia_celular report yields 3 groups: phones, robbery personal information and event. A
	 * constancia_objeto_documento report yields 4: documents, personal information, event and
	 * download.
	 */
	public void prepararVistas() {
		listaVistas = new ArrayList<Vista>();
		// Phone reports get one child per stored phone, then a personal-information layout and
		// loader that depend on whether the report is a denuncia or a constancia.
		if (mpFenomeno.getTipo_fenomeno() == mp_tipo_fenomeno.constancia_celular.getConstant()
				|| mpFenomeno.getTipo_fenomeno() == mp_tipo_fenomeno.denuncia_celular.getConstant()) {
			listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_celulares),
					R.layout.tab_item_detalle_fenomeno_celulares, "cargarInfoCelulares", wrpFenomeno.getTelefonos().size()));
			if (mpFenomeno.getTipo_fenomeno() == mp_tipo_fenomeno.denuncia_celular.getConstant()) {
				listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_informacion_personal),
						R.layout.tab_item_detalle_fenomeno_info_personal_robo_celular, "cargarInfoPersonalRoboCelular", 1));
			} else {
				listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_informacion_personal),
						R.layout.tab_item_detalle_fenomeno_info_personal_extravio_celular, "cargarInfoPersonalExtravioCelular", 1));
			}
		} else {
			// Document reports flatten every kind of document into one list, so a single child
			// position can address any of them. cantidadTodosLosDocumentos() must equal the size
			// of this list, or a child position will fall outside it.
			documentos = wrpFenomeno.agruparTodosLosDocumento();
			listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_documentos), R.layout.tab_item_detalle_fenomeno_documentos,
					"cargarInfoDocumentos", wrpFenomeno.cantidadTodosLosDocumentos()));
			listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_informacion_personal),
					R.layout.tab_item_detalle_fenomeno_info_personal_objeto_documento, "cargarInfoPersonalObjetoDocumento", 1));
		}
		// Added for every type, always after the personal-information group.
		listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_informacion_del_hecho),
				R.layout.tab_item_detalle_fenomeno_info_hecho, "cargarInfoHecho", 1));
		// Only the constancia types get the download group; both denuncia types end with the event
		// group.
		if (mpFenomeno.getTipo_fenomeno() == mp_tipo_fenomeno.constancia_celular.getConstant()
				|| mpFenomeno.getTipo_fenomeno() == mp_tipo_fenomeno.constancia_objeto_documento.getConstant()) {
			listaVistas.add(new Vista(fragmentActivity.getString(R.string.dfela_titulo_descargar_constancia),
					R.layout.tab_item_detalle_fenomeno_descarga_constancia, "descargarConstancia", 1));
		}
	}

	// Calls the loader method named in Vista.metodo by reflection
	public void llamarVista(String nombreMetodo, View view, int position) {
		// getMethod finds only public methods, inherited ones included, and this.getClass() means
		// a subclass's override of a loader is the one invoked. Any exception from the lookup or
		// the call is caught here, including one thrown inside the loader, which arrives wrapped
		// as InvocationTargetException. In that case the child is returned exactly as it was
		// inflated.
		try {
			Method method = this.getClass().getMethod(nombreMetodo, View.class, int.class);
			method.invoke(this, view, position);
		} catch (Exception e) {
		}
	}

	/**
	 * convertView is not reused. Every call inflates a new layout and reruns the loader, so a
	 * child that scrolls back into view starts again with its extra sections collapsed.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Vista vista = (Vista) getChild(groupPosition, childPosition);
		int layoutViewCode = vista.layoutViewCode;
		LayoutInflater layoutInflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so the LayoutParams declared on its root
		// element are not applied.
		View view1 = layoutInflater.inflate(layoutViewCode, null);
		llamarVista(vista.metodo, view1, childPosition);
		return view1;
	}

	/**
	 * Fills one phone row; position is the child index into wrpFenomeno.getTelefonos(). Only the
	 * second surname is checked for null. For example, names N and A1 with a null second surname
	 * give "N A1 ", ending in a space.
	 */
	public void cargarInfoCelulares(final View view, int position) {
		final Telefono telefono = (Telefono) wrpFenomeno.getTelefonos().get(position);
		ImageView iv_tidfc_iv_icono_informacion = (ImageView) view.findViewById(R.id.tidfc_iv_icono_informacion);
		ImageButton ib_tidfc_ib_ver_toda_info_celular = (ImageButton) view.findViewById(R.id.tidfc_ib_ver_toda_info_celular);
		String nombrePropietario = telefono.getNombrePropietario() + " " + telefono.getPrimerApellidoPropietario() + " "
				+ (telefono.getSegundoApellidoPropietario() != null ? telefono.getSegundoApellidoPropietario() : "");
		// A null number is replaced by the tidfc_label_no_recuerdo_numero string. The number,
		// brand and carrier are then joined with "  |  ", for example "X  |  M  |  E".
		String numero = telefono.getNumero() != null ? telefono.getNumero()
				: fragmentActivity.getString(R.string.tidfc_label_no_recuerdo_numero);
		String descripcion = numero + "  |  " + telefono.getMarca() + "  |  " + telefono.getEmpresa();
		setearValorTextView(view, R.id.tidfc_tv_nombres, nombrePropietario);
		setearValorTextView(view, R.id.tidfc_tv_descripcion, descripcion);
		// The listener captures this row's Telefono, so the dialog always shows the phone this row
		// was filled from. An empty Bundle is set first because getArguments() returns null until
		// arguments are set.
		ib_tidfc_ib_ver_toda_info_celular.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragmentDetalleFenomenoInfoCelular dialogFragment = new DialogFragmentDetalleFenomenoInfoCelular();
				dialogFragment.setArguments(new Bundle());
				// The keys are the enum constant names from DenunciaElectronicaVariables, so the
				// dialog has to read them back under the same names. Passing the phone through
				// putSerializable requires Telefono to be Serializable.
				dialogFragment.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.mpTipoFenomeno.name(), mpTipoFenomeno);
				dialogFragment.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.telefono.name(), telefono);
				dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "DialogFragmentDetalleFenomenoInfoCelular");
			}
		});
		// Only the two phone types choose an icon; any other type keeps the layout's default
		// image.
		if (mp_tipo_fenomeno.denuncia_celular == mpTipoFenomeno) {
			iv_tidfc_iv_icono_informacion.setImageResource(R.drawable.icono_persona_turquesa);
		} else if (mp_tipo_fenomeno.constancia_celular == mpTipoFenomeno) {
			iv_tidfc_iv_icono_informacion.setImageResource(R.drawable.icono_persona_morado);
		}
	}

	/**
	 * Fills one document row from documentos.get(position). The title defaults to
	 * documento.getDocumento(), and the description depends on the concrete subtype. A subtype the
	 * chain below does not match, such as a DocumentoFinanciero other than OtroDocumento, leaves
	 * descripcion null, and that null value goes to setearValorTextView.
	 */
	public void cargarInfoDocumentos(View view, int position) {
		final Documento documento = documentos.get(position);
		final ImageView iv_tidfd_iv_icono_informacion = (ImageView) view.findViewById(R.id.tidfd_iv_icono_informacion);
		ImageButton ib_tidfd_ib_ver_toda_info_documento = (ImageButton) view.findViewById(R.id.tidfd_ib_ver_toda_info_documento);
		String descripcion = null;
		String documentoTitulo = documento.getDocumento();
		// Personal documents: DPI, passport and driving licence show the holder's full name, with
		// only the maternal surname checked for null. Cedula joins its two numbers with a space,
		// and the visa passport and the other-document kind show their own description.
		if (documento instanceof DocumentoPersonal) {
			if (documento instanceof DocumentoPersonal.DPI) {
				DPI dpi = (DPI) documento;
				descripcion = dpi.getNombreTitular() + " " + dpi.getApellidoPaternoTitular() + " "
						+ (dpi.getApellidoMaternoTitular() != null ? dpi.getApellidoMaternoTitular() : "");
			} else if (documento instanceof DocumentoPersonal.Pasaporte) {
				Pasaporte pasaporte = (Pasaporte) documento;
				descripcion = pasaporte.getNombreTitular() + " " + pasaporte.getApellidoPaternoTitular() + " "
						+ (pasaporte.getApellidoMaternoTitular() != null ? pasaporte.getApellidoMaternoTitular() : "");
			} else if (documento instanceof DocumentoPersonal.PasaporteConVisaUsMx) {
				PasaporteConVisaUsMx pasaporteConVisaUsMx = (PasaporteConVisaUsMx) documento;
				descripcion = pasaporteConVisaUsMx.getDescripcion();
			} else if (documento instanceof DocumentoPersonal.LicenciaConducir) {
				LicenciaConducir licenciaConducir = (LicenciaConducir) documento;
				descripcion = licenciaConducir.getNombreTitular() + " " + licenciaConducir.getApellidoPaternoTitular() + " "
						+ (licenciaConducir.getApellidoMaternoTitular() != null ? licenciaConducir.getApellidoMaternoTitular() : "");
			} else if (documento instanceof DocumentoPersonal.Cedula) {
				Cedula cedula = (Cedula) documento;
				descripcion = cedula.getNumero() + " " + cedula.getNumero2();
			} else if (documento instanceof DocumentoPersonal.OtroDocumento) {
				DocumentoPersonal.OtroDocumento otroDocumento = (DocumentoPersonal.OtroDocumento) documento;
				descripcion = otroDocumento.getDescripcion();
			}
		} else if (documento instanceof DocumentoVehiculo) {
			if (documento instanceof DocumentoVehiculo.TarjetaCirculacion) {
				DocumentoVehiculo.TarjetaCirculacion tarjetaCirculacion = (DocumentoVehiculo.TarjetaCirculacion) documento;
				descripcion = tarjetaCirculacion.getTipoVehiculo() + " - " + tarjetaCirculacion.getMarca();
			} else if (documento instanceof DocumentoVehiculo.Calcomania) {
				DocumentoVehiculo.Calcomania calcomania = (DocumentoVehiculo.Calcomania) documento;
				descripcion = calcomania.getTipoVehiculo() + " - " + calcomania.getMarca();
			} else if (documento instanceof DocumentoVehiculo.CertificadoDePropiedad) {
				DocumentoVehiculo.CertificadoDePropiedad certificadoDePropiedad = (DocumentoVehiculo.CertificadoDePropiedad) documento;
				descripcion = certificadoDePropiedad.getTipoVehiculo() + " - " + certificadoDePropiedad.getMarca();
			}
		} else if (documento instanceof DocumentoLegal) {
			DocumentoLegal documentoLegal = (DocumentoLegal) documento;
			documentoTitulo = documentoLegal.getTipoDocumento();
			descripcion = fragmentActivity.getString(R.string.fled_label_numero_de_escritura, documentoLegal.getEscritura());
		} else if (documento instanceof DocumentoFinanciero) {
			if (documento instanceof DocumentoFinanciero.OtroDocumento) {
				DocumentoFinanciero.OtroDocumento otroDocumento = (DocumentoFinanciero.OtroDocumento) documento;
				descripcion = otroDocumento.getDescripcion();
			}
		} else if (documento instanceof OtroObjeto) {
			OtroObjeto otroObjeto = (OtroObjeto) documento;
			documentoTitulo = otroObjeto.getCategoriaObjeto();
			descripcion = otroObjeto.getDescripcion();
		}
		// Title and description are written only after the whole type chain has run, so any branch
		// can override either value.
		setearValorTextView(view, R.id.tidfd_tv_documento, documentoTitulo);
		setearValorTextView(view, R.id.tidfd_tv_descripcion, descripcion);
		// As with phones, the dialog receives the report type and this row's Documento, which
		// therefore must be Serializable.
		ib_tidfd_ib_ver_toda_info_documento.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragmentDetalleFenomenoInfoDocumento dialogFragment = new DialogFragmentDetalleFenomenoInfoDocumento();
				dialogFragment.setArguments(new Bundle());
				dialogFragment.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.mpTipoFenomeno.name(), mpTipoFenomeno);
				dialogFragment.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.documento.name(), documento);
				dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "DialogFragmentDetalleFenomenoInfoDocumento");
			}
		});
		// An icon is chosen only for the two document types; any other type keeps the layout
		// default.
		if (mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno) {
			iv_tidfd_iv_icono_informacion.setImageResource(R.drawable.icono_documento_verde);
		} else if (mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno) {
			iv_tidfd_iv_icono_informacion.setImageResource(R.drawable.icono_documento_mostaza);
		}
	}

	/**
	 * Copies the main person's fields into the robbery layout. position is ignored because this
	 * group has one child. Unlike the other two personal-information loaders, this one writes no
	 * etnia value.
	 */
	public void cargarInfoPersonalRoboCelular(View view, int position) {
		setearValorTextView(view, R.id.tidfiprc_tv_nombres, wrpFenomeno.getPersonaPrincipal().getNombre());
		setearValorTextView(view, R.id.tidfiprc_tv_primer_apellido, wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
		setearValorTextView(view, R.id.tidfiprc_tv_segundo_apellido, wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
		setearValorTextView(view, R.id.tidfiprc_tv_apellido_de_casada, wrpFenomeno.getPersonaPrincipal().getApellidoCasada());
		setearValorTextView(view, R.id.tidfiprc_tv_sexo, wrpFenomeno.getPersonaPrincipal().getSexo());
		setearValorTextView(view, R.id.tidfiprc_tv_edad, wrpFenomeno.getPersonaPrincipal().getEdadAnos());
		setearValorTextView(view, R.id.tidfiprc_tv_estado_civil, wrpFenomeno.getPersonaPrincipal().getEstadoCivil());
		setearValorTextView(view, R.id.tidfiprc_tv_nacionalidad, wrpFenomeno.getPersonaPrincipal().getNacionalidad());
		setearValorTextView(view, R.id.tidfiprc_tv_idioma, wrpFenomeno.getPersonaPrincipal().getIdioma());
		setearValorTextView(view, R.id.tidfiprc_tv_pueblo, wrpFenomeno.getPersonaPrincipal().getPoblacion());
		setearValorTextView(view, R.id.tidfiprc_tv_profesion, wrpFenomeno.getPersonaPrincipal().getProfesion());
		setearValorTextView(view, R.id.tidfiprc_tv_oficio, wrpFenomeno.getPersonaPrincipal().getOficio());
		setearValorTextView(view, R.id.tidfiprc_tv_orientacion_sexual, wrpFenomeno.getPersonaPrincipal().getLgbtiCb());
		setearValorTextView(view, R.id.tidfiprc_tv_religion, wrpFenomeno.getPersonaPrincipal().getReligion());
		setearValorTextView(view, R.id.tidfiprc_tv_escolaridad, wrpFenomeno.getPersonaPrincipal().getEscolaridad());
		setearValorTextView(view, R.id.tidfiprc_tv_cargo, wrpFenomeno.getPersonaPrincipal().getCargo());
		setearValorTextView(view, R.id.tidfiprc_tv_lugar_de_trabajo, wrpFenomeno.getPersonaPrincipal().getLugarTrabajo());
		setearValorTextView(view, R.id.tidfiprc_tv_telefono_de_trabajo, wrpFenomeno.getPersonaPrincipal().getTelefonoTrabajo());
		setearValorTextView(view, R.id.tidfiprc_tv_direccion_de_trabajo, wrpFenomeno.getPersonaPrincipal().getDireccionTrabajo());
		// The extra-information block is hidden each time this row is filled, and tapping the
		// button row flips it. While it is hidden, a tap shows it and sets the
		// btn_elemento_lista_menos icon. The next tap hides it again and restores
		// btn_elemento_lista_info_adicional.
		LinearLayout ln_tidfipr_ln_botones_informacion_adicional = (LinearLayout) view.findViewById(R.id.tidfipr_ln_botones_informacion_adicional);
		final ImageView lv_tidfiprc_iv_ver_ocultar_informacion_adicional = (ImageView) view
				.findViewById(R.id.tidfiprc_iv_ver_ocultar_informacion_adicional);
		final LinearLayout ln_tidfipr_informacion_adicional = (LinearLayout) view.findViewById(R.id.tidfipr_ln_informacion_adicional);
		ln_tidfipr_informacion_adicional.setVisibility(View.GONE);
		ln_tidfipr_ln_botones_informacion_adicional.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are overwritten by whichever branch of the if/else runs, so the
				// initial zeros are never used.
				int drawableId = 0;
				int visibility = 0;
				if (ln_tidfipr_informacion_adicional.getVisibility() == View.VISIBLE) {
					drawableId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					drawableId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				lv_tidfiprc_iv_ver_ocultar_informacion_adicional.setImageResource(drawableId);
				ln_tidfipr_informacion_adicional.setVisibility(visibility);
			}
		});
	}

	/**
	 * Follows the same pattern as the robbery loader but uses the loss layout. It also writes
	 * getEtnia() into tidfipec_tv_idioma_nacional.
	 */
	public void cargarInfoPersonalExtravioCelular(View view, int position) {
		setearValorTextView(view, R.id.tidfipec_tv_nombres, wrpFenomeno.getPersonaPrincipal().getNombre());
		setearValorTextView(view, R.id.tidfipec_tv_primer_apellido, wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
		setearValorTextView(view, R.id.tidfipec_tv_segundo_apellido, wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
		setearValorTextView(view, R.id.tidfipec_tv_apellido_de_casada, wrpFenomeno.getPersonaPrincipal().getApellidoCasada());
		setearValorTextView(view, R.id.tidfipec_tv_sexo, wrpFenomeno.getPersonaPrincipal().getSexo());
		setearValorTextView(view, R.id.tidfipec_tv_edad, wrpFenomeno.getPersonaPrincipal().getEdadAnos());
		setearValorTextView(view, R.id.tidfipec_tv_estado_civil, wrpFenomeno.getPersonaPrincipal().getEstadoCivil());
		setearValorTextView(view, R.id.tidfipec_tv_nacionalidad, wrpFenomeno.getPersonaPrincipal().getNacionalidad());
		setearValorTextView(view, R.id.tidfipec_tv_profesion, wrpFenomeno.getPersonaPrincipal().getProfesion());
		setearValorTextView(view, R.id.tidfipec_tv_oficio, wrpFenomeno.getPersonaPrincipal().getOficio());
		setearValorTextView(view, R.id.tidfipec_tv_idioma, wrpFenomeno.getPersonaPrincipal().getIdioma());
		setearValorTextView(view, R.id.tidfipec_tv_pueblo, wrpFenomeno.getPersonaPrincipal().getPoblacion());
		setearValorTextView(view, R.id.tidfipec_tv_idioma_nacional, wrpFenomeno.getPersonaPrincipal().getEtnia());
		setearValorTextView(view, R.id.tidfipec_tv_orientacion_sexual, wrpFenomeno.getPersonaPrincipal().getLgbtiCb());
		setearValorTextView(view, R.id.tidfipec_tv_religion, wrpFenomeno.getPersonaPrincipal().getReligion());
		setearValorTextView(view, R.id.tidfipec_tv_escolaridad, wrpFenomeno.getPersonaPrincipal().getEscolaridad());
		setearValorTextView(view, R.id.tidfipec_tv_cargo, wrpFenomeno.getPersonaPrincipal().getCargo());
		setearValorTextView(view, R.id.tidfipec_tv_lugar_de_trabajo, wrpFenomeno.getPersonaPrincipal().getLugarTrabajo());
		setearValorTextView(view, R.id.tidfipec_tv_telefono_de_trabajo, wrpFenomeno.getPersonaPrincipal().getTelefonoTrabajo());
		setearValorTextView(view, R.id.tidfipec_tv_direccion_de_trabajo, wrpFenomeno.getPersonaPrincipal().getDireccionTrabajo());
		LinearLayout ln_tidfipec_ln_botones_informacion_adicional = (LinearLayout) view.findViewById(R.id.tidfipec_ln_botones_informacion_adicional);
		final ImageView lv_tidfipec_iv_ver_ocultar_informacion_adicional = (ImageView) view
				.findViewById(R.id.tidfipec_iv_ver_ocultar_informacion_adicional);
		final LinearLayout ln_tidfipec_ln_informacion_adicional = (LinearLayout) view.findViewById(R.id.tidfipec_ln_informacion_adicional);
		// Hidden each time the row is filled, then toggled by the button row exactly as in
		// cargarInfoPersonalRoboCelular.
		ln_tidfipec_ln_informacion_adicional.setVisibility(View.GONE);
		ln_tidfipec_ln_botones_informacion_adicional.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int drawableId = 0;
				int visibility = 0;
				if (ln_tidfipec_ln_informacion_adicional.getVisibility() == View.VISIBLE) {
					drawableId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					drawableId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				lv_tidfipec_iv_ver_ocultar_informacion_adicional.setImageResource(drawableId);
				ln_tidfipec_ln_informacion_adicional.setVisibility(visibility);
			}
		});
	}

	/**
	 * Personal information for document reports. Besides the same person fields, it colors the
	 * "other information" title and the extra-information text according to whether the report is
	 * a document denuncia or a document constancia.
	 */
	public void cargarInfoPersonalObjetoDocumento(View view, int position) {
		setearValorTextView(view, R.id.tidfipod_tv_nombres, wrpFenomeno.getPersonaPrincipal().getNombre());
		setearValorTextView(view, R.id.tidfipod_tv_primer_apellido, wrpFenomeno.getPersonaPrincipal().getPrimerApellido());
		setearValorTextView(view, R.id.tidfipod_tv_segundo_apellido, wrpFenomeno.getPersonaPrincipal().getSegundoApellido());
		setearValorTextView(view, R.id.tidfipod_tv_apellido_de_casada, wrpFenomeno.getPersonaPrincipal().getApellidoCasada());
		setearValorTextView(view, R.id.tidfipod_tv_sexo, wrpFenomeno.getPersonaPrincipal().getSexo());
		setearValorTextView(view, R.id.tidfipod_tv_edad, wrpFenomeno.getPersonaPrincipal().getEdadAnos());
		setearValorTextView(view, R.id.tidfipod_tv_estado_civil, wrpFenomeno.getPersonaPrincipal().getEstadoCivil());
		setearValorTextView(view, R.id.tidfipod_tv_nacionalidad, wrpFenomeno.getPersonaPrincipal().getNacionalidad());
		setearValorTextView(view, R.id.tidfipod_tv_idioma, wrpFenomeno.getPersonaPrincipal().getIdioma());
		setearValorTextView(view, R.id.tidfipod_tv_pueblo, wrpFenomeno.getPersonaPrincipal().getPoblacion());
		setearValorTextView(view, R.id.tidfipod_tv_profesion, wrpFenomeno.getPersonaPrincipal().getProfesion());
		setearValorTextView(view, R.id.tidfipod_tv_oficio, wrpFenomeno.getPersonaPrincipal().getOficio());
		setearValorTextView(view, R.id.tidfipod_tv_orientacion_sexual, wrpFenomeno.getPersonaPrincipal().getLgbtiCb());
		setearValorTextView(view, R.id.tidfipod_tv_religion, wrpFenomeno.getPersonaPrincipal().getReligion());
		setearValorTextView(view, R.id.tidfipod_tv_idioma_nacional, wrpFenomeno.getPersonaPrincipal().getEtnia());
		setearValorTextView(view, R.id.tidfipod_tv_escolaridad, wrpFenomeno.getPersonaPrincipal().getEscolaridad());
		setearValorTextView(view, R.id.tidfipod_tv_cargo, wrpFenomeno.getPersonaPrincipal().getCargo());
		setearValorTextView(view, R.id.tidfipod_tv_lugar_de_trabajo, wrpFenomeno.getPersonaPrincipal().getLugarTrabajo());
		setearValorTextView(view, R.id.tidfipod_tv_telefono_de_trabajo, wrpFenomeno.getPersonaPrincipal().getTelefonoTrabajo());
		setearValorTextView(view, R.id.tidfipod_tv_direccion_de_trabajo, wrpFenomeno.getPersonaPrincipal().getDireccionTrabajo());
		TextView tv_tidfipod_tv_titulo_otra_informacion = (TextView) view.findViewById(R.id.tidfipod_tv_titulo_otra_informacion);
		TextView tv_tidfipod_tv_informacion_adicional = (TextView) view.findViewById(R.id.tidfipod_tv_informacion_adicional);
		LinearLayout ln_tidfipr_ln_botones_informacion_adicional = (LinearLayout) view.findViewById(R.id.tidfipr_ln_botones_informacion_adicional);
		final ImageView lv_tidfiprcVerOcultarInformacionAdicional = (ImageView) view
				.findViewById(R.id.tidfipod_iv_ver_ocultar_informacion_adicional);
		final LinearLayout lnTidfiprInformacionAdicional = (LinearLayout) view.findViewById(R.id.tidfipr_ln_informacion_adicional);
		// Starts hidden on every fill; each tap on the button row swaps the block's visibility and
		// the icon.
		lnTidfiprInformacionAdicional.setVisibility(View.GONE);
		ln_tidfipr_ln_botones_informacion_adicional.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int drawableId = 0;
				int visibility = 0;
				if (lnTidfiprInformacionAdicional.getVisibility() == View.VISIBLE) {
					drawableId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					drawableId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				lv_tidfiprcVerOcultarInformacionAdicional.setImageResource(drawableId);
				lnTidfiprInformacionAdicional.setVisibility(visibility);
			}
		});
		// Phone types match neither branch and keep the layout's text colors, but this loader is
		// registered only for document reports.
		if (mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno) {
			int color = fragmentActivity.getResources().getColor(R.color.robo_objeto_documento_color_titulo);
			tv_tidfipod_tv_titulo_otra_informacion.setTextColor(color);
			tv_tidfipod_tv_informacion_adicional.setTextColor(color);
		} else if (mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno) {
			int color = fragmentActivity.getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
			tv_tidfipod_tv_titulo_otra_informacion.setTextColor(color);
			tv_tidfipod_tv_informacion_adicional.setTextColor(color);
		}
	}

	/**
	 * Fills the event layout shared by all four types. It shows the main person's residence, the
	 * first place of the event, its start date, the short narrative and the CasoHecho details. It
	 * then wires two independent collapsible blocks and applies the colors for the report type.
	 */
	public void cargarInfoHecho(View view, int position) {
		setearValorTextView(view, R.id.tidfih_tv_zona_residencia, wrpFenomeno.getPersonaPrincipal().getZona());
		setearValorTextView(view, R.id.tidfih_tv_departamento_residencia, wrpFenomeno.getPersonaPrincipal().getDeptoDomi());
		setearValorTextView(view, R.id.tidfih_tv_municipio_residencia, wrpFenomeno.getPersonaPrincipal().getMuniDomi());
		setearValorTextView(view, R.id.tidfih_tv_telefono_residencia, wrpFenomeno.getPersonaPrincipal().getTelefono());
		setearValorTextView(view, R.id.tidfih_tv_correo_electronico, wrpFenomeno.getPersonaPrincipal().getCorreo());
		// Only the first LugarHecho is shown. With an empty list, a new LugarHecho supplies the
		// place fields, so the view shows whatever its getters return by default.
		LugarHecho lugarHecho = wrpFenomeno.getLugaresHecho().size() > 0 ? (LugarHecho) wrpFenomeno.getLugaresHecho().get(0) : new LugarHecho();
		setearValorTextView(view, R.id.tidfih_tv_zona_hecho, lugarHecho.getZona());
		setearValorTextView(view, R.id.tidfih_tv_departamento_hecho, lugarHecho.getDepartamento());
		setearValorTextView(view, R.id.tidfih_tv_municipio_hecho, lugarHecho.getMunicipio());
		setearValorTextView(view, R.id.tidfih_tv_lugar_hecho, lugarHecho.getLugar());
		setearValorTextView(view, R.id.tidfih_tv_fecha_hecho, wrpFenomeno.getFechasHecho().getFechaInicioHecho());
		setearValorTextView(view, R.id.tidfih_tv_narracion_hecho, wrpFenomeno.getNarracionBreve());
		CasoHecho casoHecho = wrpFenomeno.getCasoHecho();
		// Yes/no answers become the literal strings "Si" and "No" rather than string resources.
		// Counts and detail texts are passed through setearValorTextView as strings.
		setearValorTextView(view, R.id.tidfih_tv_con_violencia, casoHecho.getHechoRealizado());
		setearValorTextView(view, R.id.tidfih_tv_sufrio_lesiones, casoHecho.getSufrioLesiones() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_detalle_lesiones, casoHecho.getDetalleSufrioLesiones());
		setearValorTextView(view, R.id.tidfih_tv_otras_pertenencias, casoHecho.getOtrasPertenencias() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_detalle_otras_pertenencias, casoHecho.getDetalleOtrasPertenencias());
		setearValorTextView(view, R.id.tidfih_tv_cantidad_personas, casoHecho.getCantidadPersonasInvolucradas());
		setearValorTextView(view, R.id.tidfih_tv_cantidad_hombres, casoHecho.getCantidadHombresInvolucrados());
		setearValorTextView(view, R.id.tidfih_tv_cantidad_mujeres, casoHecho.getCantidadMujeresInvolucradas());
		setearValorTextView(view, R.id.tidfih_tv_utilizo_arma_agresor, casoHecho.getUsoArmaAgresor() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_arma_blanca, casoHecho.getAgresorUsoArmaBlanca() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_arma_fuego, casoHecho.getAgresorUsoArmaFuego() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_movilizacion_pie, casoHecho.getMovilizacionPie() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_movilizacion_vehiculo, casoHecho.getMovilizacionAutomovil() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_movilizacion_moto, casoHecho.getMovilizacionMotocicleta() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_movilizacion_bicicleta, casoHecho.getMovilizacionBicicleta() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_movilizacion_otra, casoHecho.getMovilizacionOtro() ? "Si" : "No");
		setearValorTextView(view, R.id.tidfih_tv_detalle_otra_movilizacion, casoHecho.getOtroMetodoMovilizacion());
		setearValorTextView(view, R.id.tidfih_tv_detalle_movilizacion, casoHecho.getDetalleMovilizacion());
		setearValorTextView(view, R.id.tidfih_tv_residencia_numero_calle, wrpFenomeno.getPersonaPrincipal().getCalle());
		setearValorTextView(view, R.id.tidfih_tv_residencia_numero_avenida, wrpFenomeno.getPersonaPrincipal().getAvenida());
		setearValorTextView(view, R.id.tidfih_tv_residencia_apartado, wrpFenomeno.getPersonaPrincipal().getApartado());
		setearValorTextView(view, R.id.tidfih_tv_residencia_numero_casa, wrpFenomeno.getPersonaPrincipal().getNoCasa());
		setearValorTextView(view, R.id.tidfih_tv_residencia_colonia, wrpFenomeno.getPersonaPrincipal().getColonia());
		setearValorTextView(view, R.id.tidfih_tv_residencia_otra_descripcion_direccion, wrpFenomeno.getPersonaPrincipal().getDireccion());
		setearValorTextView(view, R.id.tidfih_tv_hecho_numero_calle, lugarHecho.getCalle());
		setearValorTextView(view, R.id.tidfih_tv_hecho_numero_avenida, lugarHecho.getAvenida());
		setearValorTextView(view, R.id.tidfih_tv_hecho_apartado, lugarHecho.getApartado());
		setearValorTextView(view, R.id.tidfih_tv_hecho_numero_casa, lugarHecho.getCasa());
		setearValorTextView(view, R.id.tidfih_tv_hecho_colonia, lugarHecho.getColonia());
		setearValorTextView(view, R.id.tidfih_tv_hecho_otra_descripcion_direccion, lugarHecho.getOtraDescripcion());
		TextView tv_tidfih_tv_titulo_informacion_residencia = (TextView) view.findViewById(R.id.tidfih_tv_titulo_informacion_residencia);
		TextView tv_tidfih_tv_titulo_lugar_hecho = (TextView) view.findViewById(R.id.tidfih_tv_titulo_lugar_hecho);
		LinearLayout ln_tidfih_ln_botones_informacion_adicional_residencia = (LinearLayout) view
				.findViewById(R.id.tidfih_ln_botones_informacion_adicional_residencia);
		final ImageView lv_tidfih_iv_ver_ocultar_informacion_adicional_residencia = (ImageView) view
				.findViewById(R.id.tidfih_iv_ver_ocultar_informacion_adicional_residencia);
		TextView tv_tidfih_tv_informacion_adicional_residencia = (TextView) view.findViewById(R.id.tidfih_tv_informacion_adicional_residencia);
		final LinearLayout ln_tidfih_ln_informacion_adicional_residencia = (LinearLayout) view
				.findViewById(R.id.tidfih_ln_informacion_adicional_residencia);
		LinearLayout ln_tidfih_ln_botones_informacion_adicional_lugar_hecho = (LinearLayout) view
				.findViewById(R.id.tidfih_ln_botones_informacion_adicional_lugar_hecho);
		final ImageView lv_tidfih_iv_ver_ocultar_informacion_adicional_lugar_hecho = (ImageView) view
				.findViewById(R.id.tidfih_iv_ver_ocultar_informacion_adicional_lugar_hecho);
		TextView tv_tidfih_tv_informacion_adicional_lugar_hecho = (TextView) view.findViewById(R.id.tidfih_tv_informacion_adicional_lugar_hecho);
		final LinearLayout ln_tidfih_ln_informacion_adicional_lugar_hecho = (LinearLayout) view
				.findViewById(R.id.tidfih_ln_informacion_adicional_lugar_hecho);
		TextView tv_tidfih_tv_titulo_incidente = (TextView) view.findViewById(R.id.tidfih_tv_titulo_incidente);
		LinearLayout ll_tidfih_ll_incidente = (LinearLayout) view.findViewById(R.id.tidfih_ll_incidente);
		// Both extra blocks start hidden on every fill, and each button row toggles only its own
		// block and icon.
		ln_tidfih_ln_informacion_adicional_residencia.setVisibility(View.GONE);
		ln_tidfih_ln_informacion_adicional_lugar_hecho.setVisibility(View.GONE);
		ln_tidfih_ln_botones_informacion_adicional_residencia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int drawableId = 0;
				int visibility = 0;
				if (ln_tidfih_ln_informacion_adicional_residencia.getVisibility() == View.VISIBLE) {
					drawableId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					drawableId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				lv_tidfih_iv_ver_ocultar_informacion_adicional_residencia.setImageResource(drawableId);
				ln_tidfih_ln_informacion_adicional_residencia.setVisibility(visibility);
			}
		});
		ln_tidfih_ln_botones_informacion_adicional_lugar_hecho.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int drawableId = 0;
				int visibility = 0;
				if (ln_tidfih_ln_informacion_adicional_lugar_hecho.getVisibility() == View.VISIBLE) {
					drawableId = R.drawable.btn_elemento_lista_info_adicional;
					visibility = View.GONE;
				} else {
					drawableId = R.drawable.btn_elemento_lista_menos;
					visibility = View.VISIBLE;
				}
				lv_tidfih_iv_ver_ocultar_informacion_adicional_lugar_hecho.setImageResource(drawableId);
				ln_tidfih_ln_informacion_adicional_lugar_hecho.setVisibility(visibility);
			}
		});
		// Header colors follow the report type. Only the two denuncia types color the incident
		// title and make the incident section visible; for the constancia types that section keeps
		// the visibility set in the layout.
		if (mp_tipo_fenomeno.denuncia_celular == mpTipoFenomeno) {
			int color = fragmentActivity.getResources().getColor(R.color.robo_celular_color_titulo);
			tv_tidfih_tv_titulo_informacion_residencia.setTextColor(color);
			tv_tidfih_tv_titulo_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_residencia.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_titulo_incidente.setTextColor(color);
			ll_tidfih_ll_incidente.setVisibility(View.VISIBLE);
		} else if (mp_tipo_fenomeno.constancia_celular == mpTipoFenomeno) {
			int color = fragmentActivity.getResources().getColor(R.color.extravio_celular_color_titulo);
			tv_tidfih_tv_titulo_informacion_residencia.setTextColor(color);
			tv_tidfih_tv_titulo_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_residencia.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_lugar_hecho.setTextColor(color);
		} else if (mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno) {
			int color = fragmentActivity.getResources().getColor(R.color.robo_objeto_documento_color_titulo);
			tv_tidfih_tv_titulo_informacion_residencia.setTextColor(color);
			tv_tidfih_tv_titulo_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_residencia.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_titulo_incidente.setTextColor(color);
			ll_tidfih_ll_incidente.setVisibility(View.VISIBLE);
		} else if (mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno) {
			int color = fragmentActivity.getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
			tv_tidfih_tv_titulo_informacion_residencia.setTextColor(color);
			tv_tidfih_tv_titulo_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_residencia.setTextColor(color);
			tv_tidfih_tv_informacion_adicional_lugar_hecho.setTextColor(color);
			tv_tidfih_tv_titulo_informacion_residencia.setTextColor(color);
			tv_tidfih_tv_titulo_lugar_hecho.setTextColor(color);
		}
	}

	/**
	 * Prepares the certificate request when the row is filled, not when it is tapped. The agency,
	 * year and folio come from the received registration data, and the identity fields are chosen
	 * once here.
	 */
	public void descargarConstancia(View view, int position) {
		ImageView iv_tidfdc_iv_descargar = (ImageView) view.findViewById(R.id.tidfdc_iv_descargar);
		final WebServicesOperations webServicesOperations = new WebServicesOperations(fragmentActivity);
		final ConstanciaInfo constanciaInfo = new ConstanciaInfo();
		// The received data is converted each time this row is filled, because getChildView reruns
		// the loader on every call.
		WrpRegistroFenomeno wrpRegistroFenomeno = mpFenomeno.convertirInfoRecibidaAWrpRegistroFenomeno();
		constanciaInfo.setAgencia(wrpRegistroFenomeno.getAgencia());
		constanciaInfo.setAnio(wrpRegistroFenomeno.getAno());
		constanciaInfo.setFolio(wrpRegistroFenomeno.getFolio());
		// Both values pass through DataUtil.ifBlankReturnNullElseTrim. If either comes back null,
		// the DPI number is sent as the CUI. When both are present, only the code "2", compared
		// ignoring case, fills the passport field. Any other code, such as "3", leaves both CUI
		// and passport unset.
		String otroDocumentoLocal = DataUtil.ifBlankReturnNullElseTrim(wrpFenomeno.getPersonaPrincipal().getOtroDocumento());
		String numeroOtroDocumentoLocal = DataUtil.ifBlankReturnNullElseTrim(wrpFenomeno.getPersonaPrincipal().getNumeroOtroDocumento());
		if (otroDocumentoLocal == null || numeroOtroDocumentoLocal == null) {
			constanciaInfo.setCui(wrpFenomeno.getPersonaPrincipal().getNumeroDpi());
		} else {
			if (otroDocumentoLocal.equalsIgnoreCase("2")) {
				constanciaInfo.setPasaporte(numeroOtroDocumentoLocal);
			}
		}
		// The listener captures the single WebServicesOperations and ConstanciaInfo built above,
		// so repeated taps send the same request through DescargarConstancia.
		iv_tidfdc_iv_descargar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webServicesOperations.DescargarConstancia(constanciaInfo);
			}
		});
	}

	/**
	 * Every text field in the loaders goes through this helper. It finds the TextView in the given
	 * row and shows the value after DataUtil.getValorDefectoStringVacio, so null inputs reach that
	 * helper rather than setText. Each id passed in must exist in the row's layout, because the
	 * lookup result is used without a null check.
	 */
	private void setearValorTextView(View view, int idTextView, String valor) {
		TextView textView = (TextView) view.findViewById(idTextView);
		valor = DataUtil.getValorDefectoStringVacio(valor);
		textView.setText(valor);
	}

	/**
	 * For the phones and documents groups this is their list size, and a count of zero leaves the
	 * group with nothing to show when it is expanded.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return listaVistas.get(groupPosition).cantidadHijos;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listaVistas.get(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listaVistas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Always 3 or 4: three groups for every type, plus the download group for the constancia
		// types.
		return listaVistas.size();
	}

	/**
	 * All group headers share one layout, so unlike the children, convertView is reused and only
	 * the title and background are reset. A type outside the four leaves whatever background the
	 * layout or the recycled view already had.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Vista vista = (Vista) getGroup(groupPosition);
		String titulo = vista.titulo;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_tab_titulo_detalle_fenomeno, null);
		}
		LinearLayout contenedor = (LinearLayout) convertView.findViewById(R.id.fttdf_ln_contenedor);
		TextView fttdf_tv_titulo = (TextView) convertView.findViewById(R.id.fttdf_tv_titulo);
		fttdf_tv_titulo.setText(titulo);
		if (mp_tipo_fenomeno.denuncia_celular == mpTipoFenomeno) {
			contenedor.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.robo_celular_color_tab));
		} else if (mp_tipo_fenomeno.constancia_celular == mpTipoFenomeno) {
			contenedor.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.extravio_celular_color_tab));
		} else if (mp_tipo_fenomeno.denuncia_objeto_documento == mpTipoFenomeno) {
			contenedor.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.robo_objeto_documento_color_tab));
		} else if (mp_tipo_fenomeno.constancia_objeto_documento == mpTipoFenomeno) {
			contenedor.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.extravio_objeto_documento_color_tab));
		}
		return convertView;
	}

	/**
	 * Ids are plain positions. Because hasStableIds returns true, the list treats the same
	 * position as the same item across data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
