/*
 * Collects and checks the identity of the person who starts a report, in one of two modes chosen
 * by a switch. In the national mode, a DPI number and a birth date are checked against a web
 * service lookup. In the foreign mode, a passport number and a nationality are only checked
 * locally. Either way the data goes into the principal person of a WrpFenomeno wrapped in a
 * Fenomeno. That object is then handed either to the complaint screen, as a list of report
 * details, or to the phenomenon selection screen, depending on the QUEJA_MENU argument. Input
 * controls stay disabled until the local catalogs are known to hold data, either already or after
 * a successful catalog update.
 */
package com.mp.activity.denuncia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.server.db.base.ConsultaDatosPersonaCUIResponse;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.DetalleReporteEmpleado;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.ReporteEmpleado;
import com.mp.wrp.WrpFenomeno;
import com.mp.ws.WebServicesOperations;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Works on a single shared state: the esGuatemalateco flag, which the switch listener sets and the
 * Next and Clear buttons read, plus the isQuejaMenu flag, which is read once from the arguments
 * and decides where the validated data is sent.
 */
public class FragmentSolicitudDPIFechaNacimiento extends Fragment{

	private EditText etFsdfnFechaDeNacimiento;
	private EditText etFsdfnDpi;
	private Button bFsdfnSiguiente;
	private Button bFsdfnLimpiar;
	private ImageButton ibFsdfnSeleccionarFechaDeNacimiento;
	private Button bFsdfnActualizarCatalogos;
	private TextView tvFsdfnCatalogos;
	/**
	 * Keeps the last date picked, so reopening the picker starts from that date instead of today;
	 * it starts as the current date in onCreateView.
	 */
	private Calendar fechaDeNacimientoCalendar;
	private SearchableSpinner spFsdfnExtranjeroNacionalidad;

	private ImageView ivFsdfnGtVisible;
	private LinearLayout llFsdfnExtranjeroPasaporte;
	private LinearLayout llFsdfnExtranjeroNacionalidad;
	private LinearLayout llFsdfnDpi;
	private LinearLayout llFsdfnFechaNacimiento;
	private Switch swFsdfnExtranjeroSeleccion;
	/**
	 * Starts true, so the national DPI branch is used until the switch listener fires with false.
	 */
	private boolean esGuatemalateco = true;
	private EditText etFsdfnExtranjeroPasaporte;
	/**
	 * Decides the destination after validation: true goes to the complaint screen via
	 * empezarFragmentQuejaDirecto, false goes to FragmentSeleccionFenomeno.
	 */
	private boolean isQuejaMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		setRetainInstance(true);
		View view = inflater.inflate(R.layout.fragment_solicitud_dpi_fecha_nacimiento, container, false);
		
		Bundle bundle = getArguments();
		if(bundle != null){
            // Bundle.getBoolean returns false when the key is absent, so a bundle without
            // QUEJA_MENU leads to the report flow.
            isQuejaMenu = bundle.getBoolean("QUEJA_MENU");
		}
		
		fechaDeNacimientoCalendar = Calendar.getInstance();
		etFsdfnFechaDeNacimiento = (EditText) view.findViewById(R.id.fsdfn_et_fecha_de_nacimiento);
		etFsdfnDpi = (EditText) view.findViewById(R.id.fsdfn_et_dpi);
		bFsdfnSiguiente = (Button) view.findViewById(R.id.fsdfn_b_siguiente);
		bFsdfnLimpiar = (Button) view.findViewById(R.id.fsdfn_b_limpiar);
		ibFsdfnSeleccionarFechaDeNacimiento = (ImageButton) view.findViewById(R.id.fsdfn_ib_seleccionar_fecha_de_nacimiento);
		bFsdfnActualizarCatalogos = (Button) view.findViewById(R.id.fsdfn_b_actualizar_catalogos);
		tvFsdfnCatalogos = (TextView) view.findViewById(R.id.fsdfn_tv_catalogos);
		
