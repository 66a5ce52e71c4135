/*
 * Request carrying a WrpDenunciaElectoralInfo; the field is package-private and null until setInfo
 * is called.
 */
package com.mp.server.db.base;

import com.mp.info.WrpDenunciaElectoralInfo;

public class EnvioDenunciaElectoralRequest extends BaseRequest {
	
	WrpDenunciaElectoralInfo info;

	public WrpDenunciaElectoralInfo getInfo() {
		return info;
	}

	public void setInfo(WrpDenunciaElectoralInfo info) {
		this.info = info;
	}
	

}
