/*
 * Checks the FAQ tabs and the help-point map. FAQs are fetched through WebServicesOperations, then
 * drawer entry 3 shows one list per topic, and a row click opens its answer. For the map, help
 * points are fetched and entry 4 is opened. The map factories and a GoogleMap are then backed by
 * proxies that log every call into one list, and onMapReady is called by hand. Markers are read
 * from the logged addMarker calls. abrir and mensaje come from AlertaIsabelClaudinaTest.
 */
package com.mp.activity.denuncia;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mp.PruebaBase;
import com.mp.denuncias.R;
import com.mp.util.SharedPreferencesManager;
import com.mp.ws.WebServicesOperations;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.abrir;
import static com.mp.activity.denuncia.AlertaIsabelClaudinaTest.mensaje;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaqsYMapaTest extends PruebaBase {

	/**
	 * Returns the list of the first fragment of the given class, since each FAQ tab uses
	 * R.id.list_view; an AssertionError names the tab when none is found.
	 */
	static ListView lista(ActivityMenuLateral actividad, Class<? extends Fragment> pestana) {
		for (Fragment fragmento : fragmentos(actividad.getSupportFragmentManager())) {
			if (pestana.isInstance(fragmento)) {
				return fragmento.getView().findViewById(R.id.list_view);
			}
		}
		throw new AssertionError(pestana.getSimpleName() + " not shown");
	}

	/**
	 * Joins the primary text of every row, with '|' after each, so two rows give "a|b|".
	 */
	static String textos(ListView lista) {
		StringBuilder textos = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			textos.append(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.lii_tv_texto_primario)).getText()).append('|');
		}
		return textos.toString();
	}

	@Test
	public void preguntasFrecuentes() throws Exception {
		new WebServicesOperations(contexto).ActualizarFaqs();
		// Waits for the FAQ status preference to read "1" before opening the screen.
		esperar(() -> "1".equals(SharedPreferencesManager.getInstance(contexto).getString(SharedPreferencesManager.STATUS_DB_FAQ, "")));
		ActivityMenuLateral actividad = abrir(3);

		ListView vcm = lista(actividad, FragmentTabFaqsVcm.class);
		assertEquals("¿Qué es el botón de pánico?|¿Cómo obtengo mi PIN?|", textos(vcm));
		assertEquals("¿Qué hago si recibo una llamada extorsiva?|¿Cómo sabe la aplicación que un número es extorsivo?|",
				textos(lista(actividad, FragmentTabFaqsExtorsiones.class)));

		// Clicking the second VCM row opens a dialog whose answer text is checked.
		shadowOf(vcm).performItemClick(1);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		assertEquals("Llene el formulario de registro; recibirá un PIN que queda pendiente hasta que la fiscalía lo acepte.",
				((TextView) dialogo.findViewById(R.id.df_tv_respuesta)).getText().toString());
	}

	/** A stand-in for an interface of the maps library: records the calls, answers a wrapper or null. */
	@SuppressWarnings("unchecked")
	static <T> T sustituto(Class<T> interfaz, List<Object[]> llamadas) {
		// Object methods are answered locally: equals by identity, hashCode 0, and toString as the
		// interface name. Every other call is logged as its name plus its first argument (null
		// when there are none). A method returning IObjectWrapper gets a wrapper of its name, and
		// any other method returns null.
		return (T) Proxy.newProxyInstance(interfaz.getClassLoader(), new Class<?>[] {interfaz}, (proxy, metodo, args) -> {
			if (metodo.getDeclaringClass() == Object.class) {
				return metodo.getName().equals("equals") ? proxy == args[0] : metodo.getName().equals("hashCode") ? 0 : interfaz.getName();
			}
			llamadas.add(new Object[] {metodo.getName(), args == null ? null : args[0]});
			return metodo.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(metodo.getName()) : null;
		});
	}

	/** The help-point map with onMapReady driven as the maps host would; the markers it placed. */
	private List<MarkerOptions> mapa() throws Exception {
		new WebServicesOperations(contexto).ActualizarPuntosAyuda();
		ActivityMenuLateral actividad = abrir(4);
		FragmentMapaPuntosAyuda fragmento = (FragmentMapaPuntosAyuda) actividad.getSupportFragmentManager().findFragmentById(R.id.aml_fl_contenedor_menu);
		List<Object[]> llamadas = new ArrayList<>();
		// Gives both factories logging delegates, so the camera and marker-icon calls the fragment
		// makes go into the same list as the map's calls.
		CameraUpdateFactory.zza(sustituto(ICameraUpdateFactoryDelegate.class, llamadas));
		BitmapDescriptorFactory.zza(sustituto(zzi.class, llamadas));
		fragmento.onMapReady(new GoogleMap(sustituto(IGoogleMapDelegate.class, llamadas)));
		esperar(() -> true);
		List<MarkerOptions> marcadores = new ArrayList<>();
		for (Object[] llamada : llamadas) {
			// Keeps only addMarker calls; the first argument of each is the MarkerOptions that was
			// placed.
			if (llamada[0].equals("addMarker")) {
				marcadores.add((MarkerOptions) llamada[1]);
			}
		}
		return marcadores;
	}

	@Test
	public void mapaConPuntosYUbicacion() throws Exception {
		// Grants fine location and sets a last known GPS fix at 14.6349, -90.5069, so the map adds
		// an own-location marker.
		shadowOf((Application) contexto).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager ubicacion = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
		Location aqui = new Location(LocationManager.GPS_PROVIDER);
		aqui.setLatitude(14.6349);
		aqui.setLongitude(-90.5069);
		shadowOf(ubicacion).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(ubicacion).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

		List<MarkerOptions> marcadores = mapa();
		// Four help points plus the device's location as the last marker, titled "Usted se
		// encuentra aqui".
		assertEquals(5, marcadores.size());
		assertEquals("Fiscalía Metropolitana", marcadores.get(0).getTitle());
		assertTrue(marcadores.get(1).getSnippet().contains("Tipo: PNC"));
		assertEquals("Usted se encuentra aqui", marcadores.get(4).getTitle());
		assertEquals(14.6349, marcadores.get(4).getPosition().latitude, 1e-9);
	}

	@Test
	public void mapaSinUbicacionAconseja() throws Exception {
		// With no location set there are only the four help-point markers, and an advice alert
		// asks the user to turn on location.
		List<MarkerOptions> marcadores = mapa();
		assertEquals(4, marcadores.size());
		assertEquals("Active la ubicación de su dispositivo para una mejor experiencia", mensaje());
		assertEquals("Consejo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
