/*
 * Request that extends BaseRequest with one AlertaNinaEmbarazada payload, held in info and read
 * and written through plain accessors.
 */
package com.mp.server.db.base;

import com.mp.wrp.AlertaNinaEmbarazada;

public class EnvioReporteAlertaNinaEmbarazadaRequest extends BaseRequest {

	private AlertaNinaEmbarazada info;

	public AlertaNinaEmbarazada getInfo() {
		return info;
	}

	public void setInfo(AlertaNinaEmbarazada info) {
		this.info = info;
	}

}
