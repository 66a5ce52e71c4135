/*
 * Plain data holder for a sighting report. It has setters but no getters, so its values are read
 * back only by reflective serialization.
 */
package com.mp.wrp;

/**
 * A sighting reported for an Isabel Claudina bulletin (the "info" of EnvioReporteAlertaIsabelClaudinaRequest).
 */
public class AlertaIsabelClaudina {

	/**
	 * idDepto and idMunicipio are Integer objects, so either can stay null. idInformacionAlerta is
	 * a primitive int and reads 0 when never set.
	 */
	private Integer idDepto;
	private Integer idMunicipio;
	private String observaciones;
	private String direccion;
	private String fecha;
	/**
	 * anonimo is a primitive boolean, false unless set. nombre, telefono and correo are stored
	 * whatever its value, since no setter checks it.
	 */
	private boolean anonimo;
	private String nombre;
	private String telefono;
	private String correo;
	private int idInformacionAlerta;
	private String agenciaOrigen;

	public void setIdDepto(Integer idDepto) {
		this.idDepto = idDepto;
	}

	public void setIdMunicipio(Integer idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setAnonimo(boolean anonimo) {
		this.anonimo = anonimo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public void setIdInformacionAlerta(int idInformacionAlerta) {
		this.idInformacionAlerta = idInformacionAlerta;
	}

	public void setAgenciaOrigen(String agenciaOrigen) {
		this.agenciaOrigen = agenciaOrigen;
	}
}
