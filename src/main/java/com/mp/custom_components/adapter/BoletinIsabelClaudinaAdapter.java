/*
 * Backs a RecyclerView with cards for BoletinIsabelClaudina items, each showing a name, a date, an
 * age and a photo that Glide loads from a URL built from the item's alert id. The adapter keeps
 * the full list and a filtered list. Binding, counting and clicks all index the filtered list. The
 * Filter builds a new filtered list from the full one, and publishResults swaps it in and redraws.
 * A tapped row hands its item from the filtered list to the listener.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mp.denuncias.R;
import com.mp.server.db.base.ImagenResponse;
import com.mp.wrp.BoletinIsabelClaudina;
import com.mp.ws.WebServicesOperations;

import java.util.ArrayList;
import java.util.List;

public class BoletinIsabelClaudinaAdapter extends RecyclerView.Adapter
        <BoletinIsabelClaudinaAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    private List<BoletinIsabelClaudina> boletinList;
    /**
     * Starts as the same list object as boletinList and is replaced only by publishResults, so
     * every adapter position refers to this list.
     */
    private List<BoletinIsabelClaudina> boletinListFiltered;
    private BoletinIsabelClaudinaAdapterListener listener;

    //Objects
    private WebServicesOperations webServicesOperations;
    private ImagenResponse response;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCbicNombre;
        public TextView tvCbicFechaDesaparicion;
        public ImageView ivCbicFoto;
        public TextView tvCbicEdad;

        public MyViewHolder(View view) {
            super(view);
            tvCbicNombre = (TextView) view.findViewById(R.id.cbic_tv_nombre);
            tvCbicFechaDesaparicion = (TextView) view.findViewById(R.id.cbic_tv_fecha_desaparicion);
            ivCbicFoto = (ImageView) view.findViewById(R.id.cbic_iv_foto);
            tvCbicEdad = (TextView) view.findViewById(R.id.cbic_tv_edad);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the holder is being removed or
                    // before a data change is laid out; the check keeps an invalid index away from
                    // get.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The listener given to the constructor must be non-null for a tap to
                        // reach it.
                        listener.onBoletinSelected(boletinListFiltered.get(position));
                    }
                }
            });
        }
    }

    public BoletinIsabelClaudinaAdapter(Context mContext, List<BoletinIsabelClaudina> boletinList,
                                        BoletinIsabelClaudinaAdapterListener listener) {
        this.mContext = mContext;
        this.boletinList = boletinList;
        // With no filter applied, both fields share one list, so the cards show the caller's list
        // as it stands.
        this.boletinListFiltered = boletinList;
        this.listener = listener;
        webServicesOperations = new WebServicesOperations(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_boletin_isabel_claudina, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final BoletinIsabelClaudina boletin = boletinListFiltered.get(position);
        holder.tvCbicNombre.setText(boletin.getNombre());

        // A missing or empty date shows "Sin datos" instead.
        if(boletin.getFechaDesaparicion() != null) {
            if (!boletin.getFechaDesaparicion().isEmpty()) {
                holder.tvCbicFechaDesaparicion.setText(boletin.getFechaDesaparicion());
            } else {
                holder.tvCbicFechaDesaparicion.setText("Sin datos");
            }
        } else {
            holder.tvCbicFechaDesaparicion.setText("Sin datos");
        }

        // The concatenation runs before String.valueOf, so an age of 34 is shown as "34 años".
        holder.tvCbicEdad.setText(String.valueOf(boletin.getEdad() + " a\u00f1os"));

        //Foto
        Glide.with(mContext).load(com.mp.util.IConstant.PHOTO_URL + "isabelclaudina/photo/" +
                boletin.getIdInformacionAlerta())
                .placeholder(R.drawable.no_image_ic)
                .into(holder.ivCbicFoto);
    }

    @Override
    public int getItemCount() {
        return boletinListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<BoletinIsabelClaudina> result;
                // An empty query restores the full list; otherwise rows keep their order and match
                // when the name contains the query in any case, e.g. "ana" matches "Mariana".
                if (charString.isEmpty()) {
                    result = boletinList;
                } else {
                    List<BoletinIsabelClaudina> filteredList = new ArrayList<>();
                    for (BoletinIsabelClaudina row : boletinList) {
                        // Every item needs a non-null name here, since toLowerCase is called on it
                        // directly.
                        if (row.getNombre().toLowerCase().contains(charString.toLowerCase())) filteredList.add(row);
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty query returns boletinList itself, so the list passed to the constructor
                // must be an ArrayList for this cast to hold.
                boletinListFiltered = (ArrayList<BoletinIsabelClaudina>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the screen hosting the list to receive the item of a tapped card.
     */
    public interface BoletinIsabelClaudinaAdapterListener {
        void onBoletinSelected(BoletinIsabelClaudina boletin);
    }
}
