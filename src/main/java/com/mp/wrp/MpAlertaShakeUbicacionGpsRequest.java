/*
 * Request wrapper carrying one MpAlertaShakeUbicacionGpsInfo payload on top of the fields
 * inherited from RequestBase.
 */
package com.mp.wrp;

import com.mp.info.MpAlertaShakeUbicacionGpsInfo;

public class MpAlertaShakeUbicacionGpsRequest extends RequestBase {

	/**
	 * Package-private, so code in the same package can read the payload without the getter.
	 */
	MpAlertaShakeUbicacionGpsInfo info;

	public MpAlertaShakeUbicacionGpsInfo getInfo() {
		return info;
	}

	public void setInfo(MpAlertaShakeUbicacionGpsInfo info) {
		this.info = info;
	}

}
