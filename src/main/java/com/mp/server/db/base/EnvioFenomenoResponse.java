/*
 * Response to sending a phenomenon report. Beyond BaseResponse it holds a nested Info with four
 * String fields, a nullable idFenomeno and a connection-error flag that starts false. The id is a
 * Long that starts null rather than zero, so an unset id can be told apart from any real value.
 */
package com.mp.server.db.base;

public class EnvioFenomenoResponse extends BaseResponse {

	private Info info;
	private Long idFenomeno = null;
	private boolean errorConexion = false;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public Long getIdFenomeno() {
		return idFenomeno;
	}

	public void setIdFenomeno(Long idFenomeno) {
		this.idFenomeno = idFenomeno;
	}

	public boolean isErrorConexion() {
		return errorConexion;
	}

	public void setErrorConexion(boolean errorConexion) {
		this.errorConexion = errorConexion;
	}

	/**
	 * A static nested class, so it can be created on its own without an enclosing response
	 * instance.
	 */
	public static class Info {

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

	}

}
