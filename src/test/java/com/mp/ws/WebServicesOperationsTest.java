/*
 * Calls WebServicesOperations against the test server and checks what it leaves in the local
 * database and the shared preferences. Asynchronous calls are awaited with esperar, on a callback
 * result or on a preference flag set to "1", and the counts they produce are compared with the
 * fixed data files under stubs/server/data. The public static helpers let other tests build an
 * extortion report, search the files the server stored, call the server's admin URL and count the
 * entries of a data file.
 */
package com.mp.ws;


import com.mp.PruebaBase;
import com.mp.db.action.MpAlertaDbAction;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.action.MpLlamadaExtorsionDbAction;
import com.mp.db.action.MpNumeroExtorsionDbAction;
import com.mp.db.action.MpPreguntaFrecuenteDbAction;
import com.mp.db.action.MpPuntoAyudaDbAction;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpNumeroExtorsion;
import com.mp.db.model.MpPreguntaFrecuente;
import com.mp.info.WrpReporteExtorsionInfo;
import com.mp.server.db.base.EnvioAlertaResponse;
import com.mp.server.db.base.EnvioReporteAlertaIsabelClaudinaRequest;
import com.mp.util.IConstant;
import com.mp.util.SharedPreferencesManager;
import com.mp.wrp.AlertaIsabelClaudina;
import com.mp.wrp.WrpReporteExtorsion;

import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WebServicesOperations against the stand-in, for the members the screen tests don't drive
 * (the background syncs are in ReceptoresTest), and each failure style.
 */
public class WebServicesOperationsTest extends PruebaBase {

	/**
	 * The pending-send status given to every report that reporteExtorsion builds.
	 */
	private static final int PENDIENTE = IConstant.mp_status_envio.pendiente.getConstant();

	@Test
	public void catalogosFaqsYPuntosReemplazanLoGuardado() throws Exception {
		MpPreguntaFrecuenteDbAction faqs = new MpPreguntaFrecuenteDbAction(contexto);
		// An old FAQ is stored first, so the later checks show that the update replaces the saved
		// rows rather than adding to them.
		faqs.insert(new MpPreguntaFrecuente(99, "vieja", "vieja", 0));
		// A one-element array lets the lambda store the callback result; null means no answer has
		// arrived yet.
		final Boolean[] exito = {null};
		WebServicesOperations ws = new WebServicesOperations(contexto);
		ws.ActualizarCatalogos(resultado -> exito[0] = resultado);
		ws.ActualizarFaqs();
		ws.ActualizarPuntosAyuda();
		esperar(() -> exito[0] != null && "1".equals(preferencia(SharedPreferencesManager.STATUS_DB_FAQ)));

		assertTrue(exito[0]);
		assertTrue(new MpCatalogoDbAction(contexto).allCatalogosHaveChildren());
		// One FAQ per "pregunta" key in faqs.json.
		assertEquals(fijos("faqs.json", "\"pregunta\""), faqs.selectAll().size());
		for (MpPreguntaFrecuente faq : faqs.selectAll()) {
			assertFalse(faq.getPregunta().equals("vieja"));
		}
		assertEquals(fijos("puntos.json", "\"nombre\""), new MpPuntoAyudaDbAction(contexto).selectAll().size());
		assertEquals("1", preferencia(SharedPreferencesManager.STATUS_DB_PUNTOS));
	}

	/** Only the numbers above the highest id stored are asked for and added. */
	@Test
	public void numerosExtorsionSoloLosNuevos() throws Exception {
		MpNumeroExtorsionDbAction db = new MpNumeroExtorsionDbAction(contexto);
		// Id 3 is stored first. If numeros.json holds ids 1 to N, only 4 to N are added, leaving 1
		// + (N − 3) = N − 2 rows; for N = 10 that is 8, and the max id is 10.
		db.insert(new MpNumeroExtorsion(3, "44440003"));
		new WebServicesOperations(contexto).ActualizarNumerosExtorsion();
		int enStandin = fijos("numeros.json", "\"numero\"");
		assertEquals(enStandin - 2, db.getCount());
		assertEquals(enStandin, db.getMaxId());
		assertEquals("1", preferencia(SharedPreferencesManager.STATUS_DB_NUMEROS));
		// The max id is now N, so a second call adds nothing and the count stays the same.
		new WebServicesOperations(contexto).ActualizarNumerosExtorsion();
		assertEquals(enStandin - 2, db.getCount());
	}

