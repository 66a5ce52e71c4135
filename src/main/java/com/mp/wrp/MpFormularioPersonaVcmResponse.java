package com.mp.wrp;

import com.mp.info.MpFormularioVcmInfo;

/**
 * Reply about a VCM registration form: its PIN and the state of the request.
 */
public class MpFormularioPersonaVcmResponse extends ResponseBase {

	private MpFormularioVcmInfo info;

	public MpFormularioVcmInfo getInfo() {
		return info;
	}
}