		swFsdfnExtranjeroSeleccion = (Switch) view.findViewById(R.id.fsdfn_sw_extranjero_seleccion);
		llFsdfnExtranjeroPasaporte = (LinearLayout) view.findViewById(R.id.fsdfn_ll_extranjero_pasaporte);
		etFsdfnExtranjeroPasaporte = (EditText) view.findViewById(R.id.fsdfn_et_extanjero_pasaporte);
		llFsdfnExtranjeroNacionalidad = (LinearLayout) view.findViewById(R.id.fsdfn_ll_extranjero_nacionalidad);
		spFsdfnExtranjeroNacionalidad = (SearchableSpinner) view.findViewById(R.id.fsdfn_sp_extranjero_nacionalidad);
		llFsdfnDpi = (LinearLayout) view.findViewById(R.id.fsdfn_ll_dpi);
		llFsdfnFechaNacimiento = (LinearLayout) view.findViewById(R.id.fsdfn_ll_fecha_nacimiento);

        ivFsdfnGtVisible = (ImageView) view.findViewById(R.id.fsdfn_iv_gt_visible);

        // On the complaint flow the image is hidden; on the other flow its visibility comes from
        // the layout.
        if(isQuejaMenu){
			ivFsdfnGtVisible.setVisibility(View.GONE);
		}
		
		spFsdfnExtranjeroNacionalidad.setTitle("Seleccione");
		spFsdfnExtranjeroNacionalidad.setPositiveButton ("Cerrar");
		// Fills the searchable spinner from the nationality catalog; validarCamposExtranjero later
		// treats an item whose id is negative as no selection.
		MpDescripcionCatalogoArrayAdapter adapter = MpDescripcionCatalogoArrayAdapter.crearAdapterNacionalidadExtranjero(getActivity(), IConstant.MpCatalogoTipo.NACIONALIDAD);
		spFsdfnExtranjeroNacionalidad.setAdapter(adapter);
		
