package com.mp.ws;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mp.db.action.MpAlertaDbAction;
import com.mp.db.action.MpCatalogoDbAction;
import com.mp.db.action.MpDenunciaCorrupcionDbAction;
import com.mp.db.action.MpDenunciaExtorsionDbAction;
import com.mp.db.action.MpDenunciaVcmDbAction;
import com.mp.db.action.MpDescripcionCatalogoDbAction;
import com.mp.db.action.MpFenomenoDbAction;
import com.mp.db.action.MpFormularioVcmDbAction;
import com.mp.db.action.MpLlamadaExtorsionDbAction;
import com.mp.db.action.MpMensajeDbAction;
import com.mp.db.action.MpMultimediaDbAction;
import com.mp.db.action.MpNumeroExtorsionDbAction;
import com.mp.db.action.MpPreguntaFrecuenteDbAction;
import com.mp.db.action.MpPuntoAyudaDbAction;
import com.mp.db.action.MpReporteEmpleadoDbAction;
import com.mp.db.model.MpAlerta;
import com.mp.db.model.MpDenuncia;
import com.mp.db.model.MpDenunciaElectoral;
import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpFenomeno;
import com.mp.db.model.MpFormularioVcm;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpMensaje;
import com.mp.db.model.MpMultimedia;
import com.mp.db.model.MpNumeroExtorsion;
import com.mp.db.model.MpPreguntaFrecuente;
import com.mp.db.model.MpPuntoAyuda;
import com.mp.db.model.MpReporteEmpleado;
import com.mp.info.ConstanciaInfo;
import com.mp.info.MpAlertaShakeUbicacionGpsInfo;
import com.mp.info.MpAlertaShakeVcmInfo;
import com.mp.interfaces.Response;
import com.mp.server.db.base.ActualizacionCatalogoResponse;
import com.mp.server.db.base.BaseRequest;
import com.mp.server.db.base.BoletinIsabelClaudinaRequest;
import com.mp.server.db.base.ConsultaDatosPersonaCUIResponse;
import com.mp.server.db.base.DescargaConstanciaRequest;
import com.mp.server.db.base.EnvioAlertaResponse;
import com.mp.server.db.base.EnvioFenomenoRequest;
import com.mp.server.db.base.EnvioFenomenoResponse;
import com.mp.server.db.base.EnvioReporteEmpleadoRequest;
import com.mp.server.db.base.EnvioReporteEmpleadoResponse;
import com.mp.service.FileUploadService;
import com.mp.service.LocalizacionService;
import com.mp.util.Base64Converter;
import com.mp.util.IConstant;
import com.mp.util.NotificacionesUtil;
import com.mp.util.SharedPreferencesManager;
import com.mp.wrp.Fenomeno;
import com.mp.wrp.McFaqInfo;
import com.mp.wrp.McFaqResponse;
import com.mp.wrp.McPuntoServicioInfo;
import com.mp.wrp.McPuntosServiciosResponse;
import com.mp.wrp.MpAlertaShakeUbicacionGpsRequest;
import com.mp.wrp.MpAlertaShakeVcmRequest;
import com.mp.wrp.MpBotonPanicoVcmResponse;
import com.mp.wrp.MpDenunciaVcmResponse;
import com.mp.wrp.MpFormularioPersonaVcmResponse;
import com.mp.wrp.ReporteEmpleado;
import com.mp.wrp.WrpBotonPanicoVcm;
import com.mp.wrp.WrpReporteExtorsion;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Operations on the web services, each with the database and preference work of its result.
 * Network work runs on one background thread, in call order; callbacks are delivered on the main
 * thread. ActualizarPuntosAyuda, ActualizarNumerosExtorsion, GuardarReporteExtorsivoBD and
 * EnviarDenunciaElectoral run on the calling thread.
 */
public class WebServicesOperations {

