/*
 * Binds ListaImageItem entries to rows with a primary text, an optional secondary text and an
 * optional image. getView inflates a row only when none is recycled, looks up its three child
 * views on every call and resets their visibility for the current item.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.custom_components.model.ListaImageItem;
import com.mp.denuncias.R;

import java.util.List;

public class ListaImageAdapter<T> extends ArrayAdapter<ListaImageItem> {

    public ListaImageAdapter(Context context, List<ListaImageItem> listaImagenItem) {
        super(context, 0, listaImagenItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // No holder is kept, so the findViewById calls below run on every bind.
            convertView = layoutInflater.inflate(R.layout.list_imagen_item, parent, false);
        }

        TextView liTvTextoPrimario = convertView.findViewById(R.id.lii_tv_texto_primario);
        TextView liTvTextoSecundario = convertView.findViewById(R.id.lii_tv_texto_secundario);
        ImageView liIvImagen = convertView.findViewById(R.id.lii_iv_imagen);

        // Get the data item for this position
        ListaImageItem listaImageItem = getItem(position);

        liTvTextoPrimario.setText(listaImageItem.getTextoPrimario());
        liTvTextoSecundario.setText(listaImageItem.getTextoSecundario());

        // An image id of 0 means no image, so the view is hidden; otherwise it is made visible
        // again, because a recycled row may have hidden it.
        if (listaImageItem.getImagen() == 0) {
            liIvImagen.setVisibility(View.GONE);
        }else {
            liIvImagen.setVisibility(View.VISIBLE);
            liIvImagen.setImageResource(listaImageItem.getImagen());
        }

        // A null secondary text hides its view; the text was already set above, so a visible view
        // always shows the current item's value.
        if (listaImageItem.getTextoSecundario() == null) {
            liTvTextoSecundario.setVisibility(View.GONE);
        } else {
            liTvTextoSecundario.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
