/*
 * Holds one question-and-answer entry with an integer category code.
 */
package com.mp.db.model;

public class MpPreguntaFrecuente {
    private long id_mp_pregunta_frecuente;
    private String pregunta;
    private String respuesta;
    /**
     * Integer category code stored as given; nothing here checks its range.
     */
    private int tipo_pregunta;

    /**
     * Leaves the id and type at 0 and the question and answer null.
     */
    public MpPreguntaFrecuente() {
    }

    /**
     * Sets all four fields; the text values may be passed as null.
     */
    public MpPreguntaFrecuente(long id_mp_pregunta_frecuente, String pregunta, String respuesta, int tipo_pregunta) {
        this.id_mp_pregunta_frecuente = id_mp_pregunta_frecuente;
        this.pregunta = pregunta;
        this.respuesta = respuesta;
        this.tipo_pregunta = tipo_pregunta;
    }

    public int getTipo_pregunta() {
        return tipo_pregunta;
    }

    public void setTipo_pregunta(int tipo_pregunta) {
        this.tipo_pregunta = tipo_pregunta;
    }

    public long getId_mp_pregunta_frecuente() {
        return id_mp_pregunta_frecuente;
    }

    public void setId_mp_pregunta_frecuente(long id_mp_pregunta_frecuente) {
        this.id_mp_pregunta_frecuente = id_mp_pregunta_frecuente;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }
}