	/** idError != 0 (a sighting of a bulletin the stand-in doesn't know): the alert stays pending. */
	@Test
	public void idErrorDejaPendiente() throws Exception {
		AlertaIsabelClaudina alerta = new AlertaIsabelClaudina();
		// Id 999 is one the server does not know, so it answers with idError 1 rather than a
		// connection failure.
		alerta.setIdInformacionAlerta(999);
		EnvioReporteAlertaIsabelClaudinaRequest request = new EnvioReporteAlertaIsabelClaudinaRequest();
		request.setInfo(alerta);
		final EnvioAlertaResponse[] respuesta = {null};
		new WebServicesOperations(contexto).RecepcionAlerta(24, request, 903, 0L, IConstant.mp_tipo_alerta.isabel_claudina.getConstant(),
				(codigo, r, extra) -> respuesta[0] = (EnvioAlertaResponse) r);
		esperar(() -> respuesta[0] != null);

		assertEquals(1, respuesta[0].getIdError());
		assertFalse(respuesta[0].isErrorConexion());
		// The first pending report is still missing its received info, which shows the error reply
		// is not saved.
		assertNull(new MpAlertaDbAction(contexto).pendingReportesList().get(0).getInfo_recibida());
	}

	/** A report as FragmentDenunciaExtorsion builds it: one call, no recording. */
	public static WrpReporteExtorsion reporteExtorsion(android.content.Context contexto, String numero) {
		MpDenunciaExtorsion denuncia = new MpDenunciaExtorsion();
		// The ids come from nextValueId so that they follow the rows already stored.
		denuncia.setId_mp_denuncia_extorsion(new MpDenunciaExtorsionDbAction(contexto).nextValueId());
		denuncia.setNumero_extorsionador(numero);
		denuncia.setStatus_envio(PENDIENTE);
		WrpReporteExtorsionInfo info = new WrpReporteExtorsionInfo();
		info.setDenunciaExtorsion(denuncia);
		// Each list is wrapped in a new ArrayList, so the lists can be changed; the single call
		// uses -1L and fixed date and duration texts.
		info.setListLlamadas(new ArrayList<>(Collections.singletonList(
				new MpLlamadaExtorsion(new MpLlamadaExtorsionDbAction(contexto).nextValueId(), denuncia.getId_mp_denuncia_extorsion(), -1L, "01/02/2026 10:00", "5 minutos"))));
		info.setListMensajes(new ArrayList<>());
		info.setListMultimedia(new ArrayList<>());
		WrpReporteExtorsion wrp = new WrpReporteExtorsion();
		wrp.setInfo(info);
		return wrp;
	}

	/** Whether a file the stand-in stored in that folder holds the text. */
	public static boolean guardadoEnStandin(String carpeta, String texto) throws Exception {
		// The relative path is resolved from the working directory; a folder that does not exist
		// gives null, and the result is false.
		File[] archivos = new File("target/standin-test", carpeta).listFiles();
		for (int i = 0; archivos != null && i < archivos.length; i++) {
			// Each file is read whole as UTF-8 and searched for the text as a plain substring.
			if (new String(Files.readAllBytes(archivos[i].toPath()), "UTF-8").contains(texto)) {
				return true;
			}
		}
		return false;
	}

	/** The stand-in's administration URL (e.g. accepting a PIN). */
	public static void admin(String ruta) throws Exception {
		HttpURLConnection conexion = (HttpURLConnection) new URL(IConstant.WS_URL + "admin/" + ruta).openConnection();
		// The reply must contain "idError":0 written with no spaces, or the assertion fails.
		assertTrue(new String(conexion.getInputStream().readAllBytes(), "UTF-8").contains("\"idError\":0"));
		conexion.disconnect();
	}

	/** How many entries a fixed data file of the stand-in has (counted by one field each entry carries). */
	public static int fijos(String archivo, String campo) throws Exception {
		String texto = new String(Files.readAllBytes(new File("stubs/server/data", archivo).toPath()), "UTF-8");
		// campo is used as a regex; quotes and letters are literal in one. With limit -1, trailing
		// empty pieces are kept, so n matches always give n + 1 pieces; for example, two matches
		// give 3 pieces, so 2.
		return texto.split(campo, -1).length - 1;
	}

	private String preferencia(String clave) {
		// An unset key gives "", so a check against "1" fails instead of throwing.
		return SharedPreferencesManager.getInstance(contexto).getString(clave, "");
	}
}
