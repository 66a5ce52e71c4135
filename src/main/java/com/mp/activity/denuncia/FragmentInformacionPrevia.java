/*
 * Shows a fixed informational layout, keeps no state or listeners, and is retained across
 * configuration changes.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mp.denuncias.R;

public class FragmentInformacionPrevia extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setRetainInstance(true);
		View view = inflater.inflate(R.layout.fragment_informacion_previa, container, false);
		return view;
	}
}
