/*
 * Lets the user edit the purchase and service-suspension details of one phone inside the Fenomeno
 * passed in the fragment arguments. onCreateView picks the Telefono at the given index, fills the
 * form from it and wires the suspension-date controls. ingresarInfoFenomeno later copies the form
 * back into that same Telefono object, so it must run after the view exists. The "suspension
 * requested" checkbox enables or disables both date buttons, and a Calendar field carries the
 * chosen date between the picker and the text field. Boolean fields are kept on the Telefono as
 * the strings "true" or "false".
 */
package com.mp.activity.denuncia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;

import java.util.Calendar;

public class FragmentTabCelularInfoAdicionalDenunciante extends Fragment {

	/**
	 * Host activity, cast directly, so any other host type throws ClassCastException; it serves as
	 * the context for the date picker dialog.
	 */
	private ActivityMenuLateral activityMenuLateral;

	private Fenomeno fenomeno;
	/**
	 * The entry every load and save in this fragment reads from and writes to.
	 */
	private WrpFenomeno.Telefono telefono;

	private TextView tvFtciadTitulo;

	private EditText etFtciadNumeroDeFactura, etFtciadLugarDeCompra, etFtciadFechaSuspensionServicio;
	private CheckBox cbFtciaFacturaANombreDeDenunciante, cbFtciadSolicitoSuspensionDeServicio;
	private ImageButton ibFtciadSeleccionarFechaSuspensionServicio, ibFtciadLimpiarFechaSuspensionServicio;

	/**
	 * Date handed to the picker; it is updated on each date set and never cleared.
	 */
	private Calendar fechaSuspensionCalendar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		activityMenuLateral = (ActivityMenuLateral) getActivity();
		fenomeno = (Fenomeno) getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
    int indexTelefono = getArguments().getInt(IConstant.DenunciaElectronicaVariables.indexTelefono.name());
    telefono = (WrpFenomeno.Telefono) fenomeno.getWrpFenomeno().getTelefonos().get(indexTelefono);

		// The Calendar starts at the current time and is replaced by the stored day-month-year
		// date when one exists, so the picker opens on the saved date instead of today.
		fechaSuspensionCalendar = Calendar.getInstance();

		// Cargar
		if (telefono.getFechaSuspension() != null)
			fechaSuspensionCalendar.setTime(DateUtil.parsearddMMYYYY(telefono.getFechaSuspension()));

		View view = inflater.inflate(R.layout.fragment_tab_celular_info_adicional_denunciante,
				container, false);

		tvFtciadTitulo = (TextView) view.findViewById(R.id.ftciad_tv_titulo);
		// Must follow both the title lookup and the fenomeno assignment, since cargarEstilosVista
		// reads both.
		cargarEstilosVista();

		etFtciadNumeroDeFactura = (EditText) view.findViewById(R.id.ftciad_et_numero_factura);
		cbFtciaFacturaANombreDeDenunciante = (CheckBox) view.findViewById(R.id.ftciad_cb_factura_a_nombre_de_denunciante);
		etFtciadLugarDeCompra = (EditText) view.findViewById(R.id.ftciad_et_lugar_de_compra);
		cbFtciadSolicitoSuspensionDeServicio = (CheckBox) view.findViewById(R.id.ftciad_cb_solicito_suspension_de_servicio);
		etFtciadFechaSuspensionServicio = (EditText) view.findViewById(R.id.ftciad_et_fecha_suspension_servicio);
		ibFtciadSeleccionarFechaSuspensionServicio = (ImageButton) view.findViewById(R.id.ftciad_ib_seleccionar_fecha_suspension_servicio);
		ibFtciadLimpiarFechaSuspensionServicio = (ImageButton) view.findViewById(R.id.ftciad_ib_limpiar_fecha_suspension_servicio);

