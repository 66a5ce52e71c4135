/*
 * Holds one message record: its id, the id of the related complaint, the message text and its
 * date-time.
 */
package com.mp.db.model;

public class MpMensaje {
    private long id_mp_mensaje;
    private long id_mp_denuncia_extorsion;
    private String cuerpo_mensaje;
    /**
     * The date-time is a plain string that is stored unparsed and unvalidated.
     */
    private String fecha_hora_mensaje;

    /**
     * Leaves both ids at 0 and both strings null, unlike MpNumeroExcluido, which defaults its
     * string to "".
     */
    public MpMensaje() {

    }

    /**
     * Sets every field, so an object built here has no default values left.
     */
    public MpMensaje(long id_mp_mensaje, long id_mp_denuncia_extorsion, String cuerpo_mensaje, String fecha_hora_mensaje) {
        this.id_mp_mensaje = id_mp_mensaje;
        this.id_mp_denuncia_extorsion = id_mp_denuncia_extorsion;
        this.cuerpo_mensaje = cuerpo_mensaje;
        this.fecha_hora_mensaje = fecha_hora_mensaje;
    }

    public long getId_mp_mensaje() {
        return id_mp_mensaje;
    }

    public void setId_mp_mensaje(long id_mp_mensaje) {
        this.id_mp_mensaje = id_mp_mensaje;
    }

    public long getId_mp_denuncia_extorsion() {
        return id_mp_denuncia_extorsion;
    }

    public void setId_mp_denuncia_extorsion(long id_mp_denuncia_extorsion) {
        this.id_mp_denuncia_extorsion = id_mp_denuncia_extorsion;
    }

    public String getCuerpo_mensaje() {
        return cuerpo_mensaje;
    }

    public void setCuerpo_mensaje(String cuerpo_mensaje) {
        this.cuerpo_mensaje = cuerpo_mensaje;
    }

    public String getFecha_hora_mensaje() {
        return fecha_hora_mensaje;
    }

    public void setFecha_hora_mensaje(String fecha_hora_mensaje) {
        this.fecha_hora_mensaje = fecha_hora_mensaje;
    }
}
