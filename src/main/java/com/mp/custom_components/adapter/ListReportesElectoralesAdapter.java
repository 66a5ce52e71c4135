/*
 * Shows a list of report items with a send date, a report number, a send-status icon and counts of
 * attached images, videos and audio recordings. The counts are recomputed on every bind by walking
 * the item's attachments. Items whose send status is 0 get the pending icon and "--" in place of
 * an id. Any other status shows the sent icon and the id. Row views are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.custom_components.model.ArchivoMultimedia;
import com.mp.custom_components.model.ListaReportesElectoralesItem;
import com.mp.denuncias.R;

import java.util.ArrayList;

public class ListReportesElectoralesAdapter extends BaseAdapter {
    /**
     * Static, so all instances share it; getView reloads it from the current context on each call.
     */
    private static LayoutInflater inflater=null;
    /**
     * Holds the item of the latest getView call and is read only within that call.
     */
    ListaReportesElectoralesItem listadoTemporalDatos = null;
    private ArrayList<ListaReportesElectoralesItem> listaDatos;
    private Context context;

    public ListReportesElectoralesAdapter(Context context, ArrayList<ListaReportesElectoralesItem> itemsListadoDatos) {
        this.listaDatos = itemsListadoDatos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listaDatos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{
        public TextView tvLriFechaReporte;
        public TextView tvLriNumeroReporte;
        public TextView tvLriImagenesAdjuntas;
        public TextView tvLriVideosAdjuntos;
        public TextView tvLriGrabacionesAdjuntas;
        public ImageView ivLriEstatusEnvio;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewVistaNueva=convertView;
        ViewHolder holder;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView==null){
            viewVistaNueva = inflater.inflate(R.layout.lista_reportes_item, null);
            holder=new ViewHolder();

            holder.ivLriEstatusEnvio = (ImageView) viewVistaNueva.findViewById(R.id.lri_iv_estatus_envio);
            holder.tvLriFechaReporte = (TextView) viewVistaNueva.findViewById(R.id.lri_tv_fecha_reporte);
            holder.tvLriNumeroReporte = (TextView) viewVistaNueva.findViewById(R.id.lri_tv_numero_reporte);
            holder.tvLriImagenesAdjuntas = (TextView) viewVistaNueva.findViewById(R.id.lri_tv_imagenes_adjuntas);
            holder.tvLriVideosAdjuntos = (TextView) viewVistaNueva.findViewById(R.id.lri_tv_videos_adjuntos);
            holder.tvLriGrabacionesAdjuntas = (TextView) viewVistaNueva.findViewById(R.id.lri_tv_grabaciones_adjuntas);
            viewVistaNueva.setTag(holder);
        }else{
            holder=(ViewHolder)viewVistaNueva.getTag();
        }

        if(listaDatos.size()<=0){
            holder.tvLriFechaReporte.setText("No Data");
        }else {
            listadoTemporalDatos = null;
            listadoTemporalDatos = listaDatos.get(position);
            // The counters start at zero for each row, so recycled views never carry totals from
            // another item.
            int imagenesAdjuntas=0, videosAdjuntos=0, grabacionesAdjuntas=0;
            for (ArchivoMultimedia archivoMultimedia : listadoTemporalDatos.getArchivosAdjuntos()) {
                // IMAGEN, VIDEO and AUDIO each raise one counter and any other type is not
                // counted; e.g. two images and one audio give 2, 0 and 1.
                switch (archivoMultimedia.getTipo()) {
                    case IMAGEN:
                        imagenesAdjuntas++;
                        break;
                    case VIDEO:
                        videosAdjuntos++;
                        break;
                    case AUDIO:
                        grabacionesAdjuntas++;
                        break;
                }
            }

            // A status of exactly 0 counts as pending; every other value is treated as sent.
            if (listadoTemporalDatos.getStatus_envio() == 0) {
                holder.ivLriEstatusEnvio.setBackgroundResource(R.drawable.img_status_reporte_pendiente);
                holder.tvLriNumeroReporte.setText("--");
            } else {
                holder.ivLriEstatusEnvio.setBackgroundResource(R.drawable.img_status_reporte_enviado);
                holder.tvLriNumeroReporte.setText(listadoTemporalDatos.getId());
            }

            // The three count labels are rebuilt each time with the current totals appended to
            // fixed prefixes.
            holder.tvLriFechaReporte.setText(listadoTemporalDatos.getFecha_envio());
            holder.tvLriImagenesAdjuntas.setText("Imagenes Adjuntas: " + imagenesAdjuntas);
            holder.tvLriVideosAdjuntos.setText("Videos Adjuntos: " + videosAdjuntos);
            holder.tvLriGrabacionesAdjuntas.setText("Grabaciones Adjuntas: " + grabacionesAdjuntas);
        }
        return viewVistaNueva;
    }
}
