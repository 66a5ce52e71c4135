/*
 * Groups one electoral report with its list of files in a single object.
 */
package com.mp.info;

import com.mp.db.model.MpDenunciaElectoral;
import com.mp.wrp.WrpMultimedia;

import java.util.List;

/**
 * An electoral report with the files uploaded for it.
 */
public class WrpDenunciaElectoralInfo {

	private MpDenunciaElectoral denunciaElectoral;
	private List<WrpMultimedia> listMultimedia;

	/**
	 * Stores both references as given, not copies, so later changes to the list show in this
	 * object.
	 */
	public WrpDenunciaElectoralInfo(MpDenunciaElectoral denunciaElectoral, List<WrpMultimedia> listMultimedia) {
		this.denunciaElectoral = denunciaElectoral;
		this.listMultimedia = listMultimedia;
	}
}
