/*
 * Shows a dialog with two swipeable tabs, "Residencia" and "Hecho", for entering extra details
 * about a Fenomeno passed in the fragment arguments. The pager adapter receives that Fenomeno and
 * creates the tab fragments. Accept hides the keyboard, asks each tab the adapter has created to
 * write its fields through ingresarInfoFenomeno, then dismisses. Cancel hides the keyboard and
 * dismisses without collecting anything. The button colours depend on the Fenomeno's type.
 */
package com.mp.activity.denuncia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.mp.custom_components.adapter.TabsPagerAdapterDialogoFenomenoInformacionAdicional;
import com.mp.custom_components.widget.SlidingTabLayout;
import com.mp.custom_components.widget.WrapContentViewPager;
import com.mp.denuncias.R;
import com.mp.util.IConstant;
import com.mp.util.ViewUtil;
import com.mp.wrp.Fenomeno;

public class DialogFragmentFenomenoHechoInfoAdicional extends DialogFragment {

	public static final String TAG = "DialogFragmentFenomenoHechoInfoAdicional";

	private Button				bDfihCancelar;
	private Button				bDfihAceptar;
	private Fenomeno			fenomeno;
	private TabsPagerAdapterDialogoFenomenoInformacionAdicional adapter;


	public DialogFragmentFenomenoHechoInfoAdicional() {
		// Empty constructor required for DialogFragment
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_fenomeno_hecho_info_adicional, container);
        
        // The argument is read without a null check, so callers must put the Fenomeno under this
        // key before showing the dialog. It is read before cargarEstilosVista, which uses it.
        fenomeno = (Fenomeno) getArguments().getSerializable(IConstant.DenunciaElectronicaVariables.fenomeno.name());

        // Removes the dialog's title bar. Touches outside the dialog do not close it, so input is
        // not lost by accident.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        
        bDfihCancelar = (Button) view.findViewById(R.id.dfih_b_cancelar);
        bDfihAceptar = (Button) view.findViewById(R.id.dfih_b_aceptar);
        
        // Must run after both button fields are assigned, because it sets their background
        // colours.
        cargarEstilosVista();
        
        ///////////////////////////////////////////////////////
        //                Tab Slide 
        ///////////////////////////////////////////////////////
        
        CharSequence TITLES[] = {"Residencia", "Hecho"};
        adapter = new TabsPagerAdapterDialogoFenomenoInformacionAdicional(getChildFragmentManager(), TITLES, fenomeno);
        
        WrapContentViewPager pager = (WrapContentViewPager) view.findViewById(R.id.dfihc_pager);
        
        //Adapter Pager
        pager.setAdapter(adapter);
        
        // With only two pages, a limit of 1 keeps the other tab's page created next to the visible
        // one.
        pager.setOffscreenPageLimit(1);
        
        //Slide
        final SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.dfih_tabs);
        
        tabs.setDistributeEvenly(true);
        
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			
			@Override
			public int getIndicatorColor(int position) {
				// Every tab gets the same indicator colour, whatever its position.
				return getResources().getColor(R.color.tab_scroll_color);
			}
		});
        
        tabs.setViewPager(pager);

        
        //Button Aceptar
        Button bDfihAceptar = (Button) view.findViewById(R.id.dfih_b_aceptar);
        
        bDfihAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	ViewUtil.ocultarTeclando(v);
            	// Tab data is collected before dismiss, while the child fragments still exist.
            	cargarInfoDeFragments();
                dismiss();
            }
        });
        
        
        //Button Cancelar
        Button bDfihCancelar = (Button) view.findViewById(R.id.dfih_b_cancelar);
        bDfihCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	ViewUtil.ocultarTeclando(v);
                dismiss();
            }
        });
        
        return view;
    }
    
    /**
     * Copies data from each tab that the adapter reports as created. The null checks skip any tab
     * that has not been built, so only the existing tabs write into the Fenomeno.
     */
    public void cargarInfoDeFragments() {
    	
		FragmentTabFenomenoResidenciaInfoAdicional fragmentTabFenomenoResidenciaInfoAdicional = adapter.getFragmentTabFenomenoResidenciaInfoAdicional();
    	if(fragmentTabFenomenoResidenciaInfoAdicional != null) {									
    		fragmentTabFenomenoResidenciaInfoAdicional.ingresarInfoFenomeno();
    	}
		
		FragmentTabFenomenoHechoInfoAdicional fragmentTabFenomenoHechoInfoAdicional = adapter.getFragmentTabFenomenoHechoInfoAdicional();
    	if(fragmentTabFenomenoHechoInfoAdicional != null) {									
    		fragmentTabFenomenoHechoInfoAdicional.ingresarInfoFenomeno();
    	}
    }
    
    /**
     * Picks the button colours for one of four Fenomeno types. Any other type matches no branch,
     * and the buttons keep the colours from the layout.
     */
    public void cargarEstilosVista(){
        //Cambiando colores regresar y aceptar
        if(IConstant.mp_tipo_fenomeno.denuncia_celular == fenomeno.getMp_tipo_fenomeno()){
        	
        	bDfihCancelar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_regresar));
        	bDfihAceptar.setBackgroundColor(getResources().getColor(R.color.robo_celular_color_boton_aceptar));
        }
        else if(IConstant.mp_tipo_fenomeno.constancia_celular == fenomeno.getMp_tipo_fenomeno()){
        	bDfihCancelar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_regresar));
        	bDfihAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_celular_color_boton_aceptar));
        } 
        else if(IConstant.mp_tipo_fenomeno.denuncia_objeto_documento == fenomeno.getMp_tipo_fenomeno()){
        	bDfihCancelar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_regresar));
        	bDfihAceptar.setBackgroundColor(getResources().getColor(R.color.robo_objeto_documento_color_boton_aceptar));
        }
        else if(IConstant.mp_tipo_fenomeno.constancia_objeto_documento == fenomeno.getMp_tipo_fenomeno()){
        	bDfihCancelar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_regresar));
        	bDfihAceptar.setBackgroundColor(getResources().getColor(R.color.extravio_objeto_documento_color_boton_aceptar));
        }
    }
}
