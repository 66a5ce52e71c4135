package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mp.custom_components.adapter.DetalleFenomenoExpandableListAdapter;
import com.mp.db.model.MpFenomeno;
import com.mp.denuncias.R;
import com.mp.util.IConstant;

/**
 * Shows the details of one MpFenomeno, with a title and separator colour that depend on its type.
 */
public class FragmentDetalleFenomeno extends Fragment {

    /**
     *
     * @see TextView
     * vista para el titulo del tipo de fenomeno
     */
    private TextView tvFtdfTituloFenomeno;

    /**
     *
     * @see View
     * separador coloreado segun el tipo de fenomeno
     */
    private View vwFtdfSeparador;

    /**
     *
     * @see ExpandableListView
     * vista para la lista expandible de la informacion de fenomeno
     */
    private ExpandableListView elFtdfInfoFenomeno;

    /**
     *
     * @see MpFenomeno
     * fenomeno cuyo detalle se muestra
     */
    private MpFenomeno mpFenomeno;

    /**
     *
     * @see DetalleFenomenoExpandableListAdapter
     * adapter para la lista expandible del fenomeno
     */
    private DetalleFenomenoExpandableListAdapter detalleFenomenoExpandableListAdapter;

    /**
     * Constructor que usa el sistema al restaurar el fragmento; el fenomeno viene en los argumentos
     */
    public FragmentDetalleFenomeno() {
    }

    /**
     * Constructor de la clase
     * @param mpFenomeno fenomeno a mostrar
     */
    public FragmentDetalleFenomeno(MpFenomeno mpFenomeno) {
        // The fenomeno must be non-null, because onCreateView passes it to the adapter and
        // cargarEstilosVista reads its type. It is kept in the arguments, where onCreateView reads
        // it, so that a fragment the system restores gets it back.
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("mpFenomeno", mpFenomeno);
        setArguments(argumentos);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // prevenir el reinicio del fragmento por cambios de configuracion
        setRetainInstance( true );
        mpFenomeno = (MpFenomeno) getArguments().getSerializable("mpFenomeno");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate( R.layout.fragment_tab_detalle_fenomeno, container, false );

        // inicializar componentes de la vista
        tvFtdfTituloFenomeno = (TextView) rootView.findViewById( R.id.ftdf_tv_titulo_fenomeno );
        vwFtdfSeparador = rootView.findViewById( R.id.ftdf_vw_separador );
        elFtdfInfoFenomeno = (ExpandableListView) rootView.findViewById( R.id.ftdf_el_info_fenomeno );

        // lista expandible
        detalleFenomenoExpandableListAdapter = new DetalleFenomenoExpandableListAdapter( getActivity(), mpFenomeno);
        elFtdfInfoFenomeno.setAdapter( detalleFenomenoExpandableListAdapter );
        elFtdfInfoFenomeno.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // alterna el icono entre "mas" y "menos"
                ImageView imageView = ( ImageView ) v.findViewById( R.id.fttdf_iv_icono_tab );
                // This compares constant states rather than Drawable objects, because
                // setImageResource creates a new Drawable each time. Any icon other than the plus
                // icon counts as the minus icon and switches back to plus.
                if ( imageView.getDrawable().getConstantState() == getResources().getDrawable( R.drawable.btn_elemento_lista_info_adicional_blanco ).getConstantState() ) {
                    imageView.setImageResource( R.drawable.btn_elemento_lista_menos_blanco );
                } else {
                    imageView.setImageResource( R.drawable.btn_elemento_lista_info_adicional_blanco );
                }

                // Returning false lets the list still expand or collapse the group; returning true
                // would suppress that.
                return false;
            }
        });

        // Cargar estilos a la vista
        cargarEstilosVista();

        return rootView;
    }

    /**
     * Metodo para carga estilos a la vista segun el tipo de fenomeno
     */
    private void cargarEstilosVista() {

        // Types other than these four leave the title text and separator colour as the layout
        // defines them.
        IConstant.mp_tipo_fenomeno mp_tipo_fenomeno = mpFenomeno.getMpTipoFenomeno();

        if ( IConstant.mp_tipo_fenomeno.denuncia_celular == mp_tipo_fenomeno ) {
            tvFtdfTituloFenomeno.setText( getString( R.string.label_robo_o_hurto_de_celulares ) );
            int color = getResources().getColor( R.color.robo_celular_color_tab );
            vwFtdfSeparador.setBackgroundColor( color );
        } else if ( IConstant.mp_tipo_fenomeno.constancia_celular == mp_tipo_fenomeno ) {
            tvFtdfTituloFenomeno.setText( getString( R.string.label_extravio_de_celulares ) );
            int color = getResources().getColor( R.color.extravio_celular_color_tab );
            vwFtdfSeparador.setBackgroundColor( color );
        } else if ( IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == mp_tipo_fenomeno ) {
            tvFtdfTituloFenomeno.setText( getString( R.string.label_robo_o_hurto_de_objetos_yo_documentos ) );
            int color = getResources().getColor( R.color.robo_objeto_documento_color_tab );
            vwFtdfSeparador.setBackgroundColor( color );
        } else if( IConstant.mp_tipo_fenomeno.constancia_objeto_documento == mp_tipo_fenomeno ) {
            tvFtdfTituloFenomeno.setText( getString( R.string.label_extravio_de_objetos_yo_documento ) );
            int color = getResources().getColor( R.color.extravio_objeto_documento_color_tab );
            vwFtdfSeparador.setBackgroundColor( color );
        }
    }
}
