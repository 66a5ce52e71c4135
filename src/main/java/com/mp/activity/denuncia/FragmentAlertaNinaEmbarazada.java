/*
 * A fragment that collects a report form (department, municipality, address, description, date and
 * time of the event, and optionally the reporter's name, phone and e-mail), checks it, asks for
 * confirmation and sends it through WebServicesOperations as the nina_embarazada alert type.
 * onCreateView wires the widgets; the send button runs validarInformacion, then enviarInformacion
 * after the user confirms. onResponse receives the server result through this fragment as the
 * callback. The date and time pickers share fechaHechoCalendar, which is the value actually sent;
 * the text fields only show it and drive validation.
 */
package com.mp.activity.denuncia;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.model.MpAlerta;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.server.db.base.EnvioAlertaResponse;
import com.mp.server.db.base.EnvioReporteAlertaNinaEmbarazadaRequest;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.AlertaNinaEmbarazada;
import com.mp.ws.WebServicesOperations;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Representa la captura de información referente a la Alerta Niña Embarazda
 */
public class FragmentAlertaNinaEmbarazada extends Fragment implements Response.OnResponse {

	/**
	 * Filled by casting the host activity, so this fragment can only be attached to an
	 * ActivityMenuLateral; any other host throws ClassCastException in onCreateView.
	 */
	private ActivityMenuLateral activityMenuLateral;
	private Button btFaneEnviar;
	private SearchableSpinner spFaneDepartamento;
	private SearchableSpinner spFaneMunicipio;
	private EditText etFaneDescripcion;
	private EditText etFaneDireccion;
	private CheckBox cbFaneAnonimo;
	private LinearLayout llFaneAnonimo;
	private EditText etFaneNombre;
	private EditText etFaneTelefono;
	private EditText etFaneCorreo;
	private EditText etFaneFecha;
	private ImageButton ibFaneSeleccionarFecha;
	private ImageButton ibFaneLimpiarFecha;
	private EditText etFaneHora;
	private ImageButton ibFaneSeleccionarHora;
	private ImageButton ibFaneLimpiarHora;
	private TextView tvFaneAlerta;

	/**
	 * Starts at the current instant. The date picker overwrites only year, month and day, and the
	 * time picker only hour and minute, so the fields the pickers don't set keep their
	 * creation-time values. The clear buttons and limpiarFormulario empty the text fields but
	 * leave this calendar unchanged.
	 */
	private Calendar fechaHechoCalendar = Calendar.getInstance();
	WebServicesOperations webServicesOperations;
	private MpAlerta mpAlerta;

	private Response.OnResponse response;

	public FragmentAlertaNinaEmbarazada() {

	}

	/**
	 * Set to true only when every catalog has child entries. If the check throws an exception, it
	 * stays false.
	 */
	private Boolean catalogosCargados = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the fragment instance across configuration changes, so the calendar survives
		// rotation. The view is still rebuilt, so everything below runs again, including the new
		// WebServicesOperations.
		setRetainInstance(true);
		activityMenuLateral = (ActivityMenuLateral) getActivity();
		ViewUtil.ocultarTeclando(activityMenuLateral);
		View v = inflater.inflate(R.layout.fragment_alerta_nina_embarazada, container, false);
		webServicesOperations = new WebServicesOperations(getActivity());
		mpAlerta = new MpAlerta();

		btFaneEnviar = (Button) v.findViewById(R.id.fane_bt_enviar);
		spFaneDepartamento = v.findViewById(R.id.fane_sp_departamento);
		spFaneMunicipio = v.findViewById(R.id.fane_sp_municipio);
		etFaneDescripcion = v.findViewById(R.id.fane_et_descripcion);
		etFaneDireccion = v.findViewById(R.id.fane_et_direccion);
		cbFaneAnonimo = v.findViewById(R.id.fane_cb_anonimo);
		llFaneAnonimo = v.findViewById(R.id.fane_ll_anonimo);
		etFaneNombre = v.findViewById(R.id.fane_et_nombre);
		etFaneTelefono = v.findViewById(R.id.fane_et_telefono);
		etFaneCorreo = v.findViewById(R.id.fane_et_correo);
		etFaneFecha = v.findViewById(R.id.fane_et_fecha);
		ibFaneSeleccionarFecha = v.findViewById(R.id.fane_ib_seleccionar_fecha);
		ibFaneLimpiarFecha = v.findViewById(R.id.fane_ib_limpiar_fecha);
		etFaneHora = v.findViewById(R.id.fane_et_hora);
		ibFaneSeleccionarHora = v.findViewById(R.id.fane_ib_seleccionar_hora);
		ibFaneLimpiarHora = v.findViewById(R.id.fane_ib_limpiar_hora);
		tvFaneAlerta = v.findViewById(R.id.fane_tv_alerta);

