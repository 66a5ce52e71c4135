package com.mp.wrp;

/**
 * A sighting reported for an Isabel Claudina bulletin (the "info" of EnvioReporteAlertaIsabelClaudinaRequest).
 */
public class AlertaIsabelClaudina {

	private Integer idDepto;
	private Integer idMunicipio;
	private String observaciones;
	private String direccion;
	private String fecha;
	private boolean anonimo;
	private String nombre;
	private String telefono;
	private String correo;
	private int idInformacionAlerta;
	private String agenciaOrigen;

	public Integer getIdDepto() {
		return idDepto;
	}

	public void setIdDepto(Integer idDepto) {
		this.idDepto = idDepto;
	}

	public Integer getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(Integer idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public boolean isAnonimo() {
		return anonimo;
	}

	public void setAnonimo(boolean anonimo) {
		this.anonimo = anonimo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCorreo() {
		return correo;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public int getIdInformacionAlerta() {
		return idInformacionAlerta;
	}

	public void setIdInformacionAlerta(int idInformacionAlerta) {
		this.idInformacionAlerta = idInformacionAlerta;
	}

	public String getAgenciaOrigen() {
		return agenciaOrigen;
	}

	public void setAgenciaOrigen(String agenciaOrigen) {
		this.agenciaOrigen = agenciaOrigen;
	}
}
