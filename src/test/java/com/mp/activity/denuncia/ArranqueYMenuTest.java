/*
 * Robolectric tests of app start-up and the ActivityMenuLateral drawer. The first-run test follows
 * the chain of activities: ActivityMain starts ActivityAviso, accepting the notice stores
 * STATUS_AVISO false and requests the PERMISOS set, and the granted result finishes ActivityMain.
 * The next ActivityMain then schedules the receivers' alarms and leaves parameter and
 * multimedia-type rows in the database. After a second it opens the menu with its drawer open. A
 * second test taps each of the nine drawer entries and checks the fragment and title. A third
 * covers a later start and a refused permission. siguienteActividad consumes one started intent
 * per call, so the tests call it in the order the activities were started.
 */
package com.mp.activity.denuncia;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.mp.PruebaBase;
import com.mp.db.action.MpParametroDbAction;
import com.mp.db.action.MpTipoMultimediaDbAction;
import com.mp.denuncias.R;
import com.mp.receiver.ReceiverActualizacionFaqsYPuntosGPS;
import com.mp.receiver.ReceiverActualizacionFormularioRegistroVCM;
import com.mp.receiver.ReceiverActualizacionNumeros;
import com.mp.receiver.ReceiverEnviarAlertasPendientes;
import com.mp.receiver.ReceiverEnviarFenomenosPendientes;
import com.mp.receiver.ReceiverEnviarReportesEmpleadosPendientes;
import com.mp.receiver.ReceiverEnvioDenunciaElectoral;
import com.mp.receiver.ReceiverEnvioReporte;
import com.mp.receiver.ReceiverEnvioReporteVcm;
import com.mp.util.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (ActivityMain, the first-run notice, the permissions, init()) and the drawer of ActivityMenuLateral. */
public class ArranqueYMenuTest extends PruebaBase {