		spFaneDepartamento.setTitle("Seleccione");
		spFaneDepartamento.setPositiveButton("Cancelar");
		spFaneMunicipio.setTitle("Seleccione");
		spFaneMunicipio.setPositiveButton("Cancelar");

		MpDescripcionCatalogoArrayAdapter departamentoAdapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.DEPARTAMENTO);

		spFaneDepartamento.setAdapter(departamentoAdapter);

		// Choosing a department replaces the municipality adapter with one filtered by the
		// department's id, so any earlier municipality choice is dropped. A Spinner also reports
		// its initial selection, so municipalities load once as soon as the department adapter is
		// set.
		spFaneDepartamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spFaneDepartamento.getSelectedItem();
				MpDescripcionCatalogoArrayAdapter adapter = MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.MUNICIPIO, departamento.getId_mp_descripcion_catalogo());
				spFaneMunicipio.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ibFaneSeleccionarFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog receives the shared calendar; the callback writes the chosen day back
				// into it and shows it in the dd/MM/yyyy text produced by DateUtil.
				DatePickerDialog datePickerDialog = DialogoUtil.crearDatePicker(getActivity(), fechaHechoCalendar, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						fechaHechoCalendar.set(Calendar.YEAR, year);
						fechaHechoCalendar.set(Calendar.MONTH, month);
						fechaHechoCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						etFaneFecha.setText(DateUtil.formatearddMMYYYY(fechaHechoCalendar.getTime()));
					}
				});
				datePickerDialog.show();
			}
		});

		ibFaneLimpiarFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				etFaneFecha.setText(null);
			}
		});

		// Tapping the date field acts like the picker button, so the text is normally entered
		// through the picker.
		etFaneFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibFaneSeleccionarFecha.performClick();
			}
		});

		ibFaneSeleccionarHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog timePickerDialog = DialogoUtil.crearTimePicker(getActivity(), fechaHechoCalendar, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Only hour and minute are set. The field shows them as "HH:mm", which is
						// the form validarInformacion later joins to the date text.
						fechaHechoCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						fechaHechoCalendar.set(Calendar.MINUTE, minute);
						SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
						etFaneHora.setText(timeFormat.format(fechaHechoCalendar.getTime()));
					}
				});
				timePickerDialog.show();
			}
		});

		ibFaneLimpiarHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				etFaneHora.setText(null);
			}
		});

		etFaneHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibFaneSeleccionarHora.performClick();
			}
		});

		// A click listener rather than a change listener reacts only to user taps. Checking the
		// box hides the identity block and empties it, so an anonymous report sends blank name and
		// e-mail.
		cbFaneAnonimo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox check = (CheckBox) v;
				if (check.isChecked()) {
					llFaneAnonimo.setVisibility(View.GONE);
					etFaneNombre.setText(null);
					etFaneTelefono.setText(null);
					etFaneCorreo.setText(null);
				} else {
					llFaneAnonimo.setVisibility(View.VISIBLE);
				}
			}
		});

		btFaneEnviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless validation passes and the user then presses OK in the
				// confirmation dialog; cancelling does nothing.
				if (validarInformacion()) {
					DialogoUtil.mostrarAlertaConfirmacion(getActivity(),
									getString(R.string.title_reporte_confirmacion),
									getString(R.string.message_reporte_confirmacion),
									new DialogoUtil.OnOkListener() {
										@Override
										public void onOk() {
											enviarInformacion();
										}
									},
									new DialogoUtil.OnCancelListener() {
										@Override
										public void onCancel() {
										}
									})
							.show();
				}
			}
		});

		// Runs after all listeners are set, so the catalog warning reflects the local database
		// when the view is built.
		validarCatalogos();

		return v;
	}

	/**
	 * Every check runs, not just the first failing one. Missing fields go in as required labels
	 * and format problems as extra messages in one MensajeValidacion, so the user sees every
	 * problem in a single dialog.
	 */
	private boolean validarInformacion() {
		DataUtil.MensajeValidacion mensaje = new DataUtil.MensajeValidacion(getActivity());

		MpDescripcionCatalogo departamento;
		MpDescripcionCatalogo municipio;

		if (spFaneDepartamento.getSelectedItem() == null) {
			mensaje.agregarRequerido(getString(R.string.fane_label_departamento));
		} else {
			departamento = (MpDescripcionCatalogo) spFaneDepartamento.getSelectedItem();

			// An entry whose long id is negative counts as no department chosen, the same as a
			// null selection.
			if (departamento.getLongId_mp_descripcion_catalogo() < 0) {
				mensaje.agregarRequerido(getString(R.string.fane_label_departamento));
			}
		}

		if (spFaneMunicipio.getSelectedItem() == null) {
			mensaje.agregarRequerido(getString(R.string.fane_label_municipio));
		} else {
			municipio = (MpDescripcionCatalogo) spFaneMunicipio.getSelectedItem();

			if (municipio.getLongId_mp_descripcion_catalogo() < 0) {
				mensaje.agregarRequerido(getString(R.string.fane_label_municipio));
			}
		}

		if (DataUtil.ifBlankReturnNullElseTrim(etFaneDireccion.getText()) == null) {
			mensaje.agregarRequerido(getString(R.string.fane_label_direccion));
		}

		if (DataUtil.ifBlankReturnNullElseTrim(etFaneDescripcion.getText()) == null) {
			mensaje.agregarRequerido(getString(R.string.fane_label_descripcion));
		}

		String fecha = DataUtil.ifBlankReturnNullElseTrim(etFaneFecha.getText());
		if (fecha == null) {
			mensaje.agregarRequerido(getString(R.string.fane_label_fecha));
		} else if (DateUtil.parsearddMMYYYY(fecha).getTime() > System.currentTimeMillis()) {
			mensaje.agregarMensajeExtra(getString(R.string.fane_error_fecha_no_valida));
		}

		String hora = DataUtil.ifBlankReturnNullElseTrim(etFaneHora.getText());
		if (hora == null) {
			mensaje.agregarRequerido(getString(R.string.fane_label_hora));
		}

		if (hora != null && fecha != null) {
			// The two texts are joined with a space, for example date text plus " 14:30", and
			// parsed together. This check runs only when both are present, so a missing field
			// never reaches the parser.
			if (DateUtil.parsearddMMYYYYHHmm(fecha + " " + hora).getTime() > System.currentTimeMillis()) {
				mensaje.agregarMensajeExtra(getString(R.string.fane_error_hora_no_valida));
			}
		}

		if (!cbFaneAnonimo.isChecked()) {
			if (DataUtil.ifBlankReturnNullElseTrim(etFaneNombre.getText()) == null) {
				mensaje.agregarRequerido(getString(R.string.fane_label_nombre));
			}
			String telefono = DataUtil.ifBlankReturnNullElseTrim(etFaneTelefono.getText());
			if (telefono == null) {
				mensaje.agregarRequerido(getString(R.string.fane_label_telefono));
			} else if (telefono.length() != 8) {
				mensaje.agregarMensajeExtra(getString(R.string.fane_error_telefono_longitud));
			}
			String correo = DataUtil.ifBlankReturnNullElseTrim(etFaneCorreo.getText());
			if (correo == null) {
				mensaje.agregarRequerido(getString(R.string.fane_label_correo_electronico));
			} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(correo).matches()) {
				mensaje.agregarMensajeExtra(getString(R.string.fane_error_correo_electronico_formato));
			}
		}

		if (mensaje.tieneMensajes()) {
			DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_informacion),
							mensaje.toString(),
							new DialogoUtil.OnOkListener() {
								@Override
								public void onOk() {

								}
							})
					.show();
			return false;
		} else {
			return true;
		}
	}

	private void enviarInformacion() {
		AlertaNinaEmbarazada info = new AlertaNinaEmbarazada();
		MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spFaneDepartamento.getSelectedItem();
		MpDescripcionCatalogo municipio = (MpDescripcionCatalogo) spFaneMunicipio.getSelectedItem();
		// Validation read getLongId_mp_descripcion_catalogo, but the request carries
		// getId_mp_descripcion_catalogo converted with Integer.valueOf.
		info.setIdDepto(Integer.valueOf(departamento.getId_mp_descripcion_catalogo()));
		info.setIdMunicipio(Integer.valueOf(municipio.getId_mp_descripcion_catalogo()));
		info.setDescripcion(etFaneDescripcion.getText().toString());
		info.setDireccion(etFaneDireccion.getText().toString());
		// Date and time come from fechaHechoCalendar, not from the validated text fields,
		// reformatted as yyyy-MM-dd and HH:mm:ss.
		info.setFecha(DateUtil.formatearyyyy_MM_dd(fechaHechoCalendar.getTime()));
		info.setHora(DateUtil.formatearHHmmss(fechaHechoCalendar.getTime()));
		info.setAnonimo(cbFaneAnonimo.isChecked());
		info.setNombre(etFaneNombre.getText().toString());
		// An empty phone, as in the anonymous case, is sent as 0. A valid eight-digit number such
		// as 99999999 fits in an int.
		info.setTelefono(Integer.parseInt(etFaneTelefono.getText().toString().isEmpty() ? "0" : etFaneTelefono.getText().toString()));
		info.setCorreo(etFaneCorreo.getText().toString());
		EnvioReporteAlertaNinaEmbarazadaRequest reporteAlertaNinaEmbarazadaRequest = new EnvioReporteAlertaNinaEmbarazadaRequest();
		reporteAlertaNinaEmbarazadaRequest.setInfo(info);
		reporteAlertaNinaEmbarazadaRequest.setUsuario("USUARIOMOVIL");
		reporteAlertaNinaEmbarazadaRequest.setInstitucion("MP");
		reporteAlertaNinaEmbarazadaRequest.setAplicacion("APP");
		reporteAlertaNinaEmbarazadaRequest.setAgencia("MP001");
		reporteAlertaNinaEmbarazadaRequest.setMotivo("CONSUMO DE SERVICIO PARA ENVIO DE REPORTE DE ALERTA NIÑA EMBARAZADA");

		// The 1000 passed here is the code that onResponse matches, and this fragment is the
		// callback that receives the result.
		webServicesOperations.RecepcionAlerta(23, reporteAlertaNinaEmbarazadaRequest, 1000, 0L, IConstant.mp_tipo_alerta.nina_embarazada.getConstant(), this);
	}

	private void limpiarFormulario() {
		// Moving back to the first department also rebuilds the municipality list through the
		// selection listener, provided the selection actually changes.
		spFaneDepartamento.setSelection(0);
		etFaneDescripcion.setText(null);
		etFaneDireccion.setText(null);
		// setChecked does not fire the checkbox's click listener, so the identity block has to be
		// shown again here by hand.
		cbFaneAnonimo.setChecked(false);
		llFaneAnonimo.setVisibility(View.VISIBLE);
		etFaneNombre.setText(null);
		etFaneTelefono.setText(null);
		etFaneCorreo.setText(null);
		etFaneFecha.setText(null);
		etFaneHora.setText(null);
	}

	/**
	 * If any catalog has no child entries, the warning text is shown. Any exception is swallowed,
	 * which leaves the warning hidden. The database is closed in finally whether or not the check
	 * succeeds.
	 */
	private void validarCatalogos() {
		MpCatalogoDbAction mpCatalogoDb = new MpCatalogoDbAction(getActivity());
		try {
			if (mpCatalogoDb.allCatalogosHaveChildren()) {
				catalogosCargados = true;
			} else {
				tvFaneAlerta.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {

		} finally {
			mpCatalogoDb.closeDB();
		}
	}

	@Override
	public void onResponse(int codigo, Object datos, Object otrosDatos) {
		// The form is cleared only when the report was sent; connection and server errors keep
		// the user's data for a retry.
		if (codigo == 1000) {
			// Calls with any other code are ignored. For 1000, the data is expected to be an
			// EnvioAlertaResponse.
			EnvioAlertaResponse envioAlertaResponse = (EnvioAlertaResponse) datos;
			if (!envioAlertaResponse.isErrorConexion()) {
				// An error id of 0 is the only outcome treated as success. Any other id shows the
				// internal-error dialog and keeps the form contents.
				if(envioAlertaResponse.getIdError() == 0){
					limpiarFormulario();
					DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.title_reporte_envio),
									getString(R.string.message_reporte_alerta_envio),
									new DialogoUtil.OnOkListener() {
										@Override
										public void onOk() {

										}
									})
							.show();
				}else{
					DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.title_internal_error),
									getString(R.string.message_internal_error),
									new DialogoUtil.OnOkListener() {
										@Override
										public void onOk() {

										}
									})
							.show();
				}
			}else{
				DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.title_connection_error),
						getString(R.string.message_connection_error),
						new DialogoUtil.OnOkListener() {
							@Override
							public void onOk() {

							}
						})
						.show();
			}
		}
	}
}
