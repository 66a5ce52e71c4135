package com.mp.wrp;

/**
 * Result common to the catalogue-type replies (FAQ, help points): idError 0 means success.
 */
public class BaseResponse {

	private int idError;

	public int getIdError() {
		return idError;
	}
}
