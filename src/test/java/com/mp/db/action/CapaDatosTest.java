/*
 * Calls the DbAction classes directly against the app's SQLite database, one report kind per test.
 * Most tests insert a row, find it as pending, mark it sent with a generated id, and read it back;
 * extortion and VCM reports add their calls, messages and multimedia, linked by parent id. The
 * same pattern covers the JSON payloads stored for phenomena, employee complaints and alerts,
 * where insert(…, false) leaves a row pending and update(…, true) takes it out of the pending
 * list. The last tests cover the VCM registration row and a catalogue sync run twice from the file
 * the local server serves.
 */
package com.mp.db.action;

import com.google.gson.Gson;
import com.mp.PruebaBase;
import com.mp.db.model.MpAlerta;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpFenomeno;
import com.mp.db.model.MpFormularioVcm;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpMensaje;
import com.mp.db.model.MpMultimedia;
import com.mp.db.model.MpReporteEmpleado;
import com.mp.server.db.base.ActualizacionCatalogoResponse;
import com.mp.server.db.base.EnvioFenomenoRequest;
import com.mp.server.db.base.EnvioReporteEmpleadoRequest;
import com.mp.util.IConstant;
import com.mp.wrp.DetalleReporteEmpleado;
import com.mp.wrp.ReporteEmpleado;
import com.mp.wrp.WrpFenomeno;

import org.junit.Test;

import java.io.FileReader;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data paths the jobs rest on, in the app's SQLite database, one kind per test. */
public class CapaDatosTest extends PruebaBase {

	/**
	 * Taken from the enum constants rather than written as numbers; the VCM and electoral tests
	 * also query with a literal 0, which is the status a freshly inserted row reads back with.
	 */
	private static final int PENDIENTE = IConstant.mp_status_envio.pendiente.getConstant();
	private static final int ENVIADA = IConstant.mp_status_envio.enviada.getConstant();

	/** Stored as FragmentDenunciaExtorsion builds it: ids from nextValueId, the call pointing at its recording. */
	@Test
	public void reporteExtorsionConLlamadaMensajeYMultimedia() {
		MpDenunciaExtorsionDbAction denunciaDb = new MpDenunciaExtorsionDbAction(contexto);
		MpLlamadaExtorsionDbAction llamadaDb = new MpLlamadaExtorsionDbAction(contexto);
		MpMensajeDbAction mensajeDb = new MpMensajeDbAction(contexto);
		MpMultimediaDbAction multimediaDb = new MpMultimediaDbAction(contexto);
		// Ids are assigned before insert here; after the insert, nextValueId moves on to id + 1,
		// as checked below.
		long id = denunciaDb.nextValueId();
		MpDenunciaExtorsion denuncia = new MpDenunciaExtorsion();
		denuncia.setId_mp_denuncia_extorsion(id);
		denuncia.setNumero_extorsionador("55550001");
		denuncia.setStatus_envio(PENDIENTE);
		denunciaDb.insert(denuncia);
		long idMultimedia = multimediaDb.nextValueId();
		// The multimedia id is taken first so the call row can point at the recording, and the
		// message row points only at the report.
		multimediaDb.insert(new MpMultimedia(idMultimedia, IConstant.mp_tipo_multimedia.audio.getConstant(), "llamada-7"));
		llamadaDb.insert(new MpLlamadaExtorsion(llamadaDb.nextValueId(), id, idMultimedia, "01/02/2026 10:00", "5 minutos"));
		mensajeDb.insert(new MpMensaje(mensajeDb.nextValueId(), id, "Pague o ya sabe", "01/02/2026 10:05"));
		assertEquals(id + 1, denunciaDb.nextValueId());

		// get(0) assumes this is the only pending extortion row.
		MpDenunciaExtorsion pendiente = denunciaDb.selectWhereStatusEnvio(PENDIENTE).get(0);
		assertEquals("55550001", pendiente.getNumero_extorsionador());
		// The child tables are queried by the report id passed as a String.
		MpLlamadaExtorsion llamada = llamadaDb.selectWhereIdMpDenunciaExtorsionId(Long.toString(id)).get(0);
		assertEquals("5 minutos", llamada.getDuracion());
		// Follows the call's multimedia id to the stored path, which is the link from a call to
		// its recording.
		assertEquals("llamada-7", multimediaDb.selectWhereId(llamada.getId_mp_multimedia()).getPath_archivo());
		assertEquals("Pague o ya sabe", mensajeDb.selectWhereIdMpDenunciaExtorsionId(Long.toString(id)).get(0).getCuerpo_mensaje());

		// Setting ENVIADA with the generated id and updating removes the row from the pending
		// query.
		pendiente.setStatus_envio(ENVIADA);
		pendiente.setId_denuncia_generada_mp("EXT-1");
		denunciaDb.update(pendiente);
		assertTrue(denunciaDb.selectWhereStatusEnvio(PENDIENTE).isEmpty());
		assertEquals("EXT-1", denunciaDb.selectWhereId(id).getId_denuncia_generada_mp());
		// an id with no row gives null, for the call as for a parameter
		assertEquals("5 minutos", llamadaDb.selectWhereId(llamada.getId_mp_llamada_extorsion()).getDuracion());
		// One past an existing call id has no row, so selectWhereId returns null instead of
		// throwing.
		assertNull(llamadaDb.selectWhereId(llamada.getId_mp_llamada_extorsion() + 1));
		assertNull(new MpParametroDbAction(contexto).selectWhereId(99));
	}

