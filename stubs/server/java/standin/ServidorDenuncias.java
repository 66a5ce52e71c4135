/*
 * Stand-in for the office's servers, for runs and tests on this machine only:
 * - its web services (HTTP, as com.mp.ws.GenericClientWS calls them: GET or POST /<op>[/<param>],
 *   one JSON object back) and its bulletin image host (GET /webalert/isabelclaudina/photo/<id>,
 *   /webalert/isabelclaudina/bulletin/<id>[/original]);
 * - its FTP server for recordings and electoral files (Apache FtpServer);
 * - its SFTP server of ClienteSftpUtil (Apache MINA sshd).
 * It stores what it receives under dataDir and answers from that and from its fixed data in
 * stubs/server/data (system property mp.standin.data).
 *
 * Start: java -cp <app classes + test classpath> standin.ServidorDenuncias [dataDir] (default
 * target/standin), or start(dataDir)/stop() from a test. Ports: the port of mp.ws.url (18080),
 * mp.ftp.port (2121), mp.sftp.port (2222), on 127.0.0.1 only.
 *
 * A VCM registration (op 8) stays PENDIENTE until it is accepted or rejected through
 *   GET http://127.0.0.1:18080/admin/vcm/<pin>/ACEPTADO   (or RECHAZADO, or PENDIENTE again).
 * Panic alerts (op 11) are taken only from an ACEPTADO PIN.
 *
 * Stored, one JSON file per item, named by the id it was given: dataDir/fenomenos/<folio>.json,
 * quejas/, vcm/<pin>.json, extorsiones/, denuncias/, alertas_vcm/, gps/, electorales/, alertas/;
 * uploads in dataDir/ftp and dataDir/sftp.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Year;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServidorDenuncias {

	/**
	 * Pretty printing applies only to stored files; HTTP replies are built with a plain Gson and
	 * so come out compact.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Both folders are set on each real start; datos receives every upload and stored item.
	 */
	private static File datos;
	private static File fijos;
	/**
	 * A non-null http marks the servers as running; start and stop both test it.
	 */
	private static HttpServer http;
	private static ExecutorService hilos;
	private static FtpServer ftp;
	private static SshServer sftp;

	public static void main(String[] args) throws Exception {
		// A test passes its own folder to start, so main's default folder and the tests' data
		// never mix.
		start(new File(args.length > 0 ? args[0] : "target/standin"));
		System.out.println("Stand-in listening on 127.0.0.1 (HTTP " + http.getAddress().getPort() + "), data in " + datos.getAbsolutePath());
	}

	/** Starts the HTTP, FTP and SFTP servers; does nothing while they run; on a failure none is left running. */
	public static synchronized void start(File dataDir) throws Exception {
		// A second start while running keeps the first data folder, even if it is called with a
		// different one.
		if (http != null) {
			return;
		}
		datos = dataDir;
		// The relative default is resolved against the working directory, so runs must start from
		// the project root or set mp.standin.data.
		fijos = new File(System.getProperty("mp.standin.data", "stubs/server/data"));
		datos.mkdirs();
		try {
			arrancar();
		} catch (Exception e) {
			stop();
			throw e;
		}
	}

	private static void arrancar() throws Exception {
		int puerto = URI.create(System.getProperty("mp.ws.url", "http://127.0.0.1:18080/")).getPort();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto < 0 ? 18080 : puerto), 0);
		http.createContext("/", ServidorDenuncias::atender);
		// A cached pool gives each concurrent request its own thread. The synchronized operacion
		// and cambiarEstadoVcm serialize all reads and writes of the stored files.
		hilos = Executors.newCachedThreadPool();
		http.setExecutor(hilos);
		http.start();

		File carpetaFtp = new File(datos, "ftp");
		carpetaFtp.mkdirs();
		FtpServerFactory fabrica = new FtpServerFactory();
		ListenerFactory escucha = new ListenerFactory();
		escucha.setServerAddress("127.0.0.1");
		escucha.setPort(Integer.getInteger("mp.ftp.port", 2121));
		DataConnectionConfigurationFactory conexionDatos = new DataConnectionConfigurationFactory();
		// Passive data connections advertise the loopback address, matching the control listener,
		// so a client's PASV connect stays on this machine.
		conexionDatos.setPassiveAddress("127.0.0.1");
		escucha.setDataConnectionConfiguration(conexionDatos.createDataConnectionConfiguration());
		fabrica.addListener("default", escucha.createListener());
		UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
		// The users ClienteFtpUtil and FtpClient log in with.
		for (String nombre : new String[] {"FTP_USERNAME_PLACEHOLDER", "FTP_USER_PLACEHOLDER"}) {
			BaseUser usuario = new BaseUser();
			usuario.setName(nombre);
			usuario.setPassword("FTP_PASSWORD_PLACEHOLDER");
			usuario.setHomeDirectory(carpetaFtp.getAbsolutePath());
			// Without WritePermission the server refuses STOR and MKD, and uploads fail.
			usuario.setAuthorities(Collections.singletonList(new WritePermission()));
			usuarios.save(usuario);
		}
		fabrica.setUserManager(usuarios);
		// The clients change into mpDenuncias/ and mpDenuncias/electoral/app_movil: made on the way.
		Map<String, Ftplet> ftplets = new HashMap<>();
		ftplets.put("carpetas", new DefaultFtplet() {
			@Override
			public FtpletResult beforeCommand(FtpSession sesion, FtpRequest pedido) throws FtpException, IOException {
				// Creating the target before CWD runs lets the clients' changeDirectory succeed on
				// a fresh data folder instead of getting a failure reply.
				if ("CWD".equals(pedido.getCommand()) && pedido.hasArgument()) {
					((File) sesion.getFileSystemView().getFile(pedido.getArgument()).getPhysicalFile()).mkdirs();
				}
				// Returning the default result lets the command proceed normally after the folder
				// exists.
				return super.beforeCommand(sesion, pedido);
			}
		});
		fabrica.setFtplets(ftplets);
		ftp = fabrica.createServer();
		ftp.start();

		File carpetaSftp = new File(datos, "sftp");
		carpetaSftp.mkdirs();
		sftp = SshServer.setUpDefaultServer();
		sftp.setHost("127.0.0.1");
		sftp.setPort(Integer.getInteger("mp.sftp.port", 2222));
		// The host key is generated once and kept in the data folder, so later starts on the same
		// folder present the same key.
		sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(datos, "clave_sftp.ser").toPath()));
		// The user and password in ClienteSftpUtil's URL.
		sftp.setPasswordAuthenticator((usuario, clave, sesion) -> "<SFTP_USER>".equals(usuario) && "<SFTP_PASSWORD>".equals(clave));
		sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Client paths resolve inside carpetaSftp, so uploads land in dataDir/sftp.
		sftp.setFileSystemFactory(new VirtualFileSystemFactory(carpetaSftp.getAbsoluteFile().toPath()));
		sftp.start();
	}

	/**
	 * Each server is stopped and cleared on its own, so this can be called after a partial start
	 * or called twice.
	 */
	public static synchronized void stop() throws IOException {
		if (http != null) {
			http.stop(0);
			// stop(0) does not wait for open exchanges, and shutdownNow interrupts handler threads
			// that may still be running.
			hilos.shutdownNow();
			http = null;
		}
		if (ftp != null) {
			ftp.stop();
			ftp = null;
		}
		if (sftp != null) {
			sftp.stop(true);
			sftp = null;
		}
	}

	private static void atender(HttpExchange intercambio) throws IOException {
		try {
			// The leading slash is dropped before splitting: "/8" gives ["8"] and
			// "/3/1234567890101" gives ["3", "1234567890101"].
			String[] partes = intercambio.getRequestURI().getPath().substring(1).split("/");
			if (partes[0].equals("webalert")) {
				imagen(intercambio, partes);
				return;
			}
			JsonObject respuesta;
			// Only admin/vcm/<pin>/<estado> matches, with exactly four segments; the request body
			// is not read on this path.
			if (partes[0].equals("admin") && partes.length == 4 && partes[1].equals("vcm")) {
				respuesta = cambiarEstadoVcm(partes[2], partes[3]);
			} else {
				byte[] cuerpo = intercambio.getRequestBody().readAllBytes();
				// An empty body becomes an empty object, so operations see no info and texto
				// returns "" for every field.
				JsonObject pedido = cuerpo.length > 0
						? JsonParser.parseString(new String(cuerpo, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
				// A non-numeric first segment, including the bare root path, makes parseInt throw,
				// and that request is answered 400 below.
				respuesta = operacion(Integer.parseInt(partes[0]), partes.length > 1 ? partes[1] : "", pedido);
			}
			// Only operacion returns null, for an operation number it does not know.
			if (respuesta == null) {
				enviar(intercambio, 404, "text/plain", new byte[0]);
				return;
			}
			enviar(intercambio, 200, "application/json; charset=UTF-8", new Gson().toJson(respuesta).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			// Any failure (bad JSON, a missing field, a non-numeric parameter) becomes a 400 whose
			// body is the exception's text.
			enviar(intercambio, 400, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The reply to an operation of the protocol table, null for an unknown one. */
	private static synchronized JsonObject operacion(int op, String param, JsonObject pedido) throws IOException {
		// When present, info is the very object inside pedido, so properties added to it also
		// appear in the stored request.
		JsonObject info = pedido.has("info") && pedido.get("info").isJsonObject() ? pedido.getAsJsonObject("info") : new JsonObject();
		switch (op) {
			case 1: { // RecepcionDenuncia: the fenómeno gets the agency of the place of the facts, the year and a folio
				String depto = texto(info, "personaPrincipal", "deptoDomi");
				// The first place of the facts decides the agency; without one, the main person's
				// home department is used.
				if (info.has("lugaresHecho") && info.getAsJsonArray("lugaresHecho").size() > 0) {
					depto = texto(info.getAsJsonArray("lugaresHecho").get(0).getAsJsonObject(), "departamento");
				}
				JsonObject departamento = buscar(fijo("catalogos.json").getAsJsonObject("info").getAsJsonArray("departamento"), "id", depto);
				// A department missing from the catalogue falls back to the catalogue's first one,
				// so a folio is always issued.
				if (departamento == null) {
					departamento = fijo("catalogos.json").getAsJsonObject("info").getAsJsonArray("departamento").get(0).getAsJsonObject();
				}
				// With two fenómenos stored, the new folio is "3". The registro is saved inside
				// the request so that op 13 can later check agencia and ano against it.
				String folio = String.valueOf(siguiente("fenomenos"));
				JsonObject registro = new JsonObject();
				registro.addProperty("nombreFiscalia", "Fiscalía Distrital de " + departamento.get("descr").getAsString());
				registro.addProperty("agencia", departamento.get("id").getAsString());
				registro.addProperty("ano", Year.now().toString());
				registro.addProperty("folio", folio);
				pedido.add("registro", registro);
				guardar("fenomenos", folio, pedido);
				return ok(registro);
			}
			case 2: { // RecepcionQueja
				String id = String.valueOf(siguiente("quejas"));
				guardar("quejas", id, pedido);
				JsonObject queja = new JsonObject();
				queja.addProperty("idQueja", id);
				return ok(queja);
			}
			case 3: { // ConsultaDPI
				JsonObject persona = buscar(fijo("personas.json").getAsJsonArray("personas"), "cui", param);
				return persona != null ? ok(persona) : error(1, "No se encontró el DPI " + param);
			}
			case 4:
				return ok(fijo("catalogos.json").get("info"));
			case 5:
				return ok(fijo("faqs.json").get("faqs"));
			case 6:
				return ok(fijo("puntos.json").get("puntos"));
			case 7: { // ConsultarStatusFormularioVcm
				// Requiring digits keeps the PIN from naming a path outside the vcm folder;
				// anything else reads as unregistered.
				JsonObject registro = param.matches("\\d+") ? leer(new File(new File(datos, "vcm"), param + ".json")) : null;
				return registro != null ? ok(estadoVcm(param, registro)) : error(1, "PIN no registrado");
			}
			case 8: { // EnviarFormularioVcm: a new PIN, PENDIENTE until the admin URL accepts or rejects it
				// The first registration gets PIN 1001; later ones count up from there.
				String pin = String.valueOf(1000 + siguiente("vcm"));
				pedido.addProperty("pin", pin);
				pedido.addProperty("boton_habilitado", "PENDIENTE");
				guardar("vcm", pin, pedido);
				return ok(estadoVcm(pin, pedido));
			}
			case 9: { // EnviarReporteExtorsion: the request's info back with the server's id
				String id = "EXT-" + Year.now() + "-" + siguiente("extorsiones");
				// A missing denunciaExtorsion makes this throw, so the client gets 400. The id is
				// added through info, so the stored request carries it too.
				info.getAsJsonObject("denunciaExtorsion").addProperty("id_denuncia_generada_mp", id);
				guardar("extorsiones", id, pedido);
				return ok(info);
			}
			case 10: { // EnviarDenuncia (VCM or corrupción)
				JsonObject denuncia = pedido.getAsJsonObject("denuncia");
				// A non-zero VCM id picks the VCM- prefix; an absent or zero one gives COR-, with
				// both kinds numbered in one folder.
				boolean vcm = denuncia.has("id_mp_denuncia_vcm") && denuncia.get("id_mp_denuncia_vcm").getAsLong() != 0;
				String id = (vcm ? "VCM-" : "COR-") + Year.now() + "-" + siguiente("denuncias");
				guardar("denuncias", id, pedido);
				// This reply is not in the ok envelope: the client reads resultado, errorMsg and
				// idDenuncia at the top level.
				JsonObject respuesta = new JsonObject();
				respuesta.addProperty("resultado", "1");
				respuesta.addProperty("errorMsg", "");
				respuesta.addProperty("idDenuncia", id);
				return respuesta;
			}
			case 11: { // EnviarAlertaBotonPanico
				String pin = texto(info, "pin");
				JsonObject registro = pin.matches("\\d+") ? leer(new File(new File(datos, "vcm"), pin + ".json")) : null;
				// Only a PIN set to ACEPTADO through the admin URL passes; PENDIENTE and RECHAZADO
				// both get idError 1.
				if (registro == null || !"ACEPTADO".equals(registro.get("boton_habilitado").getAsString())) {
					return error(1, "El PIN " + pin + " no está autorizado");
				}
				long id = siguiente("alertas_vcm");
				guardar("alertas_vcm", String.valueOf(id), pedido);
				JsonObject alerta = new JsonObject();
				alerta.addProperty("idAlerta", id);
				return ok(alerta);
			}
			case 12: { // EnviarPuntoGPS: a point of a known alert
				// idAlerta must name a stored alert from op 11. A successful reply carries idError
				// 0 and no info.
				if (!new File(new File(datos, "alertas_vcm"), texto(info, "idAlerta") + ".json").isFile()) {
					return error(1, "Alerta desconocida");
				}
				guardar("gps", String.valueOf(siguiente("gps")), pedido);
				return error(0, "");
			}
			case 13: { // DescargarConstancia of a stored fenómeno, for the person who reported it
				String folio = texto(info, "folio");
				JsonObject fenomeno = folio.matches("\\d+") ? leer(new File(new File(datos, "fenomenos"), folio + ".json")) : null;
				// Folio, agency and year must all match the stored registro before the caller's
				// document is checked.
				if (fenomeno == null || !texto(fenomeno, "registro", "agencia").equals(texto(info, "agencia"))
						|| !texto(fenomeno, "registro", "ano").equals(texto(info, "anio"))) {
					return error(1, "No existe la constancia solicitada");
				}
				JsonObject persona = fenomeno.getAsJsonObject("info").getAsJsonObject("personaPrincipal");
				// A cui, when present, is the only document checked, even if a passport is also
				// sent. With neither, the check fails.
				boolean esDeLaPersona = info.has("cui") ? texto(info, "cui").equals(texto(persona, "numeroDpi"))
						: info.has("pasaporte") && texto(info, "pasaporte").equals(texto(persona, "numeroOtroDocumento"));
				if (!esDeLaPersona) {
					return error(2, "El documento no corresponde al denunciante");
				}
				JsonObject registro = fenomeno.getAsJsonObject("registro");
				byte[] pdf = pdf("MINISTERIO PUBLICO - CONSTANCIA",
						texto(registro, "nombreFiscalia"),
						"Expediente: " + texto(registro, "agencia") + "-" + texto(registro, "ano") + "-" + texto(registro, "folio"),
						"Denunciante: " + texto(persona, "nombre") + " " + texto(persona, "primerApellido") + " " + texto(persona, "segundoApellido"),
						"Documento: " + (info.has("cui") ? "DPI " + texto(info, "cui") : "Pasaporte " + texto(info, "pasaporte")),
						"Fecha de recepcion: " + texto(fenomeno.getAsJsonObject("info"), "fechaRecepcion"));
				JsonObject respuesta = error(0, "");
				respuesta.addProperty("info", Base64.getEncoder().encodeToString(pdf));
				return respuesta;
			}
			case 14: { // ActualizarNumerosExtorsion: the numbers above the last id the device knows
				// Ids strictly above the device's last one are returned: "" returns every number,
				// "5" returns ids 6 and up.
				long ultimo = param.isEmpty() ? 0 : Long.parseLong(param);
				JsonArray nuevos = new JsonArray();
				for (JsonElement numero : fijo("numeros.json").getAsJsonArray("numeros")) {
					if (numero.getAsJsonObject().get("id").getAsLong() > ultimo) {
						nuevos.add(numero);
					}
				}
				return ok(nuevos);
			}
			case 20: { // denuncia electoral, after its files went up by FTP
				String id = "ELE-" + Year.now() + "-" + siguiente("electorales");
				guardar("electorales", id, pedido);
				JsonObject resultado = new JsonObject();
				resultado.addProperty("resultado", "1");
				resultado.addProperty("idDenunciaDashboard", id);
				return ok(resultado);
			}
			case 21: { // BoletinIsabelClaudina: active bulletins matching the search, one page
				String busqueda = texto(info, "busqueda").toLowerCase();
				long depto = info.has("idDepto") ? info.get("idDepto").getAsLong() : 0;
				long municipio = info.has("idMunicipio") ? info.get("idMunicipio").getAsLong() : 0;
				int pagina = Math.max(1, info.has("pagina") ? info.get("pagina").getAsInt() : 1);
				int registros = info.has("registros") ? info.get("registros").getAsInt() : 0;
				JsonArray encontrados = new JsonArray();
				for (JsonElement elemento : fijo("boletines.json").getAsJsonArray("boletines")) {
					JsonObject boletin = elemento.getAsJsonObject().deepCopy();
					// Removing the department and municipality ids keeps them out of the reply; a
					// bulletin without them throws and the request gets 400.
					long deptoBoletin = boletin.remove("idDepto").getAsLong();
					long municipioBoletin = boletin.remove("idMunicipio").getAsLong();
					if (boletin.get("activo").getAsBoolean()
							&& (busqueda.isEmpty() || texto(boletin, "nombre").toLowerCase().contains(busqueda))
							&& (depto <= 0 || deptoBoletin == depto)
							&& (municipio <= 0 || municipioBoletin == municipio)) {
						encontrados.add(boletin);
					}
				}
				JsonArray resultado = new JsonArray();
				// For page 2 with 10 records and 25 matches, items 10 to 19 go out. A page past
				// the end gives hasta below desde, so an empty list. registros of 0 or less
				// returns every match.
				int desde = registros > 0 ? (pagina - 1) * registros : 0;
				int hasta = registros > 0 ? Math.min(encontrados.size(), desde + registros) : encontrados.size();
				for (int i = desde; i < hasta; i++) {
					resultado.add(encontrados.get(i));
				}
				return ok(resultado);
			}
			case 23:
			case 24: { // RecepcionAlerta: niña embarazada (23) or a sighting of a bulletin's person (24)
				// Op 24 needs a known bulletin. Both ops share the alertas folder and its
				// numbering, so operacion is stored to tell them apart.
				if (op == 24 && buscar(fijo("boletines.json").getAsJsonArray("boletines"), "idInformacionAlerta", texto(info, "idInformacionAlerta")) == null) {
					return error(1, "Boletín desconocido");
				}
				long id = siguiente("alertas");
				pedido.addProperty("operacion", op);
				guardar("alertas", String.valueOf(id), pedido);
				JsonObject alerta = new JsonObject();
				alerta.addProperty("idAlerta", id);
				return ok(alerta);
			}
			default:
				return null;
		}
	}

	/**
	 * It is static synchronized like operacion, so a state change never interleaves with a read of
	 * the same PIN in ops 7 or 11.
	 */
	private static synchronized JsonObject cambiarEstadoVcm(String pin, String estado) throws IOException {
		File archivo = new File(new File(datos, "vcm"), pin + ".json");
		JsonObject registro = pin.matches("\\d+") ? leer(archivo) : null;
		// The state must match one of the three words exactly, including case.
		if (registro == null || !List.of("ACEPTADO", "RECHAZADO", "PENDIENTE").contains(estado)) {
			return error(1, "PIN o estado desconocido");
		}
		registro.addProperty("boton_habilitado", estado);
		guardar("vcm", pin, registro);
		return ok(estadoVcm(pin, registro));
	}

	/**
	 * The shape is {pin, estado: {estado}}, as returned by ops 7 and 8 and the admin URL.
	 */
	private static JsonObject estadoVcm(String pin, JsonObject registro) {
		JsonObject estado = new JsonObject();
		estado.addProperty("estado", registro.get("boton_habilitado").getAsString());
		JsonObject info = new JsonObject();
		info.addProperty("pin", pin);
		info.add("estado", estado);
		return info;
	}

	private static void imagen(HttpExchange intercambio, String[] partes) throws IOException {
		// webalert/isabelclaudina/photo/<id> | webalert/isabelclaudina/bulletin/<id>[/original]
		File archivo = null;
		// Only digit ids are served, so no other segment can name a path; any unmatched form gets
		// 404.
		if (partes.length >= 4 && partes[1].equals("isabelclaudina") && partes[3].matches("\\d+")) {
			if (partes[2].equals("photo") && partes.length == 4) {
				archivo = new File(fijos, "fotos/" + partes[3] + ".png");
			} else if (partes[2].equals("bulletin") && partes.length == 4) {
				archivo = new File(fijos, "boletines/" + partes[3] + ".png");
			} else if (partes[2].equals("bulletin") && partes.length == 5 && partes[4].equals("original")) {
				archivo = new File(fijos, "boletines/" + partes[3] + "_original.png");
			}
		}
		if (archivo != null && archivo.isFile()) {
			enviar(intercambio, 200, "image/png", Files.readAllBytes(archivo.toPath()));
		} else {
			enviar(intercambio, 404, "text/plain", new byte[0]);
		}
	}

	private static void enviar(HttpExchange intercambio, int codigo, String tipo, byte[] cuerpo) throws IOException {
		intercambio.getResponseHeaders().set("Content-Type", tipo);
		// For HttpServer, a length of -1 means no body, and writing the empty array afterwards
		// adds nothing.
		intercambio.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	private static JsonObject ok(JsonElement info) {
		JsonObject respuesta = error(0, "");
		respuesta.add("info", info);
		return respuesta;
	}

	private static JsonObject error(int idError, String mensaje) {
		JsonObject respuesta = new JsonObject();
		respuesta.addProperty("idError", idError);
		respuesta.addProperty("errorMessage", mensaje);
		return respuesta;
	}

	/** The text at that path of members, "" when a member is missing or null. */
	private static String texto(JsonObject objeto, String... ruta) {
		JsonElement elemento = objeto;
		for (String nombre : ruta) {
			if (elemento == null || !elemento.isJsonObject()) {
				return "";
			}
			elemento = elemento.getAsJsonObject().get(nombre);
		}
		return elemento == null || elemento.isJsonNull() ? "" : elemento.getAsString();
	}

	private static JsonObject buscar(JsonArray lista, String campo, String valor) {
		for (JsonElement elemento : lista) {
			// Comparison is on text, so a numeric member 1 matches the parameter "1". The first
			// match wins.
			if (texto(elemento.getAsJsonObject(), campo).equals(valor)) {
				return elemento.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject fijo(String nombre) throws IOException {
		return leer(new File(fijos, nombre));
	}

	private static JsonObject leer(File archivo) throws IOException {
		// A missing file gives null, which callers read as not registered or unknown.
		return archivo.isFile() ? JsonParser.parseString(Files.readString(archivo.toPath())).getAsJsonObject() : null;
	}

	/** The next id of a kind: one more than the items stored. */
	private static long siguiente(String tipo) {
		File carpeta = new File(datos, tipo);
		carpeta.mkdirs();
		return carpeta.list().length + 1;
	}

	private static void guardar(String tipo, String id, JsonElement json) throws IOException {
		File carpeta = new File(datos, tipo);
		carpeta.mkdirs();
		// An existing file with the same id is replaced, which is how cambiarEstadoVcm updates a
		// PIN's state.
		Files.writeString(new File(carpeta, id + ".json").toPath(), GSON.toJson(json));
	}

	/** A one-page PDF with these lines in Helvetica. */
	private static byte[] pdf(String... lineas) {
		// Text is set in F1 at 12 points with a leading of 16, starting at 60,760 near the top of
		// a letter page. Each line is shown with Tj, then T* moves down one leading.
		StringBuilder texto = new StringBuilder("BT /F1 12 Tf 16 TL 60 760 Td");
		for (String linea : lineas) {
			// Backslashes are escaped before parentheses, so the escapes added for the parentheses
			// are not doubled.
			texto.append(" (").append(linea.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
		}
		texto.append(" ET");
		// Both the length and the written bytes use ISO-8859-1, so /Length and the xref offsets
		// agree. WinAnsiEncoding shares Latin-1's accented letters, so "Fiscalía" prints as
		// written.
		int largo = texto.toString().getBytes(StandardCharsets.ISO_8859_1).length;
		// Array position i becomes object i + 1, which the "2 0 R", "3 0 R", "4 0 R" and "5 0 R"
		// references depend on; reordering breaks the file.
		String[] objetos = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + largo + " >>\nstream\n" + texto + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
		escribir(salida, "%PDF-1.4\n");
		for (int i = 0; i < objetos.length; i++) {
			// Each xref entry records the byte offset at which its object starts, as ten digits,
			// and takes 20 bytes with its trailing space and newline.
			xref.append(String.format("%010d 00000 n \n", salida.size()));
			escribir(salida, (i + 1) + " 0 obj\n" + objetos[i] + "\nendobj\n");
		}
		int inicioXref = salida.size();
		// startxref holds the offset of the xref keyword, captured before the table was written.
		escribir(salida, xref + "trailer\n<< /Size " + (objetos.length + 1) + " /Root 1 0 R >>\nstartxref\n" + inicioXref + "\n%%EOF\n");
		return salida.toByteArray();
	}

	private static void escribir(ByteArrayOutputStream salida, String texto) {
		salida.writeBytes(texto.getBytes(StandardCharsets.ISO_8859_1));
	}
}
