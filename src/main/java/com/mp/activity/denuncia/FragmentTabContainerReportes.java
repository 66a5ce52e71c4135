package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mp.custom_components.adapter.TabsPagerAdapterReportesEnviados;
import com.mp.custom_components.widget.SlidingTabLayout;
import com.mp.denuncias.R;

/**
 * Sent-reports screen with six tabs, labelled from titulos in this order.
 */
public class FragmentTabContainerReportes extends Fragment {

	SlidingTabLayout ltcTabs;
	ViewPager ltcPager;
	
	TabsPagerAdapterReportesEnviados adapter;
	
	CharSequence titulos[]={
			"V.C.M.",
			"Extorsión",
			"Denuncias",
			"Quejas",
			"Delito Electoral",
			"Isabel Claudina"
	};
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.layout_tabs_container, container, false);
		
		adapter = new TabsPagerAdapterReportesEnviados(getChildFragmentManager(), titulos);
		ltcPager = (ViewPager) view.findViewById(R.id.ltc_pager);
		
		ltcPager.setAdapter(adapter);
		// Keeps one page on each side of the current one alive.
		ltcPager.setOffscreenPageLimit(1);

		// Assigning the Sliding Tab Layout View
		ltcTabs = (SlidingTabLayout) view.findViewById(R.id.ltc_tabs);
		// False here, unlike the FAQ container, so the six tabs are not stretched to share the
		// width evenly.
		ltcTabs.setDistributeEvenly(false); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

		// Setting Custom Color for the Scroll bar indicator of the Tab View
		ltcTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer () {
			@Override
			public int getIndicatorColor(int position) {
				// Every tab gets the same indicator colour regardless of position.
				return getResources().getColor(R.color.tab_scroll_color);
			}
			
		}); 
		
		// Setting the ViewPager For the SlidingTabsLayout
		ltcTabs.setViewPager(ltcPager); 
	
	
		return view;
	}




}
