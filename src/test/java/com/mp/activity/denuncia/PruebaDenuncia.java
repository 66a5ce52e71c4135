package com.mp.activity.denuncia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mp.PruebaBase;
import com.mp.custom_components.adapter.MpDescripcionCatalogoArrayAdapter;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.denuncias.R;
import com.mp.receiver.ActualizarCatalogos;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the complaint tests: the menu with the stand-in's catalogues, typing, dialogs. */
abstract class PruebaDenuncia extends PruebaBase {

	protected ActivityMenuLateral act;
	protected static final File DATOS = new File("target/standin-test");

	@Before
	public void spinnersReales() {
		// Robolectric otherwise reports setSelection(-9999) to the listener at once; a device moves it to a valid item on layout.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void spinnersSombra() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** The catalogues synced as the alarm does it, then the menu. */
	protected void abrirMenu() throws Exception {
		new ActualizarCatalogos().onReceive(contexto, new Intent());
		esperar(() -> {
			MpCatalogoDbAction db = new MpCatalogoDbAction(contexto);
			try {
				return db.allCatalogosHaveChildren();
			} finally {
				db.closeDB();
			}
		});
		act = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		// What the start showed over the menu (Robolectric has no Google Play services) is closed as a user would.
		esperar(() -> true);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	/** Drawer entry 5 or 8, then the DPI and birth date of a person the stand-in knows. */
	protected void identificar(int entrada) throws Exception {
		act.displayView(entrada);
		View v = fragmento(FragmentSolicitudDPIFechaNacimiento.class).getView();
		escribir(v, R.id.fsdfn_et_dpi, "1234567890101");
		escribir(v, R.id.fsdfn_et_fecha_de_nacimiento, "04/04/1985");
		clic(v, R.id.fsdfn_b_siguiente);
	}

	/** The personal-data step of a complaint: the nationality picked, a phone, the extra-info dialog accepted, then on. */
	protected void datosPersonales(Class<? extends Fragment> paso, int nacionalidad, int telefono, int masInfo, int aceptarMasInfo, int siguiente) throws Exception {
		View v = fragmento(paso).getView();
		elegir(v.findViewById(nacionalidad), "1");
		escribir(v, telefono, "55551234");
		clic(v, masInfo);
		clic(dialogo(aceptarMasInfo), aceptarMasInfo);
		clic(v, siguiente);
	}

	/** Picks the catalogue entry with that id, then lets the frames pass in which the spinner tells its listener. */
	protected static void elegir(Spinner sp, String id) {
		sp.setSelection(((MpDescripcionCatalogoArrayAdapter) sp.getAdapter()).obtenerPosicionPorIdDescripcionCatalogo(id));
		AlertaIsabelClaudinaTest.cuadros();
	}

	/** The incident step: narrative, departments of residence and incident, yesterday 08:00 to 09:30 through the pickers, a colony in the extra-info tabs. */
	protected void hecho() throws Exception {
		View h = fragmento(FragmentFenomenoInformacionHecho.class).getView();
		escribir(h, R.id.ffih_et_narracion_hecho, "Ocurrió en la parada del bus.");
		elegir(h.findViewById(R.id.ffih_sp_departamento_residencia), "1");
		elegir(h.findViewById(R.id.ffih_sp_departamento_hecho), "1");
		Calendar ayer = Calendar.getInstance();
		ayer.add(Calendar.DAY_OF_MONTH, -1);
		elegirFecha(h, R.id.ffih_ib_seleccionar_fecha_hecho, ayer.get(Calendar.YEAR), ayer.get(Calendar.MONTH), ayer.get(Calendar.DAY_OF_MONTH));
		elegirHora(h, R.id.ffih_ib_seleccionar_hora_inicial, 8, 0);
		elegirHora(h, R.id.ffih_ib_seleccionar_hora_final, 9, 30);
		clic(h, R.id.ffih_ib_informacion_adicional);
		View tabs = dialogo(R.id.dfih_b_aceptar);
		escribir(tabs, R.id.ftfhia_et_hecho_colonia, "El Centro");
		clic(tabs, R.id.dfih_b_aceptar);
		clic(h, R.id.ffih_b_siguiente);
	}

	/** Sends with the list's button, confirms, and gives the text of the confirmation dialog. */
	protected String enviar(View lista, int boton) throws Exception {
		clic(lista, boton);
		alerta();
		View confirmacion = dialogo(R.id.dcef_tv_informacion_confirmacion);
		String texto = ((TextView) confirmacion.findViewById(R.id.dcef_tv_informacion_confirmacion)).getText().toString();
		clic(confirmacion, R.id.dcef_b_aceptar);
		return texto;
	}

	/** The detail of the first complaint of the "Denuncias" tab. */
	protected ExpandableListView detalleDeLaDenuncia() throws Exception {
		abrirPestana("Denuncias");
		ListView lista = fragmento(FragmentListadoFenomenos.class).getView().findViewById(R.id.flf_lv_listado_fenomenos);
		lista.performItemClick(fila(lista, 0), 0, 0);
		return fragmento(FragmentDetalleFenomeno.class).getView().findViewById(R.id.ftdf_el_info_fenomeno);
	}

	/** The stored fenómeno the confirmation text names by its folio ("Folio: n"). */
	protected static JsonObject fenomenoDelFolio(String confirmacion) throws Exception {
		String folio = confirmacion.replaceAll("(?s).*Folio: *(\\d+).*", "$1");
		return JsonParser.parseString(Files.readString(new File(new File(DATOS, "fenomenos"), folio + ".json").toPath())).getAsJsonObject();
	}

	protected <T extends Fragment> T fragmento(Class<T> clase) throws Exception {
		esperar(() -> buscar(clase) != null && buscar(clase).getView() != null);
		return buscar(clase);
	}

	private <T extends Fragment> T buscar(Class<T> clase) {
		T hallado = null;
		for (Fragment f : fragmentos(act.getSupportFragmentManager())) {
			if (clase.isInstance(f)) {
				hallado = clase.cast(f);
			}
		}
		return hallado;
	}

	protected static void escribir(View raiz, int id, String texto) {
		((EditText) raiz.findViewById(id)).setText(texto);
	}

	protected static void clic(View raiz, int id) throws Exception {
		raiz.findViewById(id).performClick();
		esperar(() -> true);
	}

	/** The views of the dialog on screen that holds that view, once there (a searchable spinner may have opened its own list over it). */
	protected static View dialogo(int id) throws Exception {
		esperar(() -> buscarDialogo(id) != null);
		return buscarDialogo(id);
	}

	private static View buscarDialogo(int id) {
		List<Dialog> dialogos = ShadowDialog.getShownDialogs();
		for (int i = dialogos.size() - 1; i >= 0; i--) {
			if (dialogos.get(i).isShowing() && dialogos.get(i).findViewById(id) != null) {
				return dialogos.get(i).getWindow().getDecorView();
			}
		}
		return null;
	}

	/** The message of the alert on screen ("" when none), which is then closed with OK. */
	protected static String alerta() throws Exception {
		esperar(() -> true);
		List<Dialog> dialogos = ShadowDialog.getShownDialogs();
		for (int i = dialogos.size() - 1; i >= 0; i--) {
			if (dialogos.get(i) instanceof AlertDialog && dialogos.get(i).isShowing() && shadowOf((AlertDialog) dialogos.get(i)).getMessage() != null) {
				String mensaje = shadowOf((AlertDialog) dialogos.get(i)).getMessage().toString();
				((AlertDialog) dialogos.get(i)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				esperar(() -> true);
				return mensaje;
			}
		}
		return "";
	}

	/** Waits for an alert (after work of the web layer) and gives its message as alerta() does. */
	protected static String esperarAlerta() throws Exception {
		String[] mensaje = {""};
		esperar(() -> !(mensaje[0] = alerta()).isEmpty());
		return mensaje[0];
	}

	/** Picks a date in the app's date picker opened by that button. */
	protected static void elegirFecha(View raiz, int boton, int anio, int mes, int dia) throws Exception {
		clic(raiz, boton);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(anio, mes, dia);
		d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
	}

	protected static void elegirHora(View raiz, int boton, int hora, int minuto) throws Exception {
		clic(raiz, boton);
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(hora, minuto);
		d.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
	}

	/** A row of a list as its adapter builds it (with its click handlers). */
	protected static View fila(ListView lista, int posicion) {
		return lista.getAdapter().getView(posicion, null, lista);
	}

	/** Opens the tab with that title in the sent-reports screen (drawer entry 2). */
	protected void abrirPestana(String titulo) throws Exception {
		act.displayView(2);
		View v = fragmento(FragmentTabContainerReportes.class).getView();
		TextView tab = buscarTexto(v.findViewById(R.id.ltc_tabs), titulo);
		assertNotNull(titulo, tab);
		tab.performClick();
		esperar(() -> true);
	}

	private static TextView buscarTexto(View v, String texto) {
		if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = buscarTexto(((ViewGroup) v).getChildAt(i), texto);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The files the stand-in stored of a kind (fenomenos, quejas). */
	protected static int guardados(String tipo) {
		String[] lista = new File(DATOS, tipo).list();
		return lista == null ? 0 : lista.length;
	}
}
