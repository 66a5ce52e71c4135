/*
 * Reply object for a CUI look-up: the error fields come from BaseResponse, and the person data
 * sits in the nested Info.
 */
package com.mp.server.db.base;

/**
 * Reply to a DPI (CUI) look-up.
 */
public class ConsultaDatosPersonaCUIResponse extends BaseResponse {

	/**
	 * Only a getter exists, so callers read the decoded person and cannot replace it.
	 */
	private Info info;

	public Info getInfo() {
		return info;
	}

	/**
	 * The person registered under a CUI. fechaNacimiento comes as "yyyy-MM-dd HH:mm:ss.S".
	 */
	public static class Info {

		private String cui;
		/**
		 * Kept as text, so a caller that needs a date must parse it with that pattern itself.
		 */
		private String fechaNacimiento;
		private String primerNombre;
		private String segundoNombre;
		private String primerApellido;
		private String segundoApellido;
		private String genero;
		private String estadoCivil;

		public String getCui() {
			return cui;
		}

		public String getFechaNacimiento() {
			return fechaNacimiento;
		}

		public String getPrimerNombre() {
			return primerNombre;
		}

		public String getSegundoNombre() {
			return segundoNombre;
		}

		public String getPrimerApellido() {
			return primerApellido;
		}

		public String getSegundoApellido() {
			return segundoApellido;
		}

		public String getGenero() {
			return genero;
		}

		public String getEstadoCivil() {
			return estadoCivil;
		}
	}
}
