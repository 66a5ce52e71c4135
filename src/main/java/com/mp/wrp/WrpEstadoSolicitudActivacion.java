package com.mp.wrp;

/**
 * State of the request to enable the VCM panic button.
 */
public class WrpEstadoSolicitudActivacion {

	private Estado estado;

	public Estado getEstado() {
		return estado;
	}

	public enum Estado {
		ACEPTADO, RECHAZADO, PENDIENTE
	}
}
