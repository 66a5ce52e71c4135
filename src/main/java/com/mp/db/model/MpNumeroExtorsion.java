/*
 * Holds one phone number record made of an id and the number string.
 */
package com.mp.db.model;

public class MpNumeroExtorsion {
    private long id_mp_numero_extorsion;
    private String numero;

    /**
     * Defaults to id 0 and an empty number, so getNumero on a new object returns "" rather than
     * null.
     */
    public MpNumeroExtorsion() {
        this.id_mp_numero_extorsion = 0;
        this.numero = "";
    }

    public MpNumeroExtorsion(long id_mp_numero_extorsion, String numero) {
        this.id_mp_numero_extorsion = id_mp_numero_extorsion;
        this.numero = numero;
    }

    public long getId_mp_numero_extorsion() {
        return id_mp_numero_extorsion;
    }

    public void setId_mp_numero_extorsion(long id_mp_numero_extorsion) {
        this.id_mp_numero_extorsion = id_mp_numero_extorsion;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }
}
