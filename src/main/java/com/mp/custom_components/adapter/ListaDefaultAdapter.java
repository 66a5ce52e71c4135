/*
 * Adapts a list of ListaDefaultModelItem to rows with three texts, an icon looked up by drawable
 * name, and a play button that is visible only when FileUtil.buscarGrabacion reports a recording
 * for the item's id. Clicks go back to a FragmentDenunciaExtorsion: a row tap calls
 * onItemClickLlamada only when tipoLista is 0. The play button calls
 * onItemClickBotonPlayListaLlamadas with the row's position. An empty list still yields one row,
 * which shows "No Data".
 */
package com.mp.custom_components.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.activity.denuncia.FragmentDenunciaExtorsion;
import com.mp.custom_components.model.ListaDefaultModelItem;
import com.mp.denuncias.R;
import com.mp.util.FileUtil;

import java.util.ArrayList;

public class ListaDefaultAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static and set in the constructor, so the most recently built adapter's inflater is used by
     * every instance.
     */
    private static LayoutInflater inflater=null;
    public static final String ERROR_CLASS = "ActivityMain";
    ListaDefaultModelItem listadoTemporalDatos = null;
    /**
     * Raw list; getView casts each element to ListaDefaultModelItem, so any other element type
     * throws ClassCastException.
     */
    private ArrayList listaDatos;
    private Activity thisActivity;
    public Resources thisResources;
    private FragmentDenunciaExtorsion fragmentDenunciaExtorsion;
    /**
     * tipoLista decides whether row taps do anything; only 0 forwards them to the fragment.
     */
    int tipoTexto,tipoLista;

    public ListaDefaultAdapter(Activity context, ArrayList itemsListadoDatos, Resources iresources,
                               FragmentDenunciaExtorsion fde, int idtipoLista, int idtipoTexto) {
        thisActivity = context;
        listaDatos = itemsListadoDatos;
        thisResources = iresources;
        fragmentDenunciaExtorsion = fde;
        tipoLista=idtipoLista;
        tipoTexto=idtipoTexto;
        inflater=(LayoutInflater)thisActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list still reports one item so the list shows a placeholder row; getView checks
        // the real size to fill it.
        if(listaDatos.size()<=0)
            return 1;
        return listaDatos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Captures the position when the row is bound; a new instance is attached on each bind, so a
     * recycled row reports its current position.
     */
    private class OnItemClickListener  implements View.OnClickListener{
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {
             // Any tipoLista other than 0 leaves row taps with no effect.
             if (tipoLista == 0) {
                 fragmentDenunciaExtorsion.onItemClickLlamada(mPosition);
             }// Fin Si tipoLista
        }
    }//Fin OnItemClickListener

    public static class ViewHolder{
        public TextView tvLdmiTextoSuperior;
        public TextView etLdmiTextoInferior;
        public TextView etLdmiTextoInferiorDos;
        public ImageView ivLdmiImagenIzquierda;
        public ImageButton ibLdmiEscucharGrabacionLlamada;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewVistaNueva=convertView;
        View vistaRetorno=null;
        ViewHolder holder;
        // A fresh row is inflated and its holder tagged; a recycled row reuses the holder from its
        // tag.
        if(convertView==null){
            vistaRetorno = inflater.inflate(R.layout.lista_default_model_item, null);
            holder=new ViewHolder();
            holder.tvLdmiTextoSuperior = (TextView) vistaRetorno.findViewById(
                    R.id.ldmi_tv_texto_superior);
            holder.etLdmiTextoInferior = (TextView) vistaRetorno.findViewById(
                    R.id.ldmi_et_texto_inferior);
            holder.etLdmiTextoInferiorDos = (TextView) vistaRetorno.findViewById(
                    R.id.ldmi_et_texto_inferior_dos);
            holder.ivLdmiImagenIzquierda = (ImageView) vistaRetorno.findViewById(
                    R.id.ldmi_iv_imagen_izquierda);
            holder.ibLdmiEscucharGrabacionLlamada = (ImageButton) vistaRetorno.findViewById(
                    R.id.ldmi_ib_escuchar_grabacion_llamada);
            vistaRetorno.setTag(holder);
        }else{
            vistaRetorno=viewVistaNueva;
            holder=(ViewHolder)viewVistaNueva.getTag();
        }

        // The placeholder row sets only the top text and attaches no click listeners.
        if(listaDatos.size()<=0){
            holder.tvLdmiTextoSuperior.setText("No Data");
        }else {
            listadoTemporalDatos = null;
            listadoTemporalDatos = (ListaDefaultModelItem) listaDatos.get(position);
            holder.tvLdmiTextoSuperior.
                    setText(listadoTemporalDatos.getTextoSuperior());
            holder.etLdmiTextoInferior.setText(listadoTemporalDatos.getTextoInferior());
            holder.etLdmiTextoInferiorDos.setText(listadoTemporalDatos.getTextoInferiorDos());
            // getIdentifier takes a fully qualified "package:type/name" string, e.g. image
            // "ic_llamada" looks up "com.mp.denuncias:drawable/ic_llamada", and gives 0 when no
            // such drawable exists.
            holder.ivLdmiImagenIzquierda.setImageResource(thisResources.getIdentifier
                    ("com.mp.denuncias:drawable/" + listadoTemporalDatos.getImagen(), null, null));
            // INVISIBLE rather than GONE keeps the button's space, so rows with and without a
            // recording keep the same layout.
            if(FileUtil.buscarGrabacion(listadoTemporalDatos.getId()))
                holder.ibLdmiEscucharGrabacionLlamada.setVisibility(View.VISIBLE);
            else
                holder.ibLdmiEscucharGrabacionLlamada.setVisibility(View.INVISIBLE);
            // Listeners are replaced on every bind so the row and its play button refer to the
            // position now shown.
            vistaRetorno.setOnClickListener(new OnItemClickListener( position ));
            holder.ibLdmiEscucharGrabacionLlamada.setOnClickListener(new
                                                                 View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View view) {
                                                                         fragmentDenunciaExtorsion.onItemClickBotonPlayListaLlamadas(position);
                                                                     }
                                                             });
        }

        return (vistaRetorno);
    }

    @Override
    public void onClick(View view ) {
    }
}