	/** Operation ids of the web services (see GenericClientWS). */
	public static final int OP_RECEPCION_DENUNCIA = 1;
	public static final int OP_RECEPCION_QUEJA = 2;
	public static final int OP_CONSULTA_DPI = 3;
	public static final int OP_ACTUALIZAR_CATALOGOS = 4;
	public static final int OP_ACTUALIZAR_FAQS = 5;
	public static final int OP_ACTUALIZAR_PUNTOS_AYUDA = 6;
	public static final int OP_STATUS_FORMULARIO_VCM = 7;
	public static final int OP_ENVIAR_FORMULARIO_VCM = 8;
	public static final int OP_REPORTE_EXTORSION = 9;
	public static final int OP_DENUNCIA = 10;
	public static final int OP_ALERTA_BOTON_PANICO = 11;
	public static final int OP_PUNTO_GPS = 12;
	public static final int OP_DESCARGAR_CONSTANCIA = 13;
	public static final int OP_NUMEROS_EXTORSION = 14;
	/** Code passed to the listener of EnviarReporteExtorsion when the report was received. */
	public static final int CODIGO_REPORTE_EXTORSION_ENVIADO = 42001;

	private static final String TAG = "WebServicesOperations";

	// What the user is told when a send or download fails, by its own reply or by an error.
	private static final String[] AVISO_REPORTE_PENDIENTE = {"Conexión Fallida", "Reporte agregado bandeja de pendientes y se intentará a enviar de nuevo"};
	private static final String[] AVISO_ALERTA_NO_ENVIADA = {"Alerta no enviada", "No fue posible enviar la alerta, intente de nuevo."};
	private static final String[] AVISO_DESCARGA_FALLIDA = {"Descarga fallida", "No fue posible descargar la constancia, intente de nuevo."};
	private static final String SOLICITUD_NO_ENVIADA = "No fue posible enviar la solicitud, intente de nuevo más tarde.";
	/** One worker keeps the calls, and their database writes, in the order they were made. */
	private static final ExecutorService HILO = Executors.newSingleThreadExecutor();

	private Context context;
	private WrpReporteExtorsion reporte;
	private GenericClientWS cliente;
	private Gson gson = new Gson();

	public interface RecepcionDenunciaResultado {
		void procesoRecepcionDenunciaTerminado(EnvioFenomenoResponse response);
	}

	public interface RecepcionReporteEmpleadoResultado {
		void procesoRecepcionReporteEmpleadoTerminado(EnvioReporteEmpleadoResponse response);
	}

	public interface ConsultaDPIResultado {
		void procesoConsultaDPITerminado(ConsultaDatosPersonaCUIResponse response);
	}

	public interface ActualizarCatalogosResultado {
		void procesoActualizarCatalogosTerminado(boolean exito);
	}

	public WebServicesOperations(Context context) {
		this(context, null);
	}

	/**
	 * The report is the one GuardarReporteExtorsivoBD stores.
	 */
	public WebServicesOperations(Context context, WrpReporteExtorsion reporte) {
		this.context = context.getApplicationContext();
		this.reporte = reporte;
		this.cliente = new GenericClientWS(this.context);
	}

	/**
	 * Sends an extortion report. A new report (tipo_envio nuevo_envio) is stored with its call,
	 * message and multimedia rows whatever the result, as sent or as pending; a resend only updates
	 * the report row when it succeeds. On success the listener, if any, gets
	 * CODIGO_REPORTE_EXTORSION_ENVIADO with the server's reply.
	 */
	public void EnviarReporteExtorsion(final String json, final WrpReporteExtorsion wrp, final int tipoEnvio, final Response.OnResponse listener) {
		enSegundoPlano(() -> {
			JSONObject respuesta = cliente.getDataWeb(OP_REPORTE_EXTORSION, "", json);
			String idServidor = null;
			try {
				if (respuesta != null && respuesta.optInt("idError", 0) == 0) {
					idServidor = leer(respuesta, WrpReporteExtorsion.class).getInfo().getDenunciaExtorsion().getId_denuncia_generada_mp();
				}
			} catch (Exception e) {
			}
			final boolean enviado = idServidor != null;
			MpDenunciaExtorsion denuncia = wrp.getInfo().getDenunciaExtorsion();
			MpDenunciaExtorsionDbAction denunciaDb = new MpDenunciaExtorsionDbAction(context);
			try {
				if (enviado) {
					denuncia.setId_denuncia_generada_mp(idServidor);
					denuncia.setStatus_envio(IConstant.mp_status_envio.enviada.getConstant());
					denuncia.setFecha_envio(denunciaDb.getDateTimeNow());
				}
				if (tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant()) {
					guardarReporteExtorsion(wrp);
				} else if (enviado) {
					denunciaDb.update(denuncia);
				}
			} finally {
				denunciaDb.closeDB();
			}
			enPrincipal(() -> {
				if (tipoEnvio == IConstant.tipo_envio.nuevo_envio.getConstant()) {
					Toast.makeText(context, enviado ? "Reporte enviado. No.: " + denuncia.getId_denuncia_generada_mp()
							: "¡Ha ocurrido un error en el envío del reporte, se enviará a la brevedad posible de manera automática!", Toast.LENGTH_LONG).show();
				}
				if (enviado && listener != null) {
					listener.onResponse(CODIGO_REPORTE_EXTORSION_ENVIADO, respuesta, null);
				}
			});
		});
	}

