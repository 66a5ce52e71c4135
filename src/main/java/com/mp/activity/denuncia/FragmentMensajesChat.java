/*
 * Inflates the chat messages layout and applies a permit-all StrictMode policy to the main thread,
 * with no other logic. If inflation throws, the exception is swallowed and the fragment returns
 * whatever rootView holds.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

import com.mp.denuncias.R;

public class FragmentMensajesChat extends Fragment {

    View rootView;
    TableLayout tlFpmTablaEstadoCuenta;
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    public static final String ERROR_CLASS = "FragmentMensajesChat";

    public FragmentMensajesChat() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            rootView = inflater.inflate(R.layout.fragment_mensajes_chat, container, false);
            // setThreadPolicy applies to the calling thread, which is the main thread during
            // onCreateView.
            StrictMode.setThreadPolicy(policy);
        } catch (Exception error){}

        return rootView;
    }
}
