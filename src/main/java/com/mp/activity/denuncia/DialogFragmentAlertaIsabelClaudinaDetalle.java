/*
 * Shows a dialog where a user files a report about a bulletin passed in through the fragment
 * arguments. The bulletin's name and age are shown read-only. The user fills in place, date, time,
 * details and, unless anonymous, contact data. On send, validarInformacion collects every problem
 * into one message. Only when it passes and the user confirms does enviarInformacion build the
 * request and hand it to WebServicesOperations with this fragment as callback. onResponse then
 * clears the form on success or keeps it for a retry.
 */
package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.interfaces.Response;
import com.mp.server.db.base.EnvioAlertaResponse;
import com.mp.server.db.base.EnvioReporteAlertaIsabelClaudinaRequest;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.wrp.AlertaIsabelClaudina;
import com.mp.wrp.BoletinIsabelClaudina;
import com.mp.ws.WebServicesOperations;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Receives the web service reply through Response.OnResponse, so the request code passed in
 * enviarInformacion must match the one checked in onResponse.
 */
public class DialogFragmentAlertaIsabelClaudinaDetalle extends DialogFragment implements Response.OnResponse {
	public static final String TAG = DialogFragmentAlertaIsabelClaudinaDetalle.class.getSimpleName();

	WebServicesOperations webServicesOperations;
	private Response.OnResponse response;

	private Bundle boletinInfo;
	private BoletinIsabelClaudina boletinIC;

	private Button btDfaicdCancelar;
	private Button btDfaicdEnviar;

	private TextView tvDfaicdNombreVictima;
	private TextView tvDfaicdEdad;
	private EditText etDfaicdNombre;
	private EditText etDfaicdTelefono;
	private SearchableSpinner spDfaicdDepartamento;
	private SearchableSpinner spDfaicdMunicipio;
	private EditText etDfaicdObservaciones;
	private EditText etDfaicdDireccion;
	private CheckBox cbDfaicdAnonimo;

	private LinearLayout llDfaicdAnonimo;

	private EditText etDfaicdCorreo;
	private EditText etDfaicdFecha;
	private ImageButton ibDfaicdSeleccionarFecha;
	private ImageButton ibDfaicdLimpiarFecha;
	private EditText etDfaicdHora;
	private ImageButton ibDfaicdSeleccionarHora;
	private ImageButton ibDfaicdLimpiarHora;
	/**
	 * Shared by the date and time pickers and read at send time; only the fields the pickers set
	 * change, so seconds and milliseconds stay from when the fragment was created.
	 */
	private Calendar fechaHechoCalendar = Calendar.getInstance();

	private TextView tvDfaicdAlerta;

