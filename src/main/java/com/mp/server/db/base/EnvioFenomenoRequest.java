/*
 * Request that extends BaseRequest with a single WrpFenomeno payload, read and written through
 * info.
 */
package com.mp.server.db.base;

import com.mp.wrp.WrpFenomeno;

public class EnvioFenomenoRequest extends BaseRequest {

	private WrpFenomeno info;

	public WrpFenomeno getInfo() {
		return info;
	}

	public void setInfo(WrpFenomeno info) {
		this.info = info;
	}
	
}
