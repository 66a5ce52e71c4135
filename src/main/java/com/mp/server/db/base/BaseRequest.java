package com.mp.server.db.base;

/**
 * Fields common to every request sent to the web services; subclasses add their "info".
 */
public class BaseRequest {

	private String usuario;
	private String institucion;
	private String aplicacion;
	private String agencia;
	private String motivo;

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setInstitucion(String institucion) {
		this.institucion = institucion;
	}

	public void setAplicacion(String aplicacion) {
		this.aplicacion = aplicacion;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
