package com.mp.server.db.base;

/**
 * Reply to an alert (niña embarazada, Isabel Claudina). errorConexion is set locally when no reply arrived.
 */
public class EnvioAlertaResponse extends BaseResponse {

	private boolean errorConexion;

	public boolean isErrorConexion() {
		return errorConexion;
	}

	public void setErrorConexion(boolean errorConexion) {
		this.errorConexion = errorConexion;
	}
}
