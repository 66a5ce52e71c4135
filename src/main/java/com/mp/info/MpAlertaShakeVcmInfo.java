package com.mp.info;

/**
 * A panic or shake alert as sent to the server (the fields of WrpBotonPanicoVcm).
 */
public class MpAlertaShakeVcmInfo {

	private String horaEnvio;
	private String pin;
	private String notaAdicional;
	private String tipoAlerta;
	private String latitud;
	private String longitud;
}