	/**
	 * Stores the report given to the constructor, with its rows, under the given send status
	 * (pending), so that ReceiverEnvioReporte sends it later.
	 */
	public void GuardarReporteExtorsivoBD(int statusEnvio) {
		reporte.getInfo().getDenunciaExtorsion().setStatus_envio(statusEnvio);
		guardarReporteExtorsion(reporte);
	}

	private void guardarReporteExtorsion(WrpReporteExtorsion wrp) {
		MpDenunciaExtorsionDbAction denunciaDb = new MpDenunciaExtorsionDbAction(context);
		MpLlamadaExtorsionDbAction llamadaDb = new MpLlamadaExtorsionDbAction(context);
		MpMensajeDbAction mensajeDb = new MpMensajeDbAction(context);
		MpMultimediaDbAction multimediaDb = new MpMultimediaDbAction(context);
		try {
			denunciaDb.insert(wrp.getInfo().getDenunciaExtorsion());
			for (MpLlamadaExtorsion llamada : wrp.getInfo().getListLlamadas()) {
				llamadaDb.insert(llamada);
			}
			for (MpMensaje mensaje : wrp.getInfo().getListMensajes()) {
				mensajeDb.insert(mensaje);
			}
			for (MpMultimedia multimedia : wrp.getInfo().getListMultimedia()) {
				multimediaDb.insert(multimedia);
			}
		} finally {
			denunciaDb.closeDB();
			llamadaDb.closeDB();
			mensajeDb.closeDB();
			multimediaDb.closeDB();
		}
	}

	/**
	 * Sends a VCM or corrupción report (the one whose id is set) with its multimedia files. On
	 * success the row is updated with status enviada, the send date and the server's id; the
	 * result is notified either way.
	 */
	public void EnviarDenuncia(final MpDenuncia denuncia) {
		enSegundoPlano(() -> enviarDenuncia(denuncia), () -> new NotificacionesUtil(context).mostrarNotificacion(AVISO_REPORTE_PENDIENTE));
	}

	/**
	 * Same as EnviarDenuncia, for the report UploadFileService holds.
	 */
	public void EnviarDenunciaActual(final MpDenuncia denuncia) {
		EnviarDenuncia(denuncia);
	}

	private void enviarDenuncia(MpDenuncia denuncia) throws Exception {
		boolean esVcm = denuncia.getId_mp_denuncia_vcm() != 0;
		List<Map<String, Object>> multimedia = new ArrayList<>();
		MpMultimediaDbAction multimediaDb = new MpMultimediaDbAction(context);
		try {
			for (MpMultimedia archivo : esVcm ? multimediaDb.selectWhereIdDenunciaVcm(denuncia.getId_mp_denuncia_vcm())
					: multimediaDb.selectWhereIdDenunciaCorrupcion(denuncia.getId_mp_denuncia_corrupcion())) {
				File file = new File(archivo.getPath_archivo());
				// As in FileUploadService, a file missing on disk is not sent.
				if (!file.exists()) {
					continue;
				}
				byte[] contenido = new byte[(int) file.length()];
				DataInputStream entrada = new DataInputStream(new FileInputStream(file));
				entrada.readFully(contenido);
				entrada.close();
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("nombre", file.getName());
				item.put("tipo", archivo.getId_mp_tipo_multimedia());
				item.put("contenido", Base64.encodeToString(contenido, Base64.NO_WRAP));
				multimedia.add(item);
			}
		} finally {
			multimediaDb.closeDB();
		}
		Map<String, Object> cuerpo = new LinkedHashMap<>();
		cuerpo.put("denuncia", denuncia);
		cuerpo.put("multimedia", multimedia);
		MpDenunciaVcmResponse respuesta = leer(cliente.getDataWeb(OP_DENUNCIA, "", gson.toJson(cuerpo)), MpDenunciaVcmResponse.class);
		boolean enviada = respuesta != null && "1".equals(respuesta.getResultado());
		if (enviada) {
			denuncia.setStatus_envio(IConstant.mp_status_envio.enviada.getConstant());
			denuncia.setId_denuncia_generada_mp(respuesta.getIdDenuncia());
			if (esVcm) {
				MpDenunciaVcmDbAction db = new MpDenunciaVcmDbAction(context);
				try {
					denuncia.setFecha_envio(db.getDateTimeNow());
					db.update(denuncia);
				} finally {
					db.closeDB();
				}
			} else {
				MpDenunciaCorrupcionDbAction db = new MpDenunciaCorrupcionDbAction(context);
				try {
					denuncia.setFecha_envio(db.getDateTimeNow());
					db.update(denuncia);
				} finally {
					db.closeDB();
				}
			}
		}
		final String[] aviso = enviada ? new String[]{"Reporte Enviado", "Reporte No.: " + respuesta.getIdDenuncia()}
				: AVISO_REPORTE_PENDIENTE;
		enPrincipal(() -> new NotificacionesUtil(context).mostrarNotificacion(aviso));
	}

