/*
 * Response wrapper returning one MpAlertaShakeVcmInfo payload in addition to ResponseBase's
 * fields.
 */
package com.mp.wrp;

import com.mp.info.MpAlertaShakeVcmInfo;

public class MpAlertaShakeVcmResponse extends ResponseBase {

	private MpAlertaShakeVcmInfo info;

	public MpAlertaShakeVcmInfo getInfo() {
		return info;
	}

	public void setInfo(MpAlertaShakeVcmInfo info) {
		this.info = info;
	}

}
