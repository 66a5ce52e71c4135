/*
 * Supplies a spinner with the document-type choices: a placeholder entry with no catalog type plus
 * five typed entries, sorted by TipoDocumento's own ordering. It also maps a catalog type back to
 * its position in that list.
 */
package com.mp.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mp.denuncias.R;
import com.mp.util.IConstant.MpCatalogoTipo;
import com.mp.wrp.TipoDocumento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TipoDocumentoAdapter extends ArrayAdapter<TipoDocumento> {

    private List<TipoDocumento> elementos;

    /**
     * The constructor is private, so the list is only built by crearInstancia. elementos is the
     * same list given to the superclass, so positions found here match the adapter's positions.
     */
    private TipoDocumentoAdapter(Context context, int resource, List<TipoDocumento> objects) {
        super(context, resource, objects);
        elementos = objects;
    }

    public static TipoDocumentoAdapter crearInstancia(Context context) {

        List<TipoDocumento> tiposDocumento = new ArrayList<TipoDocumento>();

        tiposDocumento.add(new TipoDocumento(context.getString(R.string.tipo_documento_adapter_vacio), null));
        tiposDocumento.add(new TipoDocumento(context.getString(R.string.tipo_documento_adapter_personal),
                MpCatalogoTipo.TIPO_DOCUMENTO_PERSONAL));
        tiposDocumento.add(new TipoDocumento(context.getString(R.string.tipo_documento_adapter_financiero),
                MpCatalogoTipo.TIPO_DOCUMENTO_FINANCIERO));
        tiposDocumento.add(new TipoDocumento(context.getString(R.string.tipo_documento_adapter_legal),
                MpCatalogoTipo.TIPO_DOCUMENTO_LEGAL));
        tiposDocumento.add(new TipoDocumento(context.getString(R.string.tipo_documento_adapter_vehiculo),
                MpCatalogoTipo.TIPO_DOCUMENTO_VEHICULO));
        tiposDocumento.add(new TipoDocumento(context.getString(R.string.tipo_documento_adapter_objeto),
                MpCatalogoTipo.CATEGORIA_OBJETO));

        Collections.sort(tiposDocumento);
        return new TipoDocumentoAdapter(context, android.R.layout.simple_spinner_dropdown_item, tiposDocumento);
    }

    /**
     * Compares with ==, so it matches only the very same constant. A null argument, or a type not
     * in the list, gives -9999 rather than the placeholder's position.
     */
    public int obtenerPosicionPorMpCatalogoTipo(MpCatalogoTipo mpCatalogoTipo) {
        if (mpCatalogoTipo != null) {
            for (int i = 0; i < elementos.size(); i++)
                if (elementos.get(i).getMpCatalogoTipo() == mpCatalogoTipo)
                    return i;
        }
        return -9999;
    }
}
