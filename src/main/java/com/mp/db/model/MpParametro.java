/*
 * Holds no logic; both constructors leave it mutable through the setters.
 */
package com.mp.db.model;

/**
 * A key/value setting of the application, stored in mp_parametro under a caller-given id.
 */
public class MpParametro {
    private int id_mp_parametro;
    private String llave;
    private String valor;

    /**
     * Leaves the id 0 and both strings null, for filling through setters.
     */
    public MpParametro() {
    }

    /**
     * Sets all three fields at once; nothing is validated.
     */
    public MpParametro(int id_mp_parametro, String llave, String valor) {
        this.id_mp_parametro = id_mp_parametro;
        this.llave = llave;
        this.valor = valor;
    }

    public int getId_mp_parametro() {
        return id_mp_parametro;
    }

    public void setId_mp_parametro(int id_mp_parametro) {
        this.id_mp_parametro = id_mp_parametro;
    }

    public String getLlave() {
        return llave;
    }

    public void setLlave(String llave) {
        this.llave = llave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        // Values are always text, so a numeric setting must be parsed by its reader.
        this.valor = valor;
    }
}
