package com.mp.info;

/**
 * One GPS point of an alert being followed.
 */
public class MpAlertaShakeUbicacionGpsInfo {

	private int idAlerta;
	private String latitud;
	private String longitud;

	public void setIdAlerta(int idAlerta) {
		this.idAlerta = idAlerta;
	}

	public void setLatitud(String latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}
}