	/**
	 * Hands the electoral report to FileUploadService, which uploads its files by FTP, submits it
	 * and marks it sent.
	 */
	public void EnviarDenunciaElectoral(MpDenunciaElectoral denuncia) {
		Intent intent = new Intent(context, FileUploadService.class);
		intent.putExtra("REPORTE_DELITO_ELECTORAL", gson.toJson(denuncia, MpDenunciaElectoral.class));
		context.startService(intent);
	}

	/**
	 * Sends an alert request (opId 23 or 24) and stores it in mp_alerta: a new row when idMpAlerta
	 * is 0, else an update of that row; it counts as sent only when the server accepted it. The
	 * listener, if any, gets the code with a non-null EnvioAlertaResponse.
	 */
	public void RecepcionAlerta(final int opId, final BaseRequest request, final int code, final long idMpAlerta, final int tipoAlerta, final Response.OnResponse listener) {
		enSegundoPlano(() -> {
			String json = gson.toJson(request);
			JSONObject respuesta = cliente.getDataWeb(opId, "", json);
			EnvioAlertaResponse resultado = respuesta != null ? leer(respuesta, EnvioAlertaResponse.class) : new EnvioAlertaResponse();
			resultado.setErrorConexion(respuesta == null);
			boolean enviada = respuesta != null && resultado.getIdError() == 0;
			MpAlerta alerta = new MpAlerta();
			alerta.setId_mp_alerta(idMpAlerta);
			alerta.setInfo_enviada(json);
			alerta.setInfo_recibida(enviada ? respuesta.toString() : null);
			alerta.setTipo_alerta(tipoAlerta);
			MpAlertaDbAction db = new MpAlertaDbAction(context);
			try {
				if (idMpAlerta == 0L) {
					db.insert(alerta, enviada);
				} else {
					db.update(alerta, enviada);
				}
			} finally {
				db.closeDB();
			}
			if (listener != null) {
				enPrincipal(() -> listener.onResponse(code, resultado, null));
			}
		}, () -> {
			if (listener != null) {
				EnvioAlertaResponse resultado = new EnvioAlertaResponse();
				resultado.setErrorConexion(true);
				listener.onResponse(code, resultado, null);
			}
		});
	}

	/**
	 * Requests a page of bulletins. The listener gets the code with the reply JSONObject (its
	 * toString() is the BoletinIsabelClaudinaResponse), or null when there was no connection.
	 */
	public void BoletinIsabelClaudina(final int opId, final BoletinIsabelClaudinaRequest request, final int code, final Response.OnResponse listener) {
		enSegundoPlano(() -> {
			JSONObject respuesta = cliente.getDataWeb(opId, "", gson.toJson(request));
			enPrincipal(() -> listener.onResponse(code, respuesta, null));
		}, () -> listener.onResponse(code, null, null));
	}

