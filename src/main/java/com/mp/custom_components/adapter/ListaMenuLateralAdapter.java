/*
 * Fills the rows of the side menu from a list of menu items, each with an icon, a title and an
 * optional counter. The list is read directly on every call, so getCount and getView always
 * reflect its current contents.
 */
package com.mp.custom_components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.custom_components.model.ListaMenuLateralModelItem;
import com.mp.denuncias.R;

import java.util.ArrayList;

public class ListaMenuLateralAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListaMenuLateralModelItem> navDrawerItems;

	public ListaMenuLateralAdapter(
						Context context, ArrayList<ListaMenuLateralModelItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated only when there is no view to recycle, and the row's fields
			// are then set on every call.
			convertView = mInflater.inflate(R.layout.lista_menu_lateral_model_item, null);
		}

		ImageView icono_menu = (ImageView) convertView.findViewById(R.id.lmlmi_iv_icono_menu);
		TextView titulo_menu = (TextView) convertView.findViewById(R.id.lmlmi_tv_titulo_menu);
		TextView contador_menu = (TextView) convertView.findViewById(R.id.lmlmi_tv_contador_menu);

		icono_menu.setImageResource(navDrawerItems.get(position).getIcon());
		titulo_menu.setText(navDrawerItems.get(position).getTitle());

		// The counter is shown only for items that ask for it and is hidden otherwise, which
		// clears a counter left over in a recycled row.
		if(navDrawerItems.get(position).getCounterVisibility()){
			contador_menu.setText(navDrawerItems.get(position).getCount());
			contador_menu.setVisibility(View.VISIBLE);
		}
		else{
			contador_menu.setVisibility(View.GONE);
		}

		return convertView;
	}
}
