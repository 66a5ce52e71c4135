/*
 * Holds two Strings, an id and a value, behind plain accessors. Being Serializable with default
 * serialization, it travels through Java serialization as both fields.
 */
package com.mp.wrp;

import java.io.Serializable;

public class DetalleReporteEmpleado implements Serializable{

    private String idDetalleSolicitud;
    private String valor;

    public String getIdDetalleSolicitud() {
        return idDetalleSolicitud;
    }

    public void setIdDetalleSolicitud(String idDetalleSolicitud) {
        this.idDetalleSolicitud = idDetalleSolicitud;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

}
