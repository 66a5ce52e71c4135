/*
 * Mutable container with no logic; each setter keeps the given reference, so changes to a list
 * after it is set show here.
 */
package com.mp.info;

import com.mp.db.model.MpDenunciaExtorsion;
import com.mp.db.model.MpLlamadaExtorsion;
import com.mp.db.model.MpMensaje;
import com.mp.db.model.MpMultimedia;

import java.util.ArrayList;

/**
 * An extortion report with its call or message and its recording.
 */
public class WrpReporteExtorsionInfo {

	/**
	 * null until setDenunciaExtorsion is called.
	 */
	private MpDenunciaExtorsion denunciaExtorsion;
	/**
	 * The three lists have no initializer and start null, unlike archivosAdjuntos in
	 * ListaReportesVcmCorrupcionItem, so a reader must check them before iterating.
	 */
	private ArrayList<MpLlamadaExtorsion> listLlamadas;
	private ArrayList<MpMensaje> listMensajes;
	private ArrayList<MpMultimedia> listMultimedia;

	public MpDenunciaExtorsion getDenunciaExtorsion() {
		return denunciaExtorsion;
	}

	public void setDenunciaExtorsion(MpDenunciaExtorsion denunciaExtorsion) {
		this.denunciaExtorsion = denunciaExtorsion;
	}

	public ArrayList<MpLlamadaExtorsion> getListLlamadas() {
		return listLlamadas;
	}

	public void setListLlamadas(ArrayList<MpLlamadaExtorsion> listLlamadas) {
		this.listLlamadas = listLlamadas;
	}

	public ArrayList<MpMensaje> getListMensajes() {
		return listMensajes;
	}

	public void setListMensajes(ArrayList<MpMensaje> listMensajes) {
		this.listMensajes = listMensajes;
	}

	public ArrayList<MpMultimedia> getListMultimedia() {
		return listMultimedia;
	}

	/**
	 * Replacing a list drops the previous reference; nothing is merged.
	 */
	public void setListMultimedia(ArrayList<MpMultimedia> listMultimedia) {
		this.listMultimedia = listMultimedia;
	}
}
