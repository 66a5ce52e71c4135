/*
 * Holds one stored media file reference: its id, an integer media type code, a file path and three
 * complaint ids, one for each kind of complaint.
 */
package com.mp.db.model;

public class MpMultimedia {
    private long id_mp_multimedia;
    /**
     * Kept as an int, while MpTipoMultimedia declares its own id as a long, so values moved
     * between the two must fit the int range.
     */
    private int id_mp_tipo_multimedia;
    /**
     * The path is stored exactly as given; nothing here checks that a file exists at it.
     */
    private String path_archivo;
    /**
     * The three complaint ids are primitive longs that default to 0, and in the shown code each is
     * set only through its setter.
     */
    private long id_mp_denuncia_vcm;
    private long id_mp_denuncia_electoral;
    private long id_mp_denuncia_corrupcion;

    public MpMultimedia() {

    }

    /**
     * Sets only the media id, type and path; the three complaint ids remain 0 until their setters
     * run.
     */
    public MpMultimedia(long id_mp_multimedia, int id_mp_tipo_multimedia, String path_archivo) {
        this.id_mp_multimedia = id_mp_multimedia;
        this.id_mp_tipo_multimedia = id_mp_tipo_multimedia;
        this.path_archivo = path_archivo;
    }

    public long getId_mp_multimedia() {
        return id_mp_multimedia;
    }

    public void setId_mp_multimedia(long id_mp_multimedia) {
        this.id_mp_multimedia = id_mp_multimedia;
    }

    public int getId_mp_tipo_multimedia() {
        return id_mp_tipo_multimedia;
    }

    public void setId_mp_tipo_multimedia(int id_mp_tipo_multimedia) {
        this.id_mp_tipo_multimedia = id_mp_tipo_multimedia;
    }

    public String getPath_archivo() {
        return path_archivo;
    }

    public void setPath_archivo(String path_archivo) {
        this.path_archivo = path_archivo;
    }

    public long getId_mp_denuncia_vcm() {
        return id_mp_denuncia_vcm;
    }

    public void setId_mp_denuncia_vcm(long id_mp_denuncia_vcm) {
        this.id_mp_denuncia_vcm = id_mp_denuncia_vcm;
    }

    public long getId_mp_denuncia_corrupcion() {
        return id_mp_denuncia_corrupcion;
    }

    public void setId_mp_denuncia_corrupcion(long id_mp_denuncia_corrupcion) {
        this.id_mp_denuncia_corrupcion = id_mp_denuncia_corrupcion;
    }

    public long getId_mp_denuncia_electoral() {
        return id_mp_denuncia_electoral;
    }

    public void setId_mp_denuncia_electoral(long id_mp_denuncia_electoral) {
        this.id_mp_denuncia_electoral = id_mp_denuncia_electoral;
    }
}
