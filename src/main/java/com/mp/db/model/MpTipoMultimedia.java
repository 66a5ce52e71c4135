/*
 * Holds one media type entry: a numeric id and its description text.
 */
package com.mp.db.model;

public class MpTipoMultimedia {
    private long id_mp_tipo_multimedia;
    private String descripcion;

    public MpTipoMultimedia() {
    }

    /**
     * Sets both fields as given; the no-argument constructor leaves the id at 0 and the
     * description null.
     */
    public MpTipoMultimedia(long id_mp_tipo_multimedia, String descripcion) {
        this.id_mp_tipo_multimedia = id_mp_tipo_multimedia;
        this.descripcion = descripcion;
    }

    public long getId_mp_tipo_multimedia() {
        return id_mp_tipo_multimedia;
    }

    public void setId_mp_tipo_multimedia(long id_mp_tipo_multimedia) {
        this.id_mp_tipo_multimedia = id_mp_tipo_multimedia;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
