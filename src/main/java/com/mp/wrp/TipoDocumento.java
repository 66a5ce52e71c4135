package com.mp.wrp;

import com.mp.util.IConstant.MpCatalogoTipo;

import java.io.Serializable;

/**
 * A kind of document offered in the document-type spinner: its shown name and the catalogue its
 * documents come from. The blank entry has a null catalogue.
 */
public class TipoDocumento implements Serializable, Comparable<TipoDocumento> {

	private static final long serialVersionUID = 1L;
	private String nombre;
	private MpCatalogoTipo mpCatalogoTipo;

	public TipoDocumento(String nombre, MpCatalogoTipo mpCatalogoTipo) {
		this.nombre = nombre;
		this.mpCatalogoTipo = mpCatalogoTipo;
	}

	public MpCatalogoTipo getMpCatalogoTipo() {
		return mpCatalogoTipo;
	}

	/**
	 * The spinner shows the name.
	 */
	@Override
	public String toString() {
		return nombre;
	}

	/**
	 * Same kind of document when the catalogue matches, so a document read back from a Bundle
	 * still equals the one being edited.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof TipoDocumento && mpCatalogoTipo == ((TipoDocumento) obj).mpCatalogoTipo;
	}

	/**
	 * The blank entry first, then by name.
	 */
	@Override
	public int compareTo(TipoDocumento otro) {
		if (mpCatalogoTipo == null || otro.mpCatalogoTipo == null) {
			return (mpCatalogoTipo == null ? 0 : 1) - (otro.mpCatalogoTipo == null ? 0 : 1);
		}
		return nombre.compareTo(otro.nombre);
	}
}
