/*
 * Plain data holder for a report, filled field by field. It has no getters, so its values leave
 * only through reflective serialization.
 */
package com.mp.wrp;

/**
 * A report of a pregnant girl (the "info" of EnvioReporteAlertaNinaEmbarazadaRequest).
 */
public class AlertaNinaEmbarazada {

	/**
	 * idDepto and idMunicipio are Integer objects and may stay null.
	 */
	private Integer idDepto;
	private Integer idMunicipio;
	private String descripcion;
	private String direccion;
	private String fecha;
	private String hora;
	private boolean anonimo;
	private String nombre;
	/**
	 * telefono is a primitive int, unlike the String phone of AlertaIsabelClaudina. It cannot keep
	 * leading zeros or symbols, and it reads 0 when unset.
	 */
	private int telefono;
	private String correo;

	public void setIdDepto(Integer idDepto) {
		this.idDepto = idDepto;
	}

	public void setIdMunicipio(Integer idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setAnonimo(boolean anonimo) {
		this.anonimo = anonimo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTelefono(int telefono) {
		this.telefono = telefono;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}
}