	/**
	 * Set to true only when validarCatalogos finds every catalog populated.
	 */
	private Boolean catalogosCargados = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boletinInfo = getArguments();
		// Arguments must be set and must hold a Parceler-wrapped bulletin under "boletinIC", or
		// this line fails before any view exists.
		boletinIC = Parcels.unwrap(boletinInfo.getParcelable("boletinIC"));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_alerta_isabel_claudina_detalle, null);

		// Created here rather than in onCreate because it needs the attached activity, which
		// onCreateDialog can rely on.
		webServicesOperations = new WebServicesOperations(getActivity());

		btDfaicdCancelar = (Button) view.findViewById(R.id.dfaicd_bt_cancelar);
		btDfaicdEnviar = (Button) view.findViewById(R.id.dfaicd_bt_enviar);

		tvDfaicdNombreVictima = (TextView) view.findViewById(R.id.dfaicd_tv_nombre_victima);
		tvDfaicdEdad = (TextView) view.findViewById(R.id.dfaicd_tv_edad);
		etDfaicdNombre = (EditText) view.findViewById(R.id.dfaicd_et_nombre);
		etDfaicdTelefono = (EditText) view.findViewById(R.id.dfaicd_et_telefono);
		spDfaicdDepartamento = view.findViewById(R.id.dfaicd_sp_departamento);
		spDfaicdMunicipio = view.findViewById(R.id.dfaicd_sp_municipio);
		etDfaicdObservaciones = view.findViewById(R.id.dfaicd_et_observaciones);
		etDfaicdDireccion = view.findViewById(R.id.dfaicd_et_direccion);
		cbDfaicdAnonimo = view.findViewById(R.id.dfaicd_cb_anonimo);

		llDfaicdAnonimo = view.findViewById(R.id.dfaicd_ll_anonimo);
		etDfaicdNombre = (EditText) view.findViewById(R.id.dfaicd_et_nombre);
		etDfaicdTelefono = (EditText) view.findViewById(R.id.dfaicd_et_telefono);
		etDfaicdCorreo = (EditText) view.findViewById(R.id.dfaicd_et_correo);
		etDfaicdFecha = view.findViewById(R.id.dfaicd_et_fecha);
		ibDfaicdSeleccionarFecha = view.findViewById(R.id.dfaicd_ib_seleccionar_fecha);
		ibDfaicdLimpiarFecha = view.findViewById(R.id.dfaicd_ib_limpiar_fecha);
		etDfaicdHora = view.findViewById(R.id.dfaicd_et_hora);
		ibDfaicdSeleccionarHora = view.findViewById(R.id.dfaicd_ib_seleccionar_hora);
		ibDfaicdLimpiarHora = view.findViewById(R.id.dfaicd_ib_limpiar_hora);

		tvDfaicdAlerta = view.findViewById(R.id.dfaicd_tv_alerta);

		tvDfaicdNombreVictima.setText(boletinIC.getNombre());
		// The age is shown as a number followed by "años", e.g. 34 becomes "34 años".
		tvDfaicdEdad.setText(String.valueOf(boletinIC.getEdad()) + " años");

		spDfaicdDepartamento.setTitle("Seleccione");
		spDfaicdDepartamento.setPositiveButton("Cancelar");

		spDfaicdMunicipio.setTitle("Seleccione");
		spDfaicdMunicipio.setPositiveButton("Cancelar");

		MpDescripcionCatalogoArrayAdapter adapterDepartamento = MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.DEPARTAMENTO);

		spDfaicdDepartamento.setAdapter(adapterDepartamento);

		// Each department choice builds a new municipality adapter filtered by that department's
		// id, so municipalities always belong to the selected department. Replacing the adapter
		// also drops any earlier municipality choice.
		spDfaicdDepartamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spDfaicdDepartamento.getSelectedItem();

				MpDescripcionCatalogoArrayAdapter adapterMunicipio = MpDescripcionCatalogoArrayAdapter.crearAdapter(getActivity(), IConstant.MpCatalogoTipo.MUNICIPIO,
						departamento.getId_mp_descripcion_catalogo());
				spDfaicdMunicipio.setAdapter(adapterMunicipio);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		ibDfaicdSeleccionarFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the calendar's current value, so a second pick starts from
				// the last chosen date.
				DatePickerDialog dialog = DialogoUtil.crearDatePicker(getActivity(), fechaHechoCalendar, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						// Guardar la fecha seleccionada
						fechaHechoCalendar.set(Calendar.YEAR, year);
						fechaHechoCalendar.set(Calendar.MONTH, month);
						fechaHechoCalendar.set(Calendar.DAY_OF_MONTH, day);

						// Mostrar la fecha seleccionada
						etDfaicdFecha.setText(DateUtil.formatearddMMYYYY(fechaHechoCalendar.getTime()));
					}
				});

				// Mostrar el diálogo
				dialog.show();
			}
		});

		ibDfaicdLimpiarFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the text is cleared; fechaHechoCalendar keeps the old date, but validation
				// still fails until a date is picked again.
				etDfaicdFecha.setText(null);
			}
		});

		etDfaicdFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text field opens the same picker as the button.
				ibDfaicdSeleccionarFecha.performClick();
			}
		});

		ibDfaicdSeleccionarHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes into the same calendar as the date picker, so date and time can be chosen
				// in any order without overwriting each other.
				TimePickerDialog dialog = DialogoUtil.crearTimePicker(getActivity(), fechaHechoCalendar, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int hour, int minute) {
						// Guardar la hora seleccionada
						fechaHechoCalendar.set(Calendar.HOUR_OF_DAY, hour);
						fechaHechoCalendar.set(Calendar.MINUTE, minute);

						// Formatear la hora seleccionada y mostrarla en el EditText
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
						String horaSeleccionada = sdf.format(fechaHechoCalendar.getTime());

						// Mostrar la hora seleccionada
						etDfaicdHora.setText(horaSeleccionada);
					}
				});

				// Mostrar el diálogo
				dialog.show();
			}
		});

		ibDfaicdLimpiarHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etDfaicdHora.setText(null);
			}
		});

		etDfaicdHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibDfaicdSeleccionarHora.performClick();
			}
		});

		cbDfaicdAnonimo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				// Hiding the contact block also empties its fields, so an anonymous report sends
				// empty strings for name, phone and email.
				if (cb.isChecked()) {
					llDfaicdAnonimo.setVisibility(View.GONE);

					etDfaicdNombre.setText(null);
					etDfaicdTelefono.setText(null);
					etDfaicdCorreo.setText(null);
				} else {
					llDfaicdAnonimo.setVisibility(View.VISIBLE);
				}
			}
		});

		btDfaicdCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		btDfaicdEnviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmation dialog only appears after validation passes. Cancelling it
				// leaves the form untouched.
				if (validarInformacion()) {
					AlertDialog.Builder dialog = DialogoUtil.mostrarAlertaConfirmacion(getActivity(), getString(R.string.title_reporte_confirmacion),
							getString(R.string.message_reporte_confirmacion), new DialogoUtil.OnOkListener() {
								@Override
								public void onOk() {
									enviarInformacion();
								}
							}, new DialogoUtil.OnCancelListener() {
								@Override
								public void onCancel() {

								}
							});

					dialog.show();
				}
			}
		});

		builder.setView(view);

		// Runs before the dialog is built, so the catalog warning is already visible when the
		// dialog first shows.
		validarCatalogos();

		return builder.create();
	}

	/**
	 * Checks every rule before deciding and collects required fields and extra errors in one
	 * message. The user sees all problems at once in a single alert, and the method returns false
	 * if there are any.
	 */
	public boolean validarInformacion() {
		DataUtil.MensajeValidacion mv = new DataUtil.MensajeValidacion(getActivity());

		if (spDfaicdDepartamento.getSelectedItem() == null) {
			mv.agregarRequerido(getString(R.string.dfaicd_label_departamento));
		} else {
			MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spDfaicdDepartamento.getSelectedItem();

			// An entry with a negative id counts as no choice, the same as a null selection.
			if (departamento.getLongId_mp_descripcion_catalogo() < 0) {
				mv.agregarRequerido(getString(R.string.dfaicd_label_departamento));
			}
		}

		if (spDfaicdMunicipio.getSelectedItem() == null) {
			mv.agregarRequerido(getString(R.string.dfaicd_label_municipio));
		} else {
			MpDescripcionCatalogo municipio = (MpDescripcionCatalogo) spDfaicdMunicipio.getSelectedItem();

			if (municipio.getLongId_mp_descripcion_catalogo() < 0) {
				mv.agregarRequerido(getString(R.string.dfaicd_label_municipio));
			}
		}

		// Blank or whitespace-only text counts as missing.
		if (DataUtil.ifBlankReturnNullElseTrim(etDfaicdDireccion.getText()) == null) {
			mv.agregarRequerido(getString(R.string.dfaicd_label_direccion));
		}

		if (DataUtil.ifBlankReturnNullElseTrim(etDfaicdObservaciones.getText()) == null) {
			mv.agregarRequerido(getString(R.string.dfaicd_label_observaciones));
		}

		String fechaStr = DataUtil.ifBlankReturnNullElseTrim(etDfaicdFecha.getText());

		if (fechaStr == null) {
			mv.agregarRequerido(getString(R.string.dfaicd_label_fecha));
		} else {
			// The date alone is parsed at midnight, so today passes and tomorrow fails.
			Date fecha = DateUtil.parsearddMMYYYY(fechaStr);

			if (fecha.getTime() > System.currentTimeMillis()) {
				mv.agregarMensajeExtra(getString(R.string.dfaicd_error_fecha_no_valida));
			}
		}

		String horaStr = DataUtil.ifBlankReturnNullElseTrim(etDfaicdHora.getText());
		if (horaStr == null) {
			mv.agregarRequerido(getString(R.string.dfaicd_label_hora));
		}

		// The time is only checked together with the date. With today's date and a time one hour
		// ahead, the date check passes but this one adds the hour error.
		if (horaStr != null && fechaStr != null) {
			Date fecha = DateUtil.parsearddMMYYYYHHmm(fechaStr + " " + horaStr);

			if (fecha.getTime() > System.currentTimeMillis()) {
				mv.agregarMensajeExtra(getString(R.string.dfaicd_error_hora_no_valida));
			}
		}

		// Contact data is only required when the report is not anonymous.
		if (!cbDfaicdAnonimo.isChecked()) {
			if (DataUtil.ifBlankReturnNullElseTrim(etDfaicdNombre.getText()) == null) {
				mv.agregarRequerido(getString(R.string.dfaicd_label_nombre));
			}

			String telefono = DataUtil.ifBlankReturnNullElseTrim(etDfaicdTelefono.getText());

			if (telefono == null) {
				mv.agregarRequerido(getString(R.string.dfaicd_label_telefono));
			} else {
				// Only the trimmed length is checked, not the characters. "5555 1234" has nine
				// characters and fails, while "12345678" passes.
				if (telefono.length() != 8) {
					mv.agregarMensajeExtra(getString(R.string.dfaicd_error_telefono_longitud));
				}
			}

			String correo = DataUtil.ifBlankReturnNullElseTrim(etDfaicdCorreo.getText());

			if (correo == null) {
				mv.agregarRequerido(getString(R.string.dfaicd_label_correo_electronico));
			} else {
				if (!Patterns.EMAIL_ADDRESS.matcher(correo).matches()) {
					mv.agregarMensajeExtra(getString(R.string.dfaicd_error_correo_electronico_formato));
				}
			}
		}

		// Messages are collected before this point, so one alert lists every problem, e.g. a
		// missing address and a bad email together.
		if (mv.tieneMensajes()) {
			DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.alerta_header_informacion), mv.toString(), new DialogoUtil.OnOkListener() {
				@Override
				public void onOk() {

				}
			}).show();

			return false;
		}

		return true;
	}

	/**
	 * Assumes validarInformacion has just passed, so both spinners hold a catalog entry.
	 */
	private void enviarInformacion() {
		AlertaIsabelClaudina info = new AlertaIsabelClaudina();

		MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spDfaicdDepartamento.getSelectedItem();
		MpDescripcionCatalogo municipio = (MpDescripcionCatalogo) spDfaicdMunicipio.getSelectedItem();

		info.setIdDepto(Integer.valueOf(departamento.getId_mp_descripcion_catalogo()));
		info.setIdMunicipio(Integer.valueOf(municipio.getId_mp_descripcion_catalogo()));
		// Observations and address are sent as typed, without the trimming used during validation.
		info.setObservaciones(etDfaicdObservaciones.getText().toString());
		info.setDireccion(etDfaicdDireccion.getText().toString());
		// The date and time come from fechaHechoCalendar, not from the text fields, so the
		// calendar must reflect the last picks.
		info.setFecha(DateUtil.formateardd_MM_yyyyHHmmss(fechaHechoCalendar.getTime()));
		info.setAnonimo(cbDfaicdAnonimo.isChecked());
		info.setNombre(etDfaicdNombre.getText().toString());
		info.setTelefono(etDfaicdTelefono.getText().toString());
		info.setCorreo(etDfaicdCorreo.getText().toString());
		info.setIdInformacionAlerta(boletinIC.getIdInformacionAlerta());
		info.setAgenciaOrigen(boletinIC.getAgenciaOrigen());

		EnvioReporteAlertaIsabelClaudinaRequest request = new EnvioReporteAlertaIsabelClaudinaRequest();
		request.setInfo(info);
		// These request header values are fixed in code; none of them come from the form.
		request.setUsuario("USUARIOMOVIL");

		request.setInstitucion("MP");
		request.setAplicacion("APP");
		request.setAgencia("MP001");

		request.setMotivo("CONSUMO DE SERVICIO PARA ENVIO DE REPORTE DE ALERTA ISABEL CLAUDINA");

		// The code 903 here is the one onResponse checks. Changing one without the other means the
		// reply is ignored.
		webServicesOperations.RecepcionAlerta(24, request, 903, 0L, IConstant.mp_tipo_alerta.isabel_claudina.getConstant(), this);
	}

	/**
	 * Resets the inputs after a successful send. The bulletin's name and age stay, and
	 * fechaHechoCalendar keeps its last value.
	 */
	private void limpiarFormulario() {
		spDfaicdDepartamento.setSelection(0);
		etDfaicdObservaciones.setText(null);
		etDfaicdDireccion.setText(null);
		// setChecked does not fire the checkbox's click listener, so the contact block is shown
		// again by hand.
		cbDfaicdAnonimo.setChecked(false);

		llDfaicdAnonimo.setVisibility(View.VISIBLE);

		etDfaicdNombre.setText(null);
		etDfaicdTelefono.setText(null);
		etDfaicdCorreo.setText(null);

		etDfaicdFecha.setText(null);
		etDfaicdHora.setText(null);
	}

	/**
	 * If any catalog lacks child entries, the warning text is shown and catalogosCargados stays
	 * false. Any exception leaves both as they were.
	 */
	private void validarCatalogos() {
		MpCatalogoDbAction action = new MpCatalogoDbAction(getActivity());

		try {
			if (action.allCatalogosHaveChildren()) {
				catalogosCargados = true;
			} else {
				tvDfaicdAlerta.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {

		} finally {
			// The database is closed on every path, including when the check throws.
			action.closeDB();
		}
	}

	@Override
	public void onResponse(int requestedCode, Object response, Object extras) {
		// Replies for other request codes are ignored.
		if (requestedCode == 903) {
			EnvioAlertaResponse resp = (EnvioAlertaResponse) response;
			// There are three outcomes: a connection error, a server-side error where getIdError
			// is not 0, and success. Only success dismisses the dialog, and only after the user
			// taps OK.
			if (!resp.isErrorConexion()) {
				if (resp.getIdError() == 0) {
					// Only a sent report clears the form; after a connection or server error the
					// user's data stays for a retry.
					limpiarFormulario();
					DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.title_reporte_envio), getString(R.string.message_reporte_alerta_envio),
							new DialogoUtil.OnOkListener() {
								@Override
								public void onOk() {
									dismiss();
								}
							}).show();
				} else {
					DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.title_internal_error), getString(R.string.message_internal_error),
							new DialogoUtil.OnOkListener() {
								@Override
								public void onOk() {

								}
							}).show();
				}
			} else {
				DialogoUtil.mostrarAlertaOK(getActivity(), getString(R.string.title_connection_error), getString(R.string.message_connection_error),
						new DialogoUtil.OnOkListener() {
							@Override
							public void onOk() {

							}
						}).show();
			}
		}
	}

}
