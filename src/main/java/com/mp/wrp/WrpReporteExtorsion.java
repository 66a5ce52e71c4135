package com.mp.wrp;

import com.mp.info.WrpReporteExtorsionInfo;

/**
 * Extortion report sent to the web service.
 */
public class WrpReporteExtorsion {

	private WrpReporteExtorsionInfo info;

	public WrpReporteExtorsionInfo getInfo() {
		return info;
	}

	public void setInfo(WrpReporteExtorsionInfo info) {
		this.info = info;
	}
}
