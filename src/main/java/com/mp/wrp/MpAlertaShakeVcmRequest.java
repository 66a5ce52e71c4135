/*
 * Request wrapper carrying one MpAlertaShakeVcmInfo payload on top of RequestBase's fields.
 */
package com.mp.wrp;

import com.mp.info.MpAlertaShakeVcmInfo;

public class MpAlertaShakeVcmRequest extends RequestBase {

	MpAlertaShakeVcmInfo info;

	public MpAlertaShakeVcmInfo getInfo() {
		return info;
	}

	public void setInfo(MpAlertaShakeVcmInfo info) {
		this.info = info;
	}

}