		// Registered before the stored values are loaded, so the setChecked call further down
		// fires it whenever the stored value differs from the layout's initial state, syncing the
		// buttons with the data.
		cbFtciadSolicitoSuspensionDeServicio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ibFtciadSeleccionarFechaSuspensionServicio.setEnabled(isChecked);
				// The clear button always follows the select button's enabled state.
				ibFtciadLimpiarFechaSuspensionServicio.setEnabled(ibFtciadSeleccionarFechaSuspensionServicio.isEnabled());
			}
		});

		ibFtciadSeleccionarFechaSuspensionServicio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogoUtil
						.crearDatePicker(
								activityMenuLateral,
								fechaSuspensionCalendar,
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
										// The picker's month is zero-based like Calendar.MONTH, so
										// it is set as given; picking 5 March arrives as
										// monthOfYear 2.
										fechaSuspensionCalendar.set(Calendar.YEAR, year);
										fechaSuspensionCalendar.set(Calendar.MONTH, monthOfYear);
										fechaSuspensionCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

										// The formatted text, not the Calendar, is what
										// ingresarInfoFenomeno saves.
										etFtciadFechaSuspensionServicio.setText(DateUtil.formatearddMMYYYY(fechaSuspensionCalendar.getTime()));
									}
								}).show();
			}
		});

		etFtciadFechaSuspensionServicio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibFtciadSeleccionarFechaSuspensionServicio.performClick();
			}
		});

		ibFtciadLimpiarFechaSuspensionServicio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the text is emptied; the Calendar keeps the last date, so the picker
				// reopens on it.
				etFtciadFechaSuspensionServicio.setText(null);
			}
		});

		ViewUtil.ocultarTecladoEditText(
				etFtciadNumeroDeFactura,
				etFtciadLugarDeCompra);

		// Cargar valores
		etFtciadNumeroDeFactura.setText(telefono.getNoFactura());
		// Boolean.valueOf yields true only for "true" in any letter case; null or any other string
		// leaves the box unchecked.
		cbFtciaFacturaANombreDeDenunciante.setChecked(Boolean.valueOf(telefono.getaNombreDelDenuncianteFactura()));
		etFtciadLugarDeCompra.setText(telefono.getLugarCompra());
		cbFtciadSolicitoSuspensionDeServicio.setChecked(Boolean.valueOf(telefono.getSolicitudSuspension()));
		etFtciadFechaSuspensionServicio.setText(telefono.getFechaSuspension());

		return view;
	}

	/**
	 * Blank fields are stored as null and other values are trimmed; the checkboxes are stored as
	 * "true" or "false".
	 */
	public void ingresarInfoFenomeno() {
		// Guardar
		telefono.setNoFactura(
				DataUtil.ifBlankReturnNullElseTrim(
						etFtciadNumeroDeFactura.getText()));

		telefono.setaNombreDelDenuncianteFactura(
				Boolean.toString(
						cbFtciaFacturaANombreDeDenunciante.isChecked()));

		telefono.setLugarCompra(
				DataUtil.ifBlankReturnNullElseTrim(
						etFtciadLugarDeCompra.getText()));

		// When no suspension was requested, the field is emptied first so the saved date becomes
		// null and no date is kept alongside a false request.
		if (!cbFtciadSolicitoSuspensionDeServicio.isChecked())
			etFtciadFechaSuspensionServicio.setText("");
		telefono.setSolicitudSuspension(
				Boolean.toString(
						cbFtciadSolicitoSuspensionDeServicio.isChecked()));

		telefono.setFechaSuspension(
				DataUtil.ifBlankReturnNullElseTrim(
						etFtciadFechaSuspensionServicio.getText()));
	}

	/**
	 * Only the two cellphone types recolor the title; any other type keeps the layout's color.
	 */
	public void cargarEstilosVista() {
		if (IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
			int colorTitulo = getResources().getColor(R.color.robo_celular_color_titulo);
			tvFtciadTitulo.setTextColor(colorTitulo);
		} else if (IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
			int colorTitulo = getResources().getColor(R.color.extravio_celular_color_titulo);
			tvFtciadTitulo.setTextColor(colorTitulo);
		}
	}

}
