/*
 * Plain mutable bean with no logic; the text fields start null and the id 0 until their setters
 * run, and getters return exactly what was stored.
 */
package com.mp.db.model;

/**
 * Registration of the person for the V.C.M. reports. boton_habilitado holds the state of the
 * request (PENDIENTE, ACEPTADO, RECHAZADO) and pin the PIN the server assigned.
 */
public class MpFormularioVcm {
    /**
     * Row id, 0 until set.
     */
    private long id_mp_formulario_vcm;
    private String nombre_completo;
    /**
     * Kept as text, so leading zeros and the entered length are preserved.
     */
    private String numero_dpi;
    private String telefono;
    private String direccion;
    /**
     * Availability is held in three free-text fields; nothing here checks their format or that
     * hora_inicial comes before hora_final.
     */
    private String dias_disponibles;
    private String hora_inicial;
    private String hora_final;
    /**
     * A string, so any check against PENDIENTE, ACEPTADO or RECHAZADO must match the exact
     * spelling; an unset form reads null, which matches none of them.
     */
    private String boton_habilitado;
    /**
     * null until a PIN has been stored, so readers must check it before use.
     */
    private String pin;

    public long getId_mp_formulario_vcm() {
        return id_mp_formulario_vcm;
    }

    public void setId_mp_formulario_vcm(long id_mp_formulario_vcm) {
        this.id_mp_formulario_vcm = id_mp_formulario_vcm;
    }

    public String getNombre_completo() {
        return nombre_completo;
    }

    public void setNombre_completo(String nombre_completo) {
        this.nombre_completo = nombre_completo;
    }

    public String getNumero_dpi() {
        return numero_dpi;
    }

    public void setNumero_dpi(String numero_dpi) {
        this.numero_dpi = numero_dpi;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDias_disponibles() {
        return dias_disponibles;
    }

    public void setDias_disponibles(String dias_disponibles) {
        this.dias_disponibles = dias_disponibles;
    }

    public String getHora_inicial() {
        return hora_inicial;
    }

    public void setHora_inicial(String hora_inicial) {
        this.hora_inicial = hora_inicial;
    }

    public String getHora_final() {
        return hora_final;
    }

    public void setHora_final(String hora_final) {
        this.hora_final = hora_final;
    }

    public String getBoton_habilitado() {
        return boton_habilitado;
    }

    public void setBoton_habilitado(String boton_habilitado) {
        this.boton_habilitado = boton_habilitado;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
