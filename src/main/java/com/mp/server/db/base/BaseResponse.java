package com.mp.server.db.base;

/**
 * Result common to every web-service reply: idError 0 means success.
 */
public class BaseResponse {

	private int idError;
	private String errorMessage;

	public int getIdError() {
		return idError;
	}

	public void setIdError(int idError) {
		this.idError = idError;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
