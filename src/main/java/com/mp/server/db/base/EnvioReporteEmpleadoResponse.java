/*
 * Response that adds only a connection-error flag to BaseResponse, and the flag starts false until
 * a caller sets it.
 */
package com.mp.server.db.base;

public class EnvioReporteEmpleadoResponse extends BaseResponse {

    private boolean errorConexion = false;

    public boolean isErrorConexion() {
        return errorConexion;
    }

    public void setErrorConexion(boolean errorConexion) {
        this.errorConexion = errorConexion;
    }

}
