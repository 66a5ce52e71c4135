/*
 * Plain holder pairing a numeric catalog id with its name.
 */
package com.mp.db.model;

public class MpCatalogo {
	private long id_mp_catalogo;
	private String nombre;
	
	public long getId_mp_catalogo() {
		return id_mp_catalogo;
	}
	public void setId_mp_catalogo(long id_mp_catalogo) {
		this.id_mp_catalogo = id_mp_catalogo;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
