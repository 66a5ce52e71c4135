/*
 * Lists saved fenomeno records, one row each with type title, icon, report number, send date and
 * sent or pending status. The constructor fills an insertion-ordered map from each of the four
 * type constants to its localized title, and getView looks the title up by the record's type code.
 * Rows are inflated once with a ViewHolder kept on the tag. A record with received info is parsed
 * into a WrpRegistroFenomeno to show its report number, while the others show placeholders.
 * cargarEstilosVista then picks the icon from the record's type enum.
 */
package com.mp.custom_components.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.db.model.MpFenomeno;
import com.mp.denuncias.R;
import com.mp.util.DataUtil;
import com.mp.util.IConstant;
import com.mp.wrp.WrpRegistroFenomeno;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListaFenomenoAdapter extends ArrayAdapter<MpFenomeno> {

    /**
     * Last bound position, compared with the current one to choose the animation.
     */
    private int lastPosition = -1;

    private Map<Integer, String> fenomenosTitulos;

    /**
     * The map uses boxed Integer keys instead of a SparseArray, which is what the lint suppression
     * covers.
     */
    @SuppressLint("UseSparseArrays")
    public ListaFenomenoAdapter(Context context,  List<MpFenomeno> activities) {
        super(context, 0, activities);

        fenomenosTitulos = new LinkedHashMap<>();
        fenomenosTitulos.put(IConstant.mp_tipo_fenomeno.denuncia_celular.getConstant(), context.getString(R.string.label_robo_o_hurto_de_celulares));
        fenomenosTitulos.put(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento.getConstant(), context.getString(R.string.label_robo_o_hurto_de_objetos_yo_documentos));
        fenomenosTitulos.put(IConstant.mp_tipo_fenomeno.constancia_celular.getConstant(), context.getString(R.string.label_extravio_de_celulares));
        fenomenosTitulos.put(IConstant.mp_tipo_fenomeno.constancia_objeto_documento.getConstant(), context.getString(R.string.label_extravio_de_objetos_yo_documento));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MpFenomeno fenomeno = getItem(position);

        ViewHolder viewHolder;

        // A holder is made only for a freshly inflated view; a recycled view is expected to carry
        // the holder set here.
        if (convertView == null) {
             viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.lista_fenomeno_fila_item, parent, false);

            viewHolder.ivLffiIconoInformacion = (ImageView) convertView.findViewById(R.id.lffi_iv_icono_informacion);
            viewHolder.tvLffiNumeroDenuncia = (TextView) convertView.findViewById(R.id.lffi_tv_numero_denuncia);
            viewHolder.tvLffiFechaDenuncia = (TextView) convertView.findViewById(R.id.lffi_tv_fecha_denuncia);
            viewHolder.ivLffiEstado = (ImageView) convertView.findViewById(R.id.lffi_iv_estado);
            viewHolder.tvLffiTipoDenuncia = (TextView) convertView.findViewById(R.id.lffi_tv_tipo_de_denuncia);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListaFenomenoAdapter.ViewHolder) convertView.getTag();
        }
        // A higher position than the last bind uses slide_out_bottom, while an equal or lower one
        // uses slide_in_top.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), (position > lastPosition) ? R.anim.abc_slide_out_bottom : R.anim.abc_slide_in_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        // A record counts as sent when DataUtil.ifBlankReturnNullElseTrim returns non-null for its
        // received info, and only then is that info parsed.
        if(null != DataUtil.ifBlankReturnNullElseTrim(fenomeno.getInfo_recibida())){
            final WrpRegistroFenomeno wrpRegistroFenomeno = fenomeno.convertirInfoRecibidaAWrpRegistroFenomeno();

            viewHolder.tvLffiNumeroDenuncia.setText(wrpRegistroFenomeno.getNoDenuncia());
            viewHolder.ivLffiEstado.setImageResource(R.drawable.img_status_reporte_enviado);
            viewHolder.tvLffiFechaDenuncia.setText(fenomeno.getEnviado_en());
        } else {
            // Both branches set number, status image and date, so a recycled row never keeps the
            // previous record's values.
            viewHolder.tvLffiNumeroDenuncia.setText("---");
            viewHolder.ivLffiEstado.setImageResource(R.drawable.img_status_reporte_pendiente);
            viewHolder.tvLffiFechaDenuncia.setText("");
        }
        // A type code missing from the map gives null, which leaves the title empty.
        viewHolder.tvLffiTipoDenuncia.setText(this.fenomenosTitulos.get(fenomeno.getTipo_fenomeno()));

        cargarEstilosVista(viewHolder, fenomeno);

        return convertView;
    }

    /**
     * Unlike the title, the icon comes from the enum returned by getMpTipoFenomeno; any other
     * value leaves the icon as it was.
     */
    public void cargarEstilosVista(ViewHolder viewHolder, MpFenomeno mpFenomeno){
        IConstant.mp_tipo_fenomeno mp_tipo_fenomeno = mpFenomeno.getMpTipoFenomeno();


        if(IConstant.mp_tipo_fenomeno.denuncia_celular == mp_tipo_fenomeno){
            viewHolder.ivLffiIconoInformacion.setImageResource(R.drawable.icono_lista_robo_celular);
        } else if(IConstant.mp_tipo_fenomeno.constancia_celular == mp_tipo_fenomeno){
            viewHolder.ivLffiIconoInformacion.setImageResource(R.drawable.icono_lista_extravio_celular);
        } else if(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mp_tipo_fenomeno){
            viewHolder.ivLffiIconoInformacion.setImageResource(R.drawable.icono_lista_robo_documento);
        } else if(IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mp_tipo_fenomeno){
            viewHolder.ivLffiIconoInformacion.setImageResource(R.drawable.icono_lista_extravio_documento);
        }
    }

    private static class ViewHolder {
        TextView tvLffiNumeroDenuncia;
        TextView tvLffiFechaDenuncia;
        TextView tvLffiTipoDenuncia;
        ImageView ivLffiEstado;
        ImageView ivLffiIconoInformacion;
    }
}
