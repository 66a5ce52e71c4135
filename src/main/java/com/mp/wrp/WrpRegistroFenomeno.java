package com.mp.wrp;

/**
 * Registration the server gave a report (the "info" of its reply): fiscalía, agencia, year and
 * folio.
 */
public class WrpRegistroFenomeno {

	private String nombreFiscalia;
	private String agencia;
	private String ano;
	private String folio;

	public String getNombreFiscalia() {
		return nombreFiscalia;
	}

	public void setNombreFiscalia(String nombreFiscalia) {
		this.nombreFiscalia = nombreFiscalia;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	/**
	 * The report number as agencia-año-folio, e.g. "MP001-2024-123".
	 */
	public String getNoDenuncia() {
		return agencia + "-" + ano + "-" + folio;
	}
}