	/** Stored as FragmentDenunciaVCM stores it (no status_denuncia); ReceiverEnvioReporteVcm selects it by send status. */
	@Test
	public void reporteVcmConMultimedia() {
		MpDenunciaVcmDbAction db = new MpDenunciaVcmDbAction(contexto);
		MpMultimediaDbAction multimediaDb = new MpMultimediaDbAction(contexto);
		MpDenuncia denuncia = new MpDenuncia();
		denuncia.setNombre_denunciante("Ana López");
		denuncia.setTelefono_denunciante("55501234");
		// Unlike extortion, insert returns the new id, and no send status is set before it.
		long id = db.insert(denuncia);
		MpMultimedia foto = new MpMultimedia();
		foto.setPath_archivo("/sdcard/foto.jpg");
		foto.setId_mp_tipo_multimedia(3);
		foto.setId_mp_denuncia_vcm(id);
		multimediaDb.insert(foto);
		assertEquals("/sdcard/foto.jpg", multimediaDb.selectWhereIdDenunciaVcm(id).get(0).getPath_archivo());

		// The row was never given a status, yet it is found under send status 0.
		MpDenuncia pendiente = db.selectWhereStatusEnvio(0L).get(0);
		assertEquals(id, pendiente.getId_mp_denuncia_vcm());
		assertEquals("55501234", pendiente.getTelefono_denunciante());
		pendiente.setStatus_envio(ENVIADA);
		pendiente.setId_denuncia_generada_mp("VCM-1");
		db.update(pendiente);
		assertTrue(db.selectWhereStatusEnvio(0L).isEmpty());
		assertEquals("VCM-1", db.selectWhereId(id).getId_denuncia_generada_mp());
		// The update keeps columns it does not change, such as the phone.
		assertEquals("55501234", db.selectWhereId(id).getTelefono_denunciante());
	}

	/** ReceiverEnvioDenunciaElectoral reads selectAll and sends the rows with status_envio 0. */
	@Test
	public void reporteElectoral() {
		MpDenunciaElectoralDbAction db = new MpDenunciaElectoralDbAction(contexto);
		MpDenunciaElectoral denuncia = new MpDenunciaElectoral();
		denuncia.setDescripcion("Compra de votos");
		denuncia.setIdMunicipio(101);
		long id = db.insert(denuncia);
		MpMultimedia foto = new MpMultimedia();
		foto.setPath_archivo("/sdcard/voto.jpg");
		foto.setId_mp_denuncia_electoral(id);
		new MpMultimediaDbAction(contexto).insert(foto);
		assertEquals(1, new MpMultimediaDbAction(contexto).selectWhereIdDenunciaElectoral(id).size());

		MpDenunciaElectoral guardada = db.selectAll().get(0);
		// A new electoral row reads back with send status 0.
		assertEquals(0, guardada.getStatus_envio());
		assertEquals(101, guardada.getIdMunicipio());
		guardada.setStatus_envio(ENVIADA);
		guardada.setId_denuncia_generada_mp("ELE-1");
		db.update(guardada);
		assertEquals(ENVIADA, db.selectWhereId(id).getStatus_envio());
		assertEquals("ELE-1", db.selectWhereId(id).getId_denuncia_generada_mp());

		// by send status, whatever the report's own status
		MpDenunciaElectoral pendiente = new MpDenunciaElectoral();
		pendiente.setDescripcion("Acarreo de votantes");
		// status_denuncia gets the sent value while status_envio stays 0, so the query below
		// returns only this row: 1 result, not 2.
		pendiente.setStatus_denuncia(String.valueOf(ENVIADA));
		db.insert(pendiente);
		assertEquals(1, db.selectWhereStatusEnvio(0).size());
		assertEquals("Acarreo de votantes", db.selectWhereStatusEnvio(0).get(0).getDescripcion());
		// The first report now appears under ENVIADA.
		assertEquals("Compra de votos", db.selectWhereStatusEnvio(ENVIADA).get(0).getDescripcion());
	}

