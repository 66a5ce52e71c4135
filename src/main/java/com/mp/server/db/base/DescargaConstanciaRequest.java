/*
 * Request carrying a ConstanciaInfo, which starts as an empty object so getInfo is non-null until
 * replaced.
 */
package com.mp.server.db.base;

import com.mp.info.ConstanciaInfo;

public class DescargaConstanciaRequest extends BaseRequest {
	private ConstanciaInfo info = new ConstanciaInfo();

	public ConstanciaInfo getInfo() {
		return info;
	}

	public void setInfo(ConstanciaInfo info) {
		this.info = info;
	}
}
