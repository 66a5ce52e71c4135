package com.mp.server.db.base;

/**
 * Reply carrying one bulletin image.
 */
public class ImagenResponse extends BaseResponse {

	private String imagen;

	public String getImagen() {
		return imagen;
	}
}
