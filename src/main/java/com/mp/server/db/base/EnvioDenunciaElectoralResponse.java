/*
 * Response to sending an electoral complaint: it adds to BaseResponse a nested result with a
 * resultado string and a dashboard id, plus a connection-error flag that starts false.
 */
package com.mp.server.db.base;

public class EnvioDenunciaElectoralResponse extends BaseResponse {

    private DenunciaResponse info;
    private boolean errorConexion = false;

    public boolean isErrorConexion() {
        return errorConexion;
    }

    public void setErrorConexion(boolean errorConexion) {
        this.errorConexion = errorConexion;
    }

    public DenunciaResponse getInfo() {
        return info;
    }

    public void setInfo(DenunciaResponse info) {
        this.info = info;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing
     * EnvioDenunciaElectoralResponse instance.
     */
    public class DenunciaResponse {
        private String resultado, idDenunciaDashboard;

        public String getResultado() {
            return resultado;
        }

        public void setResultado(String resultado) {
            this.resultado = resultado;
        }

        public String getIdDenunciaDashboard() {
            return idDenunciaDashboard;
        }

        public void setIdDenunciaDashboard(String idDenunciaDashboard) {
            this.idDenunciaDashboard = idDenunciaDashboard;
        }
    }
}
