/*
 * Read-only map point with getters only, so deserialization fills it. latitud and longitud are
 * doubles that stay 0.0 if absent, and tipo is kept as a String.
 */
package com.mp.wrp;

/**
 * One help point shown on the map.
 */
public class McPuntoServicioInfo {

	private long id;
	private String nombre;
	private double latitud;
	private double longitud;
	private String direccion;
	private String telefonos;
	private String tipo;

	public long getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public double getLatitud() {
		return latitud;
	}

	public double getLongitud() {
		return longitud;
	}

	public String getDireccion() {
		return direccion;
	}

	public String getTelefonos() {
		return telefonos;
	}

	public String getTipo() {
		return tipo;
	}
}
