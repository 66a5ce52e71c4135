/*
 * Holds one phone number record with its own id and an extortion-number id.
 */
package com.mp.db.model;

public class MpNumeroExcluido {
    private long id_mp_numero_excluido;
    private long id_numero_extorsion;
    private String numero;

    /**
     * Sets the ids to 0 and the number to "", so a default-built object returns an empty string
     * rather than null from getNumero.
     */
    public MpNumeroExcluido() {
        this.id_mp_numero_excluido = 0;
        this.id_numero_extorsion = 0;
        this.numero = "";
    }

    /**
     * The extortion-number id is forced to 0 here; only setId_numero_extorsion can change it
     * afterwards.
     */
    public MpNumeroExcluido(long id_mp_numero_excluido, String numero) {
        this.id_numero_extorsion = 0;
        this.id_mp_numero_excluido = id_mp_numero_excluido;
        this.numero = numero;
    }

    public long getId_mp_numero_excluido() {
        return id_mp_numero_excluido;
    }

    public void setId_mp_numero_excluido(long id_mp_numero_excluido) {
        this.id_mp_numero_excluido = id_mp_numero_excluido;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public long getId_numero_extorsion() {
        return id_numero_extorsion;
    }

    public void setId_numero_extorsion(long id_numero_extorsion) {
        this.id_numero_extorsion = id_numero_extorsion;
    }
}
