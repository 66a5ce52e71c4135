/*
 * Mutable holder for an extortion complaint: the number being reported, the complainant's phone
 * identifier, number and name, an observation, dates as strings, int send and complaint statuses,
 * an int anonymity value, coordinates as strings, and an id generated elsewhere. It can be built
 * empty and filled by setters, or built all at once through the long constructor. Neither
 * constructor sets the generated id, which must be supplied through its setter afterwards.
 */
package com.mp.db.model;

public class MpDenunciaExtorsion {

    private long id_mp_denuncia_extorsion;
    private int id_tipo_denuncia;
    private String numero_extorsionador;
    private String imei_denunciante;
    private String numero_denunciante;
    private String nombre_denunciante;
    private String observacion_denuncia;
    private String fecha_denuncia;
    private int status_envio;
    /**
     * Unlike the String complaint status in MpDenuncia, this status is an int.
     */
    private int status_denuncia;
    private String fecha_envio;
    private int denuncia_anonima;
    private String latitud;
    private String longitud;
    /**
     * Left out of the full constructor, so it stays null until setId_denuncia_generada_mp is
     * called.
     */
    private String id_denuncia_generada_mp;

    /**
     * Leaves every numeric field at 0 and every text field at null, for callers that fill the
     * object through setters.
     */
    public MpDenunciaExtorsion(){

    }

    /**
     * Parameters are assigned strictly by position, and several neighbours share a type (a run of
     * six Strings, then int and String pairs). Swapping two of them still compiles but stores
     * values in the wrong fields. Every field except id_denuncia_generada_mp is set here.
     */
    public MpDenunciaExtorsion(long id_mp_denuncia_extorsion, int id_tipo_denuncia,
                               String numero_extorsionador, String imei_denunciante, String numero_denunciante,
                               String nombre_denunciante, String observacion_denuncia, String fecha_denuncia,
                               int status_envio, int status_denuncia, String fecha_envio, int denuncia_anonima,
                               String latitud, String longitud){
        this.id_mp_denuncia_extorsion = id_mp_denuncia_extorsion;
        this.id_tipo_denuncia = id_tipo_denuncia;
        this.numero_extorsionador = numero_extorsionador;
        this.imei_denunciante = imei_denunciante;
        this.numero_denunciante = numero_denunciante;
        this.nombre_denunciante = nombre_denunciante;
        this.observacion_denuncia = observacion_denuncia;
        this.fecha_denuncia = fecha_denuncia;
        this.status_envio = status_envio;
        this.status_denuncia = status_denuncia;
        this.fecha_envio = fecha_envio;
        this.denuncia_anonima = denuncia_anonima;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public long getId_mp_denuncia_extorsion() {
        return id_mp_denuncia_extorsion;
    }

    public void setId_mp_denuncia_extorsion(long id_mp_denuncia_extorsion) {
        this.id_mp_denuncia_extorsion = id_mp_denuncia_extorsion;
    }

    public int getId_tipo_denuncia() {
        return id_tipo_denuncia;
    }

    public void setId_tipo_denuncia(int id_tipo_denuncia) {
        this.id_tipo_denuncia = id_tipo_denuncia;
    }

    public String getNumero_extorsionador() {
        return numero_extorsionador;
    }

    public void setNumero_extorsionador(String numero_extorsionador) {
        this.numero_extorsionador = numero_extorsionador;
    }

    public String getImei_denunciante() {
        return imei_denunciante;
    }

    public void setImei_denunciante(String imei_denunciante) {
        this.imei_denunciante = imei_denunciante;
    }

    public String getNumero_denunciante() {
        return numero_denunciante;
    }

    public void setNumero_denunciante(String numero_denunciante) {
        this.numero_denunciante = numero_denunciante;
    }

    public String getNombre_denunciante() {
        return nombre_denunciante;
    }

    public void setNombre_denunciante(String nombre_denunciante) {
        this.nombre_denunciante = nombre_denunciante;
    }

    public String getObservacion_denuncia() {
        return observacion_denuncia;
    }

    public void setObservacion_denuncia(String observacion_denuncia) {
        this.observacion_denuncia = observacion_denuncia;
    }

    public String getFecha_denuncia() {
        return fecha_denuncia;
    }

    public void setFecha_denuncia(String fecha_denuncia) {
        this.fecha_denuncia = fecha_denuncia;
    }

    public int getStatus_envio() {
        return status_envio;
    }

    public void setStatus_envio(int status_envio) {
        this.status_envio = status_envio;
    }

    public int getStatus_denuncia() {
        return status_denuncia;
    }

    public void setStatus_denuncia(int status_denuncia) {
        this.status_denuncia = status_denuncia;
    }

    public String getFecha_envio() {
        return fecha_envio;
    }

    public void setFecha_envio(String fecha_envio) {
        this.fecha_envio = fecha_envio;
    }

    public int getDenuncia_anonima() {
        return denuncia_anonima;
    }

    public void setDenuncia_anonima(int denuncia_anonima) {
        this.denuncia_anonima = denuncia_anonima;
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

    public String getId_denuncia_generada_mp() {
        return id_denuncia_generada_mp;
    }

    public void setId_denuncia_generada_mp(String id_denuncia_generada_mp) {
        this.id_denuncia_generada_mp = id_denuncia_generada_mp;
    }
}
