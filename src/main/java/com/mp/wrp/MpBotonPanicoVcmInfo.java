package com.mp.wrp;

/**
 * Panic alert registered by the server: its id, used for the GPS points that follow.
 */
public class MpBotonPanicoVcmInfo {

	private int idAlerta;

	public int getIdAlerta() {
		return idAlerta;
	}
}
