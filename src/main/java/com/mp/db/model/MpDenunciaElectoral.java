/*
 * Plain mutable bean with no logic; each getter returns what its setter stored, and unset fields
 * hold Java defaults (0 for the ids and codes, null for the texts). Because Gson takes the field
 * names as JSON keys, renaming any field changes the payload, and the names mix snake_case and
 * camelCase, so each must stay spelled exactly as it is.
 */
package com.mp.db.model;

/**
 * An electoral report as stored in mp_denuncia_electoral. It also travels as Gson JSON to
 * FileUploadService, so the field names are its JSON names.
 */
public class MpDenunciaElectoral {
    /**
     * Local row id, 0 until set; it is separate from the text id in id_denuncia_generada_mp.
     */
    private long id_mp_denuncia_electoral;
    private String nombre;
    private String telefono;
    private String correo;
    /**
     * These three ids are ints, so an unset one reads 0 rather than being absent.
     */
    private int idDepartamento;
    private int idMunicipio;
    private int idPartido;
    private String descripcion;
    private String ubicacion;
    /**
     * Dates are kept as plain text; nothing here checks or converts their format.
     */
    private String fecha_denuncia;
    /**
     * The send state is an int code, while status_denuncia is free text; the two are set
     * independently.
     */
    private int status_envio;
    private String status_denuncia;
    private String fechaEnvio;
    /**
     * An int, not a boolean; which values are used is decided by the caller.
     */
    private int anonima;
    /**
     * Text id set separately from the local row id; null until set.
     */
    private String id_denuncia_generada_mp;
    /**
     * A third date text, besides fecha_denuncia and fechaEnvio, with its own camelCase key.
     */
    private String fechaHecho;

    public long getId_mp_denuncia_electoral() {
        return id_mp_denuncia_electoral;
    }

    public void setId_mp_denuncia_electoral(long id_mp_denuncia_electoral) {
        this.id_mp_denuncia_electoral = id_mp_denuncia_electoral;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public int getIdDepartamento() {
        return idDepartamento;
    }

    public void setIdDepartamento(int idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

    public int getIdMunicipio() {
        return idMunicipio;
    }

    public void setIdMunicipio(int idMunicipio) {
        this.idMunicipio = idMunicipio;
    }

    public int getIdPartido() {
        return idPartido;
    }

    public void setIdPartido(int idPartido) {
        this.idPartido = idPartido;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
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

    public String getStatus_denuncia() {
        return status_denuncia;
    }

    public void setStatus_denuncia(String status_denuncia) {
        this.status_denuncia = status_denuncia;
    }

    public String getFechaEnvio() {
        return fechaEnvio;
    }

    public void setFechaEnvio(String fechaEnvio) {
        this.fechaEnvio = fechaEnvio;
    }

    public int getAnonima() {
        return anonima;
    }

    public void setAnonima(int anonima) {
        this.anonima = anonima;
    }

    public String getId_denuncia_generada_mp() {
        return id_denuncia_generada_mp;
    }

    public void setId_denuncia_generada_mp(String id_denuncia_generada_mp) {
        this.id_denuncia_generada_mp = id_denuncia_generada_mp;
    }

    public String getFechaHecho() {
        return fechaHecho;
    }

    public void setFechaHecho(String fechaHecho) {
        this.fechaHecho = fechaHecho;
    }
}