	/** The request stored in info_enviada gives back the same WrpFenomeno, document subclasses included. */
	@Test
	public void fenomenoGuardadoYLeido() {
		WrpFenomeno wrp = new WrpFenomeno();
		wrp.getPersonaPrincipal().setNombre("Luis");
		WrpFenomeno.DocumentoPersonal.DPI dpi = new WrpFenomeno.DocumentoPersonal.DPI();
		dpi.setDocumento(IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_DPI.strId());
		dpi.setCuiNumero("12345678");
		dpi.setCuiVerificador("9");
		dpi.setCuiEstado("01");
		dpi.setCuiMunicipio("01");
		wrp.getDocumentosPersonales().add(dpi);
		WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion tarjeta = new WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion();
		tarjeta.setDocumento(IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_TARJETA_DE_CIRCULACION.strId());
		tarjeta.setChasis("CH-99");
		wrp.getDocumentosVehiculo().add(tarjeta);
		EnvioFenomenoRequest request = new EnvioFenomenoRequest();
		request.setInfo(wrp);
		MpFenomeno mp = new MpFenomeno();
		// The whole request is stored as Gson JSON; the casts on the documents below would fail if
		// the list elements came back as their base types.
		mp.setInfo_enviada(new Gson().toJson(request));
		mp.setTipo_fenomeno(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento.getConstant());
		MpFenomenoDbAction db = new MpFenomenoDbAction(contexto);
		// The row must be found in pendingFenomenosList afterwards, and update(…, true) below
		// takes it out.
		long id = db.insert(mp, false);

		MpFenomeno pendiente = db.pendingFenomenosList().get(0);
		assertEquals(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento, pendiente.getMpTipoFenomeno());
		WrpFenomeno leido = pendiente.convertirInfoAWrpFenomeno();
		assertEquals("Luis", leido.getPersonaPrincipal().getNombre());
		// The full CUI is the number, verifier, state and municipality joined in order: "12345678"
		// + "9" + "01" + "01" gives "1234567890101".
		assertEquals("1234567890101", ((WrpFenomeno.DocumentoPersonal.DPI) leido.getDocumentosPersonales().get(0)).getCuiCompleto());
		assertEquals("CH-99", ((WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion) leido.getDocumentosVehiculo().get(0)).getChasis());

		// info_recibida holds the server's answer; convertirInfoRecibidaAWrpRegistroFenomeno reads
		// it back, and its folio "5" is checked after the row is fetched by id.
		pendiente.setInfo_recibida("{\"agencia\":\"1\",\"ano\":\"2026\",\"folio\":\"5\"}");
		db.update(pendiente, true);
		assertTrue(db.pendingFenomenosList().isEmpty());
		assertEquals("5", db.getById(id).convertirInfoRecibidaAWrpRegistroFenomeno().getFolio());
	}

	@Test
	public void reporteEmpleado() {
		DetalleReporteEmpleado detalle = new DetalleReporteEmpleado();
		detalle.setIdDetalleSolicitud("4");
		detalle.setValor("Cobro indebido");
		ReporteEmpleado reporte = new ReporteEmpleado();
		reporte.setIdFormulario("90");
		reporte.setDetalles(Collections.singletonList(detalle));
		EnvioReporteEmpleadoRequest request = new EnvioReporteEmpleadoRequest();
		request.setInfo(reporte);
		MpReporteEmpleado mp = new MpReporteEmpleado();
		mp.setInfo_enviada(new Gson().toJson(request));
		MpReporteEmpleadoDbAction db = new MpReporteEmpleadoDbAction(contexto);
		// insert(…, false) leaves the complaint pending, as with phenomena.
		long id = db.insert(mp, false);

		MpReporteEmpleado pendiente = db.pendingReportesList().get(0);
		// The stored JSON round-trips through EnvioReporteEmpleadoRequest down to the detail
		// value.
		assertEquals("Cobro indebido", new Gson().fromJson(pendiente.getInfo_enviada(), EnvioReporteEmpleadoRequest.class).getInfo().getDetalles().get(0).getValor());
		db.update(pendiente, true);
		assertTrue(db.pendingReportesList().isEmpty());
		// Sent rows leave the pending list but stay in getAllReporteEmpleado, under the id insert
		// returned.
		assertEquals(id, db.getAllReporteEmpleado().get(0).getId_mp_reporte_empleado());
	}

