/*
 * Catalog entry whose id and parent id are stored as strings, with a numeric catalog id, an active
 * flag, a display name and a JSON string of extra fields. Identity covers only the catalog id, the
 * entry id and the parent id, and equals and hashCode agree on that set, so entries that differ
 * only in name, active flag or extras compare equal. The nested subclass copies an entry and pulls
 * one extra value out of the JSON, which it then appends to the display text.
 */
package com.mp.db.model;

import com.mp.util.DataUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MpDescripcionCatalogo implements Serializable {
	private static final long serialVersionUID = 1689469034079498128L;
	private String id_mp_descripcion_catalogo;
	private String nombre;
	private long id_mp_catalogo;
	/**
	 * New entries start active (1) unless setActivo changes it.
	 */
	private int activo = 1;
	private String padre_id_mp_descripcion_catalogo;
	private String campos_extra_json;
	
	public String getId_mp_descripcion_catalogo() {
		return id_mp_descripcion_catalogo;
	}
	public void setId_mp_descripcion_catalogo(String id_mp_descripcion_catalogo) {
		this.id_mp_descripcion_catalogo = id_mp_descripcion_catalogo;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public long getId_mp_catalogo() {
		return id_mp_catalogo;
	}
	public void setId_mp_catalogo(long id_mp_catalogo) {
		this.id_mp_catalogo = id_mp_catalogo;
	}
	public int getActivo() {
		return activo;
	}
	public void setActivo(int activo) {
		this.activo = activo;
	}
	public String getPadre_id_mp_descripcion_catalogo() {
		return padre_id_mp_descripcion_catalogo;
	}
	public void setPadre_id_mp_descripcion_catalogo(String padre_id_mp_descripcion_catalogo) {
		this.padre_id_mp_descripcion_catalogo = padre_id_mp_descripcion_catalogo;
	}
	public String getCampos_extra_json() {
		return campos_extra_json;
	}
	public void setCampos_extra_json(String campos_extra_json) {
		this.campos_extra_json = campos_extra_json;
	}
	
	/**
	 * Parses the string id on each call; Long.parseLong throws NumberFormatException if the id is
	 * null or not a plain integer such as "42".
	 */
	public long getLongId_mp_descripcion_catalogo(){
		return Long.parseLong(getId_mp_descripcion_catalogo());
	}
	
	/**
	 * Only the name is returned, so two entries with the same name print identically even when
	 * equals tells them apart.
	 */
	@Override
	public String toString() {
		return getNombre();
	}
	
	/**
	 * Compares only the catalog id, entry id and parent id through DataUtil.compareObjEquality;
	 * name, activo and campos_extra_json are ignored, and the subclass's ordenCedula does not take
	 * part either.
	 */
	@Override
	public boolean equals(Object obj) {
		MpDescripcionCatalogo mp = (MpDescripcionCatalogo) obj;
		
		if(!DataUtil.compareObjEquality(this.id_mp_catalogo, mp.id_mp_catalogo)) return false;
		if(!DataUtil.compareObjEquality(this.id_mp_descripcion_catalogo, mp.id_mp_descripcion_catalogo)) return false;
		if(!DataUtil.compareObjEquality(this.padre_id_mp_descripcion_catalogo, mp.padre_id_mp_descripcion_catalogo)) return false;
		
		return true;
	}
	
	/**
	 * Built from the same fields that equals compares.
	 */
	@Override
	public int hashCode() {
		// Folds the 64-bit catalog id into an int by xoring its high and low halves; for id 5 the
		// high half is 0, so result is 5, then each string hash is mixed in with the factor 31.
		int result = (int) (id_mp_catalogo ^ (id_mp_catalogo >>> 32));
		result = 31 * result + (id_mp_descripcion_catalogo == null ? 0 : id_mp_descripcion_catalogo.hashCode());
		result = 31 * result + (padre_id_mp_descripcion_catalogo == null ? 0 : padre_id_mp_descripcion_catalogo.hashCode());
		return result;
	}
	
	/**
	 * Adds an ordenCedula value read from the entry's extra-field JSON and shows it next to the
	 * name.
	 */
	public static class MpDesCatOrdenCedula extends MpDescripcionCatalogo {
		private static final long serialVersionUID = -2952663440663118103L;

		private String ordenCedula;
		
		public MpDesCatOrdenCedula() {
			super();
		}
		
		/**
		 * Copies all six base fields from the given entry and then reads the "ordenCedula" key
		 * from the copied JSON.
		 */
		public MpDesCatOrdenCedula(MpDescripcionCatalogo mp) {
			this.setId_mp_descripcion_catalogo(mp.getId_mp_descripcion_catalogo());
			this.setNombre(mp.getNombre());
			this.setId_mp_catalogo(mp.getId_mp_catalogo());
			this.setActivo(mp.getActivo());
			this.setPadre_id_mp_descripcion_catalogo(mp.getPadre_id_mp_descripcion_catalogo());
			this.setCampos_extra_json(mp.getCampos_extra_json());
			
			// If the JSON cannot be parsed or lacks the key, the JSONException is swallowed and
			// ordenCedula remains null.
			try {
				this.ordenCedula = new JSONObject(this.getCampos_extra_json()).getString("ordenCedula");
			} catch (JSONException e) {
				
			}
		}

		public String getOrdenCedula() {
			return ordenCedula;
		}

		public void setOrdenCedula(String ordenCedula) {
			this.ordenCedula = ordenCedula;
		}
		
		@Override
		public String toString() {
			// The name and ordenCedula are joined with " - ": name "Norte" with ordenCedula "3"
			// prints "Norte - 3", and a missing value prints "Norte - null".
			return getNombre() + " - " + this.ordenCedula;
		}
	}
}
