package com.mp.wrp;

/**
 * A file uploaded with an electoral report: its remote name and multimedia type id.
 */
public class WrpMultimedia {

	private String nombreArchivo;
	private String idTipoMultimedia;

	public WrpMultimedia(String nombreArchivo, String idTipoMultimedia) {
		this.nombreArchivo = nombreArchivo;
		this.idTipoMultimedia = idTipoMultimedia;
	}
}