	/**
	 * Sends an employee report and stores it in mp_reporte_empleado: a new row when
	 * idMpReporteEmpleado is 0, else an update of that row.
	 */
	public void RecepcionQueja(final ReporteEmpleado reporteEmpleado, final long idMpReporteEmpleado, final RecepcionReporteEmpleadoResultado resultado) {
		final EnvioReporteEmpleadoRequest request = new EnvioReporteEmpleadoRequest();
		request.setInfo(reporteEmpleado);
		llenarBase(request, "CONSUMO DE SERVICIO PARA ENVIO DE REPORTE DE EMPLEADO");
		enSegundoPlano(() -> {
			String json = gson.toJson(request);
			JSONObject respuesta = cliente.getDataWeb(OP_RECEPCION_QUEJA, "", json);
			EnvioReporteEmpleadoResponse response = respuesta != null ? leer(respuesta, EnvioReporteEmpleadoResponse.class) : new EnvioReporteEmpleadoResponse();
			response.setErrorConexion(respuesta == null);
			boolean enviado = respuesta != null && response.getIdError() == 0;
			MpReporteEmpleado mpReporte = new MpReporteEmpleado();
			mpReporte.setId_mp_reporte_empleado(idMpReporteEmpleado);
			mpReporte.setInfo_enviada(json);
			mpReporte.setInfo_recibida(enviado ? respuesta.toString() : null);
			MpReporteEmpleadoDbAction db = new MpReporteEmpleadoDbAction(context);
			try {
				if (idMpReporteEmpleado == 0L) {
					db.insert(mpReporte, enviado);
				} else {
					db.update(mpReporte, enviado);
				}
			} finally {
				db.closeDB();
			}
			enPrincipal(() -> resultado.procesoRecepcionReporteEmpleadoTerminado(response));
		}, () -> {
			EnvioReporteEmpleadoResponse response = new EnvioReporteEmpleadoResponse();
			response.setErrorConexion(true);
			resultado.procesoRecepcionReporteEmpleadoTerminado(response);
		});
	}

	/**
	 * Sends a fenómeno (a denuncia or constancia) and stores it in mp_fenomeno: a new row when
	 * idMpFenomeno is null, else an update of that row. The response carries the row id.
	 */
	public void RecepcionDenuncia(final Fenomeno fenomeno, final Long idMpFenomeno, final RecepcionDenunciaResultado resultado) {
		// Only a report built on screen has its documents list; a stored payload already holds them.
		if (fenomeno.getListaDocumentos() != null) {
			fenomeno.insertaWrpDocumentosEnWrpFenomeno();
		}
		final EnvioFenomenoRequest request = new EnvioFenomenoRequest();
		request.setInfo(fenomeno.getWrpFenomeno());
		llenarBase(request, "CONSUMO DE SERVICIO PARA RECEPCION DE DENUNCIA");
		enSegundoPlano(() -> {
			String json = gson.toJson(request);
			JSONObject respuesta = cliente.getDataWeb(OP_RECEPCION_DENUNCIA, "", json);
			EnvioFenomenoResponse response = respuesta != null ? leer(respuesta, EnvioFenomenoResponse.class) : new EnvioFenomenoResponse();
			response.setErrorConexion(respuesta == null);
			boolean enviado = respuesta != null && response.getIdError() == 0;
			MpFenomeno mpFenomeno = new MpFenomeno();
			mpFenomeno.setInfo_enviada(json);
			mpFenomeno.setInfo_recibida(enviado ? gson.toJson(response.getInfo()) : null);
			mpFenomeno.setTipo_fenomeno(fenomeno.getMp_tipo_fenomeno().getConstant());
			MpFenomenoDbAction db = new MpFenomenoDbAction(context);
			try {
				if (idMpFenomeno == null) {
					response.setIdFenomeno(db.insert(mpFenomeno, enviado));
				} else {
					mpFenomeno.setId_mp_fenomeno(idMpFenomeno);
					db.update(mpFenomeno, enviado);
					response.setIdFenomeno(idMpFenomeno);
				}
			} finally {
				db.closeDB();
			}
			enPrincipal(() -> resultado.procesoRecepcionDenunciaTerminado(response));
		}, () -> {
			EnvioFenomenoResponse response = new EnvioFenomenoResponse();
			response.setErrorConexion(true);
			resultado.procesoRecepcionDenunciaTerminado(response);
		});
	}

