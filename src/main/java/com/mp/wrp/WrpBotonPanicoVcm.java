/*
 * Write-only alert payload: every value, even the coordinates and the time, is a String set
 * through its setter. It has no getters, so only reflective serialization reads it.
 */
package com.mp.wrp;

/**
 * Panic alert sent by the VCM panic button ("1") or by shaking the phone ("2").
 */
public class WrpBotonPanicoVcm {

	private String horaEnvio;
	private String pin;
	private String notaAdicional;
	/**
	 * tipoAlerta is a plain String, not an enum, so nothing here limits its value.
	 */
	private String tipoAlerta;
	private String latitud;
	private String longitud;

	public void setHoraEnvio(String horaEnvio) {
		this.horaEnvio = horaEnvio;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setNotaAdicional(String notaAdicional) {
		this.notaAdicional = notaAdicional;
	}

	public void setTipoAlerta(String tipoAlerta) {
		this.tipoAlerta = tipoAlerta;
	}

	public void setLatitud(String latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}
}
