/*
 * Plain mutable row with no logic: every field starts null and each getter returns exactly what
 * its setter last stored, so an unset text reaches the adapter as null.
 */
package com.mp.custom_components.model;

/**
 * Fila de ListaDefaultAdapter: id, tres textos y el nombre del drawable de la imagen.
 */
public class ListaDefaultModelItem {
    /**
     * A text id rather than an int; it is never parsed here.
     */
    private String id;
    private String textoSuperior;
    private String textoInferior;
    private String textoInferiorDos;
    /**
     * A name, not a resource id, so it must be resolved by name before drawing.
     */
    private String imagen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTextoSuperior() {
        return textoSuperior;
    }

    public void setTextoSuperior(String textoSuperior) {
        this.textoSuperior = textoSuperior;
    }

    public String getTextoInferior() {
        return textoInferior;
    }

    public void setTextoInferior(String textoInferior) {
        this.textoInferior = textoInferior;
    }

    public String getTextoInferiorDos() {
        return textoInferiorDos;
    }

    public void setTextoInferiorDos(String textoInferiorDos) {
        this.textoInferiorDos = textoInferiorDos;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
