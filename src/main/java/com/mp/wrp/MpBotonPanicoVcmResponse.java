/*
 * Response wrapper returning one MpBotonPanicoVcmInfo payload in addition to ResponseBase's
 * fields.
 */
package com.mp.wrp;

public class MpBotonPanicoVcmResponse extends ResponseBase {

    private MpBotonPanicoVcmInfo info;

    public MpBotonPanicoVcmInfo getInfo() {
        return info;
    }

    public void setInfo(MpBotonPanicoVcmInfo info) {
        this.info = info;
    }

}
