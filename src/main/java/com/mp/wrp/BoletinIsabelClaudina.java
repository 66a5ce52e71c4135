/*
 * Plain data holder for one alert bulletin: 26 private fields with getters and setters, plus a
 * no-arg constructor and a 26-argument one. The @Parcel annotation lets the companion $$Parcelable
 * class carry it through Android parcels. That class reads and writes the private fields directly
 * by name through reflection and bypasses the accessors. Renaming a field or changing its type
 * therefore breaks parceling as well as the accessors. No accessor checks its input, so null or
 * empty values are stored and parceled as they are.
 */
package com.mp.wrp;

import org.parceler.Parcel;

/**
 * The annotation marks the class for Parceler, whose companion wrapper serializes the fields shown
 * here.
 */
@Parcel
public class BoletinIsabelClaudina {

    /**
     * Each field name is used as a string key by InjectionUtil in the wrapper, so a rename made
     * only here leaves the wrapper pointing at a name that no longer exists.
     */
    private int idInformacionAlerta;
    private String nombre;
    private int edad;
    private String ultimoLugar;
    /**
     * Dates and times are kept as plain Strings; nothing here parses or checks their format.
     */
    private String fechaDesaparicion;
    private String fechaActivo;
    private String horaDesaparicion;

    /**
     * The only float field; it must stay in step with the writeFloat and readFloat pair in the
     * wrapper.
     */
    private float estatura;

    private String cabello;
    private String colorCabello;
    private String colorPiel;
    private String ceja;
    private String complexion;
    private String ojos;
    private String nariz;
    private String boca;
    private String cicatriz;
    private String tatuaje;
    private String caracteristicasParticulares;
    /**
     * The wrapper carries this boolean as the int 1 or 0.
     */
    private boolean activo;
    private String boletin;
    private String agencia;
    private String ano;
    private String folio;
    private String municipio;
    private String agenciaOrigen;

    /**
     * The wrapper's read needs this no-arg constructor, since it creates an empty instance and
     * then fills every field by reflection.
     */
    public BoletinIsabelClaudina() {
    }

    /**
     * The parameters follow the field declaration order, not the order used in the parcel. Many
     * neighbouring parameters are Strings, so swapping two of them at a call site still compiles
     * and quietly stores values in the wrong fields.
     */
    public BoletinIsabelClaudina(int idInformacionAlerta, String nombre, int edad, String ultimoLugar, String fechaDesaparicion, String fechaActivo, String horaDesaparicion, float estatura, String cabello, String colorCabello, String colorPiel, String ceja, String complexion, String ojos, String nariz, String boca, String cicatriz, String tatuaje, String caracteristicasParticulares, boolean activo, String boletin, String agencia, String ano, String folio, String municipio, String agenciaOrigen) {
        this.idInformacionAlerta = idInformacionAlerta;
        this.nombre = nombre;
        this.edad = edad;
        this.ultimoLugar = ultimoLugar;
        this.fechaDesaparicion = fechaDesaparicion;
        this.fechaActivo = fechaActivo;
        this.horaDesaparicion = horaDesaparicion;
        this.estatura = estatura;
        this.cabello = cabello;
        this.colorCabello = colorCabello;
        this.colorPiel = colorPiel;
        this.ceja = ceja;
        this.complexion = complexion;
        this.ojos = ojos;
        this.nariz = nariz;
        this.boca = boca;
        this.cicatriz = cicatriz;
        this.tatuaje = tatuaje;
        this.caracteristicasParticulares = caracteristicasParticulares;
        this.activo = activo;
        this.boletin = boletin;
        this.agencia = agencia;
        this.ano = ano;
        this.folio = folio;
        this.municipio = municipio;
        this.agenciaOrigen = agenciaOrigen;
    }

    /**
     * Accessors from here on only get or set one field each; the parcel wrapper never calls them.
     */
    public int getIdInformacionAlerta() {
        return idInformacionAlerta;
    }

    public void setIdInformacionAlerta(int idInformacionAlerta) {
        this.idInformacionAlerta = idInformacionAlerta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getEdad() {
        return edad;
    }

    public void setEdad(int edad) {
        this.edad = edad;
    }

    public String getUltimoLugar() {
        return ultimoLugar;
    }

    public void setUltimoLugar(String ultimoLugar) {
        this.ultimoLugar = ultimoLugar;
    }

    public String getFechaDesaparicion() {
        return fechaDesaparicion;
    }

    public void setFechaDesaparicion(String fechaDesaparicion) {
        this.fechaDesaparicion = fechaDesaparicion;
    }

    public String getFechaActivo() {
        return fechaActivo;
    }

    public void setFechaActivo(String fechaActivo) {
        this.fechaActivo = fechaActivo;
    }

    public String getHoraDesaparicion() {
        return horaDesaparicion;
    }

    public void setHoraDesaparicion(String horaDesaparicion) {
        this.horaDesaparicion = horaDesaparicion;
    }

    /**
     * A float, so setting a value and reading it back is subject to float precision.
     */
    public float getEstatura() {
        return estatura;
    }

    public void setEstatura(float estatura) {
        this.estatura = estatura;
    }

    public String getCabello() {
        return cabello;
    }

    public void setCabello(String cabello) {
        this.cabello = cabello;
    }

    public String getColorCabello() {
        return colorCabello;
    }

    public void setColorCabello(String colorCabello) {
        this.colorCabello = colorCabello;
    }

    public String getColorPiel() {
        return colorPiel;
    }

    public void setColorPiel(String colorPiel) {
        this.colorPiel = colorPiel;
    }

    public String getCeja() {
        return ceja;
    }

    public void setCeja(String ceja) {
        this.ceja = ceja;
    }

    public String getComplexion() {
        return complexion;
    }

    public void setComplexion(String complexion) {
        this.complexion = complexion;
    }

    public String getOjos() {
        return ojos;
    }

    public void setOjos(String ojos) {
        this.ojos = ojos;
    }

    public String getNariz() {
        return nariz;
    }

    public void setNariz(String nariz) {
        this.nariz = nariz;
    }

    public String getBoca() {
        return boca;
    }

    public void setBoca(String boca) {
        this.boca = boca;
    }

    public String getCicatriz() {
        return cicatriz;
    }

    public void setCicatriz(String cicatriz) {
        this.cicatriz = cicatriz;
    }

    public String getTatuaje() {
        return tatuaje;
    }

    public void setTatuaje(String tatuaje) {
        this.tatuaje = tatuaje;
    }

    public String getCaracteristicasParticulares() {
        return caracteristicasParticulares;
    }

    public void setCaracteristicasParticulares(String caracteristicasParticulares) {
        this.caracteristicasParticulares = caracteristicasParticulares;
    }

    /**
     * The boolean getter uses the is prefix, unlike the get prefix on the other getters.
     */
    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public String getBoletin() {
        return boletin;
    }

    public void setBoletin(String boletin) {
        this.boletin = boletin;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getAgenciaOrigen() {
        return agenciaOrigen;
    }

    /**
     * The last setter; like every other accessor, it stores its argument without any check.
     */
    public void setAgenciaOrigen(String agenciaOrigen) {
        this.agenciaOrigen = agenciaOrigen;
    }
}
