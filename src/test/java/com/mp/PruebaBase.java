package com.mp;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mp.activity.denuncia.ActivityMenuLateral;
import com.mp.receiver.ReceiverLlamada;
import com.mp.service.LocalizacionService;
import com.mp.service.ShakeService;
import com.mp.util.SharedPreferencesManager;
import com.mp.util.ToastExpanderUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ServidorDenuncias;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in runs on this machine (see the pom's settings) and static state starts clean. */
@RunWith(EjecutorPruebas.class)
public abstract class PruebaBase {

	protected Context contexto;

	@Before
	public void prepararBase() throws Exception {
		ServidorDenuncias.start(new File("target/standin-test"));
		SharedPreferencesManager.sharedPreferenceManager = null;
		ShakeService.STATUS_INIT = false;
		LocalizacionService.STATUS_INIT = false;
		ActivityMenuLateral.thisActivity = null;
		ToastExpanderUtil.threadToastExpander = null;
		// The receiver keeps one phone listener per process; each test's application is a new one.
		Field oyente = ReceiverLlamada.class.getDeclaredField("phoneListener");
		oyente.setAccessible(true);
		oyente.set(null, null);
		contexto = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (work of WebServicesOperations' background thread included). */
	protected static void esperar(Callable<Boolean> condicion) throws Exception {
		long fin = System.currentTimeMillis() + 60000;
		while (!condicion.call()) {
			assertTrue("condition not reached in time", System.currentTimeMillis() < fin);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The fragments of that manager and, after each, those it holds (a tab container's pages). */
	public static List<Fragment> fragmentos(FragmentManager manager) {
		List<Fragment> todos = new ArrayList<>();
		for (Fragment f : manager.getFragments()) {
			todos.add(f);
			todos.addAll(fragmentos(f.getChildFragmentManager()));
		}
		return todos;
	}
}
