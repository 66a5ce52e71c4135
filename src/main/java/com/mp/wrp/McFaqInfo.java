/*
 * Read-only question-and-answer entry. Its fields have getters only, so reflective deserialization
 * fills them, never this class.
 */
package com.mp.wrp;

/**
 * One frequently asked question.
 */
public class McFaqInfo {

	private long id;
	private String pregunta;
	private String respuesta;
	private int tipo;

	public long getId() {
		return id;
	}

	public String getPregunta() {
		return pregunta;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public int getTipo() {
		return tipo;
	}
}
