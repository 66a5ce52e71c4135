/*
 * Request that extends BaseRequest with a single ReporteEmpleado payload, read and written through
 * info.
 */
package com.mp.server.db.base;

import com.mp.wrp.ReporteEmpleado;

public class EnvioReporteEmpleadoRequest extends BaseRequest {

	private ReporteEmpleado info;

	public ReporteEmpleado getInfo() {
		return info;
	}

	public void setInfo(ReporteEmpleado info) {
		this.info = info;
	}
	
}
