/*
 * Request that extends BaseRequest with one AlertaIsabelClaudina payload, read and written through
 * the info accessors.
 */
package com.mp.server.db.base;

import com.mp.wrp.AlertaIsabelClaudina;

public class EnvioReporteAlertaIsabelClaudinaRequest extends BaseRequest {

	private AlertaIsabelClaudina info;

	public AlertaIsabelClaudina getInfo() {
		return info;
	}

	public void setInfo(AlertaIsabelClaudina info) {
		this.info = info;
	}
}
