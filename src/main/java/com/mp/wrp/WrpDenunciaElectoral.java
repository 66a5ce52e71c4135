package com.mp.wrp;

import com.mp.info.WrpDenunciaElectoralInfo;

/**
 * Electoral report sent to the web service after its files were uploaded.
 */
public class WrpDenunciaElectoral {

	private WrpDenunciaElectoralInfo info;

	public void setInfo(WrpDenunciaElectoralInfo info) {
		this.info = info;
	}
}
