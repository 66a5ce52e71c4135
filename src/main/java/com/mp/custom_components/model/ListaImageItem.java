/*
 * Mutable row with no logic; the two texts start null until they are set.
 */
package com.mp.custom_components.model;

/**
 * Fila de ListaImageAdapter: id de la imagen (0 = sin imagen) y dos textos.
 */
public class ListaImageItem {
    /**
     * Defaults to 0, so a row whose setImagen is never called already counts as having no image.
     */
    private int imagen;
    private String textoPrimario;
    private String textoSecundario;

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }

    public String getTextoPrimario() {
        return textoPrimario;
    }

    public void setTextoPrimario(String textoPrimario) {
        this.textoPrimario = textoPrimario;
    }

    public String getTextoSecundario() {
        return textoSecundario;
    }

    public void setTextoSecundario(String textoSecundario) {
        this.textoSecundario = textoSecundario;
    }
}
