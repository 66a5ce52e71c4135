package com.mp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mp.activity.denuncia.ActivityAviso;
import com.mp.denuncias.R;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host (Robolectric) does it; not a test (surefire runs only *Test classes).
 * With the stand-in running (README), run: mvn -q test -Dtest=Arranque
 * It launches the manifest's launcher activity, starts the activities the app starts, grants the
 * permissions the app asks for and delivers the result, runs the main looper, and prints each screen
 * (texts of the visible views of the front activity and of its dialog) with a screenshot under
 * target/arranque/. On the first-run notice it presses the accept button, as the user would.
 * The server addresses are the pom's (the stand-in's default ports).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	private final List<ActivityController<? extends Activity>> pila = new ArrayList<>();
	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowActivity.PermissionsRequest ultimaPeticion;
	private int pantallas;

	@Test
	public void arrancar() throws Exception {
		// Leak reports of cursors the app leaves open would bury the screens' texts.
		CloseGuard.setEnabled(false);
		System.out.println("Servidores: " + System.getProperty("mp.ws.url") + ", FTP " + System.getProperty("mp.ftp.host") + ":" + System.getProperty("mp.ftp.port"));
		lanzar(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Activity mostrada = null;
		for (int i = 0; i < 60; i++) {
			Activity antes = asentar();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Activity frente = asentar();
			if (frente != antes) {
				continue;
			}
			if (frente == mostrada) {
				return;
			}
			mostrada = frente;
			mostrar(frente);
			if (frente instanceof ActivityAviso) {
				System.out.println(">> Se pulsa \"" + ((TextView) frente.findViewById(R.id.aav_b_aceptar)).getText() + "\" en el aviso.");
				frente.findViewById(R.id.aav_b_aceptar).performClick();
			}
		}
		throw new IllegalStateException("The screen did not settle.");
	}

	/** Runs the main looper and does the system's part until nothing is left; returns the front activity. */
	private Activity asentar() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (atenderSistema());
		return pila.get(pila.size() - 1).get();
	}

	/** The system's part: activities finished, started, and permission requests. True if it did something. */
	private boolean atenderSistema() {
		Intent siguiente = shadowOf(app).getNextStartedActivity();
		if (siguiente != null) {
			// The system's permission dialog is answered below, once its requester is in front.
			if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(siguiente.getAction())) {
				pila.get(pila.size() - 1).pause().stop();
				lanzar(siguiente);
			}
			return true;
		}
		for (int i = pila.size() - 1; i >= 0; i--) {
			if (pila.get(i).get().isFinishing()) {
				ActivityController<? extends Activity> c = pila.remove(i);
				if (i == pila.size()) {
					c.pause();
					if (pila.isEmpty()) {
						throw new IllegalStateException("The app closed all its activities.");
					}
					pila.get(pila.size() - 1).restart().resume();
					c.stop();
				}
				c.destroy();
				return true;
			}
		}
		for (ActivityController<? extends Activity> c : pila) {
			ShadowActivity.PermissionsRequest peticion = shadowOf(c.get()).getLastRequestedPermission();
			if (peticion != null && peticion != ultimaPeticion) {
				ultimaPeticion = peticion;
				System.out.println(">> " + c.get().getClass().getSimpleName() + " pide permisos; el sistema los concede: " + Arrays.toString(peticion.requestedPermissions));
				shadowOf(app).grantPermissions(peticion.requestedPermissions);
				int[] concedidos = new int[peticion.requestedPermissions.length];
				Arrays.fill(concedidos, PackageManager.PERMISSION_GRANTED);
				c.get().onRequestPermissionsResult(peticion.requestCode, peticion.requestedPermissions, concedidos);
				return true;
			}
		}
		return false;
	}

	private void lanzar(Intent intent) {
		try {
			Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println(">> Se abre " + clase.getSimpleName());
			pila.add(Robolectric.buildActivity(clase, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void mostrar(Activity actividad) throws Exception {
		pantallas++;
		System.out.println("==== Pantalla " + pantallas + ": " + actividad.getClass().getSimpleName() + " ====");
		textos(actividad.getWindow().getDecorView());
		captura(actividad.getWindow().getDecorView(), pantallas + "-" + actividad.getClass().getSimpleName());
		Dialog dialogo = ShadowDialog.getLatestDialog();
		if (dialogo != null && dialogo.isShowing()) {
			System.out.println("---- Diálogo ----");
			textos(dialogo.getWindow().getDecorView());
			captura(dialogo.getWindow().getDecorView(), pantallas + "-dialogo");
		}
	}

	private static void captura(View vista, String nombre) throws Exception {
		Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
		vista.draw(new Canvas(imagen));
		File archivo = new File("target/arranque/" + nombre + ".png");
		archivo.getParentFile().mkdirs();
		try (FileOutputStream salida = new FileOutputStream(archivo)) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("(captura: " + archivo.getPath() + ")");
	}

	private static void textos(View vista) {
		if (!vista.isShown()) {
			return;
		}
		if (vista instanceof TextView) {
			TextView texto = (TextView) vista;
			String valor = texto.getText().toString();
			if (vista instanceof EditText) {
				System.out.println("[" + (valor.isEmpty() ? texto.getHint() : valor) + "]");
			} else if (!valor.isEmpty()) {
				System.out.println(valor);
			}
		}
		if (vista instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) vista;
			for (int i = 0; i < grupo.getChildCount(); i++) {
				textos(grupo.getChildAt(i));
			}
		}
	}
}
