/*
 * Mutable row for one sent extortion report with no logic of its own; fields hold Java defaults
 * (null, 0, false) until their setters run, so a reader must expect null for path_multimedia or
 * item_mensaje when the row was built without them.
 */
package com.mp.custom_components.model;

import com.mp.wrp.WrpItemMensaje;

/**
 * Reporte de extorsión enviado: la llamada con su grabación o el mensaje reportado.
 */
public class ListaReportesEnviadosModelItem {
    private String id;
    private String id_secuendario;
    private String fecha_envio;
    private String numero_reportado;
    /**
     * Stored as an int code; a row that never had it set reads 0.
     */
    private int status_envio;
    private int tipo_reporte;
    /**
     * false until set, so a row built without setReporte_llamada reads as not being a call report.
     */
    private boolean reporte_llamada;
    /**
     * File path as text; nothing here checks that the file exists.
     */
    private String path_multimedia;
    /**
     * Held by reference, not copied, so later changes to the WrpItemMensaje show in this row.
     */
    private WrpItemMensaje item_mensaje;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_secuendario(String id_secuendario) {
        this.id_secuendario = id_secuendario;
    }

    public String getFecha_envio() {
        return fecha_envio;
    }

    public void setFecha_envio(String fecha_envio) {
        this.fecha_envio = fecha_envio;
    }

    public String getNumero_reportado() {
        return numero_reportado;
    }

    public void setNumero_reportado(String numero_reportado) {
        this.numero_reportado = numero_reportado;
    }

    public int getStatus_envio() {
        return status_envio;
    }

    public void setStatus_envio(int status_envio) {
        this.status_envio = status_envio;
    }

    public void setTipo_reporte(int tipo_reporte) {
        this.tipo_reporte = tipo_reporte;
    }

    public boolean isReporte_llamada() {
        return reporte_llamada;
    }

    public void setReporte_llamada(boolean reporte_llamada) {
        this.reporte_llamada = reporte_llamada;
    }

    public String getPath_multimedia() {
        return path_multimedia;
    }

    public void setPath_multimedia(String path_multimedia) {
        this.path_multimedia = path_multimedia;
    }

    public WrpItemMensaje getItem_mensaje() {
        return item_mensaje;
    }

    public void setItem_mensaje(WrpItemMensaje item_mensaje) {
        this.item_mensaje = item_mensaje;
    }
}
