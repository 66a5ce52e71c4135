/*
 * Plain mutable bean with no logic; getters return exactly what the setters stored.
 */
package com.mp.db.model;

/**
 * A help point shown on the map: name, position, address, phones and a type such as PNC, MP, OJ
 * or BOMBEROS.
 */
public class MpPuntoAyuda {
    private long id_punto_ayuda;
    private String nombre_lugar;
    /**
     * Coordinates default to 0.0, so an unset point cannot be told apart from one placed at
     * latitude 0, longitude 0.
     */
    private double latitud;
    private double longitud;
    private String direccion;
    /**
     * One string even when it lists several numbers; splitting it is left to the reader.
     */
    private String telefonos;
    /**
     * Free text, so a reader comparing it with PNC, MP, OJ or BOMBEROS must match the spelling
     * exactly; null until set.
     */
    private String tipo;

    public long getId_punto_ayuda() {
        return id_punto_ayuda;
    }

    public void setId_punto_ayuda(long id_punto_ayuda) {
        this.id_punto_ayuda = id_punto_ayuda;
    }

    public String getNombre_lugar() {
        return nombre_lugar;
    }

    public void setNombre_lugar(String nombre_lugar) {
        this.nombre_lugar = nombre_lugar;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefonos() {
        return telefonos;
    }

    public void setTelefonos(String telefonos) {
        this.telefonos = telefonos;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