		swFsdfnExtranjeroSeleccion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The checked state means national: it shows the DPI and birth date rows and hides
				// the passport and nationality rows, and unchecked does the reverse. Only
				// visibility changes, so text already typed in the hidden rows stays.
				esGuatemalateco = isChecked;
				if(isChecked) {
					llFsdfnExtranjeroPasaporte.setVisibility(View.GONE);
					llFsdfnExtranjeroNacionalidad.setVisibility(View.GONE);
					llFsdfnDpi.setVisibility(View.VISIBLE);
					llFsdfnFechaNacimiento.setVisibility(View.VISIBLE);
				} else {
					llFsdfnExtranjeroPasaporte.setVisibility(View.VISIBLE);
					llFsdfnExtranjeroNacionalidad.setVisibility(View.VISIBLE);
					llFsdfnDpi.setVisibility(View.GONE);
					llFsdfnFechaNacimiento.setVisibility(View.GONE);
				}
			}
		});
		
		bFsdfnSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before validation, so any error dialog is not partly covered.
				ViewUtil.ocultarTeclando(getActivity());
				if (esGuatemalateco) {
					consultaDPI();
				} else {
					consultaExtranjero();
				}
			}
		});
		
		bFsdfnLimpiar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Clears only the fields of the mode now shown; the hidden mode keeps its values.
				if (esGuatemalateco) {
					limpiarFormularioGuatemalteco();
				} else {
					limpiarFormularioExtranjero();
				}
			}
		});
		
		ibFsdfnSeleccionarFechaDeNacimiento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogoUtil.crearDatePicker(getActivity(), fechaDeNacimientoCalendar, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Only year, month and day are set, so the time of day on the calendar
						// stays as it was and is not shown in the field.
						fechaDeNacimientoCalendar.set(Calendar.YEAR, year);
						fechaDeNacimientoCalendar.set(Calendar.MONTH, monthOfYear);
						fechaDeNacimientoCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						etFsdfnFechaDeNacimiento.setText(DateUtil.formatearddMMYYYY(fechaDeNacimientoCalendar.getTime()));
					}
				}).show();
			}
		});

		etFsdfnFechaDeNacimiento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the date text opens the same picker as the icon, so the date is always
				// set through the picker rather than typed.
				ibFsdfnSeleccionarFechaDeNacimiento.performClick();
			}
		});
		
		bFsdfnActualizarCatalogos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llamarServicioActualizarCatalogos();
			}
		});
		
		// Must run after all the views are bound, because it disables them and may enable them
		// again.
		revisarSiCatalogosFueronCargados();
		
		return view;
	}

    /**
     * Empties the DPI and birth date fields; used by the Clear button and after a successful DPI
     * lookup.
     */
    public void limpiarFormularioGuatemalteco(){
        etFsdfnFechaDeNacimiento.setText("");
        etFsdfnDpi.setText("");
    }

    /**
     * Clears the passport and moves the spinner back to its first item.
     */
    public void limpiarFormularioExtranjero(){
        etFsdfnExtranjeroPasaporte.setText("");
        spFsdfnExtranjeroNacionalidad.setSelection(0);
    }

    /**
     * Builds the principal person for a foreigner with no remote lookup; the name and personal
     * fields are blanks and only the passport number is filled.
     */
    public void consultaExtranjero() {
        if(validarCamposExtranjero()) {
            WrpFenomeno wrpFenomeno = new WrpFenomeno();
            // A null DPI is what empezarFragmentQuejaDirecto uses to choose the passport branch,
            // so it must stay null here.
            wrpFenomeno.getPersonaPrincipal().setNumeroDpi(null);
            wrpFenomeno.getPersonaPrincipal().setNombre("");
            wrpFenomeno.getPersonaPrincipal().setPrimerApellido("");
            wrpFenomeno.getPersonaPrincipal().setSegundoApellido("");
            wrpFenomeno.getPersonaPrincipal().setApellidoCasada("");
            wrpFenomeno.getPersonaPrincipal().setFechaNac("");
            wrpFenomeno.getPersonaPrincipal().setSexo("");
            wrpFenomeno.getPersonaPrincipal().setEstadoCivil("");
            wrpFenomeno.getPersonaPrincipal().setEdadAnos("");

            // Type "2" marks the other document as a passport, the same value
            // empezarFragmentQuejaDirecto writes for detail "14".
            wrpFenomeno.getPersonaPrincipal().setOtroDocumento("2"); //Pasaporte
            wrpFenomeno.getPersonaPrincipal().setNumeroOtroDocumento(etFsdfnExtranjeroPasaporte.getText().toString());

            if(isQuejaMenu){
                // Reception type "5" is set only on the complaint path; the report path leaves the
                // wrapper's default.
                wrpFenomeno.setTipoRecepcion("5");
                Fenomeno fenomeno = new Fenomeno();
                fenomeno.setWrpFenomeno(wrpFenomeno);

                // The name detail is built from three blank strings here, so its value is ",,".
                empezarFragmentQuejaDirecto(new FragmentReporteEmpleadoInformacionPersonal(), "FragmentReporteEmpleadoInformacionPersonal", fenomeno);
            } else {
                Fenomeno fenomeno = new Fenomeno();
                fenomeno.setWrpFenomeno(wrpFenomeno);
                FragmentSeleccionFenomeno fragment = new FragmentSeleccionFenomeno();
                Bundle bundle = new Bundle();
                bundle.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
                fragment.setArguments(bundle);
                // The next screen is added on top of this one and put on the back stack, so
                // pressing back returns to this form.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.aml_fl_contenedor_menu, fragment)
                        .addToBackStack(null)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
            // Runs after the transaction is committed, so the form is already blank if the user
            // goes back.
            limpiarFormularioExtranjero();
        }
    }

    /**
     * Validates locally, then asks the web service for the person with that DPI. It goes on only
     * if the service returns no error, a non-null CUI and a birth date equal to the date the user
     * entered. Every other outcome shows one alert.
     */
    public void consultaDPI() {
        if(validarCampos()) {
            WebServicesOperations wso = new WebServicesOperations(getActivity());
            // The result arrives later in the callback, so all the navigation and alert logic runs
            // there and not in this method.
            wso.ConsultaDPI(etFsdfnDpi.getText().toString(), new WebServicesOperations.ConsultaDPIResultado() {
                @Override
                public void procesoConsultaDPITerminado(ConsultaDatosPersonaCUIResponse consultaResponse) {
                    String mensajeAlerta = null;
                    // An error id of zero is taken as a successful lookup; any other value gives
                    // the retrieval error message.
                    if (consultaResponse.getIdError() == 0) {

                        String fechaDeNacimientoString = "";
                        try {
                            // The service date is reformatted for comparison, for example
                            // "1985-04-04 00:00:00.0" becomes "04/04/1985". If parsing fails the
                            // string stays empty, and because validarCampos requires a non-empty
                            // date field, the comparison below then fails and the invalid DPI
                            // message is shown.
                            Date fechaDeNacimiento = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(consultaResponse.getInfo().getFechaNacimiento());
                            fechaDeNacimientoString = new SimpleDateFormat("dd/MM/yyyy").format(fechaDeNacimiento);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both conditions are needed: a matching birth date with a null CUI, or a
                        // CUI whose date differs from the entered one, both lead to the invalid
                        // DPI alert.
                        if (consultaResponse.getInfo().getCui() != null && fechaDeNacimientoString.equalsIgnoreCase(etFsdfnFechaDeNacimiento.getText().toString())) {
                            WrpFenomeno wrpFenomeno = new WrpFenomeno();
                            wrpFenomeno.getPersonaPrincipal().setNumeroDpi(consultaResponse.getInfo().getCui());
                            // A blank or whitespace-only second name gives just the first name;
                            // otherwise both are joined with one space, for example "Ana" and
                            // "María" become "Ana María".
                            if (DataUtil.ifBlankReturnNullElseTrim(consultaResponse.getInfo().getSegundoNombre()) == null) {
                                wrpFenomeno.getPersonaPrincipal().setNombre(consultaResponse.getInfo().getPrimerNombre());
                            } else {
                                wrpFenomeno.getPersonaPrincipal().setNombre(consultaResponse.getInfo().getPrimerNombre() + " " + consultaResponse.getInfo().getSegundoNombre());
                            }
                            wrpFenomeno.getPersonaPrincipal().setPrimerApellido(consultaResponse.getInfo().getPrimerApellido());
                            wrpFenomeno.getPersonaPrincipal().setSegundoApellido(consultaResponse.getInfo().getSegundoApellido());
                            wrpFenomeno.getPersonaPrincipal().setApellidoCasada("");
                            wrpFenomeno.getPersonaPrincipal().setFechaNac(fechaDeNacimientoString);
                            wrpFenomeno.getPersonaPrincipal().setSexo(consultaResponse.getInfo().getGenero());
                            wrpFenomeno.getPersonaPrincipal().setEstadoCivil(consultaResponse.getInfo().getEstadoCivil());
                            // The age comes from the same dd/MM/yyyy string stored as the birth
                            // date, so both fields always agree.
                            wrpFenomeno.getPersonaPrincipal().setEdadAnos(Integer.toString(DateUtil.calcularEdad(DateUtil.parsearddMMYYYY(fechaDeNacimientoString))));
                            // The other document is cleared so that only the DPI identifies this
                            // person.
                            wrpFenomeno.getPersonaPrincipal().setNumeroOtroDocumento(null);

                            if(isQuejaMenu){
                                wrpFenomeno.setTipoRecepcion("5");
                                Fenomeno fenomeno = new Fenomeno();
                                fenomeno.setWrpFenomeno(wrpFenomeno);

                                empezarFragmentQuejaDirecto(new FragmentReporteEmpleadoInformacionPersonal(), "FragmentReporteEmpleadoInformacionPersonal", fenomeno);
                            }
                            else{
                                Fenomeno fenomeno = new Fenomeno();
                                fenomeno.setWrpFenomeno(wrpFenomeno);
                                Toast.makeText(getActivity(), getString(R.string.fsdfn_msg_datos_validados), Toast.LENGTH_LONG).show();
                                FragmentSeleccionFenomeno fragment = new FragmentSeleccionFenomeno();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
                                fragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.aml_fl_contenedor_menu, fragment)
                                        .addToBackStack(null)
                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                        .commit();
                            }
                            limpiarFormularioGuatemalteco();
                        } else {
                            mensajeAlerta = getString(R.string.fsdfn_dpi_no_valido);
                        }
                    } else {
                        mensajeAlerta = getString(R.string.fsdfn_error_obteniendo_dpi);
                    }
                    // The alert is shown only on the failure paths; on success the message stays
                    // null and the user just moves to the next screen.
                    if (mensajeAlerta != null) {
                        DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_mensaje), mensajeAlerta, new DialogoUtil.OnOkListener() {
                            @Override
                            public void onOk() {
                            }
                        }).show();
                    }
                }
            });
        }
    }

	/**
	 * Gathers every failure into one message, separated by line breaks, and shows it in a single
	 * error dialog; it returns true only when the message is still empty. For example, an
	 * 8-character DPI together with an empty date gives the length error, then a newline, then the
	 * date error.
	 */
	public boolean validarCampos(){
		String mensajeError = "";
		
		if(etFsdfnDpi.length() == 0){
			mensajeError += getString(R.string.fsdfn_error_dpi_requerido);
		}else if(etFsdfnDpi.length() < 13){
			mensajeError += getString(R.string.fsdfn_error_dpi_longitud);
		}
		
		if(etFsdfnFechaDeNacimiento.length() == 0){
			// A newline is added only when an earlier error exists, so a single error has no
			// leading blank line.
			if(mensajeError.length() > 0)
				mensajeError += "\n";
			mensajeError += getString(R.string.fsdfn_error_fecha_nacimiento_requerido);
		}
		
		if(mensajeError.length() > 0){
			DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_error), mensajeError, new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {
                }
            }).show();
			return false;
		}
		
		return true;
	}

    /**
     * Uses the same message building as validarCampos: the passport must not be empty and the
     * selected nationality must have a non-negative id.
     */
    public boolean validarCamposExtranjero(){
        String mensajeError = "";

        if(etFsdfnExtranjeroPasaporte.length() == 0){
            mensajeError += getString(R.string.fsdfn_error_pasaporte_requerido);
        }

        // getSelectedItem is cast to MpDescripcionCatalogo, so the adapter set up in onCreateView
        // must supply items of that type.
        MpDescripcionCatalogo catalogoSeleccionado = ((MpDescripcionCatalogo) spFsdfnExtranjeroNacionalidad.getSelectedItem());
        if(catalogoSeleccionado.getLongId_mp_descripcion_catalogo() < 0){
            if(mensajeError.length() > 0)
                mensajeError += "\n";
            mensajeError += getString(R.string.fsdfn_error_nacionalidad_requerida);
        }

        if(mensajeError.length() > 0){
            DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_error), mensajeError, new DialogoUtil.OnOkListener() {
                @Override
                public void onOk() {
                }
            }).show();
            return false;
        }

        return true;
    }

	/**
	 * Disables every input first, then enables them only if the local database says every catalog
	 * has child entries; otherwise it shows the catalog notice and the update button.
	 */
	private void revisarSiCatalogosFueronCargados() {
		etFsdfnDpi.setEnabled(false);
		bFsdfnSiguiente.setEnabled(false);
		bFsdfnLimpiar.setEnabled(false);
		spFsdfnExtranjeroNacionalidad.setEnabled(false);
		ibFsdfnSeleccionarFechaDeNacimiento.setEnabled(false);
		// The update button is hidden here and shown only when some catalog is still empty;
		// habilitarElementos hides it again.
		bFsdfnActualizarCatalogos.setVisibility(View.GONE);
		MpCatalogoDbAction mdba = new MpCatalogoDbAction(getActivity());
		try{
			if(mdba.allCatalogosHaveChildren()){
				habilitarElementos();
			}else{
				tvFsdfnCatalogos.setVisibility(View.VISIBLE);
				bFsdfnActualizarCatalogos.setVisibility(View.VISIBLE);
			}
		}catch (Exception e) {
		} finally{
			// The database helper is closed in finally, so it is released even when the check
			// throws.
			mdba.closeDB();
		}
	}
	
	/**
	 * Llama la operacion de {@link WebServicesOperations#ActualizarCatalogos}
	 */
	private void llamarServicioActualizarCatalogos() {
		WebServicesOperations wso = new WebServicesOperations(getActivity());
		wso.ActualizarCatalogos(new WebServicesOperations.ActualizarCatalogosResultado() {
			@Override
			public void procesoActualizarCatalogosTerminado(boolean exito) {
				String mensaje;
				String titulo;
				// On failure the inputs stay disabled and the update button stays visible, so the
				// user can retry. On success the inputs are enabled before the dialog appears.
				if(!exito){
					titulo = getString(R.string.alerta_header_error);
					mensaje = getString(R.string.fsdfn_error_actualizando_catalogos);
				}else{
					titulo = getString(R.string.alerta_header_mensaje);
					mensaje = getString(R.string.fsdfn_msg_actualizando_catalogos);
					habilitarElementos();
				}
				DialogoUtil.mostrarAlertaOK(getActivity(), titulo, mensaje, new DialogoUtil.OnOkListener() {
                    @Override
                    public void onOk() {
                    }
                }).show();
			}
		});
	}
	
	/**
	 * Turns back on exactly the controls that revisarSiCatalogosFueronCargados disabled, and hides
	 * the update button.
	 */
	private void habilitarElementos(){
		etFsdfnDpi.setEnabled(true);
		bFsdfnSiguiente.setEnabled(true);
		bFsdfnLimpiar.setEnabled(true);
		ibFsdfnSeleccionarFechaDeNacimiento.setEnabled(true);
		bFsdfnActualizarCatalogos.setVisibility(View.GONE);
		spFsdfnExtranjeroNacionalidad.setEnabled(true);
	}

    /**
     * Turns the principal person into a ReporteEmpleado with three details: "1" holds the name
     * parts joined by commas, "11" holds the document number and "14" holds the document type. A
     * null DPI picks the passport number with type "2"; otherwise the DPI is used with type "1".
     * For example, "Ana María", "López" and "Pérez" give "Ana María,López,Pérez".
     */
    public void empezarFragmentQuejaDirecto(Fragment fragment, String tag, Fenomeno fenomeno){
        Bundle args = new Bundle();

        WrpFenomeno.PersonaPrincipal persona = fenomeno.getWrpFenomeno().getPersonaPrincipal();
        ReporteEmpleado reporte = new ReporteEmpleado();
        List<DetalleReporteEmpleado> detalles = new ArrayList<>();

        DetalleReporteEmpleado nombre = new DetalleReporteEmpleado();
        nombre.setIdDetalleSolicitud("1");
        // Blank name parts still keep their places, so the value always has two commas; for
        // example, an empty second surname gives "Ana,López,".
        String nombreStr = persona.getNombre()+","+persona.getPrimerApellido()+","+persona.getSegundoApellido();
        nombre.setValor(nombreStr);
        detalles.add(nombre);

        if(persona.getNumeroDpi() == null){
            DetalleReporteEmpleado dpi = new DetalleReporteEmpleado();
            dpi.setIdDetalleSolicitud("11");
            dpi.setValor(persona.getNumeroOtroDocumento());
            detalles.add(dpi);

            DetalleReporteEmpleado tipo = new DetalleReporteEmpleado();
            tipo.setIdDetalleSolicitud("14");
            tipo.setValor("2"); //Pasaporte
            detalles.add(tipo);
        } else {
            DetalleReporteEmpleado dpi = new DetalleReporteEmpleado();
            dpi.setIdDetalleSolicitud("11");
            dpi.setValor(persona.getNumeroDpi());
            detalles.add(dpi);

            DetalleReporteEmpleado tipo = new DetalleReporteEmpleado();
            tipo.setIdDetalleSolicitud("14");
            tipo.setValor("1"); //DPI
            detalles.add(tipo);
        }

        reporte.setDetalles(detalles);
        // Only the report is passed on, under the key "reporteEmpleado"; the Fenomeno itself and
        // its reception type are not put in the arguments.
        args.putSerializable("reporteEmpleado", reporte);

        fragment.setArguments(args);
        // Uses the given tag so the screen can later be found by that name, and adds it to the
        // back stack just like the report flow does.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.aml_fl_contenedor_menu, fragment, tag)
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

	private void prueba(){
		WrpFenomeno wrpFenomeno = new WrpFenomeno();
		wrpFenomeno.getPersonaPrincipal().setNumeroDpi("1234567891234");
		wrpFenomeno.getPersonaPrincipal().setNombre("Prueba 1");
		wrpFenomeno.getPersonaPrincipal().setPrimerApellido("Prueba 2");
		wrpFenomeno.getPersonaPrincipal().setSegundoApellido("Prueba 3");
		wrpFenomeno.getPersonaPrincipal().setApellidoCasada("Prueba 4");
		wrpFenomeno.getPersonaPrincipal().setFechaNac("04/04/1985");
		wrpFenomeno.getPersonaPrincipal().setSexo("M");
		wrpFenomeno.getPersonaPrincipal().setEstadoCivil("Soltero");
		wrpFenomeno.getPersonaPrincipal().setEdadAnos("35");
		Fenomeno fenomeno = new Fenomeno();
		fenomeno.setWrpFenomeno(wrpFenomeno);
		Toast.makeText(getActivity(), getString(R.string.fsdfn_msg_datos_validados), Toast.LENGTH_LONG).show();
		FragmentInformacionPrevia fragment = new FragmentInformacionPrevia();
		Bundle bundle = new Bundle();
		bundle.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);
		fragment.setArguments(bundle);
		getActivity().getSupportFragmentManager().beginTransaction()
			.add(R.id.aml_fl_contenedor_menu, fragment)
			.addToBackStack(null)
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
			.commit();
	}

}
