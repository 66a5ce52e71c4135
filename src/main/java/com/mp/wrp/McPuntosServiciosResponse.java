/*
 * Response wrapper that adds a list of McPuntoServicioInfo entries to the fields inherited from
 * BaseResponse.
 */
package com.mp.wrp;

import java.util.ArrayList;

public class McPuntosServiciosResponse extends BaseResponse {

    private ArrayList<McPuntoServicioInfo> info;

    public ArrayList<McPuntoServicioInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<McPuntoServicioInfo> info) {
        this.info = info;
    }

}
