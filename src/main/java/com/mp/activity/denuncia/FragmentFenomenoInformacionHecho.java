/*
 * Shows and edits the second page of a report: residence, place, date and hour range and brief
 * narration, plus incident details for the denuncia_celular and denuncia_objeto_documento types.
 * onCreateView reads a Fenomeno from the arguments and binds the views. It fills the catalogue
 * spinners and restores stored values, and its picker callbacks keep two Calendar fields in step
 * with the date and hour text fields. "Siguiente" runs validarInformacion, then
 * ingresarInfoFenomeno, then empezarSiguienteFragment. The back listener saves through
 * ingresarInfoFenomeno without validating, then pops the back stack and hands back handling to the
 * previous page.
 */
package com.mp.activity.denuncia;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.model.MpDescripcionCatalogo;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.DateUtil;
import com.mp.util.DialogoUtil;
import com.mp.util.FragmentUtil;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.WrpFenomeno;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FragmentFenomenoInformacionHecho extends Fragment {
	/**
	 * Tag string for this fragment. The other fragments this class looks up or adds are named by
	 * their own string literals.
	 */
	public static final String TAG = "FragmentFenomenoInformacionHecho";

	/**
	 * Report taken from the arguments under the fenomeno key. The same reference is put into the
	 * Bundles of the extra-information dialog and of the next fragment, so edits saved here travel
	 * on with it.
	 */
	private Fenomeno fenomeno;

	/**
	 * Residence data read from the report's wrapper. Its zone, department and municipality ids
	 * restore the residence spinners, and ingresarInfoFenomeno writes them back.
	 */
	private WrpFenomeno.PersonaPrincipal personaPrincipal;
	/**
	 * Stays null unless the report type is denuncia_celular or denuncia_objeto_documento. The
	 * restore block in onCreateView and the case-field writes in ingresarInfoFenomeno are gated on
	 * the same condition.
	 */
	private WrpFenomeno.CasoHecho casoHecho;
	/**
	 * First entry of the wrapper's lugaresHecho list. When that list is empty, a new entry is
	 * created and appended, so this page only ever edits index 0.
	 */
	private WrpFenomeno.LugarHecho lugarHecho;
	/**
	 * Date holder whose start and end strings seed the two calendars. ingresarInfoFenomeno
	 * rewrites these strings from the calendars.
	 */
	private WrpFenomeno.FechasHecho fechasHecho;
	/**
	 * Start instant of the incident. It begins at the current time, or at the stored start string
	 * when one exists. The date picker changes its year, month and day, and the start-hour picker
	 * changes its hour and minute.
	 */
	private Calendar fechaHechoCalendar;
	/**
	 * End instant of the incident. The date picker copies the same year, month and day into it,
	 * and the end-hour picker sets only its hour and minute. Start and end therefore fall on the
	 * same day.
	 */
	private Calendar fechaFinalCalendar;

	/**
	 * Host activity, cast in onCreateView. It must be an ActivityMenuLateral, or the cast throws
	 * ClassCastException.
	 */
	private ActivityMenuLateral activityMenuLateral;

	// Componentes graficos
	private ImageView ivFfihHeader;
	/**
	 * Info icon. cargarEstilosVista sets its image per report type.
	 */
	private ImageView ivFfihInformacion;
	private TextView tvFfihTituloInformacionResidencia;
	private TextView tvFfihTituloLugarHecho;
	/**
	 * Incident section title. It is recoloured only for denuncia_objeto_documento.
	 */
	private TextView tvFfihTituloIncidete;
	private Button bFfihRegresar;
	private Button bFfihSiguiente;
	private ImageButton ibFfihInformacionAdicional;
	/**
	 * Incident section. cargarEstilosVista makes it visible only for the two denuncia types, which
	 * are the only types with a casoHecho.
	 */
	private LinearLayout llFfihIncidente;
	private LinearLayout llFfihModoOperandi;
	/**
	 * Weapon-type checkboxes container. It is shown while cbFfihUsoArma is checked. Unchecking
	 * hides it and clears both weapon checkboxes, so a hidden section never keeps a weapon choice.
	 */
	private LinearLayout llFfihArmaAgresor;
	/**
	 * Men and women counts container.
	 */
	private LinearLayout llFfihCantidadPersonas;
	private SearchableSpinner spFfihHechoRealizado;
	private CheckBox cbFfihRobaronOtrasPertenencias;
	/**
	 * Detail text for other belongings. It is enabled only while its checkbox is checked, and
	 * cleared when the checkbox is unchecked.
	 */
	private EditText etFfihRobaronOtrasPertenencias;
	private CheckBox cbFfihUsoArma;
	private CheckBox cbFfihSufrioLesiones;
	/**
	 * Injury detail text. It follows cbFfihSufrioLesiones the same way: enabled when checked,
	 * disabled and emptied when unchecked.
	 */
	private EditText etFfihSufrioLesiones;
	private EditText etFfihMovilizacionAgresor;
	private SearchableSpinner spFfihModoOperandi;
	private CheckBox cbFfihOcurrioSemaforo;
	private EditText etFfihNarracionHecho;
	private SearchableSpinner spFfihZonaResidencia;
	private SearchableSpinner spFfihDepartamentoResidencia;
	private SearchableSpinner spFfihMunicipioResidencia;
	private SearchableSpinner spFfihZonaHecho;
	private SearchableSpinner spFfihDepartamentoHecho;
	private SearchableSpinner spFfihMunicipioHecho;
	private SearchableSpinner spFfihLugarHecho;
	private EditText etFfihFechaHecho;
	private ImageButton ibFfihSeleccionarFechaHecho;
	private EditText etFfihHoraInicial;
	private EditText etFfihHoraFinal;
	private ImageButton ibFfihSeleccionarHoraInicial;
	private ImageButton ibFfihSeleccionarHoraFinal;

	private CheckBox cbFfihArmaBlanca;
	private CheckBox cbFfihArmaFuego;
	/**
	 * Total people field. It is overwritten with the sum of the men and women fields whenever
	 * either of those changes.
	 */
	private EditText etFfihCantidadPersonas;
	private EditText etFfihCantidadHombres;
	private EditText etFfihCantidadMujeres;
	private CheckBox cbFfihMovilizacionPie;
	private CheckBox cbFfihMovilizacionVehiculo;
	private CheckBox cbFfihMovilizacionMoto;
	private CheckBox cbFfihMovilizacionBicicleta;
	private CheckBox cbFfihMovilizacionOtro;
	/**
	 * Free-text escape method. It is visible only while cbFfihMovilizacionOtro is checked, and
	 * emptied when that checkbox is unchecked.
	 */
	private EditText etFfihMovilizacionOtro;

	/**
	 * Android re-creates fragments through a public no-argument constructor. All data arrives
	 * through the arguments Bundle instead.
	 */
	public FragmentFenomenoInformacionHecho() {
		// Required empty public constructor
	}

	/**
	 * Builds the page in a fixed order. It loads model objects, inflates and binds views, applies
	 * type styling, wires listeners, sets adapters, restores stored values, then wires the pickers
	 * and buttons. Each spinner's adapter is set before any setSelection on it, and model objects
	 * are loaded before the views that read them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retener instancia de fragmento
		this.setRetainInstance(true);

		// Ocultar teclado (en caso apareca de un fragmento anterior)
		activityMenuLateral = (ActivityMenuLateral) getActivity();
		// Hides a soft keyboard left open by the previous page.
		ViewUtil.ocultarTeclando(activityMenuLateral);

		// Declarar variables de instancia
		Bundle bundle = getArguments();
		// The arguments must hold a serialized Fenomeno under the enum key name. There is no
		// fallback if they do not.
		fenomeno = (Fenomeno) bundle.getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());
		personaPrincipal = fenomeno.getWrpFenomeno().getPersonaPrincipal();
		// Ensures lugarHecho always refers to an element of the list, so later setters change the
		// list content rather than a detached object.
		if(fenomeno.getWrpFenomeno().getLugaresHecho().size() == 0) {
			lugarHecho = new WrpFenomeno.LugarHecho();
			fenomeno.getWrpFenomeno().getLugaresHecho().add(lugarHecho);
		} else {
			lugarHecho = fenomeno.getWrpFenomeno().getLugaresHecho().get(0);
		}

		fechasHecho = fenomeno.getWrpFenomeno().getFechasHecho();

		// Calendar.getInstance gives the current date and time. It is the default when no start
		// has been stored.
		fechaHechoCalendar = Calendar.getInstance();
		if(fechasHecho.getFechaInicioHecho() != null) {
			fechaHechoCalendar.setTime(DateUtil.parsearddMMYYYYHHmm(fechasHecho.getFechaInicioHecho()));
		}

		fechaFinalCalendar = Calendar.getInstance();
		if(fechasHecho.getFechaFinHecho() != null) {
			fechaFinalCalendar.setTime(DateUtil.parsearddMMYYYYHHmm(fechasHecho.getFechaFinHecho()));
		}

		// Only these two types get a CasoHecho. An existing one is reused, so details typed
		// earlier are restored.
		if (IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno() || IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
			if (fenomeno.getWrpFenomeno().getCasoHecho() == null) {
				casoHecho = new WrpFenomeno.CasoHecho();
				fenomeno.getWrpFenomeno().setCasoHecho(casoHecho);
			} else {
				casoHecho = fenomeno.getWrpFenomeno().getCasoHecho();
			}
		}

		//Declarar componentes grafocos
		final View view = inflater.inflate(R.layout.fragment_fenomeno_informacion_hecho, container, false);
		ivFfihHeader = view.findViewById(R.id.ffih_iv_header);
		ivFfihInformacion = view.findViewById(R.id.ffih_iv_informacion);
		tvFfihTituloInformacionResidencia = view.findViewById(R.id.ffih_tv_titulo_informacion_residencia);
		tvFfihTituloLugarHecho = view.findViewById(R.id.ffih_tv_titulo_lugar_hecho);
		tvFfihTituloIncidete = view.findViewById(R.id.ffih_tv_titulo_incidente);
		bFfihRegresar = view.findViewById(R.id.ffih_b_regresar);
		bFfihSiguiente = view.findViewById(R.id.ffih_b_siguiente);
		ibFfihInformacionAdicional = view.findViewById(R.id.ffih_ib_informacion_adicional);
		llFfihIncidente = view.findViewById(R.id.ffih_ll_incidente);
		llFfihModoOperandi = view.findViewById(R.id.ffih_ll_modo_operandi);
		llFfihArmaAgresor = view.findViewById(R.id.ffih_ll_arma_agresor);
		llFfihCantidadPersonas = view.findViewById(R.id.ffih_ll_cantidad_personas);
		spFfihHechoRealizado = view.findViewById(R.id.ffih_sp_hecho_realizado);
		cbFfihRobaronOtrasPertenencias = view.findViewById(R.id.ffih_cb_robaron_otras_pertenencias);
		etFfihRobaronOtrasPertenencias = view.findViewById(R.id.ffih_et_robaron_otras_pertenencias);
		cbFfihUsoArma = view.findViewById(R.id.ffih_cb_uso_arma);
		cbFfihSufrioLesiones = view.findViewById(R.id.ffih_cb_sufrio_lesiones);
		etFfihSufrioLesiones = view.findViewById(R.id.ffih_et_sufrio_lesiones);
		etFfihMovilizacionAgresor = view.findViewById(R.id.ffih_et_movilizacion_agresor);
		// Sets the search dialog title and the label of its closing button on the searchable
		// spinner.
		spFfihHechoRealizado.setTitle("Seleccionar hecho realizado");
		spFfihHechoRealizado.setPositiveButton("Cerrar");
		spFfihModoOperandi = view.findViewById(R.id.ffih_sp_modo_operandi);
		spFfihModoOperandi.setTitle("Seleccionar modus operandi");
		spFfihModoOperandi.setPositiveButton("Cerrar");
		cbFfihOcurrioSemaforo = view.findViewById(R.id.ffih_cb_ocurrio_semaforo);
		etFfihNarracionHecho = view.findViewById(R.id.ffih_et_narracion_hecho);

		// Must run after the header, icon, titles, buttons and incident layout are bound above,
		// because cargarEstilosVista styles exactly those views.
		cargarEstilosVista();

		spFfihZonaResidencia = view.findViewById(R.id.ffih_sp_zona_residencia);
		spFfihDepartamentoResidencia = view.findViewById(R.id.ffih_sp_departamento_residencia);
		spFfihMunicipioResidencia = view.findViewById(R.id.ffih_sp_municipio_residencia);
		spFfihZonaHecho = view.findViewById(R.id.ffih_sp_zona_hecho);
		spFfihDepartamentoHecho = view.findViewById(R.id.ffih_sp_departamento_hecho);
		spFfihMunicipioHecho = view.findViewById(R.id.ffih_sp_municipio_hecho);
		spFfihLugarHecho = view.findViewById(R.id.ffih_sp_lugar_hecho);
		etFfihFechaHecho = view.findViewById(R.id.ffih_et_fecha_hecho);
		ibFfihSeleccionarFechaHecho = view.findViewById(R.id.ffih_ib_seleccionar_fecha_hecho);
		etFfihHoraInicial = view.findViewById(R.id.ffih_et_hora_inicial);
		etFfihHoraFinal = view.findViewById(R.id.ffih_et_hora_final);
		ibFfihSeleccionarHoraInicial = view.findViewById(R.id.ffih_ib_seleccionar_hora_inicial);
		ibFfihSeleccionarHoraFinal = view.findViewById(R.id.ffih_ib_seleccionar_hora_final);
		cbFfihArmaBlanca = view.findViewById(R.id.ffih_cb_arma_blanca);
		cbFfihArmaFuego = view.findViewById(R.id.ffih_cb_arma_fuego);
		etFfihCantidadPersonas = view.findViewById(R.id.ffih_et_cantidad_personas);
		etFfihCantidadHombres = view.findViewById(R.id.ffih_et_cantidad_hombres);
		etFfihCantidadMujeres = view.findViewById(R.id.ffih_et_cantidad_mujeres);
		cbFfihMovilizacionPie = view.findViewById(R.id.ffih_cb_movilizacion_a_pie);
		cbFfihMovilizacionVehiculo = view.findViewById(R.id.ffih_cb_movilizacion_en_vehiculo);
		cbFfihMovilizacionMoto = view.findViewById(R.id.ffih_cb_movilizacion_en_moto);
		cbFfihMovilizacionBicicleta = view.findViewById(R.id.ffih_cb_movilizacion_en_bicicleta);
		cbFfihMovilizacionOtro = view.findViewById(R.id.ffih_cb_movilizacion_otro);
		etFfihMovilizacionOtro = view.findViewById(R.id.ffih_et_movilizacion_otro);

		spFfihZonaResidencia.setTitle("Seleccionar zona");
		spFfihZonaResidencia.setPositiveButton("Cerrar");
		spFfihDepartamentoResidencia.setTitle("Seleccionar departamento");
		spFfihDepartamentoResidencia.setPositiveButton("Cerrar");
		spFfihMunicipioResidencia.setTitle("Seleccionar municipio");
		spFfihMunicipioResidencia.setPositiveButton("Cerrar");
		spFfihZonaHecho.setTitle("Seleccionar zona");
		spFfihZonaHecho.setPositiveButton("Cerrar");
		spFfihDepartamentoHecho.setTitle("Seleccionar departamento");
		spFfihDepartamentoHecho.setPositiveButton("Cerrar");
		spFfihMunicipioHecho.setTitle("Seleccionar municipio");
		spFfihMunicipioHecho.setPositiveButton("Cerrar");
		spFfihLugarHecho.setTitle("Seleccionar lugar");
		spFfihLugarHecho.setPositiveButton("Cerrar");

		//Recalcular el total de personas involucradas al cambiar hombres o mujeres
		etFfihCantidadHombres.addTextChangedListener(new TextWatcher() {
			// All three callbacks recompute the total. In beforeTextChanged the field still holds
			// its old text, so the value that remains is the one from afterTextChanged. Example:
			// men "2" and women "3" give "5"; a blank field counts as 0.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				totalPersonasInvolucradas();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				totalPersonasInvolucradas();
			}

			@Override
			public void afterTextChanged(Editable s) {
				totalPersonasInvolucradas();
			}
		});
		etFfihCantidadMujeres.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				totalPersonasInvolucradas();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				totalPersonasInvolucradas();
			}

			@Override
			public void afterTextChanged(Editable s) {
				totalPersonasInvolucradas();
			}
		});
		//Listener para cuando sufra lesiones y elija otras pertenencias
		cbFfihSufrioLesiones.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On a click, the checkbox already shows its new state, so isChecked reflects the
				// user's choice.
				CheckBox cbFfihSufrioLesiones = (CheckBox) view;
				if (cbFfihSufrioLesiones.isChecked()) {
					etFfihSufrioLesiones.setEnabled(true);
				} else {
					etFfihSufrioLesiones.setEnabled(false);
					// Clearing keeps no injury detail once the box is unchecked.
					// ingresarInfoFenomeno then stores null for it, because blank text becomes
					// null.
					etFfihSufrioLesiones.setText(null);
				}
			}
		});
		cbFfihRobaronOtrasPertenencias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckBox cbFfihRobaronOtrasPertenencias = (CheckBox) view;
				if (cbFfihRobaronOtrasPertenencias.isChecked()) {
					etFfihRobaronOtrasPertenencias.setEnabled(true);
				} else {
					etFfihRobaronOtrasPertenencias.setEnabled(false);
					etFfihRobaronOtrasPertenencias.setText(null);
				}
			}
		});
		//Listener cuando no usa arma el agresor
		cbFfihUsoArma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckBox cbFfihUsoArma = (CheckBox) view;
				if (cbFfihUsoArma.isChecked()) {
					llFfihArmaAgresor.setVisibility(View.VISIBLE);
				} else {
					// Unchecking clears both weapon types before hiding, so ingresarInfoFenomeno
					// saves false for arma blanca and arma fuego.
					cbFfihArmaBlanca.setChecked(false);
					cbFfihArmaFuego.setChecked(false);
					llFfihArmaAgresor.setVisibility(View.GONE);
				}
			}
		});
		//Listener cuando seleccione otro metedo de huida para moverse
		cbFfihMovilizacionOtro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckBox cbFfihMovilizacionOtro = (CheckBox) view;
				if (cbFfihMovilizacionOtro.isChecked()) {
					etFfihMovilizacionOtro.setVisibility(View.VISIBLE);
				} else {
					etFfihMovilizacionOtro.setVisibility(View.GONE);
					etFfihMovilizacionOtro.setText(null);
				}
			}
		});

		// Cargar adapters en Spinners
		final MpDescripcionCatalogoArrayAdapter adapterZonaResidencia = MpDescripcionCatalogoArrayAdapter.crearAdapterZona(activityMenuLateral);
		this.spFfihZonaResidencia.setAdapter(adapterZonaResidencia);

		final MpDescripcionCatalogoArrayAdapter adapterDeptoResidencia = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.DEPARTAMENTO);
		spFfihDepartamentoResidencia.setAdapter(adapterDeptoResidencia);
		// Each department selection rebuilds the municipality list, filtered by the selected
		// department's catalogue id.
		spFfihDepartamentoResidencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The municipality spinner has no adapter only on the first callback. The stored
				// municipality is therefore restored once; later department changes show the new
				// list at its default position.
				boolean primeraCarga = spFfihMunicipioResidencia.getAdapter() == null;
				// Reads the item from the spinner itself rather than from position. Both refer to
				// the same choice here.
				MpDescripcionCatalogo departamento = (MpDescripcionCatalogo) spFfihDepartamentoResidencia.getSelectedItem();
				final MpDescripcionCatalogoArrayAdapter adapterResidencia = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.MUNICIPIO, departamento.getId_mp_descripcion_catalogo());
				spFfihMunicipioResidencia.setAdapter(adapterResidencia);
				if(primeraCarga)
					spFfihMunicipioResidencia.setSelection(adapterResidencia.obtenerPosicionPorIdDescripcionCatalogo(personaPrincipal.getMuniDomi()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		final MpDescripcionCatalogoArrayAdapter adapterZonaHecho = MpDescripcionCatalogoArrayAdapter.crearAdapterZona(activityMenuLateral);
		this.spFfihZonaHecho.setAdapter(adapterZonaHecho);

		final MpDescripcionCatalogoArrayAdapter adapterDeptoHecho = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.DEPARTAMENTO);
		spFfihDepartamentoHecho.setAdapter(adapterDeptoHecho);
		spFfihDepartamentoHecho.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Same one-time restore as for residence, but it uses the municipality stored in
				// lugarHecho.
				boolean primeraCarga = spFfihMunicipioHecho.getAdapter() == null;
				MpDescripcionCatalogo departamento = (MpDescripcionCatalogo)spFfihDepartamentoHecho.getSelectedItem();
				final MpDescripcionCatalogoArrayAdapter adapterHecho = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.MUNICIPIO, departamento.getId_mp_descripcion_catalogo());
				spFfihMunicipioHecho.setAdapter(adapterHecho);
				if(primeraCarga)
					spFfihMunicipioHecho.setSelection(adapterHecho.obtenerPosicionPorIdDescripcionCatalogo(lugarHecho.getMunicipio()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		// Catalogue of place types for the incident. It has no dependent spinner.
		final MpDescripcionCatalogoArrayAdapter adapterLugarHecho = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.LUGAR_HECHO);
		this.spFfihLugarHecho.setAdapter(adapterLugarHecho);

		final MpDescripcionCatalogoArrayAdapter adapterHechoRealizado = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.HECHO_REALIZADO);
		this.spFfihHechoRealizado.setAdapter(adapterHechoRealizado);

		MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.MOVILIZACION);

		final MpDescripcionCatalogoArrayAdapter adapterModoOperandi = MpDescripcionCatalogoArrayAdapter.crearAdapter(activityMenuLateral, IConstant.MpCatalogoTipo.MODUS_OPERANDI);
		this.spFfihModoOperandi.setAdapter(adapterModoOperandi);

		// Restores residence zone and department from personaPrincipal. Selecting the department
		// later triggers its listener, which loads the municipalities and restores the stored one.
		spFfihZonaResidencia.setSelection(adapterZonaResidencia.obtenerPosicionPorIdDescripcionCatalogo(this.personaPrincipal.getZona()));
		spFfihDepartamentoResidencia.setSelection(adapterDeptoResidencia.obtenerPosicionPorIdDescripcionCatalogo(this.personaPrincipal.getDeptoDomi()));

		// Restores the place fields from lugarHecho. For a newly created entry, the ids are
		// whatever a fresh LugarHecho holds.
		spFfihZonaHecho.setSelection(adapterZonaHecho.obtenerPosicionPorIdDescripcionCatalogo(this.lugarHecho.getZona()));
		spFfihDepartamentoHecho.setSelection(adapterDeptoHecho.obtenerPosicionPorIdDescripcionCatalogo(this.lugarHecho.getDepartamento()));
		spFfihLugarHecho.setSelection(adapterLugarHecho.obtenerPosicionPorIdDescripcionCatalogo(this.lugarHecho.getLugar()));

		etFfihNarracionHecho.setText(this.fenomeno.getWrpFenomeno().getNarracionBreve());

		//INGRESAR VALORES EN VISTA
		if(casoHecho != null) {
			// The stored flags are nullable Booleans. Null leaves the checkbox untouched; unboxing
			// a null would throw.
			if (casoHecho.getSufrioLesiones() != null) {
				cbFfihSufrioLesiones.setChecked(casoHecho.getSufrioLesiones());
				// setChecked does not fire the OnClickListener above, so the enable state that
				// listener would apply is set here by hand.
				if (casoHecho.getSufrioLesiones()) {
					etFfihSufrioLesiones.setEnabled(true);
				}
			}
			spFfihHechoRealizado.setSelection(adapterHechoRealizado.obtenerPosicionPorIdDescripcionCatalogo(casoHecho.getHechoRealizado()));
			spFfihModoOperandi.setSelection(adapterModoOperandi.obtenerPosicionPorIdDescripcionCatalogo(casoHecho.getModusOperandi()));
			etFfihSufrioLesiones.setText(casoHecho.getDetalleSufrioLesiones());
			if (casoHecho.getOtrasPertenencias() != null) {
				cbFfihRobaronOtrasPertenencias.setChecked(casoHecho.getOtrasPertenencias());
				if (casoHecho.getOtrasPertenencias()) {
					etFfihRobaronOtrasPertenencias.setEnabled(true);
				}
			}
			etFfihRobaronOtrasPertenencias.setText(casoHecho.getDetalleOtrasPertenencias());

			if (casoHecho.getUsoArmaAgresor() != null) {
				cbFfihUsoArma.setChecked(casoHecho.getUsoArmaAgresor());
				// Same manual step as the click listener: a stored true shows the weapon-type
				// container.
				if (casoHecho.getUsoArmaAgresor()) {
					llFfihArmaAgresor.setVisibility(View.VISIBLE);
				}
			}

			etFfihMovilizacionAgresor.setText(casoHecho.getDetalleMovilizacion());
			if (casoHecho.getAgresorUsoArmaBlanca() != null) {
				cbFfihArmaBlanca.setChecked(casoHecho.getAgresorUsoArmaBlanca());
			}
			if (casoHecho.getAgresorUsoArmaFuego() != null) {
				cbFfihArmaFuego.setChecked(casoHecho.getAgresorUsoArmaFuego());
			}
			if (casoHecho.getMovilizacionPie() != null) {
				cbFfihMovilizacionPie.setChecked(casoHecho.getMovilizacionPie());
			}
			if (casoHecho.getMovilizacionAutomovil() != null) {
				cbFfihMovilizacionVehiculo.setChecked(casoHecho.getMovilizacionAutomovil());
			}
			if (casoHecho.getMovilizacionMotocicleta() != null) {
				cbFfihMovilizacionMoto.setChecked(casoHecho.getMovilizacionMotocicleta());
			}
			if (casoHecho.getMovilizacionBicicleta() != null) {
				cbFfihMovilizacionBicicleta.setChecked(casoHecho.getMovilizacionBicicleta());
			}
			if (casoHecho.getMovilizacionOtro() != null) {
				cbFfihMovilizacionOtro.setChecked(casoHecho.getMovilizacionOtro());
				// Shows the free-text field for a stored true, mirroring the click listener that
				// setChecked does not trigger.
				if (casoHecho.getMovilizacionOtro()) {
					etFfihMovilizacionOtro.setVisibility(View.VISIBLE);
				}
			}
			etFfihMovilizacionOtro.setText(casoHecho.getOtroMetodoMovilizacion());
			// Setting the women and men fields next fires their TextWatchers, which replace this
			// value with their sum. Example: stored counts "3" women and "2" men leave "5" shown
			// here.
			etFfihCantidadPersonas.setText(casoHecho.getCantidadPersonasInvolucradas());
			etFfihCantidadMujeres.setText(casoHecho.getCantidadMujeresInvolucradas());
			etFfihCantidadHombres.setText(casoHecho.getCantidadHombresInvolucrados());
		}

		// Only the start string fills the date field. The end shares that day, so only its hour is
		// shown.
		if(this.fechasHecho.getFechaInicioHecho() != null) {
			Date fechaParseada = DateUtil.parsearddMMYYYYHHmm(this.fechasHecho.getFechaInicioHecho());
			// The hour and date text come from the same parsed instant, so they agree with
			// fechaHechoCalendar.
			etFfihHoraInicial.setText(DateUtil.formatearHHmm(fechaParseada));
			etFfihFechaHecho.setText(DateUtil.formatearddMMYYYY(fechaParseada));
		} else {
			etFfihHoraInicial.setText(null);
		}

		// When no end is stored, the field stays empty. validarInformacion then reports the hour
		// range as required.
		if(this.fechasHecho.getFechaFinHecho() != null) {
			Date fechaParseada = DateUtil.parsearddMMYYYYHHmm(this.fechasHecho.getFechaFinHecho());
			etFfihHoraFinal.setText(DateUtil.formatearHHmm(fechaParseada));
		} else {
			etFfihHoraFinal.setText(null);
		}

		ibFfihSeleccionarFechaHecho.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker works on fechaHechoCalendar. The listener updates the calendar fields
				// before formatting the text, so the text shows the new day.
				DialogoUtil.crearDatePicker(getActivity(), fechaHechoCalendar, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Hour and minute of the start are kept. Only the day changes.
						fechaHechoCalendar.set(Calendar.YEAR, year);
						fechaHechoCalendar.set(Calendar.MONTH, monthOfYear);
						fechaHechoCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// The end is on the incident's day too.
						fechaFinalCalendar.set(year, monthOfYear, dayOfMonth);
						etFfihFechaHecho.setText(DateUtil.formatearddMMYYYY(fechaHechoCalendar.getTime()));
					}
				}).show();
			}
		});
		// Tapping the text field opens the same picker as the icon button.
		etFfihFechaHecho.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibFfihSeleccionarFechaHecho.performClick();
			}
		});
		ibFfihSeleccionarHoraInicial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view1) {
				// The start-hour picker edits fechaHechoCalendar in place. Its day stays whatever
				// the date picker or stored value set.
				DialogoUtil.crearTimePicker(getActivity(), fechaHechoCalendar, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						fechaHechoCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						fechaHechoCalendar.set(Calendar.MINUTE, minute);
						// Formats as two-digit 24-hour time with minutes, e.g. hour 9 and minute 5
						// give "09:05".
						DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
						etFfihHoraInicial.setText(dateFormat.format(fechaHechoCalendar.getTime()));
					}
				}).show();
			}
		});
		etFfihHoraInicial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view1) {
				ibFfihSeleccionarHoraInicial.performClick();
			}
		});
		ibFfihSeleccionarHoraFinal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view1) {
				// Works on fechaFinalCalendar, which shares its day with the start through the
				// date picker.
				DialogoUtil.crearTimePicker(getActivity(), fechaFinalCalendar, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// The day of the end calendar comes from the date field; only the hour and
						// minute change here.
						fechaFinalCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						fechaFinalCalendar.set(Calendar.MINUTE, minute);
						etFfihHoraFinal.setText(DateUtil.formatearHHmm(fechaFinalCalendar.getTime()));
					}
				}).show();
			}
		});
		etFfihHoraFinal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibFfihSeleccionarHoraFinal.performClick();
			}
		});
		// The clear buttons empty the text only; the calendars keep their values.
		// validarInformacion reads the text, so a cleared field is then reported as required.
		ImageButton ibFfihLimpiarFechaHecho = view.findViewById(R.id.ffih_ib_limpiar_fecha_hecho);
		ibFfihLimpiarFechaHecho.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etFfihFechaHecho.setText(null);
			}
		});
		ImageButton ibFfihLimpiarHoraInicial = view.findViewById(R.id.ffih_ib_limpiar_hora_inicial);
		ibFfihLimpiarHoraInicial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etFfihHoraInicial.setText(null);
			}
		});
		ImageButton ibFfihLimpiarHoraFinal = view.findViewById(R.id.ffih_ib_limpiar_hora_final);
		ibFfihLimpiarHoraFinal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etFfihHoraFinal.setText(null);
			}
		});

		// Saving happens only after validation passes, and before navigation, so the next fragment
		// receives the updated fenomeno.
		bFfihSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(validarInformacion()) {
					ingresarInfoFenomeno();
					empezarSiguienteFragment();
				}
			}
		});

		bFfihRegresar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes through the activity's back handling rather than popping here.
				activityMenuLateral.onBackPressed();
			}
		});

		ibFfihInformacionAdicional.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crearDialogoInformacionAdicional();
			}
		});

		//Cargar OnBackPressed Listener
		cargarOnBackPressedListenerEnActividad();

		// Quitar enfoque de Spinners
		ViewUtil.arreglarEnfoqueSpinners(
				spFfihZonaResidencia, spFfihDepartamentoResidencia, spFfihMunicipioResidencia,
				spFfihZonaHecho, spFfihDepartamentoHecho, spFfihMunicipioHecho, spFfihLugarHecho);

		// Ocultar teclado cuando aparezca narracion del hecho
		ViewUtil.ocultarTecladoEditText(etFfihNarracionHecho);

		return view;
	}

	private void cantidadPersonas() {
		if (etFfihCantidadPersonas.getText() != null) {
			if (!etFfihCantidadPersonas.getText().toString().trim().equalsIgnoreCase("")) {
				int validar = Integer.parseInt(etFfihCantidadPersonas.getText().toString());
				if (validar > 0) {
					llFfihCantidadPersonas.setVisibility(View.VISIBLE);
				} else {
					etFfihCantidadHombres.setText(null);
					etFfihCantidadMujeres.setText(null);
					llFfihCantidadPersonas.setVisibility(View.GONE);
				}
			} else {
				etFfihCantidadHombres.setText(null);
				etFfihCantidadMujeres.setText(null);
				llFfihCantidadPersonas.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Blank men or women text counts as 0. The sum is written back as text, e.g. "4" and "" give
	 * "4".
	 */
	private void totalPersonasInvolucradas() {
		int hombre = DataUtil.ifBlankReturnNullElseTrim(etFfihCantidadHombres.getText()) != null ? Integer.valueOf(etFfihCantidadHombres.getText().toString()) : 0;
		int mujer = DataUtil.ifBlankReturnNullElseTrim(etFfihCantidadMujeres.getText()) != null ? Integer.valueOf(etFfihCantidadMujeres.getText().toString()) : 0;
		etFfihCantidadPersonas.setText(String.valueOf(hombre + mujer));
	}

	/**
	 * Collects every missing or invalid item into one MensajeValidacion before showing a single
	 * dialog. Returns true only when nothing was added.
	 */
	public boolean validarInformacion() {
		DataUtil.MensajeValidacion mensajeValidacion = new DataUtil.MensajeValidacion(activityMenuLateral);

		//Validar narracion del hecho
		if(DataUtil.ifBlankReturnNullElseTrim(etFfihNarracionHecho.getText()) == null) {
			mensajeValidacion.agregarRequerido(getString(R.string.fecip_label_breve_narracion));
		}
		//Validar los spinners del residente
		if(((MpDescripcionCatalogo)spFfihZonaResidencia.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_zona_de_residencia));
		}
		if(((MpDescripcionCatalogo)spFfihDepartamentoResidencia.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_departamento_de_residencia));
		}
		if(((MpDescripcionCatalogo)spFfihMunicipioResidencia.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_municipio_de_residencia));
		}
		//Validar los spinners del fenomeno
		if(((MpDescripcionCatalogo)spFfihZonaHecho.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_zona_del_hecho));
		}
		if(((MpDescripcionCatalogo)spFfihDepartamentoHecho.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_departamento_del_hecho));
		}
		if(((MpDescripcionCatalogo)spFfihMunicipioHecho.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_municipio_del_hecho));
		}
		if(((MpDescripcionCatalogo)spFfihLugarHecho.getSelectedItem()).getLongId_mp_descripcion_catalogo() < 0) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_lugar_del_hecho));
		}

		// The date text is trimmed. Null means blank, which is reported as required.
		String fecha = DataUtil.ifBlankReturnNullElseTrim(etFfihFechaHecho.getText());
		if(fecha == null) {
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_fecha_del_hecho));
		} else {
			// Validar fecha del hecho sea en el pasado o en el presente (no en el futuro)
			Date fechaHecho = DateUtil.parsearddMMYYYY(fecha);
			long ahoraMillis = System.currentTimeMillis();
			if(fechaHecho.getTime() > ahoraMillis) {
				mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_fecha_no_valida));
			}
		}

		String horaInicial = DataUtil.ifBlankReturnNullElseTrim(etFfihHoraInicial.getText());
		String horaFinal = DataUtil.ifBlankReturnNullElseTrim(etFfihHoraFinal.getText());

		// Hora inicial y final son requeridas
		if (horaFinal == null || horaInicial == null){
			mensajeValidacion.agregarRequerido(getString(R.string.ffih_label_rango_hora_hecho));
		}

		if(horaFinal != null && horaInicial != null) {
			// Validar hora inicial no sea posterior a hora final
			if(DateUtil.parsearHHmm(horaInicial).compareTo(DateUtil.parsearHHmm(horaFinal)) > 0) {
				mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_rango_no_valid0));
			}
		}

		// With the date and both hours present, each hour is joined to the date text with a space
		// and parsed as a full instant. This catches a time later today that has not happened yet.
		if(horaFinal != null && horaInicial != null && fecha != null) {
			long ahoraMillis = System.currentTimeMillis();

			// Validar fecha/hora inicial no sea en el futuro
			Date fechaHechoInicial = DateUtil.parsearddMMYYYYHHmm(fecha + " " + horaInicial);
			if(fechaHechoInicial.getTime() > ahoraMillis) {
				mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_hora_inicial_no_valida));
			}

			// Validar fecha/hora final no sea en el futuro
			Date fechaHechoFinal = DateUtil.parsearddMMYYYYHHmm(fecha + " " + horaFinal);
			if(fechaHechoFinal.getTime() > ahoraMillis) {
				mensajeValidacion.agregarMensajeExtra(getString(R.string.ffih_error_hora_final_no_valida));
			}
		}

		// Dialogo de validacion OK
		if(mensajeValidacion.tieneMensajes()) {
			DialogoUtil.mostrarAlertaOK(
					activityMenuLateral,
					getString(R.string.alerta_header_informacion),
					mensajeValidacion.toString(),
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

	/**
	 * Copies the view state into the model objects. It is called after validation by "Siguiente"
	 * and, without validation, by the back listener, so placeholder spinner ids can be saved when
	 * going back.
	 */
	private void ingresarInfoFenomeno() {
		MpDescripcionCatalogo zonaObj = (MpDescripcionCatalogo)spFfihZonaResidencia.getSelectedItem();
		MpDescripcionCatalogo departamentoObj = (MpDescripcionCatalogo)spFfihDepartamentoResidencia.getSelectedItem();
		MpDescripcionCatalogo muniObj = (MpDescripcionCatalogo)spFfihMunicipioResidencia.getSelectedItem();
		// Stores catalogue ids (not labels) of the residence choices.
		this.personaPrincipal.setZona(zonaObj.getId_mp_descripcion_catalogo());
		this.personaPrincipal.setDeptoDomi(departamentoObj.getId_mp_descripcion_catalogo());
		this.personaPrincipal.setMuniDomi(muniObj.getId_mp_descripcion_catalogo());

		MpDescripcionCatalogo zonaHechoObj = (MpDescripcionCatalogo)spFfihZonaHecho.getSelectedItem();
		MpDescripcionCatalogo departamentoHechoObj = (MpDescripcionCatalogo)spFfihDepartamentoHecho.getSelectedItem();
		MpDescripcionCatalogo municipioHechoObj = (MpDescripcionCatalogo)spFfihMunicipioHecho.getSelectedItem();
		MpDescripcionCatalogo lugarHechoObj = (MpDescripcionCatalogo)spFfihLugarHecho.getSelectedItem();
		this.lugarHecho.setZona(zonaHechoObj.getId_mp_descripcion_catalogo());
		this.lugarHecho.setDepartamento(departamentoHechoObj.getId_mp_descripcion_catalogo());
		this.lugarHecho.setMunicipio(municipioHechoObj.getId_mp_descripcion_catalogo());
		this.lugarHecho.setLugar(lugarHechoObj.getId_mp_descripcion_catalogo());
		// Both calendars are assigned in onCreateView, so start and end are saved from them rather
		// than from the text fields. Pickers keep the two in step.
		if(this.fechaHechoCalendar != null) {
			this.fechasHecho.setFechaInicioHecho(DataUtil.ifBlankReturnNullElseTrim(DateUtil.formatearddMMYYYYHHmm(this.fechaHechoCalendar.getTime())));
		} else {
			this.fechasHecho.setFechaInicioHecho(null);
		}
		if(this.fechaFinalCalendar != null) {
			this.fechasHecho.setFechaFinHecho(DataUtil.ifBlankReturnNullElseTrim(DateUtil.formatearddMMYYYYHHmm(this.fechaFinalCalendar.getTime())));
		} else {
			this.fechasHecho.setFechaFinHecho(null);
		}
		// Saved as the string "true" only when the end string is null, otherwise "false".
		this.fechasHecho.setFechaNoConsta(Boolean.toString(this.fechasHecho.getFechaFinHecho() == null));
		MpDescripcionCatalogo hechoRealizadoObj = (MpDescripcionCatalogo)spFfihHechoRealizado.getSelectedItem();
		MpDescripcionCatalogo modoOperandi = (MpDescripcionCatalogo)spFfihModoOperandi.getSelectedItem();
		//Casos para ingresar el objeto del caso
		if (IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno() || IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
			casoHecho.setModusOperandi(modoOperandi.getId_mp_descripcion_catalogo());
			casoHecho.setHechoRealizado(hechoRealizadoObj.getId_mp_descripcion_catalogo());
			// Checkbox states are saved as plain booleans, so a reloaded page sees non-null flags.
			casoHecho.setSufrioLesiones(cbFfihSufrioLesiones.isChecked());
			// Detail texts are trimmed, and blank becomes null.
			casoHecho.setDetalleSufrioLesiones(DataUtil.ifBlankReturnNullElseTrim(etFfihSufrioLesiones.getText()));
			casoHecho.setOtrasPertenencias(cbFfihRobaronOtrasPertenencias.isChecked());
			casoHecho.setDetalleOtrasPertenencias(DataUtil.ifBlankReturnNullElseTrim(etFfihRobaronOtrasPertenencias.getText()));
			casoHecho.setUsoArmaAgresor(cbFfihUsoArma.isChecked());
			casoHecho.setAgresorUsoArmaFuego(cbFfihArmaFuego.isChecked());
			casoHecho.setAgresorUsoArmaBlanca(cbFfihArmaBlanca.isChecked());
			casoHecho.setDetalleMovilizacion(DataUtil.ifBlankReturnNullElseTrim(etFfihMovilizacionAgresor.getText()));
			casoHecho.setAgresorUsoArmaBlanca(cbFfihArmaBlanca.isChecked());
			casoHecho.setAgresorUsoArmaFuego(cbFfihArmaFuego.isChecked());
			casoHecho.setMovilizacionPie(cbFfihMovilizacionPie.isChecked());
			casoHecho.setMovilizacionAutomovil(cbFfihMovilizacionVehiculo.isChecked());
			casoHecho.setMovilizacionMotocicleta(cbFfihMovilizacionMoto.isChecked());
			casoHecho.setMovilizacionBicicleta(cbFfihMovilizacionBicicleta.isChecked());
			casoHecho.setMovilizacionOtro(cbFfihMovilizacionOtro.isChecked());
			// Text is saved without trimming, so a blank field is stored as an empty string rather
			// than null.
			casoHecho.setOtroMetodoMovilizacion(etFfihMovilizacionOtro.getText().toString());
			// Counts are stored as the field text. The total already holds the men plus women sum
			// from the TextWatchers.
			casoHecho.setCantidadPersonasInvolucradas(etFfihCantidadPersonas.getText().toString());
			casoHecho.setCantidadHombresInvolucrados(etFfihCantidadHombres.getText().toString());
			casoHecho.setCantidadMujeresInvolucradas(etFfihCantidadMujeres.getText().toString());
		}

		// Narration is trimmed. It is non-blank whenever validation passed.
		this.fenomeno.getWrpFenomeno().setNarracionBreve(DataUtil.ifBlankReturnNullElseTrim(etFfihNarracionHecho.getText()));
	}


	/**
	 * Opens the extra-information dialog with the same fenomeno reference in a fresh Bundle, under
	 * the same key this fragment reads.
	 */
	private void crearDialogoInformacionAdicional() {
		DialogFragmentFenomenoHechoInfoAdicional dialogFragment = new DialogFragmentFenomenoHechoInfoAdicional();
		dialogFragment.setArguments(new Bundle());
		dialogFragment.getArguments().putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), this.fenomeno);

		//Mostrar Dialog
		dialogFragment.show(getFragmentManager(), "DialogFragmentFenomenoHechoInfoAdicional");
	}

	/**
	 * Picks the next page from the report type. Both celular types go to the phone list and both
	 * objeto_documento types go to the document list. Any other type leaves both locals null, and
	 * nothing is shown.
	 */
	public void empezarSiguienteFragment() {
		Bundle args = new Bundle();
		args.putSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name(), fenomeno);

		FragmentManager fragmentManager = activityMenuLateral.getSupportFragmentManager();
		Fragment siguienteFragment = null;
		String siguienteTag = null;
		if (IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno() || IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
			siguienteFragment = new FragmentFenomenoListadoCelular();
			siguienteTag = "FragmentFenomenoListadoCelular";
		} else if (IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno() || IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
			siguienteFragment = new FragmentFenomenoListadoDocumentos();
			siguienteTag = "FragmentFenomenoListadoDocumentos";
		}

		// Cargar fragment basado en el tipo de fenomeno
		if(siguienteFragment != null && siguienteTag != null) {
			siguienteFragment.setArguments(args);
			// add keeps this fragment under the new one. addToBackStack lets a later popBackStack
			// remove the new page and reveal this one again.
			fragmentManager.beginTransaction()
					.add(R.id.aml_fl_contenedor_menu, siguienteFragment, siguienteTag)
					.addToBackStack(null)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commit();
		}
	}

	/**
	 * Back handling for this page: save the current edits, hide the keyboard, remove this fragment
	 * from the back stack, then re-register the previous page's listener so it handles the next
	 * back press.
	 */
	public void cargarOnBackPressedListenerEnActividad() {
		activityMenuLateral.setOnBackPressedListener(new OnBackPressedListener() {
			@Override
			public void doBack() {
				// Saves before popping, so values typed here survive returning to the previous
				// page and coming back.
				ingresarInfoFenomeno();
				ViewUtil.ocultarTeclando(activityMenuLateral);
				activityMenuLateral.getSupportFragmentManager().popBackStack();

				// Settear onBackPressedListener del fragment anterior
				if(IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
					FragmentRoboCelularInformacionPersonal informacionPersonal =
							(FragmentRoboCelularInformacionPersonal)activityMenuLateral.getSupportFragmentManager().findFragmentByTag("FragmentRoboCelularInformacionPersonal");

					informacionPersonal.cargarOnBackPressedListenerEnActividad();
				} else if (IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
					FragmentExtravioCelularInformacionPersonal informacionPersonal =
							(FragmentExtravioCelularInformacionPersonal)activityMenuLateral.getSupportFragmentManager().findFragmentByTag("FragmentExtravioCelularInformacionPersonal");

					informacionPersonal.cargarOnBackPressedListenerEnActividad();
				} else {
					FragmentObjetoDocumentoInformacionPersonal informacionPersonal =
							(FragmentObjetoDocumentoInformacionPersonal)activityMenuLateral.getSupportFragmentManager().findFragmentByTag("FragmentObjetoDocumentoInformacionPersonal");

					informacionPersonal.cargarOnBackPressedListenerEnActividad();
				}
			}
		});
	}

	/**
	 * Applies type-specific header, icon, colours and button images. It runs from onCreateView
	 * right after those views are bound.
	 */
	public void cargarEstilosVista() {
		// The header's layout params are cast to LinearLayout.LayoutParams, so its parent in the
		// layout must be a LinearLayout. The top margin is set from the action bar.
		FragmentUtil.setearMarginTopSegunActionBar(activityMenuLateral, (LinearLayout.LayoutParams)ivFfihHeader.getLayoutParams());

		if(IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()) {
			ivFfihHeader.setImageResource(R.drawable.header_robo_celular_parte_2);
			ivFfihInformacion.setImageResource(R.drawable.icono_informacion_turquesa);
			// getColor(int) on Resources resolves the colour resource into an ARGB int that the
			// titles share.
			int tituloColor = getResources().getColor(R.color.robo_celular_color_titulo);
			tvFfihTituloInformacionResidencia.setTextColor(tituloColor);
			tvFfihTituloLugarHecho.setTextColor(tituloColor);
			bFfihRegresar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_regresar));
			bFfihSiguiente.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_aceptar));
			ibFfihInformacionAdicional.setImageResource(R.drawable.btn_mas_turquesa);
			// The incident section is made visible only for the two denuncia types, matching where
			// casoHecho exists.
			llFfihIncidente.setVisibility(View.VISIBLE);

		} else if(IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()) {
			ivFfihHeader.setImageResource(R.drawable.header_extravio_celular_parte_2);
			ivFfihInformacion.setImageResource(R.drawable.icono_informacion_morado);
			int tituloColor = getResources().getColor(R.color.extravio_celular_color_titulo);
			tvFfihTituloInformacionResidencia.setTextColor(tituloColor);
			tvFfihTituloLugarHecho.setTextColor(tituloColor);
			bFfihRegresar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_regresar));
			bFfihSiguiente.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
			ibFfihInformacionAdicional.setImageResource(R.drawable.btn_mas_morado);
		} else if(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
			ivFfihHeader.setImageResource(R.drawable.header_robo_objeto_documento_parte_2);
			ivFfihInformacion.setImageResource(R.drawable.icono_informacion_verde);
			int tituloColor = getResources().getColor(R.color.robo_objeto_documento_color_titulo);
			tvFfihTituloInformacionResidencia.setTextColor(tituloColor);
			tvFfihTituloLugarHecho.setTextColor(tituloColor);
			bFfihRegresar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_regresar));
			bFfihSiguiente.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_aceptar));
			ibFfihInformacionAdicional.setImageResource(R.drawable.btn_mas_verde);
			// The incident title is recoloured only for this type. For denuncia_celular it keeps
			// its layout colour.
			tvFfihTituloIncidete.setTextColor(tituloColor);
			llFfihIncidente.setVisibility(View.VISIBLE);
		} else if(IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()) {
			ivFfihHeader.setImageResource(R.drawable.header_extravio_objeto_documento_parte_2);
			ivFfihInformacion.setImageResource(R.drawable.icono_informacion_mostaza);
			int tituloColor = getResources().getColor(R.color.extravio_objeto_documento_color_titulo);
			tvFfihTituloInformacionResidencia.setTextColor(tituloColor);
			tvFfihTituloLugarHecho.setTextColor(tituloColor);
			bFfihRegresar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_regresar));
			bFfihSiguiente.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_aceptar));
			ibFfihInformacionAdicional.setImageResource(R.drawable.btn_mas_mostaza);
		} else if(IConstant.mp_tipo_fenomeno.reporte_empleado == fenomeno.getMp_tipo_fenomeno()) {

		}
	}
}
