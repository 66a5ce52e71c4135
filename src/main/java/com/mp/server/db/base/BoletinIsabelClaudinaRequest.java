package com.mp.server.db.base;

/**
 * Request for one page of Isabel Claudina bulletins.
 */
public class BoletinIsabelClaudinaRequest extends BaseRequest {

	private BoletinIsabelClaudina info;

	public BoletinIsabelClaudina getInfo() {
		return info;
	}

	public void setInfo(BoletinIsabelClaudina info) {
		this.info = info;
	}

	/**
	 * Page and filters of the bulletin list.
	 */
	public static class BoletinIsabelClaudina {

		private int pagina;
		private int registros;
		private String busqueda;
		private int idDepto;
		private int idMunicipio;

		public int getPagina() {
			return pagina;
		}

		public void setPagina(int pagina) {
			this.pagina = pagina;
		}

		public int getRegistros() {
			return registros;
		}

		public void setRegistros(int registros) {
			this.registros = registros;
		}

		public String getBusqueda() {
			return busqueda;
		}

		public void setBusqueda(String busqueda) {
			this.busqueda = busqueda;
		}

		public int getIdDepto() {
			return idDepto;
		}

		public void setIdDepto(int idDepto) {
			this.idDepto = idDepto;
		}

		public int getIdMunicipio() {
			return idMunicipio;
		}

		public void setIdMunicipio(int idMunicipio) {
			this.idMunicipio = idMunicipio;
		}
	}
}
