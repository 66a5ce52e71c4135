/*
 * Stores one employee report as the raw JSON text sent and received plus two timestamp strings,
 * all of them unparsed strings. It follows the same field layout as MpFenomeno but has no type
 * code and no conversion methods.
 */
package com.mp.db.model;

import java.io.Serializable;

public class MpReporteEmpleado implements Serializable{

    /**
     * Without a declared constructor, only the implicit no-argument one exists, so the id starts
     * at 0 and every string starts as null until its setter runs.
     */
    private long id_mp_reporte_empleado;
    private String info_enviada;
    private String info_recibida;
    private String enviado_en;
    private String creado_en;

    public long getId_mp_reporte_empleado() {
        return id_mp_reporte_empleado;
    }

    public void setId_mp_reporte_empleado(long id_mp_reporte_empleado) {
        this.id_mp_reporte_empleado = id_mp_reporte_empleado;
    }

    public String getInfo_enviada() {
        return info_enviada;
    }

    public void setInfo_enviada(String info_enviada) {
        this.info_enviada = info_enviada;
    }

    public String getInfo_recibida() {
        return info_recibida;
    }

    public void setInfo_recibida(String info_recibida) {
        this.info_recibida = info_recibida;
    }

    public String getEnviado_en() {
        return enviado_en;
    }

    public void setEnviado_en(String enviado_en) {
        this.enviado_en = enviado_en;
    }

    public String getCreado_en() {
        return creado_en;
    }

    public void setCreado_en(String creado_en) {
        this.creado_en = creado_en;
    }

}
