/*
 * Plain response holder with three text fields: a result, an error message and a report id. Unlike
 * the sibling responses it declares no superclass, so it carries none of their shared base fields.
 */
package com.mp.wrp;

public class MpDenunciaVcmResponse {

    private String resultado;
    private String errorMsg;
    private String idDenuncia;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIdDenuncia() {
        return idDenuncia;
    }

    public void setIdDenuncia(String idDenuncia) {
        this.idDenuncia = idDenuncia;
    }


    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

}
