package com.mp.info;

import com.mp.wrp.WrpEstadoSolicitudActivacion;

/**
 * A VCM registration form as the server knows it: its PIN and the state of the request.
 */
public class MpFormularioVcmInfo {

	private String pin;
	private WrpEstadoSolicitudActivacion estado;

	public String getPin() {
		return pin;
	}

	public WrpEstadoSolicitudActivacion getEstado() {
		return estado;
	}
}
