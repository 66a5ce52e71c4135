/*
 * Plain mutable holder for one message entry: subject, body text, date and two flags, stored and
 * returned through getters and setters with no validation or conversion.
 */
package com.mp.wrp;

/**
 * One message shown in the message lists (received SMS or stored extortion message).
 */
public class WrpItemMensaje {

	private String asunto;
	private String mensaje;
	/**
	 * Kept as text exactly as set; no date format is checked or parsed here.
	 */
	private String fechaMensaje;
	private boolean mensajeDeEntrada;
	private boolean systemMessage;

	public String getAsunto() {
		return asunto;
	}

	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public String getFechaMensaje() {
		return fechaMensaje;
	}

	public void setFechaMensaje(String fechaMensaje) {
		this.fechaMensaje = fechaMensaje;
	}

	public boolean isMensajeDeEntrada() {
		return mensajeDeEntrada;
	}

	public void setMensajeDeEntrada(boolean mensajeDeEntrada) {
		this.mensajeDeEntrada = mensajeDeEntrada;
	}

	public boolean isSystemMessage() {
		return systemMessage;
	}
}
