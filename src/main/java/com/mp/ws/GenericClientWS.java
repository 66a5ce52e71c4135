package com.mp.ws;

import android.content.Context;

import com.mp.util.IConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Synchronous client of the web services. Each operation is addressed as IConstant.WS_URL plus its
 * numeric id, plus "/" and the URL-encoded parameter when there is one. A non-empty body is sent as
 * a JSON POST, otherwise the call is a GET. The reply is one JSON object.
 */
public class GenericClientWS {

	public GenericClientWS(Context context) {
	}

	/**
	 * Blocks until the reply arrives. Returns null on any failure (no connection, non-2xx status or
	 * a body that is not a JSON object), which callers treat as "no connection".
	 */
	public JSONObject getDataWeb(int opId, String param, String jsonBody) {
		HttpURLConnection conexion = null;
		try {
			String url = IConstant.WS_URL + opId;
			if (param != null && !param.isEmpty()) {
				url += "/" + URLEncoder.encode(param, "UTF-8");
			}
			conexion = (HttpURLConnection) new URL(url).openConnection();
			conexion.setConnectTimeout(15000);
			conexion.setReadTimeout(60000);
			if (jsonBody != null && !jsonBody.isEmpty()) {
				conexion.setRequestMethod("POST");
				conexion.setDoOutput(true);
				conexion.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream salida = conexion.getOutputStream();
				salida.write(jsonBody.getBytes("UTF-8"));
				salida.close();
			}
			int codigo = conexion.getResponseCode();
			if (codigo < 200 || codigo > 299) {
				return null;
			}
			InputStream entrada = conexion.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int leidos;
			while ((leidos = entrada.read(buffer)) != -1) {
				bytes.write(buffer, 0, leidos);
			}
			entrada.close();
			return new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		} finally {
			if (conexion != null) {
				conexion.disconnect();
			}
		}
	}
}
