/*
 * Serializable holder for an alert record: a numeric id, the info that was sent and received, sent
 * and creation timestamps kept as strings, and an integer alert type. It has no logic beyond plain
 * getters and setters.
 */
package com.mp.db.model;

import java.io.Serializable;

public class MpAlerta implements Serializable {
    // Variables
    private long id_mp_alerta;

    private String info_recibida;

    private String info_enviada;
    /**
     * Both timestamps are plain text, so callers must parse them themselves.
     */
    private String enviado_en;
    private String creado_en;

    private int tipo_alerta;

    // Getters & Setters
    public long getId_mp_alerta() {
        return id_mp_alerta;
    }

    public void setId_mp_alerta(long id_mp_alerta) {
        this.id_mp_alerta = id_mp_alerta;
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

    public int getTipo_alerta() {
        return tipo_alerta;
    }

    public void setTipo_alerta(int tipo_alerta) {
        this.tipo_alerta = tipo_alerta;
    }
}
