/*
 * Holds one call record with its own id, two related record ids, a call time and a duration, all
 * exposed through plain getters and setters.
 */
package com.mp.db.model;

public class MpLlamadaExtorsion {
    /**
     * All three ids are primitive longs, so they read 0 until set; the no-argument constructor
     * assigns none of them.
     */
    private long id_mp_llamada_extorsion;
    private long id_mp_denuncia_extorsion;
    private long id_mp_multimedia;
    /**
     * The call date-time and the duration are kept as given; nothing here parses them or checks
     * their format.
     */
    private String fecha_hora_llamada;
    private String duracion;

    public MpLlamadaExtorsion() {

    }

    /**
     * Sets all five fields in declaration order; the two strings may be passed as null.
     */
    public MpLlamadaExtorsion(long id_mp_llamada_extorsion, long id_mp_denuncia_extorsion, long id_mp_multimedia, String fecha_hora_llamada, String duracion) {
        this.id_mp_llamada_extorsion = id_mp_llamada_extorsion;
        this.id_mp_denuncia_extorsion = id_mp_denuncia_extorsion;
        this.id_mp_multimedia = id_mp_multimedia;
        this.fecha_hora_llamada = fecha_hora_llamada;
        this.duracion = duracion;
    }

    public long getId_mp_llamada_extorsion() {
        return id_mp_llamada_extorsion;
    }

    public void setId_mp_llamada_extorsion(long id_mp_llamada_extorsion) {
        this.id_mp_llamada_extorsion = id_mp_llamada_extorsion;
    }

    public long getId_mp_denuncia_extorsion() {
        return id_mp_denuncia_extorsion;
    }

    public void setId_mp_denuncia_extorsion(long id_mp_denuncia_extorsion) {
        this.id_mp_denuncia_extorsion = id_mp_denuncia_extorsion;
    }

    public long getId_mp_multimedia() {
        return id_mp_multimedia;
    }

    public void setId_mp_multimedia(long id_mp_multimedia) {
        this.id_mp_multimedia = id_mp_multimedia;
    }

    public String getFecha_hora_llamada() {
        return fecha_hora_llamada;
    }

    public void setFecha_hora_llamada(String fecha_hora_llamada) {
        this.fecha_hora_llamada = fecha_hora_llamada;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }
}