	/**
	 * Looks up a person by DPI. Without a connection the response has idError -1.
	 */
	public void ConsultaDPI(final String dpi, final ConsultaDPIResultado resultado) {
		enSegundoPlano(() -> {
			ConsultaDatosPersonaCUIResponse response = leer(cliente.getDataWeb(OP_CONSULTA_DPI, dpi, ""), ConsultaDatosPersonaCUIResponse.class);
			if (response == null) {
				response = new ConsultaDatosPersonaCUIResponse();
				response.setIdError(-1);
			}
			final ConsultaDatosPersonaCUIResponse finalResponse = response;
			enPrincipal(() -> resultado.procesoConsultaDPITerminado(finalResponse));
		}, () -> {
			ConsultaDatosPersonaCUIResponse response = new ConsultaDatosPersonaCUIResponse();
			response.setIdError(-1);
			resultado.procesoConsultaDPITerminado(response);
		});
	}

	/**
	 * Downloads the catalogues into mp_descripcion_catalogo. The result is true when every
	 * catalogue then has entries.
	 */
	public void ActualizarCatalogos(final ActualizarCatalogosResultado resultado) {
		enSegundoPlano(() -> {
			boolean exito = false;
			ActualizacionCatalogoResponse response = leer(cliente.getDataWeb(OP_ACTUALIZAR_CATALOGOS, "", ""), ActualizacionCatalogoResponse.class);
			if (response != null && response.getIdError() == 0) {
				MpDescripcionCatalogoDbAction descripcionDb = new MpDescripcionCatalogoDbAction(context);
				MpCatalogoDbAction catalogoDb = new MpCatalogoDbAction(context);
				try {
					descripcionDb.insertCatalogos(response);
					exito = catalogoDb.allCatalogosHaveChildren();
				} finally {
					descripcionDb.closeDB();
					catalogoDb.closeDB();
				}
			}
			final boolean finalExito = exito;
			enPrincipal(() -> resultado.procesoActualizarCatalogosTerminado(finalExito));
		}, () -> resultado.procesoActualizarCatalogosTerminado(false));
	}

	/**
	 * Queries the state of the registration with this PIN and stores it in boton_habilitado when
	 * it changed.
	 */
	public void ConsultarStatusFormularioVcm(final String pin) {
		enSegundoPlano(() -> {
			MpFormularioPersonaVcmResponse response = leer(cliente.getDataWeb(OP_STATUS_FORMULARIO_VCM, pin, ""), MpFormularioPersonaVcmResponse.class);
			if (response == null || response.getInfo() == null || response.getInfo().getEstado() == null) {
				return;
			}
			String estado = response.getInfo().getEstado().getEstado().toString();
			MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(context);
			try {
				MpFormularioVcm formulario = db.selectWherePin(pin);
				if (formulario != null && !estado.equals(formulario.getBoton_habilitado())) {
					formulario.setBoton_habilitado(estado);
					db.update(formulario);
				}
			} finally {
				db.closeDB();
			}
		});
	}

	/**
	 * Registers the person for the VCM functions. When the server returns the PIN the form is
	 * stored with it and its state; the outcome is shown in mensaje and as a toast.
	 */
	public void EnviarFormularioVcm(final MpFormularioVcm formulario, final TextView mensaje) {
		enSegundoPlano(() -> {
			MpFormularioPersonaVcmResponse response = leer(cliente.getDataWeb(OP_ENVIAR_FORMULARIO_VCM, "", gson.toJson(formulario)), MpFormularioPersonaVcmResponse.class);
			String pin = response != null && response.getInfo() != null ? response.getInfo().getPin() : null;
			if (pin != null) {
				formulario.setPin(pin);
				if (response.getInfo().getEstado() != null) {
					formulario.setBoton_habilitado(response.getInfo().getEstado().getEstado().toString());
				}
				MpFormularioVcmDbAction db = new MpFormularioVcmDbAction(context);
				try {
					db.insert(formulario);
				} finally {
					db.closeDB();
				}
			}
			final String texto = pin != null ? "Solicitud enviada. Su PIN es: " + pin
					: SOLICITUD_NO_ENVIADA;
			enPrincipal(() -> {
				mensaje.setText(texto);
				Toast.makeText(context, texto, Toast.LENGTH_LONG).show();
			});
		}, () -> {
			mensaje.setText(SOLICITUD_NO_ENVIADA);
			Toast.makeText(context, SOLICITUD_NO_ENVIADA, Toast.LENGTH_LONG).show();
		});
	}

