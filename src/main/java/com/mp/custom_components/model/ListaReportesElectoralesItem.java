package com.mp.custom_components.model;

import java.util.ArrayList;

/**
 * Denuncia electoral guardada en el teléfono, con sus archivos adjuntos.
 */
public class ListaReportesElectoralesItem {
    private String id;
    private String fecha_envio;
    private int status_envio;
    private String id_secuendario;
    private TipoDenuncia tipoDenuncia;
    private ArrayList<ArchivoMultimedia> archivosAdjuntos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFecha_envio() {
        return fecha_envio;
    }

    public void setFecha_envio(String fecha_envio) {
        this.fecha_envio = fecha_envio;
    }

    public int getStatus_envio() {
        return status_envio;
    }

    public void setStatus_envio(int status_envio) {
        this.status_envio = status_envio;
    }

    public void setId_secuendario(String id_secuendario) {
        this.id_secuendario = id_secuendario;
    }

    public void setTipoDenuncia(TipoDenuncia tipoDenuncia) {
        this.tipoDenuncia = tipoDenuncia;
    }

    public ArrayList<ArchivoMultimedia> getArchivosAdjuntos() {
        return archivosAdjuntos;
    }

    public void setArchivosAdjuntos(ArrayList<ArchivoMultimedia> archivosAdjuntos) {
        this.archivosAdjuntos = archivosAdjuntos;
    }
}
