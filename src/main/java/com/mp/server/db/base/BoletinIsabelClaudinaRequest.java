/*
 * Request object that carries a bulletin page query as its info, next to the BaseRequest fields.
 */
package com.mp.server.db.base;

/**
 * Request for one page of Isabel Claudina bulletins.
 */
public class BoletinIsabelClaudinaRequest extends BaseRequest {

	private BoletinIsabelClaudina info;

	public void setInfo(BoletinIsabelClaudina info) {
		this.info = info;
	}

	/**
	 * Page and filters of the bulletin list.
	 */
	public static class BoletinIsabelClaudina {

		/**
		 * None of the five fields gets a value here, so any int left unset stays 0 and busqueda
		 * stays null.
		 */
		private int pagina;
		private int registros;
		private String busqueda;
		private int idDepto;
		private int idMunicipio;

		public void setPagina(int pagina) {
			this.pagina = pagina;
		}

		public void setRegistros(int registros) {
			this.registros = registros;
		}

		public void setBusqueda(String busqueda) {
			this.busqueda = busqueda;
		}

		public void setIdDepto(int idDepto) {
			this.idDepto = idDepto;
		}

		public void setIdMunicipio(int idMunicipio) {
			this.idMunicipio = idMunicipio;
		}
	}
}