	/**
	 * Replaces the frequently asked questions and sets statusDBFAQ to "1".
	 */
	public void ActualizarFaqs() {
		enSegundoPlano(() -> {
			McFaqResponse response = leer(cliente.getDataWeb(OP_ACTUALIZAR_FAQS, "", ""), McFaqResponse.class);
			if (response == null || response.getIdError() != 0 || response.getInfo() == null) {
				return;
			}
			MpPreguntaFrecuenteDbAction db = new MpPreguntaFrecuenteDbAction(context);
			try {
				db.deleteAll();
				for (McFaqInfo faq : response.getInfo()) {
					db.insert(new MpPreguntaFrecuente(faq.getId(), faq.getPregunta(), faq.getRespuesta(), faq.getTipo()));
				}
			} finally {
				db.closeDB();
			}
			SharedPreferencesManager.getInstance(context).setString(SharedPreferencesManager.STATUS_DB_FAQ, "1");
		});
	}

	/**
	 * Replaces the help points and sets statusDBPuntos to "1". Runs on the calling thread.
	 */
	public void ActualizarPuntosAyuda() {
		McPuntosServiciosResponse response = leer(cliente.getDataWeb(OP_ACTUALIZAR_PUNTOS_AYUDA, "", ""), McPuntosServiciosResponse.class);
		if (response == null || response.getIdError() != 0 || response.getInfo() == null) {
			return;
		}
		MpPuntoAyudaDbAction db = new MpPuntoAyudaDbAction(context);
		try {
			db.deleteAll();
			for (McPuntoServicioInfo info : response.getInfo()) {
				MpPuntoAyuda punto = new MpPuntoAyuda();
				punto.setId_punto_ayuda(info.getId());
				punto.setNombre_lugar(info.getNombre());
				punto.setLatitud(info.getLatitud());
				punto.setLongitud(info.getLongitud());
				punto.setDireccion(info.getDireccion());
				punto.setTelefonos(info.getTelefonos());
				punto.setTipo(info.getTipo());
				db.insert(punto);
			}
		} finally {
			db.closeDB();
		}
		SharedPreferencesManager.getInstance(context).setString(SharedPreferencesManager.STATUS_DB_PUNTOS, "1");
	}

	/**
	 * Adds the extortion numbers newer than the last one stored and sets statusDBNumeros to "1".
	 * Runs on the calling thread.
	 */
	public void ActualizarNumerosExtorsion() {
		MpNumeroExtorsionDbAction db = new MpNumeroExtorsionDbAction(context);
		try {
			JSONObject respuesta = cliente.getDataWeb(OP_NUMEROS_EXTORSION, String.valueOf(db.getMaxId()), "");
			if (respuesta == null || respuesta.optInt("idError", 0) != 0) {
				return;
			}
			JSONArray numeros = respuesta.optJSONArray("info");
			for (int i = 0; numeros != null && i < numeros.length(); i++) {
				JSONObject numero = numeros.getJSONObject(i);
				db.insert(new MpNumeroExtorsion(numero.getLong("id"), numero.getString("numero")));
			}
			SharedPreferencesManager.getInstance(context).setString(SharedPreferencesManager.STATUS_DB_NUMEROS, "1");
		} catch (Exception e) {
			Log.e(TAG, "ActualizarNumerosExtorsion", e);
		} finally {
			db.closeDB();
		}
	}

	/**
	 * Sends a panic alert. When the server returns the alert id it is stored in idAlertaShakeVcm,
	 * alertaEnviada is set and LocalizacionService starts sending the location; the outcome is
	 * notified.
	 */
	public void EnviarAlertaBotonPanico(final WrpBotonPanicoVcm wrp) {
		enSegundoPlano(() -> {
			MpAlertaShakeVcmRequest request = new MpAlertaShakeVcmRequest();
			request.setInfo(gson.fromJson(gson.toJson(wrp), MpAlertaShakeVcmInfo.class));
			MpBotonPanicoVcmResponse response = leer(cliente.getDataWeb(OP_ALERTA_BOTON_PANICO, "", gson.toJson(request)), MpBotonPanicoVcmResponse.class);
			final int idAlerta = response != null && response.getInfo() != null ? response.getInfo().getIdAlerta() : 0;
			enPrincipal(() -> {
				if (idAlerta != 0) {
					SharedPreferencesManager.getInstance(context).setInt(SharedPreferencesManager.ID_ALERTA_SHAKE_VCM, idAlerta);
					SharedPreferencesManager.getInstance(context).setBoolean(SharedPreferencesManager.ALERTA_ENVIADA, true);
					context.startService(new Intent(context, LocalizacionService.class));
				}
				new NotificacionesUtil(context).mostrarNotificacion(idAlerta != 0
						? new String[]{"Alerta enviada", "Su alerta fue enviada, se enviará su ubicación."}
						: AVISO_ALERTA_NO_ENVIADA);
			});
		}, () -> new NotificacionesUtil(context).mostrarNotificacion(AVISO_ALERTA_NO_ENVIADA));
	}

