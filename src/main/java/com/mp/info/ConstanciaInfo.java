package com.mp.info;

/**
 * Identifies the report whose constancia (PDF) is downloaded, and its holder (cui or pasaporte).
 */
public class ConstanciaInfo {

	private String agencia;
	private String anio;
	private String folio;
	private String cui;
	private String pasaporte;

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getAnio() {
		return anio;
	}

	public void setAnio(String anio) {
		this.anio = anio;
	}

	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setCui(String cui) {
		this.cui = cui;
	}

	public void setPasaporte(String pasaporte) {
		this.pasaporte = pasaporte;
	}
}
