/*
 * Mutable holder for one complaint record, filled field by field through setters because there is
 * no explicit constructor. It carries the complainant's contact details, the location of the event
 * as text plus latitude and longitude strings, dates as strings, a send status and a complaint
 * status. It also holds the id assigned to the complaint elsewhere. Until set, numeric fields are
 * 0 and text fields are null.
 */
package com.mp.db.model;

public class MpDenuncia {
    /**
     * Two separate long ids live side by side; each stays 0 unless its own setter is called.
     */
    private long id_mp_denuncia_vcm;
    private long id_mp_denuncia_corrupcion;
    private String nombre_denunciante;
    private String telefono_denunciante;
    private String direccion_denunciante;
    private String direccion_hecho;
    private String fecha_denuncia;
    private String observaciones;
    /**
     * The send status is an int while the complaint status below is a String, so the two cannot be
     * compared or stored the same way.
     */
    private int status_envio;
    private String status_denuncia;
    private String imei_denunciante;
    /**
     * Kept as an int rather than a boolean; the class itself gives no meaning to any particular
     * value.
     */
    private int denuncia_anonima;
    private String fecha_envio;
    /**
     * Text id, distinct from the two numeric ids above, and set only through its setter.
     */
    private String id_denuncia_generada_mp;
    /**
     * Coordinates are stored as strings, so any numeric parsing or validation happens outside this
     * class.
     */
    private String latitud;
    private String longitud;

    public String getNombre_denunciante() {
        return nombre_denunciante;
    }

    public void setNombre_denunciante(String nombre_denunciante) {
        this.nombre_denunciante = nombre_denunciante;
    }

    public String getTelefono_denunciante() {
        return telefono_denunciante;
    }

    public void setTelefono_denunciante(String telefono_denunciante) {
        this.telefono_denunciante = telefono_denunciante;
    }

    public String getDireccion_denunciante() {
        return direccion_denunciante;
    }

    public void setDireccion_denunciante(String direccion_denunciante) {
        this.direccion_denunciante = direccion_denunciante;
    }

    public String getDireccion_hecho() {
        return direccion_hecho;
    }

    public void setDireccion_hecho(String direccion_hecho) {
        this.direccion_hecho = direccion_hecho;
    }

    public String getFecha_denuncia() {
        return fecha_denuncia;
    }

    public void setFecha_denuncia(String fecha_denuncia) {
        this.fecha_denuncia = fecha_denuncia;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getStatus_envio() {
        return status_envio;
    }

    public void setStatus_envio(int status_envio) {
        this.status_envio = status_envio;
    }

    public String getStatus_denuncia() {
        return status_denuncia;
    }

    public void setStatus_denuncia(String status_denuncia) {
        this.status_denuncia = status_denuncia;
    }

    public String getImei_denunciante() {
        return imei_denunciante;
    }

    public void setImei_denunciante(String imei_denunciante) {
        this.imei_denunciante = imei_denunciante;
    }

    public int getDenuncia_anonima() {
        return denuncia_anonima;
    }

    public void setDenuncia_anonima(int denuncia_anonima) {
        this.denuncia_anonima = denuncia_anonima;
    }

    public String getFecha_envio() {
        return fecha_envio;
    }

    public void setFecha_envio(String fecha_envio) {
        this.fecha_envio = fecha_envio;
    }

    public String getId_denuncia_generada_mp() {
        return id_denuncia_generada_mp;
    }

    public void setId_denuncia_generada_mp(String id_denuncia_generada_mp) {
        this.id_denuncia_generada_mp = id_denuncia_generada_mp;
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

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }
}
