package com.mp.wrp;

import java.io.Serializable;
import java.util.List;

/**
 * A complaint about an employee: the form id and its answers, one DetalleReporteEmpleado each.
 */
public class ReporteEmpleado implements Serializable {

	private static final long serialVersionUID = 1L;
	private String idFormulario;
	private List<DetalleReporteEmpleado> detalles;

	public void setIdFormulario(String idFormulario) {
		this.idFormulario = idFormulario;
	}

	public List<DetalleReporteEmpleado> getDetalles() {
		return detalles;
	}

	public void setDetalles(List<DetalleReporteEmpleado> detalles) {
		this.detalles = detalles;
	}
}
