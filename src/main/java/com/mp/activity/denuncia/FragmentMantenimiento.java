/*
 * Inflates one static layout and keeps no state, arguments or listeners.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mp.denuncias.R;

/**
 * Sección en mantenimiento: solo muestra el aviso.
 */
public class FragmentMantenimiento extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// container only supplies layout params; attachToRoot is false because the fragment
		// manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_mantenimiento, container, false);
	}
}