	/**
	 * Sends one location point of the current alert; the reply is not used.
	 */
	public void EnviarPuntoGPS(final MpAlertaShakeUbicacionGpsInfo info) {
		final MpAlertaShakeUbicacionGpsRequest request = new MpAlertaShakeUbicacionGpsRequest();
		request.setInfo(info);
		enSegundoPlano(() -> cliente.getDataWeb(OP_PUNTO_GPS, "", gson.toJson(request)));
	}

	/**
	 * Downloads the constancia PDF into Base64Converter.DEFAULT_DOWNLOAD_FOLDER and tells the user
	 * where it was saved, or that it failed.
	 */
	public void DescargarConstancia(final ConstanciaInfo constanciaInfo) {
		final DescargaConstanciaRequest request = new DescargaConstanciaRequest();
		request.setInfo(constanciaInfo);
		llenarBase(request, "CONSUMO DE SERVICIO PARA DESCARGA DE CONSTANCIA");
		Toast.makeText(context, "Descargando constancia...", Toast.LENGTH_SHORT).show();
		enSegundoPlano(() -> {
			String ruta = null;
			JSONObject respuesta = cliente.getDataWeb(OP_DESCARGAR_CONSTANCIA, "", gson.toJson(request));
			if (respuesta != null && respuesta.optInt("idError", 0) == 0 && respuesta.optString("info", "").length() > 0) {
				File carpeta = new File(Base64Converter.DEFAULT_DOWNLOAD_FOLDER);
				carpeta.mkdirs();
				File archivo = new File(carpeta, "constancia_" + constanciaInfo.getAgencia() + "_" + constanciaInfo.getAnio() + "_" + constanciaInfo.getFolio() + ".pdf");
				FileOutputStream salida = new FileOutputStream(archivo);
				salida.write(Base64.decode(respuesta.getString("info"), Base64.DEFAULT));
				salida.close();
				ruta = archivo.getAbsolutePath();
			}
			final String[] aviso = ruta != null ? new String[]{"Constancia descargada", "Guardada en " + ruta}
					: AVISO_DESCARGA_FALLIDA;
			enPrincipal(() -> {
				Toast.makeText(context, aviso[1], Toast.LENGTH_LONG).show();
				new NotificacionesUtil(context).mostrarNotificacion(aviso);
			});
		}, () -> {
			Toast.makeText(context, AVISO_DESCARGA_FALLIDA[1], Toast.LENGTH_LONG).show();
			new NotificacionesUtil(context).mostrarNotificacion(AVISO_DESCARGA_FALLIDA);
		});
	}

	private void llenarBase(BaseRequest request, String motivo) {
		request.setUsuario("USUARIOMOVIL");
		request.setInstitucion("MP");
		request.setAplicacion("APP");
		request.setAgencia("MP001");
		request.setMotivo(motivo);
	}

	private <T> T leer(JSONObject json, Class<T> clase) {
		return json == null ? null : gson.fromJson(json.toString(), clase);
	}

	private interface Tarea {
		void ejecutar() throws Exception;
	}

	private void enSegundoPlano(final Tarea tarea) {
		enSegundoPlano(tarea, null);
	}

	private void enSegundoPlano(final Tarea tarea, final Runnable siFalla) {
		HILO.execute(() -> {
			try {
				tarea.ejecutar();
			} catch (Exception e) {
				Log.e(TAG, "Error en la operación", e);
				if (siFalla != null) {
					enPrincipal(siFalla);
				}
			}
		});
	}

	private void enPrincipal(Runnable accion) {
		new Handler(Looper.getMainLooper()).post(accion);
	}
}
