package com.mp.wrp;

/**
 * Registration the server gave a report (the "info" of its reply): agencia, year and folio.
 */
public class WrpRegistroFenomeno {

	private String agencia;
	private String ano;
	private String folio;

	public String getAgencia() {
		return agencia;
	}

	public String getAno() {
		return ano;
	}

	public String getFolio() {
		return folio;
	}

	/**
	 * The report number as agencia-año-folio, e.g. "MP001-2024-123".
	 */
	public String getNoDenuncia() {
		return agencia + "-" + ano + "-" + folio;
	}
}
