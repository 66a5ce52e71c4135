package com.mp.custom_components.model;

/**
 * Archivo adjunto a un reporte: su ruta, su tipo y el id del medio en el almacenamiento
 * (0 cuando no viene de la galería).
 */
public class ArchivoMultimedia {
    private String path;
    private TipoMultimedia tipo;
    private int idAlmacenamiento;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TipoMultimedia getTipo() {
        return tipo;
    }

    public void setTipo(TipoMultimedia tipo) {
        this.tipo = tipo;
    }

    public int getIdAlmacenamiento() {
        return idAlmacenamiento;
    }

    public void setIdAlmacenamiento(int idAlmacenamiento) {
        this.idAlmacenamiento = idAlmacenamiento;
    }
}