	@Test
	public void alerta() {
		MpAlertaDbAction db = new MpAlertaDbAction(contexto);
		MpAlerta alerta = new MpAlerta();
		// info_enviada is stored as given, a raw JSON string.
		alerta.setInfo_enviada("{\"info\":{\"descripcion\":\"niña de 13 años\"}}");
		alerta.setTipo_alerta(IConstant.mp_tipo_alerta.nina_embarazada.getConstant());
		db.insert(alerta, false);

		MpAlerta pendiente = db.pendingReportesList().get(0);
		assertEquals(IConstant.mp_tipo_alerta.nina_embarazada.getConstant(), pendiente.getTipo_alerta());
		// enviado_en is null while the alert is pending.
		assertNull(pendiente.getEnviado_en());
		pendiente.setInfo_recibida("{\"idError\":0}");
		db.update(pendiente, true);
		assertTrue(db.pendingReportesList().isEmpty());
		// getAllAlertasByTipo filters on tipo_alerta: the sent alert is found under its own type
		// and none under another.
		assertEquals(1, db.getAllAlertasByTipo(IConstant.mp_tipo_alerta.nina_embarazada.getConstant()).size());
		assertTrue(db.getAllAlertasByTipo(IConstant.mp_tipo_alerta.isabel_claudina.getConstant()).isEmpty());
	}

	/** The registration row: read by selectWhereLastest, its state changed through selectWherePin and update. */
	@Test
	public void registroVcm() {
		MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(contexto);
		// An empty table gives null rather than an exception.
		assertNull(db.selectWhereLastest());
		MpFormularioVcm formulario = new MpFormularioVcm();
		formulario.setNombre_completo("Ana López");
		formulario.setBoton_habilitado("PENDIENTE");
		formulario.setPin("1001");
		db.insert(formulario);
		assertEquals("PENDIENTE", db.selectWhereLastest().getBoton_habilitado());

		MpFormularioVcm guardado = db.selectWherePin("1001");
		guardado.setBoton_habilitado("ACEPTADO");
		// update returns the number of rows changed: 1 for the single registration with this PIN.
		assertEquals(1, db.update(guardado));
		assertEquals("ACEPTADO", db.selectWhereLastest().getBoton_habilitado());
		assertEquals("Ana López", db.selectWhereLastest().getNombre_completo());

		// a later registration is the latest
		formulario.setNombre_completo("Berta Cux");
		formulario.setPin("1002");
		// The same object is inserted again with a new PIN, and selectWhereLastest then returns
		// the newer row.
		db.insert(formulario);
		assertEquals("1002", db.selectWhereLastest().getPin());
	}

	/** The stand-in's catalogues: stored with every catalogue then having entries; a municipality or a parentless entry the next sync lacks is disabled, nothing is doubled. */
	@Test
	public void catalogos() throws Exception {
		MpCatalogoDbAction catalogoDb = new MpCatalogoDbAction(contexto);
		MpDescripcionCatalogoDbAction db = new MpDescripcionCatalogoDbAction(contexto);
		// Before any sync at least one catalogue has no entries.
		assertFalse(catalogoDb.allCatalogosHaveChildren());
		db.insertCatalogos(leerCatalogos());
		assertTrue(catalogoDb.allCatalogosHaveChildren());
		// The catalogue file yields 3 municipalities under department "1" and 2 entries in the sex
		// catalogue.
		assertEquals(3, db.obtainByCatalogoIdAndPadreDescripcionCatalogoId(IConstant.MpCatalogoTipo.MUNICIPIO.id, "1").size());
		assertEquals(2, db.obtainByCatalogoId(IConstant.MpCatalogoTipo.SEXO.id).size());

		ActualizacionCatalogoResponse otra = leerCatalogos();
		// Mixco goes, though the list starts with the placeholder of another department; so does a parentless entry
		otra.getInfo().getMunicipio().remove(2);
		otra.getInfo().getSexo().remove(1);
		db.insertCatalogos(otra);
		// Entries missing from the second sync drop out of both queries (3 to 2 and 2 to 1), and
		// reinserting the rest adds no duplicates.
		assertEquals(2, db.obtainByCatalogoIdAndPadreDescripcionCatalogoId(IConstant.MpCatalogoTipo.MUNICIPIO.id, "1").size());
		assertEquals(1, db.obtainByCatalogoId(IConstant.MpCatalogoTipo.SEXO.id).size());
		assertTrue(catalogoDb.allCatalogosHaveChildren());
	}

	private static ActualizacionCatalogoResponse leerCatalogos() throws Exception {
		// The relative path resolves against the working directory the tests run in, and the
		// reader is closed by try-with-resources.
		try (FileReader lector = new FileReader("stubs/server/data/catalogos.json")) {
			return new Gson().fromJson(lector, ActualizacionCatalogoResponse.class);
		}
	}
}
