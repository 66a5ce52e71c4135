/*
 * Stores one phenomenon record as two raw JSON strings (sent and received), two timestamp strings
 * and an integer type code, and turns those strings into wrapper objects on demand.
 * convertirInfoAWrpFenomeno reads the "info" object of info_enviada with Gson, then parses each
 * document list a second time so that each element becomes the concrete subclass chosen by its
 * document id. A single plain Gson pass builds only the declared base type.
 * convertirInfoRecibidaAWrpRegistroFenomeno maps the whole of info_recibida in one pass. Both
 * conversions catch every exception and return an empty wrapper instead, so callers cannot tell a
 * failure from an empty record.
 */
package com.mp.db.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mp.util.IConstant;
import com.mp.wrp.WrpFenomeno;
import com.mp.wrp.WrpRegistroFenomeno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MpFenomeno implements Serializable {

    private long id_mp_fenomeno;
    private String info_enviada;
    private String info_recibida;
    private String enviado_en;
    private String creado_en;
    /**
     * Raw integer code with no range check here; getMpTipoFenomeno turns it into the IConstant
     * enum.
     */
    private int tipo_fenomeno;

    public long getId_mp_fenomeno() {
        return id_mp_fenomeno;
    }

    public void setId_mp_fenomeno(long id_mp_fenomeno) {
        this.id_mp_fenomeno = id_mp_fenomeno;
    }

    public String getInfo_enviada() {
        return info_enviada;
    }

    public void setInfo_enviada(String info_enviada) {
        this.info_enviada = info_enviada;
    }

    public String getInfo_recibida() {
        return info_recibida;
    }

    public void setInfo_recibida(String info_recibida) {
        this.info_recibida = info_recibida;
    }

    public String getEnviado_en() {
        return enviado_en;
    }

    public void setEnviado_en(String enviado_en) {
        this.enviado_en = enviado_en;
    }

    public String getCreado_en() {
        return creado_en;
    }

    public void setCreado_en(String creado_en) {
        this.creado_en = creado_en;
    }

    public int getTipo_fenomeno() {
        return tipo_fenomeno;
    }

    public void setTipo_fenomeno(int tipo_fenomeno) {
        this.tipo_fenomeno = tipo_fenomeno;
    }

    /**
     * Delegates to getByConstant, so the result for an unknown code is whatever that lookup
     * returns.
     */
    public IConstant.mp_tipo_fenomeno getMpTipoFenomeno() {
        return IConstant.mp_tipo_fenomeno.getByConstant(this.tipo_fenomeno);
    }

    /**
     * Returns a new, empty WrpFenomeno when anything throws. That includes a null or malformed
     * info_enviada, a missing "info" key or list key, a list getter returning null (its size()
     * call throws), and a JSON array shorter than the parsed list.
     */
    public WrpFenomeno convertirInfoAWrpFenomeno() {
        try {
            JSONObject jsonObject = new JSONObject(getInfo_enviada());
            Gson gson = new GsonBuilder().create();
            // First pass: Gson fills each list with base-type elements, which are read only for
            // their document ids and, for vehicles, kept as the fallback.
            WrpFenomeno wrpRegistro = gson.fromJson(jsonObject.getJSONObject("info").toString(), WrpFenomeno.class);
            JSONObject objInfo = jsonObject.getJSONObject("info");
            // A list is rebuilt only when it is non-empty; an empty list stays as the first pass
            // left it.
            if (wrpRegistro.getDocumentosPersonales().size() > 0) {
                List<WrpFenomeno.DocumentoPersonal> lst = new ArrayList<>();
                JSONArray jarr = objInfo.getJSONArray("documentosPersonales");
                // Index ii pairs the parsed element with the raw JSON object at the same position.
                // The id read from element ii therefore picks the class used to re-read raw object
                // ii.
                for (int ii = 0; ii < wrpRegistro.getDocumentosPersonales().size(); ii++) {

                    String obj = jarr.getJSONObject(ii).toString();
                    WrpFenomeno.DocumentoPersonal docPer = wrpRegistro.getDocumentosPersonales().get(ii);
                    // Example: an element whose documento equals the DPI id string is re-read from
                    // its raw JSON as DPI, which fills the subclass fields that the first pass
                    // dropped. Calling equals on the constant means a null documento matches no
                    // branch and ends up as OtroDocumento.
                    if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_DPI.strId().equals(docPer.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoPersonal.DPI.class));
                    } else if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_LICENCIA_DE_CONDUCIR.strId().equals(docPer.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoPersonal.LicenciaConducir.class));
                    } else if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_PASAPORTE.strId().equals(docPer.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoPersonal.Pasaporte.class));
                    } else if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_PASAPORTE_CON_VISA_AMERICANA.strId().equals(docPer.getDocumento())
                            || IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_PASAPORTE_CON_VISA_MEXICANA.strId().equals(docPer.getDocumento())) {
                        // Both the US-visa id and the Mexican-visa id map to the same
                        // PasaporteConVisaUsMx class.
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoPersonal.PasaporteConVisaUsMx.class));
                    } else if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_PERSONAL_CEDULA_DE_VECINDAD.strId().equals(docPer.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoPersonal.Cedula.class));
                    } else {
                        // Any id that matches none of the branches above, including null, is
                        // re-read as OtroDocumento.
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoPersonal.OtroDocumento.class));
                    }
                }
                // Replaces the base-type list from the first pass with the list of subclass
                // instances.
                wrpRegistro.setDocumentosPersonales(lst);
            }
            if (wrpRegistro.getDocumentosFinancieros().size() > 0) {
                List<WrpFenomeno.DocumentoFinanciero> lst = new ArrayList<>();
                JSONArray jarr = objInfo.getJSONArray("documentosFinancieros");
                for (int ii = 0; ii < wrpRegistro.getDocumentosFinancieros().size(); ii++) {
                    String obj = jarr.getJSONObject(ii).toString();
                    // Financial documents have no type dispatch: every element is re-read as
                    // DocumentoFinanciero.OtroDocumento whatever its id.
                    lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoFinanciero.OtroDocumento.class));
                }
                wrpRegistro.setDocumentosFinancieros(lst);
            }
            if (wrpRegistro.getDocumentosVehiculo().size() > 0) {
                List<WrpFenomeno.DocumentoVehiculo> lst = new ArrayList<>();
                JSONArray jarr = objInfo.getJSONArray("documentosVehiculo");
                for (int ii = 0; ii < wrpRegistro.getDocumentosVehiculo().size(); ii++) {
                    String obj = jarr.getJSONObject(ii).toString();
                    WrpFenomeno.DocumentoVehiculo docVeh = wrpRegistro.getDocumentosVehiculo().get(ii);
                    // Unlike personal documents, there is no subclass fallback. A vehicle document
                    // whose id matches none of the three is kept as Gson first parsed it.
                    if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_CALCOMANIA.strId().equals(docVeh.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoVehiculo.Calcomania.class));
                    } else if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_TARJETA_DE_CIRCULACION.strId().equals(docVeh.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoVehiculo.TarjetaCirculacion.class));
                    } else if (IConstant.MpCatalogoTipo.ValoresDefecto.TIPO_DOCUMENTO_VEHICULO_TITULO_DE_PROPIEDAD.strId().equals(docVeh.getDocumento())) {
                        lst.add(gson.fromJson(obj, WrpFenomeno.DocumentoVehiculo.CertificadoDePropiedad.class));
                    } else {
                        lst.add(docVeh);
                    }
                }
                wrpRegistro.setDocumentosVehiculo(lst);
            }
            return wrpRegistro;
        } catch (Exception ex) {
            // The empty object replaces any partly built result, so a failure late in the method
            // also discards the lists converted before it.
            return new WrpFenomeno();
        }
    }

    /**
     * Maps the whole info_recibida object, not an "info" sub-key, onto WrpRegistroFenomeno.
     * Parsing it into a JSONObject first makes null or invalid JSON throw, and that failure yields
     * an empty WrpRegistroFenomeno.
     */
    public WrpRegistroFenomeno convertirInfoRecibidaAWrpRegistroFenomeno() {
        try {
            JSONObject jsonObject = new JSONObject(getInfo_recibida());
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            return gson.fromJson(jsonObject.toString(), WrpRegistroFenomeno.class);
        } catch (Exception ex) {
            return new WrpRegistroFenomeno();
        }
    }
}