	/**
	 * The exact permission set ActivityMain must request. It is compared as a set, so the request
	 * order does not matter, and the later-start test grants it whole.
	 */
	private static final String[] PERMISOS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
			Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS};

	@Test
	public void primerArranqueLlegaAlMenu() throws Exception {
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
		// The notice is built from the intent ActivityMain started, so it runs as the app launched
		// it.
		ActivityAviso aviso = Robolectric.buildActivity(ActivityAviso.class, siguienteActividad(ActivityAviso.class)).setup().get();
		// The permission request must wait until the notice is accepted.
		assertNull("no permission asked before the notice is accepted", shadowOf(main.get()).getLastRequestedPermission());

		aviso.findViewById(R.id.aav_b_aceptar).performClick();
		assertTrue(aviso.isFinishing());
		// getBoolean defaults to true here, so reading false proves accepting stored the flag as
		// false.
		assertFalse(SharedPreferencesManager.getInstance(contexto).getBoolean(SharedPreferencesManager.STATUS_AVISO, true));

		// The system's part: the permissions are granted and the result delivered.
		ShadowActivity.PermissionsRequest peticion = shadowOf(main.get()).getLastRequestedPermission();
		assertNotNull("accepting the notice asks for the permissions", peticion);
		assertEquals(ActivityMain.REQUEST_MULTIPLE_PERMISSIONS, peticion.requestCode);
		assertEquals(Set.of(PERMISOS), Set.of(peticion.requestedPermissions));
		// Robolectric does not answer the request by itself. The test grants the permissions and
		// delivers the result directly.
		shadowOf((Application) contexto).grantPermissions(peticion.requestedPermissions);
		// A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
		// requested permission is reported as granted.
		main.get().onRequestPermissionsResult(peticion.requestCode, peticion.requestedPermissions, new int[peticion.requestedPermissions.length]);
		assertTrue(main.get().isFinishing());

		// The granted result makes ActivityMain start itself again; this second instance runs
		// init().
		ActivityController<ActivityMain> main2 = Robolectric.buildActivity(ActivityMain.class, siguienteActividad(ActivityMain.class)).setup();
		Set<String> programados = new HashSet<>();
		// Collects the receiver class targeted by each scheduled alarm's PendingIntent. The set
		// collapses any receiver scheduled twice.
		for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf((AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			programados.add(shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());
		}
		assertEquals(Set.of(ReceiverActualizacionNumeros.class.getName(), ReceiverEnvioReporte.class.getName(), ReceiverActualizacionFaqsYPuntosGPS.class.getName(),
				ReceiverActualizacionFormularioRegistroVCM.class.getName(), ReceiverEnviarFenomenosPendientes.class.getName(),
				ReceiverEnviarReportesEmpleadosPendientes.class.getName(), ReceiverEnvioDenunciaElectoral.class.getName(),
				ReceiverEnviarAlertasPendientes.class.getName(), ReceiverEnvioReporteVcm.class.getName()), programados);
		// After init() the database holds parameter 2 with value "0" and the three multimedia
		// types with ids 1 to 3.
		assertEquals("0", new MpParametroDbAction(contexto).selectWhereId(2).getValor());
		MpTipoMultimediaDbAction tipos = new MpTipoMultimediaDbAction(contexto);
		assertEquals("AUDIO", tipos.selectWhereId(1).getDescripcion());
		assertEquals("VIDEO", tipos.selectWhereId(2).getDescripcion());
		assertEquals("IMAGEN", tipos.selectWhereId(3).getDescripcion());

		// Advancing one second lets ActivityMain's delayed work finish it and start the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main2.get().isFinishing());
		ActivityMenuLateral menu = Robolectric.buildActivity(ActivityMenuLateral.class, siguienteActividad(ActivityMenuLateral.class)).setup().get();
		ListView lista = menu.findViewById(R.id.aml_lv_list_menu_lateral);
		// Nine drawer entries, the drawer open on arrival, and the extortion report screen as the
		// default content.
		assertEquals(9, lista.getAdapter().getCount());
		assertTrue(((DrawerLayout) menu.findViewById(R.id.aml_dl_layout_menu_lateral)).isDrawerOpen(lista));
		assertTrue(fragmento(menu) instanceof FragmentDenunciaExtorsion);
	}

	@Test
	public void cadaEntradaDelMenuAbreSuPantalla() throws Exception {
		ActivityMenuLateral menu = Robolectric.buildActivity(ActivityMenuLateral.class).setup().get();
		ListView lista = menu.findViewById(R.id.aml_lv_list_menu_lateral);
		String[] titulos = menu.getResources().getStringArray(R.array.s_array_menu_lateral_titulos);
		// One expected fragment class per drawer entry. Index 1 is null because that entry opens a
		// dialog instead of a screen.
		Class<?>[] pantallas = {FragmentDenunciaExtorsion.class, null, FragmentTabContainerReportes.class, FragmentTabContainerFaqs.class,
				FragmentMapaPuntosAyuda.class, FragmentSolicitudDPIFechaNacimiento.class, FragmentMantenimiento.class,
				FragmentAlertaIsabelClaudina.class, FragmentSolicitudDPIFechaNacimiento.class};
		for (int i = 0; i < 9; i++) {
			Fragment antes = fragmento(menu);
			// The row view comes from the adapter, so the click carries a real view for the
			// position.
			lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
			// Idling the looper lets the fragment transaction commit before the container is read.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment pantalla = fragmento(menu);
			// With no stored registration, entry 1 shows the registration form dialog and leaves
			// the current fragment in place. The dialog is dismissed so it does not cover later
			// entries.
			if (i == 1) {
				// No registration stored: the registration form shows and the screen stays.
				Dialog registro = ShadowDialog.getLatestDialog();
				assertTrue(registro.isShowing());
				assertNotNull(registro.findViewById(R.id.dfvcm_et_nombre_victima));
				assertEquals(antes, pantalla);
				registro.dismiss();
				continue;
			}
			assertEquals("entry " + i, pantallas[i], pantalla.getClass());
			// The new fragment must be resumed and its view shown, not merely added.
			assertTrue("entry " + i, pantalla.isResumed() && pantalla.getView().isShown());
			// The action bar title takes the entry's text from the same string array the drawer
			// uses.
			assertEquals(titulos[i], menu.getActionBar().getTitle());
			if (i == 6) {
				// The maintenance fragment's view is itself the TextView holding the maintenance
				// message.
				assertEquals(menu.getString(R.string.mantenimiento_mensaje), ((TextView) pantalla.getView()).getText().toString());
			}
			// Entries 5 and 8 open the same fragment class. Only entry 8 passes QUEJA_MENU true,
			// and only then is fsdfn_iv_gt_visible hidden.
			if (i == 5 || i == 8) {
				assertEquals(i == 8, pantalla.getArguments() != null && pantalla.getArguments().getBoolean("QUEJA_MENU"));
				assertEquals(i == 8, pantalla.getView().findViewById(R.id.fsdfn_iv_gt_visible).getVisibility() == View.GONE);
			}
		}
	}

	@Test
	public void arranquesSiguientesYPermisoRechazado() throws Exception {
		// A later start (notice accepted, permissions held) goes straight to init() and the menu.
		SharedPreferencesManager.getInstance(contexto).setBoolean(SharedPreferencesManager.STATUS_AVISO, false);
		shadowOf((Application) contexto).grantPermissions(PERMISOS);
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// With every permission held, no request is made.
		assertNull(shadowOf(main).getLastRequestedPermission());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Consumes the menu intent, so the assertion checks that the later start went to
		// ActivityMenuLateral.
		siguienteActividad(ActivityMenuLateral.class);
		assertTrue(main.isFinishing());

		// A refused permission shows the dialog; Aceptar starts ActivityMain again (the request again).
		shadowOf((Application) contexto).denyPermissions(Manifest.permission.RECORD_AUDIO);
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ShadowActivity.PermissionsRequest peticion = shadowOf(main).getLastRequestedPermission();
		assertNotNull(peticion);
		int[] resultados = new int[peticion.requestedPermissions.length];
		// Marks the third requested permission as refused; -1 is PackageManager.PERMISSION_DENIED.
		resultados[2] = -1;
		main.onRequestPermissionsResult(peticion.requestCode, peticion.requestedPermissions, resultados);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Permisos de la aplicacion", shadowOf(dialogo).getTitle());
		// Clears earlier started activities, so the intent checked below is the one started by the
		// dialog's button.
		shadowOf((Application) contexto).clearNextStartedActivities();
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing Aceptar starts ActivityMain again, which will repeat the permission request,
		// and finishes the current one.
		siguienteActividad(ActivityMain.class);
		assertTrue(main.isFinishing());
	}

	/** The next activity the app started (the system's permission screen skipped), checked to be of the class given. */
	private Intent siguienteActividad(Class<?> clase) {
		Intent intent;
		do {
			intent = shadowOf((Application) contexto).getNextStartedActivity();
			assertNotNull("no activity started, expected " + clase.getSimpleName(), intent);
		} while (intent.getComponent() == null);
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Fragment fragmento(ActivityMenuLateral menu) {
		// The fragment currently shown in the menu's content container.
		return menu.getSupportFragmentManager().findFragmentById(R.id.aml_fl_contenedor_menu);
	}
}
